/*
 * Builds the More screen once the host activity exists. It sets up a themed toolbar with optional
 * settings and logout icons, an optional horizontal quick-action bar, a two-column grid of
 * navigation sections, and an optional footer of note widgets. All content comes from
 * NavigationManager items and the More widgets in ConfigFlags, so each part appears only when the
 * configuration supplies it. The section adapter's header flags are read from PrefsStore when the
 * grid is built and written back in onStop, under keys that depend on whether the session is
 * logged in. onStop therefore depends on onActivityCreated having assigned the adapter first.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ActivityClickListener
import com.banking.bankinglibrary.adapters.NavigationListAdapter
import com.banking.bankinglibrary.adapters.NoteWidgetAdapter
import com.banking.bankinglibrary.adapters.QuickActionAdapter
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.model.JSON.navigation.MorePageNavigationSection
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget
import com.banking.bankinglibrary.model.JSON.navigation.widget.QuickActionBarWidget
import com.banking.bankinglibrary.model.JSON.navigation.widget.NoteWidget
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.bankinglibrary.utils.Utils
import app.navigation.ConfigFlags
import events.AppSession
import app.banking.helpers.PrefsStore
import kotlin.jvm.internal.Ref
import app.accounts.adapters.NavigationClickListener
import app.theme.ColorResources

class MoreOptionsFragment : BaseBankingFragment() {
    /**
     * Assigned in onActivityCreated and read in onStop; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moreOptionsRecyclerAdapter: NavigationListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stored in contentView so that onActivityCreated can look up every child view through it.
        contentView = inflater.inflate(R.layout.more_option_fragment_ui_refresh, container, false)
        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val toolbar = contentView.findViewById<Toolbar>(R.id.more_options_toolbar)!!
        toolbar.setBackgroundColor(ColorResources.getToolbarBackgroundColor())

        val toolBarTitle = contentView.findViewById<TextView>(R.id.toolbar_title)!!
        toolBarTitle.setTextColor(ColorResources.getToolbarTitleColor())
        toolBarTitle.setText(Utils.getStringForId(R.string.more_screen_title))
        toolBarTitle.contentDescription = Utils.getStringForId(R.string.more_screen_title)

        // requireArguments throws when no arguments bundle was set. When the bottom-navigation
        // flag is true, the toolbar gets no navigation icon and no navigation click listener.
        if (requireArguments().getBoolean(
                "IS_BOTTOM_NAVIGATION_MENU_ITEM", false)) {
            toolbar.navigationIcon = null
        } else {
            toolbar.setNavigationIcon(ColorConfig.getNavigationIcon(ColorResources.getToolbarTitleColor()))
            toolbar.setNavigationOnClickListener(ViewActionClickListener(this, 2))
        }

        val settingsIcon = contentView.findViewById<ImageView>(R.id.settings_icon)!!
        // The icon is hidden only when neither settings item is configured.
        if (NavigationManager.getItem("Settings") == null && NavigationManager.getItem("MySettings.Page") == null) {
            settingsIcon.visibility = View.GONE
        } else {
            settingsIcon.visibility = View.VISIBLE
            settingsIcon.setColorFilter(ColorResources.getToolbarTitleColor())

            // The chosen item sits in a mutable holder, and that same holder object is what the
            // click listener receives.
            val settingsItem = Ref.ObjectRef<Item>()
            settingsItem.element = NavigationManager.getItem("Settings")

            // "MySettings.Page" wins: when both items exist, the holder ends up with it and not
            // with "Settings".
            if (NavigationManager.getItem("MySettings.Page") != null) {
                settingsItem.element = NavigationManager.getItem("MySettings.Page")
            }

            settingsItem.element?.loadIcon(settingsIcon)
            settingsIcon.contentDescription = settingsItem.element?.fetchLabel()

            settingsIcon.setOnClickListener(NavigationClickListener(1, this, settingsItem))
        }

        val logoutIcon = contentView.findViewById<ImageView>(R.id.logout_icon)!!
        if (AppSession.getInstance().isLoggedIn) {
            logoutIcon.visibility = View.VISIBLE
            logoutIcon.contentDescription = Utils.getStringForId(R.string.logout_keyword)
            logoutIcon.setColorFilter(ColorResources.getToolbarTitleColor())
            logoutIcon.setOnClickListener(ActivityClickListener(this, 4))
        } else {
            logoutIcon.visibility = View.GONE
        }

        ConfigFlags.findMoreWidget(Widget.Type.QUICK_ACTION_BAR)?.let { quickActionWidget ->
            val itemsList = NavigationManager.getItems((quickActionWidget as QuickActionBarWidget).itemIds)

            if (itemsList.isNotEmpty()) {
                for (i in itemsList) {
                    // A "Comm Hub" entry is kept, and scanning goes on, only when TPV alerts are
                    // off and Comm Hub is on. Otherwise the first such entry is removed: for
                    // example, TPV on removes it whatever the Comm Hub flag says. The break right
                    // after remove stops the loop from going on over the list it just changed.
                    if (i.fetchLabel() == "Comm Hub") {
                        if (!Utils.isTpvAlertsEnabled() && Utils.isCommHubEnabled()) {
                            continue
                        }
                        itemsList.remove(i)
                        break
                    }
                }

                val quickActionbarRecyclerView =
                    contentView.findViewById<RecyclerView>(R.id.quick_action_bar_recycler_view)!!
                quickActionbarRecyclerView.layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                // The bar is made visible only on this path, which needs the widget to exist and
                // its item list to be non-empty.
                quickActionbarRecyclerView.adapter = QuickActionAdapter(itemsList)

                val quickActionBarHorizontalLinearLayout =
                    contentView.findViewById<LinearLayout>(R.id.quick_action_bar_horizontal_linear_layout)!!
                quickActionBarHorizontalLinearLayout.setBackgroundColor(
                    ColorResources.getToolbarBackgroundColor()
                )
                quickActionBarHorizontalLinearLayout.visibility = View.VISIBLE
            }
        }

        val morePageSectionList = ArrayList<MorePageNavigationSection>()

        ConfigFlags.findMoreWidget(Widget.Type.NAVIGATION_LIST)?.let {
            // Items that are not inside a menu group build up here into an untitled section.
            var groupedNavigationItemList = ArrayList<Item>()

            for (item in NavigationManager.getItems((it as NavigationListWidget).itemIds)) {
                // Example: items [A, B, G, C], where G is a MENU_GROUP, give the sections ("", [A,
                // B]), then G's label and icon with G's own items, then ("", [C]). G itself never
                // appears as a row, and two groups in a row add no empty untitled section between
                // them.
                if (item.type == Item.Type.MENU_GROUP) {
                    if (groupedNavigationItemList.size > 0) {
                        val emptySectionLabel = ""
                        morePageSectionList.add(
                            MorePageNavigationSection(
                                emptySectionLabel,
                                null,
                                groupedNavigationItemList
                            )
                        )
                    }
                    groupedNavigationItemList = ArrayList()

                    // Every MENU_GROUP item must be a SectionItem; its rows are looked up from its
                    // own itemIds.
                    morePageSectionList.add(
                        MorePageNavigationSection(
                            item.fetchLabel(),
                            item.iconUrl, NavigationManager.getItems((item as SectionItem).itemIds)
                        )
                    )
                } else {
                    groupedNavigationItemList.add(item)
                }
            }

            // Flushes the ungrouped items left after the last group into a final untitled section.
            if (groupedNavigationItemList.size > 0) {
                morePageSectionList.add(MorePageNavigationSection("", null, groupedNavigationItemList))
            }
        }

        val moreRecyclerView = this.contentView.findViewById<RecyclerView>(R.id.more_recycler_view)!!
        this.moreOptionsRecyclerAdapter = NavigationListAdapter(morePageSectionList)

        // There is one flag per section, and a missing preference reads as true. The key depends
        // on the login state: for example, index 2 in a logged-in session reads
        // "post_login_section_header_2".
        for (i in this.moreOptionsRecyclerAdapter.sectionState.flags.indices) {
            this.moreOptionsRecyclerAdapter.sectionState.flags[i] = if (AppSession.getInstance().isLoggedIn) {
                PrefsStore.getBooleanOr("post_login_section_header_$i", true)
            } else {
                PrefsStore.getBooleanOr("pre_login_section_header_$i", true)
            }
        }

        // Two columns; the span of each position is decided by NavigationListSpanSizeLookup, which
        // is given the adapter.
        val gridLayoutManager = GridLayoutManager(activity, 2)
        gridLayoutManager.spanSizeLookup = NavigationListSpanSizeLookup(this.moreOptionsRecyclerAdapter)
        moreRecyclerView.layoutManager = gridLayoutManager
        moreRecyclerView.adapter = this.moreOptionsRecyclerAdapter

        val type = Widget.Type.NOTE
        val widgetList = ArrayList<NoteWidget>()
        // Note widgets come from the "More" page item. The nullable cast allows that item to be
        // missing, and the safe call skips the loop when getWidgets returns null.
        val morePageItem = NavigationManager.getItem("More") as PageItem?
        NavigationManager.getWidgets(morePageItem)?.forEach {
            // Null entries are skipped. A widget is kept when its type string equals the NOTE
            // type's value.
            if (it != null && it.type.equals(type.value)) {
                widgetList.add(it as NoteWidget)
            }
        }

        // The footer list is shown only when at least one note widget was found.
        if (widgetList.isNotEmpty()) {
            val footerRecyclerView = contentView.findViewById<RecyclerView>(R.id.more_footer_recycler_view)!!
            footerRecyclerView.visibility = View.VISIBLE
            footerRecyclerView.adapter = NoteWidgetAdapter(widgetList)
            footerRecyclerView.layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun onStop() {
        super.onStop()

        // Writes the flags back with the same key scheme used when reading them. The login state
        // is checked again at stop time, so logging in or out while the screen is open saves the
        // flags under the new state's keys.
        for (i in moreOptionsRecyclerAdapter.sectionState.flags.indices) {
            if (AppSession.getInstance().isLoggedIn) {
                PrefsStore.putBoolean("post_login_section_header_$i", moreOptionsRecyclerAdapter.sectionState.flags[i])
            } else {
                PrefsStore.putBoolean("pre_login_section_header_$i", moreOptionsRecyclerAdapter.sectionState.flags[i])
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
