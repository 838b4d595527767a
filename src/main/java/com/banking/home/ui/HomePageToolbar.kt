/*
 * Inflates the home app bar layout, requires its child views, and then fills it either from server
 * data or with a fallback. setupToolbar chooses a text title or a logo with matching background
 * and icon colors. It turns on only the icons whose ToolbarItem name matches an action's mobileId,
 * then refreshes the badge through setNotificationCounter. setupDefaultToolbar instead shows the
 * fixed accounts title and just the logout icon, and reports taps as ToolbarItem values rather
 * than actions.
 */
package com.banking.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.banking.R
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.ActionModel
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import app.banking.helpers.AccountUtils
import app.banking.helpers.ViewFinder
import homebinding.BadgeBinding
import homebinding.CounterBinding
import homebinding.ToolbarBinding
import homepage.HomePageData
import app.theme.ColorResources

class HomePageToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val toolbarBinding: ToolbarBinding
    val logoImage: ImageView
    val titleText: TextView
    val badgeBinding: BadgeBinding
    val messageIcon: ImageView

    val defaultIcons: Map<ToolbarItem, ImageView>
    /**
     * Keyed by the ToolbarItem whose name setupToolbar compares with each action's mobileId.
     */
    val toolbarIcons: Map<ToolbarItem, ImageView>

    /**
     * Uses the first navigation item's label and falls back to the accounts title when that label
     * is empty; first() throws on an empty navigation list.
     */
    private val homePageTitle: String
        get() {
            val defaultTitle = Utils.getString(R.string.accounts_screen_title)
            val selectedMenuTitle = NavigationManager.getNavigationItems().first().fetchLabel()
            return if (selectedMenuTitle.isNotEmpty()) selectedMenuTitle else defaultTitle
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.homepage_toolbar, this, false)
        addView(view)

        // Error for a view that the inflated layout lacks
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the missing resource, so a layout that
        // lacks an ID fails at construction rather than at first use; counter and message_icon are
        // searched only inside the badge layout.
        val toolbar = ViewFinder.findChildViewById(R.id.account_details_toolbar, view) as Toolbar?
            ?: throw missingView(view, R.id.account_details_toolbar)
        val logoutIcon = ViewFinder.findChildViewById(R.id.logout_icon, view) as ImageView?
            ?: throw missingView(view, R.id.logout_icon)
        val badgeLayout = ViewFinder.findChildViewById(R.id.notification_badge_layout, view) as View?
            ?: throw missingView(view, R.id.notification_badge_layout)
        val counterView = ViewFinder.findChildViewById(R.id.counter, badgeLayout) as View?
            ?: throw missingView(badgeLayout, R.id.counter)
        val counterBinding = CounterBinding(counterView as TextView)
        val badgeMessageIcon = ViewFinder.findChildViewById(R.id.message_icon, badgeLayout) as ImageView?
            ?: throw missingView(badgeLayout, R.id.message_icon)
        val badge = BadgeBinding(badgeLayout as RelativeLayout, counterBinding, badgeMessageIcon)
        val settingsIcon = ViewFinder.findChildViewById(R.id.settings_icon, view) as ImageView?
            ?: throw missingView(view, R.id.settings_icon)
        if (ViewFinder.findChildViewById(R.id.title_layout, view) as FrameLayout? == null) {
            throw missingView(view, R.id.title_layout)
        }
        val constraintLayout = ViewFinder.findChildViewById(R.id.toolbarConstraintLayout, view) as ConstraintLayout?
            ?: throw missingView(view, R.id.toolbarConstraintLayout)
        val logo = ViewFinder.findChildViewById(R.id.toolbar_logo_image, view) as ImageView?
            ?: throw missingView(view, R.id.toolbar_logo_image)
        val title = ViewFinder.findChildViewById(R.id.toolbar_title, view) as TextView?
            ?: throw missingView(view, R.id.toolbar_title)
        // Acts only as a type check: construction fails with ClassCastException unless the layout
        // root is an AppBarLayout.
        view as AppBarLayout
        toolbarBinding = ToolbarBinding(toolbar, logoutIcon, badge, settingsIcon, constraintLayout, logo, title)

        logoImage = logo
        titleText = title
        badgeBinding = badge
        messageIcon = badgeMessageIcon

        defaultIcons = ApigeeConnectionFactory.singletonMapOf(
            ToolbarItem.LOGOUT to logoutIcon
        )

        // MESSAGES maps to the icon inside the badge, the same view whose content description
        // setNotificationCounter rewrites.
        toolbarIcons = mapOf(
            ToolbarItem.LOGOUT to logoutIcon,
            ToolbarItem.MESSAGES to messageIcon,
            ToolbarItem.SETTINGS to settingsIcon
        )

        toolbarBinding.root.setBackgroundColor(ColorResources.getActionBarColor())

        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        ApigeeConnectionFactory.applyConstraints(constraintSet, constraintLayout, this)
    }

    fun setupToolbar(homePageData: HomePageData?, onToolbarItemSelected: (ActionModel) -> Unit) {
        // Null data returns early and leaves the bar, listeners and badge as they were.
        val homePageData = homePageData ?: return
        // A null or empty logo URL selects the text title.
        val showTitleText = homePageData.logoUrl.isNullOrEmpty()
        if (showTitleText) {
            toolbarBinding.root.setBackgroundColor(ColorResources.getActionBarColor())
            logoImage.visibility = View.GONE
            titleText.visibility = View.VISIBLE
            titleText.text = homePageTitle
            titleText.setTextColor(ColorResources.getActionBarTextColor())
        } else {
             // If either header color is 0, both are treated as unset: the bar turns white here
             // and icons turn black below. For example, icon color 0 with any background color
             // still gives a white bar.
             toolbarBinding.root.setBackgroundColor(
                if ((AccountUtils.getHeaderIconColor() == 0) || (AccountUtils.getHeaderBackgroundColor() == 0))
                    Utils.getColor(R.color.white)
                else AccountUtils.getHeaderBackgroundColor()
             )
            titleText.visibility = View.GONE
            logoImage.visibility = View.VISIBLE
            Glide.with(Utils.appContext).load(homePageData.logoUrl).into(logoImage)
        }

        // Matching ignores case, so mobileId "settings" selects SETTINGS. Icons with no match keep
        // their prior state. If several actions match one icon, each one reloads the image and
        // replaces the listener, so the last match wins.
        for ((key, value) in toolbarIcons) {
            val actions = homePageData.actions.filter { key.name.equals(it.mobileId, true) }
            
            actions.forEach { action ->
                value.visibility = View.VISIBLE
                Glide.with(Utils.appContext).load(action.iconPath).into(value)
                value.setOnClickListener { onToolbarItemSelected(action) }

                // The tint follows the title choice: the action bar text color for a text title,
                // otherwise the header icon color or black.
                if (homePageData.logoUrl.isNullOrEmpty()) {
                    value.setColorFilter(ColorResources.getActionBarTextColor())
                } else {
                    value.setColorFilter(
                        if ((AccountUtils.getHeaderIconColor() == 0) || (AccountUtils.getHeaderBackgroundColor() == 0))
                            Utils.getColor(R.color.black)
                        else AccountUtils.getHeaderIconColor()
                    )
                }
            }
        }
        // The badge is refreshed from the controller's current count after every setup with
        // non-null data.
        setNotificationCounter(IFSActivityController.getBadgeCount())
    }
    /**
     * Leaves the background as it is, and keeps visible any icons that setupToolbar turned on.
     */
    fun setupDefaultToolbar(onToolbarItemSelected: (ToolbarItem) -> Unit) {
        logoImage.visibility = View.GONE
        titleText.visibility = View.VISIBLE
        titleText.text = Utils.getString(R.string.accounts_screen_title)
        defaultIcons.forEach { (type, icon) ->
            icon.visibility = View.VISIBLE
            icon.setColorFilter(ColorResources.getActionBarTextColor())
            icon.setOnClickListener { onToolbarItemSelected(type) }
        }
    }

    /**
     * The badge layout is always made visible, and the red dot shows only for a count above 0. For
     * 0 or less the dot is hidden and the icon's content description is the layout's again.
     */
    fun setNotificationCounter(count: Int) = with (badgeBinding) {
        root.visibility = View.VISIBLE
        // Skipped when no shared handler exists.
        IFSActivityController.sharedHandler?.sendEmptyMessage(1)

        // For example, count 12 shows "12" on the dot and sets a description built from 12.
        with (counter.redDot) {
            if (count > 0) {
                visibility = View.VISIBLE
                text = count.toString()
                messageIcon.contentDescription = Utils.getCounterDescription(count)
            } else {
                visibility = View.GONE
                messageIcon.contentDescription = Utils.getString(R.string.accounts_messages)
            }
        }
    }

    /**
     * Constant names are matched against ActionModel.mobileId, so renaming one changes which
     * server action it picks up.
     */
    enum class ToolbarItem { LOGOUT, MESSAGES, SETTINGS}

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
