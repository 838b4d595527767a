package com.beltera.mcs.views.dynamiclink

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.activity.o_2
import com.google.firebase.messaging.RemoteMessage
import com.beltera.mcs.IntKeyXorDecoder
import com.beltera.mcs.XorStringDecoder
import com.beltera.mcs.api.ApiClient
import com.beltera.mcs.model.MCSUserModel
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder
import com.beltera.mcs.utils.DeviceId
import com.beltera.mcs.utils.JsonUtils
import com.beltera.mcs.utils.OnDotAppUtils
import compat.FilePathBuilder
import java.util.Locale
import org.json.JSONArray

class DynamicLinkProcessor {

    companion object {
        private const val EMPTY = ""

        private var instance: DynamicLinkProcessor? = null

    }

    private var jsonParams: String? = null
    private var appToken: String? = EMPTY
    private var lastMessage: String? = null
    private var currentUrl: String? = null
    private var cachedVersion: String? = EMPTY
    private var remoteMessage: RemoteMessage? = null
    private var apiClient: ApiClient? = null
    private var callback: DynamicLinkListener? = null
    private var errorCallback: DynamicLinkListener? = null
    private var resultCallback: DynamicLinkListener? = null
    private var cardCallback: DynamicLinkListener? = null
    private var linkCallback: DynamicLinkListener? = null
    internal var handled = false
    private var extraData: Any? = null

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
        if (counter != 0) {
            requestUrl = builder!!.append(suffix).toString()
        } else {
            guard = pendingGuard
        }
        if (Integer.parseInt(guard) == 0) {
            cardCallback = listener
        }
        dispatchWhenReady(requestUrl, url, key, listener)
    }

    // Reads the first object of the JSON array response: four top-level values and
    // four values from its list of entries. Values read before a failure are kept.
    fun parseResponse(response: String?) {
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
                val list = JsonUtils.toList(JSONArray(response)) as ArrayList<*>?
                val map: Map<*, *>? = if (list != null && list.isNotEmpty()) {
                    list[0] as Map<*, *>?
                } else {
                    null
                }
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
        return valid
    }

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
            DeviceId(getAppContext()).uuid.toString()
        } catch (e: DynamicLinkManager.ParseException) {
            null
        }

    }

    private fun fetchFiToken(): String? {
        return try {
            if (!OnDotAppUtils.isSdkMode()) {
                cachedVersion =
                    MCSUserModel.getSharedInstance(getAppContext()).fiToken
            } else if (DeploymentConfigHolder.getInstance() != null && DeploymentConfigHolder.getInstance().deploymentConfiguration != null) {
                cachedVersion =
                    DeploymentConfigHolder.getInstance().deploymentConfiguration.fiToken
            }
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

        val transId = queryTransactionField(link)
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

        if (url != null) {
            if (getInstance().isValidLink(url)) {
                handled = true
                scheduleMainThreadTask()
            } else if (isUsableLink(url)) {
                clearCachedLinks()
            }
        } else {
            clearCachedLinks()
        }
    }

}
