package com.beltera.mcs.views.dynamiclink

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.beltera.mcs.AppInitializer
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.XorStringDecoder
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.database.DynamicLinksProvider
import com.beltera.mcs.utils.OnDotAppUtils
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkActionRow
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkBanner
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkOverlay
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkWebView
import util.StringUtils
import java.util.HashMap
import java.util.Locale

class DynamicLinkProcessor {
    internal var handled = false
    private var jsonParams: String? = null
    private var lastMessage: String? = null
    private var appToken = "";
    private var remoteMessage: RemoteMessage? = null
    private var callback: DynamicLinkListener? = null
    private var errorCallback: DynamicLinkListener? = null
    private var resultCallback: DynamicLinkListener? = null
    private var cardCallback: DynamicLinkListener? = null
    private var linkCallback: DynamicLinkListener? = null
    private var currentUrl: String? = null
    private var cachedVersion = ""
    private var dynamicLink: DynamicLink? = null
    private var apiClient: ApiClient? = null
    private var extraData: Any? = null

    /**
     * Gets the last json parameters that were stored
     *
     * @return JSONParameters for the dynamiclink
     */
    private val storedJsonParams: String?
        get() {
            return jsonParams
        }

    /**
     * Passes the values to the attached dynamic link component and updates the
     * matching row of the dynamic links table.
     */
    private fun updateLinkRecord(
        token: String?,
        fiToken: String?,
        sessionId: String?,
        phoneNumber: String?,
        guid: String?,
        productId: String?,
        version: String?,
        xml: String?
    ) {
        if (getExtraData() != null) {
            if (getExtraData() is DynamicLinkActionRow) {
                (getExtraData() as DynamicLinkActionRow).updateLabels(
                    guid,
                    productId,
                    version,
                    xml
                )
            } else if (getExtraData() is DynamicLinkBanner) {
                (getExtraData() as DynamicLinkBanner).updateLabels(
                    guid,
                    version,
                    xml
                )
            } else if (getExtraData() is DynamicLinkOverlay) {
                (getExtraData() as DynamicLinkOverlay).updateMessage(guid);
            }
        }
        if (token == null || fiToken == null || sessionId == null || phoneNumber == null) {
            return;
        }
        val values: ContentValues? = ContentValues()

        values?.put(IntKeyXorDecoder.decryptStringWithKey(61, EMPTY), guid)
        values?.put(IntKeyXorDecoder.decryptStringWithKey(33, EMPTY), productId)
        values?.put(IntKeyXorDecoder.decryptStringWithKey(6, EMPTY), version)
        values?.put(IntKeyXorDecoder.decryptStringWithKey(83, EMPTY), xml)
        var selection = EMPTY
        if (Integer.parseInt(EMPTY) != 0) {

            selection = IntKeyXorDecoder.decryptStringWithKey(1, EMPTY)
        } else {

            selection = IntKeyXorDecoder.decryptStringWithKey(126, EMPTY)
        }
        getAppContext().contentResolver.update(
            DynamicLinksProvider.CONTENT_URI,
            values, selection,
            arrayOf(phoneNumber, sessionId, fiToken, token)
        )
    }

    /**
     * This is a utility method to run the loaded javascript on the specific dynamic
     * link webview.
     *
     * @param javascript it will be the javascript needs to be executed.
     */
    private fun runJavascript(javascript: String) {
        try {
            val webView = getSecondaryWebView();
            webView.evaluateJavascript(javascript, null);
        } catch (ex: DynamicLinkManager.ParseException) {
        }
    }

    /**
     * This is a utility method to run the loaded javascript on the specific dynamic
     * link webview. The result of the javascript is handed to dispatchLink.
     *
     * @param javascript it will be the javascript needs to be executed.
     */
    private fun runJavascriptWithCallback(javascript: String) {
        try {
            getSecondaryWebView()
                .evaluateJavascript(
                    javascript
                ) { s: String -> this.dispatchLink(s) }
        } catch (ex: DynamicLinkManager.ParseException) {

        }
    }

    /**
     * This will be the parameters needs to be sent to the dynamic link server. It
     * is sent as a query string.
     *
     * @return it will return the query strings
     */
    private fun buildUrlWithParams(): String {
        val urlQuery = HashMap<String, Any?>()
        if (Integer.parseInt(EMPTY) == 0)
            urlQuery[XorStringDecoder.decryptString(EMPTY, 61)] = getSessionId();

        urlQuery[XorStringDecoder.decryptString(EMPTY, 3)] = loadAppToken()

        if (Integer.parseInt(EMPTY) == 0) {

            urlQuery[XorStringDecoder.decryptString(EMPTY, 5)] = fetchFiToken();
        }
        urlQuery[XorStringDecoder.decryptString(EMPTY, 123)] = getSubscriberCredentials()
        if (Integer.parseInt(EMPTY) == 0) {

            urlQuery[XorStringDecoder.decryptString(EMPTY, 81)] = buildDynamicLinkUrl();
        }
        urlQuery[XorStringDecoder.decryptString(EMPTY, 59)] = Locale.getDefault().language;
        if (Integer.parseInt(EMPTY) == 0) {
            urlQuery[XorStringDecoder.decryptString(EMPTY, -47)] = getDynamicLinkVersion()
        }
        if (Integer.parseInt(EMPTY) == 0) {

            urlQuery[XorStringDecoder.decryptString(EMPTY, 16)] = getAppIdentifier();
        }
        if (Integer.parseInt(EMPTY) == 0) {
            urlQuery[XorStringDecoder.decryptString(EMPTY, -49)] = getProductVersion()
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            urlQuery[XorStringDecoder.decryptString(EMPTY, 6)] = pageUrl
        }
        val url = buildString {
            append(XorStringDecoder.decryptString(EMPTY, 51 * 59))
            append(OnDotAppUtils.toQueryString(urlQuery))
        }
        LogUtils.log(url)

        return StringBuilder().run {

            append(XorStringDecoder.decryptString(EMPTY, 181))
            append(sanitizeUrl(encodeUrlPart(OnDotAppUtils.toQueryString(urlQuery))))
            append(XorStringDecoder.decryptString(EMPTY, 3))
            toString()
        }

    }

    private val pageUrl: String?
        /**
         * Gets the Current message URL.
         *
         * @return Url of the page.
         */
        get() = lastMessage

    /**
     * Sends the stored json parameters to the primary web view when the link's
     * action and url type match.
     *
     * @param link it will be the link on which the click action is performed,
     * either on the banner or on the card.
     */
    fun handleLink(link: DynamicLink?) {
        if (TextUtils.isEmpty(storedJsonParams)) {
            return
        }
        if (link != null) {
            if (link.linkAction.equals(
                    IntKeyXorDecoder.decryptStringWithKey(if (Integer.parseInt(EMPTY) != 0) 1 else -73, EMPTY),
                    true
                )
            ) {
                if (!TextUtils.isEmpty(link.linkUrlType)) {
                    if (link.linkUrlType.equals(
                            IntKeyXorDecoder.decryptStringWithKey(if (Integer.parseInt(EMPTY) == 0) -24 else 1, EMPTY),
                            true
                        )
                    ) {
                        (getPrimaryWebView() as DynamicLinkWebView).javaScriptInterface
                            .sendParams(storedJsonParams)
                    }
                }
            }
        }

    }

    /**
     * This method will send the Post URL to the WebView.
     *
     * @param context is used to reset the view and to build the base url.
     * @param json is the json holding the url and the parameters for the webpage.
     */
    fun sendPost(context: Context, json: String) {
        AppInitializer.getInstance().resetDynamicLinkView(context)

        val message = StringBuilder().run {

            append(XorStringDecoder.decryptString(EMPTY, -56))
            append(json)
            toString()
        }
        LogUtils.log(message)
        var url: String? = EMPTY
        if (isValidLink(json)) {
            val allExplodeData = parseJsonMap(json)
            val data: MutableMap<String, Any>? =
                allExplodeData[XorStringDecoder.decryptString(EMPTY, -16)] as MutableMap<String, Any>?

            if (data != null && data.containsKey(XorStringDecoder.decryptString(EMPTY, 1647)) &&
                data[XorStringDecoder.decryptString(EMPTY, -24)] != null
            ) {
                url = data[XorStringDecoder.decryptString(EMPTY, 6)] as String?
            }
            val params: MutableMap<String, Any?>? =
                if (data != null && data.containsKey(XorStringDecoder.decryptString(EMPTY, -23)) &&
                    data[XorStringDecoder.decryptString(EMPTY, 147)] != null
                ) {
                    data[XorStringDecoder.decryptString(EMPTY, 23)] as MutableMap<String, Any?>?
                } else {
                    null
                }

            if (!StringUtils.isNullOrEmpty(url) && params != null) {
                val parserGSON = Gson()
                if (Integer.parseInt(EMPTY) == 0) {

                    jsonParams = parserGSON.toJson(params)
                }
                val postData = StringBuilder()
                if (params.size > 0) {
                    for ((key, value) in params) {
                        if (value != null) {
                            postData.append(key)
                            postData.append(EMPTY)
                            postData.append(value.toString())
                            postData.append(EMPTY)
                        }
                    }
                }
                if (postData.isNotEmpty()) {
                    if (!TextUtils.isEmpty(url) &&
                        !url!!.startsWith(XorStringDecoder.decryptString(EMPTY, 3))
                    ) {
                        url = StringBuilder().let {
                            if (Integer.parseInt(EMPTY) == 0) {
                                it.append(OnDotAppUtils.getBaseUrl(context))
                            }
                            it.append(url)
                            it
                        }.toString()
                    }
                    val dataParams = postData.substring(0, postData.length - 1)
                    LogUtils.log(
                        StringBuilder().run {

                            append(XorStringDecoder.decryptString(EMPTY, 257 / 47))
                            append(url)
                            toString()

                        }
                    )
                    LogUtils.log(
                        StringBuilder().run {

                            append(XorStringDecoder.decryptString(EMPTY, 49 * 23))
                            append(dataParams)
                            toString()

                        }
                    )
                    val dynamicLinkView = AppInitializer
                        .getInstance()
                        .dynamicLinkView
                    dynamicLinkView.postUrl(url, dataParams.toByteArray())
                }
            }
        }
    }

    /**
     * Extracts the reference from the received data, builds the link URL from it
     * and hands the URL on to be loaded.
     *
     * @param from       - Put into the URL ahead of the reference.
     * @param data       - The data the reference is taken from.
     * @param callback   - The callback for the link to be opened.
     */
    fun loadLink(
        from: String,
        data: String,
        callback: DynamicLinkListener
    ) {
        LogUtils.log(XorStringDecoder.decryptString(EMPTY, 2223))
        val route: String? = LinkReferenceUtils.findReferenceText(data);
        if (!route.isNullOrEmpty()) {
            val url = StringBuilder().run {
                append(XorStringDecoder.decryptString(EMPTY, -58 - -17))
                append(from)
                append(XorStringDecoder.decryptString(EMPTY, 51 * 47))
                append(encodeUrlPart(route))
                append(XorStringDecoder.decryptString(EMPTY, 11 * 39))
                append(true)
                append(XorStringDecoder.decryptString(EMPTY, 67))
                toString()
            }
            errorCallback = callback
            loadLinkFromRoute(url, from, data, callback)
        }
    }

    companion object {
        private const val EMPTY = ""
        private var instance: DynamicLinkProcessor? = null

        /**
         * Builds a prefixed message; the result is not used.
         */
        private fun prefixMessage(message: String?) {
            val builder = StringBuilder()
            builder.append(IntKeyXorDecoder.decryptStringWithKey(47 + 83, EMPTY)).append(message)
        }

        @JvmStatic
        fun getInstance(): DynamicLinkProcessor {
            synchronized(DynamicLinkProcessor::class.java) {
                if (instance == null) {
                    instance = DynamicLinkProcessor()
                }
            }
            return instance!!
        }
    }

}
