/*
 * Renders the sections of a "more" navigation page as a sectioned RecyclerView, with a header row
 * for each section followed by its item rows. SectionedAdapter drives row creation and binding
 * through the create and bind overrides. The header binder reads sectionList to inspect the
 * section before it, and both binders consult ConfigFlags and the theme colour to decide whether
 * to show and how to tint icons. Header holders animate their expand/collapse arrow when bound and
 * when recycled. Item rows get an ActionClickListener and a badge for a positive notification
 * counter.
 */
package com.banking.bankinglibrary.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.ColorResources
import viewholders.ChildViewHolder
import app.ui.holder.ClickableViewHolder
import sectioned.SectionedAdapter
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ActionClickListener
import com.banking.bankinglibrary.model.JSON.navigation.MorePageNavigationSection
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget
import com.banking.bankinglibrary.utils.Utils
import com.bumptech.glide.Glide
import sections.Section
import app.navigation.ConfigFlags
import java.util.ArrayList

class NavigationListAdapter(items: ArrayList<MorePageNavigationSection>) : SectionedAdapter(items, true) {

    /**
     * The type of view holder for the section headers.
     *
     */
    class SectionHeaderViewHolder(itemView: View) : ClickableViewHolder(itemView) {
        /**
         * Every lookup is a nullable cast, so a layout lacking one of these ids leaves that field
         * null and the binders skip it through safe calls.
         */
        val headerTitle = itemView.findViewById<View>(R.id.more_section_header) as TextView?
        val headerLayout = itemView.findViewById<View>(R.id.more_section_header_layout) as LinearLayout?
        val headerDivider: View? = itemView.findViewById<View>(R.id.section_divider)
        val headerIcon = itemView.findViewById<View>(R.id.more_section_header_icon) as ImageView?
        val expandCollapseIcon = itemView.findViewById<View>(R.id.section_expand_collapse_image) as ImageView?

        override fun onBound() {
            // Assigns a rotation from 180 to 360 degrees about the icon's centre, lasting 300 ms;
            // fillAfter keeps the final angle instead of snapping back.
            val rotateAnimationBounded = RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f)
            rotateAnimationBounded.duration = 300
            rotateAnimationBounded.fillAfter = true

            expandCollapseIcon?.animation = rotateAnimationBounded
        }

        override fun onRecycled() {
            // The reverse rotation, 360 back to 180 degrees, with the same pivot, duration and
            // fill, assigned when the holder is recycled.
            val rotateAnimationRecycled = RotateAnimation(360f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f)
            rotateAnimationRecycled.duration = 300
            rotateAnimationRecycled.fillAfter = true

            expandCollapseIcon?.animation = rotateAnimationRecycled
        }
    }

    /**
     * Item row holder; its lookups are nullable in the same way as the header holder's.
     */
    class SectionItemViewHolder(itemView: View) : ChildViewHolder(itemView) {
        val itemTitle = itemView.findViewById<View>(R.id.more_section_item_title) as TextView?
        val itemIcon = itemView.findViewById<View>(R.id.more_section_icon) as ImageView?
        val itemNumber = itemView.findViewById<View>(R.id.more_section_item_number) as TextView?
        val itemBadge = itemView.findViewById<View>(R.id.more_section_badge) as TextView?
    }

    override fun createHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {

        val inflater = LayoutInflater.from(parent?.context)
        // attachToRoot is false because RecyclerView attaches row views itself.
        val view = inflater.inflate(R.layout.more_section_header, parent, false)
        return SectionHeaderViewHolder(view)
    }

    override fun createItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {

        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.more_section_item_row, parent, false)
        return SectionItemViewHolder(view)
    }

    override fun bindHeaderViewHolder(holder: ClickableViewHolder, position: Int, section: Section<*>?) {

        val sectionHeaderHolder = holder as SectionHeaderViewHolder
        val sectionWithLabelsAdapter = sectionList
        var showDivider = true
        // the divider is shown for the first header and after a section without a title
        if (position > 0) {
            // Maps the flat row just before this header to its section; for example, if row 4
            // belongs to a section titled "Help", the header at row 5 hides its divider.
            val positionOffset = sectionWithLabelsAdapter.positionAt(position - 1)
            val previousSection = sectionWithLabelsAdapter.sections[positionOffset.sectionIndex]
            if (!TextUtils.isEmpty(previousSection.getTitle())) {
                showDivider = false
            }
        }

        // Fresh params on every bind: full width, margin_padding_smallest high, with large top and
        // bottom margins; the titled branch below narrows the bottom margin when the divider is
        // shown.
        val dividerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dividerParams.height = Utils.getDimenForId(R.dimen.margin_padding_smallest).toInt()
        dividerParams.setMargins(0, Utils.getDimenForId(R.dimen.margin_padding_large).toInt(), 0,
                Utils.getDimenForId(R.dimen.margin_padding_large).toInt())
        sectionHeaderHolder.headerDivider?.layoutParams = dividerParams

        // Clickability defaults to off on every bind and only a titled section with items turns it
        // on, so a recycled holder never keeps a previous section's clickable state.
        sectionHeaderHolder.headerLayout?.isClickable = false

        // Three cases: a titled section with items shows title, optional icon, arrow and maybe a
        // divider; an untitled section with items shows at most a divider; a null or empty
        // section, titled or not, hides the whole header.
        if (section != null && section.itemCount > 0 && !TextUtils.isEmpty(section.title)) {
            sectionHeaderHolder.headerLayout?.visibility = View.VISIBLE
            sectionHeaderHolder.headerLayout?.isClickable = true
            sectionHeaderHolder.headerTitle?.visibility = View.VISIBLE
            sectionHeaderHolder.headerTitle?.text = section.title
            sectionHeaderHolder.headerTitle?.contentDescription = section.title
            sectionHeaderHolder.headerTitle?.setTextColor(Utils.getColorForId(R.color.more_page_text_color))

            // The header icon needs both an icon URL and an icon position of ALL or MENU_GROUP;
            // item rows use ITEM instead of MENU_GROUP.
            if (section.iconUrl != null && (ConfigFlags.getMoreIconPosition() === NavigationListWidget.IconPosition.ALL || ConfigFlags.getMoreIconPosition() === NavigationListWidget.IconPosition.MENU_GROUP)) {

                sectionHeaderHolder.headerIcon?.visibility = View.VISIBLE

                sectionHeaderHolder.headerIcon?.let {
                    Glide.with(Utils.appContext)
                            .load(section.iconUrl)
                            .into(it)
                    // Tint rule shared with item icons: a white theme colour is replaced by black,
                    // and any other theme colour is used as is.
                    if (ColorResources.getThemeColor() == Utils.getColorForId(R.color.white)) {
                        sectionHeaderHolder.headerIcon?.setColorFilter(Utils.getColorForId(R.color.black))
                    } else {
                        sectionHeaderHolder.headerIcon?.setColorFilter(ColorResources.getThemeColor())
                    }
                }


            } else {
                sectionHeaderHolder.headerIcon?.visibility = View.GONE
            }
            sectionHeaderHolder.expandCollapseIcon?.visibility = View.VISIBLE

            if (showDivider) {
                // The same params object is assigned again after changing its bottom margin to
                // very_small, so the view picks up the new margin.
                dividerParams.setMargins(0, Utils.getDimenForId(R.dimen.margin_padding_large).toInt(), 0,
                        Utils.getDimenForId(R.dimen.margin_padding_very_small).toInt())
                sectionHeaderHolder.headerDivider?.layoutParams = dividerParams
                sectionHeaderHolder.headerDivider?.visibility = View.VISIBLE
            } else {
                sectionHeaderHolder.headerDivider?.visibility = View.GONE
            }

        } else if (section != null && section.itemCount > 0 && TextUtils.isEmpty(section.title)) {
            // An untitled first section gets no header at all, so the list starts with its items;
            // a later untitled section keeps the layout visible only to show the divider as a
            // separator.
            if (position == 0) {
                sectionHeaderHolder.headerLayout?.visibility = View.GONE
                sectionHeaderHolder.headerTitle?.visibility = View.GONE
                sectionHeaderHolder.headerIcon?.visibility = View.GONE
                sectionHeaderHolder.expandCollapseIcon?.visibility = View.GONE
                sectionHeaderHolder.headerDivider?.visibility = View.GONE

            } else {
                sectionHeaderHolder.headerLayout?.visibility = View.VISIBLE
                sectionHeaderHolder.headerTitle?.visibility = View.GONE
                sectionHeaderHolder.headerIcon?.visibility = View.GONE
                sectionHeaderHolder.expandCollapseIcon?.visibility = View.GONE
                sectionHeaderHolder.headerDivider?.visibility = View.VISIBLE
                sectionHeaderHolder.headerLayout?.isClickable = false

            }
        } else {
            sectionHeaderHolder.headerLayout?.visibility = View.GONE
            sectionHeaderHolder.headerTitle?.visibility = View.GONE
            sectionHeaderHolder.headerIcon?.visibility = View.GONE
            sectionHeaderHolder.expandCollapseIcon?.visibility = View.GONE
            sectionHeaderHolder.headerDivider?.visibility = View.GONE
        }
    }

    override fun bindItemViewHolder(holder: ChildViewHolder, section: Section<*>?, position: Int) {
        val sectionItemHolder = holder as SectionItemViewHolder
        val items = section?.items
        val item = if (section != null && items != null) items[position] else null
        // The section and its item list must be non-null and position must index that section's
        // items, e.g. position 2 is the section's third item; otherwise this cast throws.
        val currentItem = item as Item

        sectionItemHolder.itemTitle?.let {
            it.text = currentItem.fetchLabel()
            it.contentDescription = currentItem.fetchLabel()
            it.setTextColor(Utils.getColorForId(R.color.more_page_text_color))
        }

        sectionItemHolder.itemIcon?.let {
            // Same icon rule as headers, but the position must be ALL or ITEM, and the item loads
            // its own icon.
            if (currentItem.iconUrl != null && (ConfigFlags.getMoreIconPosition() === NavigationListWidget.IconPosition.ALL || ConfigFlags.getMoreIconPosition() === NavigationListWidget.IconPosition.ITEM)) {
                it.visibility = View.VISIBLE
                currentItem.loadIcon(it)
                if (ColorResources.getThemeColor() == Utils.getColorForId(
                            R.color.white)) {
                    it.setColorFilter(Utils.getColorForId(
                            R.color.black))
                } else {
                    it.setColorFilter(ColorResources.getThemeColor())
                }
            } else {
                it.visibility = View.GONE
            }
        }

        // A new listener is set on every bind, so a recycled row never keeps the previous item's
        // click target.
        sectionItemHolder.itemView.setOnClickListener(ActionClickListener(1, currentItem, sectionItemHolder))

        sectionItemHolder.itemBadge?.let {
            // Only positive counters show a badge, e.g. 3 shows "3"; zero or negative counts hide
            // it.
            if (currentItem.notificationCounter > 0) {
                val value = currentItem.notificationCounter.toString()
                it.text = value
                it.contentDescription = value
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        // The item number view is hidden on every bind and never filled in.
        sectionItemHolder.itemNumber?.visibility = View.GONE
    }
}
