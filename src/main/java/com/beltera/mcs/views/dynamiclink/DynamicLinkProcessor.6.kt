package com.beltera.mcs.views.dynamiclink

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.support.v4.media.a_2
import androidx.activity.l_2
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.MCSApplicationInstance
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.database.DynamicLinksPageStructureProvider
import com.beltera.mcs.interfaces.CardEventListener
import com.beltera.mcs.views.SortComparator
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class DynamicLinkProcessor {
    companion object {
        private var instance: DynamicLinkProcessor? = null
    }

    private var apiClient: ApiClient? = null
    private var lastMessage: String? = null
    private var remoteMessage: RemoteMessage? = null
    private var currentUrl: String? = ""
    private var jsonParams: String? = null
    private var extraData: String? = null

    // Opens the link carried by a message: first through navigate, then in a web view, else with a fallback target.
    fun dispatchMessage(context: Context, listener: CardEventListener?, message: String) {
        if (isValidLink(message)) {
            val selector = Integer.parseInt("")
            var notificationData: HashMap<String, String?>? = null
            val messageMap = (if (selector != 0) null else parseJsonMap(message))!![IntKeyXorDecoder.decode(-54, "")] as Map<String, Any?>?
            if (messageMap != null) {
                val handled: Boolean
                val needsFallback: Int
                if (messageMap.containsKey(IntKeyXorDecoder.decode(244, ""))
                    && messageMap[IntKeyXorDecoder.decode(-48, "")] != null
                    && !messageMap[IntKeyXorDecoder.decode(38, "")]!!.toString().isEmpty()) {
                    handled = navigate(context, null, l_2.a(-20, "", messageMap), null, true)
                    needsFallback = 0
                } else {
                    needsFallback = 1
                    handled = false
                }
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
                        intent = Intent(context, DynamicLinkDetailWebView::class.java)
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
                    if (currentRemoteMessage() != null) {
                        val gson = Gson()
                        val jsonStep: Int
                        var json: String?
                        if (Integer.parseInt("") != 0) {
                            jsonStep = 6
                            mapStep = ""
                            json = null
                        } else {
                            json = gson.toJson(currentRemoteMessage())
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
    fun queryLinkGroups(GroupName: String, column: String): List<DynamicLinkEntry> {
        var links: ArrayList<DynamicLinkEntry>? = ArrayList()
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
            uri = DynamicLinksPageStructureProvider.CONTENT_URI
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
        val query: Cursor? = mContentResolver!!.query(uri!!, null, selection, selectionArgs, null, null)
        if (query != null) {
            while (query.moveToNext()) {
                var linkEntry: DynamicLinkEntry? = DynamicLinkEntry()
                var entryStepText: String
                var entryStep: Int
                if (Integer.parseInt("") != 0) {
                    entryStep = 15
                    entryStepText = ""
                    linkEntry = null
                } else {
                    linkEntry!!.groupNotes = query.getString(query.getColumnIndex(IntKeyXorDecoder.decode(667, "")))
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
                    linkEntry!!.enabled = canEdit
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
                linkEntry!!.visible = if (Integer.parseInt(entryStepText) != 0) false else visibleText!!.equals("", ignoreCase = true)
                if (!linkEntry.visible) {
                    val linkList = queryLinks(GroupName, linkEntry.groupCode, linkEntry.groupName)
                    if (linkList.size > 0) {
                        Collections.sort(linkList) { link1, link2 -> compareByLinkOrder(link1, link2) }
                        linkEntry.links = linkList
                    }
                }
                links!!.add(linkEntry)
            }
        }
        if (!links!!.isEmpty()) Collections.sort(links, SortComparator(3))
        return links
    }
}
