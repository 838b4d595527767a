package com.beltera.mcs.views.dynamiclink

import android.content.ContentValues
import android.database.Cursor
import androidx.activity.o_2
import androidx.activity.result.c_2
import androidx.appcompat.widget.s0_2
import com.google.firebase.messaging.RemoteMessage
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.XorStringDecoder
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.database.DynamicLinksPageStructureProvider
import com.beltera.mcs.database.DynamicLinksProvider
import com.beltera.mcs.utils.PlaceholderUtils
import compat.FilePathBuilder
import tasks.DelayedAction

// Part of the DynamicLinkProcessor class. It covers link scheduling, the page sync into
// the content providers, the page row deletion helper and the group order comparison.
// Members declared in the other sources of this class that this code uses:
//   fun getMainHandler(): Handler
//   fun openLink(s: String?, s1: String?, m: DynamicLinkListener?)
//   fun getAppContext(): Context
//   fun syncLinks(map: MutableMap<String, Any?>, s: String?, s1: String?, s2: String?)
//   fun encodeUrlPart(s: String?): String?
class DynamicLinkProcessor {

    private var apiClient: ApiClient? = null
    private var currentKey: String? = null
    private var remoteMessage: RemoteMessage? = null
    private var currentLink: DynamicLink? = null
    private var linkListener: DynamicLinkListener? = null
    private var pendingListener: DynamicLinkListener? = null
    private var primaryText = ""
    private var secondaryText = ""

    companion object {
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
    }

    private fun deleteLinkRows2(version: String?, appToken: String?) {
        val where = XorStringDecoder.decode(142, "")
        getAppContext().contentResolver.delete(
            DynamicLinksPageStructureProvider.d,
            where,
            arrayOf<String?>(version, appToken)
        )
    }

    @Synchronized
    fun scheduleLinkUpdate(link: DynamicLink) {
        var imageUrl: String? = null
        if (link.pageReferenceId!!
                .equals(XorStringDecoder.decode(147, ""), ignoreCase = true) ||
            link.pageReferenceId!!
                .equals(XorStringDecoder.decode(819, ""), ignoreCase = true)
        ) {
            imageUrl = DynamicLinkDataHelper.isValueAllowedPlaceholder(link.referenceId)
        } else if (link.pageReferenceId!!
                .equals(XorStringDecoder.decode(107, ""), ignoreCase = true)) {
            openLink(link.pageReferenceId, link.referenceId, null)
        }
        val urlBuilder = StringBuilder()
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
        getMainHandler().postDelayed(DelayedAction(2, this, newImageLink), 0L)
    }

    // ////////////////////////////////////////
    // / Private Methods
    // ////////////////////////////////////////

    private var lastMessage: String? = null

    @Suppress("UNCHECKED_CAST")
    private fun syncPages(
        toModel: MutableMap<String, Any?>,
        version: String?,
        appToken: String?
    ) {
        val keys: MutableList<String?> = ArrayList()
        val pages = toModel[IntKeyXorDecoder.decode("", -41)] as ArrayList<*>?
        if (pages.isNullOrEmpty()) {
            deleteLinkRows2(version, appToken)
            return
        }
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
            if (g_Key != null) {
                val values = ContentValues()
                values.put(IntKeyXorDecoder.decode("", 595), appToken)
                values.put(IntKeyXorDecoder.decode("", 473), version)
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
                values.put(IntKeyXorDecoder.decode("", 102), g_Key)
                keys.add(g_Key)
                values.put(IntKeyXorDecoder.decode("", 5), currentIndex)
                getAppContext().contentResolver.insert(DynamicLinksPageStructureProvider.d, values)
                if (null != g && g.containsKey(IntKeyXorDecoder.decode("", 3363))) {
                    syncLinks(g as MutableMap<String, Any?>, version, appToken, g_Key)
                }
            }
        }
        val projection = arrayOfNulls<String>(2)
        projection[0] = IntKeyXorDecoder.decode("", 17)
        projection[1] = IntKeyXorDecoder.decode("", 30)
        var keysClosure: Cursor? = null

        keysClosure = getAppContext().contentResolver.query(DynamicLinksPageStructureProvider.d, projection, null, null, null)
        if (null != keysClosure && keysClosure.count > 0) {
            val liveKeys = keys.toTypedArray()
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
                selection.append(PlaceholderUtils.makePlaceholders(liveKeys.size))
                selection.append("")
                getAppContext().contentResolver.delete(DynamicLinksProvider.d, selection.toString(), liveKeys)
            }
        }
        if (null != keysClosure) {
            if (!keysClosure.isClosed) keysClosure.close()
        }
    }
}
