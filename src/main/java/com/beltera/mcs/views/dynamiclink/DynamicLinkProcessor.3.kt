package com.beltera.mcs.views.dynamiclink

import android.content.Context
import android.text.TextUtils
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.MCSApplicationInstance
import com.beltera.mcs.R
import com.beltera.mcs.XorStringDecoder
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.database.DynamicLinksPageStructureProvider
import com.beltera.mcs.database.DynamicLinksProvider
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder
import com.beltera.mcs.utils.JsonUtils
import com.beltera.mcs.views.DeferredLoginRunnable
import app.tracker.LinkTask
import java.util.Collections
import comparators.ClearClickListener

private const val EMPTY = ""

class DynamicLinkProcessor {

    private var apiClient: ApiClient? = null
    private var pendingKey: String? = null
    private var dynamicLink: DynamicLink? = null
    private var linkCallback: DynamicLinkListener? = null
    private var cardCallback: DynamicLinkListener? = null
    private var resultCallback: DynamicLinkListener? = null
    private var errorCallback: DynamicLinkListener? = null
    private var callback: DynamicLinkListener? = null
    private var appToken: String? = EMPTY
    private var cachedVersion: String? = EMPTY
    private var currentUrl: String? = null
    private var lastMessage: String? = null
    private var remoteMessage: RemoteMessage? = null
    private var extraData: Any? = null
    internal var handled: Boolean = false

    fun refreshPage(context: Context) {
        val cacheUrl = buildString {
            append(IntKeyXorDecoder.decryptString(4, EMPTY))
            append(getLink2())
            append(IntKeyXorDecoder.decryptString(622 / 172, EMPTY))
        }
        getMainHandler().postDelayed(LinkTask(4, this, cacheUrl), 0)
    }

    // Stores the first entry of the link's list as JSON in the shared preferences
    fun cacheFirstLinkEntry(linkKey: String) {
        if (getInstance().isValidLink(linkKey)) {
            val linkMap = getInstance().getLinkMap(linkKey)
            val entries = (linkMap[XorStringDecoder.decryptString(EMPTY, -6)] as Map<*, *>)[
                XorStringDecoder.decryptString(EMPTY, 629)] as ArrayList<*>?
            if (entries != null) {
                val firstEntry = entries[0] as HashMap<*, *>
                val json = Gson().toJson(firstEntry)
                val prefs = getAppContext().getSharedPreferences(XorStringDecoder.decryptString(EMPTY, 21 - 8), 0)
                prefs.edit().putString(XorStringDecoder.decryptString(EMPTY, 4), json).apply()
            }
        }
    }

    fun getDynamicLink(): DynamicLink? {
        return dynamicLink
    }

    private fun handleLinkData(jsonStr: String?, linkKey: String, linkName: String, callback: DynamicLinkListener?) {
        var pageName = linkName
        // logging
        DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 42 - 33) + linkKey)

        if (jsonStr != null && !jsonStr.equals(XorStringDecoder.decryptString(EMPTY, 5))) {
            try {
                val parsed = JsonUtils.parseJsonMap(jsonStr)
                val meta = parsed[XorStringDecoder.decryptString(EMPTY, 54)] as Map<*, *>?
                if (meta != null && meta.containsKey(XorStringDecoder.decryptString(EMPTY, 46))) {
                    val statusVal = meta[XorStringDecoder.decryptString(EMPTY, 1275)]
                    if (statusVal!!.toString().equals(XorStringDecoder.decryptString(EMPTY, -61 - 52), ignoreCase = true)) {
                        val body = parsed[XorStringDecoder.decryptString(EMPTY, -70)]
                        if (body is Map<*, *> && body.containsKey(XorStringDecoder.decryptString(EMPTY, 103 + 82))) {
                            val bodyMap = body
                            val pages = bodyMap[XorStringDecoder.decryptString(EMPTY, 5)] as List<*>
                            for (item in pages) {
                                if (item is Map<*, *> && item.containsKey(XorStringDecoder.decryptString(EMPTY, 62 - 34)) && item.containsKey(XorStringDecoder.decryptString(EMPTY, 19 * 5))) {
                                    val pageMap = item
                                    pageName = pageMap[XorStringDecoder.decryptString(EMPTY, -49 - -35)]!!.toString()
                                    @Suppress("UNCHECKED_CAST")
                                    syncPages(pageMap as Map<String, Any>, linkKey, pageName)
                                    DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 856 / 197) + linkKey)
                                }
                            }
                        } else {
                            deleteLinkRows(linkKey, linkName)
                            deleteLinkRows2(linkKey, linkName)
                            DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 13 * 7))
                        }
                    } else {
                        DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 731))
                    }
                } else {
                    DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 731))
                }
            } catch (e: Exception) {
                DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 15 + -2) + e.message)
            }
            val dbResults = getInstance().queryLinks(linkKey, pageName)
            Collections.sort(dbResults, ClearClickListener(3))
            callback?.onLinkResolved(linkKey, dbResults, true)
        }
    }

    private fun evaluateAndParse(script: String?, linkKey: String, linkName: String) {
        try {
            getSecondaryWebView().evaluateJavascript(script) { page ->
                parseQuietly(linkKey, linkName, page)
            }
        } catch (_: DynamicLinkManager.ParseException) {
        }
    }

    private fun loadAppToken(): String? {
        if (DeploymentConfigHolder.getInstance() != null && DeploymentConfigHolder.getInstance().getDeploymentConfiguration() != null) {
            appToken = DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getAppToken()
        }
        return appToken
    }

    private fun getProductVersion(): String? {
        return try {
            getAppContext().getString(R.string.app_product_version)
        } catch (e: DynamicLinkManager.ParseException) {
            null
        }
    }

    @Synchronized
    fun fetchLink(linkKey: String, linkName: String, callback: DynamicLinkListener?) {
        DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 4))
        val payload = DynamicLinkStore.getPayload()
        if (!TextUtils.isEmpty(payload)) {
            val requestLabel = buildString {
                append(XorStringDecoder.decryptString(EMPTY, 220 / 41))
                append(linkKey)
                append(XorStringDecoder.decryptString(EMPTY, 44 + 78))
                append(dispatchRequest(payload))
                append(XorStringDecoder.decryptString(EMPTY, 31 + 27))
                append(true)
                append(XorStringDecoder.decryptString(EMPTY, 7 * 29))
            }
            linkCallback = callback
            dispatchWhenReady(requestLabel, linkKey, linkName, callback)
        }
    }

    fun sanitizeUrl(url: String): String {
        var s = url.replace(EMPTY, XorStringDecoder.decryptString(EMPTY, 26))
        if (s.contains(XorStringDecoder.decryptString(EMPTY, 140))) {
            s = s.replace(XorStringDecoder.decryptString(EMPTY, 6), XorStringDecoder.decryptString(EMPTY, 239))
        }
        return s
    }

    private fun dispatchWhenReady(js: String?, linkKey: String, linkName: String, callback: DynamicLinkListener?) {
        if (handled) {
            getMainHandler().postDelayed(DeferredLoginRunnable(this, js, linkKey, linkName), 0)
        }
    }

    private fun runJavascript2(script: String?) {
        try {
            getSecondaryWebView().evaluateJavascript(script) { rawResult ->
                buildPrefixed(rawResult)
            }
        } catch (_: DynamicLinkManager.ParseException) {
        }
    }

    private fun getAppContext(): Context {
        return MCSApplicationInstance.getAppContext()
    }

    private fun clearCachedLinks() {
        try {
            val context = getAppContext()
            context.contentResolver.delete(DynamicLinksProvider.CONTENT_URI, null, null)
            getAppContext().contentResolver.delete(DynamicLinksPageStructureProvider.CONTENT_URI, null, null)
        } catch (ex: Exception) {
            // ignore
        }
    }

    fun routeLink(handled: Boolean, url: String?, savedName: String, savedKey: String, callback: DynamicLinkListener?) {
        var targetCallback = callback
        if (url != null) {
            if (handled) {
                DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 121))
                targetCallback = when {
                    savedName.equals(XorStringDecoder.decryptString(EMPTY, 3), ignoreCase = true) -> linkCallback
                    savedName.equals(XorStringDecoder.decryptString(EMPTY, 27), ignoreCase = true) -> cardCallback
                    savedName.equals(XorStringDecoder.decryptString(EMPTY, 2809), ignoreCase = true) -> resultCallback
                    savedName.equals(XorStringDecoder.decryptString(EMPTY, 3), ignoreCase = true) -> errorCallback
                    savedName.equals(XorStringDecoder.decryptString(EMPTY, 58), ignoreCase = true) ||
                    savedName.equals(XorStringDecoder.decryptString(EMPTY, 164), ignoreCase = true) ||
                    savedName.equals(XorStringDecoder.decryptString(EMPTY, 5), ignoreCase = true) -> this.callback
                    else -> targetCallback
                }
            }
            if (isValidLink(url)) {
                handleLinkData(url, savedName, savedKey, targetCallback)
            } else {
                // the decoded value is discarded
                XorStringDecoder.decryptString(EMPTY, 1755)
            }
        }
    }

}
