package com.obvora.internal.features.newrelic.domain.use_case

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** What the SDK does with its error reports: stores each one, stamped with the time it was made. */
internal class PulsateNewRelicUseCases(private val mRepo: PulsateNewRelicRepo) {

    suspend fun insertNewRelic(log: String, type: String) {
        val now = System.currentTimeMillis()
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date(now))
        mRepo.insertNewRelic(now, date, log, type)
    }
}
