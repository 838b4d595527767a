/*
 * Provides the Room database that holds the library's local tables and hands out one DAO per table
 * group. getInstance keeps a single process-wide instance behind a lock and builds it on first
 * use; createPulsateDatabase picks an in-memory database in unit test mode or a file-backed one
 * otherwise, and registers the same chain of schema migrations in both cases.
 */
package com.obvora.internal.data.room

import android.app.Application

import androidx.room.Room
import androidx.room.RoomDatabase

import com.obvora.internal.data.room.beacon.PulsateBeaconDao
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao
import com.obvora.internal.data.room.inbox.PulsateInboxDao
import com.obvora.internal.data.room.location.PulsateLocationDao
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao
import com.obvora.internal.data.room.logs.PulsateJobLogsDao
import com.obvora.internal.data.room.logs.PulsateLogsDao
import com.obvora.internal.data.room.polygon.PulsatePolygonDao
import com.obvora.internal.data.room.settings.PulsateSettingsDao
import com.obvora.internal.data.room.user.PulsateUserDao
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao

/**
 * Room generates the implementation of this abstract class and of each DAO getter.
 */
internal abstract class PulsateAppDatabase : RoomDatabase() {
    abstract fun pulsateUserDao(): PulsateUserDao
    abstract fun pulsateInboxDao(): PulsateInboxDao
    abstract fun pulsateFeedDao(): PulsateFeedDao
    abstract fun pulsateBeaconDao(): PulsateBeaconDao
    abstract fun pulsateLocationDao(): PulsateLocationDao
    abstract fun pulsateGeofenceDao(): PulsateGeofenceDao
    abstract fun pulsateLogsDao(): PulsateLogsDao
    abstract fun pulsateBeaconLogsDao(): PulsateBeaconLogsDao
    abstract fun pulsateGeofenceLogsDao(): PulsateGeofenceLogsDao
    abstract fun pulsateSettingsDao(): PulsateSettingsDao
    abstract fun pulsateNewRelicDao(): PulsateNewRelicDao
    abstract fun pulsateAnalyticsDao(): PulsateAnalyticsDao
    abstract fun pulsatePolygonDao(): PulsatePolygonDao
    abstract fun pulsateJobLogsDao(): PulsateJobLogsDao

    companion object {

        @Volatile
        private var INSTANCE: PulsateAppDatabase? = null

        @JvmStatic
        fun getInstance(application: Application): PulsateAppDatabase {
            // Every call takes the companion-object lock, so two threads calling at once cannot
            // both build a database; the second one sees the instance the first stored.
            synchronized(this) {
                var database = INSTANCE
                if (database == null) {
                    // The application argument is used only on this first call; later calls return
                    // the stored instance whatever they pass.
                    database = createPulsateDatabase(application)
                    INSTANCE = database
                }
                return database
            }
        }

        private fun createPulsateDatabase(application: Application): PulsateAppDatabase {
            // In unit test mode the database lives only in memory and is lost when closed, and
            // main-thread queries are allowed so tests may call DAOs directly.
            val builder = if (PulsateDebugLogger.UNIT_TEST_MODE) {
                Room.inMemoryDatabaseBuilder(
                    application,
                    PulsateAppDatabase::class.java
                ).allowMainThreadQueries().addMigrations(PulsateAppDatabaseMigrations.MIGRATION_1_2)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_2_3)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_3_4)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_4_5)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_5_6)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_6_7)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_7_8)
            } else {
                // The file name must stay the same; a different name would open a new, empty
                // database instead of migrating the existing one.
                Room.databaseBuilder(
                    application,
                    PulsateAppDatabase::class.java,
                    "pulsate-db"
                ).addMigrations(PulsateAppDatabaseMigrations.MIGRATION_1_2)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_2_3)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_3_4)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_4_5)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_5_6)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_6_7)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_7_8)
            }
            // Both branches must list the same migrations; Room applies them in order from the
            // stored schema version to the current one when the database is first opened.
            return builder.build()
        }
    }
}
