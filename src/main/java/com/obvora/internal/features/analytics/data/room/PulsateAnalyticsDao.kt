package com.obvora.internal.features.analytics.data.room

import androidx.room.Dao
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO

/** The time spent on each screen, kept until it is sent (pulsate_screen_record). */
@Dao
interface PulsateAnalyticsDao {
    suspend fun insertScreenRecord(pulsateScreenRecordDBO: PulsateScreenRecordDBO)

    suspend fun deleteAllScreenRecords()

    suspend fun getAllScreenRecords(): List<PulsateScreenRecordDBO>
}
