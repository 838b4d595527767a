/*
 * Holds the ordered Room migrations that move the on-device schema from version 1 to 8, one step
 * per object. Each Migration runs raw SQL against the open database; Room picks the steps between
 * the stored version and the current one and runs them in sequence, so each step assumes every
 * earlier one has already run. The resulting tables and columns must match Room's entity
 * definitions, because Room checks the schema after migrating and fails to open the database on a
 * mismatch.
 */
package com.obvora.internal.data.room

import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteDatabase

internal class PulsateAppDatabaseMigrations {
    companion object {
        @JvmField
        internal val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates the log table with nullable tag, message and time columns; uid is the
                // only required column.
                database.execSQL(
                    "CREATE TABLE 'pulsate_logs' " +
                            "('uid' INTEGER NOT NULL," +
                            " 'tag' TEXT," +
                            " 'message' TEXT," +
                            " 'time' INTEGER," +
                            " PRIMARY KEY('uid'))"
                )
            }
        }
        @JvmField
        internal val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing settings rows get the fixed default server address as their serverUrl,
                // while lastSessionStartMillis starts as null.
                database.execSQL(
                    "ALTER TABLE 'pulsate_settings' " +
                            "ADD COLUMN 'serverUrl' TEXT DEFAULT 'https://app.service-backend.example'"
                )
                database.execSQL(
                    "ALTER TABLE 'pulsate_settings' " +
                            "ADD COLUMN 'lastSessionStartMillis' INTEGER"
                )

                // The log, beacon, geofence and location tables below are each dropped and
                // recreated, so any rows they held before this step are discarded; IF EXISTS lets
                // the drop succeed whether or not an older table is present.
                database.apply {
                    // Drop previous version if exists
                    database.execSQL(
                        "DROP TABLE IF EXISTS 'pulsate_geofence_logs'"
                    )

                    // All geofence log columns are NOT NULL, so inserts must supply every field.
                    database.execSQL(
                        "CREATE TABLE 'pulsate_geofence_logs' ('logUuid' TEXT PRIMARY KEY NOT NULL," +
                                "'geofenceGuid' TEXT NOT NULL," +
                                "'geofenceName' TEXT NOT NULL," +
                                "'geofenceEvent' INTEGER NOT NULL," +
                                "'geofenceEventTime' INTEGER NOT NULL," +
                                "'geofenceTriggeringLat' REAL NOT NULL," +
                                "'geofenceTriggeringLng' REAL NOT NULL," +
                                "'geofenceEventStatus' TEXT NOT NULL," +
                                "'geofenceEventStatusMessage' TEXT NOT NULL," +
                                "'geofenceEventDetails' TEXT NOT NULL)"
                    )

                    // Flush current records
                    execSQL(
                        "DROP TABLE IF EXISTS 'pulsate_beacon_logs'"
                    )

                    // Beacon major and minor are stored as text, unlike the geofence event, which
                    // is an integer.
                    execSQL(
                        "CREATE TABLE 'pulsate_beacon_logs' ('logUuid' TEXT PRIMARY KEY NOT NULL," +
                                "'beaconUuid' TEXT NOT NULL," +
                                "'beaconMajor' TEXT NOT NULL," +
                                "'beaconMinor' TEXT NOT NULL," +
                                "'beaconEvent' TEXT NOT NULL," +
                                "'beaconEventTime' INTEGER NOT NULL," +
                                "'beaconEventStatus' TEXT NOT NULL," +
                                "'beaconEventStatusMessage' TEXT NOT NULL," +
                                "'beaconEventDetails' TEXT NOT NULL)"
                    )
                    // Drop previous version of active_beacon
                    execSQL("DROP TABLE IF EXISTS 'pulsate_active_beacon'")
                    // Active beacon rows are keyed by a text uid and store the event as text
                    // alongside its time value.
                    execSQL(
                        "CREATE TABLE 'pulsate_active_beacon' " +
                                "('uid' TEXT PRIMARY KEY NOT NULL," +
                                "'id1' TEXT NOT NULL," +
                                "'id2' TEXT NOT NULL," +
                                "'id3' TEXT NOT NULL," +
                                "'time_millis' INTEGER NOT NULL," +
                                "'event' TEXT NOT NULL)"
                    )
                    // Drop previous version of beacon
                    execSQL("DROP TABLE IF EXISTS 'pulsate_beacon'")
                    execSQL(
                        "CREATE TABLE 'pulsate_beacon' " +
                                "('uid' TEXT PRIMARY KEY NOT NULL," +
                                "'uuid' TEXT NOT NULL," +
                                "'major' TEXT NOT NULL," +
                                "'minor' TEXT NOT NULL)"
                    )
                    // Drop previous version of active_geofence
                    execSQL("DROP TABLE IF EXISTS 'pulsate_active_geofence'")
                    execSQL(
                        "CREATE TABLE 'pulsate_active_geofence' " +
                                "('uid' TEXT PRIMARY KEY NOT NULL," +
                                "'guid' TEXT NOT NULL," +
                                "'transition' INTEGER NOT NULL," +
                                "'time_millis' INTEGER NOT NULL)"
                    )

                    // Drop previous version of last_location
                    database.execSQL(
                        "DROP TABLE IF EXISTS 'pulsate_last_location'"
                    )
                    // Last location keeps only latitude and longitude, both required.
                    database.execSQL(
                        "CREATE TABLE 'pulsate_last_location' " +
                                "('uid' TEXT PRIMARY KEY NOT NULL," +
                                "'latitude' REAL NOT NULL," +
                                "'longitude' REAL NOT NULL)"
                    )
                }
            }
        }

        @JvmField
        internal val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // run makes the database the receiver, so the bare execSQL calls below run on it.
                database.run {
                    // AUTOINCREMENT makes SQLite assign uid values that are never reused after a
                    // row is deleted.
                    execSQL(
                        "CREATE TABLE 'pulsate_screen_record' " +
                                "('uid' INTEGER PRIMARY KEY " +
                                "AUTOINCREMENT, " +
                                "'name' TEXT, " +
                                "'startAt' INTEGER, " +
                                "'endAt' INTEGER, " +
                                "'timeSpent' REAL)"
                    )

                    // SQLite only allows adding a NOT NULL column when it has a non-null default,
                    // so every existing settings row starts with 1 here.
                    execSQL(
                        "ALTER TABLE 'pulsate_settings' " +
                                "ADD COLUMN 'isFirstLocationPermissionAsk' INTEGER DEFAULT 1 NOT NULL"
                    )

                    // Existing users get an empty phone number rather than null.
                    execSQL(
                        "ALTER TABLE 'pulsate_user_data' " +
                                "ADD COLUMN 'phoneNumber' TEXT DEFAULT ''"
                    )
                }
            }
        }

        @JvmField
        internal val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.run {
                    // Creates the location history table; all value columns are required and uid
                    // is assigned by SQLite.
                    execSQL(
                        "CREATE TABLE 'pulsate_location_history' " +
                                "('uid' INTEGER PRIMARY KEY " +
                                "AUTOINCREMENT, " +
                                "'latitude' REAL NOT NULL, " +
                                "'longitude' REAL NOT NULL, " +
                                "'accuracy' REAL NOT NULL, " +
                                "'timeMillis' INTEGER NOT NULL)"
                    )
                }
            }
        }

        @JvmField
        internal val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.run {
                    // Existing user action rows receive an empty type string; the column stays
                    // nullable.
                    execSQL(
                        "ALTER TABLE 'pulsate_user_action' ADD COLUMN 'type' TEXT DEFAULT ''"
                    )
                }
            }
        }

        @JvmField
        internal val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.run {
                    // As with the earlier NOT NULL column, the default 0 is required and is what
                    // every existing settings row receives.
                    execSQL(
                        "ALTER TABLE 'pulsate_settings' ADD COLUMN 'isTestMode' INTEGER DEFAULT 0 NOT NULL"
                    )
                }
            }
        }

        /**
         * A further schema change needs another migration object here and a matching addMigrations
         * call in both builder branches of the database class.
         */
        @JvmField
        internal val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.run {
                    // Existing settings rows get 0 for the new flag.
                    execSQL(
                        "ALTER TABLE 'pulsate_settings' " +
                                "ADD COLUMN 'isForegroundServiceEnabled' INTEGER DEFAULT 0 NOT NULL"
                    )
                }
            }
        }
    }
}
