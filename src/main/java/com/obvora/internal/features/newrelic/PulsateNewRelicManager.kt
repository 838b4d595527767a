package com.obvora.internal.features.newrelic

import android.util.Log
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps the errors that the SDK catches: each one is written to the log and stored as an error
 * report, to be sent with the user and settings it happened under.
 */
internal class PulsateNewRelicManager(
    private val mPulsateDataManager: PulsateDataManager,
    private val mPulsateNewRelicUseCases: PulsateNewRelicUseCases
) {

    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Storing a report must never throw into the code that reported the error.
    private val mHandler = CoroutineExceptionHandler { _, ex -> Log.e(TAG, "error report not stored", ex) }

    fun caughtException(throwable: Throwable) {
        Log.e(TAG, "caught exception", throwable)
        mScope.launch(mHandler) {
            mPulsateNewRelicUseCases.insertNewRelic(Log.getStackTraceString(throwable), TYPE_CAUGHT_EXCEPTION)
        }
    }

    companion object {
        private const val TAG = "PULSATE"
        const val TYPE_CAUGHT_EXCEPTION = "caught_exception"
    }
}
