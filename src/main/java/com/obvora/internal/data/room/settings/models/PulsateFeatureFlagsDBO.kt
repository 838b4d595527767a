package com.obvora.internal.data.room.settings.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the pulsate_feature_flags table.
 */
@Entity(tableName = "pulsate_feature_flags")
data class PulsateFeatureFlagsDBO(
    @PrimaryKey(autoGenerate = true) val uid: Long = 0,
    val updateBadgesRealTime: Boolean,
    val shouldVacuumDB: Boolean = true,
)
