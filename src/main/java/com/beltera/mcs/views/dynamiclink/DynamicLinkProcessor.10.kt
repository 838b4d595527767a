package com.beltera.mcs.views.dynamiclink

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.activity.l_2
import androidx.activity.o_2
import androidx.activity.p_2
import com.google.firebase.messaging.RemoteMessage
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.MCSApplicationInstance
import com.beltera.mcs.R
import com.beltera.mcs.XorStringDecoder
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.api.connector.ConnectorCallback
import com.beltera.mcs.api.connector.DatabaseOperationDispatcher
import com.beltera.mcs.http.VolleyRequestManager
import com.beltera.mcs.interfaces.CardEventListener
import com.beltera.mcs.push.utils.PushUtility
import com.beltera.mcs.sdk.CardAppSDK
import com.beltera.mcs.sdk.internal.ServerConfigHolder
import com.beltera.mcs.spendinsights.view.LandingScreenActivity
import com.beltera.mcs.spendinsights.view.MySpendActivity
import com.beltera.mcs.utils.OnDotAppUtils
import com.beltera.mcs.utils.PreferenceListStore
import com.beltera.mcs.views.AppSettingsActivity
import com.beltera.mcs.views.BaseActivity
import com.beltera.mcs.views.CardDetailFragmentActivity
import com.beltera.mcs.views.MessagesActivity
import com.beltera.mcs.views.TransactionDetailActivity
import com.beltera.mcs.views.dynamiclink.DynamicLinkManager.ParseException
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkCallback
import java.util.ArrayList
import java.util.HashMap

class DynamicLinkProcessor {

    private var callback: DynamicLinkListener? = null
    private var errorCallback: DynamicLinkListener? = null
    private var currentUrl: String? = null
    private var lastMessage: String? = null
    private var apiClient: ApiClient? = null
    private var remoteMessage: RemoteMessage? = null
    private var extraData: Any? = null

    companion object {
        private const val EMPTY = ""
    }

    fun navigate(
        context: Context,
        listener: CardEventListener?,
        label: String,
        params: Map<String, Any>?,
        newTask: Boolean
    ): Boolean {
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

        if (label.equals(IntKeyXorDecoder.decryptStringWithKey(216, ""), ignoreCase = true)) {
            listener?.onComplete()
            return true
        }

        if (label.equals(IntKeyXorDecoder.decryptStringWithKey(53, ""), ignoreCase = true)) {
            listener?.onLabelChanged(linkId)
            return true
        }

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
                val con = if (PreferenceListStore.getInstance(context)
                        .hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(-106, ""))
                    || !PreferenceListStore.getInstance(context)
                        .hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(6, ""))
                ) {
                    Intent(context, LandingScreenActivity::class.java)
                } else {
                    if (OnDotAppUtils.f() && CardAppSDK.isNavigationSupported()) {
                        val bundle: MutableMap<String, Any> = HashMap()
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

            val pageRefs = getInstance().loadPageReferences(context)
            if (pageRefs != null && pageRefs.containsKey(label) && pageRefs[label] != null
                && pageRefs[label]!!.viewClass != null && !TextUtils.isEmpty(pageRefs[label]!!.viewClass)
            ) {
                try {
                    val cls = Class.forName(pageRefs[label]!!.viewClass)
                    val con = Intent(context, cls)
                    if (newTask) {
                        con.putExtra(IntKeyXorDecoder.decryptStringWithKey(7, ""), 500)
                        con.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        con.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        MCSApplicationInstance.d().startActivity(con)
                    } else {
                        listener!!.setEnabled(true)
                        (context as BaseActivity).startActivity(con)
                    }
                    return true
                } catch (ignored: ClassNotFoundException) {
                }
            }
        }
        return false
    }

    private fun startScreen(
        context: Context,
        label: String,
        con: Intent,
        listener: CardEventListener?,
        newTask: Boolean
    ) {
        if (newTask) {
            con.putExtra(XorStringDecoder.decryptString("", 15), 500)
            con.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            con.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (label.equals(XorStringDecoder.decryptString("", 1403), ignoreCase = true)) {
                if (!OnDotAppUtils.f()) con.putExtra(
                    XorStringDecoder.decryptString(
                        "",
                        893
                    ), true
                )
            }
            MCSApplicationInstance.d().startActivity(con)
        } else {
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
        link: DynamicLink,
        callback: DynamicLinkCallback
    ) {
        try {
            val apiClientManager = OnDotAppUtils.e(context)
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
                            if (o_2.p(330, 102, "", link.getPageReferenceId())) DatabaseOperationDispatcher.getInstance()
                                .dispatch(
                                    context,
                                    filters,
                                    data,
                                    buildLinkUrl(data),
                                    null
                                )
                            dispatchLink(
                                callback,
                                link
                            )
                        }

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


    fun buildLinkUrl(data: Map<String, Any>?): String {
        return if (hasNonNullKey(
                data,
                XorStringDecoder.decryptString("", 99)
            )
        ) p_2.f("", 6, data)
        else EMPTY
    }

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
}
