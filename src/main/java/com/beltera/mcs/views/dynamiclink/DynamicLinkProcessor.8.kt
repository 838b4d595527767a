package com.beltera.mcs.views.dynamiclink

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import androidx.activity.o_2
import androidx.activity.result.c_2
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.MCSApplicationInstance
import com.beltera.mcs.R
import com.beltera.mcs.XorStringDecoder
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.database.DynamicLinksProvider
import com.beltera.mcs.database.TransactionDetailDataProvider
import com.beltera.mcs.interfaces.CardEventListener
import com.beltera.mcs.utils.FeatureFlags
import com.beltera.mcs.utils.GooglePayWalletHelper
import com.beltera.mcs.utils.JsonUtils
import com.beltera.mcs.utils.OnDotAppUtils
import com.beltera.mcs.utils.OnDotDialogUtils
import com.beltera.mcs.utils.PreferenceListStore
import com.beltera.mcs.views.BaseActivity
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.HashMap

/**
 * Handles Dynamic Link processing.
 */
class DynamicLinkProcessor {
    private var errorCallback: DynamicLinkListener? = null
    private var cachedVersion: String = ""
    private var currentUrl: String? = null
    private var lastMessage: String? = null
    private var dynamicLink: DynamicLink? = null
    private var apiClient: ApiClient? = null
    private var remoteMessage: RemoteMessage? = null

    fun readAssetText(context: Context): String? {
        val filename: String = XorStringDecoder.decryptString("", -50)
        var stream: InputStream? = null

        return try {
            stream = context.assets.open(filename)

            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {

            null

        } finally {

            try {
                if (stream != null) stream.close()
            } catch (ignored: IOException) {
                // Ignored.
            }
        }
    }

    fun getStoredValue(context: Context, key: String?): String? {
        val preferences = context.getSharedPreferences(
            IntKeyXorDecoder.decryptStringWithKey(4, ""),
            Context.MODE_PRIVATE
        )
        val serializedMap = preferences.getString(IntKeyXorDecoder.decryptStringWithKey(4, ""), "")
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
        val src: String = XorStringDecoder.decryptString("", 8)
        if (response != null && response != src) try {
            return JsonUtils.parseJsonObject(response)
        } catch (e: IOException) {
            e.message
        }
        return null
    }

    fun handlePostAction(context: Context, callback: DynamicLinkCallback, link: DynamicLink) {
        val action = link.postAction

        if (DynamicLinkProcessor.getInstance().hasActionDialog(action)) {
            val title = if (TextUtils.isEmpty(action.dynamicLinkShowDialog.actionTitle)) context.resources.getString(R.string.app_appName_value) else action.dynamicLinkShowDialog.actionTitle
            val content = action.dynamicLinkShowDialog.actionDescription
            val positiveLabel = action.dynamicLinkShowDialog.actionPositiveButtonLabel
            val negativeLabel = action.dynamicLinkShowDialog.actionNegativeButtonLabel
            OnDotDialogUtils.a(context, DialogListener(this, context, callback, link), title, content, positiveLabel, if (negativeLabel.isEmpty()) null else negativeLabel, null)
        } else {
            handleLink(context, callback, link)
        }
    }

    /**
     * Returns the dynamic link version string from the app resources, or null.
     */
    private val dynamicLinkVersion: String?
        get() = try {
            MCSApplicationInstance.d().resources.getString(R.string.app_dynamic_link_version)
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
        val selectionArgs = arrayOf(key, getAccountKey())
        val cursor: Cursor? = resolver.query(TransactionDetailDataProvider.d, null, selection, selectionArgs, null, null)
        if (cursor != null) {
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
            OnDotAppUtils.c(getAppContext())
        } catch (ignored: DynamicLinkManager.ParseException) {
            null
        }

    /**
     * Sends a lookup request for the given id through the API client.
     * @param context The current context
     * @param listener Callback for the lookup result
     * @param cofId Numeric id sent in the request
     */
    private fun requestLink(context: Context, listener: CardEventListener, cofId: String) {
        if (apiClient == null) apiClient = ApiClient.getInstance()
        val url: StringBuilder = StringBuilder()
        // The helper's result selects the key of the next appended string
        val step = c_2.d(url, IntKeyXorDecoder.decryptStringWithKey(901, ""), cofId, 0, 6)
        url.append(IntKeyXorDecoder.decryptStringWithKey(if (step != 0) 96 else 1, "")).append(context)

        val preferences: PreferenceListStore = PreferenceListStore.getInstance(context)
        if (preferences.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(20, "")))
            if (GooglePayWalletHelper.isGooglePayInstalled(context)) {
                val fields: HashMap<String, Any?> = HashMap()
                fields[IntKeyXorDecoder.decryptStringWithKey(-7, "")] = FeatureFlags.buildFeatureFlags(getAppContext())
                val requiredFields: MutableList<Any?> = ArrayList()
                requiredFields.add(BigInteger(cofId))
                fields[IntKeyXorDecoder.decryptStringWithKey(1045, "")] = requiredFields
                apiClient!!.sendContextAction("", context, CardLookupCallback(listener, cofId, context), fields)
                if (context is BaseActivity) context.showLoading(context)
            }
    }

    private fun deleteLinkRows(subscriberToken: String, linkToken: String) {
        getAppContext().contentResolver.delete(DynamicLinksProvider.d, IntKeyXorDecoder.decryptStringWithKey(1961, ""), arrayOf(subscriberToken, linkToken))
    }

    companion object {
        /**
         * Compares two entries by their group order.
         * @param ref The first entry
         * @param alt The second entry
         * @return The difference between both values
         */
        private fun compareByRank(ref: DynamicLinkEntry, alt: DynamicLinkEntry): Int {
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
                val r = Integer.parseInt(ref.linkOrder)
                val a = Integer.parseInt(alt.linkOrder)
                r - a
            } catch (ignored: DynamicLinkManager.ParseException) {
                0
            }
        }
    }
}
