/*
 * Mixes Rx and coroutines: settings are read through a Single, while feature-flag access and
 * settings updates are suspend functions that must be called from a coroutine.
 */
package com.obvora.internal.data.room.settings

import androidx.room.Dao
import com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import io.reactivex.rxjava3.core.Single

/** The SDK's settings, its blacklisted access tokens and its feature flags. */
@Dao
interface PulsateSettingsDao {
    fun insertSettings(settings: PulsateSettingsDBO)

    fun insertBlacklist(blacklist: PulsateBlacklistDBO)

    suspend fun insertFeatureFlags(dbo: PulsateFeatureFlagsDBO)

    fun deleteBlacklist(blacklist: PulsateBlacklistDBO)

    fun getSettings(): Single<PulsateSettingsDBO>

    suspend fun updateSettings(settings: PulsateSettingsDBO)

    /**
     * The nullable result lets the caller handle the case where no feature-flag row has been
     * stored.
     */
    suspend fun getPulsateFeatureFlags(): PulsateFeatureFlagsDBO?
}
