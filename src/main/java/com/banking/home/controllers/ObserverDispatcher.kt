/*
 * Routes each LiveData emission to one of seven handlers chosen by the integer branch fixed at
 * construction, casting target to the owner type that handler expects. Branch 0 drives the home
 * accounts widget's shimmer loader and, the first time accounts finish loading, runs post-login
 * work: a quick balance fetch, a pending quick link or queued tasks or the fingerprint prompt, a
 * one-time notification permission request, and a last-login toast. Branches 1 to 5 react to
 * crypto screen state, and every other branch value handles account preference messages. The
 * payload type must match the branch, or the casts throw; the observer keeps no state beyond
 * target and branch.
 */
package com.banking.home.controllers

import androidx.lifecycle.Observer
import android.Manifest
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.banking.helpers.DateUtils
import app.banking.helpers.PermissionHelper
import app.banking.helpers.PrefsStore
import app.banking.helpers.QuickLinkUtils
import app.dialogs.MessageDialogFragment
import app.fingerprint.FingerPrintController
import app.fragments.HomeFragment
import app.observers.CryptoBalanceFragment
import app.theme.ColorResources
import com.banking.R
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.activities.SummaryClickListener
import com.banking.bankinglibrary.activities.ViewClickListener5
import com.banking.bankinglibrary.activities.ViewClickListener7
import com.banking.bankinglibrary.activities.fragment.ActionClickListener3
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.registration.models.UserEligibilityResponse
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import events.AppSession
import logging.AppLogger
import tasks.TaskQueue
import preferences.AccountPreferencesMessage
import textlinks.applyLinks

// Shared LiveData observer: [branch] selects which owner [target] is and how the observed value is handled.
class ObserverDispatcher(val target: Any, val branch: Int) : Observer<Any?> {

    /**
     * Every branch ends in return, so exactly one handler runs per emission. Branches 1 to 4 cast
     * the payload without a null check and expect a non-null value; branches 0, 5 and the last one
     * return early on null.
     */
    override fun onChanged(payload: Any?) {
        when (branch) {

            0 -> { // HomePageController
                val controller = target as HomePageController
                // Null emissions are ignored; true means accounts are loading and false means
                // loading has finished.
                val visible = payload as Boolean? ?: return
                val index = HomePageController.defaultIndex
                if (visible) {
                    // With no bound accounts widget there is no loader to show, so the emission is
                    // dropped.
                    val widget = controller.accountsWidget ?: return
                    widget.groupingBindings.loadingView.visibility = View.VISIBLE

                    // Both shimmer layouts start together, and the early return below keeps the
                    // post-load work for false emissions only.
                    with(widget.groupingBindings.loadingView) {
                        firstShimmerLayout.startShimmer()
                        secondShimmerLayout.startShimmer()
                    }
                    return
                }

                // A missing navigator or fragment gives null here, which skips straight to hiding
                // the loader below.
                val homeFragment = controller.fragmentNavigator
                    ?.findFragment(controller.homeFragmentTag) as HomeFragment?
                if (homeFragment != null && !homeFragment.accountsLoaded) {
                    val qbm = QuickBalanceManager.getInstance()
                    // Needs quick balance on in settings and a non-zero pendingLoginCount, read
                    // while holding the session's lock. Then either the user and config flags are
                    // both on, or wear is on with its permission flag set and not (a non-empty
                    // qb_enabled_id while the user flag is off). Example: user flag off, wear on,
                    // permission true, qb_enabled_id "abc" makes the inner test true, its negation
                    // false, so no fetch.
                    val isLoginEnabled =
                        (QuickBalanceManager.isQuickBalanceEnabledInSettings()
                                && AppSession.getInstance().let { session -> synchronized(session) { session.pendingLoginCount } } != 0)
                                && ((QuickBalanceManager.isQuickBalanceUserEnabled()
                                && QuickBalanceManager.isQuickBalanceConfigEnabled())
                                || (QuickBalanceManager.isWearEnabled()
                                && PrefsStore.getBoolean("isWearPermissionEnabled")
                                && !(PrefsStore.containsKey("qb_enabled_id")
                                && PrefsStore.getString("qb_enabled_id")!!.isNotEmpty()
                                && !QuickBalanceManager.isQuickBalanceUserEnabled())))

                    if (isLoginEnabled) {
                        // The fragment is made the token callback before fetchQuickBalances runs,
                        // with the GUID saved first and the registration state saved after.
                        qbm.tokenCallback = homeFragment
                        QuickBalanceManager.saveQuickBalanceGuid()
                        qbm.fetchQuickBalances()
                        QuickBalanceManager.saveRegDDState()
                    }
                    // A recent unauthorised quick link takes priority; only without one are queued
                    // tasks or the fingerprint prompt considered.
                    if (homeFragment.pushDialogHelper != null && QuickLinkUtils.hasRecentUnauthorisedLink()) {
                        homeFragment.pushDialogHelper?.let { helper ->
                            val activity = homeFragment.activity as IFSActivityController?
                            if (QuickLinkUtils.hasRecentUnauthorisedLink()) {
                                val link = QuickLinkUtils.getUnauthorisedLink()
                                // The stored link key is removed before the link is handed to the
                                // push dialog helper.
                                PrefsStore.removeKey("LAST_UNAUTHORISED_APP_LINK")
                                // The activity passed along is null when the fragment has no
                                // activity attached.
                                val uri = Uri.parse(link.token)
                                helper.handleQuickLink(activity, uri)
                            }
                        }
                    } else {
                        // Pending tasks win over the fingerprint prompt, so the prompt and in-app
                        // notifications wait for a load with an empty queue.
                        if (TaskQueue.hasPending()) {
                            TaskQueue.processPending(homeFragment.activity as IFSActivityController?)
                        } else {
                            FingerPrintController.getInstance()
                            // In-app notifications and the last unauthorized message are shown
                            // only when showPrompt returns false; both calls are skipped if
                            // marketingNotifications is null.
                            if (!FingerPrintController.showPrompt(homeFragment.requireContext(), homeFragment)) {
                                AppLogger.LogRecorder.log(
                                    HomeFragment::class.java.simpleName,
                                    "Pulsate show pending feed and in app notifications."
                                )
                                homeFragment.marketingNotifications?.showInAppNotifications()
                                homeFragment.marketingNotifications?.showLastUnauthorizedMessageIfDue()
                            }
                        }
                    }
                    val showPushDialogKey = homeFragment.pushDialogShownKey
                    // The flag is written right after the request whatever the user answers, so
                    // the permission is asked at most once per key.
                    if (!PrefsStore.getBoolean(showPushDialogKey)) {
                        PermissionHelper.requestPermissionFromFragment(
                            7,
                            homeFragment,
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                        PrefsStore.putBoolean(showPushDialogKey, true)
                    }
                    // The flag is cleared before the date is formatted, so even when formatting
                    // yields an empty string the toast is not retried on a later load.
                    if (AppSession.getInstance().isShowLastLogin) {
                        AppSession.getInstance().isShowLastLogin = false
                        val lastLogin = DateUtils.convertDatePattern(
                            AppSession.getInstance().lastLoginDate,
                            Utils.getStringForId(R.string.utc_date_format_EEE_MMM_d_yyyy)
                        )
                        if (!TextUtils.isEmpty(lastLogin)) {
                            val toastView = homeFragment.layoutInflater.inflate(
                                R.layout.custom_last_login_toast_layout,
                                null
                            ) as CardView
                            // The card uses the section header color as its background and the
                            // action bar color passed through adjustAlpha with 0.85 as its card
                            // color.
                            toastView.setBackgroundColor(ColorResources.getSectionHeaderColor())
                            toastView.setCardBackgroundColor(
                                ColorConfig.adjustAlpha(ColorResources.getActionBarColor(), 0.85f)
                            )
                            val lastLoginMessage = toastView.findViewById<TextView>(R.id.last_login_message)!!
                            var lastLoginMessageText = ""
                            // The label comes from the FI-specific configuration for the current
                            // locale; a missing or empty label hides the message line and keeps
                            // only the date.
                            val fiSpecificConfiguration =
                                app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration::class.java)
                            val localizedString = fiSpecificConfiguration.lastLoginMessageLabel
                            if (localizedString != null) {
                                lastLoginMessageText = localizedString.getStringForLocale(Utils.getCurrentLocale())
                            }
                            if (!TextUtils.isEmpty(lastLoginMessageText)) {
                                lastLoginMessage.text = lastLoginMessageText
                                lastLoginMessage.visibility = View.VISIBLE
                            } else {
                                lastLoginMessage.visibility = View.GONE
                            }
                            val lastLoginDate = toastView.findViewById<TextView>(R.id.last_login_date)!!
                            // The user_last_login_label string is a format pattern that receives
                            // the converted date as its argument.
                            lastLoginDate.text = String.format(
                                Utils.getStringForId(R.string.user_last_login_label),
                                lastLogin
                            )
                            val toast = Toast(homeFragment.applicationContext)
                            // The toast sits at the bottom center with a vertical offset of 172
                            // and uses the inflated card as its custom view.
                            toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 172)
                            toast.duration = Toast.LENGTH_LONG
                            toast.view = toastView
                            toast.show()
                        }
                    }
                    // Set only after all post-login steps, so later loading cycles on the same
                    // fragment only toggle the loader.
                    homeFragment.accountsLoaded = true
                }
                // Reached on every false emission, the first one or not, so the loader is always
                // hidden once loading ends.
                val widget = controller.accountsWidget ?: return
                widget.groupingBindings.loadingView.visibility = View.GONE

                with(widget.groupingBindings.loadingView) {
                    firstShimmerLayout.stopShimmer()
                    secondShimmerLayout.stopShimmer()
                }
                return
            }

            1 -> { // CryptoBalanceFragment
                val fragment = target as CryptoBalanceFragment
                val isError = payload as Boolean
                val resultCode = CryptoBalanceFragment.DEFAULT_CODE
                // An error is reported only when the hosting activity is a BaseController; any
                // other host gets no feedback.
                if (isError) {
                    val activity = fragment.activity
                    val baseController =
                        if (activity is BaseController) activity as BaseController else null
                    baseController?.showGenericError()
                }
                return
            }

            2 -> { // CryptoBuyController
                val controller = target as CryptoBuyController
                val amount = payload as Double
                val defaultResult = CryptoBuyController.DEFAULT_INDEX
                // The amount is only stored on the controller; nothing on screen is refreshed
                // here.
                controller.amount = amount
                return
            }

            3 -> { // CryptoRegistrationController
                val controller = target as CryptoRegistrationController
                // ServerError shows the generic error and then falls through to the final return.
                val status = payload as UserEligibilityResponse
                val resultCode = CryptoRegistrationController.DEFAULT_RESULT_CODE
                // NotInitialized is ignored, so the initial state triggers no dialog or finish; an
                // eligible user keeps the form to sign up.
                when (status) {
                    is UserEligibilityResponse.NotInitialized -> return
                    is UserEligibilityResponse.ServerError -> controller.showGenericError()
                    is UserEligibilityResponse.UserIsEligible -> return
                    is UserEligibilityResponse.UserIsNotEligible -> {
                        val title = controller.getString(com.banking.nydig.R.string.obsarix_unable_to_trade_bitcoin_title)
                        // The dialog text mixes module strings for title and button with the
                        // app-wide disallowed-state text, which becomes empty when absent.
                        val description = AppState.regWidgetConfigsModel.disallowedStateText ?: ""
                        val button = controller.getString(com.banking.nydig.R.string.obsarix_dialog_ok)
                        controller.showRoundedCornerDialog(
                            RoundedCornerDialogContents(
                                3000,
                                IconDrawableType.ALERT_ICON,
                                title = title,
                                summary = description,
                                primaryButtonText = button
                            )
                        )
                        return
                    }
                }
                return
            }

            4 -> { // CryptoSellController
                val controller = target as CryptoSellController
                val isLoaded = payload as Boolean
                val flag = CryptoSellController.DEFAULT_FLAG
                // A false payload leaves the sell form untouched; only true binds texts, styles
                // and listeners.
                if (!isLoaded) return
                val view = controller.view
                with(view.viewBinding) {
                    // Each label falls back to an empty string when the trade widget model has no
                    // text for it.
                    headingPanel.headingText.text =
                        view.tradeWidgetModel.sellBitcoinPanelHeadingText ?: ""
                    val theme = app.theme.ScreenDefaults.DEFAULT_BUTTON_STYLE
                    // Next and sell-all share the default button style, and next is enabled as
                    // soon as the model is loaded.
                    nextButton.setStyleProvider(theme)
                    nextButton.enable()
                    nextButton.text = view.tradeWidgetModel.nextButtonText ?: ""
                    sellAllButton.setStyleProvider(theme)
                    sellAllButton.text = view.tradeWidgetModel.sellAllButtonText ?: ""
                    toLabel.text = view.tradeWidgetModel.toLabelText ?: ""
                    amountLabel.text = view.tradeWidgetModel.amountLabelText ?: ""
                    // Inside the with block, this is the view binding, so the back button listener
                    // is built from the binding rather than from the view.
                    backButton.setOnClickListener(ActionClickListener3(this, 6))
                    val balance = view.tradeWidgetModel.balanceDisclaimer ?: ""
                    val balanceView = balanceView
                    balanceView.text = balance
                    // Links are applied once the disclaimer text is in place, using the view's
                    // listener.
                    balanceView.applyLinks(view.listener)
                    accountSelector.setOnClickListener(ViewClickListener7(view, 7))
                    nextButton.setOnClickListener(ViewClickListener5(view, 5))
                    sellAllButton.setOnClickListener(SummaryClickListener(view, 7))
                    return
                }
            }

            5 -> { // CryptoTransactionDetailController
                val controller = target as CryptoTransactionDetailController
                // Null is ignored, true shows the generic error, and false does nothing.
                val shouldFinish = payload as Boolean? ?: return
                val index = CryptoTransactionDetailController.INITIAL_POSITION
                if (shouldFinish) {
                    controller.showGenericError()
                    return
                }
                return
            }

            else -> { // AccountPreferencesController
                val controller = target as AccountPreferencesController
                // Null messages are ignored; the message either shows the inline no-accounts panel
                // or opens a dialog.
                val message = payload as AccountPreferencesMessage? ?: return
                val defaultMessage = AccountPreferencesController.INITIAL_VALUE
                if (message.showNoAccounts) {
                    val noAccountsView = controller.activityBinding.noAccountsView
                    val noAccountsBinding = noAccountsView.binding
                    // The content description and the title both use the localized default
                    // no-accounts string, so screen readers read the same text that is shown.
                    noAccountsBinding.root.contentDescription = message.localize(
                        noAccountsView.resources.getString(com.banking.settings.R.string.account_preferences_default_no_accounts)
                    )
                    noAccountsBinding.title.text = message.localize(
                        noAccountsView.resources.getString(com.banking.settings.R.string.account_preferences_default_no_accounts)
                    )
                    // A null or blank summaryText falls back to the default no-accounts summary.
                    noAccountsBinding.summary.text =
                        if (message.summaryText == null || message.summaryText.isBlank()) noAccountsView.resources.getString(com.banking.settings.R.string.account_preferences_default_no_accounts_summary) else message.summaryText
                    controller.activityBinding.noAccountsView.setVisibility(View.VISIBLE)
                    controller.activityBinding.accountsHeader.root.setClickable(false)
                    // INVISIBLE keeps the header's layout space while it is hidden, and the header
                    // is also made non-clickable.
                    controller.activityBinding.accountsHeader.root.setVisibility(View.INVISIBLE)
                    return
                }
                // Any earlier no-accounts panel is hidden before the dialog path runs.
                controller.activityBinding.noAccountsView.setVisibility(View.GONE)
                // The dialog is shown only when no fragment tagged RoundedCornerDialog exists, so
                // repeated emissions never stack a second dialog.
                if (controller.getSupportFragmentManager()
                        .findFragmentByTag("RoundedCornerDialog") == null
                ) {
                    // Example: isPrimary false, isError true and summaryText "  " gives the
                    // localized default_error_text title, default_error_summary, an empty subtext
                    // and the alert icon.
                    val defaultTitle = if (message.isPrimary) controller.getResources()
                        .getString(com.banking.settings.R.string.default_not_primary_text) else controller.getResources()
                        .getString(com.banking.settings.R.string.default_error_text)
                    MessageDialogFragment.Factory.create(
                        1,
                        controller,
                        if (message.isError) IconDrawableType.ALERT_ICON else null,
                        title = message.localize(defaultTitle),
                        summary = if (message.summaryText == null || message.summaryText.isBlank()) {
                            // The summary falls back to the not-primary or the error default,
                            // chosen by isPrimary.
                            if (message.isPrimary) controller.getResources()
                                .getString(com.banking.settings.R.string.default_not_primary_summary) else controller.getResources()
                                .getString(com.banking.settings.R.string.default_error_summary)
                        } else message.summaryText,
                        subtext = if (message.subtext == null || message.subtext.isBlank()) {
                            // Only primary messages get a default subtext; for the others a blank
                            // subtext stays empty.
                            if (message.isPrimary) controller.getResources()
                                .getString(com.banking.settings.R.string.default_not_primary_subtext) else ""
                        } else message.subtext,
                        primaryButtonText = controller.getResources().getString(com.banking.settings.R.string.core_dialog_ok)
                    ).show(
                        controller.getSupportFragmentManager(),
                        "RoundedCornerDialog"
                    )
                    return
                }
                return
            }
        }
    }
}
