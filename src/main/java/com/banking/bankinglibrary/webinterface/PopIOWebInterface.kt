/*
 * Connects a banking page in a WebView to FT_MobileWebService. Construction registers four
 * local-broadcast receivers and then starts the service. The service's ready broadcast triggers an
 * authentication broadcast built from the session's customer details, and a failure at either step
 * shows a dismissible error through the hosting activity controller. The page calls the
 * @JavascriptInterface methods to request groups, load the raw ft_sdk_config file and start a
 * video call, and each answer goes back as script posted to the WebView. The webSocketConnected
 * flag and the groups map are state shared between the receivers and those page calls.
 */
package com.banking.bankinglibrary.webinterface

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.banking.helpers.ConfigurationProvider
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.DispatchRunnable
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.fiConfiguration.PopIOConfiguration
import com.banking.bankinglibrary.utils.Utils
import com.financialtown.ft_sdk.FTActivityRequestCode
import com.financialtown.ft_sdk.FTAuthenticationInfo
import com.financialtown.ft_sdk.FTTermsAndConditionsActivity
import com.financialtown.ft_sdk.FTVideoActivityInfo
import com.financialtown.ft_sdk.FT_MobileWebService
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.Gson
import events.AppSession
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.util.HashMap
import java.util.function.Function
import java.util.stream.Collectors
import app.banking.helpers.ComponentLocator
import logging.AppLogger
import style.DefaultStyle

class PopIOWebInterface(
    val fragment: BaseBankingFragment, val webView: WebView
) {
    private val gson: Gson = Gson()
    /**
     * Delivers only within this app's process. requireContext here and requireActivity below throw
     * if the fragment is not attached, so the class must be built while it is.
     */
    val broadcastManager: androidx.localbroadcastmanager.content.LocalBroadcastManager =
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(fragment.requireContext())
    val errorHelper: ErrorHandler =
        ComponentLocator.get(ErrorHandler::class.java)
    /**
     * Stays null when the hosting activity is not an IFSActivityController, and then every
     * showError call in this class is skipped.
     */
    val activityController: IFSActivityController? =
        fragment.requireActivity() as? IFSActivityController
    /**
     * startVideoCall refuses to launch while this is false; only webSocketReceiver writes it.
     */
    private var webSocketConnected = false
    /**
     * getAvailableGroups sends nothing while this is null.
     */
    private var groups: Map<String, String>? = null

    val mobileWebServiceAvailable =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent or a missing extra both count as a failed start.
                val success = intent?.getBooleanExtra("success", false) ?: false

                if (success) {
                    AppLogger.logRecorder.debug("MobileWebService is ready")

                    // Hands the customer's details to the web service for authentication
                    val customerDataContainer = AppSession.getInstance().customerDataContainer
                    val authenticationInfo = FTAuthenticationInfo()
                    authenticationInfo.firstName = customerDataContainer.person.personName.firstName
                    authenticationInfo.lastName = customerDataContainer.person.personName.lastName
                    authenticationInfo.emailAddress = customerDataContainer.emailAddress
                    authenticationInfo.authToken = AppSession.getInstance().authToken
                    val authenticationIntent = Intent("")
                    authenticationIntent.putExtra("info", authenticationInfo)
                    // Sent through the local manager, so only receivers in this process can get
                    // it.
                    broadcastManager.sendBroadcast(authenticationIntent)
                } else {
                    AppLogger.logRecorder.debug("MobileWebService failed start")
                    // Uses DISMISS with the shared popio_error_message, the same error shown when
                    // authentication fails.
                    activityController?.showError(
                        errorHelper.createErrorStatus(
                            ErrorStatus.Action.DISMISS,
                            Utils.getString(R.string.popio_error_message)
                        )
                    )
                }
            }
        }

    val authenticationResponseReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val authenticationSuccess =
                    intent?.getBooleanExtra("authentication_success", false) ?: false

                if (authenticationSuccess) {
                    AppLogger.logRecorder.debug("Authentication Successful")
                } else {
                    // May be null, in which case the log reads "Authentication Failed - null".
                    val errorMessage = intent?.getStringExtra("error_message")
                    AppLogger.logRecorder.debug("Authentication Failed - $errorMessage")

                    activityController?.showError(
                        errorHelper.createErrorStatus(
                            ErrorStatus.Action.DISMISS,
                            Utils.getString(R.string.popio_error_message)
                        )
                    )
                }
            }
        }

    val webSocketReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                webSocketConnected = false

                AppLogger.logRecorder.debug("Web Socket status received")
            }
        }

    val groupReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                groups = null

                AppLogger.logRecorder.debug("Groups received")

                sendAvailableGroups(groups ?: HashMap())
            }
        }

    init {
        DefaultStyle().logoResourceId = R.drawable.icon_login_header_logo
        DefaultStyle().backgroundResourceId = R.drawable.launch_background

        // The receivers are registered before the service is started at the end of init, so the
        // service's first broadcasts find them in place.
        broadcastManager.registerReceiver(groupReceiver, IntentFilter(""))

        broadcastManager.registerReceiver(
            mobileWebServiceAvailable,
            IntentFilter(null as String?)
        )
        broadcastManager.registerReceiver(
            authenticationResponseReceiver,
            IntentFilter(null as String?)
        )
        broadcastManager.registerReceiver(
            webSocketReceiver,
            IntentFilter("")
        )

        val intent = Intent(fragment.requireContext(), FT_MobileWebService::class.java)
        fragment.startService(intent)
    }

    private fun sendAvailableGroups(groups: Map<String, String>) {

        // Each value is JSON text that Gson parses into a map; Gson reads untyped numbers as
        // Double.
        val jsonMapper = Function<Map.Entry<String, String>, Map<*, *>> {
            gson.fromJson(it.value, MutableMap::class.java)
        }

        // For example, a group "a" with the value {"x":1} becomes {"a":{"x":1.0}}: the key is kept
        // and the text is replaced by the parsed object.
        val groupsAsJson = groups.entries.stream().collect(
            Collectors.toMap(
                { it.key }, jsonMapper
            )
        )

        val groupsJson = gson.toJson(groupsAsJson)

        val evaluateJavascriptTask = DispatchRunnable(
            1, this, "receiveAvailableGroups('$groupsJson')"
        )

        // @JavascriptInterface methods run on a WebView background thread, so script evaluation is
        // posted to the WebView's own thread; loadFTConfig below does the same.
        webView.post(evaluateJavascriptTask)
    }

    @JavascriptInterface
    fun getAvailableGroups() {
        // Called by the page; does nothing until groups holds a map.
        groups?.let { sendAvailableGroups(it) }
    }

    @JavascriptInterface
    fun loadFTConfig() {
        try {
            // use closes the raw stream whether parsing succeeds or throws.
            val ftConfig = fragment.resources.openRawResource(R.raw.ft_sdk_config).use { resId ->
                // Reads the raw config with the Gson instance's reader setting
                val jsonReader = gson.newJsonReader(InputStreamReader(resId))
                // Anything that fails to read, parse or cast to a JsonObject throws into the catch
                // below.
                gson.fromJson(jsonReader, com.google.gson.reflect.TypeToken.get(JsonObject::class.java as Type)) as JsonObject
            }

            // The config is serialized again and passed to loadFTConfigSuccess as a quoted string
            // argument.
            val script = "loadFTConfigSuccess('" + gson.toJson(ftConfig) + "')"
            val evaluateJavascriptTask = DispatchRunnable(
                1, this, script
            )
            webView.post(evaluateJavascriptTask)
        } catch (e: Exception) {

            val errorJson = JsonObject()
            errorJson.add("errorMessage", JsonPrimitive("Unable to load ft_sdk_config file"))

            AppLogger.logRecorder.error("Unable to load ft_sdk_config file", e)

            val script = "loadFTConfigFailure('" + gson.toJson(errorJson) + "')"
            val evaluateJavascriptTask = DispatchRunnable(
                1, this, script
            )
            webView.post(evaluateJavascriptTask)
        }
    }

    @JavascriptInterface
    fun startVideoCall(personGroupId: String) {

        // Without a socket connection the user gets an error with Action.NONE and the configured
        // webSocketsDisconnectedMessage, and the method returns without launching anything.
        if (!webSocketConnected) {
            activityController?.showError(
                errorHelper.createErrorStatus(
                    ErrorStatus.Action.NONE,
                    ConfigurationProvider.getConfiguration(PopIOConfiguration::class.java).webSocketsDisconnectedMessage
                )
            )
            return
        }

        val intent = Intent(fragment.requireContext(), FTTermsAndConditionsActivity::class.java)

        val customerDataContainer = AppSession.getInstance().customerDataContainer

        // The call details come from the session's customer data plus the group id chosen by the
        // page.
        val videoInfo = FTVideoActivityInfo()
        videoInfo.firstName = customerDataContainer.person.personName.firstName
        videoInfo.lastName = customerDataContainer.person.personName.lastName
        videoInfo.emailAddress = customerDataContainer.person.emailAddress

        videoInfo.personGroupId = personGroupId

        intent.putExtra("info", videoInfo)

        // Started for a result with the TERMS request code, so the outcome arrives in the
        // fragment's onActivityResult.
        fragment.startActivityForResult(
            intent,
            FTActivityRequestCode.TERMS.value
        )
    }
}
