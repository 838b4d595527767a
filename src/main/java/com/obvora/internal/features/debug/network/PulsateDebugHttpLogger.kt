package com.obvora.internal.features.debug.network

import android.util.Log
import com.obvora.internal.features.debug.PulsateDebugLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request to the messaging server and the status of its answer while network logging
 * (PULSATE_LOG_NETWORK) is on.
 */
internal class PulsateDebugHttpLogger : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (PulsateDebugLogger.PULSATE_LOG_NETWORK) {
            Log.d(TAG, "${request.method} ${request.url} -> ${response.code}")
        }
        return response
    }

    private companion object {
        const val TAG = "PULSATE_NETWORK"
    }
}
