package com.obvora.internal.features.debug

import com.obvora.internal.util.PulsateUtils

/**
 * Helpers of the SDK's debug screens.
 */
internal object PulsateDebugUtils {

    /** A time in milliseconds as a readable local date and time; no time gives an empty text. */
    @JvmStatic
    fun getReadableTime(timeMillis: Long?): String =
        timeMillis?.let { PulsateUtils.getDate(it) } ?: ""
}
