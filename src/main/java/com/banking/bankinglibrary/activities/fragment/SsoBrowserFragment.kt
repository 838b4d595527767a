/*
 * Shows a single-sign-on web page in a WebView and links it to the native app. onCreate decides
 * whether the navigation toolbar is shown. onCreateView inflates the layout and reads the fragment
 * arguments. onActivityCreated then sets up the WebView, adds a JavaScript bridge for each sdk the
 * navigation item lists, and loads the start URL through loadSsoUrl from saved state, fragment
 * arguments or the host intent. SsoWebViewClient handles special link schemes, domain limits, SSL
 * errors and load errors, while the chooser, download and result callbacks move files between the
 * page and other apps. requestUrl, requestHeaders and ignorableErrors survive recreation through
 * onSaveInstanceState, and onDestroy stops the download queue, deletes cached downloads and
 * unregisters the bridges' listeners.
 */
package com.banking.bankinglibrary.activities.fragment

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.android.volley.Request
import com.android.volley.VolleyError
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.activities.MoreOptionsActivity
import com.banking.bankinglibrary.activities.SSOErrorActivity
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.components.TouchInterceptorRelativeLayout
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.banking.bankinglibrary.controller.BaseControllerFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.fiConfiguration.BioCatchConfiguration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.PopIOConfiguration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.WebViewConfiguration
import com.banking.bankinglibrary.model.JSON.navigation.item.SSOItem
import com.banking.bankinglibrary.model.beans.WebViewResourceIgnorableErrors
import com.banking.bankinglibrary.model.datacontainer.ColorContainer
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator
import com.banking.bankinglibrary.notifications.ns.NSCoordinator
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.webinterface.CommHubInterface
import com.banking.bankinglibrary.webinterface.EntrustCardProvisioningJSInterface
import com.banking.bankinglibrary.webinterface.PopIOWebInterface
import com.banking.bankinglibrary.webinterface.VisaProvisioningJSInterface
import com.di.mobilesdk.exceptions.AppPropertyException
import com.di.mobilesdk.network.HttpMethod
import com.financialtown.ft_sdk.FTActivityRequestCode
import com.financialtown.ft_sdk.FTActivityResultCode
import com.financialtown.ft_sdk.FTRatingsActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import androidx.core.content.ContextCompat
import app.banking.helpers.AccountNavigation
import helpers.DialogHelper
import app.banking.helpers.DateUtils
import app.banking.helpers.DeviceFeatures
import helpers.IssueDirectPushInterface
import app.banking.helpers.KeyboardVisibilityDetector
import app.banking.helpers.PermissionHelper
import app.banking.helpers.SessionTimer
import http.RawResponse
import http.TimeoutRetryPolicy
import logging.AppLogger
import network.ByteArrayRequest
import network.HttpRequest
import network.RequestCallback
import routing.RouterInterface
import events.AppSession
import tracking.AnalyticsTracker
import app.theme.ColorResources

import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Fragment that hosts the SSO implementation of the Android WebView
 */
class SsoBrowserFragment : BankingFragment(1), TouchInterceptorRelativeLayout.Listener {

    /**
     * Finds the first key of the configuration's ssoContext map that ContainsTextPredicate accepts
     * for this fragment and returns the value stored under that key. Returns null when the
     * configuration has no ssoContext map. If no key is accepted, the map lookup is made with
     * null. The stream is parallel, but findFirst still returns the first match in the map's
     * iteration order.
     */
    val ssoContextTarget: String?
        get() {
            val bioCatchConfiguration = app.banking.helpers.ConfigurationProvider.getConfiguration(BioCatchConfiguration::class.java)
            return if (bioCatchConfiguration.ssoContext != null) {
                val correspondingValue = bioCatchConfiguration.ssoContext.keys.parallelStream()
                    .filter(ContainsTextPredicate(this))
                    .findFirst().orElse(null)
                bioCatchConfiguration.ssoContext[correspondingValue]
            } else null
        }

    /**
     * Passed to AccountNavigation.route when the SSL error alert is dismissed. Nothing in this
     * class assigns it.
     */
    var navigationHost: RouterInterface? = null

    /**
     * Toolbar
     */
    var toolbar: Toolbar? = null
    /**
     * toolbar, toolbarTitle, searchView and logoutIcon are looked up inside sso_browser_toolbar in
     * onCreateView. They are styled only for a single-pane layout in onViewCreated; otherwise the
     * toolbar is hidden.
     */
    var toolbarTitle: TextView? = null
    var searchView: View? = null
    var logoutIcon: ImageView? = null

    /**
     * Assigned in onActivityCreated. Nearly every later use dereferences it with !!, so those
     * methods must not run before that lifecycle step.
     */
    var webView: WebView? = null

    /**
     * Back/Forward/Reload button
     */
    var backButton: ImageView? = null
    /**
     * The three navigation buttons are looked up only when showToolbar is true. Any code that
     * touches them is guarded by the same flag.
     */
    var forwardButton: ImageView? = null
    var refreshButton: ImageView? = null
    /**
     * The WebView callback waiting for a file choice. onShowFileChooser sets it, and
     * onActivityResult answers it once for request code 1 and then clears it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Holds "file:" plus the absolute path of the temporary camera photo. onActivityResult returns
     * it when the camera sends no data back, and deletes that file when the choice is cancelled.
     */
    var cameraImagePath: String? = null
    var actionBarLayout: RelativeLayout? = null
    /**
     * Keeps the install-browser snackbar that onActivityCreated shows when the host intent asks
     * for it.
     */
    var chromeSnackbar: Snackbar? = null
    /**
     * Stores the number from the last tel: link, so onRequestPermissionsResult can dial it after
     * CALL_PHONE is granted.
     */
    var telephoneNumber: String? = null
    /**
     * The start URL of the SSO page. It is saved and restored across recreation, and a successful
     * cma response uses it as the base for the relaunch URL.
     */
    var requestUrl: String? = null
    /**
     * Headers sent with the start URL. They are saved with requestUrl so the same request can be
     * repeated after a restore.
     */
    var requestHeaders: HashMap<String, String>? = null
    /**
     * Set when a PDF download starts. onReceivedError then skips, once, the error whose URL and
     * code match this value, and clears the field.
     */
    var ignorableErrors: WebViewResourceIgnorableErrors? = null
    /**
     * The same sso_browser_action_bar view as actionBarLayout, but looked up in onCreateView.
     * onActivityCreated hides it when showToolbar is false.
     */
    var actionBarView: View? = null
    /**
     * Hides the action bar while the soft keyboard is shown. When the keyboard closes, the bar
     * comes back only if showToolbar is true, so a hidden toolbar stays hidden.
     */
    val actionBarVisibilityListener: KeyboardVisibilityDetector.KeyboardListener = object : KeyboardVisibilityDetector.KeyboardListener {
        override fun onKeyboardShown(keyboardHeight: Int) {
            actionBarLayout!!.visibility = View.GONE
        }

        override fun onKeyboardHidden() {
            if (showToolbar) {
                actionBarLayout!!.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Set only when the item lists the CommHub sdk. onDestroy uses it to unregister the bridge's
     * notification listeners.
     */
    var commHubInterface: CommHubInterface? = null
    /**
     * Set only when the item lists PopIO and popio_enabled is true. onActivityResult routes the
     * terms result through it, and onDestroy unregisters its broadcast receivers.
     */
    var popIoInterface: PopIOWebInterface? = null
    /**
     * Set only when the item lists EntrustCardMgmt and the flag is true. In onActivityResult it
     * serves only as the condition for a log line.
     */
    var entrustInterface: EntrustCardProvisioningJSInterface? = null
    /**
     * When it equals "more_screen", dismissing the SSL error alert opens MoreOptionsActivity; any
     * other value routes through AccountNavigation. It comes from the intent, and fragment
     * arguments override it for an external broker URL.
     */
    var launchScreen: String? = ""
    /**
     * Set in onCreateView from the IS_EXTERNAL_BROKER_URL argument. It makes onActivityCreated
     * take the URL from fragment arguments instead of the host intent.
     */
    var isExternalBrokerUrl = false
    /**
     * Decided in onCreate before any view exists. onActivityCreated, updateNavigationButtons and
     * the keyboard listener all read it.
     */
    var showToolbar = true
    /**
     * When true, every onActivityResult call runs addToWalletComplete() in the page, whatever the
     * request code.
     */
    var issueDirectPushEnabled = false
    /** The domains the SSO item allows its pages to come from; null when it names none. */
    var allowedDomains: Array<String>? = null
    /**
     * Created on the first download and reused for later ones. onDestroy stops it and sets it to
     * null.
     */
    private var downloadQueue: com.android.volley.RequestQueue? = null

    override fun getFragmentType(): Int = 13

    /**
     * Builds a camera intent whose output goes to a new temporary JPEG in the public Pictures
     * directory. It then opens the image chooser with that intent as an extra option. If the
     * temporary file cannot be created, the camera intent is dropped and the chooser offers only
     * content pickers.
     */
    fun openImageChooser() {
        var captureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (captureIntent!!.resolveActivity(activity!!.packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File?
            val timeStamp = DateUtils.format(Date(), "yyyyMMdd_HHmmss")
            val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            try {
                photoFile = File.createTempFile(timeStamp, ".jpg", storageDir)
            } catch (ex: IOException) {
                // Error occurred while creating the File
                ex.printStackTrace()
                Utils.logError()
                photoFile = null
            }
            captureIntent.putExtra("PhotoPath", cameraImagePath)

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The "file:" prefix lets onActivityResult turn this string back into a Uri, both
                // to return it and to read its path when deleting.
                cameraImagePath = "file:" + photoFile.absolutePath
                // The camera runs in another app, so it gets a content URI from FileProvider
                // instead of the raw path. The authority string must match the provider declared
                // for the app.
                val photoUri = FileProvider.getUriForFile(
                    applicationContext,
                    "com.example.banking.provider", photoFile
                )
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            } else {
                captureIntent = null
            }
        }
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        // With no camera intent, an empty array is passed, so the chooser lists only the
        // ACTION_GET_CONTENT image pickers.
        if (captureIntent != null) launchFileChooser(arrayOf(captureIntent)) else launchFileChooser(
            arrayOf()
        )
    }

    fun launchFileChooser(intents: Array<Intent>) {
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*"

        // chooser
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(
            Intent.EXTRA_TITLE,
            getString(R.string.file_picker_dialog_title)
        )
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
        startActivityForResult(chooserIntent, 1)
    }

    /**
     * Convenience method for loading SSO with a header map applied
     *
     * @param url to load
     * @param headers with x-forwarded-for
     */
    fun loadSsoUrl(url: String?, headers: HashMap<String, String>?) {
        // When ssoContextTarget maps to a value, the load waits until runBioCatchScore finishes
        // and LoadSsoUrlCallback receives the same url and headers. Otherwise the page loads at
        // once, with null url and headers replaced by an empty string and an empty map.
        val ssoContextTarget = ssoContextTarget
        if (ssoContextTarget != null)
            runBioCatchScore(LoadSsoUrlCallback(this, url, headers), ssoContextTarget) else webView!!.loadUrl(
            url.orEmpty(),
            headers.orEmpty()
        )
    }

    /**
     * Update the enable/disable state of the navigation buttons dependent on
     * the ability to navigate back and forward through history
     */
    fun updateNavigationButtons() {
        if (showToolbar) {
            val backHistory = webView!!.canGoBack()
            val forwardHistory = webView!!.canGoForward()
            // Disable navigation buttons by default
            backButton!!.isEnabled = false
            forwardButton!!.isEnabled = false

            // Update navigation buttons depending on browser history
            if (backHistory) {
                backButton!!.isEnabled = true
            }
            if (forwardHistory) {
                forwardButton!!.isEnabled = true
            }
        }
    }

    /**
     * Needs rootView from onCreateView and showToolbar from onCreate. It configures the WebView
     * fully, including clients and JavaScript bridges, before any URL is loaded at the end.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setViewState(0)
        // rootView must be a TouchInterceptorRelativeLayout; this fragment registers as its
        // Listener.
        val touchLayout = rootView as TouchInterceptorRelativeLayout?
        touchLayout!!.setListener(this)
        val actionBarLayout = findViewById(
            R.id.sso_browser_action_bar
        ) as RelativeLayout?
        this.actionBarLayout = actionBarLayout
        val context = applicationContext
        // The colour is applied only when both the bar and a context exist.
        if (actionBarLayout != null && context != null) {
            this.actionBarLayout!!.setBackgroundColor(ColorResources.actionBarColor())
        }
        val intent = intent
        if (intent != null && intent.getBooleanExtra(
                "KEY_SSO_SHOW_CHROME_ALERT", false
            )
        ) {
            // The extra is removed so the snackbar is not shown again for the same intent, for
            // example after the fragment is recreated.
            intent.removeExtra("KEY_SSO_SHOW_CHROME_ALERT")
            // show chrome alert snack bar
            val fragmentView = view
            if (fragmentView != null) {
                val snackbar = Snackbar.make(
                    fragmentView,
                    R.string.alert_install_chrome,
                    Snackbar.LENGTH_INDEFINITE
                )
                snackbar.setAction(
                    snackbar.context.getText(R.string.action_install_chrome),
                    ActionClickListener2(this, 3)
                )
                chromeSnackbar = snackbar
                snackbar.setCallback(FlowCallback(this))
                chromeSnackbar!!.show()
            }
        }

        // Grab the reference to WebView
        val parentView = findViewById(
            R.id.sso_parent
        )
        // The WebView must be found before the navigation buttons are wired, because their
        // listeners and updateNavigationButtons read it.
        webView = findViewById(
            R.id.sso_browser
        ) as WebView?
        if (showToolbar) {
            backButton = findViewById(
                R.id.sso_browser_back
            ) as ImageView?
            forwardButton = findViewById(
                R.id.sso_browser_forward
            ) as ImageView?
            refreshButton = findViewById(
                R.id.sso_browser_refresh
            ) as ImageView?

            // Implement the back/forward/reload buttons
            backButton!!.setOnClickListener(BackClickListener())
            forwardButton!!.setOnClickListener(ForwardClickListener())
            refreshButton!!.setOnClickListener(ReloadClickListener())
        } else {
            // Without a toolbar, the action bar view from onCreateView is hidden and the buttons
            // stay null.
            actionBarView!!.visibility = View.GONE
        }
        webView!!.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView!!.isScrollbarFadingEnabled = true

        // Disable built-in zoom controls
        val webSettings = webView!!.settings
        webSettings.builtInZoomControls = false
        webSettings.loadsImagesAutomatically = true

        // Enable javascript
        webSettings.javaScriptEnabled = true

        // Enable DOM storage
        webSettings.setDomStorageEnabled(true)

        // Override built-in URI loading, opening links and submit forms in the same view
        webView!!.webViewClient = SsoWebViewClient()
        webView!!.webChromeClient = FileChooserChromeClient()
        webView!!.setDownloadListener(SsoDownloadListener())
        if (Utils.isGeolocationEnabled()) {
            webView!!.settings.setGeolocationEnabled(true)
        }
        if (showToolbar) {
            // Setting button images according to color parameter
            if (ColorContainer.getInstance().assetIsLight()) {
                backButton!!.setImageResource(R.drawable.sso_navigation_light_back)
                forwardButton!!.setImageResource(R.drawable.sso_navigation_light_forward)
                refreshButton!!.setImageResource(R.drawable.sso_navigation_light_refresh)
            } else {
                backButton!!.setImageResource(R.drawable.sso_navigation_dark_back)
                forwardButton!!.setImageResource(R.drawable.sso_navigation_dark_forward)
                refreshButton!!.setImageResource(R.drawable.sso_navigation_dark_refresh)
            }
        }
        // A new WebView has no history, so this first call leaves both buttons disabled.
        updateNavigationButtons()
        if (parentView != null) {
            val detector = KeyboardVisibilityDetector(parentView)
            detector.addListener(actionBarVisibilityListener)
        }
        // The launch screen comes from the host intent by default; for an external broker URL, the
        // fragment arguments replace it.
        if (intent != null && intent.hasExtra("key_launch_screen")) launchScreen =
            intent.getStringExtra("key_launch_screen")
        if (isExternalBrokerUrl && this.arguments != null) {
            launchScreen = this.arguments!!.getString("key_launch_screen")
        }
        // Each sdk entry on the SSO item adds a bridge or setting. CommHub, PopIO, EntrustCardMgmt
        // and VisaProvision all register under the name "Android", and WebView replaces an object
        // injected under an existing name, so when several are listed the page sees the last one
        // added.
        if (intent != null) {
            val ssoId = intent.getStringExtra(
                "KEY_SSO_ID"
            )
            val item = NavigationManager.findItem(
                ssoId ?: ""
            )
            if (item is SSOItem) {
                val sdks = item.sdks
                if (sdks == null) {
                    item.id
                } else {
                    for (sdk in sdks) {
                        when (sdk.id) {
                            "Ciphertext" -> if (Utils.isIssueDirectPushEnabled()) {
                                issueDirectPushEnabled = true
                                getContext()
                                webView!!.addJavascriptInterface(
                                    IssueDirectPushInterface(0),
                                    "IssueDirectPushJs"
                                )
                            }
                            "CommHub" -> {
                                commHubInterface =
                                    CommHubInterface(webView!!, requireContext())
                                webView!!.addJavascriptInterface(commHubInterface!!, "Android")
                            }
                            "PopIO" -> {
                                // If the popio_enabled resource cannot be read, the error is
                                // logged and PopIO is treated as disabled.
                                var popIoEnabled: Boolean
                                try {
                                    popIoEnabled = Utils.getBoolean(R.bool.popio_enabled)
                                } catch (e: Exception) {
                                    e.message
                                    Utils.logError()
                                    popIoEnabled = false
                                }
                                if (popIoEnabled) {
                                    popIoInterface =
                                        PopIOWebInterface(this, webView!!)
                                    webView!!.addJavascriptInterface(
                                        popIoInterface!!,
                                        "Android"
                                    )
                                }
                            }
                            "EntrustCardMgmt" -> {
                                // Entrust and Visa read their flags the same way, but a failed
                                // read is ignored silently and leaves the flag false.
                                var entrustEnabled = false
                                try {
                                    entrustEnabled = Utils.getBoolean(R.bool.entrust_provision_enabled)
                                } catch (e: Exception) {
                                }
                                if (entrustEnabled) {
                                    entrustInterface =
                                        EntrustCardProvisioningJSInterface(this, webView!!)
                                    webView!!.addJavascriptInterface(entrustInterface!!, "Android")
                                }
                            }
                            "VisaProvision" -> {
                                var visaEnabled = false
                                try {
                                    visaEnabled = Utils.getBoolean(R.bool.visa_provision_enabled)
                                } catch (e: Exception) {
                                }
                                if (visaEnabled) {
                                    webView!!.addJavascriptInterface(
                                        VisaProvisioningJSInterface(
                                            this,
                                            webView!!,
                                            applicationContext
                                        ), "Android"
                                    )
                                }
                            }
                            "FISDigitalPayments" -> {
                                // Only a non-empty whitelist sets allowedDomains. With an empty
                                // list the field stays null, and shouldOverrideUrlLoading then
                                // applies no domain limit.
                                if (!sdk.whitelistDomains.isEmpty()) {
                                    allowedDomains = sdk.whitelistDomains.toTypedArray()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Cookies are accepted so the SSO session set by the page persists across its navigations.
        CookieManager.getInstance().setAcceptCookie(true)

        // For restoring the WebView state after orientation change
        if (savedInstanceState != null) {
            // restoreState brings back the WebView's history. The URL and headers are read back
            // under the same keys onSaveInstanceState wrote.
            webView!!.restoreState(savedInstanceState)

            // restore the saved SSO properties
            requestUrl = savedInstanceState.getString("KEY_SSO_REQUEST_URL")
            requestHeaders =
                savedInstanceState.getSerializable("KEY_SSO_REQUEST_HEADER") as HashMap<String, String>?
            ignorableErrors =
                savedInstanceState.getParcelable("KEY_WEBVIEW_RESOURCE_IGNORABLE_ERRORS")
            // If the restored WebView has no current page, the original request is loaded again
            // with its saved headers.
            if (webView!!.url == null) {
                // Display the requested URL
                loadSsoUrl(requestUrl, requestHeaders)
            }
        } else {
            // check if the sso flow is for an external broker url or not
            if (isExternalBrokerUrl) {
                // retrieve the SSO properties
                if (this.arguments != null) {
                    // For an external broker, the URL comes from fragment arguments and the
                    // headers from Utils.getDefaultHeaders. If that throws AppPropertyException,
                    // an alert is shown and nothing loads; any other exception is ignored and
                    // nothing loads either.
                    requestUrl = this.arguments!!.getString("KEY_SSO_REQUEST_URL")
                    try {
                        requestHeaders = Utils.getDefaultHeaders()
                        // Display the requested URL
                        loadSsoUrl(requestUrl, requestHeaders)
                    } catch (exception: AppPropertyException) {
                        Utils.logError()
                        DialogHelper.showAlert(getActivity(), R.string.AlertTitle_Sorry,
                            R.string.AlertMessage_BackendServerError, null)
                    } catch (e: Exception) {
                        e.message
                    }
                }
            } else {
                // Ensure we get the URL if someone launches us directly
                if (intent != null && intent.hasExtra(
                        "KEY_SSO_REQUEST_URL"
                    )
                ) {
                    // retrieve the SSO properties
                    requestUrl = intent.getStringExtra(
                        "KEY_SSO_REQUEST_URL"
                    )
                    // With a direct launch, both URL and headers come from the host intent. If the
                    // intent has no URL extra, nothing is loaded.
                    requestHeaders = intent.getSerializableExtra(
                        "KEY_SSO_REQUEST_HEADER"
                    ) as HashMap<String, String>?
                    // Display the requested URL
                    loadSsoUrl(requestUrl, requestHeaders)
                }
            }
        }
    }

    /**
     * Handles several result sources in turn: an Entrust log line, the issue-direct-push page
     * notification, the PopIO terms result, and finally the file chooser. When a chooser callback
     * is waiting for request code 1, it returns before super, so the base class never sees that
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        entrustInterface?.let {
            if (data != null) {
                data.extras!!.toString()
            }
            AppLogger.logRecorder.info("MOBILE Native layer onEntrustActivityResult requestCode: $requestCode, resultCode: $resultCode .")
        }
        // This runs for every result, not only wallet flows, whenever the Ciphertext bridge was
        // added.
        if (issueDirectPushEnabled) {
            // notify the page that adding to the wallet completed
            webView!!.evaluateJavascript("addToWalletComplete();", null)
        }
        popIoInterface?.let { popIoWebInterface ->
            if (requestCode == FTActivityRequestCode.TERMS.value) {
                // Marks the moment of return as user activity, so time spent on the external terms
                // screen does not count toward the session timeout.
                SessionTimer.getInstance().lastActivityTime = System.currentTimeMillis()
                when (FTActivityResultCode.values()[0].ordinal + 1) {
                    // Branch 1 opens the ratings activity from the bridge's fragment, so its
                    // result comes back with the RATING request code. Branches 2 to 4 show the
                    // configured declined, unsupported-video or connection-failure message.
                    1 -> {
                        val hostFragment = popIoWebInterface.fragment
                        val hostContext = hostFragment.requireContext()
                        hostFragment.startActivityForResult(Intent(hostContext, FTRatingsActivity::class.java), FTActivityRequestCode.RATING.value)
                    }
                    2 -> popIoWebInterface.activityController?.showError(popIoWebInterface.errorHelper.createErrorStatus(ErrorStatus.Action.NONE,
                        app.banking.helpers.ConfigurationProvider.getConfiguration(PopIOConfiguration::class.java).termsDeclinedMessage))
                    3 -> popIoWebInterface.activityController?.showError(popIoWebInterface.errorHelper.createErrorStatus(ErrorStatus.Action.NONE,
                        app.banking.helpers.ConfigurationProvider.getConfiguration(PopIOConfiguration::class.java).videoNoSupportMessage))
                    4 -> popIoWebInterface.activityController?.showError(popIoWebInterface.errorHelper.createErrorStatus(ErrorStatus.Action.NONE,
                        app.banking.helpers.ConfigurationProvider.getConfiguration(PopIOConfiguration::class.java).videoConnectionFailureMessage))
                    else -> AppLogger.logRecorder.debug(("Unhandled Pop IO Result code: " + resultCode))
                }
            }
        }
        // FileChooser
        if (requestCode == 1) {
            if (filePathCallback != null) {
                var results: Array<Uri>? = null

                // Check that the response is a good one
                if (resultCode == Activity.RESULT_OK) {
                    // A camera capture that wrote to EXTRA_OUTPUT often returns no data. In that
                    // case the stored photo path is the result; otherwise the picked content URI
                    // is.
                    if (data == null || data.dataString == null) {
                        // If there is not data, then we may have taken a photo
                        val imagePath = cameraImagePath
                        if (imagePath != null) {
                            results = arrayOf(Uri.parse(imagePath))
                        }
                    } else {
                        val dataString = data.dataString
                        if (dataString != null) {
                            results = arrayOf(Uri.parse(dataString))
                        }
                    }
                } else if (cameraImagePath != null) {
                    // When the choice was cancelled or failed, the temporary photo is deleted. A
                    // SecurityException from the delete is ignored so the callback is still
                    // answered.
                    val filePath = Uri.parse(cameraImagePath).path
                    val capturedImageFile = File(filePath!!)
                    if (capturedImageFile.exists()) {
                        // Make sure we clean up the saved file since we no longer need it
                        try {
                            capturedImageFile.delete()
                        } catch (exception: SecurityException) {
                            // carry on!!
                        }
                    }
                }
                // The callback is answered on every path. results stays null when the choice was
                // cancelled or empty, and WebView treats that as no file chosen.
                filePathCallback!!.onReceiveValue(results)
                // Clearing it stops a later onShowFileChooser from answering this finished
                // callback a second time.
                filePathCallback = null
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The action bar height is read again from resources on each orientation change, so an
     * orientation-specific dimension takes effect without recreating the view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT -> {
                val linearParams = actionBarLayout!!.layoutParams as RelativeLayout.LayoutParams
                linearParams.height =
                    requireContext().resources.getDimension(R.dimen.sso_browser_action_bar_height)
                        .toInt()
                actionBarLayout!!.layoutParams = linearParams
            }
        }
    }

    /**
     * Searches the navigation tree for the KEY_SSO_ID item in three places in turn: items, tab
     * items, then more items. The toolbar shows only when an SSOItem is found with hideToolbar
     * false. A non-SSO item or a missing item hides it, and with no KEY_SSO_ID extra it stays
     * visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ssoId = intent.getStringExtra("KEY_SSO_ID")
        var showToolbar = true
        if (ssoId != null) {
            var item = NavigationManager.findItem(ssoId)
            if (item == null) {
                item = NavigationManager.findTabItem(ssoId)
            }
            if (item == null) {
                item = NavigationManager.findMoreItem(ssoId)
            }
            val hideToolbar = if (item is SSOItem) item.hideToolbar else true
            showToolbar = item != null && !hideToolbar
        }
        this.showToolbar = showToolbar
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rootView is assigned first because findViewById reads from it.
        rootView = wrapInflater(
            inflater
        ).inflate(R.layout.sso_browser_layout, container, false)
        val view = findViewById(R.id.sso_browser_toolbar) as AppBarLayout
        toolbar = view.findViewById(R.id.account_history_toolbar)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        searchView = view.findViewById(R.id.transaction_search_view)
        logoutIcon = view.findViewById(R.id.logout_icon)
        actionBarView = findViewById(R.id.sso_browser_action_bar)
        // Only a true IS_EXTERNAL_BROKER_URL argument sets the flag; a missing argument leaves it
        // false.
        if (this.arguments != null) {
            if (this.arguments!!.getBoolean(
                    "IS_EXTERNAL_BROKER_URL", false
                )
            ) {
                isExternalBrokerUrl = true
            }
        }
        return rootView!!
    }

    /**
     * Stops and drops the download queue, then deletes every file in cachedDownloadDirectory,
     * where downloads before Android Q are written. It also unregisters the CommHub and PopIO
     * listeners so they do not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        downloadQueue?.stop()
        downloadQueue = null
        // clean up download resources
        val downloadedFiles = cachedDownloadDirectory!!.listFiles()
        if (downloadedFiles != null) {
            for (file in downloadedFiles) {
                file.delete()
            }
        }
        commHubInterface?.let {
            it.notificationHub.unregister(it)
            val listener = it.notificationListener
            NSCoordinator.getInstance().removeListener(listener)
            MAISCoordinator.getInstance().removeListener(listener)
        }
        //Cleanup for the PopIO Listeners.
        popIoInterface?.let {
            val broadcastManager = it.broadcastManager
            broadcastManager.unregisterReceiver(it.groupReceiver)
            broadcastManager.unregisterReceiver(it.mobileWebServiceAvailable)
            broadcastManager.unregisterReceiver(it.authenticationResponseReceiver)
            broadcastManager.unregisterReceiver(it.webSocketReceiver)
            broadcastManager.sendBroadcast(Intent(""))
        }
    }

    /**
     * Request code 5 matches the CALL_PHONE request made for tel: links. The flag is reset so the
     * next tel: link asks again. If every permission is granted, the stored telephoneNumber is
     * dialled; otherwise the explanation dialog is shown.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 5) {
            PermissionHelper.permissionRequested = false
            if (PermissionHelper.isAllGranted(grantResults)) {
                Utils.dialNumber(telephoneNumber)
            } else {
                // Show permission denied alert
                PermissionHelper.showPermissionDeniedDialog(
                    activity,
                    R.string.phonecall_permission_explanation_title,
                    R.string.error_phonecall_permission_denied,
                    true
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView history is saved into the same bundle, and the keys that follow are the ones
        // onActivityCreated reads back.
        webView!!.saveState(outState)

        // Save the current request URL
        outState.putString("KEY_SSO_REQUEST_URL", requestUrl)
        outState.putSerializable("KEY_SSO_REQUEST_HEADER", requestHeaders)
        outState.putParcelable("KEY_WEBVIEW_RESOURCE_IGNORABLE_ERRORS", ignorableErrors)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        // A single pane comes from AccountDetailActivity.singlePane when the host is that
        // activity. Otherwise it comes from the IS_SINGLE_PANE_KEY argument, and it is false when
        // there are no arguments.
        val isSinglePaneFragment =
            if (activity is AccountDetailActivity) activity.singlePane else if (this.arguments != null) this.arguments!!.getBoolean(
                "IS_SINGLE_PANE_KEY", false
            ) else false
        if (isSinglePaneFragment) {
            toolbar!!.setNavigationIcon(R.drawable.up_indicator)
            toolbar!!.setBackgroundColor(ColorResources.actionBarColor())
            toolbarTitle!!.setText(R.string.Account_DetailScreen_Title)
            toolbarTitle!!.setTextColor(ColorResources.actionBarTextColor())
            toolbarTitle!!.visibility = View.VISIBLE
            searchView!!.visibility = View.GONE
            logoutIcon!!.setColorFilter(ColorResources.actionBarTextColor())
            logoutIcon!!.setOnClickListener(ClickListenerB(this, 6))
            toolbar!!.setNavigationOnClickListener(ClickListenerB(this, 3))
        } else {
            // In a multi-pane layout this toolbar is hidden, presumably leaving navigation to the
            // host screen.
            toolbar!!.visibility = View.GONE
        }
    }

    /**
     * Decides which navigations the WebView performs itself and which go to native handling. It
     * also turns SSL and load failures into leaving the screen.
     */
    inner class SsoWebViewClient : WebViewClient() {

        /**
         * Returns true when the URL was handled natively and must not load in the WebView, and
         * false to let it load. It checks, in order, tel, mailto, geo, market or cma schemes, and
         * then the allowed-domain list.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            val url = uri.toString()
            request.method
            val scheme = uri.scheme
            val context = activity

            if ("tel".equals(scheme, ignoreCase = true)) {
                // For tel:5551234, schemeSpecificPart gives 5551234. It is stored in the field so
                // the permission callback can dial it later.
                telephoneNumber = uri.schemeSpecificPart

                // check for device Telephony
                if (DeviceFeatures.hasTelephony()) {
                    val number = telephoneNumber
                    if (!TextUtils.isEmpty(number)) {
                        // Dials at once when the permission was already asked for in this run or
                        // is not marked denied. Otherwise it requests CALL_PHONE with code 5, and
                        // dialling waits for onRequestPermissionsResult.
                        if (PermissionHelper.permissionRequested || !PermissionHelper.isPermissionDenied(
                            activity,
                            Manifest.permission.CALL_PHONE
                        )) {
                            // dial
                            Utils.dialNumber(number)
                            AnalyticsTracker.trackEvent(IfsAppEvent.CALL)
                        } else {
                            // Ask for permission
                            PermissionHelper.requestPermissionFromFragment(
                                5,
                                this@SsoBrowserFragment,
                                Manifest.permission.CALL_PHONE
                            )
                        }
                    }
                } else if (context != null) {
                    // Devices without telephony get a toast instead. The link is consumed either
                    // way.
                    Toast.makeText(context, Utils.getLocalizedString(R.string.AlertMessage_TelephoneNotPresent), Toast.LENGTH_LONG).show()
                }
                return true
            } else if ("mailto".equals(scheme, ignoreCase = true)) {
                if (context != null) {
                    // The whole mailto URI is passed on, so recipients and query fields reach the
                    // mail helper unchanged.
                    Utils.sendEmail(context, uri.toString())
                }
                return true
            } else if ("geo".equals(scheme, ignoreCase = true)) {
                if (context != null) {
                    val geoIntent = Intent(Intent.ACTION_VIEW, uri)
                    // The geo link opens only when some app can handle it; otherwise it is dropped
                    // quietly but still consumed.
                    if (geoIntent.resolveActivity(context.packageManager) != null) {
                        geoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(geoIntent)
                    }
                }
                return true
            } else if ("market".equals(scheme, ignoreCase = true) || scheme!!.startsWith("cma")) {
                try {
                    // set local variable for Navigation Item
                    val item =
                        NavigationManager.findItem(
                            intent.getStringExtra(
                                "KEY_SSO_ID"
                            )
                        )
                    if (url.startsWith("cma://?response=")) {

                        val response = url.substring("cma://?response=".length)
                        if (response.startsWith("success")) {

                            // getting actionId from response url
                            val actionId = Uri.parse(url).getQueryParameter("actionId")
                            val launchURL =
                                Uri.parse(Utils.parseUrl(requestUrl).toString()).buildUpon()
                                    .appendQueryParameter("actionId", actionId).build()

                            // load sso page
                            if (item != null && !item.fetchLabel().isNullOrEmpty()) {
                                NavigationManager.launchSso(
                                    context as IFSActivityController, null, launchURL.toString(),
                                    item.fetchLabel()
                                )
                            }
                            finish()
                        } else if (response.startsWith("lockout")) {
                            redirectToLoginWithFlag("too_many_attempts")
                        } else if (response.startsWith("stopped")) {
                            redirectToLoginWithFlag("service_stopped")
                        } else if (response.startsWith("userHold")) {
                            redirectToLoginWithFlag("user_on_hold")
                        }
                        return true
                    } else {
                        // Any other market or cma URL is handed to the system viewer. With no
                        // context, control falls through to the domain check.
                        if (context != null) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = uri
                            context.startActivity(intent)
                            return true
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure in this branch is logged and the URL is still consumed, so it
                    // never loads in the WebView.
                    Utils.logError()
                    return true
                }
            }
            val domains = allowedDomains
            val host = uri.host.orEmpty()
            // Applies only to main-frame navigations when a domain list exists. A host passes when
            // it equals an entry or ends with "." plus the entry, so for entry d, "d" and "x.d"
            // pass but "xd" does not. Hosts that fail open in an outside app, if one can handle
            // them, and never load here.
            if (domains != null && request.isForMainFrame
                && domains.none { host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true) }) {
                // A site outside the item's domains opens outside the app, away from the page bridges
                if (context != null) {
                    val viewIntent = Intent(Intent.ACTION_VIEW, uri)
                    if (viewIntent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(viewIntent)
                    }
                }
                return true
            }
            return false
        }

        /**
         * Redirect back to Banking Login Screen showing the cma user status reason.
         *
         * @param extraKey depending on one of the user status:
         *            - UserOnHold is "user_on_hold"
         *            - Lockout is "too_many_attempts"
         *            - Stopped is "service_stopped"
         */
        fun redirectToLoginWithFlag(extraKey: String) {
            Handler().postDelayed({
                if (AppSession.getInstance().isLoggedIn || BaseLoginFragment.isPreLogin) {
                    loginIntent = Intent(hostContext, LoginActivity::class.java)
                    loginIntent!!.putExtra(extraKey, true)
                    if (BaseControllerFragment.isSessionActive()) {
                        navigateToLogin(true, true)
                    }
                    restartApp()
                }
            }, Utils.getInteger(R.integer.mfa_dialog_duration).toLong())
        }

        /**
         * Shows the wait view under id 102. onPageFinished and the download callbacks remove it
         * under the same id.
         */
        override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
            // show wait view
            showLoading(102)

            CookieManager.getInstance().getCookie(url)
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            // flush writes the in-memory cookies to persistent storage, so the session cookies
            // outlive this process.
            CookieManager.getInstance().flush()
            updateNavigationButtons()
            // hide wait view
            removeDialog(102)
        }

        /**
         * Shows a certificate alert and does not load the page. Its OK button leaves the screen,
         * either to MoreOptionsActivity when launched from the more screen or through
         * AccountNavigation otherwise, and then finishes this screen.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            error.toString()
            val okListener = DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                if (launchScreen == "more_screen") {
                    val intent = Intent(hostContext, MoreOptionsActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    AccountNavigation.route(navigationHost, getActivity(), null)
                    finish()
                }
            }
            DialogHelper.showAlert(getActivity(), R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, okListener)
        }

        /**
         * This overload is reported for sub-resources as well as the main page. It first skips,
         * once, the error matching ignorableErrors, which a PDF download sets up. Otherwise it
         * opens SSOErrorActivity with a title taken from the host intent, then fragment arguments,
         * then "".
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
            error.errorCode
            error.description
            request.url
            ignorableErrors?.let {
                request.url?.let { url ->
                    val ignoredUrl = it.url
                    if (ignoredUrl != null && ignoredUrl.equals(url.toString(), ignoreCase = true) && it.errorCode == error.errorCode) {
                        ignorableErrors = null
                        return
                    }
                }
            }
            val errorIntent = Intent(hostContext, SSOErrorActivity::class.java)
            val title: String?
            val hostIntent = intent
            if (hostIntent != null && hostIntent.extras != null) {
                title = hostIntent.extras!!.getString("KEY_SSO_WEBVIEW_TITLE")
            } else if (arguments != null) title =
                arguments!!.getString("KEY_SSO_WEBVIEW_TITLE") else {
                title = ""
            }
            errorIntent.putExtra("KEY_SSO_WEBVIEW_TITLE", title)
            // For code -10, only URLs with the cid scheme are ignored; other -10 errors still open
            // the error screen. Codes -4 and -8 open it with the logout button visible. Any other
            // code opens it only when the non-fatal errors check is enabled in
            // WebViewConfiguration.
            when (error.errorCode) {
                -10 -> {
                    if ("cid".equals(request.url.scheme, ignoreCase = true)) {
                        return
                    }
                }
                -4, -8 -> errorIntent.putExtra("KEY_SSO_LOGOUT_VISIBILITY", true)
                else -> if (!app.banking.helpers.ConfigurationProvider.getConfiguration(WebViewConfiguration::class.java).isNonFatalErrorsCheckEnabled) return
            }
            startActivity(errorIntent)
            finish()
        }
    }

    /**
     * Lets page file inputs use the camera and image chooser. Returning true tells WebView that
     * this fragment now owns the callback and will answer it.
     */
    inner class FileChooserChromeClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?) : Boolean {
            // Double check that we don't have any existing callbacks
            if (this@SsoBrowserFragment.filePathCallback != null) {
                // An older chooser request that is still pending is answered with null first, so
                // the WebView is not left waiting on it.
                this@SsoBrowserFragment.filePathCallback!!.onReceiveValue(null)
            }
            this@SsoBrowserFragment.filePathCallback = filePathCallback
            // request camera permission first
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // When the camera permission is missing, it is requested with code 1001 and no
                // chooser is opened here. The new callback stays pending until something answers
                // it.
                ActivityCompat.requestPermissions(
                    activity!!,
                    arrayOf(Manifest.permission.CAMERA),
                    1001
                )
            } else {
                openImageChooser()
            }
            return true
        }
    }

    /**
     * Downloads files the page links to through Volley instead of the WebView. The WebView's
     * cookies are sent along so the download runs in the same signed-in session.
     */
    inner class SsoDownloadListener : DownloadListener {
        override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?,
                                     contentLength: Long) {
            if (TextUtils.isEmpty(url)) {
                DialogHelper.showAlert(getActivity(), R.string.AlertTitle_Sorry,
                        R.string.AlertMessage_BackendServerError, null)
                return
            }
            if ("application/pdf".equals(mimetype, ignoreCase = true)) {
                // Marks this PDF URL so the load error that the WebView may report for it is
                // skipped once in onReceivedError.
                ignorableErrors = WebViewResourceIgnorableErrors(url)
            }

            // Call backend to download the attachment
            val httpRequest = HttpRequest(url, HttpMethod.GET)
            val queue = downloadQueue
                ?: com.android.volley.toolbox.Volley.newRequestQueue(hostContext, null).also { downloadQueue = it }
            val priority = Request.Priority.NORMAL
            val tag = resources.getString(R.string.app_name)
            val headers = HashMap<String, String>()
            // The page's cookies for this URL go into the Cookie header, because Volley does not
            // share the WebView's cookie store.
            headers["Cookie"] = CookieManager.getInstance().getCookie(url)
            val callback = pdfDownloadHandler
            val downloadRequest = when (httpRequest.resolveMethodType()) {
                0 -> ByteArrayRequest(httpRequest, callback)
                1, 2 -> ByteArrayRequest(httpRequest, callback).also {
                    if (!TextUtils.isEmpty(null)) {
                        it.requestBody = null
                    }
                }
                3 -> ByteArrayRequest(httpRequest, callback)
                else -> null
            }
            // The request is tagged with the app name and set to a 10000 timeout, one retry and
            // caching before being queued.
            downloadRequest!!.setTag(tag)
            downloadRequest.requestPriority = priority
            downloadRequest.requestHeaders = headers
            downloadRequest.setRetryPolicy(TimeoutRetryPolicy(10000, 1))
            downloadRequest.setShouldCache(true)
            if (!TextUtils.isEmpty(null)) {
                downloadRequest.bodyContentType = null
            }
            queue.add(downloadRequest)

            // show wait view
            showLoading(102)
        }
    }

    /**
     * One handler object serves every download. parseResponse fills fileName and mimeType from the
     * response headers, then onResponse writes the body and opens it, so each response overwrites
     * the values left by the previous one.
     */
    val pdfDownloadHandler: RequestCallback<ByteArray> = object : RequestCallback<ByteArray>() {
        var fileName: String? = null
        var mimeType: String? = null

        override fun parseResponse(response: RawResponse): Any? {
            val responseHeaders = response.headers
            if (responseHeaders != null) {
                var contentType = responseHeaders["Content-Type"]
                // A content type such as "application/pdf; charset=binary" becomes plain
                // "application/pdf", so the viewer intent gets a clean MIME type.
                if (!TextUtils.isEmpty(contentType) && contentType!!.lowercase(Locale.getDefault()).contains("application/pdf")) {
                    contentType = "application/pdf"
                }
                mimeType = contentType
                val disposition = responseHeaders["Content-Disposition"]
                var dispositionName = ""
                // The name must come after position 0 of the header. For attachment;
                // filename="s.pdf", the 9 characters of "filename=" are skipped and the quotes
                // removed, giving s.pdf, which is then sanitised.
                if (!TextUtils.isEmpty(disposition) && disposition!!.indexOf("filename=") > 0) {
                    dispositionName = disposition.substring(disposition.indexOf("filename=") + 9)
                        .replace("\"", "")
                }
                fileName = Utils.sanitizeFileName(dispositionName)
                // With no usable name, the file is named from the current milliseconds plus the
                // MIME subtype, so application/pdf gives a name ending in .pdf.
                if (TextUtils.isEmpty(fileName)) {
                    fileName = (System.currentTimeMillis().toString() + ((if (!TextUtils.isEmpty(mimeType)) "." + mimeType!!.substring(
                        mimeType!!.indexOf("/") + 1
                    ) else "")))
                }
            }
            return response.body
        }

        // Below Android Q, the bytes go to a file in cachedDownloadDirectory and are shared
        // through FileProvider. From Q on, they go into the Downloads collection through
        // MediaStore. On success the file opens in a viewer, on failure an alert appears, and the
        // wait view is removed in every case.
        override fun onResponse(o: Any) {
            val b = o as ByteArray
            var success = false
            val activity = activity
            if (activity != null) {
                var uri: Uri?
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val destinationFile = File(cachedDownloadDirectory, fileName!!)
                    // An existing file with the same name is deleted first, so the new download
                    // replaces it instead of being appended to.
                    if (destinationFile.exists()) {
                        destinationFile.delete()
                    }
                    try {
                        ByteArrayInputStream(b).use { inputStream ->
                            BufferedOutputStream(FileOutputStream(destinationFile)).use { outputStream ->
                                val buffer = ByteArray(1024)
                                var read: Int
                                // save file
                                while (inputStream.read(buffer).also { read = it } != -1) {
                                    outputStream.write(buffer, 0, read)
                                }
                                // success is set only after every chunk is written; an IOException
                                // leaves it false and produces the error alert.
                                success = true
                            }
                        }
                    } catch (error: IOException) {
                    }
                    uri = FileProvider.getUriForFile(
                        hostContext,
                        "com.example.banking.provider", destinationFile
                    )
                } else {
                    val contentValues = ContentValues()
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    // IS_PENDING keeps the new Downloads entry hidden from other apps until the
                    // write finishes and the flag is cleared in the update below.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, true)
                    val collection = android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI
                    uri = activity.contentResolver.insert(collection, contentValues)
                    if (uri != null) {
                        Toast.makeText(hostContext, Utils.getLocalizedString(R.string.save_file_to_downloads), Toast.LENGTH_SHORT).show()
                        try {
                            val bis = ByteArrayInputStream(b)
                            activity.contentResolver.openOutputStream(uri).use { content ->

                                // save file
                                val buffer = ByteArray(1024)
                                var read: Int
                                while (bis.read(buffer).also { read = it } != -1) {
                                    content!!.write(buffer, 0, read)
                                }
                            }
                            contentValues.put(MediaStore.MediaColumns.IS_PENDING, false)
                            activity.contentResolver.update(uri, contentValues, null, null)
                            success = true
                        } catch (ex: IOException) {
                            // When writing fails, the half-created MediaStore row is deleted so no
                            // broken file stays in Downloads.
                            activity.contentResolver.delete(uri, null, null)
                        }
                    }
                }
                if (!success) {
                    DialogHelper.showAlert(getActivity(), R.string.AlertTitle_Sorry,
                        R.string.AlertMessage_BackendServerError, null)
                } else {
                    // Open file with user selected app
                    val intent = Intent(Intent.ACTION_VIEW)
                    // NO_HISTORY keeps the viewer out of the back stack. The read grant lets the
                    // viewer open the FileProvider or MediaStore URI.
                    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.setDataAndType(uri, mimeType)
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        startActivity(intent)
                    } else {
                        Toast.makeText(
                            hostContext,
                            Utils.getLocalizedString(R.string.supported_applications_not_found),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
            removeDialog(102)
        }

        // A failed download removes the wait view that onDownloadStart showed and reports a
        // generic backend error.
        override fun onError(e: VolleyError) {
            removeDialog(102)
            DialogHelper.showAlert(
                getActivity(),
                R.string.AlertTitle_Sorry,
                R.string.AlertMessage_BackendServerError,
                null
            )
        }
    }

    /**
     * Goes back only when history allows it, then refreshes the button states. onPageFinished
     * refreshes them again once the navigation completes.
     */
    inner class BackClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (webView!!.canGoBack()) {
                webView!!.goBack()
            }
            updateNavigationButtons()
        }
    }

    inner class ForwardClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (webView!!.canGoForward()) {
                webView!!.goForward()
            }
            updateNavigationButtons()
        }
    }

    /**
     * Reloads the current page; the button states change when onPageFinished runs.
     */
    inner class ReloadClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            webView!!.reload()
        }
    }

    companion object {
        /**
         * Uses the app's external cache when external storage is mounted and writable, otherwise
         * its internal cache. Downloads before Android Q are written here, and onDestroy empties
         * it.
         */
        @JvmStatic
        val cachedDownloadDirectory: File?
            get() = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                && Environment.MEDIA_MOUNTED_READ_ONLY != Environment.getExternalStorageState())
                Utils.appContext.externalCacheDir else Utils.appContext.cacheDir
    }

}
