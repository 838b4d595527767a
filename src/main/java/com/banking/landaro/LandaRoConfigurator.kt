/*
 * Connects the card-management SDK to the host banking app. setupCardApp fetches session tokens
 * through GetOnDotInfoCommand and, on success, builds and initializes the SDK configuration.
 * launchWithSsoPayload fetches a fresh subscriber reference and SSO payload for each launch and
 * opens the SDK screens. Setup must have succeeded before a launch; otherwise the launch reports
 * an error and, if the earlier fetch failed, starts setup again. The object holds state that
 * CardAppLaunchHandler also reads: the UI listener, and a pending notification that switches a
 * launch to the notification entry point.
 */
package com.banking.landaro

import callbacks.FilePathBuilder
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcelable
import android.provider.Settings
import app.banking.helpers.SessionTimer
import app.theme.ColorResources
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.activities.XSellActivity
import com.banking.bankinglibrary.notifications.ns.NSCoordinator
import com.banking.bankinglibrary.services.LogoutService
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.GetOnDotInfoCommand
import com.banking.core.models.response.ResponseDataList
import com.beltera.mcs.sdk.CardAppBrandingConfiguration
import com.beltera.mcs.sdk.CardAppConfiguration
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration
import com.beltera.mcs.sdk.CardAppDeviceConfiguration
import com.beltera.mcs.sdk.CardAppNotificationData
import com.beltera.mcs.sdk.CardAppSDK
import com.beltera.mcs.sdk.CardAppServerConfiguration
import com.beltera.mcs.sdk.CardAppUserConfiguration
import java.nio.charset.Charset
import java.util.UUID

/**
 * As a singleton, its fields are process-wide and shared by every caller; only getDeviceUniqueId
 * takes a lock.
 */
object LandaRoConfigurator {

    /**
     * Set by the host screen; every use goes through ?., so while it is null, errors, progress
     * hiding and fragment attachment are silently dropped.
     */
    var listener: LandaRoListener? = null
    /**
     * When non-null at launch time, launchWithSsoPayload opens the SDK through
     * launchForNotification with this data; CardAppLaunchHandler clears it once the launch
     * completes or fails, so it applies to a single launch.
     */
    var pendingNotification: CardAppNotificationData? = null
    var sessionActive: Boolean = false
    /**
     * Holds the application only after setup's token fetch failed; launchWithSsoPayload takes it,
     * clears it and reruns setup once, so a second failure must store it again before another
     * retry can happen.
     */
    private var retrySetupApplication: Application? = null

    /**
     * Callback surface into the host UI, used both by this object and by CardAppLaunchHandler.
     */
    interface LandaRoListener {
        /**
         * Receives the SDK's CardAppScreenParams as a Parcelable so the host can place the SDK
         * fragment in its own layout.
         */
        fun attachFragment(params: Parcelable)
        /**
         * Called only after the launch fetch succeeds, just before the SDK is launched.
         */
        fun hideProgress()
        /**
         * Receives the server's error message, the network-error string, or the try-again title
         * when the SDK is not ready.
         */
        fun showError(message: String)
    }

    /**
     * The SDK is initialized only after a successful token fetch. A disabled flag, a failed fetch
     * or a missing Maps key all leave it uninitialized, and
     * launchWithSsoPayload then reports an error. After a failed fetch it also runs setup again.
     */
    fun setupCardApp(hostApplication: Application) {
        // Reading the feature flag can throw; any exception counts as disabled, and setup then
        // does nothing.
        val isLandaRoEnabled = try {
            Utils.getBoolean(com.banking.bankinglibrary.R.bool.card_hub_enabled)
        } catch (e: Exception) {
            false
        }
        if (!isLandaRoEnabled) return

        // This context is also captured by renewSession's fetch, which can run long after this
        // call returns.
        val context = hostApplication.applicationContext
        // On success, the response supplies the app token, FI token and server domain, and the
        // Maps key comes from the manifest's com.google.android.geo.API_KEY metadata; a null or
        // empty key returns without initializing. The endpoint is the domain plus "/fiserver", so
        // domain "d" gives "d/fiserver", and a missing push token is sent as an empty string. The
        // ADA branding uses the same color calls as the standard branding, and each dark-mode
        // color repeats its light counterpart. The launch handler and navigation type are set
        // before initialize, and the session listener is attached right after it.
        GetOnDotInfoCommand(context, SessionResponseHandler(
            onSuccess = { response ->
                val appToken = response.appToken
                val fiToken = response.fiToken
                val domain = response.domain
                val googleKey = hostApplication.packageManager
                    .getApplicationInfo(hostApplication.packageName, PackageManager.GET_META_DATA)
                    .metaData.getString("com.google.android.geo.API_KEY")
                if (googleKey == null || googleKey.isEmpty()) return@SessionResponseHandler

                val deviceId = getDeviceUniqueId(hostApplication)

                val deploymentConfig = CardAppDeploymentConfiguration.builder()
                    .appToken(appToken)
                    .fiToken(fiToken)
                    .deploymentToken(hostApplication.getString(R.string.app_token))
                    .googleAPIKey(googleKey)
                    .build()

                val serverConfig = CardAppServerConfiguration.builder()
                    .endPoint("$domain/fiserver")
                    .disableSSL(false)
                    .publicKeys(null)
                    .build()

                val fcmToken = NSCoordinator.getPushToken() ?: ""
                val deviceConfig = CardAppDeviceConfiguration.builder()
                    .appIcon(R.drawable.icon)
                    .deviceUniqueId(deviceId)
                    .pushNotificationToken(fcmToken)
                    .build()

                val lightBranding = CardAppBrandingConfiguration.builder()
                    .titleTextColor(toHexColor(ColorResources.getPrimaryTextColor()))
                    .primaryButtonTextColor(toHexColor(ColorResources.getButtonTextColor()))
                    .primaryButtonBackgroundColor(toHexColor(ColorResources.getButtonColor()))
                    .hyperLinkTextColor(toHexColor(ColorResources.getSecondaryTextColor()))
                    .separatorLineBackgroundColor(toHexColor(ColorResources.getSectionHeaderColor()))
                    .editTextBoxColor(toHexColor(ColorResources.getSecondaryTextColor()))
                    .appIconImageColor(toHexColor(ColorResources.getPrimaryColor()))
                    .secondaryAnchorHeaderTextColor(toHexColor(ColorResources.getSecondaryTextColor()))
                    .secondaryAnchorHeaderBackgroundColor(toHexColor(ColorResources.getSecondaryColor()))
                    .pageTitleTextColor(toHexColor(ColorResources.getActionBarTextColor()))
                    .titleBackgroundColor(toHexColor(ColorResources.getActionBarColor()))
                    .titleTextColorDarkMode(toHexColor(ColorResources.getPrimaryTextColor()))
                    .primaryButtonTextColorDarkMode(toHexColor(ColorResources.getButtonTextColor()))
                    .primaryButtonBackgroundColorDarkMode(toHexColor(ColorResources.getButtonColor()))
                    .hyperLinkTextColorDarkMode(toHexColor(ColorResources.getSecondaryTextColor()))
                    .separatorLineBackgroundColorDarkMode(toHexColor(ColorResources.getSectionHeaderColor()))
                    .editTextBoxColorDarkMode(toHexColor(ColorResources.getSecondaryTextColor()))
                    .appIconImageColorDarkMode(toHexColor(ColorResources.getPrimaryColor()))
                    .secondaryAnchorHeaderTextColorDarkMode(toHexColor(ColorResources.getSecondaryTextColor()))
                    .secondaryAnchorHeaderBackgroundColorDarkMode(toHexColor(ColorResources.getSecondaryColor()))
                    .pageTitleTextColorDarkMode(toHexColor(ColorResources.getActionBarTextColor()))
                    .titleBackgroundColorDarkMode(toHexColor(ColorResources.getActionBarColor()))
                    .build()

                val adaLightBranding = CardAppBrandingConfiguration.builder()
                    .titleTextColor(toHexColor(ColorResources.getPrimaryTextColor()))
                    .primaryButtonTextColor(toHexColor(ColorResources.getButtonTextColor()))
                    .primaryButtonBackgroundColor(toHexColor(ColorResources.getButtonColor()))
                    .hyperLinkTextColor(toHexColor(ColorResources.getSecondaryTextColor()))
                    .separatorLineBackgroundColor(toHexColor(ColorResources.getSectionHeaderColor()))
                    .editTextBoxColor(toHexColor(ColorResources.getSecondaryTextColor()))
                    .appIconImageColor(toHexColor(ColorResources.getPrimaryColor()))
                    .secondaryAnchorHeaderTextColor(toHexColor(ColorResources.getSecondaryTextColor()))
                    .secondaryAnchorHeaderBackgroundColor(toHexColor(ColorResources.getSecondaryColor()))
                    .pageTitleTextColor(toHexColor(ColorResources.getActionBarTextColor()))
                    .titleBackgroundColor(toHexColor(ColorResources.getActionBarColor()))
                    .titleTextColorDarkMode(toHexColor(ColorResources.getPrimaryTextColor()))
                    .primaryButtonTextColorDarkMode(toHexColor(ColorResources.getButtonTextColor()))
                    .primaryButtonBackgroundColorDarkMode(toHexColor(ColorResources.getButtonColor()))
                    .hyperLinkTextColorDarkMode(toHexColor(ColorResources.getSecondaryTextColor()))
                    .separatorLineBackgroundColorDarkMode(toHexColor(ColorResources.getSectionHeaderColor()))
                    .editTextBoxColorDarkMode(toHexColor(ColorResources.getSecondaryTextColor()))
                    .appIconImageColorDarkMode(toHexColor(ColorResources.getPrimaryColor()))
                    .secondaryAnchorHeaderTextColorDarkMode(toHexColor(ColorResources.getSecondaryTextColor()))
                    .secondaryAnchorHeaderBackgroundColorDarkMode(toHexColor(ColorResources.getSecondaryColor()))
                    .pageTitleTextColorDarkMode(toHexColor(ColorResources.getActionBarTextColor()))
                    .titleBackgroundColorDarkMode(toHexColor(ColorResources.getActionBarColor()))
                    .build()

                val appConfig = CardAppConfiguration.builder(hostApplication)
                    .deploymentConfiguration(deploymentConfig)
                    .serverConfiguration(serverConfig)
                    .deviceConfiguration(deviceConfig)
                    .appBranding(lightBranding)
                    .appADABranding(adaLightBranding)
                    .isMultiUserModeEnabled(true)
                    .build()

                CardAppSDK.setCardAppLaunchListener(CardAppLaunchHandler(hostApplication))
                CardAppSDK.setNavigationType(0)
                // The result needs no handling here: launchWithSsoPayload checks that the SDK is ready.
                CardAppSDK.initialize(hostApplication, appConfig, CardAppSDK.Callback { })
                CardAppSDK.getInstance().setSessionListener(object : CardAppSDK.CardAppSessionListener {
                    // When the SDK reports its session expired, the user is sent back to login or
                    // cross-sell instead of staying in the SDK screens.
                    override fun onSessionTimeout() {
                        restartToLoginOrXSell(hostApplication)
                    }

                    // Fetches a fresh SSO payload, hands the new user configuration to the SDK
                    // callback, and only then resets the host timer, so both sessions restart
                    // together. On error the callback is never called; only the listener shows a
                    // message.
                    override fun renewSession(callback: CardAppSDK.OnCardAppSessionCreationCallback) {
                        GetOnDotInfoCommand(context, SessionResponseHandler(
                            onSuccess = { response ->
                                val user = response.responseDataList[0] as ResponseDataList
                                val userConfig = createUserConfiguration(user.subscriberReferenceId, user.ssoPayload)
                                callback.onSessionCreated(userConfig)
                                SessionTimer.getInstance().resetTimer()
                            },
                            onError = { data ->
                                listener?.let {
                                    // Falls back to the network-error string when the server sends
                                    // no message.
                                    it.showError(data.message ?: hostApplication.getString(R.string.no_data_network_error))
                                }
                            }
                        )).execute()
                    }

                    // Activity inside the SDK counts as host activity, which keeps the host
                    // session timer from expiring while the SDK is in use.
                    override fun updateHostAppSessionTime() {
                        SessionTimer.getInstance().resetTimer()
                    }
                })
            },
            onError = { retrySetupApplication = hostApplication }
        )).execute()
    }

    /**
     * Each launch fetches its own user credentials instead of reusing setup's response. After the
     * fetch, the order is: device update, hide progress, start the timer, then launch.
     */
    fun launchWithSsoPayload(context: Context) {
        // A null result and a thrown exception from getInstance both count as not ready, so a
        // launch without a successful setup never reaches the fetch.
        val sdkReady = try {
            CardAppSDK.getInstance() != null
        } catch (e: Exception) {
            false
        }

        if (!sdkReady) {
            // It is cleared before setupCardApp runs, so one tap triggers at most one retry. The
            // retry is asynchronous, so this launch still shows the error and the user must try
            // again.
            retrySetupApplication?.let {
                retrySetupApplication = null
                setupCardApp(it)
            }
            listener?.let { it.showError(context.getString(R.string.no_data_try_again_title)) }
            return
        }

        // Only the first entry of responseDataList is read as the user; its subscriber reference
        // and SSO payload become the CardAppUserConfiguration.
        GetOnDotInfoCommand(context, SessionResponseHandler(
            onSuccess = { response ->
                val user = response.responseDataList[0] as ResponseDataList
                val userConfig = createUserConfiguration(user.subscriberReferenceId, user.ssoPayload)

                val fcmToken = NSCoordinator.getPushToken()
                if (fcmToken != null) {
                    // The device configuration is resent only when a push token exists, which lets
                    // a token that was missing at setup, where an empty string was sent, reach the
                    // SDK.
                    val deviceConfig = CardAppDeviceConfiguration.builder()
                        .appIcon(R.drawable.icon)
                        .deviceUniqueId(getDeviceUniqueId(context))
                        .pushNotificationToken(fcmToken)
                        .build()
                    CardAppSDK.getInstance().updateDevice(context, deviceConfig, FilePathBuilder())
                }

                listener?.hideProgress()
                SessionTimer.getInstance().startTimer()

                val notification = pendingNotification
                if (notification != null) {
                    // pendingNotification was read once into a local, so the null check and this
                    // call see the same value.
                    CardAppSDK.getInstance().launchForNotification(context, userConfig, notification)
                } else {
                    CardAppSDK.getInstance().launch(context, userConfig)
                }
            },
            onError = { data ->
                listener?.let { it.showError(data.message ?: context.getString(R.string.no_data_network_error)) }
            }
        )).execute()
    }

    /**
     * Shared by launch and session renewal, so both build user configurations the same way.
     */
    fun createUserConfiguration(referenceId: String, ssoPayload: String): CardAppUserConfiguration {
        return CardAppUserConfiguration.builder()
            .subscriberReferenceId(referenceId)
            .ssoPayload(ssoPayload)
            .build()
    }

    /**
     * Writes the whole ARGB int as lowercase unsigned hex with alpha first; opaque black,
     * 0xFF000000, becomes "#ff000000".
     */
    fun toHexColor(color: Int): String {
        return "#${Integer.toHexString(color)}"
    }

    /**
     * Both branches clear the activities above the target and add FLAG_ACTIVITY_NEW_TASK, which
     * starting an activity from an Application context requires. The login branch starts
     * LogoutService first.
     */
    fun restartToLoginOrXSell(hostApplication: Application) {
        if (Utils.isXSellFlow()) {
            val intent = Intent(hostApplication, XSellActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("keyRestartGroup", true)
            hostApplication.startActivity(intent)
        } else {
            hostApplication.startService(Intent(hostApplication, LogoutService::class.java))
            val intent = Intent(hostApplication, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("keyRestartGroup", true)
            hostApplication.startActivity(intent)
        }
    }

    @Synchronized
    fun getDeviceUniqueId(context: Context): String {
        // "android_id" is the key behind Settings.Secure.ANDROID_ID.
        val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
        // A name-based UUID built from the UTF-8 bytes of the Android ID, so the same ID always
        // yields the same UUID string across calls.
        return UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8"))).toString()
    }
}
