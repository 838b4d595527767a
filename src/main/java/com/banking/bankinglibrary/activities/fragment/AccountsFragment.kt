/*
 * Runs the accounts home screen of the banking library. It builds the toolbar and header from
 * theme and configuration, fills a promotion pager from a Segmint zone or from stored messages,
 * and lists the displayable accounts held in the session's AccountDetailsDataContainer. When an
 * account load completes, it draws the list, shows a one-time last-login toast and, a second
 * later, runs post-login work: wearable sync, a pending app link or queued task, the fingerprint
 * prompt, and a one-time notification permission request. The fields loadState, pendingLoginState
 * and selectedPosition carry state between these callbacks, and selectedPosition is mirrored in
 * AppSession. View fields are set in onCreateView and later read with !!, so every other method
 * expects the view to exist.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.fingerprint.FingerPrintController
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.activities.FingerPrintSettingsActivity
import com.banking.bankinglibrary.adapters.AccountListAdapter
import com.banking.bankinglibrary.adapters.XSellPagerAdapter
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.components.TinTitleBarViewHolder
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.model.JSON.LocalizationLabel
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.SegmintConfiguration
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer
import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.services.LoginService
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.bankinglibrary.utils.MessageLocation
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.utils.WearSyncManager
import com.banking.core.commands.GetSegmintZoneCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.SegmintZoneResponseModel
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import app.banking.helpers.HtmlAspectRatio
import app.banking.helpers.QuickLinkHandler
import helpers.AppLinks
import app.banking.helpers.QuickLinkUtils
import app.banking.helpers.DateUtils
import app.banking.helpers.AccountUtils
import app.banking.helpers.ViewFinder
import app.banking.helpers.PermissionHelper
import app.banking.helpers.PrefsStore
import helpers.ViewAnimations
import listeners.AccountsListener
import me.relex.circleindicator.CircleIndicator
import marketing.MarketingNotificationsManager
import events.AppSession
import support.SessionHelper
import tasks.TaskQueue
import theme.ThemeColors
import tracking.AnalyticsTracker
import wear.WearDataLayer
import java.util.stream.Collectors

/**
 * The host activity is cast to AccountDetailActivity, IFSActivityController and AccountDetailHost
 * in various places, so it must be all three for those paths to work.
 */
open class AccountsFragment : HiltInjectedFragment(0), AccountsListener, WearSyncManager.Listener,
    FingerPrintController.FingerPrintListener, XSellPagerAdapter.XSellCardListener, GetSegmintZoneCommand.SegmintZoneListener {
    var accountList: RecyclerView? = null
    /**
     * Index into the list from getDisplayableAccounts. It is read back from
     * AppSession.selectedAccountIndex in onCreate and written to both places together, so the
     * choice outlives this fragment instance.
     */
    @JvmField
    var selectedPosition = 0
    var backgroundImage: ImageView? = null
    /**
     * Starts at UNSET (0). onViewCreated sets it to -1 while a loading dialog is up,
     * loadAccountDetails sets 1000 and onHandleMessage sets 1001. runPostLoginTasks does nothing
     * but refresh the menu when the value is 1001.
     */
    var loadState = UNSET
    var marketingNotifications: MarketingNotificationsManager? = null
    /**
     * A new TaskQueue is created in onCreate, but runPostLoginTasks uses the static TaskQueue
     * calls.
     */
    var deepLinkHandler: TaskQueue? = null
    var appLinkNavigator: QuickLinkHandler? = null
    var promotionsPager: ViewPager? = null
    var promotionsIndicator: CircleIndicator? = null
    /**
     * Holds the adapter built from promotionMessages. onPromoSelected compares it with the pager's
     * adapter to tell local promotions apart from Segmint offers.
     */
    var promotionsAdapter: XSellPagerAdapter<MessageDataContainer>? = null
    /**
     * Cast to AccountDetailActivity in loadAccountDetails, so it must be set before an account
     * load completes.
     */
    @JvmField
    var host: AccountDetailHost? = null
    var topFrame: FrameLayout? = null
    var toolbar: Toolbar? = null
    var toolbarTitle: TextView? = null
    var logoutIcon: ImageView? = null
    var notificationBadgeLayout: RelativeLayout? = null
    var headerLogo: ImageView? = null
    var gradientImage: ImageView? = null
    var messageIcon: ImageView? = null
    var appBarLayout: AppBarLayout? = null
    /**
     * Starts as the theme toolbar colour and becomes the header background or white when a header
     * logo is configured. showLastLoginToast also uses it to colour its card.
     */
    var accentColor = 0
    var sessionHelper: SessionHelper? = null
    /**
     * A value of -1 means nothing is pending. 1000 means a dialog dismissal was put off because
     * the activity was stopped, and onResume carries it out later.
     */
    var pendingLoginState = -1
    /**
     * Messages for the three top account locations, kept so onPromoSelected can rebuild the pager
     * from the same list.
     */
    var promotionMessages: List<MessageDataContainer> = ArrayList()

    /**
     * Collapses the app bar when content scrolls down and expands it when content scrolls up. For
     * example, going from 100 to 140 gives a difference of 40, so it collapses; going from 140 to
     * 100 expands it. Equal positions leave it unchanged.
     */
    val scrollListener = View.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
        if (appBarLayout != null && scrollY - oldScrollY > 0) {
            appBarLayout!!.setExpanded(false, true)
        } else if (appBarLayout != null && oldScrollY - scrollY > 0) {
            appBarLayout!!.setExpanded(true, true)
        }
    }

    /**
     * Passed to AccountListAdapter as its selection callback, so a tapped account updates this
     * fragment and the session together.
     */
    val adapterCallbacks: AccountDetailHost = object : AccountDetailHost {
        override fun getAccountsFragment(): AccountsFragment = this@AccountsFragment

        fun selectAccount(index: Int) {
            selectedPosition = index
            AppSession.getInstance().selectedAccountIndex = index
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment with the session before anything else in onCreate. 3000L is
        // passed as given.
        AppSession.getInstance().registerListener(3000L, this)
        PrefsStore.putInt(R.drawable.icon_accounts, "screenId")
        marketingNotifications = androidx.core.view.x0_2.marketingNotifications()
        // Restores the account choice from the session, so a re-created fragment keeps the same
        // selection.
        selectedPosition = AppSession.getInstance().selectedAccountIndex
        deepLinkHandler = TaskQueue()
        appLinkNavigator = QuickLinkHandler(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every view field is bound below from this layout. The listeners and loaders at the end
        // of the method rely on those fields being set.
        contentView = wrapInflater(inflater).inflate(R.layout.account_details_layout, container, false)
        backgroundImage = this.contentView.findViewById<View>(R.id.account_background_image) as ImageView
        topFrame = this.contentView.findViewById<View>(R.id.promotionsTopFrame) as FrameLayout
        promotionsPager = this.contentView.findViewById<View>(R.id.accounts_pager_xsell_top) as ViewPager
        promotionsIndicator = this.contentView.findViewById<View>(R.id.accounts_indicator_xsell_top) as CircleIndicator
        gradientImage = this.contentView.findViewById<View>(R.id.gradient_image) as ImageView
        appBarLayout = this.contentView.findViewById<View>(R.id.account_details_app_bar_layout) as AppBarLayout
        val nestedScrollView = this.contentView.findViewById<View>(R.id.nestedScrollView) as NestedScrollView
        toolbar = this.contentView.findViewById<View>(R.id.account_details_toolbar) as Toolbar
        accentColor = ThemeColors.getToolbarColor()
        toolbar!!.setBackgroundColor(accentColor)
        notificationBadgeLayout = this.contentView.findViewById<View>(R.id.notification_badge_layout) as RelativeLayout
        messageIcon = this.contentView.findViewById<View>(R.id.message_icon) as ImageView
        // When both navigation items exist, the "Alerts.UI" item wins over "Messages" for the
        // icon. When neither exists, the icon keeps its layout image and only the tint below
        // applies.
        var messageNavItem: Item? = NavigationManager.getItem("Messages")
        if (NavigationManager.getItem("Alerts.UI") != null) {
            messageNavItem = NavigationManager.getItem("Alerts.UI")
        }
        if (messageNavItem != null) {
            messageNavItem.loadIcon(messageIcon)
        }
        messageIcon!!.setColorFilter(ThemeColors.getToolbarIconColor())
        toolbarTitle = this.contentView.findViewById<View>(R.id.toolbar_title) as TextView
        toolbarTitle!!.visibility = View.VISIBLE
        toolbarTitle!!.setTextColor(ThemeColors.getToolbarIconColor())
        toolbarTitle!!.text = (requireActivity() as AccountDetailActivity).getActivityTitle()
        logoutIcon = this.contentView.findViewById<View>(R.id.logout_icon) as ImageView
        logoutIcon!!.setColorFilter(ThemeColors.getToolbarIconColor())
        headerLogo = this.contentView.findViewById<View>(R.id.toolbar_logo_image) as ImageView
        // The gradient fills the screen minus the status bar. For example, a 2000 px screen with a
        // 60 px status bar gives a 1940 px tall gradient.
        gradientImage!!.layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getScreenHeight() - Utils.getStatusBarHeight())
        var imageUrl: String? = null
        toolbar!!.setNavigationIcon(null)
        notificationBadgeLayout!!.setOnClickListener { view ->
            startMessages()
        }
        logoutIcon!!.setOnClickListener { v -> logout() }
        accountList = findViewById(R.id.listAccountList) as RecyclerView
        // With nested scrolling off, the NestedScrollView does all the scrolling, so
        // scrollListener sees every move and drives the app bar.
        accountList!!.isNestedScrollingEnabled = false
        nestedScrollView.setOnScrollChangeListener(scrollListener)
        accountList!!.contentDescription = "\u00a0"
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        accountList!!.layoutManager = layoutManager
        val accountsConfiguration = ViewFinder
            .getConfig(AccountsConfiguration::class.java) as AccountsConfiguration?
        if (accountsConfiguration != null && accountsConfiguration.headerLogoImageConfig != null) {
            imageUrl = accountsConfiguration.headerLogoImageConfig.url
        }
        // A configured header logo replaces the title text. The header background and both icon
        // tints come from AccountUtils only when both its icon and background colours are
        // non-zero. For example, an icon colour of 0 gives a white bar with black icons.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(Utils.appContext).load(imageUrl).into(headerLogo!!)
            toolbarTitle!!.visibility = View.GONE
            accentColor = if (AccountUtils.getHeaderIconColor() != 0 && AccountUtils.getHeaderBackgroundColor() != 0) {
                AccountUtils.getHeaderBackgroundColor()
            } else {
                Utils.getColor(R.color.white)
            }
            toolbar!!.setBackgroundColor(accentColor)
            gradientImage!!.visibility = View.VISIBLE
            gradientImage!!.setColorFilter(accentColor)
            if (AccountUtils.getHeaderIconColor() != 0 && AccountUtils.getHeaderBackgroundColor() != 0) {
                val iconColor = AccountUtils.getHeaderIconColor()
                logoutIcon!!.setColorFilter(iconColor)
                messageIcon!!.setColorFilter(iconColor)
            } else {
                logoutIcon!!.setColorFilter(Utils.getColor(R.color.black))
                messageIcon!!.setColorFilter(Utils.getColor(R.color.black))
            }
            ViewAnimations.fadeIn(headerLogo, 750, 0.0f)
        }
        // The background image is loaded and faded in only when a URL is configured. Otherwise the
        // layout's own background stays.
        val backgroundUrl = AccountUtils.getBackgroundImageUrl()
        if (!TextUtils.isEmpty(backgroundUrl)) {
            Glide.with(Utils.appContext).load(backgroundUrl).into(backgroundImage!!)
            ViewAnimations.fadeIn(backgroundImage, 750, 0.0f)
        }
        // The TIN title bar starts hidden. Tapping it opens the TIN selection dialog through
        // selectTinAccount.
        val accountTinLayout = findViewById(R.id.account_tin_layout)
        val tinTitle = accountTinLayout.findViewById<TextView>(R.id.tin_title_bar_name)!!
        val tinSubTitle = accountTinLayout.findViewById<TextView>(R.id.tin_title_bar_subtitle)!!
        val moreImg = accountTinLayout.findViewById<ImageView>(R.id.tin_title_bar_more_img)!!
        val onExpandClick = View.OnClickListener { v -> selectTinAccount() }
        accountTinLayout.visibility = View.GONE
        accountTinLayout.setOnClickListener(onExpandClick)
        // Segmint is treated as disabled whenever TIN is enabled. Otherwise the Segmint
        // configuration's enabled flag decides, so that configuration must be present when TIN is
        // off.
        val isEnable = if (AppSession.getInstance().tinEnabled) false else (ViewFinder.getConfig(
            SegmintConfiguration::class.java
        ) as SegmintConfiguration).enabled
        val accountsPageMap = if (isEnable) (ViewFinder.getConfig(
            SegmintConfiguration::class.java
        ) as SegmintConfiguration).accountsPageMap else null
        // With a Segmint zone map, promotions come from the zone request, and both of its
        // callbacks can fall back to loadPromotions. Without one, stored messages are used at
        // once.
        if (accountsPageMap != null) {
            GetSegmintZoneCommand(
                requireContext(), accountsPageMap.zoneId,
                accountsPageMap.maxCount, this
            ).execute()
        } else {
            loadPromotions()
        }
        return contentView
    }

    override fun onResume() {
        super.onResume()
        // A deferred dismissal is cleared and then set again if the activity is still stopped, so
        // it waits for a later onResume.
        if (pendingLoginState == 1000) {
            pendingLoginState = -1
            if (isActivityStopped) {
                pendingLoginState = 1000
            } else {
                dismissDialog()
            }
        }
        val handler = IFSActivityController.sharedHandler
        // Sends message 1 to the controller's shared handler, only when that handler exists.
        handler?.sendEmptyMessage(1)
        val unreadMessages = IFSActivityController.getBadgeCount()
        val counterTextView = notificationBadgeLayout!!.findViewById<TextView>(R.id.counter)!!
        // A positive count is shown as a locale-formatted number, for example 3 becomes "3", and
        // the icon's description names the unread count. Zero or less hides the counter.
        if (unreadMessages > 0) {
            counterTextView.visibility = View.VISIBLE
            counterTextView.text = String.format(Utils.getLocale(), "%d", unreadMessages)
            messageIcon!!.contentDescription = Utils.getUnreadMessagesDescription(unreadMessages)
        } else {
            counterTextView.visibility = View.GONE
            messageIcon!!.contentDescription = Utils.getString(R.string.accounts_messages)
        }
        // The flag is cleared before the profile opens, so the profile opens once per flag set.
        if (AppSession.getInstance().showProfileOnResume) {
            AppSession.getInstance().showProfileOnResume = false
            AppLinks.openProfile(requireActivity() as IFSActivityController)
        }
    }

    override fun onStart() {
        super.onStart()
        // An expired session is handled before any accounts are drawn.
        if ((activity as IFSActivityController).sessionExpired) handleSessionTimeout(0)
        val accountDetailsContainer = accountDetailsContainer
        if (accountDetailsContainer != null) {
            // An invalidated container is fetched again, and the answer redraws the list through
            // onLoadComplete. A valid container is drawn at once. Nothing is drawn when the
            // session holds no container.
            if (accountDetailsContainer.isInvalidated) {
                refreshAccountDetails()
            } else {
                showAccounts(getDisplayableAccounts())
                showTinAccount()
            }
        }
    }

    fun showTinAccount() {
        val session = AppSession.getInstance()
        // The TIN bar is bound only when TIN is enabled and the session has TIN accounts. A new
        // view holder is made on each call.
        if (session.tinEnabled) {
            val tinAccounts = session.tinAccounts
            if (tinAccounts != null) {
                TinTitleBarViewHolder(
                    findViewById(
                        R.id.account_tin_layout
                    )
                ).bind(tinAccounts.selectedTINAccountIndexed)
            }
        }
    }

    override fun onKeyDown(keyCode: Int) {
        // Key code 0 releases the wear connection and clears the wear sync data. Key code 1 only
        // releases the connection. Other codes do nothing.
        if (keyCode == 0) {
            WearSyncManager.releaseConnection()
            WearDataLayer.Sync.clear()
        }
        if (keyCode == 1) {
            WearSyncManager.releaseConnection()
        }
    }

    fun showAccounts(accountDetailsList: List<Account>) {
        // An empty list switches to the no-accounts view instead of building an adapter.
        if (accountDetailsList.isEmpty()) {
            showNoAccounts()
        } else {
            topFrame!!.visibility = View.VISIBLE
            accountList!!.visibility = View.VISIBLE
            val messagesContainer = AppSession.getInstance()
                .getDataContainer(MessagesDataContainer::class.java.name) as MessagesDataContainer?
            val hostActivity = requireActivity()
            // A new adapter is built on each call. The last argument is true only when the host is
            // an AccountDetailActivity that is not single pane; it is false for a single-pane or
            // any other host. The card message is looked up only when a messages container exists.
            accountList!!.adapter = AccountListAdapter(
                requireContext(),
                accountDetailsList,
                selectedPosition,
                HtmlAspectRatio(
                    messagesContainer?.getMessageForSingleLocation(MessageLocation.MOBILE_ACCOUNT_CARD)
                ),
                adapterCallbacks,
                AppSession.isBalanceMasked(),
                !(if (hostActivity is AccountDetailActivity) hostActivity.singlePane else true)
            )
            val noAccountLayout = findViewById(R.id.no_account_layout)
            noAccountLayout?.visibility = View.GONE
        }
    }

    fun refreshAccountDetails() {
        val infoObj = AccountDetailsInfoObj()
        infoObj.setFIID(Utils.getString(R.string.fiid))
        infoObj.setFICustomerId(AppSession.getInstance().getCustomerId())
        val session = AppSession.getInstance()
        val tinAccounts = session.tinAccounts
        // With TIN on, the request carries the retail flag of the chosen TIN. When no TIN is
        // chosen, the flag is false and the session's customer id stays.
        if (session.tinEnabled && tinAccounts != null) {
            val selectedTinAccount = tinAccounts.selectedTINAccount
            infoObj.setRetailTinSelected(selectedTinAccount != null && selectedTinAccount.isRetailTin)
            // The accounts asked for are those of the chosen TIN.
            if (selectedTinAccount != null) infoObj.setFICustomerId(selectedTinAccount.productUserGuid)
        }
        // Sends the request. Its answer comes back through onLoadComplete or onHandleMessage.
        loadBaseInfo(infoObj)
    }

    /** Fetches the accounts again; their answer redraws the list (onLoadComplete). */
    fun reloadAccounts() = refreshAccountDetails()

    /** Redraws the title bar of the chosen TIN. */
    fun refreshView() = showTinAccount()

    /** The answer to this screen's request: an account listing redraws the accounts. */
    override fun onLoadComplete() = refreshAfterAccountUpdate()

    fun showNoAccounts() {
        val emptyView = findViewById(R.id.no_account_layout)
        if (emptyView != null) {
            val line1 = emptyView.findViewById<TextView>(R.id.no_data_line_1)!!
            val line2 = emptyView.findViewById<TextView>(R.id.no_data_line_2)!!
            // A missing container shows the error text, and an empty container shows the plain
            // no-accounts text.
            line2.text = Utils.getString(
                if (accountDetailsContainer == null) R.string.no_account_error else R.string.no_account
            )
            emptyView.visibility = View.VISIBLE
            line1.visibility = View.GONE
        }
        accountList!!.visibility = View.GONE
        // Also collapses the promotion area, but only if it is still visible.
        hideAccountsSection()
    }

    fun showLastLoginToast() {
        // The flag is cleared before the date is checked, so the toast is tried at most once per
        // flag set even when the date cannot be converted.
        if (!AppSession.getInstance().showLastLogin) {
            return
        }
        AppSession.getInstance().showLastLogin = false
        val lastLoginDateString = AppSession.getInstance().lastLoginDate
        val dateFormat = Utils.getString(R.string.utc_date_format_EEE_MMM_d_yyyy)
        // Uses the pattern from resources, or "EEE, MMM d, yyyy" when that resource lookup returns
        // null. An empty result means no toast.
        val displayDateString = DateUtils.convertDatePattern(lastLoginDateString, dateFormat ?: "EEE, MMM d, yyyy")
        if (!TextUtils.isEmpty(displayDateString)) {
            val layout = layoutInflater.inflate(
                R.layout.custom_last_login_toast_layout,
                findViewById(R.id.custom_toast_last_login_card_container) as ViewGroup?
            ) as CardView
            layout.setCardBackgroundColor(ThemeColors.getToastBackgroundColor())
            // This second call sets the colour that stays: the accent colour at 0.85 alpha.
            layout.setCardBackgroundColor(
                ColorConfig.withAlpha(accentColor, 0.85f)
            )
            val lastLoginMsgLabel = layout.findViewById<TextView>(R.id.last_login_message)!!
            var lastLoginMessage: String? = ""
            val fiConfig = app.banking.helpers.ConfigurationProvider.getConfiguration(
                FISpecificConfiguration::class.java
            ) as FISpecificConfiguration
            // The localized last-login message appears only when the configuration has a label and
            // it gives a non-empty string for the current locale.
            val label: LocalizationLabel? = fiConfig.lastLoginMessageLabel
            if (label != null) {
                lastLoginMessage = label.getStringForLocale(Utils.getLocale())
            }
            if (!TextUtils.isEmpty(lastLoginMessage)) {
                lastLoginMsgLabel.text = lastLoginMessage
                lastLoginMsgLabel.visibility = View.VISIBLE
            } else {
                lastLoginMsgLabel.visibility = View.GONE
            }
            val dateTextView = layout.findViewById<TextView>(R.id.last_login_date)!!
            val labelFormat = Utils.getString(R.string.user_last_login_label)
            // The date is put into the resource label, or shown alone with "%s" when the label is
            // null.
            val text = String.format(
                labelFormat ?: "%s",
                displayDateString
            )
            dateTextView.text = text
            val toast = Toast(applicationContext)
            // The toast sits at the bottom centre, raised 172 px, and uses the inflated card as
            // its view.
            toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 172)
            toast.duration = Toast.LENGTH_LONG
            toast.view = layout
            toast.show()
        }
    }

    fun loadPromotions() {
        // With no messages container, nothing changes and the promotion area keeps its current
        // state.
        val promotionMessageDataContainer = AppSession.getInstance()
            .getDataContainer(MessagesDataContainer::class.java.name) as MessagesDataContainer?
        if (promotionMessageDataContainer != null) {
            promotionMessages = promotionMessageDataContainer.getMessagesByLocations(
                MessageLocation.MOBILE_ACCOUNT_TOP_1,
                MessageLocation.MOBILE_ACCOUNT_TOP_2,
                MessageLocation.MOBILE_ACCOUNT_TOP_3
            )
            // With messages, the pager starts at page 0 with a zoom-out transformer, and the
            // indicator both follows the pager and observes the adapter. The top frame is shown
            // one second later and is null-checked in case the view is gone.
            if (promotionMessages.size > 0) {
                promotionsAdapter = XSellPagerAdapter(
                    applicationContext, promotionMessages, this
                )
                promotionsPager!!.currentItem = 0
                promotionsPager!!.adapter = promotionsAdapter
                promotionsPager!!.setPageTransformer(true, XSellPagerAdapter.ZoomOutPageTransformer())
                promotionsIndicator!!.setViewPager(promotionsPager)
                promotionsAdapter!!.registerDataSetObserver(promotionsIndicator!!.dataSetObserver)
                Handler().postDelayed({ topFrame?.visibility = View.VISIBLE }, 1000)
            } else {
                // With no promotions, the top frame is hidden and the list slides up.
                hideAccountsSection()
            }
        }
    }

    /**
     * Keeps the container's sorted order and drops accounts that are not displayable. For example,
     * [A shown, B hidden, C shown] becomes [A, C]. With no container, the result is empty.
     */
    fun getDisplayableAccounts(): List<Account> {
        val accountDetailsDataContainer = accountDetailsContainer
        return if (accountDetailsDataContainer != null) {
            accountDetailsDataContainer.sortedList
                .stream()
                .filter { account: Account? -> account!!.isDisplayable }
                .collect(Collectors.toList())
        } else {
            emptyList()
        }
    }

    /**
     * Read from the session on every access, so two reads can see different containers if the
     * session replaces it.
     */
    val accountDetailsContainer: AccountDetailsDataContainer?
        get() = AppSession.getInstance()
            .getDataContainer(AccountDetailsDataContainer::class.java.name) as AccountDetailsDataContainer?

    override fun loadAccountDetails() {
        // Runs when an account listing completes. The selection goes back to the first account
        // both here and in the session.
        loadState = 1000
        val accountDetailsList = getDisplayableAccounts()
        selectedPosition = 0
        AppSession.getInstance().selectedAccountIndex = selectedPosition
        val detailActivity = host as AccountDetailActivity
        // In two-pane mode the first account's history opens next to the list, and an empty list
        // hides that side pane. Single-pane mode only sets the current account.
        if (accountDetailsList.isNotEmpty()) {
            detailActivity.currentAccount = accountDetailsList[0]
            if (!detailActivity.singlePane) {
                detailActivity.secondaryFrame?.visibility = View.VISIBLE
            }
            if (!detailActivity.singlePane) {
                detailActivity.showAccountHistory(detailActivity.currentAccount)
            }
        } else if (!detailActivity.singlePane) {
            detailActivity.secondaryFrame?.visibility = View.GONE
        }
        showTinAccount()
        showAccounts(accountDetailsList)
        showLastLoginToast()
        // Post-login tasks run one second later, and only if the fragment is still attached.
        Handler().postDelayed({ if (isAdded) runPostLoginTasks() }, 1000)
    }

    override fun onHandleMessage(msg: Message) {
        // Handles a request that did not produce an account list. It dismisses or defers the
        // dialog and shows the no-accounts or error view.
        if (isActivityStopped) {
            pendingLoginState = 1000
        } else {
            dismissDialog()
        }
        showNoAccounts()
        showLastLoginToast()
        // arg2 equal to 1002 sets loadState to 1001, which later stops runPostLoginTasks from
        // doing its work, then hands the message to handleServerMessage.
        if (msg.arg2 == 1002) {
            loadState = 1001
            handleServerMessage(msg)
        }
    }

    override fun runPostLoginTasks() {
        requireActivity().invalidateOptionsMenu()
        if (loadState != 1001) {
            if (isActivityStopped) {
                pendingLoginState = 1000
            } else {
                dismissDialog()
            }
            val wearSyncManager = WearSyncManager.getInstance()
            if (WearSyncManager.isAvailable()) {
                val session = AppSession.getInstance()
                var syncCount: Int
                // The pending sync count is read while holding the session's lock.
                synchronized(session) {
                    syncCount = session.pendingSyncCount
                }
                // Syncs when the count is non-zero and either quick balance is active with a
                // pending sync, or the wear app is installed with its permission preference set
                // and either quick balance is active or no non-empty "qb_enabled_id" is stored.
                if (syncCount != 0 && (WearSyncManager.isQuickBalanceActive() && WearSyncManager.hasPendingSync()
                            || WearSyncManager.isWearAppInstalled() && PrefsStore.getBoolean("isWearPermissionEnabled")
                            && (!(PrefsStore.containsKey("qb_enabled_id") && !PrefsStore.getString("qb_enabled_id").isEmpty())
                            || WearSyncManager.isQuickBalanceActive()))
                ) {
                    // Connect, send and release run in that order on the shared manager, with this
                    // fragment as its listener.
                    wearSyncManager.listener = this
                    WearSyncManager.connect()
                    wearSyncManager.sendAccounts()
                    WearSyncManager.releaseConnection()
                }
            }
            // Only one of these runs, in this order: a recent unauthorised app link, then queued
            // tasks, then the fingerprint prompt.
            if (QuickLinkUtils.hasRecentUnauthorisedLink()) {
                val accountDetailsFragmentActivity = activity as IFSActivityController
                if (QuickLinkUtils.hasRecentUnauthorisedLink()) {
                    val pendingLink = QuickLinkUtils.getUnauthorisedLink()
                    // The stored link is removed before it is handled, so the same link is not
                    // opened again.
                    PrefsStore.removeKey("LAST_UNAUTHORISED_APP_LINK")
                    appLinkNavigator!!.handleQuickLink(accountDetailsFragmentActivity, Uri.parse(pendingLink.token))
                }
            } else if (TaskQueue.hasPendingTasks()) {
                val accountDetailsFragmentActivity = activity as IFSActivityController
                TaskQueue.runPendingTasks(accountDetailsFragmentActivity)
            } else {
                // The marketing pulse and the last unauthorized message run only when the
                // fingerprint prompt is not shown.
                if (!FingerPrintController.showPrompt(requireContext(), this)) {
                    marketingNotifications!!.startPulsateSession()
                    marketingNotifications!!.showLastUnauthorizedMessageIfDue()
                }
            }
            // The preference is written right after the request whatever the answer, so the
            // request (request code 7) is made once per install.
            if (!PrefsStore.containsKey("PUSH_NOTIFICATIONS_DIALOG_SHOWN")) {
                PermissionHelper.requestPermissionFromFragment(7, this, "android.permission.POST_NOTIFICATIONS")
                PrefsStore.putBoolean("PUSH_NOTIFICATIONS_DIALOG_SHOWN", true)
            }
        }
    }

    override fun onResult(enable: Boolean?) {
        // Records which biometric prompt was answered, then opens the settings screen with the
        // user's choice.
        if (BiometricUtils.isFaceIdAvailable(applicationContext)) {
            AnalyticsTracker.trackState(IfsAppState.TRACK_FACE_UNLOCK_PROMPT)
        } else {
            AnalyticsTracker.trackState(IfsAppState.TRACK_FINGERPRINT_ID_PROMPT)
        }
        requireActivity().invalidateOptionsMenu()
        val settingsIntent = Intent(requireContext(), FingerPrintSettingsActivity::class.java)
        settingsIntent.putExtra("fingerprint_prompt_enable", enable)
        // Selects the last bottom navigation item. For example, 5 items give index 4, and an empty
        // list gives -1.
        settingsIntent.putExtra("BOTTOM_NAV_SELECTION_ID", NavigationManager.getBottomNavigationItems().size - 1)
        startActivity(settingsIntent)
    }

    override fun onSegmintSuccess(segmintZoneResponseModel: SegmintZoneResponseModel) {
        // Offers get their own adapter, while promotionsAdapter keeps its value. onPromoSelected
        // therefore leaves this adapter in place. With no offers, stored messages are used.
        if (segmintZoneResponseModel.offers.size > 0) {
            val offersAdapter = XSellPagerAdapter(
                applicationContext,
                segmintZoneResponseModel.offers, this
            )
            promotionsPager!!.currentItem = 0
            promotionsPager!!.adapter = offersAdapter
            promotionsPager!!.setPageTransformer(true, XSellPagerAdapter.ZoomOutPageTransformer())
        } else {
            loadPromotions()
        }
    }

    override fun onSegmintError(errorResponse: ErrorResponse) {
        errorResponse.message
        // A failed zone request falls back to stored messages.
        loadPromotions()
    }

    fun hideAccountsSection() {
        // Acts only while the top frame is visible, so calling it again does nothing.
        if (topFrame!!.visibility == View.VISIBLE && accountList != null) {
            topFrame!!.visibility = View.GONE
            val animSlideUp = AnimationUtils.loadAnimation(
                activityContext,
                R.anim.accounts_slide_up
            )
            accountList!!.startAnimation(animSlideUp)
        }
    }

    override fun refreshAfterAccountUpdate() {
        // Redraws only when the session's lastTransaction equals 1002, then sets the "updateAcc"
        // preference to false.
        if (AppSession.getInstance().lastTransaction == 1002) {
            loadAccountDetails()
            PrefsStore.putBoolean(
                "updateAcc",
                false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation with the loading extra. Without TIN, it starts LoginService to
        // fetch accounts and shows progress. With TIN, it only shows progress when the extra is
        // true.
        if (intent.hasExtra("SHOW_LOADING_DIALOG") && savedInstanceState == null) {
            loadState = -1
            if (!AppSession.getInstance().tinEnabled) {
                val serviceLaunchIntent = Intent()
                serviceLaunchIntent.putExtra("KEY_GET_ACCOUNT", true)
                serviceLaunchIntent.setClass(applicationContext, LoginService::class.java)
                startService(serviceLaunchIntent)
                showDialog(PROGRESS_DIALOG)
            } else if (intent.extras!!.getBoolean("SHOW_LOADING_DIALOG")) {
                showDialog(PROGRESS_DIALOG)
            }
        } else if (loadState != -1) {
            FingerPrintController.showPrompt(requireContext(), this)
        }
    }

    override fun onPromoClosed() {
        // Hides the pager and indicator and slides the list up. The top frame itself stays
        // visible.
        promotionsPager!!.visibility = View.GONE
        promotionsIndicator!!.visibility = View.GONE

        val animSlideUp = AnimationUtils.loadAnimation(
            activityContext,
            R.anim.accounts_slide_up
        )
        accountList!!.startAnimation(animSlideUp)
    }

    override fun onPromoSwiped() {
        promotionsIndicator!!.visibility = View.GONE
    }

    override fun onPromoTapped() {
        // Sends an opt-out request for the fixed message id 116481, with the normalized FIID and
        // the session customer id.
        val messagesInfoObj = MessagesInfoObj(MessageRequestTypeEnum.MESSAGE_OPTOUT)
        messagesInfoObj.setFIID(Utils.normalize(Utils.getString(R.string.fiid)))
        messagesInfoObj.setFICustomerId(AppSession.getInstance().getCustomerId())
        messagesInfoObj.setMessageId(Integer.toString(116481))
        loadBaseInfo(messagesInfoObj)
    }

    private fun selectTinAccount() {
        // After the user picks a TIN, the callback fetches accounts for it again.
        UITinSelectionComponentDialog(
            requireActivity() as AccountDetailHost
        ) { refreshAccountDetails() }.show(accountDetailsContainer, true)
    }

    /**
     * Lets the account list adapter reach this fragment. Both adapterCallbacks and the host
     * activity provide it.
     */
    interface AccountDetailHost : AccountListAdapter.AccountSelectionListener {
        fun getAccountsFragment(): AccountsFragment
    }

    companion object {
        /**
         * Initial loadState before any load has started.
         */
        const val UNSET = 0
    }

    override fun onPromoSelected(i: Int) {
        // When local promotions are shown, the adapter is rebuilt from promotionMessages. i must be
        // a valid page of the list the pager shows.
        if (promotionsPager!!.adapter === promotionsAdapter) {
            promotionsAdapter = XSellPagerAdapter(
                applicationContext, promotionMessages, this
            )
            promotionsPager!!.adapter = promotionsAdapter
            promotionsPager!!.setPageTransformer(true, XSellPagerAdapter.ZoomOutPageTransformer())
            promotionsIndicator!!.setViewPager(promotionsPager)
        }
        // For Segmint offers the current adapter is kept and only the page changes.
        promotionsPager!!.currentItem = i
    }

}
