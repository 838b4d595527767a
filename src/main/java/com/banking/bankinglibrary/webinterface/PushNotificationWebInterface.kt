package com.banking.bankinglibrary.webinterface

import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.banking.bankinglibrary.notifications.ns.DeleteDestinationTask
import com.banking.bankinglibrary.notifications.ns.NSCoordinator
import com.banking.bankinglibrary.notifications.ns.NSCoordinator.NSEnum
import com.banking.bankinglibrary.notifications.ns.NSCoordinatorListener
import com.banking.bankinglibrary.utils.Utils
import events.AppSession
import app.fcm.FcmHelper
import logging.AppLogger
import app.subscriptions.SubscriptionManager

/**
 * The constructor registers this instance with the NSCoordinator singleton, so results of every NS
 * operation arrive here and are passed on to the page. It stays registered while the page's
 * WebView is attached to a window: detaching it, as when its screen is destroyed, unregisters it.
 */
class PushNotificationWebInterface(
    private val webView: WebView,
    private val context: Context,
) : NSCoordinatorListener {
    private val subscriptionManager: SubscriptionManager = SubscriptionManager()
    private val coordinator: NSCoordinator

    init {
        coordinator = NSCoordinator.getInstance()
        coordinator.addListener(this)
        webView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = coordinator.addListener(this@PushNotificationWebInterface)

            override fun onViewDetachedFromWindow(v: View) = coordinator.removeListener(this@PushNotificationWebInterface)
        })
    }

    /**
     * This method is called when push destination completes successfully.
     * State of the operation is determined based on NSEnum.
     *
     * @param operation operation that triggered callback.
     */
    override fun onSuccess(operation: NSEnum) {

        // Every operation except DELETE is reported as a register result.
        if (operation !== NSEnum.DELETE) {

            val device = FcmHelper.getDestinationId()

            val destination =
                NSCoordinator.getInstance().findDestination(device, NSCoordinator.getDeviceToken())

            // If the destination cannot be found then set to null.
            var result: String? = null
            if (destination != null) {
                // This is an object literal, not strict JSON, because keys are unquoted and values
                // single-quoted. It is placed into the script without surrounding quotes.
                result =
                    "{contactId: '${destination.contactId}',contactInfo: '${destination.contactInfo}',protocol: '${destination.protocol.mValue}'}"
            }

            sendRegisterResult(operation, result)
        } else {
            AppLogger.logRecorder.debug("deletePushDestination completed successfully")
            sendDeletePushResult(true)
        }
    }

    /**
     * This method is called when push destination completes with an error.
     * State of the operation is determined based on NSEnum.
     *
     * @param operation operation or test that triggered error.
     */
    override fun onError(operation: NSEnum) {

        if (operation !== NSEnum.DELETE) {
            sendRegisterError(operation)
        } else {
            AppLogger.logRecorder.error("deletePushDestination completed with an error")
            sendDeletePushResult(false)
        }
    }

    /**
     * Evaluates JavaScript on the register destination html page
     *
     * @param script the javascript to execute and evaluate on the html page
     */
    private fun evaluateScript(script: String) {
        webView.post { webView.evaluateJavascript(script, null) }
    }

    /**
     * Sends back the result of a delete push destination to the html page
     *
     * @param result the result of deleting a push destination
     */
    private fun sendDeletePushResult(result: Boolean) {
        val script = "deletePushDestinationComplete($result)"
        evaluateScript(script)
    }


    /**
     * This method is callback from JavaScript to delete push destinations
     */
    @JavascriptInterface
    fun deletePushDestination(destinationId: String) {
        // Only the device's own destination can be deleted, and any other id gets an immediate
        // false result.
        if (destinationId == FcmHelper.getDestinationId()) {
            if (FcmHelper.hasDestination()) {
                val device = FcmHelper.getDestinationId()
                val nsCoordinator = NSCoordinator.getInstance()
                val deleteTask = DeleteDestinationTask(device, nsCoordinator)
                // The old DELETE entry is removed before the new task is queued.
                nsCoordinator.operationResults.remove(NSEnum.DELETE)
                nsCoordinator.executor.execute(deleteTask)
            }
        } else {
            sendDeletePushResult(false)
        }
    }

    /**
     * Reports a failure while registering a push destination on the backend to the html page
     *
     * @param operation the failure that occurred
     */
    private fun sendRegisterError(operation: NSEnum) {
        // Uses the enum's toString, e.g. an UPDATE failure sends registerPushDestinationError('NS
        // Failure with tag UPDATE').
        val errorString = "NS Failure with tag $operation"

        AppLogger.logRecorder.error("registerPushDestination completed with an error: $errorString")

        val script = "registerPushDestinationError('$errorString')"
        evaluateScript(script)
    }

    /**
     * This method is callback for JavaScript code to handle successfully registered push destination
     *
     * @param operation the operation that was performed.
     * @param result    json result of registering or existing operations.
     */
    private fun sendRegisterResult(operation: NSEnum?, result: String?) {
        AppLogger.logRecorder.debug("registerPushDestination completed successfully: $operation")

        // The operation name is quoted but result is not, since result is already an object
        // literal or null. A null operation gives 'null'.
        val script = "registerPushDestinationResult('${operation?.name}', $result)"
        evaluateScript(script)
    }

    /**
     * Reports an existing push destination to the html page, or an update error
     * when there is none and no registration is pending.
     */
    private fun setupPushDestination() {

        AppLogger.logRecorder.debug("Setting up push destination for device...")

        // With a stored id the page is told EXISTING with null details. With no id and a
        // registration pending, nothing is sent from here.
        if (FcmHelper.hasDestination()) {
            // Destination already exists for device, take existing.
            AppLogger.logRecorder.debug("Push destination ${FcmHelper.getDestinationId()} already exists... ")
            sendRegisterResult(NSEnum.EXISTING, null)
        } else if (!FcmHelper.isRegistrationPending()) {
            sendRegisterError(NSEnum.UPDATE)
        }
    }

    /**
     * Removes the stored push destination when the page's list of destinations doesn't contain it.
     */
    @JavascriptInterface
    fun syncDestinations(destinations: Array<String>) {

        if (FcmHelper.hasDestination()) {
            // A stored id missing from the page's list is cleared locally. It is deleted on the
            // server only when the coordinator is initialized.
            if (!destinations.contains(FcmHelper.getDestinationId())) {
                val device = FcmHelper.getDestinationId()
                if (NSCoordinator.getInstance().isInitialized()) {
                    NSCoordinator.getInstance().client
                        ?.deleteDestination(device)
                }

                FcmHelper.clearUserFCMDestinationId()
            }
        }
    }

    /**
     * This method is callback for JavaScript code to register push destination
     */
    @JavascriptInterface
    fun registerPushDestination() {
        // With a device token, setup runs now. Otherwise FCM is enabled with a listener that holds
        // this interface.
        if (!Utils.isEmpty(NSCoordinator.getDeviceToken())) {
            setupPushDestination()
        } else {
            // No device token yet, so FCM gets enabled.
            AppLogger.logRecorder.debug("Device toke does not exist. Enabling FCM.")

            FcmHelper.enableFcm(
                context,
                BuyButtonListener(
                    this
                )
            )
        }
    }


    /**
     * This method is callback for JavaScript code to retrieve open pulsate state
     */
    @JavascriptInterface
    fun getPulsateStatus() {
        // "disabled" takes precedence, whether Pulsate is off for the app or for this session.
        val state: String = if (!Utils.isPulsateEnabled() || AppSession.getInstance().isPulsateDisabled) {
            "disabled"
        } else if (marketing.MarketingNotificationsProvider.getInstance().isMarketingPermissionGranted()) {
            "active"
        } else {
            "inactive"
        }

        evaluateScript("returnPulsateStatus('$state')")
    }

    /**
     * This method is callback for JavaScript code to set open pulsate
     */
    @JavascriptInterface
    fun togglePulsate(enabled: Boolean) {
        // The page gets the string 'true' or 'false' for whether the change was applied. When
        // Pulsate is off, enabled is ignored.
        if (Utils.isPulsateEnabled()) {
            marketing.MarketingNotificationsProvider.getInstance().setMarketingSettingEnabled(enabled)
            evaluateScript("togglePulsateComplete('true')")
        } else {
            evaluateScript("togglePulsateComplete('false')")
        }
    }
}
