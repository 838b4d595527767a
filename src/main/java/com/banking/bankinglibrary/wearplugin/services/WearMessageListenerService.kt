/*
 * Receives messages from the paired watch and answers them, choosing the branch by the message
 * path, compared case-insensitively: a handshake, a permission request, a balance request or a
 * transaction request. Each feature request first checks the quick-balance settings and the stored
 * wear permission flag. When a check fails, it replies with an error payload on "/setPermission"
 * or "/sendError". The handshake flag is shared between onMessageReceived and handleMessage and is
 * guarded by the service's own lock. Balance and token work goes to WearDataSender and
 * QuickBalanceManager, and WearAuthCallback receives the token result.
 */
package com.banking.bankinglibrary.wearplugin.services

import android.content.Intent
import android.os.Message
import com.banking.apigeeconnectionmodule.api.ApigeeConnection
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.interfaces.NetworkEventListener
import com.banking.bankinglibrary.services.UnSecuredConfigService
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import app.banking.helpers.PrefsStore
import app.wear.sync.WearDataSender
import events.AppSession
import logging.AppLogger
import network.RequestParams
import tracking.AnalyticsTracker
import callbacks.MessageCallback

/**
 * Implements MessageCallback so the ping branch can register this object with the session for the
 * handshake.
 */
class WearMessageListenerService() : WearableListenerService(), MessageCallback, NetworkEventListener {
    /**
     * Starts false for each service instance; only handleMessage sets it, and nothing in this
     * class resets it.
     */
    private var handshakeDone = false
    private val sessionManager = AppSession.getInstance()
    /**
     * Runs as the MessageCallback registered in the ping branch; after it runs, a later ping skips
     * the handshake and goes straight to the permission status.
     */
    override fun handleMessage(msg: Message) {
        synchronized(this) {
            handshakeDone = true
        }
        WearDataSender.WearMessenger.sendPermissionStatus()
    }

    override fun onIdle(msg: Message) {}

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)
        // Decoded as UTF-8 only for the log lines below; the branches read messageEvent.data
        // themselves.
        val dataRecevied = String(messageEvent.data, charset = Charsets.UTF_8)
        AppLogger.d("Message Received in MobileMessageListenerService $dataRecevied")
        AppLogger.d("Path Received in MobileMessageListenerService ${messageEvent.path}")
        when {
            messageEvent.path.equals("/ping", ignoreCase = true) -> {
                // Reads the flag under the same lock that handleMessage writes it with, so a
                // handshake finished on another thread is seen here.
                if (!synchronized(this) { handshakeDone }) {
                    // Registration comes before the service start, so this object is already
                    // listening when the service begins.
                    sessionManager.registerListener(AppConstants.Handshake, this)

                    val serv = Intent(this, UnSecuredConfigService::class.java)

                    // Start the service
                    startService(serv)
                }else{
                    // Once the handshake is done, the watch gets the permission status right away
                    // and no service is started.
                    WearDataSender.WearMessenger.sendPermissionStatus()
                }
            }
            messageEvent.path.equals("/setPermission", ignoreCase = true) -> {
                AppLogger.d("Set Permission")
                // Both settings must be on; otherwise the reply is payload 10 on "/setPermission".
                if (QuickBalanceManager.isQuickBalanceEnabledInSettings() && QuickBalanceManager.isWearEnabled()) {
                    // The permission flag is stored before the token check, so it stays set even
                    // when the later steps send an error.
                    PrefsStore.putBoolean("isWearPermissionEnabled",true)
                    // A stored, non-empty token lets the balance be requested at once, skipping
                    // registration and token fetching.
                    if (PrefsStore.containsKey("qb_oauth_token") && PrefsStore.getString("qb_oauth_token") != null && !PrefsStore.getString("qb_oauth_token").isEmpty()) {
                        WearDataSender.WearMessenger.requestBalance( this)
                        return
                    }
                    // Without a stored token, only a registered device goes on to fetch one; an
                    // unregistered device gets payload 3 on "/sendError".
                    if (AppSession.getInstance().isDeviceRegistered) {
                        // The callback is set before fetchQuickBalances so that the token result
                        // reaches WearAuthCallback, which requests the balance on code 0 or sends
                        // an error on code 1.
                        QuickBalanceManager.getInstance().tokenCallback =
                            WearAuthCallback(this)
                        QuickBalanceManager.saveQuickBalanceGuid()
                        QuickBalanceManager.getInstance().fetchQuickBalances()
                        QuickBalanceManager.saveRegDDState()
                    } else WearDataSender.WearMessenger.sendMessage(
                        "/sendError",
                        ApigeeConnectionFactory.toErrorPayload(3),
                    )
                } else {
                    WearDataSender.WearMessenger.sendMessage(
                        "/setPermission",
                        ApigeeConnectionFactory.toErrorPayload(10),
                    )
                }
            }
            messageEvent.path.equals("/getBalance", ignoreCase = true) -> {
                AppLogger.d("Mobile-Wear WEAR_GET_BALANCE")
                if (QuickBalanceManager.isQuickBalanceEnabledInSettings() && QuickBalanceManager.isWearEnabled()) {
                    // Permission counts only if the flag exists and is true; a missing flag is
                    // treated like a refusal and answered with payload 9.
                    if (PrefsStore.containsKey("isWearPermissionEnabled") && PrefsStore.getBoolean("isWearPermissionEnabled")) {
                        AppLogger.d("2. came here")
                        WearDataSender.WearMessenger.requestBalance(this)
                    } else {
                        AppLogger.d("3. came here")
                        WearDataSender.WearMessenger.sendMessage(
                            "/setPermission",
                            ApigeeConnectionFactory.toErrorPayload(9),
                        )
                    }
                } else {
                    AppLogger.d("1. came here")
                    WearDataSender.WearMessenger.sendMessage(
                        "/setPermission",
                        ApigeeConnectionFactory.toErrorPayload(10),
                    )
                }
            }
            // Needs the transactions setting on, as well as the two checks the balance branch
            // uses.
            messageEvent.path.equals("/getTransaction", ignoreCase = true) -> {
                if (QuickBalanceManager.isQuickBalanceEnabledInSettings() && QuickBalanceManager.isQuickBalanceTransactionsEnabled() && QuickBalanceManager.isWearEnabled()) {
                    // The message payload carries the account id as text; String(ByteArray)
                    // decodes it as UTF-8.
                    val accountId = messageEvent.data?.let { String(it) }
                    // A missing or empty id ends handling with no reply to the watch.
                    if (accountId.isNullOrEmpty()) return
                    if (PrefsStore.containsKey("isWearPermissionEnabled") && PrefsStore.getBoolean("isWearPermissionEnabled")) {
                        AppLogger.d("Mobile-Wear WEAR_GET_TRANSACTION")
                        AnalyticsTracker.trackEvent(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_TRANSACTION)
                        AppLogger.d("getTransaction for account Id: $accountId")

                        if (accountId.isNullOrEmpty()) {
                            AppLogger.d("getTransaction for account Id: $accountId")
                            return
                        }

                        val sslContext = Utils.getSslContext()
                        val hostNameVerifier = Utils.getHostNameVerifier()
                        Utils.getHostNameVerifier()
                        // Bundles the SSL context and host name verifier from Utils for the
                        // request.
                        val handShakeData = RequestParams(sslContext, hostNameVerifier)

                        // The format resource is filled with the fiid, the stored qb_enabled_id
                        // and the account id, in that order, and the result is then passed through
                        // Utils.buildUrl.
                        var transactionsPreServerRequestUrl = Utils.getFormattedString(
                                R.string.oauth2_base_get_transaction_details_url,
                                Utils.getString(R.string.fiid),
                                PrefsStore.getString("qb_enabled_id"),
                                accountId
                            )

                        transactionsPreServerRequestUrl = Utils.buildUrl(transactionsPreServerRequestUrl)

                        try {
                            val quickBalanceMode = QuickBalanceManager.getQuickBalanceMode()
                            // A FAILURE return or an exception is reported back, as response 1 on
                            // "/sendError". Exceptions are also logged.
                            val response = ApigeeConnectionFactory.create(
                                    Utils.appContext,
                                    quickBalanceMode
                                )
                                .getTransactionDetails(
                                    this,
                                    handShakeData,
                                    PrefsStore.getString("qb_oauth_token"),
                                    transactionsPreServerRequestUrl,
                                    Utils.getString(R.string.fiid),
                                    PrefsStore.getString("qb_enabled_id"),
                                    Utils.getAppTypeValue(
                                        AppConstants.AppType.WEAR
                                    )
                                )
                            // Only a FAILURE return is answered here; any other return value sends
                            // nothing from this method.
                            if (response == ApigeeConnection.ReturnType.FAILURE) {
                                WearDataSender.WearMessenger.sendMessage(
                                    "/sendError",
                                    ApigeeConnectionFactory.toErrorPayload(
                                        1
                                    ),
                                )
                            }
                        } catch (e: Exception) {
                            AppLogger.d("getTransaction exception : $e")
                            WearDataSender.WearMessenger.sendMessage(
                                "/sendError",
                                ApigeeConnectionFactory.toErrorPayload(
                                    1
                                ),
                            )
                        }
                    } else {
                        WearDataSender.WearMessenger.sendMessage(
                            "/setPermission",
                            ApigeeConnectionFactory.toErrorPayload(9),
                        )
                    }
                } else {
                    WearDataSender.WearMessenger.sendMessage(
                        "/setPermission",
                        ApigeeConnectionFactory.toErrorPayload(10),
                    )
                }
            }
            else -> {
                // Any unrecognised path is answered with payload 6 on "/setPermission".
                WearDataSender.WearMessenger.sendMessage(
                    "/setPermission",
                    ApigeeConnectionFactory.toErrorPayload(6),
                )
            }
        }
    }
    companion object {
        const val DEFAULT_CODE = 0
    }
}
