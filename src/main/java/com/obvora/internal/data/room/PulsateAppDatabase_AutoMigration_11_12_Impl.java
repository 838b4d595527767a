/*
 * Moves the Room schema from version 11 to 12 by adding a nullable logDate text column to
 * pulsate_location_history, which rows already stored read as NULL.
 */
package com.obvora.internal.data.room;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class PulsateAppDatabase_AutoMigration_11_12_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `pulsate_location_history` ADD COLUMN `logDate` TEXT DEFAULT NULL");
  }
}
