/*
 * Passes each suspend call straight to the Room DAO unchanged, so inserts, reads and the
 * delete-all behave exactly as the DAO defines them; the use-case actions call it.
 */
package com.obvora.internal.features.analytics.data.room

import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO

/** The stored screen records (pulsate_screen_record). */
internal class PulsateAnalyticsRepo(private val mPulsateAnalyticsDao: PulsateAnalyticsDao) {

    suspend fun insertScreenRecord(screenRecord: PulsateScreenRecordDBO) = mPulsateAnalyticsDao.insertScreenRecord(screenRecord)

    suspend fun getAllScreenRecords(): List<PulsateScreenRecordDBO> = mPulsateAnalyticsDao.getAllScreenRecords()

    suspend fun deleteAllScreenRecords() = mPulsateAnalyticsDao.deleteAllScreenRecords()
}
