/*
 * Provides a base fragment that sends network requests, turns their answers into error dialogs and
 * handles session timeout, logout and a full app restart for the banking screens. startRequest
 * registers the fragment in AppSession under the request id and starts NetworkService. Each answer
 * goes through onNetworkEvent, onMessageReceived and dispatchMessage, then on to
 * handleErrorMessage and handleServerMessage, which fill errorStatus and call showError. showError
 * opens a dialog, and createDialog builds it from errorStatus through DialogFactory. When the host
 * activity is paused, work is parked in pendingAction (shared by every instance through the
 * companion) or in currentPendingNotification, and onResume replays it.
 */
package com.banking.bankinglibrary.controller

import androidx.core.content.ContextCompat
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebStorage
import app.banking.helpers.AppNameProvider
import app.banking.helpers.CustomTabsManager
import app.banking.helpers.DeviceFeatures
import app.banking.helpers.DialogFactory
import app.banking.helpers.PrefsStore
import app.banking.helpers.SessionTimer
import app.theme.ColorResources
import locator.ServiceLocator
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.activities.XSellActivity
import com.banking.bankinglibrary.activities.fragment.BaseLoginFragment
import com.banking.bankinglibrary.activities.fragment.CheckImageDisplayFragment
import com.banking.bankinglibrary.activities.fragment.LoginFragment
import com.banking.bankinglibrary.activities.fragment.SsoBrowserFragment
import com.banking.bankinglibrary.activities.fragment.ZelleFragment
import com.banking.bankinglibrary.adapters.MenuAdapter
import com.banking.bankinglibrary.biocatch.BioCatchAction
import com.banking.bankinglibrary.biocatch.BioCatchContext
import com.banking.bankinglibrary.components.AppRatingsHelper
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer
import listeners.ActivityHost
import host.ActivityListener
import listeners.BackKeyHandler
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.helper.GliaService
import com.banking.bankinglibrary.interfaces.NetworkEventListener
import com.banking.bankinglibrary.model.JSON.LocalizationLabel
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator
import com.banking.bankinglibrary.notifications.ns.NSCoordinator
import com.banking.bankinglibrary.services.LogoutService
import com.banking.bankinglibrary.services.NetworkService
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.BioCatchScoreCommand
import com.banking.core.commands.CacheManager
import com.banking.core.commands.DataSourceCommand
import com.banking.core.models.request.BioCatchRequestBody
import com.banking.core.models.response.ErrorResponse
import com.biocatch.client.android.sdk.BioCatchClient
import com.google.android.material.snackbar.Snackbar
import events.AppSession
import inflation.LayoutFactory
import tracking.AnalyticsTracker
import session.BioCatchSession
import app.navigation.ConfigFlags
import java.util.UUID

/**
 * Subclasses change behaviour by overriding the open hooks (shouldShowError, onLoadComplete,
 * clearState, onErrorReceived, handleErrorMessage and others). They must be hosted by an
 * IFSActivityController, because several methods cast the activity to it without checking.
 */
open class BaseBankingFragment : InjectableFragment(), View.OnClickListener, NetworkEventListener, ActivityListener {
    /**
     * Assigned from applicationContext in onCreate. Any use before that, such as restartApp or
     * startRequest, throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    @JvmField
    var loginIntent: Intent? = null

    /**
     * First choice of restartApp. When set, it wins over loginIntent and over the default
     * LoginActivity intent.
     */
    var resumeIntent: Intent? = null

    @JvmField
    var currentRequestId = 0
    /**
     * -1 means no listener is registered. startRequest sets it to the request id, onResume
     * registers it again and onDestroy removes it.
     */
    private var currentListenerId: Long = -1L
    /**
     * PENDING_UPDATE or PENDING_ERROR_STATUS, recorded while the activity is stopped. onResume
     * acts on it and resets it to -1. The start value 0 matches neither, so nothing is replayed.
     */
    private var currentPendingNotification = 0
    /**
     * Always initialized by the end of onCreate, either restored from the saved "errorData" parcel
     * or newly created.
     */
    protected lateinit var errorStatus: ErrorStatusContainer
    private var controllerActivity: ActivityHost? = null
    lateinit var commandRunner: CacheManager
    /**
     * Its timer is reset by startRequest and cancelled by restartApp.
     */
    private val sessionManager = SessionTimer.getInstance()

    /**
     * presenterView points the factory's dialogs at this fragment. It is set in onResume,
     * createDialog and onPrepareDialog, and cleared in dismissDialog.
     */
    private val dialogFactory = DialogFactory.getInstance()

    /**
     * Returning false suppresses only ERROR_DIALOG, both in showError and in onResume's replay.
     * The update dialogs are still shown.
     */
    open fun shouldShowError(): Boolean = true

    /** The id of the screen that analytics reports for this fragment; 0 when it names none. */
    open fun getScreenId(): Int = 0

    // Calls onSessionTimeout() through the message queue
    private val handler: Handler = object : Handler() {
        // Ignores the message contents, so every sendEmptyMessage(0) ends in onSessionTimeout,
        // which shows PROGRESS_DIALOG on a later loop pass. Handler() binds to the looper of the
        // thread that creates the fragment.
        override fun handleMessage(msg: Message) {
            onSessionTimeout()
        }
    }

    /**
     * Method to logout and clear current session. Also dismisses any popup.
     */
    fun logout(isTimeout: Boolean, isNavigateToLogin: Boolean) {
        // LogoutService is started on every call. On a timeout this is all the method does;
        // navigation is left to the caller, as in handleSessionTimeout, which calls restartApp
        // afterwards.
        startService(Intent(appContext, LogoutService::class.java))
        PrefsStore.putInt(R.drawable.icon_log, "currentSelectedMenuId")

        if (!isTimeout) {
            if (isNavigateToLogin) {
                // Makes the progress dialog show the logout text instead of the previous loading
                // text.
                currentRequestId = R.string.Loading_Logout_Message
            }

            // For a non-timeout logout this posts onSessionTimeout through the handler, which
            // replaces any dialog with PROGRESS_DIALOG.
            handler.sendEmptyMessage(0)
            // Listens for the logout answer under the fixed id 21112. onResume registers this
            // fragment again while AppSession still holds an entry for that id.
            AppSession.getInstance().addListener(21112L, this)
        }
    }

    /**
     * The logout of the screen's logout button: the user confirms it in LOGOUT_DIALOG, whose
     * result (onDialogResult) logs out.
     */
    fun logout() {
        showDialog(LOGOUT_DIALOG)
    }

    /** The host's logout button or action item asks the first of its fragments. */
    override fun onLogoutRequested(): Boolean {
        logout()
        return true
    }

    /**
     * Fills errorStatus, closes any open dialog and reports the text to onErrorReceived before it
     * chooses what to show. errorStatus.errorCode is only set by handleServerMessage, so a code
     * left from an earlier error still steers the choice here.
     */
    open fun showError(resID: Int, message: String) {
        errorStatus.apply {
            componentMessage = message
            titleMessage = resID
            componentTitle = Utils.resString(resID)
        }
        dismissDialog()

        onErrorReceived(AppSession.getInstance().requestType, message)
        val errorDataContainer = ErrorDataContainer()
        errorDataContainer.errorCode = errorStatus.errorCode

        // While stopped, only the flag is stored; onResume then shows ERROR_DIALOG, whatever
        // errorCode holds. Example: an app-update code arriving in the background comes back as
        // the plain error dialog.
        if (isActivityStopped) {
            currentPendingNotification = PENDING_ERROR_STATUS
        } else if (errorStatus.errorCode != null && errorStatus.errorCode == resources.getString(R.string.app_update_error_code)) {
            showDialog(UPDATE_APP_DIALOG)
        } else if (errorStatus.errorCode != null && errorStatus.errorCode == resources.getString(R.string.os_update_error_code)) {
            showDialog(OS_UPDATE_DIALOG)
        } else if (shouldShowError()) {
            showDialog(ERROR_DIALOG)
        }
    }


    /**
     * True when no activity is attached. Otherwise it reads the host's activityPaused flag, and
     * the cast throws ClassCastException for a host that is not an IFSActivityController.
     */
    val isActivityStopped: Boolean
        get() = activity?.let {
            (it as IFSActivityController).activityPaused
        } ?: true

    /**
     * Method to navigate to the login activity and clear all state data.
     */
    open fun restartApp() {
        // requireActivity throws IllegalStateException when the fragment is detached, so this
        // method must run while it is attached.
        val application = requireActivity().application
        val isGliaActive = PrefsStore.getBoolean("glia_init")

        if (application != null) {
            // From Android Q on, sends the "stop foreground" action to GliaService through
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val gliaServiceIntent = Intent(application, GliaService::class.java)
                gliaServiceIntent.action = "stop foreground"
                ContextCompat.startForegroundService(application, gliaServiceIntent)
            }
        }

        Utils.setGliaActive(false)
        AppState.isLoginPending = false

        if (null != activity) {
            // Clears every WebView cookie through the legacy CookieSyncManager, so no web session
            // outlives the restart.
            CookieSyncManager.createInstance(activity)
            CookieManager.getInstance().removeAllCookie()
            CookieSyncManager.getInstance().sync()
        }

        if (null != activity) WebStorage.getInstance().deleteAllData()
        AppSession.getInstance().setSessionActive(false)

        // Drops the cached command data, so the next session does not see the previous user's
        // responses.
        CacheManager.clear()

        // When stopped, the same restart is deferred as PENDING_REFRESH, and onResume
        // calls restartApp again for it. Cookies, web storage and the cache above are cleared in
        // both cases.
        if (isActivityStopped) {
            pendingAction = PENDING_REFRESH
        } else {
            // The dialog, the session timer and the subclass state (clearState) are cleared before
            // the new activity starts.
            dismissDialog()
            sessionManager.cancelTimer()
            clearState()

            // Example: after handleSessionTimeout, loginIntent carries "timeout" and the timeout
            // type. If resumeIntent was set earlier, it is launched instead and the timeout extras
            // are lost.
            val intent = when {
                resumeIntent != null -> resumeIntent!!
                loginIntent != null -> loginIntent!!
                else -> Intent(appContext, LoginActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("keyRestartGroup", true)
                }
            }
            startActivity(intent)

            val menuType = MenuAdapter.TYPE_BUTTON
            PrefsStore.putLong(R.drawable.icon_log.toLong(), "screenId")
        }
        // The analytics reset runs in both branches: it detaches the activity, clears the screen
        // name to "" and re-enables BioCatch in both the session and the tracker.
        AnalyticsTracker.detachActivity(activity)
        AnalyticsTracker.setTrackingId(AppSession.getInstance().trackingId)
        AppSession.getInstance().screenName = ""
        AnalyticsTracker.setScreenName(AppSession.getInstance().screenName)
        AppSession.getInstance().bioCatchDisabled = false
        AnalyticsTracker.setBioCatchDisabled(AppSession.getInstance().bioCatchDisabled)
    }

    override fun clearState() {}

    open fun onLoadComplete() {
        /* Empty Implementation in Base */ }

    /**
     * Method to handle error response
     *
     * @param errorResponse
     */
    fun handleErrorResponse(errorResponse: ErrorResponse?) {
        // Stays -1 when the response or its code is null. Example: a response with code 500 and
        // message "x" is stored as errorCode "500" and errorMessage "x".
        var errorCode = -1
        val errorMsg: String?
        if (errorResponse == null) {
            errorMsg = "Response object was null"
        } else {
            errorResponse.code?.let { errorCode = it }
            errorMsg = errorResponse.message

            if (!TextUtils.isEmpty(errorResponse.localizedMessage)) {
                val error = errorResponse.localizedMessage
            }
        }

        // The error is stored under the current request type, and arg2 carries that type.
        // handleServerMessage reads it back with getError(msg.arg2) and falls to the generic
        // server error when nothing is stored.
        val currentRequest = AppSession.getInstance().requestType
        val errorData = ErrorDataContainer()
        errorData.errorType = "SYSTEM_ERROR"
        errorData.errorCode = errorCode.toString()
        errorData.errorMessage = errorMsg
        AppSession.getInstance().storeError(currentRequest, errorData)
        val message = Message()
        message.arg1 = NetworkService.STATUS_SERVER_ERROR
        message.arg2 = currentRequest
        // Called directly rather than posted, so the error dialog logic runs inside this call.
        dispatchMessage(message)
    }

    /**
     * Runs the command with the given loading message and request type, then shows the loading dialog.
     */
    fun executeCommand(command: DataSourceCommand<*>, loadingMessageId: Int, requestType: Int) {
        // The request type must be set before execute, because handleErrorResponse and showError
        // read AppSession.requestType to file and report any error.
        currentRequestId = loadingMessageId
        AppSession.getInstance().requestType = requestType
        command.execute()
        // Posted after execute, so the progress dialog opens on the next loop pass.
        handler.sendEmptyMessage(0)
    }


    companion object {
        @JvmField
        var pendingDialogId = -1
        /**
         * Shared by every instance, so a deferred logout or restart is replayed by whichever
         * subclass resumes next. The start value 0 matches none of the PENDING_ codes.
         */
        var pendingAction = 0

        const val PENDING_UPDATE = 1003
        const val PENDING_ERROR_STATUS = 1004
        const val PENDING_LOGOUT = 1001
        const val PENDING_REFRESH = 1002

        // Dialog IDs
        const val LOGOUT_DIALOG = 101
        const val PROGRESS_DIALOG = 102
        const val ERROR_DIALOG = 103
        const val UPDATE_APP_DIALOG = 1005
        const val OS_UPDATE_DIALOG = 1006

        @JvmStatic
        val isSessionActive: Boolean
            get() = AppSession.getInstance().sessionActive
    }

    open fun isSessionExpired(errorData: ErrorDataContainer?): Boolean {
        // && binds tighter than ||, so the result is true only for HTTP 401 when the code is
        // neither the invalid-timestamp code nor one with a localized message. Example: a 401
        // whose code has an ER string returns false, and handleServerMessage shows that message
        // instead of logging out. Null data returns false.
        return if (errorData != null && 401 == errorData.httpStatusCode) {
            !(!TextUtils.isEmpty(errorData.errorCode) && errorData.errorCode == resources.getString(R.string.invalid_time_stamp_error_code) || !TextUtils.isEmpty(getLocalizedErrorMessage(errorData.errorCode)))
        } else {
            false
        }
    }

    open fun retryLogin() {
        // Passes false for isNavigateToLogin, so the cross-sell screen can take the place of the
        // login screen.
        navigateToLogin(false, false)
    }


    fun navigateToLogin(isTimeout: Boolean, isNavigateToLogin: Boolean) {
        // Opens XSellActivity only when cross-sell is enabled, the host's session has not expired
        // and the caller did not ask for login. handleSessionTimeout passes true, so a timeout
        // never reaches cross-sell. The non-null cast throws when the fragment is detached and
        // cross-sell is enabled.
        if (Utils.isXSellEnabled() && !(activity as IFSActivityController).sessionExpired && !isNavigateToLogin) {
            val intent = Intent(applicationContext, XSellActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("keyRestartGroup", true)
            startActivity(intent)
        } else
            logout(isTimeout, true)
    }

    /**
     * Method to load or restore the network service call and set the current requestID
     *
     * @param baseInfo
     */
    fun loadBaseInfo(baseInfo: BaseInfoObj) {
        // Unlike the restore path of applyBaseInfo, this also sets the loading text and posts the
        // progress dialog.
        startRequest(baseInfo)
        currentRequestId = baseInfo.loadingStatusMessageId
        handler.sendEmptyMessage(0)
    }

    override fun dismissDialog() {
        dialogFactory.presenterView = null
        // Removes only the dialog recorded by onPrepareDialog.
        removeDialog(pendingDialogId)
        pendingDialogId = -1
    }

    fun applyBaseInfo(baseInfo: BaseInfoObj, isRestore: Boolean) {
        if (isRestore) {
            startRequest(baseInfo)
        } else {
            loadBaseInfo(baseInfo)
        }
    }


    /**
     * The positive button gets an OpenPlayStoreListener and the negative button an
     * ActivityFinishListener, each given this fragment.
     */
    fun createUpdateAppDialog(): AlertDialog {
        val builder = AlertDialog.Builder(
            activity
        )
        builder.setMessage(Utils.resString(R.string.ER30045))
            .setTitle(Utils.resString(R.string.AlertTitle_Sorry))
            .setPositiveButton(R.string.AlertButton_UPDATE, OpenPlayStoreListener(this))
            .setNegativeButton(R.string.AlertButton_OK, ActivityFinishListener(this))
        val alert = builder.create()
        return alert
    }

    /**
     * Resolves messageId to text and shows it with no primary or secondary code.
     */
    fun showLocalizedError(messageId: Int, titleId: Int) {
        val message = Utils.resString(messageId)
        setErrorStatusMessage(titleId, message)
    }

    /**
     * The three setters below differ only in which codes they keep. Each sets codes it is not
     * given to -1, so codes from an earlier error never reach the next ERROR_DIALOG. Two read the
     * title with resources.getString, one with Utils.resString.
     */
    fun setErrorStatusWithDetails(title: Int, primary: Int, secondary: Int, message: String?) {
        errorStatus.componentMessage = message
        errorStatus.titleMessage = title
        errorStatus.componentTitle = resources.getString(title)
        errorStatus.primaryCode = primary
        errorStatus.secondaryCode = secondary
        dismissDialog()
        showDialog(ERROR_DIALOG)
    }

    fun setErrorStatusWithCode(title: Int, primary: Int, message: String?) {
        errorStatus.componentMessage = message
        errorStatus.titleMessage = title
        errorStatus.componentTitle = resources.getString(title)
        errorStatus.primaryCode = primary
        errorStatus.secondaryCode = -1
        dismissDialog()
        showDialog(ERROR_DIALOG)
    }

    fun setErrorStatusMessage(title: Int, message: String?) {
        errorStatus.componentMessage = message
        errorStatus.titleMessage = title
        errorStatus.componentTitle = Utils.resString(title)
        errorStatus.primaryCode = -1
        errorStatus.secondaryCode = -1
        dismissDialog()
        showDialog(ERROR_DIALOG)
    }


    fun createOsUpdateDialog(): AlertDialog {
        val builder = AlertDialog.Builder(
            activity
        )
        builder.setMessage(Utils.resString(R.string.ER30046))
            .setTitle(Utils.resString(R.string.AlertTitle_Sorry))
            .setPositiveButton(
                R.string.AlertButton_OK,
                DialogDismissListener(this)
            )
        val alert = builder.create()
        return alert
    }

    open fun onSessionTimeout() {
        // Despite its name, this replaces any dialog with PROGRESS_DIALOG. It is what every
        // handler post runs, so an override changes the loading display of executeCommand,
        // loadBaseInfo and logout.
        dismissDialog()
        showDialog(PROGRESS_DIALOG)
    }

    open fun onSessionExpired() {
        // Reached from dispatchMessage for status 2002.
        onAppCheck(true)
    }

    open fun onAppCheck(isRefresh: Boolean) {
        // When stopped, the completion is stored as PENDING_UPDATE, and onResume later calls
        // onLoadComplete.
        if (isRefresh) dismissDialog()

        if (isActivityStopped) {
            currentPendingNotification = PENDING_UPDATE
        } else {
            onLoadComplete()
        }
    }


    override fun onBackPressed(): Boolean {
        // With an active session, the user must confirm logout. Without one, the app restarts
        // straight away.
        if (isSessionActive) showDialog(LOGOUT_DIALOG) else restartApp()
        return true
    }

    /**
     * An error answer that a screen routes itself; what it does not handle goes on to
     * handleServerMessage.
     */
    open fun handleErrorMessage(msg: Message) {
        handleServerMessage(msg)
    }

    open fun handleServerMessage(msg: Message) {
        // Only sets the title and text in errorStatus; the code after the when always calls
        // showError. An unmatched arg1, or server data with an empty code that is not a 401,
        // leaves the previous errorStatus in place. Status 2999 is treated like
        // STATUS_SERVICE_UNAVAILABLE.
        when (msg.arg1) {
            NetworkService.STATUS_FAIL -> {
                errorStatus.componentMessage = Utils.resString(R.string.Network_Error)
                errorStatus.titleMessage = R.string.AlertTitle_BackendServerError
            }

            NetworkService.STATUS_UNKNOWN_HOST -> {
                errorStatus.componentMessage = Utils.resString(R.string.AlertMessage_UnknownHostException)
                errorStatus.titleMessage = R.string.AlertTitle_Sorry
            }

            NetworkService.STATUS_SERVICE_UNAVAILABLE, 2999 -> {
                errorStatus.componentMessage = Utils.resString(R.string.Network_Error)
                errorStatus.titleMessage = R.string.AlertTitle_BackendServerError
            }

            NetworkService.STATUS_NO_NETWORK -> {
                errorStatus.componentMessage = Utils.resString(R.string.AlertMessage_NetworkErrorInternet)
                errorStatus.titleMessage = R.string.AlertTitle_Sorry
            }

            NetworkService.STATUS_SERVER_ERROR -> {
                // Check if any server data matches for the request type, if
                // not show a general error
                val errorData = AppSession.getInstance().getError(msg.arg2)
                when {
                    errorData == null -> {
                        errorStatus.titleMessage = R.string.AlertTitle_BackendServerError
                        errorStatus.componentMessage = Utils.resString(R.string.AlertMessage_BackendServerError)
                    }
                    // Starts the timeout with type 2. This branch changes nothing in errorStatus,
                    // and execution still reaches showError below with the values it already
                    // holds.
                    isSessionExpired(errorData) -> {
                        handleSessionTimeout(2)
                    }
                    // Checked in order: maintenance, then the two password codes (both get the
                    // generic change-password text), invalid timestamp (also sets the flag passed
                    // to the dialog factory), localized text, USER_ERROR, and server-text codes;
                    // anything else gets the generic backend text. Example: the app-update code
                    // with localized text sets errorStatus.errorCode, so showError opens
                    // UPDATE_APP_DIALOG.
                    !TextUtils.isEmpty(errorData.errorCode) -> {
                        errorStatus.titleMessage = R.string.AlertTitle_Sorry
                        val errorCodeMsg = getLocalizedErrorMessage(errorData.errorCode)
                        if (errorData.errorCode == Utils.resString(R.string.maintenance_message_error_code)) {
                            errorStatus.componentMessage = Utils.resString(R.string.MAINTENANCE_27119)
                        } else if (errorData.errorCode == Utils.resString(R.string.invalid_password_change_error)) {
                            errorStatus.componentMessage = Utils.resString(R.string.change_password_generic_error)
                        } else if (errorData.errorCode == Utils.resString(R.string.invalid_params_error)) {

                            errorStatus.componentMessage = Utils.resString(R.string.change_password_generic_error)
                        } else if (errorData.errorCode == Utils.resString(R.string.invalid_time_stamp_error_code)) {
                            errorStatus.componentMessage = Utils.resString(R.string.Invalid_time_stamp)
                            errorStatus.invalidTimeStamp = true
                        } else if (!TextUtils.isEmpty(errorCodeMsg)) {
                            errorStatus.componentMessage = errorCodeMsg
                            if (errorData.errorCode == Utils.resString(R.string.app_update_error_code)) {
                                errorStatus.errorCode = Utils.resString(R.string.app_update_error_code)
                            } else if (errorData.errorCode == Utils.resString(R.string.os_update_error_code)) {
                                errorStatus.errorCode = Utils.resString(R.string.os_update_error_code)
                            }
                        } else if (errorData.errorType.equals("USER_ERROR", ignoreCase = true)) {
                            errorStatus.componentMessage = errorData.errorMessage
                        } else if (Utils.resString(R.string.system_error_with_server_msg)
                                .contains(errorData.errorCode)
                        ) {
                            errorStatus.componentMessage = errorData.errorMessage
                        } else {
                            errorStatus.titleMessage = R.string.AlertTitle_BackendServerError
                            errorStatus.componentMessage = Utils.resString(R.string.AlertMessage_BackendServerError)
                        }
                    }
                }
            }
        }

        // The text shown comes from resolveMessage, not straight from componentMessage.
        val errorMessage = errorStatus.resolveMessage()
        showError(errorStatus.titleMessage, errorMessage)
    }

    /**
     * The answer to a request this fragment started (startRequest registers it as the listener).
     */
    override fun onNetworkEvent(msg: Message) {
        // Delivered by AppSession to the listener registered in startRequest or logout.
        onMessageReceived(msg)
    }

    /**
     * Every answer passes here before dispatchMessage, so a subclass can read it first.
     */
    open fun onMessageReceived(message: Message) {
        dispatchMessage(message)
    }

    /**
     * Called with the text of each error that showError puts up, for the current request type.
     */
    open fun onErrorReceived(requestType: Int, errorMessage: String) {
    }

    /**
     * Called when the user cancels the loading of a request. True when the fragment dealt with it.
     */
    open fun onRequestCancelled(): Boolean = false

    /**
     * 2002 means session expired. For 2005, isSessionActive is read after clearSession has called
     * AppSession.reset(), so the restart depends on what reset leaves in sessionActive. Every
     * other status goes to the error handlers.
     */
    override fun dispatchMessage(msg: Message) {
        when (msg.arg1) {
            2002 -> onSessionExpired()
            2005 -> {
                clearSession()
                if (isSessionActive) restartApp()
            }
            else -> handleErrorMessage(msg)
        }
    }

    override fun onClick(view: View) {
        // Base Implementation
    }

    override fun createDialog(dialogID: Int): Dialog? {
        // The two update dialogs are built here and leave presenterView unchanged.
        if (dialogID == UPDATE_APP_DIALOG) {
            return createUpdateAppDialog()
        } else if (dialogID == OS_UPDATE_DIALOG) {
            return createOsUpdateDialog()
        }
        // Example: titleMessage of R.string.AlertTitle_Sorry gives that string as the title; 0 or
        // below falls back to componentTitle.
        dialogFactory.presenterView = this
        val title = if (errorStatus.titleMessage > 0) Utils.resString(
            errorStatus.titleMessage
        ) else errorStatus.componentTitle
        val message = errorStatus.resolveMessage()

        return dialogFactory.createDialog(
            dialogID, title, message, currentRequestId, errorStatus.primaryCode,
            errorStatus.invalidTimeStamp, errorStatus.secondaryCode, activity
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is handled, and only for hosts that implement BackKeyHandler;
        // otherwise the key passes on.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            val activity = activity as? BackKeyHandler ?: return false
            // When the host reports its dialog dismissed and mirroring is off, back asks the user
            // to confirm logout.
            if (activity.isDialogDismissed && !ConfigFlags.isMirroringEnabled) {
                showDialog(LOGOUT_DIALOG)
                return true
            } else if (this !is LoginFragment && this !is CheckImageDisplayFragment) {
                clearState()

                if (!AppSession.getInstance().sessionActive) {
                    val intent = BackStackActivity.popOrLoginIntent(appContext)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
                finish()
                return true
            }
        }

        return false
    }

    override fun onPrepareDialog(id: Int, dialog: Dialog) {
        // Recording the id here is what lets dismissDialog later remove this dialog.
        pendingDialogId = id
        dialogFactory.presenterView = this
        hideKeyboard()
        dialog.setOnKeyListener(MenuSearchKeyListener())
    }

    /**
     * Consumes MENU and SEARCH so an open dialog ignores them. MENU is tested on the keyCode
     * argument, SEARCH on the event, so a null event never consumes SEARCH.
     */
    class MenuSearchKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
            // Avoid Dialog for MENU and SEARCH Key
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                return true
            }
            if (event?.keyCode == KeyEvent.KEYCODE_SEARCH) {
                return true
            }
            return false
        }
    }

    override fun shouldBlockIntent(intent: Intent): Boolean {
        // Only the two bill-pay ids can be blocked, when the bill-pay shut-off switch is on; an
        // error dialog then explains it. A missing extra reads as 0 and is never blocked.
        val menuId = intent.getIntExtra("screenId", 0)

        return when (menuId) {
            R.drawable.icon_billpay, R.drawable.icons_bil_72_tab -> {
                val switchOff = app.banking.helpers.ConfigurationProvider.getConfiguration(BillPayConfiguration::class.java).isShutOffSwitch
                if (switchOff) {
                    val message = Utils.resString(R.string.AlertMessage_BillNotPresent)
                    setErrorStatusMessage(R.string.AlertTitle_Sorry, message)
                }
                switchOff
            }

            else -> false
        }

    }

    final override fun handleSessionTimeout(type: Int): Boolean {
        // While stopped, this only records PENDING_LOGOUT, and onResume replays it as
        // handleSessionTimeout(0). Example: a deferred type 2 comes back as type 0.
        if (isActivityStopped) {
            pendingAction = PENDING_LOGOUT
        } else if (isSessionActive || BaseLoginFragment.isPreLogin || PrefsStore.getBoolean("FORCE_LOGOUT")) {
            /**
             * If On, there was a session and, now, the session is dead.
             * OR session was never active, but, session invalidation is
             * required.
             */
            loginIntent = Intent(appContext, LoginActivity::class.java).apply {
                putExtra("timeout", true)
                putExtra("keyRestartGroup", true)
                putExtra("KEY_SESSION_TIMEOUT_TYPE", type)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            if (isSessionActive) {
                // With isTimeout true, this leads to logout(true, true), which only starts
                // LogoutService; restartApp below then launches loginIntent.
                navigateToLogin(isTimeout = true, isNavigateToLogin = true)
            }

            restartApp()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        var savedInstanceState = savedInstanceState

        // Use the state bundle passed with the intent when there is no saved state
        if (intent.getBundleExtra("myBundle") != null && savedInstanceState == null) {
            savedInstanceState = intent.getBundleExtra("myBundle")
        }

        super.onCreate(savedInstanceState)
        appContext = applicationContext

        ColorResources.getActionBarColor().let { barColor ->
            val statusBarColor = if (barColor == Color.WHITE || barColor == Color.BLACK) {
                barColor
            } else {
                androidx.core.graphics.ColorUtils.setAlphaComponent(barColor, (0.05 * 255).toInt())
            }

            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                setStatusBarColor(statusBarColor)

                if (barColor == Color.WHITE) {
                    // A white bar gets dark status icons. Assigning replaces any other
                    // systemUiVisibility flags.
                    decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }

        if (DeviceFeatures.isTablet()) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Stores the application context in Utils for helpers that run outside a fragment.
        Utils.appContext = appContext

        // Restore the saved request state
        if (savedInstanceState != null) {
            currentRequestId = savedInstanceState.getInt("CurrentRequestId")
            currentListenerId = savedInstanceState.getLong("CurrentListenerId")
            currentPendingNotification = savedInstanceState.getInt("CurrentPendingNotification")

            if (savedInstanceState.containsKey("errorData"))
                // If the parcel is missing or null, the check on the next line creates a fresh
                // container, so errorStatus is always usable afterwards.
                savedInstanceState.getParcelable<ErrorStatusContainer>("errorData")?.let { errorStatus = it }
            if (!::errorStatus.isInitialized) errorStatus = ErrorStatusContainer()
        } else {
            currentListenerId = -1
            currentRequestId = 0
            errorStatus = ErrorStatusContainer()
        }

        // A null activity gives null, while a host of another type throws ClassCastException.
        controllerActivity = activity as IFSActivityController?
        AnalyticsTracker.trackActivity(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener under currentListenerId, which is -1 when no request was started.
        AppSession.getInstance().removeListener(currentListenerId)
        AnalyticsTracker.stopTracking()
    }

    override fun onResume() {
        val appSession = AppSession.getInstance()

        // Registers this fragment again under 21112 only while the session still has an entry for
        // it.
        if (appSession.listeners.containsKey(21112L)) appSession.addListener(21112L, this)

        if (currentListenerId != -1L) {
            appSession.addListener(currentListenerId, this)
        }

        dialogFactory.presenterView = this

        val isSessionExpired = (activity as IFSActivityController).sessionExpired
        // A host whose session has expired forces a logout replay below, whatever was pending.
        if (isSessionExpired) pendingAction = PENDING_LOGOUT
        val loginFlow = this is LoginFragment
        val isZelleFlow = this is ZelleFragment
        val isSsoFlow = this is SsoBrowserFragment

        // The login screen gets a new random BioCatch session id after expiry; Zelle and SSO set
        // their own contexts (SSO only when its target is non-null). Other screens switch to
        // LANDING only with an active session and an existing, non-landing context.
        if (loginFlow) {
            if (isSessionExpired) {
                BioCatchSession.setSessionId(UUID.randomUUID().toString())
            }

            BioCatchSession.setContext(BioCatchContext.LOGIN.contextName)
        } else if (isZelleFlow) {
            BioCatchSession.setContext(BioCatchContext.ZELLE.contextName)
        } else if (isSsoFlow) {
            val context = (this as SsoBrowserFragment).ssoContextTarget
            if (context != null) {
                BioCatchSession.setContext(context)
            }
        } else if ((isSessionActive && BioCatchSession.currentContext != null) && BioCatchSession.currentContext != BioCatchContext.LANDING.contextName) {
            BioCatchSession.setContext(BioCatchContext.LANDING.contextName)
        }

        // pendingAction wins, and any pending notification is then dropped by the resets below.
        // Example: a restart deferred as PENDING_REFRESH runs restartApp here.
        if (pendingAction > -1) {
            when (pendingAction) {
                PENDING_LOGOUT -> handleSessionTimeout(0)
                PENDING_REFRESH -> restartApp()
            }
        } else if (currentPendingNotification > -1) {
            when (currentPendingNotification) {
                PENDING_UPDATE -> onLoadComplete()
                PENDING_ERROR_STATUS -> if (shouldShowError()) showDialog(ERROR_DIALOG)
            }
        }

        currentPendingNotification = -1
        pendingAction = -1
        // super.onResume runs only after the listeners, dialogs and pending work are handled.
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // pendingAction and pendingDialogId live in the companion and are not saved here.
        outState.putInt("CurrentRequestId", currentRequestId)
        outState.putLong("CurrentListenerId", currentListenerId)
        outState.putInt("CurrentPendingNotification", currentPendingNotification)
        outState.putParcelable("errorData", errorStatus)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()

        if (app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration::class.java).appRatings.isEnabled) {
            val appRatingsHelper = AppRatingsHelper.getInstance(appContext)

            val dialog = appRatingsHelper.dialog
            dialog?.dismiss()

            // The flag is cleared before the task starts, so each pending rating runs once.
            if (appRatingsHelper.isRatingPending) {
                appRatingsHelper.isRatingPending = false
                appRatingsHelper.RatingTask().execute(null as Void?)
            }
        }
    }

    fun requireIFSActivity(): IFSActivityController {
        // check throws IllegalStateException with this text when the host is the wrong type or
        // missing.
        check(activity is IFSActivityController) { "base activity of fragment is not a instance of IFSActivityController" }
        return activity as IFSActivityController
    }

    /**
     * Requests a BioCatch score for the given context and hands the result to a callback built with [runnable].
     */
    fun runBioCatchScore(runnable: Runnable, bioCatchContext: String) {
        // BioCatch state is reset before every score request.
        BioCatchSession.reset()

        val ctx = requireContext()
        val responseCallback = BioCatchResponseCallback(this, runnable)

        if (Utils.isBioCatchEnabled() && !AppSession.getInstance().bioCatchDisabled) {
            val sessionId = BioCatchSession.sessionId
            val clientId = BioCatchSession.clientId
            val appName = AppNameProvider.getAppName()
            // Null session and client ids are sent as "", and the context is passed in both
            // context fields.
            val requestBody = BioCatchRequestBody(
                sessionId ?: "",
                clientId ?: "",
                bioCatchContext,
                bioCatchContext,
                appName,
                BiometricUtils.biometricEnabled,
                BioCatchClient.version
            )
            val command = BioCatchScoreCommand(
                ctx,
                BioCatchAction.GET_SCORE.actionName,
                requestBody,
                responseCallback
            )
            command.execute()
        } else {
            // If BioCatch is disabled, skip the score request
            responseCallback.onError(ErrorResponse(message = "BioCatch is disabled"))
        }
    }

    final override fun startActivity(intent: Intent) {
        controllerActivity?.run {
            // Marks the app as in the foreground before launching, when a host was captured in
            // onCreate.
            IFSActivityController.inForeground = true
        }
        if (activity != null) {
            // Launches only while attached. The fade transition is still applied afterwards.
            super.startActivity(intent)
        }
        controllerActivity?.run {
            (this as IFSActivityController).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        }
    }

    open fun clearSession() {
        // Tears down the shared session singletons: services, AppSession, both notification
        // coordinators and navigation. CustomTabsManager is marked available again.
        ServiceLocator.clear()
        AppSession.getInstance().reset()
        NSCoordinator.shutdown()
        MAISCoordinator.shutdown()
        CustomTabsManager.instance?.unavailable = false
        NavigationManager.reset()
    }

    open fun hideKeyboard() {
        // Runs only when the configuration reports KEYBOARDHIDDEN_NO, and hides the keyboard
        // through the window's decor view token with flags 0.
        if (resources.configuration.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                window.decorView.windowToken,
                0
            )
        }
    }

    open fun showSnackbar(resId: Int) {
        val message = getString(resId)
        // Nothing is shown when the fragment has no view.
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    fun startRequest(baseInfo: BaseInfoObj) {
        // A new request restarts the session timer.
        sessionManager.resetElapsed()
        sessionManager.resetTimer()
        val currentSession = AppSession.getInstance()
        currentListenerId = baseInfo.requestId.toLong()
        currentSession.requestType = baseInfo.requestType
        currentSession.startRequest(baseInfo, baseInfo.requestId)
        // The fragment is registered before the service starts, so an early answer still finds its
        // listener. The intent carries only the request id.
        currentSession.addListener(currentListenerId, this)
        val intent = Intent(appContext, NetworkService::class.java)
        intent.putExtra("requestId", baseInfo.requestId)
        appContext.startService(intent)
    }

    fun getLocalizedErrorMessage(errorCode: String?): String {
        // Returns "" when no label and no string resource match, or when detached. Example: code
        // "30045" finds R.string.ER30045. A null code looks up "ERnull".
        var errorText = ""
        val label: LocalizationLabel? = Utils.findLabel(errorCode)

        if (label != null) {
            errorText = label.string
        } else {
            // Get the id of the string key for the corresponding error code
            var errorKeyId = 0
            if (activity != null)
                errorKeyId = resources.getIdentifier("ER$errorCode", "string", requireActivity()
                    .packageName)
            // If there is a string key, then get use the contextualized message
            if (errorKeyId != 0)
                errorText = getString(errorKeyId)
        }
        return errorText
    }

    fun wrapInflater(inflater: LayoutInflater): LayoutInflater {
        // use new inflater for tablet layout
        if (DeviceFeatures.isTablet()) {
            // Tablets inflate through a copy of the inflater that uses LayoutFactory; the inflater
            // passed in is left unchanged.
            return inflater.cloneInContext(activity).apply {
                factory = LayoutFactory()
            }
        }
        return inflater
    }

    override fun onDialogResult(dialogID: Int) {
        when (dialogID) {
            // A confirmed logout with an active session goes through retryLogin; without a
            // session, the app restarts.
            LOGOUT_DIALOG -> if (isSessionActive) {
                retryLogin()
            } else {
                restartApp()
            }

            ERROR_DIALOG -> {
                // Clearing the codes keeps them out of the next ERROR_DIALOG.
                errorStatus.primaryCode = -1
                errorStatus.secondaryCode = -1
            }
        }
    }
}
