package com.beltera.mcs.views.dynamiclink

import android.annotation.SuppressLint
import android.database.Cursor
import android.text.TextUtils
import com.google.firebase.messaging.RemoteMessage
import com.beltera.mcs.XorStringDecoder
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.database.DynamicLinksProvider

class DynamicLinkProcessor {

    private var apiClient: ApiClient? = null
    private var currentUrl: String? = null
    private var remoteMessage: RemoteMessage? = null
    private var callback: DynamicLinkListener? = null
    private var linkValue: String = ""

    // Looks up the stored link data for the page, builds the link string from it and
    // dispatches it; nothing happens when no data is stored for the page.
    fun dispatchStoredLink(value: String, pageName: String, listener: DynamicLinkListener) {
        DynamicLinkLogger.log(XorStringDecoder.decode("", 1855))
        val linkData = DynamicLinkDataStore.getLinkData(pageName)
        if (!TextUtils.isEmpty(linkData)) {
            val builder = StringBuilder()
            builder.append(XorStringDecoder.decode("", 6))
            builder.append(value)
            builder.append(XorStringDecoder.decode("", 4))
            builder.append(encodeLinkData(linkData))
            builder.append(XorStringDecoder.decode("", 3))
            builder.append(true)
            builder.append(XorStringDecoder.decode("", 2793))
            callback = listener
            dispatchWhenReady(builder.toString(), value, pageName, listener)
        }
    }

    @SuppressLint("Range")
    fun queryLinks(selection: String?, args1: String?, args2: String?,) : List<DynamicLink>  {
        val links = mutableListOf<DynamicLink>()
        val cursor: Cursor? = getAppContext().contentResolver.query(
            DynamicLinksProvider.CONTENT_URI,
            null,
            XorStringDecoder.decode("", 115),
            arrayOf(selection, args1, args2),
            null,
            null
        )

        if (cursor != null) {
            while (cursor.moveToNext()) {
                val da = DynamicLink()
                da.linkAction = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 151)))
                da.linkDataContent = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 1995)))
                da.linkDescription = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 80)))
                da.linkDisplayKey = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", -35)))
                da.linkGroup = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 6)))
                val orderValue = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 94)))
                if (orderValue.isEmpty()) {
                    da.linkOrder = ""
                } else {
                    da.linkOrder = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 159)))
                }
                da.linkType = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 154)))
                da.linkUrl = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 201)))
                da.linkUrlType = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 4)))
                da.linkIcon = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 387)))
                da.iconBrandable = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 44))).toBoolean()
                da.titleBarButtonLabel = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 969)))
                da.showTitleBar = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 89))).toBoolean()
                da.titleBarText = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", -35)))

                if (cursor.getBlob(cursor.getColumnIndex(XorStringDecoder.decode("", 22))) != null) {
                    da.postParams = cursor.getBlob(cursor.getColumnIndex(XorStringDecoder.decode("", 1219)))
                }

                val dlda = DynamicLinkAction()
                dlda.dynamicLinkActionAPICall = DynamicLinkActionAPICall().let { dap ->
                    dap.opId = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 27)))
                    dap.actionLinkURL = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 6)))
                    dap.postParams = cursor.getBlob(cursor.getColumnIndex(XorStringDecoder.decode("", 175)))
                    dap
                }
                dlda.dynamicLinkShowDialog = DynamicLinkShowDialog().let { dsl ->
                    dsl.actionTitle = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 279)))
                    dsl.actionDescription = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 139)))
                    dsl.actionPositiveButtonLabel = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 4)))
                    dsl.actionNegativeButtonLabel = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 6)))
                    dsl
                }
                dlda.showSpinner = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 159))).toBoolean()
                da.preAction = dlda

                val dlda2 = DynamicLinkAction()
                dlda2.dynamicLinkActionAPICall = DynamicLinkActionAPICall().let { dap ->
                    dap.opId = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 3)))
                    dap.actionLinkURL = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 219)))
                    dap.postParams = cursor.getBlob(cursor.getColumnIndex(XorStringDecoder.decode("", 26)))
                    dap
                }
                dlda2.dynamicLinkShowDialog = DynamicLinkShowDialog().let { dsl ->
                    dsl.actionTitle = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 6)))
                    dsl.actionDescription = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 6)))
                    dsl.actionPositiveButtonLabel = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 90)))
                    dsl.actionNegativeButtonLabel = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 7)))
                    dsl
                }
                dlda2.showSpinner = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decode("", 15))).toBoolean()
                da.postAction = dlda2
                links.add(da)
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return links
    }

    /**
     * Quiet wrapper around [routeLink]: a [DynamicLinkManager.ParseException]
     * raised while routing is ignored.
     */
    private fun parseQuietly(value: String, pageName: String, linkKey: String) {
        try {
            routeLink(false, linkKey, value, pageName, null)
        } catch (e: DynamicLinkManager.ParseException) {
        }
    }

}
