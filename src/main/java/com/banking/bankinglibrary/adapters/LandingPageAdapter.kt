/*
 * Binds a list of navigation items into landing page rows, each showing a tinted icon, a label, an
 * optional description and an optional notification badge. The adapter keeps a reference to the
 * caller's list rather than a copy, so the caller must notify the adapter after changing that
 * list. Every row click is handed to NavigationClickListener with kind 2, the holder and the item.
 */
package com.banking.bankinglibrary.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.accounts.adapters.NavigationClickListener
import app.theme.ColorResources
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.utils.Utils

class LandingPageAdapter(
    private val items: ArrayList<Item>
) : RecyclerView.Adapter<LandingPageAdapter.LandingPageViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LandingPageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val inflatedView = layoutInflater.inflate(R.layout.landing_page_item_row, parent, false)
        return LandingPageViewHolder(inflatedView)
    }

    override fun onBindViewHolder(
        holder: LandingPageViewHolder,
        position: Int
    ) {
        val item = items[position]

        // Icon
        holder.iconView?.let {
            item.loadIcon(it)
            // A white primary colour is swapped for black so the icon is not tinted white; any
            // other primary colour tints the icon directly.
            if (ColorResources.getPrimaryColor() != Utils.resolveColor(R.color.white)) {
                it.setColorFilter(ColorResources.getPrimaryColor())
            } else {
                it.setColorFilter(Utils.resolveColor(R.color.black))
            }
        }
        // Label
        holder.labelView?.let {
            it.text = item.fetchLabel()
            it.contentDescription = item.fetchLabel()
        }
        // Description
        holder.descriptionView?.let {
            val description = item.description
            // isEmpty treats a null description, a null string and an empty string alike, so all
            // three hide the view with GONE and free its space.
            if (!TextUtils.isEmpty(description?.string)) {
                it.visibility = View.VISIBLE
                it.text = description?.string
            } else {
                it.visibility = View.GONE
            }
        }
        // Badge
        holder.badgeView?.let {
            val notificationCounter = item.notificationCounter
            // A count of 0 or less hides the badge; a count of 7 shows the text and content
            // description "7".
            if (notificationCounter > 0) {
                val notificationCounterString = notificationCounter.toString()
                it.text = notificationCounterString
                it.contentDescription = notificationCounterString
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        // A new listener is set on every bind because holders are recycled; otherwise a reused row
        // would still act on the item it showed before.
        holder.itemView.setOnClickListener(
            NavigationClickListener(
                2,
                holder,
                item
            )
        )
    }

    class LandingPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelView: TextView? = itemView.findViewById(R.id.landing_page_row_label)
        val descriptionView: TextView? = itemView.findViewById(R.id.landing_page_row_description)
        val iconView: ImageView? = itemView.findViewById(R.id.landing_page_row_icon)
        val badgeView: TextView? = itemView.findViewById(R.id.landing_page_row_badge)
    }
}
