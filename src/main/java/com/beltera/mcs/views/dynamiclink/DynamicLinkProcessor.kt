package com.beltera.mcs.views.dynamiclink

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.a_2
import android.text.TextUtils
import android.webkit.WebView
import androidx.activity.l_2
import androidx.activity.o_2
import androidx.activity.p_2
import androidx.activity.result.c_2
import com.banking.bankinglibrary.activities.fragment.DeferredScreenStep
import androidx.appcompat.widget.s0_2
import com.beltera.mcs.AppInitializer
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.MCSApplicationInstance
import com.beltera.mcs.R
import com.beltera.mcs.XorStringDecoder
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.api.connector.ConnectorCallback
import com.beltera.mcs.api.connector.DatabaseOperationDispatcher
import com.beltera.mcs.api_utils.HttpClientHolder
import com.beltera.mcs.database.CardsProvider
import com.beltera.mcs.database.DynamicLinksPageStructureProvider
import com.beltera.mcs.database.DynamicLinksProvider
import com.beltera.mcs.database.TransactionDetailDataProvider
import com.beltera.mcs.http.VolleyRequestManager
import com.beltera.mcs.interfaces.CardEventListener
import com.beltera.mcs.interfaces.DialogListener
import com.beltera.mcs.interfaces.ResponseListener
import com.beltera.mcs.model.MCSUserModel
import com.beltera.mcs.model.OndotCard
import com.beltera.mcs.push.utils.PushUtility
import com.beltera.mcs.sdk.CardAppSDK
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder
import com.beltera.mcs.sdk.internal.ServerConfigHolder
import com.beltera.mcs.spendinsights.view.LandingScreenActivity
import com.beltera.mcs.spendinsights.view.MySpendActivity
import com.beltera.mcs.utils.DeviceId
import com.beltera.mcs.utils.FeatureFlags
import com.beltera.mcs.utils.GooglePayWalletHelper
import com.beltera.mcs.utils.JsonUtils
import com.beltera.mcs.utils.OnDotAppUtils
import com.beltera.mcs.utils.OnDotDialogUtils
import com.beltera.mcs.utils.PlaceholderUtils
import com.beltera.mcs.utils.PreferenceListStore
import com.beltera.mcs.views.AppSettingsActivity
import com.beltera.mcs.views.BaseActivity
import com.beltera.mcs.views.CardDetailFragmentActivity
import com.beltera.mcs.views.DeferredLoginRunnable
import com.beltera.mcs.views.MessagesActivity
import com.beltera.mcs.views.SortComparator
import com.beltera.mcs.views.TransactionDetailActivity
import com.beltera.mcs.views.cards.CardQueryHelper
import com.beltera.mcs.views.dynamiclink.DynamicLinkManager.ParseException
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkActionRow
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkBanner
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkOverlay
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkWebView
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import compat.FilePathBuilder
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.gson.reflect.TypeToken
import tasks.DelayedAction
import util.StringUtils

/**
 * The constructor is private, so getInstance is the only way to reach the processor, and every
 * caller shares the listener, token and link fields declared below.
 */
class DynamicLinkProcessor private constructor() {

    companion object {
        /**
         * Passed as an argument to many decoder calls and used as the fallback wherever a nullable
         * string has to become a non-null one.
         */
        private const val EMPTY = ""
        /**
         * Created lazily inside getInstance and kept for the life of the process; nothing in this
         * class resets it.
         */
        private var instance: DynamicLinkProcessor? = null

        /**
         * Builds a prefixed message; the result is not used.
         */
        private fun prefixMessage(message: String?) {
            // Runs as the evaluateJavascript callback of runJavascript2: the script result is
            // appended behind a decoded prefix, and the builder is then dropped.
            val builder = StringBuilder()
            builder.append(IntKeyXorDecoder.decryptStringWithKey(47 + 83, EMPTY)).append(message)
        }

        @JvmStatic
        fun getInstance(): DynamicLinkProcessor {
            // Locking on the class object makes the null check and the construction one step, so
            // two threads that race on first use get the same instance.
            synchronized(DynamicLinkProcessor::class.java) {
                if (instance == null) {
                    instance = DynamicLinkProcessor()
                }
            }
            return instance!!
        }

        /**
         * Returns the plain difference of the two group orders, so groupOrder 3 against 5 gives -2
         * and the first group sorts ahead; a ParseException from either getter counts as equal.
         */
        private fun compareByOrder(
            g1: DynamicLinkPageGroup,
            g2: DynamicLinkPageGroup
        ): Int {
            var orderCompare = 0
            try {
                orderCompare = g1.groupOrder - g2.groupOrder
            } catch (e: DynamicLinkManager.ParseException) {}

            return orderCompare
        }

        /**
         * Compares two entries by their group order.
         * @param ref The first entry
         * @param alt The second entry
         * @return The difference between both values
         */
        @JvmStatic
        fun compareByRank(ref: DynamicLinkPageGroup, alt: DynamicLinkPageGroup): Int {
            // Gives the same result as compareByOrder; it exists as a public static entry point,
            // while compareByOrder is private.
            return try {
                ref.groupOrder - alt.groupOrder
            } catch (ignored: DynamicLinkManager.ParseException) {
                0
            }
        }

        /**
         * Compares two links by their link order.
         * @param ref The first link
         * @param alt The second link
         * @return The difference between both values
         */
        private fun compareByLinkOrder(ref: DynamicLink, alt: DynamicLink): Int {
            return try {
                // Both linkOrder strings are read as base-10 ints before subtracting: "2" against
                // "7" gives -5, so the first link sorts ahead. getDynamicLinks sorts each group's
                // links with this.
                val r = Integer.parseInt(ref.linkOrder)
                val a = Integer.parseInt(alt.linkOrder)
                r - a
            } catch (ignored: DynamicLinkManager.ParseException) {
                0
            }
        }

        @JvmStatic
        fun compareLinksByDate(g1: DynamicLinkPageGroup, g2: DynamicLinkPageGroup): Int {
            // Despite its name, this compares only groupOrder through compareByOrder; no date
            // value is read anywhere on this path.
            return compareByOrder(g1, g2)
        }

        /**
         * The static delegates below give outside code a way into private instance methods; each
         * one forwards its arguments unchanged to exactly one method of the given processor.
         */
        @JvmStatic
        fun delegateLinkState(processor: DynamicLinkProcessor, message: String?) {
            processor.setLastUrl(message)
        }

        @JvmStatic
        fun delegateCardLookup(processor: DynamicLinkProcessor, s: String?, s1: String?, s2: String?) {
            // Null strings become EMPTY here because evaluateAndParse takes non-null link key and
            // name, which end up as routeLink arguments.
            processor.evaluateAndParse(s, s1 ?: EMPTY, s2 ?: EMPTY)
        }

        @JvmStatic
        fun runJavascriptOn(processor: DynamicLinkProcessor) {
            // Forwards to evaluateMainScript, which runs a fixed decoded script in the main web
            // view and ignores its result.
            processor.evaluateMainScript()
        }

        @JvmStatic
        fun delegateLinkUrl(processor: DynamicLinkProcessor, strUrl: String) {
            // The script result goes to prefixMessage and nothing else, so this path leaves no
            // state behind.
            processor.runJavascript2(strUrl)
        }

        @JvmStatic
        fun delegateLinkAction(processor: DynamicLinkProcessor, strUrl: String) {
            // The script result goes to dispatchLink, which may clear the cached links or start
            // reloadLinkDelayed.
            processor.runJavascriptWithCallback(strUrl)
        }

    }

    /**
     * Gate read by dispatchWhenReady: entry points post work only while it is true. Within this
     * class only dispatchLink sets it true, and reloadLinkDelayed sets it back to false.
     */
    internal var handled = false
    /**
     * Gson JSON of the last post parameters from sendPost; handleLink forwards it to the primary
     * web view, and reloadLinkDelayed clears it.
     */
    private var jsonParams: String? = null
    /**
     * Set by setLastUrl and read through pageUrl; buildUrlWithParams adds it to the query only
     * when it is non-empty.
     */
    private var lastMessage: String? = null
    /**
     * Cache for loadAppToken: it is overwritten only when the deployment configuration is present,
     * so otherwise the previous value is returned.
     */
    private var appToken = "";
    /**
     * Set by setRemoteMessage; dispatchMessage serializes it with Gson into an intent extra when
     * it is non-null.
     */
    private var remoteMessage: RemoteMessage? = null
    /**
     * One listener per entry point: dispatchStoredLink sets callback, loadLink errorCallback,
     * openLink resultCallback, processLink cardCallback and fetchLink linkCallback. routeLink
     * picks one by name when a response arrives, and each new call of the same entry point
     * replaces the earlier listener.
     */
    private var callback: DynamicLinkListener? = null
    private var errorCallback: DynamicLinkListener? = null
    private var resultCallback: DynamicLinkListener? = null
    private var cardCallback: DynamicLinkListener? = null
    private var linkCallback: DynamicLinkListener? = null
    /**
     * Set by setLink and read by getLink; refreshPage puts it into its request string.
     */
    private var currentUrl: String? = null
    /**
     * Despite its name, fetchFiToken stores the fi token here, and the last value found is
     * returned when neither source can give one.
     */
    private var cachedVersion = ""
    /**
     * Written together with extraData by setLinkAndData and read back only through getDynamicLink.
     */
    private var dynamicLink: DynamicLink? = null
    /**
     * Created on first use by requestLink from ApiClient.getInstance and reused after that.
     */
    private var apiClient: ApiClient? = null
    /**
     * The UI component attached with setLinkAndData; updateLinkRecord checks its runtime type to
     * decide which update method to call.
     */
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
        // The attached component is updated before any check of the row values: an action row gets
        // four values, a banner three (productId is not passed), an overlay only guid, and any
        // other type or null is skipped.
        if (getExtraData() != null) {
            if (getExtraData() is DynamicLinkActionRow) {
                (getExtraData() as DynamicLinkActionRow).setLabels(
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
        // The four top-level values are the selection arguments of the update, so the row is
        // touched only when all four are present; the component update above has already happened
        // either way.
        if (token == null || fiToken == null || sessionId == null || phoneNumber == null) {
            return;
        }
        // The four entry values go into the update; a null one is written as SQL NULL, not
        // skipped.
        val values: ContentValues? = ContentValues()

        values?.put(IntKeyXorDecoder.decryptStringWithKey(61, EMPTY), guid)
        values?.put(IntKeyXorDecoder.decryptStringWithKey(33, EMPTY), productId)
        values?.put(IntKeyXorDecoder.decryptStringWithKey(6, EMPTY), version)
        values?.put(IntKeyXorDecoder.decryptStringWithKey(83, EMPTY), xml)
        // The guard picks one of two decoded where-clauses. Either way the arguments are
        // phoneNumber, sessionId, fiToken and token in that order, so the clause's placeholders
        // must be written in that order.
        var selection = EMPTY
        if (Integer.parseInt(EMPTY) != 0) {

            selection = IntKeyXorDecoder.decryptStringWithKey(1, EMPTY)
        } else {

            selection = IntKeyXorDecoder.decryptStringWithKey(126, EMPTY)
        }
        // The count of updated rows is ignored, so a response that matches no row changes nothing
        // in the table and raises no error.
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
        // The script result is thrown away; a ParseException while getting the view or evaluating
        // leaves the view as it was.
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
        // WebView delivers the result on the UI thread, and this call itself has to be made on
        // that thread; the JSON-encoded result is handed to dispatchLink.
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
        // The query map is collected in a HashMap, so its entries carry no insertion order;
        // several are added only behind guard checks of the parsed constant.
        val urlQuery = HashMap<String, Any?>()
        if (Integer.parseInt(EMPTY) == 0)
            urlQuery[XorStringDecoder.decryptString(EMPTY, 61)] = getSessionId();

        urlQuery[XorStringDecoder.decryptString(EMPTY, 3)] = loadAppToken()

        if (Integer.parseInt(EMPTY) == 0) {

            urlQuery[XorStringDecoder.decryptString(EMPTY, 5)] = fetchFiToken();
        }
        urlQuery[XorStringDecoder.decryptString(EMPTY, 123)] = getSubscriberCredentials()
        if (Integer.parseInt(EMPTY) == 0) {

            // The value is the device UUID that buildDynamicLinkUrl reads from DeviceId, or null
            // when that throws a ParseException.
            urlQuery[XorStringDecoder.decryptString(EMPTY, 81)] = buildDynamicLinkUrl();
        }
        urlQuery[XorStringDecoder.decryptString(EMPTY, 59)] = Locale.getDefault().language;
        if (Integer.parseInt(EMPTY) == 0) {
            urlQuery[XorStringDecoder.decryptString(EMPTY, -47)] = dynamicLinkVersion
        }
        if (Integer.parseInt(EMPTY) == 0) {

            urlQuery[XorStringDecoder.decryptString(EMPTY, 16)] = appIdentifier;
        }
        if (Integer.parseInt(EMPTY) == 0) {
            urlQuery[XorStringDecoder.decryptString(EMPTY, -49)] = getProductVersion()
        }
        // The page url is added only when setLastUrl has stored a non-empty value, so no empty
        // entry is sent.
        if (!TextUtils.isEmpty(pageUrl)) {
            urlQuery[XorStringDecoder.decryptString(EMPTY, 6)] = pageUrl
        }
        // This form of the request (decoded prefix plus the raw query string) is only written to
        // the log; the returned string is built separately below.
        val url = buildString {
            append(XorStringDecoder.decryptString(EMPTY, 51 * 59))
            append(OnDotAppUtils.toQueryString(urlQuery))
        }
        DynamicLinkLog.logError(url)

        // The returned text puts the query string, URI-encoded and then passed through
        // sanitizeUrl, between two decoded pieces; reloadLinkDelayed posts it with a
        // DelayedAction.
        return StringBuilder().run {

            append(XorStringDecoder.decryptString(EMPTY, 181))
            // encodeUrlPart returns an empty input unchanged, and the elvis operator covers the
            // null case, so sanitizeUrl always receives a non-null string.
            append(sanitizeUrl(encodeUrlPart(OnDotAppUtils.toQueryString(urlQuery)) ?: EMPTY))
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
        // The registered screen hears about every non-null link first, even when no post
        // parameters are stored and the method then returns.
        if (link != null) {
            jsEventHandler?.onLinkEvent(link)
        }
        // Parameters exist only after sendPost stored them and before reloadLinkDelayed cleared
        // them; outside that window no link sends anything.
        if (TextUtils.isEmpty(storedJsonParams)) {
            return
        }
        if (link != null) {
            // Both the action and the url type must match their decoded values, ignoring case;
            // then the stored JSON is wrapped and sent through the primary web view's JavaScript
            // interface.
            if (link.linkAction.equals(
                    IntKeyXorDecoder.decryptStringWithKey(if (Integer.parseInt(EMPTY) != 0) 1 else -73, EMPTY),
                    true
                )
            ) {
                // A null or empty url type skips the send. The primary view must be a
                // DynamicLinkWebView, because the cast below throws for any other WebView.
                if (!TextUtils.isEmpty(link.linkUrlType)) {
                    if (link.linkUrlType.equals(
                            IntKeyXorDecoder.decryptStringWithKey(if (Integer.parseInt(EMPTY) == 0) -24 else 1, EMPTY),
                            true
                        )
                    ) {
                        (getPrimaryWebView() as DynamicLinkWebView).javaScriptInterface.let { it.send(it.wrap(storedJsonParams)) }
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
        // The view is reset before anything is parsed, so even input that isValidLink rejects
        // leaves the dynamic link view reset.
        AppInitializer.getInstance().resetDynamicLinkView(context)

        val message = StringBuilder().run {

            append(XorStringDecoder.decryptString(EMPTY, -56))
            append(json)
            toString()
        }
        DynamicLinkLog.logError(message)
        var url: String? = EMPTY
        // Only JSON that isValidLink accepts is read; for anything else the call ends after the
        // reset and the log line.
        if (isValidLink(json)) {
            val allExplodeData = parseJsonMap(json)
            // The data map under a decoded key supplies both the target url and the post
            // parameters; a missing map leaves url as EMPTY and params null, so nothing is posted.
            val data: MutableMap<String, Any>? =
                allExplodeData?.get(XorStringDecoder.decryptString(EMPTY, -16)) as MutableMap<String, Any>?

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

            // Both a non-empty url and a parameter map are needed; if either is absent, jsonParams
            // keeps its previous value.
            if (!StringUtils.isNullOrEmpty(url) && params != null) {
                val parserGSON = Gson()
                if (Integer.parseInt(EMPTY) == 0) {

                    // The parameters are saved as JSON before posting so that handleLink can later
                    // forward them to the page.
                    jsonParams = parserGSON.toJson(params)
                }
                // Each non-null value is written as its key, a separator, value.toString() and
                // another separator; null values are skipped, so a map whose values are all null
                // leaves postData empty.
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
                    // A url that lacks the decoded prefix is treated as relative and gets
                    // OnDotAppUtils.getBaseUrl prepended; a url that already has the prefix is
                    // posted as given.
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
                    // The last character of postData is dropped before posting; the emptiness
                    // check above keeps the end index at zero or more.
                    val dataParams = postData.substring(0, postData.length - 1)
                    DynamicLinkLog.logError(
                        StringBuilder().run {

                            append(XorStringDecoder.decryptString(EMPTY, 257 / 47))
                            append(url)
                            toString()

                        }
                    )
                    DynamicLinkLog.logError(
                        StringBuilder().run {

                            append(XorStringDecoder.decryptString(EMPTY, 49 * 23))
                            append(dataParams)
                            toString()

                        }
                    )
                    val dynamicLinkView = AppInitializer
                        .getInstance()
                        .dynamicLinkView
                    // Kotlin's toByteArray encodes the form body as UTF-8; the web view loads the
                    // url as a POST with that body.
                    dynamicLinkView.postUrl(url ?: EMPTY, dataParams.toByteArray())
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
        DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 2223))
        // When the page lookup finds nothing, the call ends here: no request is built and
        // errorCallback is not replaced.
        val route: String? = DynamicLinkDataHelper.findPageJsonText(data);
        if (!route.isNullOrEmpty()) {
            // The request is made of a decoded prefix, `from`, a separator, the URI-encoded route,
            // another separator, the text true and a decoded suffix.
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
            // The listener is stored before dispatch so that routeLink can hand this response to
            // it once it arrives.
            errorCallback = callback
            // If `handled` is false this request is dropped, not queued, although errorCallback
            // has already been replaced.
            dispatchWhenReady(url, from, data, callback)
        }
    }

    /**
     * Builds a request around url, keeps listener as cardCallback and passes the request, url and
     * key to dispatchWhenReady. Every step sits behind a check of a parsed guard string or a step
     * counter, and the counters and keys set in one branch decide which branch the next check
     * takes.
     */
    fun processLink(url: String?, key: String?, listener: DynamicLinkListener?) {
        var guard = ""
        val firstCheck = Integer.parseInt("")
        var prefixKey = -14
        var pendingGuard = ""
        var requestUrl: String? = null
        var state: String
        val branch: Int
        val logMessage: String?
        if (firstCheck != 0) {
            state = ""
            branch = 9
            logMessage = null
        } else {
            logMessage = IntKeyXorDecoder.decryptStringWithKey(-14, "")
            branch = 11
            state = ""
        }
        var counter = 0
        val builder: StringBuilder?
        var offset: Int
        if (branch != 0) {
            DynamicLinkLog.logError(logMessage)
            builder = StringBuilder()
            state = ""
            offset = 0
        } else {
            offset = branch + 11
            builder = null
        }
        val secondCheck = Integer.parseInt(state)
        var suffixKey = 1
        offset += 5
        if (secondCheck != 0) {
            prefixKey = 1
        } else {
            state = ""
        }
        val prefix: String?
        var appendResult: Int
        if (offset != 0) {
            prefix = IntKeyXorDecoder.decryptStringWithKey(prefixKey, "")
            state = ""
            appendResult = 0
        } else {
            appendResult = offset + 9
            prefix = null
        }
        if (Integer.parseInt(state) != 0) {
            appendResult += 13
        } else {
            // The helper's int result decides below whether suffixKey becomes 26 or the counter is
            // advanced instead.
            appendResult = androidx.activity.result.c_2.d(builder, prefix, url, appendResult, 14)
            state = ""
        }
        if (appendResult != 0) {
            suffixKey = 26
            state = ""
        } else {
            counter = appendResult + 7
        }
        val suffix: String?
        if (Integer.parseInt(state) != 0) {
            counter += 5
            suffix = null
            pendingGuard = state
        } else {
            suffix = IntKeyXorDecoder.decryptStringWithKey(suffixKey, "")
            counter += 5
        }
        // requestUrl stays null unless the counter is non-zero, and dispatchWhenReady then gets a
        // null request.
        if (counter != 0) {
            requestUrl = builder!!.append(suffix).toString()
        } else {
            guard = pendingGuard
        }
        if (Integer.parseInt(guard) == 0) {
            cardCallback = listener
        }
        // Dispatch happens whichever way the checks went, so cardCallback may be set even when the
        // request is null.
        dispatchWhenReady(requestUrl, url, key, listener)
    }

    // Reads the first object of the JSON array response: four top-level values and
    // four values from its list of entries. Values read before a failure are kept.
    fun parseResponse(response: String?) {
        // A null or empty response does nothing at all: the attached component is not updated and
        // no row is written.
        if (response != null && response.isNotEmpty()) {
            val guard = ""
            val fallback: String
            val step: Int
            if (Integer.parseInt("") != 0) {
                fallback = ""
                step = 4
            } else {
                fallback = ""
                step = 5
            }
            Integer.parseInt(if (step == 0) fallback else guard)
            var primaryValue: String? = null
            var secondaryValue: String? = null
            var tertiaryValue: String? = null
            var quaternaryValue: String? = null
            var firstEntryValue: String? = null
            var secondEntryValue: String? = null
            var thirdEntryValue: String? = null
            var fourthEntryValue: String? = null
            try {
                // Text that is not a JSON array makes JSONArray throw; the catch below swallows
                // it, all eight values stay null, and updateLinkRecord still runs, updating the
                // component with nulls and skipping the row.
                val list = JsonUtils.toList(JSONArray(response)) as ArrayList<*>?
                val map: Map<*, *>? = if (list != null && list.isNotEmpty()) {
                    // Only the first element of the array is read, and any further elements are
                    // ignored; if it is not an object, the cast fails into the same catch.
                    list[0] as Map<*, *>?
                } else {
                    null
                }
                // Each top-level value is read only when its key is present with a non-null value,
                // and toString turns numbers or booleans into their text form.
                primaryValue = if (map != null && map.containsKey(XorStringDecoder.decryptString("", 4))
                    && map[XorStringDecoder.decryptString("", 3009)] != null
                ) {
                    map[XorStringDecoder.decryptString("", 5)]!!.toString()
                } else {
                    null
                }
                secondaryValue = if (map != null && map.containsKey(XorStringDecoder.decryptString("", 57))
                    && map[XorStringDecoder.decryptString("", 177)] != null
                ) {
                    map[XorStringDecoder.decryptString("", 109)]!!.toString()
                } else {
                    null
                }
                tertiaryValue = if (map != null && map.containsKey(XorStringDecoder.decryptString("", 108))
                    && map[XorStringDecoder.decryptString("", 585)] != null
                ) {
                    map[XorStringDecoder.decryptString("", 31)]!!.toString()
                } else {
                    null
                }
                quaternaryValue = if (map != null && map.containsKey(XorStringDecoder.decryptString("", 154))
                    && map[XorStringDecoder.decryptString("", 56)] != null
                ) {
                    map[XorStringDecoder.decryptString("", 97)]!!.toString()
                } else {
                    null
                }
                if (map != null && map.containsKey(XorStringDecoder.decryptString("", 178))
                    && map[XorStringDecoder.decryptString("", 555)] != null
                ) {
                    // Each entry of the list is tested against four keys in turn, and continue
                    // stops at the first match, so one entry fills at most one value. A later
                    // entry with the same key overwrites an earlier one, and an entry matching
                    // none is skipped.
                    val iterator = (map[XorStringDecoder.decryptString("", 435)] as List<*>).iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item is Map<*, *>) {
                            val entry: Map<*, *> = item as HashMap<*, *>
                            if (entry.containsKey(XorStringDecoder.decryptString("", 48))) {
                                if (entry[XorStringDecoder.decryptString("", 46)] != null) {
                                    firstEntryValue = entry[XorStringDecoder.decryptString("", 113)] as String?
                                }
                                continue
                            }
                            if (entry.containsKey(XorStringDecoder.decryptString("", 1845))) {
                                if (entry[XorStringDecoder.decryptString("", 25)] != null) {
                                    secondEntryValue = entry[XorStringDecoder.decryptString("", 4)] as String?
                                }
                                continue
                            }
                            if (entry.containsKey(XorStringDecoder.decryptString("", 2337))) {
                                if (entry[XorStringDecoder.decryptString("", 62)] != null) {
                                    thirdEntryValue = entry[XorStringDecoder.decryptString("", -9)] as String?
                                }
                                continue
                            }
                            if (entry.containsKey(XorStringDecoder.decryptString("", 615))
                                && entry[XorStringDecoder.decryptString("", 82)] != null
                            ) {
                                fourthEntryValue = entry[XorStringDecoder.decryptString("", 377)] as String?
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.message
            }
            // This runs after both a full parse and a caught failure, so partial results still
            // reach the component and, if all four row values were found, the table.
            updateLinkRecord(
                primaryValue,
                secondaryValue,
                tertiaryValue,
                quaternaryValue,
                firstEntryValue,
                secondEntryValue,
                thirdEntryValue,
                fourthEntryValue
            )
        }
    }

    /**
     * Returns true only through the early return inside, when the helper accepts the text of the
     * nested value; a null, unparsable or non-matching input ends with false.
     */
    fun isValidLink(url: String?): Boolean {
        val parsedResponse = parseJsonMap(url)
        val valid = false
        if (parsedResponse != null) {
            val transArray = parsedResponse[XorStringDecoder.decryptString("", 5)] as Map<*, *>?
            val fallbackKey = 1
            if (transArray != null && transArray.containsKey(XorStringDecoder.decryptString("", 4))) {
                val value = transArray[XorStringDecoder.decryptString("", 16)]
                val guard: String?
                val key: Int
                val text: String?
                if (Integer.parseInt("") != 0) {
                    guard = null
                    key = 256
                    text = null
                } else {
                    text = value!!.toString()
                    key = 527
                    guard = ""
                }
                // The helper receives key 527, 119, the guard text and the value's text; its
                // boolean result alone decides validity.
                if (o_2.p(key, 119, guard, text)) {
                    return true
                }
            }
            XorStringDecoder.decryptString("", if (Integer.parseInt("") == 0) 705 else fallbackKey)
        } else {
            val base: Int
            val offset: Int
            if (Integer.parseInt("") != 0) {
                base = 0
                offset = 0
            } else {
                base = 108
                offset = -32
            }
            XorStringDecoder.decryptString("", offset + base)
        }
        // valid is never reassigned, so every path that misses the early return yields false.
        return valid
    }

    /**
     * Works like isValidLink, but with FilePathBuilder.matches doing the check; dispatchLink calls
     * it only after isValidLink has rejected the same text.
     */
    fun isUsableLink(url: String?): Boolean {
        val parsedResponse = parseJsonMap(url)
        var key = 1
        if (parsedResponse != null) {
            val transArray = parsedResponse[XorStringDecoder.decryptString("", 1189)] as Map<*, *>?
            if (transArray != null && transArray.containsKey(XorStringDecoder.decryptString("", 6))) {
                val value = transArray[XorStringDecoder.decryptString("", 30)]
                val guard: String?
                val text: String?
                val matchKey: Int
                if (Integer.parseInt("") != 0) {
                    guard = null
                    text = null
                    matchKey = 0
                } else {
                    text = value!!.toString()
                    matchKey = 91
                    guard = ""
                }
                if (FilePathBuilder.matches(matchKey, -78, guard, text)) {
                    // key is still 1 here because it is changed only after this point, so a match
                    // returns true.
                    return key != 0
                }
            }
            if (Integer.parseInt("") == 0) {
                key = 627
            }
            XorStringDecoder.decryptString("", key)
        } else {
            if (Integer.parseInt("") == 0) {
                key = 369
            }
            XorStringDecoder.decryptString("", key)
        }
        return false
    }

    /**
     * Logs the new value behind a decoded prefix and stores it in lastMessage. A null argument
     * clears it, and buildUrlWithParams then leaves the page url out of the query.
     */
    fun setLastUrl(lastUrl: String?) {
        val error = StringBuilder()
        var guard = ""
        val dividend: Int
        var message: String?
        val fallback: String
        val branch: Int
        val divisor: Int
        if (Integer.parseInt("") != 0) {
            dividend = 256
            message = null
            fallback = ""
            branch = 7
            divisor = 256
        } else {
            message = ""
            dividend = 1347
            divisor = 230
            branch = 8
            fallback = ""
        }
        if (branch != 0) {
            message = XorStringDecoder.decryptString(message, dividend / divisor)
        } else {
            guard = fallback
        }
        if (Integer.parseInt(guard) == 0) {
            error.append(message)
            error.append(lastUrl)
        }
        DynamicLinkLog.logError(error.toString())
        lastMessage = lastUrl
    }

    fun setLink(deferredDeepLink: String?) {
        try {
            // Stored for getLink; refreshPage reads it later, so setLink must come first or the
            // request holds the text null.
            currentUrl = deferredDeepLink
        } catch (e: DynamicLinkManager.ParseException) {
        }
    }

    fun getLink(): String? {
        return currentUrl
    }

    fun getRemoteMessage(): RemoteMessage? {
        return remoteMessage
    }

    private fun buildDynamicLinkUrl(): String? {
        return try {
            // A new DeviceId is built on every call, and its uuid is what buildUrlWithParams
            // sends.
            DeviceId(getAppContext()).uuid.toString()
        } catch (e: DynamicLinkManager.ParseException) {
            null
        }

    }

    private fun fetchFiToken(): String? {
        return try {
            // In app mode the token comes from the user model; in SDK mode it comes from the
            // deployment configuration, and only when that configuration exists.
            if (!OnDotAppUtils.isSdkMode()) {
                cachedVersion =
                    MCSUserModel.getSharedInstance(getAppContext()).fiToken
            } else if (DeploymentConfigHolder.getInstance() != null && DeploymentConfigHolder.getInstance().deploymentConfiguration != null) {
                cachedVersion =
                    DeploymentConfigHolder.getInstance().deploymentConfiguration.fiToken
            }
            // If the SDK branch finds no configuration, the value left from an earlier call is
            // returned rather than null.
            cachedVersion
        } catch (e: DynamicLinkManager.ParseException) {
            null
        }

    }

    // Builds the request from the url, the encoded transaction id of the link and a flag.
    fun openLink(url: String?, link: String?, listener: DynamicLinkListener?) {
        var guard = ""
        val firstCheck = Integer.parseInt("")
        val noUrl: String? = null
        DynamicLinkLog.logError(if (firstCheck != 0) null else IntKeyXorDecoder.decryptStringWithKey(6, ""))

        // The link id is looked up in the transaction detail table together with the subscriber
        // credentials; getTransactionColumnValue returns the last matching row's value.
        val transId = getTransactionColumnValue(link)
        // With no matching transaction the method ends here: resultCallback keeps its old value
        // and nothing is dispatched.
        if (!TextUtils.isEmpty(transId)) {
            val builder = StringBuilder()
            val prefixCheck = Integer.parseInt("")
            var flag = true
            val prefix = IntKeyXorDecoder.decryptStringWithKey(if (prefixCheck != 0) 1 else 5, "")
            val stateCheck = Integer.parseInt("")
            var pendingGuard = ""
            var state: String
            var step: Int
            if (stateCheck != 0) {
                state = ""
                step = 13
            } else {
                builder.append(prefix)
                builder.append(url)
                step = 6
                state = ""
            }
            var divisor = 0
            val separatorKey: Int
            if (step != 0) {
                separatorKey = -37
                state = ""
                step = 0
            } else {
                step += 10
                separatorKey = 1
            }
            var part: String?
            if (Integer.parseInt(state) != 0) {
                step += 6
                part = null
            } else {
                part = IntKeyXorDecoder.decryptStringWithKey(separatorKey, "")
                step += 11
                state = ""
            }
            if (step != 0) {
                builder.append(part)
                // The transaction value is URI-encoded so that reserved characters in it cannot
                // break up the request string.
                part = encodeUrlPart(transId.orEmpty())
                state = ""
                step = 0
            } else {
                step += 14
            }
            val base: Int
            val offset: Int
            if (Integer.parseInt(state) != 0) {
                step += 8
                base = 0
                offset = 0
            } else {
                builder.append(part)
                base = 15
                step += 15
                offset = -18
                state = ""
            }
            val flagLabel: String?
            if (step != 0) {
                flagLabel = IntKeyXorDecoder.decryptStringWithKey(base - offset, "")
                state = ""
                step = 0
            } else {
                step += 9
                flagLabel = null
            }
            var next: Int
            if (Integer.parseInt(state) != 0) {
                next = step + 13
                flag = false
                pendingGuard = state
            } else {
                builder.append(flagLabel)
                next = step + 13
            }
            val dividend: Int
            if (next != 0) {
                // StringBuilder.append(Boolean) writes the text true or false; flag becomes false
                // only on the guard branch above.
                builder.append(flag)
                dividend = 247
                next = 0
                divisor = 63
            } else {
                next += 11
                dividend = 256
                guard = pendingGuard
            }
            val last: Int
            val suffix: String?
            if (Integer.parseInt(guard) != 0) {
                last = next + 5
                suffix = null
            } else {
                suffix = IntKeyXorDecoder.decryptStringWithKey(dividend / divisor, "")
                last = next + 13
            }
            val requestUrl = if (last != 0) builder.append(suffix).toString() else noUrl
            // resultCallback is replaced just before dispatch; routeLink returns it for the
            // matching decoded name.
            resultCallback = listener
            dispatchWhenReady(requestUrl, url, link, listener)
        }
    }

    private fun getOndotSessionId(): String? {
        return try {
            MCSUserModel.getSharedInstance(getAppContext()).ondotSessionId
        } catch (e: DynamicLinkManager.ParseException) {
            null
        }

    }

    /**
     * A new Handler on the main looper is made for each call; posting with delay 0 runs the
     * runnable on the main thread after the messages already queued.
     */
    private fun getMainHandler(): Handler? {
        return try {
            Handler(Looper.getMainLooper())
        } catch (e: DynamicLinkManager.ParseException) {
            null
        }

    }

    // Builds the request from the url, the link and the device language.
    @Synchronized
    fun launchLink(url: String?, link: String?, listener: DynamicLinkListener?) {
        // Synchronized on the instance, so concurrent callers build their requests one at a time;
        // no listener field is changed, unlike the other entry points.
        var state = ""
        val firstCheck = Integer.parseInt("")
        val noUrl: String? = null
        var language: String?
        var step: Int
        if (firstCheck != 0) {
            step = 7
            language = null
        } else {
            language = IntKeyXorDecoder.decryptStringWithKey(-57, "")
            step = 11
            state = ""
        }
        var base = 0
        if (step != 0) {
            DynamicLinkLog.logError(language)
            // After logging, the variable is reassigned, so the logged text is not what later goes
            // into the request.
            language = ""
            state = ""
            step = 0
        } else {
            step += 12
        }
        val builder: StringBuilder?
        if (Integer.parseInt(state) != 0) {
            step += 12
            builder = null
            language = null
        } else {
            builder = StringBuilder()
            step += 6
            state = ""
        }
        var languageKey = 1
        val prefixKey: Int
        if (step != 0) {
            state = ""
            prefixKey = 75
            step = 0
        } else {
            step += 5
            prefixKey = 1
        }
        val prefix: String?
        if (Integer.parseInt(state) != 0) {
            step += 6
            prefix = null
        } else {
            prefix = IntKeyXorDecoder.decryptStringWithKey(prefixKey, "")
            step += 6
            state = ""
        }
        if (step != 0) {
            builder!!.append(prefix)
            builder.append(url)
            state = ""
            step = 0
        } else {
            step += 10
        }
        val separatorKey: Int
        if (Integer.parseInt(state) != 0) {
            step += 5
            separatorKey = 1
        } else {
            step += 7
            state = ""
            separatorKey = 1269
        }
        val separator: String?
        if (step != 0) {
            separator = IntKeyXorDecoder.decryptStringWithKey(separatorKey, "")
            state = ""
            step = 0
        } else {
            step += 14
            separator = null
        }
        if (Integer.parseInt(state) != 0) {
            step += 4
        } else {
            builder!!.append(separator)
            builder.append(link)
            step += 4
            state = ""
        }
        val secondSeparatorKey: Int
        if (step != 0) {
            state = ""
            secondSeparatorKey = 3717
            step = 0
        } else {
            step += 5
            secondSeparatorKey = 1
        }
        val secondSeparator: String?
        if (Integer.parseInt(state) != 0) {
            step += 11
            secondSeparator = null
        } else {
            secondSeparator = IntKeyXorDecoder.decryptStringWithKey(secondSeparatorKey, "")
            step += 9
            state = ""
        }
        if (step != 0) {
            builder!!.append(secondSeparator)
            builder.append(language)
            state = ""
            step = 0
        } else {
            step += 4
        }
        if (Integer.parseInt(state) != 0) {
            step += 13
        } else {
            step += 13
            state = ""
            languageKey = -74
        }
        var languagePart: String?
        if (step != 0) {
            languagePart = IntKeyXorDecoder.decryptStringWithKey(languageKey, "")
            state = ""
            step = 0
        } else {
            step += 6
            languagePart = null
        }
        if (Integer.parseInt(state) != 0) {
            step += 14
        } else {
            builder!!.append(languagePart)
            // Locale.getDefault().language is the device's language code, such as "fr" for a fr_CA
            // locale, and it is appended after a decoded label.
            languagePart = Locale.getDefault().language
            step += 9
            state = ""
        }
        val offset: Int
        var remaining: Int
        if (step != 0) {
            builder!!.append(languagePart)
            state = ""
            offset = 23
            remaining = 0
            base = 97
        } else {
            remaining = step + 7
            offset = 0
        }
        val suffix: String?
        if (Integer.parseInt(state) != 0) {
            remaining += 5
            suffix = null
        } else {
            suffix = IntKeyXorDecoder.decryptStringWithKey(base + offset, "")
            remaining += 14
        }
        // The finished string, or null when the counter ends at zero, goes to dispatchWhenReady
        // together with url and link.
        dispatchWhenReady(
            if (remaining != 0) builder!!.append(suffix).toString() else noUrl,
            url,
            link,
            listener
        )
    }

    fun getExtraData(): Any? {
        return extraData
    }

    /**
     * Receives the result of a script run by runJavascriptWithCallback and decides between
     * reloading and clearing the cached links.
     */
    private fun dispatchLink(url: String?) {
        val builder = StringBuilder()
        val offset: Int
        val branch: Int
        val base: Int
        if (Integer.parseInt("") != 0) {
            offset = 0
            branch = 8
            base = 0
        } else {
            branch = 7
            base = 116
            offset = -71
        }
        DynamicLinkLog.logError(
            builder.append(
                if (branch != 0)
                    IntKeyXorDecoder.decryptStringWithKey(offset + base, "")
                else
                    null
            ).append(url).toString()
        )

        // A null result clears both tables. A valid result sets handled and reloads. A result that
        // is only usable clears the tables. Anything else changes nothing.
        if (url != null) {
            if (getInstance().isValidLink(url)) {
                // handled is set before reloadLinkDelayed runs, and reloadLinkDelayed itself sets
                // it back to false, clears jsonParams and posts a fresh request.
                handled = true
                reloadLinkDelayed()
            } else if (isUsableLink(url)) {
                clearCachedLinks()
            }
        } else {
            clearCachedLinks()
        }
    }

    private var pendingKey: String? = null

    /**
     * The request wraps getLink() between two decoded pieces; the context argument is not read.
     */
    fun refreshPage(context: Context) {
        val cacheUrl = buildString {
            append(IntKeyXorDecoder.decryptString(4, EMPTY))
            append(getLink())
            append(IntKeyXorDecoder.decryptString(622 / 172, EMPTY))
        }
        // Posted with delay 0 so that DelayedAction runs on the main thread, which the web views
        // need.
        getMainHandler()!!.postDelayed(DelayedAction(4, this, cacheUrl), 0)
    }

    // Stores the first entry of the link's list as JSON in the shared preferences
    fun persistLink(linkKey: String) {
        // Only text that isValidLink accepts is stored; anything else leaves the preferences
        // untouched.
        if (getInstance().isValidLink(linkKey)) {
            val linkMap = getInstance().parseJsonMap(linkKey)!!
            val entries = (linkMap[XorStringDecoder.decryptString(EMPTY, -6)] as Map<*, *>)[
                XorStringDecoder.decryptString(EMPTY, 629)] as ArrayList<*>?
            if (entries != null) {
                // Only the first entry of the list is kept, serialized back to JSON with Gson, so
                // each call overwrites the previous entry.
                val firstEntry = entries[0] as HashMap<*, *>
                val json = Gson().toJson(firstEntry)
                // Mode 0 is Context.MODE_PRIVATE; apply updates the in-memory preferences at once
                // and writes to disk in the background.
                val prefs = getAppContext().getSharedPreferences(XorStringDecoder.decryptString(EMPTY, 21 - 8), 0)
                prefs.edit().putString(XorStringDecoder.decryptString(EMPTY, 4), json).apply()
            }
        }
    }

    fun getDynamicLink(): DynamicLink? {
        return dynamicLink
    }

    /**
     * Turns a response into stored rows, then reads the page's groups back and hands them to
     * callback; pageName starts as linkName and changes to each page name that is synced.
     */
    private fun handleLinkData(jsonStr: String?, linkKey: String, linkName: String, callback: DynamicLinkListener?) {
        var pageName = linkName
        // logging
        DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 42 - 33) + linkKey)

        // A null response, or one equal to the decoded value, ends here without calling callback.
        if (jsonStr != null && !jsonStr.equals(XorStringDecoder.decryptString(EMPTY, 5))) {
            try {
                val parsed = parseJsonMap(jsonStr)!!
                val meta = parsed[XorStringDecoder.decryptString(EMPTY, 54)] as Map<*, *>?
                if (meta != null && meta.containsKey(XorStringDecoder.decryptString(EMPTY, 46))) {
                    val statusVal = meta[XorStringDecoder.decryptString(EMPTY, 1275)]
                    // The status is compared ignoring case; a different status or a missing meta
                    // map only logs, and the stored rows are then read back unchanged.
                    if (statusVal!!.toString().equals(XorStringDecoder.decryptString(EMPTY, -61 - 52), ignoreCase = true)) {
                        val body = parsed[XorStringDecoder.decryptString(EMPTY, -70)]
                        if (body is Map<*, *> && body.containsKey(XorStringDecoder.decryptString(EMPTY, 103 + 82))) {
                            val bodyMap = body
                            val pages = bodyMap[XorStringDecoder.decryptString(EMPTY, 5)] as List<*>
                            for (item in pages) {
                                // Only page entries that have both decoded keys are synced; the
                                // name of the last synced page decides which rows are read back
                                // below.
                                if (item is Map<*, *> && item.containsKey(XorStringDecoder.decryptString(EMPTY, 62 - 34)) && item.containsKey(XorStringDecoder.decryptString(EMPTY, 19 * 5))) {
                                    val pageMap = item
                                    pageName = pageMap[XorStringDecoder.decryptString(EMPTY, -49 - -35)]!!.toString()
                                    @Suppress("UNCHECKED_CAST")
                                    syncPages(pageMap as MutableMap<String, Any?>, linkKey, pageName)
                                    DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 856 / 197) + linkKey)
                                }
                            }
                        } else {
                            // A successful status with no page list deletes this link's rows from
                            // both tables, so the read below returns an empty list.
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
            // Reached after a sync, a deletion, a status mismatch or a caught exception, so
            // callback always gets the stored state once jsonStr has passed the first check.
            val dbResults = getInstance().getDynamicLinks(linkKey, pageName)
            Collections.sort(dbResults, SortComparator(3))
            // Groups are sorted with SortComparator(3); the third argument is always true here.
            callback?.onLinkResolved(linkKey, dbResults, true)
        }
    }

    /**
     * The script result (JSON-encoded by the web view, or the text null when there is none) goes
     * through parseQuietly to routeLink without a listener, so rows are written but no one is
     * notified.
     */
    private fun evaluateAndParse(script: String?, linkKey: String, linkName: String) {
        try {
            getSecondaryWebView().evaluateJavascript(script ?: EMPTY) { page ->
                parseQuietly(linkKey, linkName, page)
            }
        } catch (_: DynamicLinkManager.ParseException) {
        }
    }

    /**
     * The token is refreshed from the deployment configuration when one exists; otherwise the
     * cached value from an earlier call, or the initial value, is returned.
     */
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

    /**
     * Synchronized, so concurrent callers cannot mix up linkCallback; without a saved payload
     * nothing is built and the listener is not stored.
     */
    @Synchronized
    fun fetchLink(linkKey: String, linkName: String, callback: DynamicLinkListener?) {
        DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 4))
        // The payload comes from DynamicLinkStore and is URI-encoded below before it goes into the
        // request.
        val payload = DynamicLinkStore.getInstance().loadSavedLink(getAppContext())
        if (!TextUtils.isEmpty(payload)) {
            val requestLabel = buildString {
                append(XorStringDecoder.decryptString(EMPTY, 220 / 41))
                append(linkKey)
                append(XorStringDecoder.decryptString(EMPTY, 44 + 78))
                append(encodeUrlPart(payload))
                append(XorStringDecoder.decryptString(EMPTY, 31 + 27))
                append(true)
                append(XorStringDecoder.decryptString(EMPTY, 7 * 29))
            }
            // The listener is stored before dispatch; routeLink returns it when the response names
            // the matching decoded value.
            linkCallback = callback
            dispatchWhenReady(requestLabel, linkKey, linkName, callback)
        }
    }

    /**
     * Applies one fixed replacement, then a second one only when the text contains a decoded
     * marker; buildUrlWithParams passes its encoded query through here.
     */
    fun sanitizeUrl(url: String): String {
        var s = url.replace(EMPTY, XorStringDecoder.decryptString(EMPTY, 26))
        if (s.contains(XorStringDecoder.decryptString(EMPTY, 140))) {
            s = s.replace(XorStringDecoder.decryptString(EMPTY, 6), XorStringDecoder.decryptString(EMPTY, 239))
        }
        return s
    }

    private fun dispatchWhenReady(js: String?, linkKey: String?, linkName: String?, callback: DynamicLinkListener?) {
        // While handled is false, the request is dropped, not queued, so entry points called
        // before dispatchLink has accepted a link do nothing.
        if (handled) {
            getMainHandler()!!.postDelayed(DeferredLoginRunnable(this, js, linkKey, linkName), 0)
        }
    }

    /**
     * The script result is handed to prefixMessage, which builds a string and keeps nothing.
     */
    private fun runJavascript2(script: String?) {
        try {
            getSecondaryWebView().evaluateJavascript(script ?: EMPTY) { rawResult ->
                prefixMessage(rawResult)
            }
        } catch (_: DynamicLinkManager.ParseException) {
        }
    }

    private fun getAppContext(): Context {
        return MCSApplicationInstance.getAppContext()
    }

    /** The card app's dynamic link view, which shows the links' pages. */
    private fun getPrimaryWebView(): WebView {
        return AppInitializer.getInstance().dynamicLinkView
    }

    /** The hidden web view in which the link scripts run. */
    private fun getSecondaryWebView(): WebView {
        return AppInitializer.getInstance().webView
    }

    private fun getSessionId(): String? {
        return MCSUserModel.getSharedInstance(getAppContext()).ondotSessionId
    }

    /**
     * Both cached tables are emptied with a null selection, links first and page structure second;
     * an exception from the first delete skips the second, and any exception is swallowed.
     */
    private fun clearCachedLinks() {
        try {
            val context = getAppContext()
            context.contentResolver.delete(DynamicLinksProvider.CONTENT_URI, null, null)
            getAppContext().contentResolver.delete(DynamicLinksPageStructureProvider.contentUri, null, null)
        } catch (ex: Exception) {
            // ignore
        }
    }

    /**
     * Returns a script or server response to its listener: with handled true the stored listener
     * is chosen by savedName, and with false the given callback is kept. A null url does nothing.
     */
    fun routeLink(handled: Boolean, url: String?, savedName: String, savedKey: String, callback: DynamicLinkListener?) {
        var targetCallback = callback
        if (url != null) {
            if (handled) {
                DynamicLinkLog.logError(XorStringDecoder.decryptString(EMPTY, 121))
                // The first matching name wins, and three names share this.callback; a name that
                // matches none keeps the callback that was passed in.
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
            // savedName becomes handleLinkData's linkKey and savedKey its linkName; a response
            // rejected by isValidLink writes nothing and notifies no one.
            if (isValidLink(url)) {
                handleLinkData(url, savedName, savedKey, targetCallback)
            } else {
                // the decoded value is discarded
                XorStringDecoder.decryptString(EMPTY, 1755)
            }
        }
    }

    private var currentKey: String? = null
    private var currentLink: DynamicLink? = null
    private var linkListener: DynamicLinkListener? = null
    private var pendingListener: DynamicLinkListener? = null
    private var primaryText = ""
    private var secondaryText = ""

    /**
     * Removes the page-structure rows for the given pair, used when a response brings no pages for
     * it.
     */
    private fun deleteLinkRows2(version: String?, appToken: String?) {
        val where = XorStringDecoder.decode(142, "")
        getAppContext().contentResolver.delete(
            DynamicLinksPageStructureProvider.contentUri,
            where,
            arrayOf<String?>(version, appToken)
        )
    }

    /**
     * Synchronized on the instance. link.pageReferenceId must be non-null, because each comparison
     * asserts it.
     */
    @Synchronized
    fun scheduleLinkUpdate(link: DynamicLink) {
        var imageUrl: String? = null
        // For two decoded reference ids the image value is looked up from the link's referenceId;
        // for the third, openLink starts a separate request first.
        if (link.pageReferenceId!!
                .equals(XorStringDecoder.decode(147, ""), ignoreCase = true) ||
            link.pageReferenceId!!
                .equals(XorStringDecoder.decode(819, ""), ignoreCase = true)
        ) {
            imageUrl = DynamicLinkDataHelper.findPageJsonText(link.referenceId)
        } else if (link.pageReferenceId!!
                .equals(XorStringDecoder.decode(107, ""), ignoreCase = true)) {
            // openLink is given a null listener, so resultCallback is overwritten with null and
            // any listener stored earlier for that entry point is lost.
            openLink(link.pageReferenceId, link.referenceId, null)
        }
        val urlBuilder = StringBuilder()
        // When no image value was found, encodeUrlPart(null) returns null and StringBuilder writes
        // the text null into the request.
        urlBuilder.append(XorStringDecoder.decode(216, ""))
            .append(link.pageReferenceId)
            .append(XorStringDecoder.decode(-93, ""))
            .append(encodeUrlPart(imageUrl))
            .append(XorStringDecoder.decode(116, ""))
            .append(link.linkDisplayKey)
            .append(XorStringDecoder.decode(5, ""))
            .append(link.linkGroupKey)
            .append(XorStringDecoder.decode(779, ""))
            .append(true)
            .append(XorStringDecoder.decode(80, ""))
        val newImageLink = urlBuilder.toString()
        // Posted with delay 0 so DelayedAction runs on the main thread after the current message.
        getMainHandler()!!.postDelayed(DelayedAction(2, this, newImageLink), 0L)
    }

    // ////////////////////////////////////////
    // / Private Methods
    // ////////////////////////////////////////

    @Suppress("UNCHECKED_CAST")
    private fun syncPages(
        toModel: MutableMap<String, Any?>,
        version: String?,
        appToken: String?
    ) {
        // Writes one page-structure row per page entry and syncs each page's links, then deletes
        // link rows for this version and app token that match the synced keys through the
        // placeholder list.
        val keys: MutableList<String?> = ArrayList()
        val pages = toModel[IntKeyXorDecoder.decode("", -41)] as ArrayList<*>?
        if (pages.isNullOrEmpty()) {
            // An empty or missing page list removes the structure rows for this pair, and the link
            // cleanup below is skipped.
            deleteLinkRows2(version, appToken)
            return
        }
        // The index counts every item, including items that yield no key. Pages [A, {}, B] store A
        // at 0 and B at 2, because the empty map has no entry and is skipped.
        var currentIndex = -1
        for (item in pages) {
            currentIndex++
            val group = item as HashMap<Any?, Any?>
            var g: HashMap<Any?, Any?>? = null
            var g_Key: String? = null
            // The last key is kept; the first entry holding a map ends the search
            for (group_key in group.entries) {
                g_Key = group_key.key as String?
                if (group_key.value is Map<*, *>) {
                    g = group_key.value as HashMap<Any?, Any?>
                    break
                }
            }
            // An item without any entry leaves g_Key null and produces no row; a key whose values
            // are all non-map is stored with the true flag and no nested fields.
            if (g_Key != null) {
                val values = ContentValues()
                values.put(IntKeyXorDecoder.decode("", 595), appToken)
                values.put(IntKeyXorDecoder.decode("", 473), version)
                // The stored flag comes from DynamicLinkDataHelper.isValueAllowed for this version
                // and key.
                values.put(IntKeyXorDecoder.decode("", 11), DynamicLinkDataHelper.isValueAllowed(version, g_Key))
                if (null == g) {
                    values.put(IntKeyXorDecoder.decode("", 4), true)
                } else {
                    values.put(IntKeyXorDecoder.decode("", 5), false)
                    if (g.containsKey(IntKeyXorDecoder.decode("", 43)) &&
                        g[IntKeyXorDecoder.decode("", 3)] != null
                    ) {
                        if (!FilePathBuilder.matchesDecoded(
                                3, 26, "",
                                g[IntKeyXorDecoder.decode("", 23)]!!.toString()
                            )
                        ) {
                            values.put(
                                IntKeyXorDecoder.decode("", 3465),
                                g[IntKeyXorDecoder.decode("", 3)]!!.toString()
                            )
                        }
                    }
                    if (g.containsKey(IntKeyXorDecoder.decode("", -30)) &&
                        g[IntKeyXorDecoder.decode("", 3)] != null
                    ) {
                        if (!o_2.p(
                                795, 248, "",
                                g[IntKeyXorDecoder.decode("", -15)]!!.toString()
                            )
                        ) {
                            values.put(
                                IntKeyXorDecoder.decode("", -122),
                                g[IntKeyXorDecoder.decode("", 2)]!!.toString()
                            )
                        }
                    }
                }
                // Each synced key is collected so that the delete below can take them as selection
                // arguments.
                values.put(IntKeyXorDecoder.decode("", 102), g_Key)
                keys.add(g_Key)
                values.put(IntKeyXorDecoder.decode("", 5), currentIndex)
                // Inserts are made one at a time, with no transaction, so rows written before an
                // exception stay when handleLinkData catches it.
                getAppContext().contentResolver.insert(DynamicLinksPageStructureProvider.contentUri, values)
                // Links are synced only when the page's map holds the decoded key; syncLinks gets
                // version as owner, appToken as row key and the page key as page name.
                if (null != g && g.containsKey(IntKeyXorDecoder.decode("", 3363))) {
                    syncLinks(g as MutableMap<String, Any?>, version, appToken, g_Key)
                }
            }
        }
        val projection = arrayOfNulls<String>(2)
        projection[0] = IntKeyXorDecoder.decode("", 17)
        projection[1] = IntKeyXorDecoder.decode("", 30)
        var keysClosure: Cursor? = null

        // The query is used only to test whether the structure table has any rows before the
        // delete.
        keysClosure = getAppContext().contentResolver.query(DynamicLinksPageStructureProvider.contentUri, projection, null, null, null)
        if (null != keysClosure && keysClosure.count > 0) {
            val liveKeys = keys.toTypedArray()
            // The delete needs at least one synced key; the placeholder list from PlaceholderUtils
            // has one entry per key.
            if (liveKeys.size > 0) {
                // The synced keys are passed as selection arguments for the placeholders
                val selection = StringBuilder()
                c_2.d(selection, IntKeyXorDecoder.decode("", 4), version, 0, 11)
                selection.append(IntKeyXorDecoder.decode("", 80))
                selection.append(IntKeyXorDecoder.decode("", 162))
                selection.append(IntKeyXorDecoder.decode("", 162))
                selection.append(appToken)
                s0_2.b("", 25, selection, 0, 2)
                selection.append(IntKeyXorDecoder.decode("", -94))
                selection.append(IntKeyXorDecoder.decode("", 170))
                selection.append(PlaceholderUtils.placeholders(liveKeys.size))
                selection.append("")
                // The synced keys are the only selection arguments; the cursor is closed below
                // whether or not the delete ran.
                getAppContext().contentResolver.delete(DynamicLinksProvider.CONTENT_URI, selection.toString(), liveKeys)
            }
        }
        if (null != keysClosure) {
            if (!keysClosure.isClosed) keysClosure.close()
        }
    }

    private var linkValue: String = ""

    // Looks up the stored link data for the page, builds the link string from it and
    // dispatches it; nothing happens when no data is stored for the page.
    fun dispatchStoredLink(value: String, pageName: String, listener: DynamicLinkListener) {
        // Works like loadLink, except that the listener goes into the general callback field,
        // which routeLink returns for three decoded names.
        DynamicLinkLog.logError(XorStringDecoder.decode("", 1855))
        val linkData = DynamicLinkDataHelper.findPageJsonText(pageName)
        if (!TextUtils.isEmpty(linkData)) {
            val builder = StringBuilder()
            builder.append(XorStringDecoder.decode("", 6))
            builder.append(value)
            builder.append(XorStringDecoder.decode("", 4))
            builder.append(encodeUrlPart(linkData))
            builder.append(XorStringDecoder.decode("", 3))
            builder.append(true)
            builder.append(XorStringDecoder.decode("", 2793))
            // The listener is stored only when page data exists, so an empty lookup leaves the
            // previous callback in place.
            callback = listener
            dispatchWhenReady(builder.toString(), value, pageName, listener)
        }
    }


    /**
     * Quiet wrapper around [routeLink]: a [DynamicLinkManager.ParseException]
     * raised while routing is ignored.
     */
    private fun parseQuietly(value: String, pageName: String, linkKey: String?) {
        try {
            // routeLink's url is the script result, its savedName is `value` and its savedKey is
            // `pageName`; handled is false, so no stored listener is used and the callback is
            // null.
            routeLink(false, linkKey, value, pageName, null)
        } catch (e: DynamicLinkManager.ParseException) {
        }
    }

    // Opens the link carried by a message: first through navigate, then in a web view, else with a fallback target.
    fun dispatchMessage(context: Context, listener: CardEventListener?, message: String) {
        // Only messages that isValidLink accepts are opened; everything else is ignored silently.
        if (isValidLink(message)) {
            val selector = Integer.parseInt("")
            var notificationData: HashMap<String, String?>? = null
            // The guard picks between null and the parsed map; a missing inner map ends the
            // method.
            val messageMap = (if (selector != 0) null else parseJsonMap(message))!![IntKeyXorDecoder.decode(-54, "")] as Map<String, Any?>?
            if (messageMap != null) {
                val handled: Boolean
                val needsFallback: Int
                if (messageMap.containsKey(IntKeyXorDecoder.decode(244, ""))
                    && messageMap[IntKeyXorDecoder.decode(-48, "")] != null
                    && !messageMap[IntKeyXorDecoder.decode(38, "")]!!.toString().isEmpty()) {
                    // newTask is true, so none of navigate's paths that assert a non-null listener
                    // is taken here, which is why passing null is accepted.
                    handled = navigate(context, null, l_2.a(-20, "", messageMap), null, true)
                    needsFallback = 0
                } else {
                    needsFallback = 1
                    handled = false
                }
                // The web-view route is tried when navigate returned false or no navigation value
                // was present; it needs its own non-empty value.
                if (!handled && messageMap.containsKey(IntKeyXorDecoder.decode(-99, ""))
                    && messageMap[IntKeyXorDecoder.decode(371, "")] != null
                    && !messageMap[IntKeyXorDecoder.decode(223, "")]!!.toString().isEmpty()) {
                    val intentSelector = Integer.parseInt("")
                    var mapStep = ""
                    val intentStep: Int
                    var intentStepText: String
                    var intent: Intent?
                    if (intentSelector != 0) {
                        intentStep = 5
                        intentStepText = ""
                        intent = null
                    } else {
                        // LandaRoWebViewActivity gets the message's value and a false flag as
                        // extras.
                        intent = Intent(context, LandaRoWebViewActivity::class.java)
                        intentStep = 4
                        intentStepText = ""
                    }
                    if (intentStep != 0) {
                        intent!!.putExtra(IntKeyXorDecoder.decode(117, ""),
                            messageMap[IntKeyXorDecoder.decode(427, "")]!!.toString())
                        intentStepText = ""
                    } else {
                        intent = null
                    }
                    if (Integer.parseInt(intentStepText) == 0) {
                        intent!!.putExtra(IntKeyXorDecoder.decode(3021, ""), false)
                    }
                    // When a remote message was set, it is serialized to JSON, put into a
                    // one-entry map, and that map is attached as JSON bytes.
                    if (remoteMessage != null) {
                        val gson = Gson()
                        val jsonStep: Int
                        var json: String?
                        if (Integer.parseInt("") != 0) {
                            jsonStep = 6
                            mapStep = ""
                            json = null
                        } else {
                            json = gson.toJson(remoteMessage)
                            jsonStep = 14
                        }
                        val data: HashMap<String, String?>?
                        if (jsonStep != 0) {
                            data = HashMap()
                            mapStep = ""
                        } else {
                            data = null
                            json = null
                        }
                        if (Integer.parseInt(mapStep) == 0) {
                            data!![IntKeyXorDecoder.decode(-103, "")] = json
                            notificationData = data
                        }
                        intent!!.putExtra(IntKeyXorDecoder.decode(-66, ""),
                            Gson().toJson(notificationData).toByteArray())
                    }
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    if (Integer.parseInt("") == 0) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    MCSApplicationInstance.getContext().startActivity(intent)
                } else if (needsFallback != 0) {
                    navigate(context, listener, IntKeyXorDecoder.decode(437, ""), null, true)
                }
            }
        }
    }

    // Loads the stored link groups for the given selection values, each with its sorted links.
    @SuppressLint("Range")
    fun getDynamicLinks(GroupName: String, column: String): List<DynamicLinkPageGroup> {
        // Reads page-structure rows selected by the two arguments into DynamicLinkPageGroup
        // objects, loads each qualifying group's links, and returns the groups sorted with
        // SortComparator(3).
        var links: ArrayList<DynamicLinkPageGroup>? = ArrayList()
        var stepText: String
        var step: Int
        val context: Context?
        if (Integer.parseInt("") != 0) {
            stepText = ""
            step = 14
            links = null
            context = null
        } else {
            context = getAppContext()
            step = 10
            stepText = ""
        }
        val mContentResolver: ContentResolver?
        val uri: Uri?
        if (step != 0) {
            mContentResolver = context!!.contentResolver
            uri = DynamicLinksPageStructureProvider.contentUri
            stepText = ""
            step = 0
        } else {
            step += 11
            mContentResolver = null
            uri = null
        }
        val selectionKey: Int
        if (Integer.parseInt(stepText) != 0) {
            step += 9
            selectionKey = 1
        } else {
            step += 5
            selectionKey = 795
            stepText = ""
        }
        val selection: String?
        if (step != 0) {
            selection = IntKeyXorDecoder.decode(selectionKey, "")
            stepText = ""
            step = 0
        } else {
            step += 13
            selection = null
        }
        val selectionArgs: Array<String?>?
        if (Integer.parseInt(stepText) != 0) {
            step += 7
            selectionArgs = null
        } else {
            selectionArgs = arrayOfNulls(2)
            step += 14
            stepText = ""
        }
        if (step != 0) {
            selectionArgs!![0] = GroupName
            stepText = ""
        }
        if (Integer.parseInt(stepText) == 0) {
            selectionArgs!![1] = column
        }
        // The selection is a decoded clause with GroupName and column as its two arguments; a null
        // cursor gives an empty list.
        val query: Cursor? = mContentResolver!!.query(uri!!, null, selection, selectionArgs, null, null)
        if (query != null) {
            // Each row becomes one group, filled column by column through guarded steps.
            while (query.moveToNext()) {
                var linkEntry: DynamicLinkPageGroup? = DynamicLinkPageGroup()
                var entryStepText: String
                var entryStep: Int
                if (Integer.parseInt("") != 0) {
                    entryStep = 15
                    entryStepText = ""
                    linkEntry = null
                } else {
                    linkEntry!!.setGroupNotes(query.getString(query.getColumnIndex(IntKeyXorDecoder.decode(667, ""))))
                    entryStepText = ""
                    entryStep = 12
                }
                if (entryStep != 0) {
                    linkEntry!!.groupCode = query.getString(query.getColumnIndex(IntKeyXorDecoder.decode(3, "")))
                    entryStepText = ""
                    entryStep = 0
                } else {
                    entryStep += 5
                }
                if (Integer.parseInt(entryStepText) != 0) {
                    entryStep += 6
                } else {
                    linkEntry!!.groupName = query.getString(query.getColumnIndex(IntKeyXorDecoder.decode(5, "")))
                    entryStep += 6
                    entryStepText = ""
                }
                if (entryStep != 0) {
                    linkEntry!!.groupTitle = query.getString(query.getColumnIndex(IntKeyXorDecoder.decode(5, "")))
                    entryStepText = ""
                    entryStep = 0
                } else {
                    entryStep += 4
                }
                if (Integer.parseInt(entryStepText) != 0) {
                    entryStep += 12
                } else {
                    linkEntry!!.groupDescription = query.getString(query.getColumnIndex(IntKeyXorDecoder.decode(70, "")))
                    entryStep += 6
                    entryStepText = ""
                }
                if (entryStep != 0) {
                    // groupOrder is read as an int; compareByOrder and compareByRank subtract it.
                    linkEntry!!.groupOrder = query.getInt(query.getColumnIndex(IntKeyXorDecoder.decode(3, "")))
                    entryStepText = ""
                    entryStep = 0
                } else {
                    entryStep += 13
                }
                val enabledText: String?
                if (Integer.parseInt(entryStepText) != 0) {
                    entryStep += 15
                    enabledText = null
                } else {
                    enabledText = a_2.a(3, "", query)
                    entryStep += 13
                    entryStepText = ""
                }
                val canEdit: Boolean
                if (entryStep != 0) {
                    canEdit = enabledText!!.equals("", ignoreCase = true)
                    entryStepText = ""
                    entryStep = 0
                } else {
                    entryStep += 14
                    canEdit = false
                }
                if (Integer.parseInt(entryStepText) != 0) {
                    entryStep += 15
                } else {
                    // The enabled flag is set from a case-insensitive comparison of the column
                    // text.
                    linkEntry!!.isEnabled = canEdit
                    entryStep += 8
                    entryStepText = ""
                }
                val visibleText: String?
                if (entryStep != 0) {
                    visibleText = a_2.a(6, "", query)
                    entryStepText = ""
                } else {
                    visibleText = null
                }
                linkEntry!!.isVisible = if (Integer.parseInt(entryStepText) != 0) false else visibleText!!.equals("", ignoreCase = true)
                // Links are loaded only for rows whose visible flag came out false; other groups
                // keep links unset.
                if (!linkEntry.isVisible) {
                    // queryLinks receives GroupName, the group's code and its name as its three
                    // selection arguments.
                    val linkList = queryLinks(GroupName, linkEntry.groupCode, linkEntry.groupName)
                    if (linkList.size > 0) {
                        Collections.sort(linkList) { link1, link2 -> compareByLinkOrder(link1, link2) }
                        linkEntry.links = linkList
                    }
                }
                links!!.add(linkEntry)
            }
        }
        // An empty result is returned as it is; otherwise groups are ordered with
        // SortComparator(3) before returning.
        if (!links!!.isEmpty()) Collections.sort(links, SortComparator(3))
        return links
    }

    @Suppress("UNCHECKED_CAST")
    private fun syncLinks(response: Map<String, Any?>, ownerId: String?, rowKey: String?, pageName: String) {
        // Writes one link row per entry in the response's link list and then deletes link rows
        // matching this owner, row key and page together with the collected names.
        val linkNames = ArrayList<String>()
        val linksList = response[IntKeyXorDecoder.decryptStringWithKey(4, "")] as ArrayList<*>?

        if (linksList == null || linksList.isEmpty()) {
            // An empty or missing link list deletes this owner and row key's link rows and skips
            // the cleanup below.
            deleteLinkRows(ownerId, rowKey)
            return
        }

        // The index counts every entry, including those without a name, so the stored positions
        // follow the server list and may have gaps.
        var i = -1
        for (l in linksList) {

            i++
            val linkEntry = l as HashMap<*, *>

            // The link name is the key of the first entry whose value is a map; that map holds the link's attributes
            var linkName: String? = null
            var linkMap: HashMap<String, Any?>? = null
            for (e in linkEntry.entries) {
                linkName = e.key as String?
                if (e.value != null && e.value is Map<*, *>) {
                    linkMap = e.value as HashMap<String, Any?>
                    break
                }
            }

            if (linkName != null) {
                // Every row carries rowKey, ownerId, pageName and the link name, so later
                // selections can scope deletes and queries to one page.
                val dynamicLinkModel = ContentValues()
                dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(142, ""), rowKey)
                dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(1419, ""), ownerId)
                dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), pageName)
                dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(2, ""), linkName)
                linkNames.add(linkName)

                // The flag records whether the entry held an attribute map; entries with no map
                // are stored with only the key fields and the index.
                if (linkMap != null) {
                    dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(323, ""), true)
                } else {
                    dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(111, ""), false)
                }

                dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(1505, ""), i)

                if (linkMap != null) {

                    if (linkMap[IntKeyXorDecoder.decryptStringWithKey(124, "")] != null) {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(399, ""),
                            linkMap[IntKeyXorDecoder.decryptStringWithKey(47, "")]!!.toString())
                    }

                    if (linkMap[IntKeyXorDecoder.decryptStringWithKey(-98, "")] != null) {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(3, ""),
                            linkMap[IntKeyXorDecoder.decryptStringWithKey(51, "")]!!.toString())
                    }

                    if (linkMap[IntKeyXorDecoder.decryptStringWithKey(1215, "")] != null) {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(2623, ""),
                            linkMap[IntKeyXorDecoder.decryptStringWithKey(-31, "")]!!.toString())
                    }

                    if (linkMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(-3, ""))
                        && linkMap[IntKeyXorDecoder.decryptStringWithKey(-13, "")] != null) {

                        // Each item in the nested list fills at most one field, chosen by the
                        // first of four keys it contains, and a later item with the same key
                        // overwrites it. Null or empty values are skipped.
                        for (item in linkMap[IntKeyXorDecoder.decryptStringWithKey(113, "")] as List<*>) {
                            if (item is Map<*, *>) {
                                val itemMap = item as HashMap<String, Any?>

                                if (itemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(20, ""))) {
                                    if (itemMap[IntKeyXorDecoder.decryptStringWithKey(3, "")] != null) {
                                        val itemValue = itemMap[IntKeyXorDecoder.decryptStringWithKey(141, "")] as String?
                                        if (itemValue != null && itemValue.isNotEmpty()) {
                                            dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(1947, ""), itemValue)
                                        }
                                    }
                                    continue
                                }

                                if (itemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(28, ""))) {
                                    if (itemMap[IntKeyXorDecoder.decryptStringWithKey(4, "")] != null) {
                                        val itemValue = itemMap[IntKeyXorDecoder.decryptStringWithKey(153, "")] as String?
                                        if (itemValue != null && itemValue.isNotEmpty()) {
                                            dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(1827, ""), itemValue)
                                        }
                                    }
                                    continue
                                }

                                if (itemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(65, ""))) {
                                    if (itemMap[IntKeyXorDecoder.decryptStringWithKey(435, "")] != null) {
                                        val itemValue = itemMap[IntKeyXorDecoder.decryptStringWithKey(4, "")] as String?
                                        if (itemValue != null && itemValue.isNotEmpty()) {
                                            dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(26, ""), itemValue)
                                        }
                                    }
                                    continue
                                }

                                if (itemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(15, ""))
                                    && itemMap[IntKeyXorDecoder.decryptStringWithKey(27, "")] != null) {
                                    val itemValue = itemMap[IntKeyXorDecoder.decryptStringWithKey(112, "")] as String?
                                    if (itemValue != null && itemValue.isNotEmpty()) {
                                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), itemValue)
                                    }
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(null)) {
                            dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(187, ""), null as String?)
                        }
                    }

                    if (linkMap[IntKeyXorDecoder.decryptStringWithKey(5, "")] != null) {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(5, ""),
                            linkMap[IntKeyXorDecoder.decryptStringWithKey(100, "")]!!.toString())
                    }

                    // These three attributes are read with !!, so they must be present. A missing
                    // one throws NullPointerException, which reaches handleLinkData's catch, and
                    // the rows inserted before it stay.
                    dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(55, ""),
                        linkMap[IntKeyXorDecoder.decryptStringWithKey(26, "")]!!.toString())
                    dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(119, ""),
                        linkMap[IntKeyXorDecoder.decryptStringWithKey(6, "")]!!.toString())

                    if (linkMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(1813, ""))
                        && linkMap[IntKeyXorDecoder.decryptStringWithKey(-27, "")] != null) {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(6, ""),
                            linkMap[IntKeyXorDecoder.decryptStringWithKey(64, "")]!!.toString())
                    }

                    dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(5, ""),
                        linkMap[IntKeyXorDecoder.decryptStringWithKey(3, "")]!!.toString())

                    // A missing attribute is replaced by a decoded default, so the column is never
                    // left unset for linked entries.
                    if (linkMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(-68, ""))) {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(6, ""),
                            linkMap[IntKeyXorDecoder.decryptStringWithKey(253, "")]!!.toString())
                    } else {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(15, ""),
                            IntKeyXorDecoder.decryptStringWithKey(777, ""))
                    }

                    if (linkMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(80, ""))) {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(-76, ""),
                            linkMap[IntKeyXorDecoder.decryptStringWithKey(1035, "")]!!.toString())
                    }

                    if (linkMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(-50, ""))) {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(-6, ""),
                            linkMap[IntKeyXorDecoder.decryptStringWithKey(130, "")]!!.toString())
                    }

                    if (linkMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(-11, ""))) {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(62, ""),
                            linkMap[IntKeyXorDecoder.decryptStringWithKey(2295, "")]!!.toString())
                    }

                    // The first nested section is read only when present; its data and extras maps
                    // are copied field by field through the helper.
                    if (linkMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(4, ""))
                        && linkMap[IntKeyXorDecoder.decryptStringWithKey(5, "")] != null) {

                        val section = linkMap[IntKeyXorDecoder.decryptStringWithKey(224, "")] as Map<String, Any?>

                        if (section.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, ""))
                            && section[IntKeyXorDecoder.decryptStringWithKey(104, "")] != null) {
                            android.support.v4.media.a_2.d(5, "", section, dynamicLinkModel,
                                IntKeyXorDecoder.decryptStringWithKey(4, ""))
                        }

                        val sectionData = section[IntKeyXorDecoder.decryptStringWithKey(130, "")] as Map<String, Any?>

                        if (sectionData.containsKey(IntKeyXorDecoder.decryptStringWithKey(5, ""))
                            && sectionData[IntKeyXorDecoder.decryptStringWithKey(1881, "")] != null) {
                            android.support.v4.media.a_2.d(199, "", sectionData, dynamicLinkModel,
                                IntKeyXorDecoder.decryptStringWithKey(-21, ""))
                        }

                        if (sectionData.containsKey(IntKeyXorDecoder.decryptStringWithKey(193, ""))
                            && sectionData[IntKeyXorDecoder.decryptStringWithKey(3, "")] != null) {
                            android.support.v4.media.a_2.d(69, "", sectionData, dynamicLinkModel,
                                IntKeyXorDecoder.decryptStringWithKey(3, ""))
                        }

                        if (sectionData.containsKey(IntKeyXorDecoder.decryptStringWithKey(6, ""))
                            && sectionData[IntKeyXorDecoder.decryptStringWithKey(27, "")] != null) {
                            // The nested items map is stored as Gson JSON encoded to UTF-8 bytes,
                            // as a blob.
                            val itemsList = sectionData[IntKeyXorDecoder.decryptStringWithKey(123, "")] as Map<String, Any?>?
                            dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(5, ""),
                                Gson().toJson(itemsList).toByteArray())
                        }

                        // Extras are optional; each of their four fields is copied only when
                        // present with a non-null value.
                        val sectionExtras = section[IntKeyXorDecoder.decryptStringWithKey(65, "")] as Map<String, Any?>?
                        if (sectionExtras != null) {
                            if (sectionExtras.containsKey(IntKeyXorDecoder.decryptStringWithKey(495, ""))
                                && sectionExtras[IntKeyXorDecoder.decryptStringWithKey(765, "")] != null) {
                                android.support.v4.media.a_2.d(38, "", sectionExtras, dynamicLinkModel,
                                    IntKeyXorDecoder.decryptStringWithKey(34, ""))
                            }
                            if (sectionExtras.containsKey(IntKeyXorDecoder.decryptStringWithKey(2065, ""))
                                && sectionExtras[IntKeyXorDecoder.decryptStringWithKey(1947, "")] != null) {
                                android.support.v4.media.a_2.d(111, "", sectionExtras, dynamicLinkModel,
                                    IntKeyXorDecoder.decryptStringWithKey(119, ""))
                            }
                            if (sectionExtras.containsKey(IntKeyXorDecoder.decryptStringWithKey(-94, ""))
                                && sectionExtras[IntKeyXorDecoder.decryptStringWithKey(3, "")] != null) {
                                android.support.v4.media.a_2.d(-7, "", sectionExtras, dynamicLinkModel,
                                    IntKeyXorDecoder.decryptStringWithKey(6, ""))
                            }
                            if (sectionExtras.containsKey(IntKeyXorDecoder.decryptStringWithKey(91, ""))
                                && sectionExtras[IntKeyXorDecoder.decryptStringWithKey(31, "")] != null) {
                                android.support.v4.media.a_2.d(79, "", sectionExtras, dynamicLinkModel,
                                    IntKeyXorDecoder.decryptStringWithKey(1161, ""))
                            }
                        }
                    }

                    // A second section with the same shape is copied into other columns.
                    if (linkMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(98, ""))
                        && linkMap[IntKeyXorDecoder.decryptStringWithKey(3, "")] != null) {

                        val section = linkMap[IntKeyXorDecoder.decryptStringWithKey(-84, "")] as Map<String, Any?>

                        if (section.containsKey(IntKeyXorDecoder.decryptStringWithKey(4, ""))
                            && section[IntKeyXorDecoder.decryptStringWithKey(6, "")] != null) {
                            android.support.v4.media.a_2.d(42, "", section, dynamicLinkModel,
                                IntKeyXorDecoder.decryptStringWithKey(5, ""))
                        }

                        val sectionData = section[IntKeyXorDecoder.decryptStringWithKey(125, "")] as Map<String, Any?>

                        if (sectionData.containsKey(IntKeyXorDecoder.decryptStringWithKey(174, ""))
                            && sectionData[IntKeyXorDecoder.decryptStringWithKey(75, "")] != null) {
                            android.support.v4.media.a_2.d(5, "", sectionData, dynamicLinkModel,
                                IntKeyXorDecoder.decryptStringWithKey(3, ""))
                        }

                        if (sectionData.containsKey(IntKeyXorDecoder.decryptStringWithKey(-30, ""))
                            && sectionData[IntKeyXorDecoder.decryptStringWithKey(319, "")] != null) {
                            android.support.v4.media.a_2.d(221, "", sectionData, dynamicLinkModel,
                                IntKeyXorDecoder.decryptStringWithKey(-8, ""))
                        }

                        if (sectionData.containsKey(IntKeyXorDecoder.decryptStringWithKey(1271, ""))
                            && sectionData[IntKeyXorDecoder.decryptStringWithKey(3, "")] != null) {
                            val itemsList = sectionData[IntKeyXorDecoder.decryptStringWithKey(3, "")] as Map<String, Any?>?
                            dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(4, ""),
                                Gson().toJson(itemsList).toByteArray())
                        }

                        val sectionExtras = section[IntKeyXorDecoder.decryptStringWithKey(703, "")] as Map<String, Any?>?
                        if (sectionExtras != null) {
                            if (sectionExtras.containsKey(IntKeyXorDecoder.decryptStringWithKey(-1, ""))
                                && sectionExtras[IntKeyXorDecoder.decryptStringWithKey(143, "")] != null) {
                                android.support.v4.media.a_2.d(3, "", sectionExtras, dynamicLinkModel,
                                    IntKeyXorDecoder.decryptStringWithKey(5, ""))
                            }
                            if (sectionExtras.containsKey(IntKeyXorDecoder.decryptStringWithKey(-71, ""))
                                && sectionExtras[IntKeyXorDecoder.decryptStringWithKey(2907, "")] != null) {
                                android.support.v4.media.a_2.d(113, "", sectionExtras, dynamicLinkModel,
                                    IntKeyXorDecoder.decryptStringWithKey(185, ""))
                            }
                            if (sectionExtras.containsKey(IntKeyXorDecoder.decryptStringWithKey(70, ""))
                                && sectionExtras[IntKeyXorDecoder.decryptStringWithKey(-25, "")] != null) {
                                android.support.v4.media.a_2.d(165, "", sectionExtras, dynamicLinkModel,
                                    IntKeyXorDecoder.decryptStringWithKey(42, ""))
                            }
                            if (sectionExtras.containsKey(IntKeyXorDecoder.decryptStringWithKey(95, ""))
                                && sectionExtras[IntKeyXorDecoder.decryptStringWithKey(53, "")] != null) {
                                android.support.v4.media.a_2.d(5, "", sectionExtras, dynamicLinkModel,
                                    IntKeyXorDecoder.decryptStringWithKey(6, ""))
                            }
                        }
                    }

                    // Any extra payload map is stored whole as JSON bytes.
                    val extraPayload = linkMap[IntKeyXorDecoder.decryptStringWithKey(265, "")] as Map<String, Any?>?
                    if (extraPayload != null) {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(45, ""),
                            Gson().toJson(extraPayload).toByteArray())
                    }
                }

                // One insert per named entry, with no transaction; a duplicate name in the list
                // produces a second row.
                getAppContext().contentResolver.insert(DynamicLinksProvider.CONTENT_URI, dynamicLinkModel)
            }
        }

        val linkNamesArray = linkNames.toTypedArray()

        // The query only checks that the links table has rows before the cleanup delete.
        val cursor = getAppContext().contentResolver.query(
            DynamicLinksProvider.CONTENT_URI,
            arrayOf(IntKeyXorDecoder.decryptStringWithKey(105, ""), IntKeyXorDecoder.decryptStringWithKey(875, "")),
            null,
            null,
            null
        )

        // Selection built from owner, row key and page, with one placeholder per collected link name
        if (cursor != null && cursor.count > 0 && linkNamesArray.isNotEmpty()) {
            // The selection combines owner, row key and page text with one placeholder per
            // collected link name; the names are the only selection arguments.
            val where = StringBuilder()
            androidx.activity.result.c_2.d(where, IntKeyXorDecoder.decryptStringWithKey(-54, ""), ownerId, 0, 5)
            where.append(IntKeyXorDecoder.decryptStringWithKey(3, ""))
                .append(IntKeyXorDecoder.decryptStringWithKey(6, ""))
                .append(IntKeyXorDecoder.decryptStringWithKey(102, ""))
                .append(rowKey)
            androidx.appcompat.widget.c_2.c(5, "", where, 0, 10)
            where.append(IntKeyXorDecoder.decryptStringWithKey(255, ""))
                .append(IntKeyXorDecoder.decryptStringWithKey(62, ""))
                .append(pageName)
                .append(IntKeyXorDecoder.decryptStringWithKey(893, ""))
                .append(IntKeyXorDecoder.decryptStringWithKey(22, ""))
            androidx.appcompat.widget.c_2.c(3, "", where, 0, 2)
            where.append(PlaceholderUtils.placeholders(linkNamesArray.size))
                .append("")

            getAppContext().contentResolver.delete(DynamicLinksProvider.CONTENT_URI, where.toString(), linkNamesArray)
        }

        // The cursor is closed whether or not the delete ran.
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
    }

    /**
     * Reads a whole asset named by a decoded string as UTF-8 text, or returns null when opening or
     * reading throws IOException.
     */
    fun readAssetText(context: Context): String? {
        val filename: String = XorStringDecoder.decryptString("", -50)
        var stream: InputStream? = null

        return try {
            stream = context.assets.open(filename)

            // The buffer is sized from available(), and the asset is read in a single read call.
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {

            null

        } finally {

            // Closing again in finally covers the path where read throws before the close in the
            // try block.
            try {
                if (stream != null) stream.close()
            } catch (ignored: IOException) {
                // Ignored.
            }
        }
    }

    /**
     * Reads a JSON map of strings from private preferences and returns the entry for key, or null
     * when there is no map or no such key.
     */
    fun getStoredValue(context: Context, key: String?): String? {
        val preferences = context.getSharedPreferences(
            IntKeyXorDecoder.decryptStringWithKey(4, ""),
            Context.MODE_PRIVATE
        )
        val serializedMap = preferences.getString(IntKeyXorDecoder.decryptStringWithKey(4, ""), "")
        // The TypeToken keeps the generic HashMap type so that Gson builds a map of strings, not a
        // LinkedTreeMap of arbitrary values.
        val type = object : com.google.gson.reflect.TypeToken<HashMap<String?, String?>?>() {}.type
        val stored: HashMap<String, String>? = Gson().fromJson(serializedMap, type)

        return if (stored != null && stored.containsKey(key)) stored[key] else null
    }

    /**
     * Parses a JSON object string into a map.
     * @param response The JSON string
     * @return The parsed map, or null.
     */
    fun parseJsonMap(response: String?): Map<String, Any>? {
        // A null input, or one equal to the decoded value, gives null without parsing; an
        // IOException while parsing also gives null.
        val src: String = XorStringDecoder.decryptString("", 8)
        if (response != null && response != src) try {
            return JsonUtils.parseJsonObject(response)
        } catch (e: IOException) {
            e.message
        }
        return null
    }

    /**
     * Runs a link's post-action, asking the user first when the action carries a dialog with a
     * description and a positive label.
     */
    fun handlePostAction(context: Context, callback: DynamicLinkCallback, link: DynamicLink) {
        val action = link.postAction

        if (DynamicLinkProcessor.getInstance().hasActionDialog(action)) {
            // An empty action title is replaced with the app name resource.
            val title = if (TextUtils.isEmpty(action.dynamicLinkShowDialog.actionTitle)) context.resources.getString(R.string.app_appName_value) else action.dynamicLinkShowDialog.actionTitle
            val content = action.dynamicLinkShowDialog.actionDescription
            val positiveLabel = action.dynamicLinkShowDialog.actionPositiveButtonLabel
            val negativeLabel = action.dynamicLinkShowDialog.actionNegativeButtonLabel
            // Only the positive button continues to handleLink; the negative button does nothing.
            // An empty negative label is passed as null.
            OnDotDialogUtils.showDialogWithButtons(context, object : DialogListener {
                override fun onPositive() = handleLink(context, callback, link)
                override fun onNegative() {}
            }, title, content, positiveLabel, if (negativeLabel.isEmpty()) null else negativeLabel, null)
        } else {
            // Without a dialog, the post-action runs at once.
            handleLink(context, callback, link)
        }
    }

    /**
     * Returns the dynamic link version string from the app resources, or null.
     */
    private val dynamicLinkVersion: String?
        get() = try {
            // Read through MCSApplicationInstance.appContext; buildUrlWithParams sends it as the
            // link version.
            MCSApplicationInstance.appContext().resources.getString(R.string.app_dynamic_link_version)
        } catch (ignored: DynamicLinkManager.ParseException) {
            null
        }

    /**
     * Returns the value read from the last matching transaction detail row, or null.
     */
    @SuppressLint("Range")
    fun getTransactionColumnValue(key: String?): String? {
        var value: String? = null
        val resolver: ContentResolver = getAppContext().contentResolver
        val selection = XorStringDecoder.decryptString("", -58)
        // The selection arguments are the key and then the subscriber credentials; openLink uses
        // the result as the transaction value that goes into its request.
        val selectionArgs = arrayOf(key, getSubscriberCredentials())
        val cursor: Cursor? = resolver.query(TransactionDetailDataProvider.CONTENT_URI, null, selection, selectionArgs, null, null)
        if (cursor != null) {
            // The loop reads every row and keeps overwriting, so with several matches the value of
            // the last row is returned.
            while (cursor.moveToNext()) {
                value = o_2.h("", 4, cursor)
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return value
    }

    private val appIdentifier: String?
        get() = try {
            // The package name is sent as the app identifier in buildUrlWithParams.
            getAppContext().packageName
        } catch (ignored: DynamicLinkManager.ParseException) {
            null
        }

    /**
     * Sends a lookup request for the given id through the API client.
     * @param context The current context
     * @param listener Callback for the lookup result
     * @param cofId Numeric id sent in the request
     */
    private fun requestLink(context: Context, listener: CardEventListener?, cofId: String) {
        // The client is fetched once and reused for later lookups.
        if (apiClient == null) apiClient = ApiClient.getInstance()
        val url: StringBuilder = StringBuilder()
        // The helper's result selects the key of the next appended string
        val step = c_2.d(url, IntKeyXorDecoder.decryptStringWithKey(901, ""), cofId, 0, 6)
        url.append(IntKeyXorDecoder.decryptStringWithKey(if (step != 0) 96 else 1, "")).append(context)

        val preferences: PreferenceListStore = PreferenceListStore.getInstance(context)
        // The request goes out only when the decoded feature is enabled and GooglePayWalletHelper
        // reports the wallet as installed; otherwise nothing is sent and no loading view is shown.
        if (preferences.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(20, "")))
            if (GooglePayWalletHelper.isGooglePayInstalled(context)) {
                val fields: HashMap<String, Any?> = HashMap()
                fields[IntKeyXorDecoder.decryptStringWithKey(-7, "")] = FeatureFlags.buildFeatureFlags(getAppContext())
                val requiredFields: MutableList<Any?> = ArrayList()
                // cofId must be decimal digits, because BigInteger throws NumberFormatException
                // for any other text.
                requiredFields.add(BigInteger(cofId))
                fields[IntKeyXorDecoder.decryptStringWithKey(1045, "")] = requiredFields
                // CardLookupCallback dismisses the dialog on a response or an error and provisions
                // the card on a status.
                apiClient!!.sendContextAction("", context, CardLookupCallback(listener, cofId, context), fields)
                // The loading view is shown only for a BaseActivity, and CardLookupCallback
                // dismisses it only for a BaseActivity.
                if (context is BaseActivity) context.showLoading(context)
            }
    }

    /**
     * Removes the link rows for the given pair; syncLinks calls it when a page has no links.
     */
    private fun deleteLinkRows(subscriberToken: String?, linkToken: String?) {
        getAppContext().contentResolver.delete(DynamicLinksProvider.CONTENT_URI, IntKeyXorDecoder.decryptStringWithKey(1961, ""), arrayOf(subscriberToken, linkToken))
    }

    @SuppressLint("Range")
    fun queryLinks(callingClassName: String, pageValues: String?, actionLabel: String?): List<DynamicLink> {
        val matchingLinks: MutableList<DynamicLink> = ArrayList()
        // The three arguments fill a decoded clause's placeholders in the order callingClassName,
        // pageValues, actionLabel.
        val menuLinksCursor: Cursor? = getAppContext().contentResolver.query(DynamicLinksProvider.CONTENT_URI, null, IntKeyXorDecoder.decode(20, ""), arrayOf(callingClassName, pageValues, actionLabel), null, null)

        var menuLinksDTO: DynamicLink?
        if (menuLinksCursor != null) {
            while (menuLinksCursor.moveToNext()) {
                menuLinksDTO = DynamicLink()
                menuLinksDTO.referenceId = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(109 + 94, "")))
                menuLinksDTO.pageReferenceId = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(906 + 417, "")))
                menuLinksDTO.linkDisplayKey = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(204 + 223, "")))

                menuLinksDTO.linkGroup = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(94 + 67, "")))
                // When the first column is empty, linkOrder is set to an empty string; otherwise
                // it is read from a second column.
                if(menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(101, ""))).isEmpty()) {
                    menuLinksDTO.linkOrder = ""
                } else {
                    menuLinksDTO.linkOrder = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(70, "")))
                }
                // Only rows that this comparison marks as dynamic get the content, labels, url and
                // action fields; other rows keep the DynamicLink defaults.
                val isDynamic = android.support.v4.media.a_2.a(6, "", menuLinksCursor).equals("", ignoreCase = true)
                menuLinksDTO.isDynamic = isDynamic
                if (isDynamic) {
                    menuLinksDTO.linkAction = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(-47, "")))
                    menuLinksDTO.linkDataContent = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(6, "")))
                    menuLinksDTO.linkDescription = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(1855, "")))
                    menuLinksDTO.linkPrimaryText = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(176, "")))
                    menuLinksDTO.linkSecondaryText = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(225, "")))
                    menuLinksDTO.linkLabel1 = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(805, "")))
                    menuLinksDTO.linkLabel2 = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(64 - 61, "")))
                    menuLinksDTO.linkLabel3 = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(5, "")))
                    menuLinksDTO.linkLabel4 = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(423, "")))

                    menuLinksDTO.featureToken = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(64 - 61, "")))

                    menuLinksDTO.linkType = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(6, "")))
                    menuLinksDTO.linkUrl = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(161, "")))
                    menuLinksDTO.linkUrlType = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(6, "")))
                    menuLinksDTO.linkIcon = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(5, "")))
                    // toBoolean gives true only for the text true, ignoring case, so null or any
                    // other text stores false.
                    menuLinksDTO.isIconBrandable = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(-1, ""))).toBoolean()
                    menuLinksDTO.titleBarButtonLabel = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(5, "")))
                    menuLinksDTO.isShowTitleBar = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(5, ""))).toBoolean()
                    menuLinksDTO.titleBarText = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(80 - 74, "")))
                    // postParams is set only when the blob column is non-null, so an absent blob
                    // keeps the model's default.
                    if (menuLinksCursor.getBlob(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(42 + 102.toByte(), ""))) != null) {
                        menuLinksDTO.postParams = menuLinksCursor.getBlob(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(29 + 33, "")))
                    }

                    // Pre-action
                    val linkPreAction = DynamicLinkAction()
                    // The pre-action is rebuilt from its own columns: an API call (operation id,
                    // url and blob parameters), a dialog, and a spinner flag.
                    val oPreActionAPICall = DynamicLinkActionAPICall()
                    oPreActionAPICall.opId = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(126, "")))
                    oPreActionAPICall.actionLinkURL = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(45, "")))
                    oPreActionAPICall.postParams = menuLinksCursor.getBlob(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(6, "")))
                    val oPreActionShowDialog = DynamicLinkShowDialog()
                    oPreActionShowDialog.actionTitle = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(4, "")))
                    oPreActionShowDialog.actionDescription = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(82 - 67, "")))
                    oPreActionShowDialog.actionPositiveButtonLabel = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(-88, "")))
                    oPreActionShowDialog.actionNegativeButtonLabel = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(95, "")))
                    linkPreAction.dynamicLinkActionAPICall = oPreActionAPICall
                    linkPreAction.dynamicLinkShowDialog = oPreActionShowDialog
                    linkPreAction.isShowSpinner = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(-114, ""))).toBoolean()
                    menuLinksDTO.preAction = linkPreAction

                    // Post-action
                    // Action - API Call
                    val linkPostDTOAPICall = DynamicLinkActionAPICall()
                    linkPostDTOAPICall.opId = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(-4, "")))
                    linkPostDTOAPICall.actionLinkURL = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(796 + 881, "")))
                    linkPostDTOAPICall.postParams = menuLinksCursor.getBlob(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(281 + 42, "")))

                    // Dialog - Show
                    val linkPostDTODialog = DynamicLinkShowDialog()
                    linkPostDTODialog.actionTitle = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(12 + 2, "")))
                    linkPostDTODialog.actionDescription = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(536 + 19, "")))
                    linkPostDTODialog.actionPositiveButtonLabel = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(1089, "")))
                    linkPostDTODialog.actionNegativeButtonLabel = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(5, "")))

                    // Action
                    val linkPostDTO = DynamicLinkAction()
                    linkPostDTO.dynamicLinkActionAPICall = linkPostDTOAPICall
                    linkPostDTO.dynamicLinkShowDialog = linkPostDTODialog
                    linkPostDTO.isShowSpinner = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(65 + 22.toByte(), ""))).toBoolean()
                    menuLinksDTO.postAction = linkPostDTO
                }
                // Non-dynamic rows are added too, carrying only their key fields.
                matchingLinks.add(menuLinksDTO)
            }
            // The cursor is closed before returning; a null cursor gives an empty list.
            if (!menuLinksCursor.isClosed) {
                menuLinksCursor.close()
            }
        }
        return matchingLinks
    }

    /**
     * Returns the first link whose type matches (case-sensitive) and whose display key matches
     * (ignoring case); an empty list or no match gives null.
     */
    fun findMatchingLink(matchingLinks: List<DynamicLink>): DynamicLink? {
        var result: DynamicLink? = null
        for (link in matchingLinks) {
            if (link.linkType.equals(XorStringDecoder.decryptString("", 14 + 125))
                && link.linkDisplayKey.equals(XorStringDecoder.decryptString("", -22 - 63), ignoreCase = true)) {
                result = link
                break
            }
        }
        return result
    }

    fun loadPageReferences(applicationContext: Context): Map<String, PageReference> {
        val pageReferences: MutableMap<String, PageReference> = HashMap()
        val jsonMessage: String? = readAssetText(applicationContext)
        val objectMapper = ObjectMapper()
        try {
            // Jackson maps the asset's JSON array onto PageReference objects; an IOException
            // leaves the map empty.
            val referenceArray: Array<PageReference>? = objectMapper.readValue(jsonMessage, Array<PageReference>::class.java)
            for (pageReference in referenceArray!!) {
                // With duplicate pageReferenceId values, the later reference replaces the earlier
                // one.
                pageReferences[pageReference.pageReferenceId] = pageReference
            }
        } catch (ioe: IOException) {
            XorStringDecoder.decryptString("", -4)
        }
        return pageReferences
    }

    /**
     * Returns true when the label names a screen or action that was started, and false when
     * nothing matched or the needed id is absent. The page-reference asset is read again on every
     * call that reaches the end.
     */
    fun navigate(
        context: Context,
        listener: CardEventListener?,
        label: String,
        params: Map<String, Any>?,
        newTask: Boolean
    ): Boolean {
        // The link id and link label are taken from params only when their decoded keys are
        // present with non-empty text; otherwise they are null and EMPTY.
        val linkId: String? =
            if (params != null && params.containsKey(IntKeyXorDecoder.decryptStringWithKey(71, ""))
                && params[IntKeyXorDecoder.decryptStringWithKey(119, "")] != null
                && !TextUtils.isEmpty(params[IntKeyXorDecoder.decryptStringWithKey(-29, "")]!!.toString())
            ) l_2.a(441, "", params)
            else null
        val linkLabel: String =
            if (params != null && params.containsKey(IntKeyXorDecoder.decryptStringWithKey(4, ""))
                && params[IntKeyXorDecoder.decryptStringWithKey(45, "")] != null
                && !TextUtils.isEmpty(params[IntKeyXorDecoder.decryptStringWithKey(64, "")]!!.toString())
            ) l_2.a(567, "", params) else EMPTY

        // The first two labels only notify the listener; with a null listener they still return
        // true.
        if (label.equals(IntKeyXorDecoder.decryptStringWithKey(216, ""), ignoreCase = true)) {
            listener?.onComplete()
            return true
        }

        if (label.equals(IntKeyXorDecoder.decryptStringWithKey(53, ""), ignoreCase = true)) {
            listener?.onLabelChanged(linkId)
            return true
        }

        // With params present, this label either starts the lookup request or provisions the card;
        // if linkId is empty, it skips both and the method returns false without trying the page
        // references.
        if (label.equals(IntKeyXorDecoder.decryptStringWithKey(-68, ""), ignoreCase = true) && params != null) {
            if (!TextUtils.isEmpty(linkId)) {
                if (linkLabel == IntKeyXorDecoder.decryptStringWithKey(162, EMPTY)) {
                    linkId?.let {
                        requestLink(
                            context,
                            listener, it
                        )
                    }
                    return true
                }
            }
            if (!TextUtils.isEmpty(linkId)) {
                linkId?.let {
                    getInstance().provisionCardIfEnabled(
                        context,
                        listener, it
                    )
                }
                return true
            }
        } else {
            if (label.equals(
                    IntKeyXorDecoder.decryptStringWithKey(4, ""),
                    ignoreCase = true
                ) || label.equals(IntKeyXorDecoder.decryptStringWithKey(-60, ""), ignoreCase = true)
            ) {
                // The landing screen opens when one feature is enabled or another is disabled;
                // otherwise SDK mode with supported navigation opens the card detail fragment and
                // returns early.
                val con = if (PreferenceListStore.getInstance(context)
                        .hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(-106, ""))
                    || !PreferenceListStore.getInstance(context)
                        .hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(6, ""))
                ) {
                    Intent(context, LandingScreenActivity::class.java)
                } else {
                    if (OnDotAppUtils.isSdkMode() && CardAppSDK.isNavigationSupported()) {
                        val bundle: HashMap<String, Any> = HashMap()
                        bundle[IntKeyXorDecoder.decryptStringWithKey(68, "")] = 500
                        PushUtility.launchCardDetailFragment(bundle)
                        return true
                    }
                    Intent(context, CardDetailFragmentActivity::class.java)
                }
                startScreen(
                    context,
                    label, con, listener, newTask
                )
                return true
            }

            // The card detail screen gets the link id as an extra only when one is present.
            if (label.equals(IntKeyXorDecoder.decryptStringWithKey(145, ""), ignoreCase = true)) {
                val con = Intent(context, CardDetailFragmentActivity::class.java)
                if (!TextUtils.isEmpty(linkId)) {
                    con.putExtra(IntKeyXorDecoder.decryptStringWithKey(-63, ""), linkId)
                }
                startScreen(
                    context,
                    label, con, listener, newTask
                )
                return true
            }

            // Transaction detail needs a link id: it is sent both as a one-item list and as a
            // single value, together with two true flags; without an id, false is returned.
            if (label.equals(IntKeyXorDecoder.decryptStringWithKey(46, ""), ignoreCase = true)) {
                val con = Intent(context, TransactionDetailActivity::class.java)
                if (!TextUtils.isEmpty(linkId)) {
                    val ids: ArrayList<String> = ArrayList()
                    linkId?.let {
                        ids.add(it)
                        con.putExtra(IntKeyXorDecoder.decryptStringWithKey(561, ""), ids)
                        con.putExtra(IntKeyXorDecoder.decryptStringWithKey(-20, ""), true)
                        con.putExtra(IntKeyXorDecoder.decryptStringWithKey(-23, ""), true)
                    }
                    con.putExtra(IntKeyXorDecoder.decryptStringWithKey(6, ""), linkId)
                    con.putExtra(IntKeyXorDecoder.decryptStringWithKey(19, ""), IntKeyXorDecoder.decryptStringWithKey(33, ""))
                    startScreen(
                        context,
                        label, con, listener, newTask
                    )
                    return true
                }
                return false
            }

            if (label.equals(IntKeyXorDecoder.decryptStringWithKey(6, ""), ignoreCase = true)) {
                val con = Intent(context, AppSettingsActivity::class.java)
                startScreen(
                    context,
                    label, con, listener, newTask
                )
                return true
            }

            if (label.equals(
                    IntKeyXorDecoder.decryptStringWithKey(135, ""),
                    ignoreCase = true
                )
            ) {
                val con = Intent(context, MessagesActivity::class.java)
                startScreen(
                    context,
                    label, con, listener, newTask
                )
                return true
            }

            // The three MySpendActivity labels differ only in the int extra (0, 1 or 2) and the
            // extra flag on the first one.
            if (label.equals(IntKeyXorDecoder.decryptStringWithKey(5, ""), ignoreCase = true)) {
                val con = Intent(context, MySpendActivity::class.java)
                con.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""), 0)
                con.putExtra(IntKeyXorDecoder.decryptStringWithKey(855, ""), true)
                startScreen(
                    context,
                    label, con, listener, newTask
                )
                return true
            }

            if (label.equals(IntKeyXorDecoder.decryptStringWithKey(91, ""), ignoreCase = true)) {
                val con = Intent(context, MySpendActivity::class.java)
                con.putExtra(IntKeyXorDecoder.decryptStringWithKey(-82, ""), 1)
                startScreen(
                    context,
                    label, con, listener, newTask
                )
                return true
            }

            if (label.equals(
                    IntKeyXorDecoder.decryptStringWithKey(-35, ""),
                    ignoreCase = true
                )
            ) {
                val con = Intent(context, MySpendActivity::class.java)
                con.putExtra(IntKeyXorDecoder.decryptStringWithKey(6, ""), 2)
                startScreen(
                    context,
                    label, con, listener, newTask
                )
                return true
            }

            // Labels not matched above are looked up in the page references, and the class named
            // there is loaded by name.
            val pageRefs = getInstance().loadPageReferences(context)
            if (pageRefs != null && pageRefs.containsKey(label) && pageRefs[label] != null
                && pageRefs[label]!!.viewClass != null && !TextUtils.isEmpty(pageRefs[label]!!.viewClass)
            ) {
                try {
                    val cls = Class.forName(pageRefs[label]!!.viewClass)
                    val con = Intent(context, cls)
                    // As in startScreen, a new task is started from the application context with
                    // CLEAR_TOP and NEW_TASK; otherwise listener and context must be non-null and
                    // a BaseActivity.
                    if (newTask) {
                        con.putExtra(IntKeyXorDecoder.decryptStringWithKey(7, ""), 500)
                        con.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        con.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        MCSApplicationInstance.appContext().startActivity(con)
                    } else {
                        listener!!.setEnabled(true)
                        (context as BaseActivity).startActivity(con)
                    }
                    return true
                } catch (ignored: ClassNotFoundException) {
                }
            }
        }
        // Reached when the label matched nothing, the required id was absent, or the referenced
        // class could not be found.
        return false
    }

    private fun startScreen(
        context: Context,
        label: String,
        con: Intent,
        listener: CardEventListener?,
        newTask: Boolean
    ) {
        // The new-task path starts from the application context and never reads listener; one
        // label gets an extra flag, only outside SDK mode.
        if (newTask) {
            con.putExtra(XorStringDecoder.decryptString("", 15), 500)
            con.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            con.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (label.equals(XorStringDecoder.decryptString("", 1403), ignoreCase = true)) {
                if (!OnDotAppUtils.isSdkMode()) con.putExtra(
                    XorStringDecoder.decryptString(
                        "",
                        893
                    ), true
                )
            }
            MCSApplicationInstance.appContext().startActivity(con)
        } else {
            // Even when started from an activity, CLEAR_TOP and NEW_TASK are added. listener must
            // be non-null and context must be a BaseActivity, because both are asserted or cast.
            con.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            con.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            con.putExtra(XorStringDecoder.decryptString("", 4), true)
            listener!!.setEnabled(true)
            (context as BaseActivity).startActivity(con)
        }
    }

    /** Calls Services
     * @param params values to be used for rest call
     */
    fun fetchLinkDetails(
        context: Context,
        endPoint: String,
        params: Map<String, Any>?,
        link: DynamicLink?,
        callback: com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkCallback?
    ) {
        // Posts params to a server endpoint and always reports the same link back to callback once
        // the request ends, whether it succeeded, warned or failed.
        try {
            val apiClientManager = OnDotAppUtils.getBaseUrl(context)
            // The url is the base url, the server endpoint path, two resource values with decoded
            // separators, and endPoint at the end.
            val url = ("$apiClientManager" + ServerConfigHolder.getInstance()
                .getEndpointPath() + "${context.getString(R.string.app_cbesAbsoluteUrl_value)}" +
                    "${
                        XorStringDecoder.decryptString(
                            "",
                            93
                        )
                    }" +
                    "" + "${context.getString(R.string.app_cbesAPIVersion_value)}" + "") +
                    XorStringDecoder.decryptString("", -44) + endPoint

            VolleyRequestManager.getInstance()
                .postJsonTagged(
                    context,
                    params,
                    url,
                    endPoint,
                    XorStringDecoder.decryptString("", 33),
                    object : ConnectorCallback {
                        override fun onSuccess(
                            filters: Map<String, Any>,
                            data: Map<String, Any>
                        ) {
                            // Server data is handed to DatabaseOperationDispatcher only when the
                            // helper accepts the link's page reference id, and buildLinkUrl
                            // supplies the extra argument.
                            if (o_2.p(330, 102, "", link?.getPageReferenceId())) DatabaseOperationDispatcher.getInstance()
                                .dispatch(
                                    context,
                                    filters,
                                    data,
                                    buildLinkUrl(data),
                                    null
                                )
                            // Callback notification comes after any database dispatch, so a
                            // listener that reads the tables sees the dispatched data only if that
                            // dispatch finishes before returning.
                            dispatchLink(
                                callback,
                                link
                            )
                        }

                        // Warnings and errors do not change the outcome for the caller: the link
                        // is reported the same way, and the message and code are ignored.
                        override fun onWarning(warningMsg: String) {
                            try {
                                dispatchLink(
                                    callback,
                                    link
                                )
                            } catch (ignored: ParseException) {
                            }
                        }

                        override fun onError(errCode: Int, errMsg: String) {
                            try {
                                dispatchLink(
                                    callback,
                                    link
                                )
                            } catch (ignored: ParseException) {
                            }
                        }
                    })
        } catch (ignored: ParseException) {
        }
    }

    /**
     * Returns the helper's value when the data holds a non-null entry under the decoded key,
     * otherwise EMPTY.
     */
    fun buildLinkUrl(data: Map<String, Any>?): String {
        return if (hasNonNullKey(
                data,
                XorStringDecoder.decryptString("", 99)
            )
        ) p_2.f("", 6, data)
        else EMPTY
    }

    /**
     * True only for a non-null map that has the key with a non-null value: {"a": null} with key
     * "a" gives false.
     */
    fun hasNonNullKey(map: Map<String, Any>?, key: String): Boolean {
        var found = false
        if (map != null) {
            try {
                if (map.containsKey(key) && map[key] != null) {
                    found = true
                }
            } catch (ignored: ParseException) {
            }
        }
        return found
    }

    /**
     * Runs an API call action and then reports the link to listener. A null action does nothing,
     * and listener is not called.
     */
    fun performActionCall(context: Context, dlCurrPgGrp: DynamicLink?, postAction: DynamicLinkActionAPICall?, listener: com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkCallback?) {
        if (postAction != null) {
            var postParams: Map<String, Any>? = null

            if (postAction.postParams != null) {
                val postPararmsStr = String(postAction.postParams!!)

                // Gson parses the stored bytes (read as UTF-8) into a map, in which JSON numbers
                // become Double.
                postParams = Gson().fromJson<Map<String, Any>>(postPararmsStr, object : TypeToken<Map<String, Any>>() {}.type)
            }

            // An operation id takes precedence and is used as the endpoint of fetchLinkDetails;
            // the url route is tried only when the id is null or empty.
            if (postAction.opId != null && !postAction.opId!!.isEmpty()) {
                getInstance().fetchLinkDetails(context, postAction.opId!!, postParams, dlCurrPgGrp, listener)
            } else if (postAction.actionLinkURL != null && !postAction.actionLinkURL!!.isEmpty()) {
                var actionUrl: String = postAction.actionLinkURL!!

                // A url without the decoded prefix is treated as relative and prefixed with the
                // base url.
                if (!postAction.actionLinkURL!!.startsWith(XorStringDecoder.decryptString("", 315))) {
                    actionUrl = OnDotAppUtils.getBaseUrl(context) + actionUrl
                }

                val client = HttpClientHolder.getClient()
                // An unparsable url gives null, and then no request is made and listener is never
                // called.
                val nUrl = actionUrl.toHttpUrlOrNull()

                if (nUrl != null) {
                    val bldr = nUrl.newBuilder()
                    if (postParams != null && postParams.size > 0) {
                        for (entry in postParams.entries) {
                            // Parameters become query parameters through toString, so a Gson
                            // number 5 is sent as 5.0.
                            bldr.addQueryParameter(entry.key, entry.value.toString())
                        }
                    }
                    val request = Request.Builder().url(bldr.build().toString()).build()

                    // OkHttp runs these callbacks on a background thread, so listener runs off the
                    // main thread; failure and response both report the link.
                    client.newCall(request).enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            try {
                                dispatchLink(listener, dlCurrPgGrp)
                            } catch (e1: DynamicLinkManager.ParseException) {
                            }
                        }

                        @Throws(IOException::class)
                        override fun onResponse(call: Call, response: Response) {
                            try {
                                dispatchLink(listener, dlCurrPgGrp)
                            } catch (e: DynamicLinkManager.ParseException) {
                            }
                        }
                    })
                }
            } else {
                // With neither an operation id nor a url, the link is reported at once, on the
                // calling thread.
                dispatchLink(listener, dlCurrPgGrp)
            }
        }
    }

    /**
     * Does nothing when listener is null; otherwise hands the link over unchanged.
     */
    fun dispatchLink(listener: com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkCallback?, dlCurrPgGrp: DynamicLink?) {
        if (listener != null) {
            listener.onDynamicLinkReady(dlCurrPgGrp)
        }
    }

    fun handleLink(context: Context, callback: DynamicLinkCallback, link: DynamicLink) {
        try {
            // A blocking post-action calls onSuccess before the action runs and onFailure once the
            // action reports back; a non-blocking one runs with no listener, so callback hears
            // nothing after this.
            if (link.postAction.isBlocking()) {
                callback.onSuccess()
                getInstance().performActionCall(context, link, link.postAction.dynamicLinkActionAPICall, object : com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkCallback {
                    override fun onDynamicLinkReady(dlCurrPgGrp: DynamicLink) {
                        callback.onFailure()

                        // When the returned link has a feature token that differs from the decoded
                        // value, it becomes the current link, and the current extra data is kept.
                        if (null != dlCurrPgGrp.featureToken) {
                            if (!IntKeyXorDecoder.decode(131, "").equals(dlCurrPgGrp.featureToken, ignoreCase = true)) {
                                getInstance().setLinkAndData(dlCurrPgGrp, getInstance().getExtraData())
                            }
                        }
                    }
                })
            } else {
                getInstance().performActionCall(context, link, link.postAction.dynamicLinkActionAPICall, null)
            }
        } catch (e: DynamicLinkManager.ParseException) {
        }
    }

    fun hasActionDialog(dynamicLinkAction: DynamicLinkAction?): Boolean {
        // True only when the action has a dialog whose description and positive button label are
        // both non-empty; handlePostAction relies on this before it reads the dialog fields.
        return dynamicLinkAction != null && dynamicLinkAction.dynamicLinkShowDialog != null && dynamicLinkAction.dynamicLinkShowDialog!!.actionDescription != null && !dynamicLinkAction.dynamicLinkShowDialog!!.actionDescription!!.isEmpty() && dynamicLinkAction.dynamicLinkShowDialog!!.actionPositiveButtonLabel != null && !dynamicLinkAction.dynamicLinkShowDialog!!.actionPositiveButtonLabel!!.isEmpty()
    }

    fun setRemoteMessage(remoteMessage: RemoteMessage?){
        try {
            // Stored for dispatchMessage, which attaches it to the web-view intent; null stops
            // that extra from being added.
            this.remoteMessage = remoteMessage
        } catch (e: DynamicLinkManager.ParseException) {
        }

    }

    /** The screen showing the link page, told of each link that [handleLink] handles. */
    private var jsEventHandler: com.beltera.mcs.views.dynamiclink.uicomponent.JsEventHandler? = null

    /**
     * Replaces any earlier handler; passing null stops handleLink from reporting links.
     */
    fun register(handler: com.beltera.mcs.views.dynamiclink.uicomponent.JsEventHandler?) {
        jsEventHandler = handler
    }

    /** A message for the page: the value under its name, with the key of the app that sends it. */
    fun encode(key: String?, name: String?, value: String?): String {
        // Null parameters become JSONObject.NULL, so all three keys are always present:
        // encode("k", null, "v") gives key k, name null, value v.
        val message = JSONObject()
        message.put("key", key ?: JSONObject.NULL)
        message.put("name", name ?: JSONObject.NULL)
        message.put("value", value ?: JSONObject.NULL)
        return message.toString()
    }

    /** A payload of the given type for the page, from the given source. */
    fun process(payload: String?, type: String?, source: Any?): String {
        // Argument order changes here: source's text becomes the key, type the name and payload
        // the value.
        return encode(source?.toString(), type, payload)
    }

    fun encodeUrlPart(paramName: String?): String? {
        var paramName = paramName
        if (!TextUtils.isEmpty(paramName)) {
            // Uri.encode percent-encodes everything except letters, digits and a few unreserved
            // marks, so "a b&c" becomes "a%20b%26c"; null or empty input is returned unchanged.
            paramName = Uri.encode(paramName)
        }
        return paramName
    }

    fun encodeParam(paramName: String?, autoHandleJSON: Boolean): String? {
        var paramName = paramName
        if (!TextUtils.isEmpty(paramName)) {
            paramName = Uri.encode(paramName)
        }
        // With autoHandleJSON set, a non-empty encoded value is also passed through the helper
        // with a decoded piece and followed by a decoded suffix.
        if (autoHandleJSON) {
            if (!TextUtils.isEmpty(paramName)) {
                val builder = StringBuilder()
                androidx.activity.result.c_2.d(builder, IntKeyXorDecoder.decode(219, ""), paramName, 0, 6)
                paramName = builder.append(IntKeyXorDecoder.decode(341, "")).toString()
            }
        }
        return paramName
    }

    /**
     * The link and its UI component are replaced together; updateLinkRecord checks extraData's
     * type on the next parseResponse.
     */
    fun setLinkAndData(dynamicLink: DynamicLink?, data: Any?) {
        try {
            this.dynamicLink = dynamicLink
            this.extraData = data
        } catch (e: DynamicLinkManager.ParseException) {
        }

    }

    fun parsePostParams(nLink: DynamicLink?): Map<String, Any>? {
        if (nLink != null && nLink.postParams != null && nLink.postParams.size > 0) {
            // The blob is read as UTF-8 and parsed with Gson, so JSON numbers come back as Double;
            // a null or empty blob gives null.
            val postParamsStr = String(nLink.postParams)
            return Gson().fromJson<Map<String, Any>>(postParamsStr, object : TypeToken<Map<String, Any>>() {}
                    .type)
        }
        return null
    }

    private fun getSubscriberCredentials(): String? {
        var selectedCredentials: String?
        try {
            selectedCredentials = MCSUserModel.getSharedInstance(getAppContext()).uniqueSubscriberCredentials
        } catch (e: DynamicLinkManager.ParseException) {
            selectedCredentials = null
        }

        return selectedCredentials
    }

    private fun getDynamicLinkWebView(): WebView? {
        var webView: WebView?
        try {
            webView = AppInitializer.getInstance().dynamicLinkView
        } catch (e: DynamicLinkManager.ParseException) {
            webView = null
        }

        return webView
    }

    private fun getMainWebView(): WebView? {
        var webView: WebView?
        try {
            webView = AppInitializer.getInstance().webView
        } catch (e: DynamicLinkManager.ParseException) {
            webView = null
        }

        return webView
    }

    private fun reload() {
        DynamicLinkLog.logError(XorStringDecoder.decryptString("", 58))
        getMainHandler()!!.postDelayed(DeferredScreenStep(this, 6), 0L)
    }

    /**
     * getMainWebView must return a view here, because its result is asserted non-null; the
     * script's result is ignored.
     */
    private fun evaluateMainScript() {
        getMainWebView()!!.evaluateJavascript(IntKeyXorDecoder.decode(9, ""), null)
    }

    /**
     * Synchronized with the other entry points that touch handled and the listener fields.
     */
    @Synchronized
    fun reloadLinkDelayed() {
        DynamicLinkLog.logError(IntKeyXorDecoder.decode(91, ""))
        // Clearing handled stops dispatchWhenReady from posting until dispatchLink accepts a link
        // again, and clearing jsonParams stops handleLink from sending stale parameters.
        handled = false
        jsonParams = null
        // The request is built after the reset, from the current session, tokens, locale and last
        // url.
        val strUrl = buildUrlWithParams()
        getMainHandler()!!.postDelayed(DelayedAction(3, this, strUrl), 0L)
    }

    /**
     * Returns a default decoded label unless the feature is enabled and the wallet is installed;
     * then the label depends on whether the card exists and can be push-provisioned.
     */
    fun getPushProvisioningLabel(context: Context, cardId: String): String? {
        var label: String? = IntKeyXorDecoder.decode(527, "")
        if (PreferenceListStore.getInstance(context).hasEnabledFeature(IntKeyXorDecoder.decode(3, ""))) {
            if (GooglePayWalletHelper.isGooglePayInstalled(context)) {
                val card = DynamicLinkDataHelper.findCardById(cardId)
                label = if (card != null && card.canAddPushProvisioning()) {
                    IntKeyXorDecoder.decode(3, "")
                } else {
                    IntKeyXorDecoder.decode(315, "")
                }
            }
        }
        return label
    }

    fun provisionCardIfEnabled(context: Context, listener: CardEventListener?, cardId: String) {
        if (PreferenceListStore.getInstance(context).hasEnabledFeature(IntKeyXorDecoder.decode(561, ""))) {
            if (GooglePayWalletHelper.isGooglePayInstalled(context)) {
                try {
                    // The card is looked up by id before provisioning, and any exception from the
                    // lookup or from provisionCard is swallowed.
                    provisionCard(context, listener, cardId, DynamicLinkDataHelper.findCardById(cardId))
                } catch (ex: Exception) {
                    //..skipping exception
                }

            }
        }
    }

    /**
     * Checks the feature and the wallet again, copies the card's number from stored page JSON when
     * present, and notifies the listener only for a card that allows push provisioning.
     */
    fun provisionCard(context: Context, listener: CardEventListener?, cardId: String, card: OndotCard?) {
        if (PreferenceListStore.getInstance(context).hasEnabledFeature(IntKeyXorDecoder.decode(1485, ""))) {
            if (GooglePayWalletHelper.isGooglePayInstalled(context)) {
                try {
                    // Each nested level is checked with has and get before reading, and a
                    // JSONException skips the copy but not the listener step below.
                    val selectedPno = DynamicLinkDataHelper.findPageJson(cardId)
                    if (null != selectedPno) {
                        if (selectedPno.has(IntKeyXorDecoder.decode(6, ""))) {
                            if (selectedPno.get(IntKeyXorDecoder.decode(42, "")) != null) {
                                val userJsonobj = selectedPno.get(IntKeyXorDecoder.decode(21, "")) as JSONObject
                                if (userJsonobj.has(IntKeyXorDecoder.decode(168, ""))) {
                                    if (userJsonobj.get(IntKeyXorDecoder.decode(91, "")) != null) {
                                        // card is asserted here, so a null card throws
                                        // NullPointerException, which the JSONException catch does
                                        // not cover.
                                        card!!.pno = userJsonobj.get(IntKeyXorDecoder.decode(27, "")).toString()
                                    }
                                }
                            }
                        }
                    }
                } catch (jsoex: JSONException) {
                    //..skipping exception
                }

                // A null card, or one that does not allow provisioning, ends silently, and
                // listener is not called.
                if (card != null) {
                    if (card.canAddPushProvisioning()) {
                        listener?.onCardSelected(card)
                    }
                }
            }
        }
    }

    /**
     * Completes requestLink: it closes the loading dialog on a response or an error, and on a
     * status it refreshes the card from the cards table before provisioning it.
     */
    inner class CardLookupCallback(
        private var listener: CardEventListener?,
        private var cardId: String,
        private var context: Context
    ) : ResponseListener {
        /**
         * The response data is not read; only the dialog is dismissed, and only when the context
         * is a BaseActivity.
         */
        override fun onResponse(data: Map<String, Any>) {
            val ctx = context
            if (ctx is BaseActivity) {
                ctx.dismissDialog()
            }

        }

        override fun onError(errorCode: Int, responseMessage: String) {
            val ctx = context
            if (ctx is BaseActivity) {
                ctx.dismissDialog()
            }
        }

        override fun onStatus(status: String) {
            val builder = StringBuilder()
            builder.append(CardsProvider.contentUri)
            s0_2.b("", -46, builder, 0, 8)
            val cardURI = Uri.parse(builder.toString())
            // Card rows are selected by id through a decoded column plus one placeholder, with
            // cardId as the only argument.
            val cardCursor = context.contentResolver.query(cardURI, null, XorStringDecoder.decryptString("", 96) + "?", arrayOf(cardId), null)
            // The card must already be known to DynamicLinkDataHelper, because its group id is
            // asserted below.
            val dynCard = DynamicLinkDataHelper.findCardById(cardId)
            var dbCard: OndotCard? = null
            // The last matching card of the group wins
            for (item in CardQueryHelper.parseCards(cardCursor, context, dynCard!!.cardGroupId)) {
                val card = item as OndotCard
                if (card.getcardId().equals(cardId)) {
                    dbCard = card
                }
            }

            // When the table holds the card, its stored number, type, user name, group and pno
            // replace the values on the helper's card before provisioning.
            if (dbCard != null) {
                dynCard.setCardNumber(dbCard.crdNo)
                dynCard.setcardType(dbCard.getcardType())
                dynCard.setcardUserName(dbCard.getcardUserName())
                dynCard.setCardGroupId(dbCard.cardGroupId)
                dynCard.setPno(dbCard.pno)
            }

            // Provisioning runs even when no row matched, using the helper's card as it was.
            provisionCard(context, listener, cardId, dynCard)
        }
    }

}
