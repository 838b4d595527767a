package pager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of the crypto trading screen, one made by each constructor, in order. */
class TradePagerAdapter(
    activity: AppCompatActivity,
    private val fragmentConstructors: List<() -> Fragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragmentConstructors.size

    override fun createFragment(position: Int): Fragment = fragmentConstructors[position]()
}
