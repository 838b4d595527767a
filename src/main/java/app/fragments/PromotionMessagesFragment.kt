/*
 * Shows a list of promotions in a ViewPager with a circle indicator and posts one delayed advance
 * task each time the view is created. The list comes from the arguments on first creation and from
 * the saved state afterwards, and is saved back under the same key. Adapter callbacks hide the
 * indicator or the whole pager, rebuild the adapter at a chosen page, or build an opt-out message
 * request.
 */
package app.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.banking.R
import com.banking.bankinglibrary.adapters.XSellPagerAdapter
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.HtmlContainer
import databinding.PromotionsBinding
import events.AppSession
import me.relex.circleindicator.CircleIndicator

class PromotionMessagesFragment : BaseBankingFragment(), XSellPagerAdapter.XSellCardListener {
	companion object {
		const val DEFAULT_PAGE = 0
	}
	
	/**
	 * 1000 ms, so the advance task runs one second after the view is built.
	 */
	private val autoScrollDelayMs = 1000
	private var promotions: List<HtmlContainer> = emptyList()
	private var adapter: XSellPagerAdapter<HtmlContainer>? = null
	private var viewPager: ViewPager? = null
	private var indicator: CircleIndicator? = null
	private lateinit var binding: PromotionsBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Both branches read the PROMOTION_MESSAGES key, so the arguments must carry the list,
		// because casting a null result to the non-null List throws.
		promotions = if (savedInstanceState == null) {
			arguments?.getParcelableArrayList<HtmlContainer>("PROMOTION_MESSAGES")
		} else {
			savedInstanceState.getParcelableArrayList<HtmlContainer>("PROMOTION_MESSAGES")
		} as List<HtmlContainer>
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?): View? {

		binding = PromotionsBinding.inflate(layoutInflater)
		viewPager = binding.viewPager
		indicator = binding.indicator

		adapter = XSellPagerAdapter(applicationContext, promotions, this)
		viewPager?.setCurrentItem(DEFAULT_PAGE)
		viewPager?.setAdapter(adapter)
		viewPager?.setPageTransformer(true, XSellPagerAdapter.ZoomOutPageTransformer())

		indicator?.setViewPager(viewPager)
		// The adapter's data changes are reported to the indicator, so its dots follow the
		// adapter.
		indicator?.dataSetObserver?.let { adapter?.registerDataSetObserver(it) }

		// Posted on the main looper with this fragment and 1; each call of onCreateView posts
		// another task.
		Handler(Looper.getMainLooper())
				.postDelayed(PromotionMessagesAdvanceTask(this, 1), autoScrollDelayMs.toLong())

		return binding.root
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The list is copied into an ArrayList because putParcelableArrayList takes only an
		// ArrayList.
		outState.putParcelableArrayList("PROMOTION_MESSAGES", ArrayList(promotions))
	}

	override fun onPromoSwiped() {
		indicator?.visibility = View.GONE
	}

	override fun onPromoClosed() {
		viewPager?.visibility = View.GONE
		indicator?.visibility = View.GONE
	}

	/**
	 * A new adapter is built over the same list and the indicator is bound again before the pager
	 * jumps to the chosen position.
	 */
	override fun onPromoSelected(position: Int) {
		adapter = XSellPagerAdapter(applicationContext, promotions, this)
		viewPager?.setAdapter(adapter)
		viewPager?.setPageTransformer(true, XSellPagerAdapter.ZoomOutPageTransformer())
		indicator?.setViewPager(viewPager)
		viewPager?.setCurrentItem(position)
	}

	override fun onPromoTapped() {
		// Sets the fiid from resources, the customer id from AppSession and a fixed message id,
		// then passes the request to loadBaseInfo.
		MessagesInfoObj(MessageRequestTypeEnum.MESSAGE_OPTOUT).apply {
			setFIID(Utils.formatFiid(Utils.getStringForId(R.string.fiid)))
			setFICustomerId(AppSession.getInstance().fiCustomerId)
			setMessageId(Integer.toString(116481))
			loadBaseInfo(this)
		}
	}
}
