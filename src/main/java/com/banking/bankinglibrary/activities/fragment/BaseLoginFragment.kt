package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import app.banking.helpers.ConfigurationProvider
import session.BioCatchSession
import biometric.login.FingerprintLoginFragment as BiometricLoginFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.activities.AdaptiveConversionActivity
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.activities.PasswordResetActivity
import com.banking.bankinglibrary.activities.PostLoginConditionsActivity
import com.banking.bankinglibrary.biocatch.BioCatchAction
import com.banking.bankinglibrary.biocatch.BioCatchContext
import com.banking.bankinglibrary.components.AppRatingsHelper
import com.banking.bankinglibrary.controller.BackStackActivity
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
import com.banking.bankinglibrary.model.request.beans.ChangePasswordInfoObj
import com.banking.bankinglibrary.services.LoginService
import com.banking.bankinglibrary.services.MFADummyService
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.BioCatchScoreCommand
import com.banking.core.models.request.BioCatchRequestBody
import com.banking.core.models.response.ErrorResponse
import com.biocatch.client.android.sdk.BioCatchClient
import events.AppSession
import app.banking.helpers.AccountNavigation
import app.banking.helpers.AppNameProvider
import helpers.PostLoginConditions
import app.banking.helpers.PrefsStore
import app.banking.helpers.SessionTimer
import com.banking.bankinglibrary.services.NetworkService
import routing.RouterInterface
import session.SessionListener
import java.util.Locale

/**
 * Base for login screens. It listens for session events, runs the post-login steps and maps login
 * error codes to dialogs or screens.
 */
abstract class BaseLoginFragment : BackStackActivity(), SessionListener {

    @JvmField
    val appSession: SessionTimer = SessionTimer.getInstance()
    var navigationHost: RouterInterface? = null

    /** Set by a login screen whose back key leaves the app. */
    @JvmField
    var doubleBackToExitEnabled = false

    /** False while a step of the sign-in flow waits for its answer. */
    @JvmField
    var loadComplete = true

    /** Whether the back key may leave the current step of the sign-in flow. */
    @JvmField
    var isBackAllowed = true

    /** Whether the loading dialog of the step is showing. */
    @JvmField
    var isLoadingVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // createdTime is a companion value set once, so every instance registers under the same
        // key.
        AppSession.getInstance().registerListener(createdTime, this)

        // Restore the pre-login state saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            // A bundle without the key yields false.
            isPreLogin = savedInstanceState.getBoolean("IS_PRE_LOGIN_KEY")
        }
    }

    override fun onResume() {
        // The flag is cleared before completeLogin runs, so a login deferred while stopped
        // completes once here and is not deferred again.
        if (pendingLogin) {
            pendingLogin = false
            completeLogin()
        }

        PrefsStore.putInt(R.drawable.icon_log, "currentSelectedMenuId")
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        //This is to persist the isPreLogin state,
        //which would be restored in onCreate.
        outState.putBoolean("IS_PRE_LOGIN_KEY", isPreLogin)
        // isPreLogin lives in the companion object and is lost when the process restarts; the
        // bundle carries it across.
        super.onSaveInstanceState(outState)
    }

    override fun clearSession() {
        stopMfaService(true)
        AppSession.getInstance().sessionData = null
        Utils.clearSessionData()
        resetState()
        super.clearSession()
    }

    /**
     * Forgets what the current step of the sign-in flow kept for its request; the steps that keep
     * state override it.
     */
    open fun resetState() {}

    /** Back goes through handleBackPress, which a step that asks before leaving overrides. */
    override fun onBackPressed(): Boolean {
        handleBackPress()
        return true
    }

    /** The answer to a change of password goes to handlePasswordUpdate. */
    override fun dispatchMessage(msg: Message) {
        if (msg.arg2 == ChangePasswordInfoObj.REQUEST_TYPE) {
            handlePasswordUpdate(msg)
        } else {
            super.dispatchMessage(msg)
        }
    }

    /** An error of a sign-in step: a dialog with its title, icon, message and one button. */
    fun setErrorStatusWithDetails(title: Int, button: Int, icon: Drawable?, message: String?) {
        dismissDialog()
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setIcon(icon)
            .setMessage(message)
            .setPositiveButton(button, null)
            .create()
            .show()
    }

    /* The steps of the second factor (MFA): the poll screen and the code entry. */

    /** A status of the second factor ("ACCEPTED", "INVALID", ...); the MFA steps act on it. */
    open fun handleMfaStatus(mfaStatus: String?) {}

    /** The request whose answer the MFA step waits for. */
    open fun setRequestId(requestId: Int) {}

    /** Stops listening for the status of the second factor. */
    open fun clearMfaStatus() {}

    /** Ends the flow when no answer is pending; asked after each poll of the status. */
    open fun checkPendingStatus() {}

    /** The request of the step was answered: the step is no longer loading. */
    open fun onRequestCompleted(requestId: Int) {
        loadComplete = true
        dismissDialog()
    }

    /**
     * False when the answer is the duplicate-number error of a new phone destination, which the
     * step has then shown itself; the add-channel step overrides it.
     */
    open fun checkDuplicateNumber(): Boolean = true

    /** The step is left: it stops listening for the status of the second factor. */
    open fun cleanUp() {
        clearMfaStatus()
    }

    /** The second factor is asked for again: the open dialog goes. */
    open fun onRetry() {
        dismissDialog()
    }

    /** The time for the second factor ran out: the user is told as on a session timeout. */
    open fun onSessionEnd() {
        onSessionTimeout()
    }

    /** The next action of the flow, shown as the dialog of that id. */
    open fun onFlowResult(nextAction: Int) {
        showDialog(nextAction)
    }

    /** The sign-in flow cannot go on: it ends as a session timeout of the type. */
    fun finishFlow(type: Int) {
        handleSessionTimeout(type)
    }

    /** The answer to a change of password: what the screen does not handle is an error. */
    open fun handlePasswordUpdate(msg: Message) {
        handleErrorMessage(msg)
    }

    override fun handleSessionTimeout() {
        val sts = AppSession.getInstance().statusCode
        // Status 1028 restarts the login service; a code sent again (1026, or 1027 to a new
        // number) asks the step again, as the poll screen's "send again" means. Other codes are
        // ignored here.
        if (sts == 1028) {
            startLoginService(Intent())
        } else if (sts == 1026 || sts == 1027) {
            onRetry()
        }
    }

    final override fun completeLogin() {
        // While the activity is stopped the login is deferred; onResume calls this again.
        if (isActivityStopped) {
            pendingLogin = true
            return
        }

        val config = ConfigurationProvider.getConfiguration(FISpecificConfiguration::class.java) as FISpecificConfiguration
        if (config.appRatings.isEnabled) {
            val helper = AppRatingsHelper.getInstance(applicationContext!!)
            helper.logEvent("LOGIN_EVENT")
        }

        AppSession.getInstance().setLoggedIn(true)

        isPreLogin = false

        // Demo mode goes straight to onLoginComplete. Otherwise LoginService is started with
        // KEY_GET_FI_CUSTOMER, after the list index and updateAcc are reset.
        if (AppSession.getInstance().isDemoMode) {
            onLoginComplete()
        } else {
            PrefsStore.putInt(0, "LIST_SELECTED_INDEX")
            PrefsStore.putBoolean("updateAcc", false)

            val serviceIntent = Intent()
            serviceIntent.putExtra("KEY_GET_FI_CUSTOMER", true)
            serviceIntent.setClass(applicationContext!!, LoginService::class.java)
            startService(serviceIntent)
        }

        // The MFA service is stopped on both paths, after the session is marked logged in.
        stopMfaService(true)

        onFlowComplete()
    }

    final override fun isRetryableError(container: ErrorDataContainer): Boolean {
        // Login errors never take the generic retry path.
        return false
    }

    final override fun onMfaRetry(): Boolean {
        // Asks the user before restarting rather than retrying; true reports the retry as handled.
        showDialog(REFRESH_RETRY)
        return true
    }

    override fun handleErrorMessage(msg: Message) {
        // Any open dialog is closed before the error is routed.
        dismissDialog()

        when (msg.arg1) {
            2017 -> {
                // In demo mode a resume intent back to LoginActivity is prepared. In every case
                // the flow and session are reset and nothing else handles this code.
                if (AppSession.getInstance().isDemoMode) {
                    resumeIntent = Intent(appContext, LoginActivity::class.java)
                    resumeIntent!!.putExtra("mobileAppRequired", true)
                    resumeIntent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }

                resetFlow()
                clearSession()
                return
            }

            NetworkService.STATUS_SERVER_ERROR -> {
                // arg2 selects the stored error; the container may be null.
                val container = AppSession.getInstance().getError(msg.arg2)

                var errorType: String? = null
                var errorCode: String? = null
                if (container != null) {
                    if (container.errorType != null) {
                        errorType = container.errorType.uppercase(Locale.getDefault())
                    }

                    if (container.errorCode != null) {
                        errorCode = container.errorCode.uppercase(Locale.getDefault())
                    }
                }

                // A missing type or code becomes an empty string, so the comparisons below never
                // see null. Codes match string resources ignoring case.
                errorType = if (errorType == null) "" else errorType
                errorCode = if (errorCode == null) "" else errorCode
                when (errorType) {
                    "APP_ERROR" -> if (errorCode.equals(
                            Utils.getString(R.string.mfa_invalid_state_handle),
                            ignoreCase = true
                        )
                    ) {
                        handleInvalidState()
                    } else if (checkDuplicateNumber()) {
                        super.handleErrorMessage(msg)
                    }

                    "USER_ERROR" -> if (errorCode.equals(
                            Utils.getString(R.string.must_change_password_error),
                            ignoreCase = true
                        )
                    ) {
                        clearSessionState()

                        // The password reset screen is treated as pre-login.
                        isPreLogin = true
                        navigateTo(Intent(appContext, PasswordResetActivity::class.java), false, false)
                    } else if (errorCode.equals(
                            Utils.getString(R.string.legacy_user_error_code),
                            ignoreCase = true
                        )
                    ) {
                        val adaptiveConversionConfiguration =
                            (ConfigurationProvider.getConfiguration(FISpecificConfiguration::class.java) as FISpecificConfiguration).adaptiveConversion
                        // The conversion screen opens only when a conversion URL is configured.
                        // Otherwise the server's message is shown, or the default text if there is
                        // none.
                        if (adaptiveConversionConfiguration.url != null) {
                            isPreLogin = true
                            navigateTo(Intent(appContext, AdaptiveConversionActivity::class.java), false, false)
                        } else {
                            createErrorDialog(
                                if (container != null && container.errorMessage != null)
                                    container.errorMessage
                                else
                                    Utils.getString(R.string.legacy_user_error_message)
                            ).show()
                        }
                    } else if (errorCode.equals(
                            Utils.getString(R.string.no_phone_destinations_error_code),
                            ignoreCase = true
                        )
                    ) {
                        createErrorDialog(
                            Utils.getString(R.string.no_phone_destinations_error_message)
                        ).show()
                    } else {
                        super.handleErrorMessage(msg)
                    }

                    else -> super.handleErrorMessage(msg)
                }
                // each case above has called the base handler where it wants its error shown
                return
            }
        }

        super.handleErrorMessage(msg)
    }

    override fun onCreateDialog(id: Int): Dialog? {
        when (id) {
            REFRESH_RETRY -> {
                val alertBuilder =
                    AlertDialog.Builder(activity)
                alertBuilder.setMessage(Utils.getString(R.string.mfa_start_over_msg))
                    .setTitle(Utils.getString(R.string.AlertTitle_Are_you))
                    .setPositiveButton(
                        R.string.mfa_start_over,
                        FragmentDialogClickListener(
                            this,
                            1
                        )
                    )
                    .setNegativeButton(
                        R.string.ActionSheetButton_Cancel,
                        CancelDialogListener(
                            this
                        )
                    )
                return alertBuilder.create()
            }
            // Ids this class does not handle fall through to super.
            1005 -> return createUpdateAppDialog()
            1006 -> return createOsUpdateDialog()

        }

        return super.onCreateDialog(id)

    }


    /**
     * Drops the login flow's pending state, so the next login starts from the beginning.
     */
    private fun resetFlow() {
        pendingLogin = false
        isPreLogin = false
    }

    /**
     * The server no longer knows the MFA flow: the user is asked to start it over.
     */
    private fun handleInvalidState() {
        showDialog(REFRESH_RETRY)
    }

    /**
     * Ends the MFA service and forgets the session data, without leaving the screen.
     */
    private fun clearSessionState() {
        stopMfaService(true)
        AppSession.getInstance().sessionData = null
        Utils.clearSessionData()
    }

    /**
     * Hook run at the end of the login flow; does nothing by default.
     */
    open fun onFlowComplete() {}

    /**
     * Back and outside touches cannot close this dialog; only OK does.
     */
    fun createErrorDialog(errorMsg: String): AlertDialog {
        val alertBuilder = AlertDialog.Builder(activity)
        alertBuilder.setMessage(errorMsg).setTitle(Utils.getString(R.string.AlertTitle_Sorry))
            .setPositiveButton(
                R.string.AlertButton_OK,
                MultiActionDialogListener(
                    this,
                    0
                )
            )
        val dialog = alertBuilder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * The kill flag travels as the KEY_KILL_SERVICE extra of a start command.
     */
    fun stopMfaService(killService: Boolean) {
        val serviceIntent = Intent()
        serviceIntent.putExtra("KEY_KILL_SERVICE", killService)
        serviceIntent.setClass(applicationContext!!, MFADummyService::class.java)
        startService(serviceIntent)
    }

    fun startActivityAndFinish(intent: Intent) {
        navigateTo(intent, true, false)
    }

    /**
     * With isBack, shared back stack entries are popped until one matches the target by
     * filterEquals, which ignores extras. A matching entry must be on the stack.
     */
    fun navigateTo(intent: Intent, finish: Boolean, isBack: Boolean) {
        if (isBack) {
            // Unwind the back stack down to the target intent.
            var temp = BackStackActivity.backStack.pop()
            while (!intent.filterEquals(temp)) {
                temp = BackStackActivity.backStack.pop()
            }

            if (finish) {
                onFlowComplete()
            }
        }

        startActivity(intent)
        if (finish) {
            this.finish()
        }

        // This screen's own intent is pushed after navigating, so a later back navigation can
        // unwind to it.
        val stack = BackStackActivity.backStack
        if (stack != null) {
            stack.push(getIntent())
        }
    }

    fun restartMfaFlow() {
        startLoginService(Intent())
    }

    fun startLoginService(service: Intent) {
        // Registers again before each start so service results reach this listener.
        AppSession.getInstance().registerListener(createdTime, this)
        service.setClass(applicationContext!!, LoginService::class.java)
        startService(service)
    }

    /**
     * Called once login has completed: starts the BioCatch session and opens the next screen.
     */
    final override fun onLoginComplete() {
        (applicationContext as Application).let { app ->
            if (com.obvora.internal.PulsateProvider.getDI(app) != null) {
                marketing.MarketingNotificationsProvider.getInstance().initPulsate(app)
                marketing.MarketingNotificationsProvider.getInstance().startPulsateSession()
            }
        }

        val context: Context = requireContext()
        val bioCatchCallbackAdapter = BioCatchCallbackAdapter()

        // BioCatch scoring starts only when it is enabled and not in demo mode; demo mode resets
        // the session instead.
        if (Utils.isBioCatchEnabled()) {
            if (AppSession.getInstance().isDemoMode) {
                BioCatchSession.reset()
                val error = ErrorResponse(message = "BioCatch is disabled")
                error.message
            } else {
                BioCatchSession.initialize().also {
                    val contextName = BioCatchContext.LOGIN.contextName
                    // A missing id or token is sent as an empty string. The login context name
                    // fills both context fields.
                    val id = BioCatchSession.sessionId ?: ""
                    val token = BioCatchSession.sessionToken ?: ""
                    val body = BioCatchRequestBody(
                        id,
                        token,
                        contextName,
                        contextName,
                        AppNameProvider.getAppName(),
                        BiometricUtils.biometricEnabled,
                        BioCatchClient.getVersion()
                    )
                    BioCatchScoreCommand(
                        context,
                        BioCatchAction.INIT.actionName,
                        body,
                        bioCatchCallbackAdapter
                    ).execute()
                }
            }
        } else {
            val error = ErrorResponse(message = "BioCatch is disabled")
            error.message
        }

        // Pending post-login conditions take priority over the account screen, which is routed
        // only while an activity is attached.
        if (PostLoginConditions.getConditions().isNotEmpty()) {
            startActivity(Intent(Utils.appContext, PostLoginConditionsActivity::class.java))
        } else if (activity != null) {
            AccountNavigation.route(
                navigationHost,
                activity,
                Intent(appContext, AccountDetailActivity::class.java).apply {
                    putExtra(
                        "SHOW_LOADING_DIALOG",
                        true
                    )
                }
            )
        }

        // The listed login fragments stay open; any other subclass finishes.
        if (this !is LoginFragment && this !is FingerprintLoginFragment &&
            this !is BiometricLoginFragment
        ) {
            finish()
        }

        // Message 0 makes ForwardingHandler close the progress dialog after navigation starts.
        refreshHandler.sendEmptyMessage(0)
    }

    // Dismisses the progress dialog when a message is posted to it.
    inner class ForwardingHandler : Handler() {
        override fun handleMessage(msg: Message) {
            dismissDialog()
        }
    }

    /**
     * Handler() takes the looper of the thread constructing the fragment, so dismissDialog runs on
     * that thread.
     */
    val refreshHandler = ForwardingHandler()

    companion object {


        @JvmStatic
        fun isNoMfaError(container: ErrorDataContainer?): Boolean {
            if (container == null || container.errorCode == null) {
                return false
            }
            // Strips leading and trailing characters up to and including space before a
            // case-insensitive match. A null container or code gives false.
            return container.errorCode.trim { it <= ' ' }
                .equals(Utils.getString(R.string.errorcode_nomfa), ignoreCase = true)
        }

        // Companion state is shared by all instances and resets only when the process restarts.
        @JvmField
        var isPreLogin = false
        var pendingLogin = false
        val createdTime = System.currentTimeMillis()
        const val REFRESH_RETRY = 113
    }


}
