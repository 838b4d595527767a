package com.banking.core.models.response

import com.banking.bankinglibrary.utils.Utils

/**
 * A text the server sends in each language it supports; getSupportedLocale() gives the one of the
 * app's language, or the English one when that language has none.
 */
data class LocalizedLabel(
    var en: String? = null,
    var es: String? = null
) {
    fun getSupportedLocale(): String? =
        if (Utils.getSupportedLocale().language == "es" && es != null) es else en
}
