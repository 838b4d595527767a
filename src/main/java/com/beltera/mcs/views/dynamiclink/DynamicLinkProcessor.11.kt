package com.beltera.mcs.views.dynamiclink

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import androidx.appcompat.widget.e1_2
import androidx.appcompat.widget.s0_2
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.beltera.mcs.AppInitializer
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.XorStringDecoder
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.api_utils.HttpClientHolder
import com.beltera.mcs.database.CardsProvider
import com.beltera.mcs.interfaces.CardEventListener
import com.beltera.mcs.interfaces.ResponseListener
import com.beltera.mcs.model.MCSUserModel
import com.beltera.mcs.model.OndotCard
import com.beltera.mcs.utils.GooglePayWalletHelper
import com.beltera.mcs.utils.OnDotAppUtils
import com.beltera.mcs.utils.PreferenceListStore
import com.beltera.mcs.views.BaseActivity
import com.beltera.mcs.views.cards.CardQueryHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import reflection.TypeReference
import tasks.DelayedAction
import java.io.IOException

/*
 * This part of the class performs dynamic link actions, provisions cards and
 * reloads the page's scripts. It also holds the card lookup callback. Members
 * of the rest of the class that it uses:
 *
 * private fun runScript(s: String, s1: String, s2: String)
 * private fun runJavascriptWithCallback(s: String)
 * private fun runJavascript2(s: String)
 * private fun syncStateMessage(s: String)
 * private fun buildUrlWithParams(): String
 * private fun getMainHandler(): Handler
 * private fun getAppContext(): Context
 * fun fetchLinkDetails(context: Context, opId: String, params: Map<String, Any>?, link: DynamicLink?, listener: uicomponent.DynamicLinkCallback?)
 * fun setRemoteMessageOrNull(link: DynamicLink)
 * companion fun getInstance(): DynamicLinkProcessor
 * companion fun comparePageGroups(g1: DynamicLinkPageGroup, g2: DynamicLinkPageGroup): Int
 * companion fun comparePageGroupsByRank(g1: DynamicLinkPageGroup, g2: DynamicLinkPageGroup): Int
 */
class DynamicLinkProcessor private constructor() {

    private var callback: DynamicLinkListener? = null
    private var resultCallback: DynamicLinkListener? = null
    private var errorCallback: DynamicLinkListener? = null
    private var cardCallback: DynamicLinkListener? = null
    private var linkCallback: DynamicLinkListener? = null

    private var apiClient: ApiClient? = null

    private var lastMessage: String? = null
    private var appToken: String = ""
    private var cachedVersion: String = ""
    private var currentUrl: String? = null
    private var remoteMessage: RemoteMessage? = null
    private var dynamicLink: DynamicLink? = null
    private var extraData: Any? = null
    internal var handled: Boolean = false
    private var jsonParams: String? = null


    fun performActionCall(context: Context, dlCurrPgGrp: DynamicLink?, postAction: DynamicLinkActionAPICall?, listener: com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkCallback?) {
        if (postAction != null) {
            var postParams: Map<String, Any>? = null

            if (postAction.postParams != null) {
                val postPararmsStr = String(postAction.postParams!!)

                postParams = Gson().fromJson<Map<String, Any>>(postPararmsStr, object : TypeReference<Map<String, Any>>() {}.type)
            }

            if (postAction.opId != null && !postAction.opId!!.isEmpty()) {
                getInstance().fetchLinkDetails(context, postAction.opId!!, postParams, dlCurrPgGrp, listener)
            } else if (postAction.actionLinkURL != null && !postAction.actionLinkURL!!.isEmpty()) {
                var actionUrl: String = postAction.actionLinkURL!!

                if (!postAction.actionLinkURL!!.startsWith(XorStringDecoder.decryptString("", 315))) {
                    actionUrl = OnDotAppUtils.getBaseUrl(context) + actionUrl
                }

                val client = HttpClientHolder.getClient()
                val nUrl = actionUrl.toHttpUrlOrNull()

                if (nUrl != null) {
                    val bldr = nUrl.newBuilder()
                    if (postParams != null && postParams.size > 0) {
                        for (entry in postParams.entries) {
                            bldr.addQueryParameter(entry.key, entry.value.toString())
                        }
                    }
                    val request = Request.Builder().url(bldr.build().toString()).build()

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
                dispatchLink(listener, dlCurrPgGrp)
            }
        }
    }

    fun dispatchLink(listener: com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkCallback?, dlCurrPgGrp: DynamicLink?) {
        if (listener != null) {
            listener.onDynamicLinkReady(dlCurrPgGrp)
        }
    }

    fun handleLink(context: Context, callback: DynamicLinkCallback, link: DynamicLink) {
        try {
            if (link.postAction.isBlocking()) {
                callback.onSuccess()
                getInstance().performActionCall(context, link, link.postAction.dynamicLinkActionAPICall, object : com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkCallback {
                    override fun onDynamicLinkReady(dlCurrPgGrp: DynamicLink) {
                        callback.onFailure()

                        if (null != dlCurrPgGrp.featureToken) {
                            if (!IntKeyXorDecoder.decode(131, "").equals(dlCurrPgGrp.featureToken, ignoreCase = true)) {
                                getInstance().setRemoteMessageOrNull(dlCurrPgGrp)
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
        return dynamicLinkAction != null && dynamicLinkAction.dynamicLinkShowDialog != null && dynamicLinkAction.dynamicLinkShowDialog!!.actionDescription != null && !dynamicLinkAction.dynamicLinkShowDialog!!.actionDescription!!.isEmpty() && dynamicLinkAction.dynamicLinkShowDialog!!.actionPositiveButtonLabel != null && !dynamicLinkAction.dynamicLinkShowDialog!!.actionPositiveButtonLabel!!.isEmpty()
    }

    fun setRemoteMessage(remoteMessage: RemoteMessage?){
        try {
            this.remoteMessage = remoteMessage
        } catch (e: DynamicLinkManager.ParseException) {
        }

    }

    fun encodeUrlPart(paramName: String?): String? {
        var paramName = paramName
        if (!TextUtils.isEmpty(paramName)) {
            paramName = Uri.encode(paramName)
        }
        return paramName
    }

    fun encodeParam(paramName: String?, autoHandleJSON: Boolean): String? {
        var paramName = paramName
        if (!TextUtils.isEmpty(paramName)) {
            paramName = Uri.encode(paramName)
        }
        if (autoHandleJSON) {
            if (!TextUtils.isEmpty(paramName)) {
                val builder = StringBuilder()
                androidx.activity.result.c_2.d(builder, IntKeyXorDecoder.decode(219, ""), paramName, 0, 6)
                paramName = builder.append(IntKeyXorDecoder.decode(341, "")).toString()
            }
        }
        return paramName
    }

    fun setLinkAndData(dynamicLink: DynamicLink?, data: Any?) {
        try {
            this.dynamicLink = dynamicLink
            this.extraData = data
        } catch (e: DynamicLinkManager.ParseException) {
        }

    }

    fun parsePostParams(nLink: DynamicLink?): Map<String, Any>? {
        if (nLink != null && nLink.postParams != null && nLink.postParams.size > 0) {
            val postParamsStr = String(nLink.postParams)
            return Gson().fromJson<Map<String, Any>>(postParamsStr, object : TypeReference<Map<String, Any>>() {}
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
        getMainHandler().postDelayed(e1_2(this, 6), 0L)
    }

    private fun evaluateMainScript() {
        getMainWebView()!!.evaluateJavascript(IntKeyXorDecoder.decode(9, ""), null)
    }

    @Synchronized
    fun reloadLinkDelayed() {
        DynamicLinkLog.logError(IntKeyXorDecoder.decode(91, ""))
        handled = false
        jsonParams = null
        val strUrl = buildUrlWithParams()
        getMainHandler().postDelayed(DelayedAction(3, this, strUrl), 0L)
    }

    fun getPushProvisioningLabel(context: Context, cardId: String): String? {
        var label: String? = IntKeyXorDecoder.decode(527, "")
        if (PreferenceListStore.getInstance(context).hasEnabledFeature(IntKeyXorDecoder.decode(3, ""))) {
            if (GooglePayWalletHelper.isGooglePayInstalled(context)) {
                val card = CardDataHelper.getCard(cardId)
                label = if (card != null && card.canAddPushProvisioning()) {
                    IntKeyXorDecoder.decode(3, "")
                } else {
                    IntKeyXorDecoder.decode(315, "")
                }
            }
        }
        return label
    }

    fun provisionCardIfEnabled(context: Context, listener: CardEventListener, cardId: String) {
        if (PreferenceListStore.getInstance(context).hasEnabledFeature(IntKeyXorDecoder.decode(561, ""))) {
            if (GooglePayWalletHelper.isGooglePayInstalled(context)) {
                try {
                    provisionCard(context, listener, cardId, CardDataHelper.getCard(cardId))
                } catch (ex: Exception) {
                    //..skipping exception
                }

            }
        }
    }


    fun provisionCard(context: Context, listener: CardEventListener, cardId: String, card: OndotCard?) {
        if (PreferenceListStore.getInstance(context).hasEnabledFeature(IntKeyXorDecoder.decode(1485, ""))) {
            if (GooglePayWalletHelper.isGooglePayInstalled(context)) {
                try {
                    val selectedPno = CardDataHelper.getCardJson(cardId)
                    if (null != selectedPno) {
                        if (selectedPno.has(IntKeyXorDecoder.decode(6, ""))) {
                            if (selectedPno.get(IntKeyXorDecoder.decode(42, "")) != null) {
                                val userJsonobj = selectedPno.get(IntKeyXorDecoder.decode(21, "")) as JSONObject
                                if (userJsonobj.has(IntKeyXorDecoder.decode(168, ""))) {
                                    if (userJsonobj.get(IntKeyXorDecoder.decode(91, "")) != null) {
                                        card!!.pno = userJsonobj.get(IntKeyXorDecoder.decode(27, "")).toString()
                                    }
                                }
                            }
                        }
                    }
                } catch (jsoex: JSONException) {
                    //..skipping exception
                }

                if (card != null) {
                    if (card.canAddPushProvisioning()) {
                        listener.onCardSelected(card)
                    }
                }
            }
        }
    }

    inner class CardLookupCallback(
        private var listener: CardEventListener,
        private var cardId: String,
        private var context: Context
    ) : ResponseListener {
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
            builder.append(CardsProvider.BASE_CONTENT_URI)
            s0_2.b("", -46, builder, 0, 8)
            val cardURI = Uri.parse(builder.toString())
            val cardCursor = context.contentResolver.query(cardURI, null, XorStringDecoder.decryptString("", 96) + "?", arrayOf(cardId), null)
            val dynCard = CardDataHelper.getCard(cardId)
            var dbCard: OndotCard? = null
            // The last matching card of the group wins
            for (item in CardQueryHelper.parseCards(cardCursor, context, dynCard!!.cardGroupId)) {
                val card = item as OndotCard
                if (card.getcardId().equals(cardId)) {
                    dbCard = card
                }
            }

            if (dbCard != null) {
                dynCard.setCardNumber(dbCard.crdNo)
                dynCard.setcardType(dbCard.getcardType())
                dynCard.setcardUserName(dbCard.getcardUserName())
                dynCard.setCardGroupId(dbCard.cardGroupId)
                dynCard.setPno(dbCard.pno)
            }

            provisionCard(context, listener, cardId, dynCard)
        }
    }

    companion object {
        private var instance: DynamicLinkProcessor? = null

        @JvmStatic
        fun compareLinks(g1: DynamicLinkPageGroup, g2: DynamicLinkPageGroup): Int {
            return comparePageGroups(g1, g2)
        }

        @JvmStatic
        fun delegateLinkState(processor: DynamicLinkProcessor, message: String) {
            processor.syncStateMessage(message)
        }

        @JvmStatic
        fun delegateCardLookup(processor: DynamicLinkProcessor, s: String, s1: String, s2: String) {
            processor.runScript(s, s1, s2)
        }

        @JvmStatic
        fun compareByRank(g1: DynamicLinkPageGroup, g2: DynamicLinkPageGroup): Int {
            return comparePageGroupsByRank(g1, g2)
        }

        @JvmStatic
        fun runJavascriptOn(processor: DynamicLinkProcessor) {
            processor.evaluateMainScript()
        }

        @JvmStatic
        fun delegateLinkUrl(processor: DynamicLinkProcessor, strUrl: String) {
            processor.runJavascript2(strUrl)
        }

        @JvmStatic
        fun delegateLinkAction(processor: DynamicLinkProcessor, strUrl: String) {
            processor.runJavascriptWithCallback(strUrl)
        }
    }
}
