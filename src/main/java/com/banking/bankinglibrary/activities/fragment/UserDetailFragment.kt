/*
 * Loads a web page for a user taken from the intent or from saved state, attaching a cookie with
 * that user's id to requests for the configured host. onCreate reads the base URL from the
 * session's UserConfigurationDataContainer and builds authCookieConfig. onCreateView then sets up
 * the WebView with webViewClient and loads the launch URL only when both fiBaseUrl and
 * authCookieConfig are set. pageLoading is shared by the client callbacks to tell a load's first
 * start from later ones.
 */
package com.banking.bankinglibrary.activities.fragment

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer
import com.banking.bankinglibrary.utils.Utils
import events.AppSession
import logging.AppLogger

class UserDetailFragment : BaseBankingFragment() {
    var cookieManager: CookieManager? = null
    var user: UserAccessConfiguration.User? = null
    var authCookieConfig: AuthCookieConfig? = null
    var fiBaseUrl: String? = null
    var pageLoading = false

    val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            AppLogger.instance.log("in onPageStarted, url: $url")
            // Only the first start before onPageFinished clears the flag calls onSessionTimeout;
            // further starts in the same load skip it.
            if (!pageLoading) {
                pageLoading = true
                onSessionTimeout()
            }
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            AppLogger.instance.log("in onPageFinished, url: $url")
            pageLoading = false
            onAppCheck(true)
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLogger.instance.log("in shouldOverrideUrlLoading(), url: $url")
            SystemClock.sleep(1000)
            AppLogger.instance.log("cookie ------>" + cookieManager!!.getCookie(url))
            cookieManager!!.setAcceptCookie(true)
            // The cookie is added only for HTTPS URLs on the configured host. It uses the
            // configured name, the user id and the host as domain, and a null user gives an empty
            // id.
            if (isAuthCookieUrl(url)) {
                cookieManager!!.setCookie(
                    url,
                    authCookieConfig?.cookieName
                            + "=" + authCookieConfig?.userId
                            + "; domain=" + authCookieConfig?.host
                )
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    private fun isAuthCookieUrl(url: String): Boolean {
        // With no config, no URL matches. The comparison drops any ":port" from the configured
        // host and ignores case, so a host configured with a port still matches the URL's host.
        val config = authCookieConfig ?: return false
        val uri = Uri.parse(url)
        return "https".equals(uri.scheme, ignoreCase = true) &&
                config.host.substringBefore(':').equals(uri.host, ignoreCase = true)
    }

    /**
     * Splits baseUrl at its first '/', so "host/fi/" gives host "host". baseUrl must contain a
     * '/', because indexOf returns -1 otherwise and substring(0, -1) throws.
     */
    class AuthCookieConfig(val baseUrl: String, u: UserAccessConfiguration.User?) {
        val cookieName = "bbViewCustomerId"
        /**
         * After the replace, this is "/app/m?appcode=BBEntitlementsPrintView.Page".
         */
        val launchPath = "/app/launchapp?appcode=BBEntitlementsPrintView.Page".replace("launchapp", "m")
        val host: String
        val userId: String

        init {
            userId = u?.userId ?: ""
            val baseStart = baseUrl.indexOf("/")
            host = baseUrl.substring(0, baseStart)
            var base = baseUrl.substring(baseStart + 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = if (savedInstanceState == null) {
            intent.getParcelableExtra(Utils.getString(R.string.target))
        } else {
            savedInstanceState.getParcelable(Utils.getString(R.string.target))
        }
        val config = AppSession.getInstance().getDataContainer(UserConfigurationDataContainer::class.java.name) as UserConfigurationDataContainer
        fiBaseUrl = config.fiBaseUrl
        // Without a base URL, authCookieConfig stays null, and both the page load and the cookie
        // are then skipped.
        fiBaseUrl?.let { setUpBaseUrl -> authCookieConfig = AuthCookieConfig(setUpBaseUrl, user) }
        cookieManager = CookieManager.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.user_detail_layout, container, false)
        val webView = findViewById(R.id.userDetailWebView) as WebView
        webView.settings.builtInZoomControls = true
        webView.settings.javaScriptEnabled = true
        webView.setWebViewClient(webViewClient)
        fiBaseUrl?.let { _fiBaseUrl ->
            authCookieConfig?.let { _authCookieConfig ->
                val url = StringBuffer("https://")
                    .append(_authCookieConfig.baseUrl)
                    .append(_authCookieConfig.launchPath.substring(1))
                    .toString()
                webView.loadUrl(url, Utils.getRequestHeaders())
            }
        }
        return contentView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving user lets onCreate restore it from the bundle instead of the intent after
        // recreation.
        outState.putParcelable(Utils.getString(R.string.target), user)
    }
}
