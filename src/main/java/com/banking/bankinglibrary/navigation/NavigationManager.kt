package com.banking.bankinglibrary.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.banking.helpers.ConfigStore
import com.banking.bankinglibrary.model.JSON.navigation.Navigation
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget
import com.banking.bankinglibrary.model.JSON.navigation.widget.QuickActionBarWidget
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget

/**
 * The configured navigation of the signed-in user: every entry by id, the widgets of the pages,
 * the bottom navigation, and the screen each entry opens. The configuration is read on first use
 * ([prepare]) and dropped by [reset].
 */
object NavigationManager {

    /** The page listing the entries that don't fit in the bottom navigation. */
    const val MORE_PAGE_ID = "More"
    /** Most entries the bottom navigation shows. */
    const val BOTTOM_NAV_SIZE = 5

    private const val ACTIVITIES = "com.banking.bankinglibrary.activities."

    /** The screen of each of the app's own features. */
    private val screens: Map<StaticNavigationItem, String> = mapOf(
        StaticNavigationItem.ACCOUNTS to ACTIVITIES + "AccountDetailActivity",
        StaticNavigationItem.BMA_ACCOUNTS to ACTIVITIES + "AccountDetailActivity",
        StaticNavigationItem.BILLPAY to ACTIVITIES + "BillPayActivity",
        StaticNavigationItem.BMA_BILL_PAY to ACTIVITIES + "BillPayActivity",
        StaticNavigationItem.TRANSFERS to ACTIVITIES + "TransferActivity",
        StaticNavigationItem.BMA_TRANSFERS to ACTIVITIES + "TransferActivity",
        StaticNavigationItem.RDC to ACTIVITIES + "DepositCheckActivity",
        StaticNavigationItem.BMA_RDC to ACTIVITIES + "DepositCheckActivity",
        StaticNavigationItem.P2P to ACTIVITIES + "P2PActivity",
        StaticNavigationItem.MOBILE_CASH to ACTIVITIES + "MCWActivity",
        StaticNavigationItem.LOCATIONS to ACTIVITIES + "LocationActivity",
        StaticNavigationItem.MESSAGES to ACTIVITIES + "MessagesActivity",
        StaticNavigationItem.BMA_MESSAGES to ACTIVITIES + "MessagesActivity",
        StaticNavigationItem.SETTINGS to ACTIVITIES + "MySettingsActivity",
        StaticNavigationItem.MORE to ACTIVITIES + "MoreOptionsActivity",
        StaticNavigationItem.REWARDS to ACTIVITIES + "PRListActivity",
        StaticNavigationItem.RECEIPTS to ACTIVITIES + "ReceiptsActivity",
        StaticNavigationItem.FISERVZELLE to ACTIVITIES + "FiservZelleActivity",
        StaticNavigationItem.BMA_USER_ACCESS to ACTIVITIES + "UserAccessActivity",
        StaticNavigationItem.ONDOT to "com.banking.landaro.controllers.LandaRoController",
        StaticNavigationItem.OBSARIX to "com.banking.nydig.flow.trade.controller.CryptoTradeController"
    )

    /** Every configured entry, by id, in configuration order. */
    @JvmField
    val itemMap = LinkedHashMap<String, Item>()

    /** The widgets of the pages, by id. */
    @JvmField
    val widgets = LinkedHashMap<String, Widget>()

    /** The alternate widget set of the new navigation, by id. */
    @JvmField
    val newWidgets = LinkedHashMap<String, Widget>()

    @JvmField
    val defaultWidgets: LinkedHashMap<String, Widget> = widgets

    @JvmField
    val alternateWidgets: LinkedHashMap<String, Widget> = newWidgets

    /** The app's own features by the feature id (or type value) that entries name them with. */
    @JvmField
    val staticItems = HashMap<String, StaticNavigationItem>().apply {
        for (item in StaticNavigationItem.values()) {
            put(item.id, item)
        }
    }

    private var prepared = false
    private var preparedJson: String? = null

    /** Reads the navigation of the configuration, again once a new one has come (the user's, at sign-in). */
    @JvmStatic
    @Synchronized
    fun prepare() {
        if (!prepared || preparedJson !== ConfigStore.configJson) {
            load(ConfigStore.getNavigation())
            preparedJson = ConfigStore.configJson
        }
    }

    /** Takes the entries and widgets of the navigation, replacing what was read before. */
    @Synchronized
    private fun load(navigation: Navigation?) {
        itemMap.clear()
        widgets.clear()
        newWidgets.clear()
        navigation?.items?.forEach { item -> if (item?.id != null) itemMap[item.id] = item }
        navigation?.widgets?.forEach { widget -> if (widget?.id != null) widgets[widget.id] = widget }
        navigation?.alternateWidgets?.forEach { widget -> if (widget?.id != null) newWidgets[widget.id] = widget }
        prepared = true
    }

    /** Drops the navigation of the signed-out user; the next use reads the configuration again. */
    @JvmStatic
    @Synchronized
    fun reset() {
        itemMap.clear()
        widgets.clear()
        newWidgets.clear()
        prepared = false
    }

    /* Lookups */

    /** The entry with the id, or null. */
    @JvmStatic
    fun getItem(id: String?): Item? {
        prepare()
        return if (id == null) null else itemMap[id]
    }

    /** The entry with the id, else the first entry of that feature, or null. */
    @JvmStatic
    fun findItem(id: String?): Item? {
        if (id.isNullOrEmpty()) return null
        return getItem(id) ?: itemMap.values.firstOrNull { it.featureId.equals(id, ignoreCase = true) }
    }

    @JvmStatic
    fun findNavItem(id: String?): Item? = findItem(id)

    @JvmStatic
    fun findNavigationItem(id: String?): Item? = findItem(id)

    /** The bottom navigation entry with the id or feature id, or null. */
    @JvmStatic
    fun findTabItem(id: String?): Item? =
        getBottomNavItems().firstOrNull { it.id == id || it.featureId.equals(id, ignoreCase = true) }

    /** The entry on the More page with the id or feature id, or null. */
    @JvmStatic
    fun findMoreItem(id: String?): Item? =
        getMorePageItems().firstOrNull { it.id == id || it.featureId.equals(id, ignoreCase = true) }

    /** The group of entries with the id, or null. */
    @JvmStatic
    fun findGroupItem(id: String?): Item? = getItem(id) as? SectionItem

    /** The entries with the ids that exist, in the order of the ids. */
    @JvmStatic
    fun getItems(ids: List<String>?): ArrayList<Item> {
        prepare()
        val items = ArrayList<Item>()
        ids?.forEach { id -> itemMap[id]?.let { items.add(it) } }
        return items
    }

    /** The widgets of a page that exist, in the page's order. */
    @JvmStatic
    fun getWidgets(page: PageItem?): List<Widget>? {
        prepare()
        val ids = page?.widgetIds ?: return null
        return ids.mapNotNull { widgets[it] }
    }

    /** The ids of the entries that pages, groups and widgets list. */
    private fun nestedIds(): Set<String> {
        val nested = HashSet<String>()
        for (item in itemMap.values) {
            if (item is SectionItem) item.itemIds?.let { nested.addAll(it) }
        }
        for (widget in widgets.values + newWidgets.values) {
            when (widget) {
                is NavigationListWidget -> widget.itemIds?.let { nested.addAll(it) }
                is QuickActionBarWidget -> widget.itemIds?.let { nested.addAll(it) }
            }
        }
        return nested
    }

    /**
     * The entries of the bottom navigation: the top-level entries (those no page, group or widget
     * lists), at most five, with the More page last when it is configured.
     */
    @JvmStatic
    fun getBottomNavItems(): List<Item> {
        prepare()
        val nested = nestedIds()
        val roots = itemMap.values.filter { it.id !in nested && it.type != Item.Type.PUBLIC }
        val more = roots.firstOrNull { it.id == MORE_PAGE_ID }
        val others = roots.filter { it !== more }
        val limit = if (more != null) BOTTOM_NAV_SIZE - 1 else BOTTOM_NAV_SIZE
        return if (more != null) others.take(limit) + more else others.take(limit)
    }

    @JvmStatic
    fun getBottomNavigationItems(): List<Item> = getBottomNavItems()

    @JvmStatic
    fun getNavigationItems(): List<Item> = getBottomNavItems()

    /** The entries of the More page's lists and action bars. */
    private fun getMorePageItems(): List<Item> {
        val page = getItem(MORE_PAGE_ID) as? PageItem ?: return emptyList()
        val items = ArrayList<Item>()
        getWidgets(page)?.forEach { widget ->
            when (widget) {
                is NavigationListWidget -> items.addAll(getItems(widget.itemIds))
                is QuickActionBarWidget -> items.addAll(getItems(widget.itemIds))
            }
        }
        return items
    }

    /** The entries offered before login, in the menu of the login screen. */
    @JvmStatic
    fun getMenuItems(): List<Item> {
        prepare()
        return itemMap.values.filter { it.type == Item.Type.PUBLIC }
    }

    /** The place of the entry with the label in the bottom navigation, -1 when it is not there. */
    @JvmStatic
    fun getNavIndex(label: String?): Int {
        if (label == null) return -1
        return getBottomNavItems().indexOfFirst { it.fetchLabel() == label }
    }

    /**
     * The entry a deep link names: its id or feature id, also as the last part of a path
     * ("app://open/BillPay" names "BillPay").
     */
    @JvmStatic
    fun getItemForLink(link: String?): Item? {
        if (link.isNullOrEmpty()) return null
        return findItem(link) ?: findItem(link.trimEnd('/').substringAfterLast('/').substringBefore('?'))
    }

    /* Opening entries */

    @JvmStatic
    fun navigate(activity: Activity, item: Item?) {
        navigateTo(activity, item, false)
    }

    @JvmStatic
    fun navigate(activity: Activity, item: Item?, fromBottomNavigation: Boolean) {
        navigateTo(activity, item, fromBottomNavigation)
    }

    /** Opens the entry with the label; nothing happens when no entry has it. */
    @JvmStatic
    fun navigate(context: Context, label: String?, launchScreen: String?) {
        prepare()
        val item = itemMap.values.firstOrNull { label != null && it.fetchLabel() == label } ?: return
        open(context, item, false, launchScreen)
    }

    @JvmStatic
    fun navigateToItem(activity: Activity, item: Item?) {
        navigateTo(activity, item, false)
    }

    /** Opens the entry with the id or feature id. */
    @JvmStatic
    fun navigateByKey(context: Context, key: String?) {
        findItem(key)?.let { open(context, it, false, null) }
    }

    @JvmStatic
    fun navigateTo(activity: Activity, item: Item?, fromBottomNavigation: Boolean) {
        if (item != null) open(activity, item, fromBottomNavigation, null)
    }

    /** Opens the in-app browser at the address, titled with the label. */
    @JvmStatic
    fun launchSso(context: Context, ssoId: String?, url: String?, title: String?) {
        val intent = Intent().setClassName(context, ACTIVITIES + "SSOBrowserActivity")
        intent.putExtra("KEY_SSO_ID", ssoId)
        intent.putExtra("KEY_SSO_REQUEST_URL", url)
        intent.putExtra("KEY_SSO_WEBVIEW_TITLE", title)
        intent.putExtra("key_launch_screen", "navigation_screen")
        start(context, intent)
    }

    /** The screen of an entry: by its type, and for the app's own features by the feature. */
    private fun open(context: Context, item: Item, fromBottomNavigation: Boolean, launchScreen: String?) {
        val intent = when (item.type) {
            Item.Type.SSO -> Intent().setClassName(context, ACTIVITIES + "SSOBrowserActivity")
                .putExtra("KEY_SSO_ID", item.id)
                .putExtra("KEY_SSO_WEBVIEW_TITLE", item.fetchLabel())
                .putExtra("key_launch_screen", launchScreen ?: "navigation_screen")
            Item.Type.MENU_GROUP -> Intent().setClassName(context, ACTIVITIES + "LandingPageActivity")
                .putExtra("MENU_GROUP", item.id)
            Item.Type.APPLINK -> Intent().setClassName(context, ACTIVITIES + "AppLinkActivity")
                .putExtra("stdLink", item.id)
            else -> {
                val static = staticItems[item.featureId ?: ""] ?: staticItems[item.id ?: ""]
                    ?: staticItems[item.type?.value ?: ""]
                val screen = static?.let { screens[it] } ?: return
                Intent().setClassName(context, screen)
            }
        }
        intent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", fromBottomNavigation)
        if (fromBottomNavigation) {
            intent.putExtra("BOTTOM_NAV_SELECTION_ID", getBottomNavItems().indexOf(item))
        }
        start(context, intent)
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
