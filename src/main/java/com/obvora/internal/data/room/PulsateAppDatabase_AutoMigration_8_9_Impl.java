/*
 * Moves the Room schema from version 8 to 9 by rebuilding eight tables: pulsate_polygon_geofence,
 * pulsate_logs, pulsate_settings, pulsate_current_user, pulsate_user_action, pulsate_user_data,
 * pulsate_user_update and pulsate_screen_record. SQLite's ALTER TABLE cannot change a column's
 * type or constraints, so each table goes through the same four steps. The migration creates a
 * _new_ copy with the target schema, copies the rows across, drops the original and renames the
 * copy to the original name. Room runs this when it opens a version 8 database and expects version
 * 9.
 */
package com.obvora.internal.data.room;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class PulsateAppDatabase_AutoMigration_8_9_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    // The copy takes a _new_ prefix so that it can exist beside the original while rows are copied
    // into it.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_polygon_geofence` (`polygonJSON` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // Columns are named on both sides, so values are matched by name, not position, and the old
    // uid values are kept; with AUTOINCREMENT, later inserts get ids above the largest copied one.
    // An old row that breaks a NOT NULL rule makes execSQL throw, and the migration fails.
    database.execSQL("INSERT INTO `_new_pulsate_polygon_geofence` (`polygonJSON`,`uid`) SELECT `polygonJSON`,`uid` FROM `pulsate_polygon_geofence`");
    // The drop has to come after the copy, which reads from this table, and before the rename,
    // which needs the original name to be free.
    database.execSQL("DROP TABLE `pulsate_polygon_geofence`");
    database.execSQL("ALTER TABLE `_new_pulsate_polygon_geofence` RENAME TO `pulsate_polygon_geofence`");
    // Here uid carries no NOT NULL and comes third in the column list; because the copy below
    // names each column, the new order does not move any values.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL)");
    database.execSQL("INSERT INTO `_new_pulsate_logs` (`tag`,`message`,`uid`,`time`) SELECT `tag`,`message`,`uid`,`time` FROM `pulsate_logs`");
    database.execSQL("DROP TABLE `pulsate_logs`");
    database.execSQL("ALTER TABLE `_new_pulsate_logs` RENAME TO `pulsate_logs`");
    // Every one of these sixteen columns is NOT NULL, with the flags stored as integers because
    // SQLite has no boolean type; a later migration adds shouldVacuumDB to this table.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_settings` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `fcmToken` TEXT NOT NULL, `appId` TEXT NOT NULL, `apiKey` TEXT NOT NULL, `sessionStart` INTEGER NOT NULL, `lastSessionStartMillis` INTEGER NOT NULL, `inAppDuration` INTEGER NOT NULL, `isNewThreadBtnEnabled` INTEGER NOT NULL, `useInitialsForUserAvatar` INTEGER NOT NULL, `isInboxRightBtnEnabled` INTEGER NOT NULL, `isForegroundServiceEnabled` INTEGER NOT NULL, `isMicrofencingEnabled` INTEGER NOT NULL, `serverUrl` TEXT NOT NULL, `isFirstLocationPermissionAsk` INTEGER NOT NULL, `isTestMode` INTEGER NOT NULL)");
    database.execSQL("INSERT INTO `_new_pulsate_settings` (`uid`,`guid`,`fcmToken`,`appId`,`apiKey`,`sessionStart`,`lastSessionStartMillis`,`inAppDuration`,`isNewThreadBtnEnabled`,`useInitialsForUserAvatar`,`isInboxRightBtnEnabled`,`isForegroundServiceEnabled`,`isMicrofencingEnabled`,`serverUrl`,`isFirstLocationPermissionAsk`,`isTestMode`) SELECT `uid`,`guid`,`fcmToken`,`appId`,`apiKey`,`sessionStart`,`lastSessionStartMillis`,`inAppDuration`,`isNewThreadBtnEnabled`,`useInitialsForUserAvatar`,`isInboxRightBtnEnabled`,`isForegroundServiceEnabled`,`isMicrofencingEnabled`,`serverUrl`,`isFirstLocationPermissionAsk`,`isTestMode` FROM `pulsate_settings`");
    database.execSQL("DROP TABLE `pulsate_settings`");
    database.execSQL("ALTER TABLE `_new_pulsate_settings` RENAME TO `pulsate_settings`");
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_current_user` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT NOT NULL)");
    database.execSQL("INSERT INTO `_new_pulsate_current_user` (`uid`,`alias`) SELECT `uid`,`alias` FROM `pulsate_current_user`");
    database.execSQL("DROP TABLE `pulsate_current_user`");
    database.execSQL("ALTER TABLE `_new_pulsate_current_user` RENAME TO `pulsate_current_user`");
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_user_action` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT NOT NULL, `action` TEXT NOT NULL, `type` TEXT NOT NULL, `occurredAtList` TEXT NOT NULL)");
    database.execSQL("INSERT INTO `_new_pulsate_user_action` (`uid`,`guid`,`action`,`type`,`occurredAtList`) SELECT `uid`,`guid`,`action`,`type`,`occurredAtList` FROM `pulsate_user_action`");
    database.execSQL("DROP TABLE `pulsate_user_action`");
    database.execSQL("ALTER TABLE `_new_pulsate_user_action` RENAME TO `pulsate_user_action`");
    // pulsate_user_data is keyed by alias, not by a uid, so two old rows with the same alias would
    // make the copy below fail with a constraint error.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_user_data` (`alias` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `avatar` TEXT NOT NULL, `gender` TEXT NOT NULL, `age` TEXT NOT NULL, `privacy` INTEGER NOT NULL, `isAuthorized` INTEGER NOT NULL, `isLocationEnabled` INTEGER NOT NULL, `isGeofenceEnabled` INTEGER NOT NULL, `isBeaconEnabled` INTEGER NOT NULL, `sendLocationWithBeacons` INTEGER NOT NULL, `isInAppEnabled` INTEGER NOT NULL, `isPushEnabled` INTEGER NOT NULL, PRIMARY KEY(`alias`))");
    database.execSQL("INSERT INTO `_new_pulsate_user_data` (`alias`,`firstName`,`lastName`,`email`,`phoneNumber`,`avatar`,`gender`,`age`,`privacy`,`isAuthorized`,`isLocationEnabled`,`isGeofenceEnabled`,`isBeaconEnabled`,`sendLocationWithBeacons`,`isInAppEnabled`,`isPushEnabled`) SELECT `alias`,`firstName`,`lastName`,`email`,`phoneNumber`,`avatar`,`gender`,`age`,`privacy`,`isAuthorized`,`isLocationEnabled`,`isGeofenceEnabled`,`isBeaconEnabled`,`sendLocationWithBeacons`,`isInAppEnabled`,`isPushEnabled` FROM `pulsate_user_data`");
    database.execSQL("DROP TABLE `pulsate_user_data`");
    database.execSQL("ALTER TABLE `_new_pulsate_user_data` RENAME TO `pulsate_user_data`");
    // pulsate_user_update is keyed by key, so each old row must have a distinct key for the copy
    // to succeed.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_user_update` (`key` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `valueType` TEXT NOT NULL, `occuredAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
    database.execSQL("INSERT INTO `_new_pulsate_user_update` (`key`,`type`,`value`,`valueType`,`occuredAt`) SELECT `key`,`type`,`value`,`valueType`,`occuredAt` FROM `pulsate_user_update`");
    database.execSQL("DROP TABLE `pulsate_user_update`");
    database.execSQL("ALTER TABLE `_new_pulsate_user_update` RENAME TO `pulsate_user_update`");
    // timeSpent is the only REAL column in these eight tables; as in pulsate_logs and
    // pulsate_user_action, uid here allows null.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_screen_record` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `timeSpent` REAL NOT NULL)");
    database.execSQL("INSERT INTO `_new_pulsate_screen_record` (`uid`,`name`,`startAt`,`endAt`,`timeSpent`) SELECT `uid`,`name`,`startAt`,`endAt`,`timeSpent` FROM `pulsate_screen_record`");
    database.execSQL("DROP TABLE `pulsate_screen_record`");
    // After this last rename all eight tables have their original names again, which is the shape
    // the 9 to 10 step expects when it alters pulsate_logs.
    database.execSQL("ALTER TABLE `_new_pulsate_screen_record` RENAME TO `pulsate_screen_record`");
  }
}
