/*
 * Runs the receipts screen by pairing a handler fragment, which shows loading and error states,
 * with a frame that holds the Sensibill WebUiFragment once the SDK is running.
 * onInternalIdReceived moves the SDK through initialize and start. The paths shown that reach a
 * running SDK are onResume, the STARTED branch and ReceiptsStartupListener, and each of them ends
 * in showSensibillFragment, which swaps the visibility of the two frames. Tokens arriving in
 * onUserTokenReceived are cached in PrefsStore and passed to receiptTokenCallback. retryRequest
 * either retries the SDK start or resends the cached token.
 */
package com.banking.bankinglibrary.activities

import app.banking.helpers.PrefsStore
import android.os.Bundle
import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ReceiptsHandlerFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.datacontainer.receipts.IntegrationUserDataContainer
import com.banking.bankinglibrary.model.request.beans.IntegrationUserInfoObj
import com.banking.bankinglibrary.model.request.beans.IntegrationUserTokenInfoObj
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.Utils
import com.getsensibill.core.CoreState
import com.getsensibill.core.InitializationBuilder
import com.getsensibill.core.SensibillSDK
import com.getsensibill.core.configuration.FunctionalConfiguration
import com.getsensibill.rest.network.DefaultEnvironment
import com.getsensibill.web.data.UiFinishReason
import com.getsensibill.web.ui.WebUiFragment
import com.getsensibill.web.ui.WebUiNetworkErrorFragment
import events.AppSession
import logging.AppLogger

class ReceiptsActivity : IFSActivityController(), ReceiptsHandlerFragment.ReceiptsListener, WebUiFragment.Listener {
    /**
     * Assigned in onCreate from the layout's handler fragment; ReceiptsStartupListener and
     * ReceiptsTransactionObserver reach it through this property, so touching it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var receiptsHandlerFragment: ReceiptsHandlerFragment

    /**
     * Created in onCreate and given to the SDK as its track-event listener during initialization;
     * this and receiptTokenCallback are both cleared in onDestroy.
     */
    var trackingListener: TrackingListener? = null
    /**
     * Receives the outcome of a token request: onResult with the token, or onDone when none
     * arrived; this class only clears it and never assigns it a value.
     */
    var receiptTokenCallback: ReceiptTokenCallback? = null

    override fun getCurrentNavItem(): StaticNavigationItem = StaticNavigationItem.RECEIPTS

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithFragments(R.layout.activity_receipts, intArrayOf(R.id.receipts_handler_fragment), false)
        receiptsHandlerFragment =
                supportFragmentManager.findFragmentById(R.id.receipts_handler_fragment) as ReceiptsHandlerFragment

        setActionBarTitle(activityTitle)
        // When the screen is opened as a bottom-navigation item it is a top-level destination, so
        // back is disabled; any other launch keeps back enabled, because the extra defaults to
        // false when absent.
        dialogDismissed = intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
        titleBarHelper.setBackEnabled(!dialogDismissed)

        trackingListener = TrackingListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        receiptTokenCallback = null
        trackingListener = null
    }

    override fun applyThemeForAsset() {}

    public override fun onResume() {
        super.onResume()
        Utils.trackFeature("receipts_feature")

        // If the SDK is already started, its fragment has to be shown here
        if (SensibillSDK.getState() === CoreState.STARTED) {
            showSensibillFragment()
        }
    }

    override fun onInternalIdReceived(accessId: String?) {
        // Each call moves the SDK one step: STOPPED initializes, INITIALIZED starts with accessId,
        // and STARTED shows the UI. Any other state is ignored; a null accessId only logs.
        accessId?.let { when (SensibillSDK.getState()) {
            CoreState.STOPPED -> {
                val functionalConfiguration = FunctionalConfiguration()
                // Enables the search field in the SDK's receipt list before the configuration is
                // handed to the builder.
                functionalConfiguration.functionalConfiguration.showSearchInReceiptList = true

                // The string resource must hold the exact name of a DefaultEnvironment constant;
                // otherwise valueOf throws IllegalArgumentException.
                val environment = DefaultEnvironment.valueOf(Utils.getStringForId(R.string.sensibill_environment))
                val initializationBuilder = InitializationBuilder(applicationContext, environment)

                val initializer = initializationBuilder
                        .configuration(functionalConfiguration)
                        .onTrackEventListener(trackingListener)
                        .authTokenProvider(ReceiptsTokenProvider(this))
                        .build()

                // The accessId is passed to the init listener together with this activity, since
                // SDK start takes it as an argument and is only reached from INITIALIZED.
                SensibillSDK.initialize(initializer, ReceiptsSensibillInitListener(this, accessId))
            }
            CoreState.INITIALIZED -> {
                AppLogger.LogRecorder.log("Starting SDK...")
                SensibillSDK.start(accessId, ReceiptsStartupListener(this))
            }
            CoreState.STARTED -> showSensibillFragment()
            else -> {}
        } } ?: AppLogger.LogRecorder.log("Called setupSensibill() but no available accessId")
    }

    override fun onUserTokenReceived(token: String?) {
        // A non-null token is cached under RECEIPT_ACCESS_TOKEN so retryRequest can resend it,
        // then delivered to the callback; a null token ends the request through onDone with no
        // value.
        if (token != null) {
            PrefsStore.putString("RECEIPT_ACCESS_TOKEN", token)
            receiptTokenCallback?.onResult(token)
        } else {
            receiptTokenCallback?.onDone()
        }
    }

    /**
     * Chooses the retry path from session state. With no integration-user container, an empty
     * IntegrationUserInfoObj is resent. With the SDK in INITIALIZED, start is retried with the
     * stored internal id. In any other state the cached token is resent, and it is null if none
     * was ever stored.
     */
    fun retryRequest(view: View) {
        val dataContainer = AppSession.current().getDataContainer(IntegrationUserDataContainer::class.java.name)
        val userContainer = dataContainer as? IntegrationUserDataContainer
        if (userContainer == null) {
            receiptsHandlerFragment.applyBaseInfo(IntegrationUserInfoObj(), false)
            return
        }

        if (SensibillSDK.getState() === CoreState.INITIALIZED) {
            onInternalIdReceived(userContainer.integrationUserInternalId)
        } else {
            receiptsHandlerFragment.applyBaseInfo(IntegrationUserTokenInfoObj(PrefsStore.getStringOr("RECEIPT_ACCESS_TOKEN", null)), false)
        }
    }

    /**
     * Closes the screen for every finish reason without inspecting it.
     */
    override fun onRequestFinish(uiFinishReason: UiFinishReason) {
        finish()
    }

    override fun onDisplayNetworkError(showRetry: Boolean) {
        // replace removes every fragment in the SDK frame, including the one tagged
        // RECEIPTS_FRAGMENT_TAG, so a later showSensibillFragment call adds a new WebUiFragment
        // instead of returning early.
        supportFragmentManager.beginTransaction().replace(
                R.id.receipts_sensibill_fragment_frame,
                WebUiNetworkErrorFragment(),
                "RECEIPTS_ERROR_TAG"
        ).commit()
    }

    override fun setLoadingVisibility(visibility: Int) {
        // The handler frame doubles as the loading area; if the view is absent, the call does
        // nothing.
        findViewById<View>(R.id.receipts_handler_frame)?.visibility = visibility
    }

    override fun setContentVisibility(visibility: Int) {
        findViewById<View>(R.id.receipts_sensibill_fragment_frame)?.visibility = visibility
    }

    /**
     * Called from onResume, from the STARTED branch and from ReceiptsStartupListener; the tag
     * check below keeps repeated calls from stacking WebUiFragment instances.
     */
    fun showSensibillFragment() {
        receiptsHandlerFragment.dismissDialog()
        setLoadingVisibility(View.GONE)
        setContentVisibility(View.VISIBLE)

        if (supportFragmentManager.findFragmentByTag("RECEIPTS_FRAGMENT_TAG") != null) return
        AppLogger.LogRecorder.log("Add Fragment to Activity")
        supportFragmentManager.beginTransaction()
                .add(
                        R.id.receipts_sensibill_fragment_frame,
                        WebUiFragment(),
                        "RECEIPTS_FRAGMENT_TAG"
                )
                .commit()
    }
}
