package com.beltera.mcs.views.dynamiclink

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.RemoteMessage
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.XorStringDecoder
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.database.DynamicLinksProvider
import java.io.IOException

class DynamicLinkProcessor {
    private var apiClient: ApiClient? = null

    private var callback: DynamicLinkListener? = null
    private var remoteMessage: RemoteMessage? = null
    private var lastMessage: String? = null
    private var cachedVersion: String? = ""

    @SuppressLint("Range")
    fun queryLinks(callingClassName: String, pageValues: String?, actionLabel: String?): List<DynamicLink> {
        val matchingLinks: MutableList<DynamicLink> = ArrayList()
        val menuLinksCursor: Cursor? = appContext!!.contentResolver.query(DynamicLinksProvider.d, null, IntKeyXorDecoder.decode(20, ""), arrayOf(callingClassName, pageValues, actionLabel), null, null)

        var menuLinksDTO: DynamicLink?
        if (menuLinksCursor != null) {
            while (menuLinksCursor.moveToNext()) {
                menuLinksDTO = DynamicLink()
                menuLinksDTO.referenceId = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(109 + 94, "")))
                menuLinksDTO.pageReferenceId = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(906 + 417, "")))
                menuLinksDTO.linkDisplayKey = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(204 + 223, "")))

                menuLinksDTO.linkGroup = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(94 + 67, "")))
                if(menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(101, ""))).isEmpty()) {
                    menuLinksDTO.linkOrder = ""
                } else {
                    menuLinksDTO.linkOrder = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(70, "")))
                }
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
                    menuLinksDTO.isIconBrandable = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(-1, ""))).toBoolean()
                    menuLinksDTO.titleBarButtonLabel = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(5, "")))
                    menuLinksDTO.isShowTitleBar = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(5, ""))).toBoolean()
                    menuLinksDTO.titleBarText = menuLinksCursor.getString(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(80 - 74, "")))
                    if (menuLinksCursor.getBlob(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(42 + 102.toByte(), ""))) != null) {
                        menuLinksDTO.postParams = menuLinksCursor.getBlob(menuLinksCursor.getColumnIndex(IntKeyXorDecoder.decode(29 + 33, "")))
                    }

                    // Pre-action
                    val linkPreAction = DynamicLinkAction()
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
                matchingLinks.add(menuLinksDTO)
            }
            if (!menuLinksCursor.isClosed) {
                menuLinksCursor.close()
            }
        }
        return matchingLinks
    }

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
            val referenceArray: Array<PageReference>? = objectMapper.o(Array<PageReference>::class.java, jsonMessage)
            for (pageReference in referenceArray!!) {
                pageReferences[pageReference.pageReferenceId] = pageReference
            }
        } catch (ioe: IOException) {
            XorStringDecoder.decryptString("", -4)
        }
        return pageReferences
    }
}
