/*
 * Moves the Room schema from version 10 to 11 by adding the pulsate_job_logs table, where IF NOT
 * EXISTS turns the step into a no-op if the table is already present.
 */
package com.obvora.internal.data.room;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class PulsateAppDatabase_AutoMigration_10_11_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_job_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `time` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)");
  }
}
