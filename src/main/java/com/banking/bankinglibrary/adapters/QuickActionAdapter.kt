/*
 * Binds quick action items into buttons showing an icon, a title in the action bar text colour and
 * a notification badge. Each button's click goes to ActionClickListener with kind 0, which passes
 * the item to NavigationManager. Views missing from the layout are left null and skipped during
 * binding.
 */
package com.banking.bankinglibrary.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.ColorResources
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.utils.Utils
import app.navigation.ConfigFlags

/**
 * This adapter is used for the container which contains a group of quick actions
 */
class QuickActionAdapter(private val items: ArrayList<Item>) : RecyclerView.Adapter<QuickActionAdapter.QuickActionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickActionViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
                R.layout.quick_action_bar_widget_button_layout, parent, false)
        return QuickActionViewHolder(v)
    }

    override fun onBindViewHolder(hold: QuickActionViewHolder, pos: Int) {
        val item = items[pos]

        // icon
        if (hold.iconView != null) {
            // Items without an icon URL hide the icon. Visibility is set in both branches because
            // a recycled holder may still carry the state of its previous item.
            if (item.iconUrl != null) {
                item.loadIcon(hold.iconView)
                if (ColorResources.getPrimaryColor() == Utils.resolveColor(R.color.white)) {
                    hold.iconView.setColorFilter(Utils.resolveColor(R.color.black))
                } else {
                    hold.iconView.setColorFilter(ColorResources.getPrimaryColor())
                }
                hold.iconView.visibility = View.VISIBLE
            } else {
                hold.iconView.visibility = View.GONE
            }
        }
        // title
        hold.titleView?.let {
            it.text = item.fetchLabel()
            it.setTextColor(ColorResources.getActionBarTextColor())
        }
        // Badge View
        hold.badgeView?.let {
            // The badge count comes from ConfigFlags.countNotifications rather than from the
            // item's own counter; a count of 0 or less hides the badge.
            val notificationCounter = ConfigFlags.countNotifications(item)
            if (notificationCounter > 0) {
                it.text = notificationCounter.toString()
                it.contentDescription = notificationCounter.toString()
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        // action
        hold.itemView.setOnClickListener(ActionClickListener(0, item, hold))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null view throws NullPointerException here. Each child lookup can still be null when the
     * layout lacks that id.
     */
    class QuickActionViewHolder(v: View?) : RecyclerView.ViewHolder(v!!) {
        val titleView: TextView?
        val iconView: ImageView?

        // Badge
        val badgeView: TextView?

        init {
            titleView = itemView.findViewById<View>(R.id.quick_action_button_title) as TextView?
            iconView = itemView.findViewById<View>(R.id.quick_action_circular_card_view_icon) as ImageView?
            badgeView = itemView.findViewById<View>(R.id.quick_action_badge) as TextView?
        }
    }
}
