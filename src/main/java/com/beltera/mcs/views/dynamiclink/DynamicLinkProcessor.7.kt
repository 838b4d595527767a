package com.beltera.mcs.views.dynamiclink

import android.content.ContentValues
import android.text.TextUtils
import com.google.gson.Gson
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.database.DynamicLinksProvider
import com.beltera.mcs.utils.PlaceholderUtils

class DynamicLinkProcessor() {

    private var callback: DynamicLinkListener? = null

    private var apiClient: ApiClient? = null
    private var cachedVersion: String = ""
    private var lastMessage: String? = null

    @Suppress("UNCHECKED_CAST")
    private fun syncLinks(response: Map<String, Any?>, ownerId: String, rowKey: String, pageName: String) {
        val linkNames = ArrayList<String>()
        val linksList = response[IntKeyXorDecoder.decryptStringWithKey(4, "")] as ArrayList<*>?

        if (linksList == null || linksList.isEmpty()) {
            deleteLinkRows(ownerId, rowKey)
            return
        }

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
                val dynamicLinkModel = ContentValues()
                dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(142, ""), rowKey)
                dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(1419, ""), ownerId)
                dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), pageName)
                dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(2, ""), linkName)
                linkNames.add(linkName)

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
                            val itemsList = sectionData[IntKeyXorDecoder.decryptStringWithKey(123, "")] as Map<String, Any?>?
                            dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(5, ""),
                                Gson().toJson(itemsList).toByteArray())
                        }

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

                    val extraPayload = linkMap[IntKeyXorDecoder.decryptStringWithKey(265, "")] as Map<String, Any?>?
                    if (extraPayload != null) {
                        dynamicLinkModel.put(IntKeyXorDecoder.decryptStringWithKey(45, ""),
                            Gson().toJson(extraPayload).toByteArray())
                    }
                }

                appContext.contentResolver.insert(DynamicLinksProvider.CONTENT_URI, dynamicLinkModel)
            }
        }

        val linkNamesArray = linkNames.toTypedArray()

        val cursor = appContext.contentResolver.query(
            DynamicLinksProvider.CONTENT_URI,
            arrayOf(IntKeyXorDecoder.decryptStringWithKey(105, ""), IntKeyXorDecoder.decryptStringWithKey(875, "")),
            null,
            null,
            null
        )

        // Selection built from owner, row key and page, with one placeholder per collected link name
        if (cursor != null && cursor.count > 0 && linkNamesArray.isNotEmpty()) {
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

            appContext.contentResolver.delete(DynamicLinksProvider.CONTENT_URI, where.toString(), linkNamesArray)
        }

        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
    }
}
