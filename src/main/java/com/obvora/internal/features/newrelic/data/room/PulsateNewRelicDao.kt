/*
 * Declares the Room access to the stored error reports: reads and deletes them all, by type or by
 * uid, and inserts one. It also reads the current user, the settings and an alias's user data that
 * go with a report. Every method suspends, so it must be called from a coroutine.
 */
package com.obvora.internal.features.newrelic.data.room

import androidx.room.Dao
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO

/** The error reports kept until they are sent, with the user and settings they are sent with. */
@Dao
interface PulsateNewRelicDao {
    suspend fun deleteAllNewRelic()

    suspend fun deleteNewRelicWithType(type: String)

    suspend fun deleteNewRelicWithUid(uid: Long)

    suspend fun getAllNewRelic(): List<PulsateNewRelicDBO>

    suspend fun getAllNewRelicWithType(type: String): List<PulsateNewRelicDBO>

    /**
     * The nullable results leave callers to handle the case where no row is stored.
     */
    suspend fun getCurrentUser(): PulsateCurrentUserDBO?

    suspend fun getPulsateSettings(): PulsateSettingsDBO?

    suspend fun getUserDataForAlias(alias: String): PulsateUserDataDBO?

    suspend fun insertNewRelic(pulsateNewRelicDBO: PulsateNewRelicDBO)
}
