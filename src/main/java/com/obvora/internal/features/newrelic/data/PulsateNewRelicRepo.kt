package com.obvora.internal.features.newrelic.data

import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO

/** The error reports: kept in the pulsate_new_relic table until they are sent through the API. */
internal class PulsateNewRelicRepo(
    private val mPulsateNewRelicAPI: PulsateNewRelicAPI,
    private val mPulsateNewRelicDao: PulsateNewRelicDao
) {

    suspend fun insertNewRelic(timeMilis: Long, date: String, log: String, type: String) =
        mPulsateNewRelicDao.insertNewRelic(
            PulsateNewRelicDBO(timeMilis = timeMilis, date = date, newRelicLog = log, newRelicLogType = type)
        )
}
