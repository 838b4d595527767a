/*
 * Implements the Room database that stores this code's local data in 22 SQLite tables at schema
 * version 14, and hands out one DAO object per data area. Opening goes through createOpenHelper.
 * On a new file the delegate creates every table and stores the identity hash. On an older file
 * the automatic migrations run, then onValidateSchema compares each table with the expected
 * layout. Every open ends in onOpen, which wires the invalidation tracker. The same table list
 * appears in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so a schema change must touch all five and the identity hashes together.
 */
package com.obvora.internal.data.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import com.obvora.internal.data.room.beacon.PulsateBeaconDao
import com.obvora.internal.data.room.beacon.PulsateBeaconDao_Impl
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao_Impl
import com.obvora.internal.data.room.inbox.PulsateInboxDao
import com.obvora.internal.data.room.inbox.PulsateInboxDao_Impl
import com.obvora.internal.data.room.location.PulsateLocationDao
import com.obvora.internal.data.room.location.PulsateLocationDao_Impl
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao_Impl
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao_Impl
import com.obvora.internal.data.room.logs.PulsateJobLogsDao
import com.obvora.internal.data.room.logs.PulsateJobLogsDao_Impl
import com.obvora.internal.data.room.logs.PulsateLogsDao
import com.obvora.internal.data.room.logs.PulsateLogsDao_Impl
import com.obvora.internal.data.room.polygon.PulsatePolygonDao
import com.obvora.internal.data.room.polygon.PulsatePolygonDao_Impl
import com.obvora.internal.data.room.settings.PulsateSettingsDao
import com.obvora.internal.data.room.settings.PulsateSettingsDao_Impl
import com.obvora.internal.data.room.user.PulsateUserDao
import com.obvora.internal.data.room.user.PulsateUserDao_Impl
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao_Impl
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao_Impl
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao_Impl

/**
 * Concrete database class. Each DAO accessor declared by PulsateAppDatabase is answered here from
 * a lazy field, and the overrides below supply the open, migration, tracking and clearing
 * behaviour the RoomDatabase base class needs. The suppressions silence unchecked-cast and
 * deprecation warnings raised by the Room and SQLite APIs used below.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class PulsateAppDatabase_Impl : PulsateAppDatabase() {
  /**
   * Each DAO field is a Kotlin lazy, so the DAO object is built on the first accessor call rather
   * than when the database is constructed. The default synchronized mode means concurrent first
   * calls still share one instance. Passing this gives the DAO the database it runs its queries
   * and transactions on; the lambda only runs after construction has finished, so the DAO never
   * sees a half-built database. The fields below follow the same pattern, one per accessor at the
   * end of the class.
   */
  private val _pulsateInboxDao: Lazy<PulsateInboxDao> = lazy {
    PulsateInboxDao_Impl(this)
  }

  private val _pulsateBeaconDao: Lazy<PulsateBeaconDao> = lazy {
    PulsateBeaconDao_Impl(this)
  }

  private val _pulsateGeofenceDao: Lazy<PulsateGeofenceDao> = lazy {
    PulsateGeofenceDao_Impl(this)
  }

  private val _pulsatePolygonDao: Lazy<PulsatePolygonDao> = lazy {
    PulsatePolygonDao_Impl(this)
  }

  private val _pulsateLocationDao: Lazy<PulsateLocationDao> = lazy {
    PulsateLocationDao_Impl(this)
  }

  private val _pulsateSettingsDao: Lazy<PulsateSettingsDao> = lazy {
    PulsateSettingsDao_Impl(this)
  }

  private val _pulsateUserDao: Lazy<PulsateUserDao> = lazy {
    PulsateUserDao_Impl(this)
  }

  private val _pulsateLogsDao: Lazy<PulsateLogsDao> = lazy {
    PulsateLogsDao_Impl(this)
  }

  private val _pulsateGeofenceLogsDao: Lazy<PulsateGeofenceLogsDao> = lazy {
    PulsateGeofenceLogsDao_Impl(this)
  }

  private val _pulsateBeaconLogsDao: Lazy<PulsateBeaconLogsDao> = lazy {
    PulsateBeaconLogsDao_Impl(this)
  }

  private val _pulsateJobLogsDao: Lazy<PulsateJobLogsDao> = lazy {
    PulsateJobLogsDao_Impl(this)
  }

  private val _pulsateAnalyticsDao: Lazy<PulsateAnalyticsDao> = lazy {
    PulsateAnalyticsDao_Impl(this)
  }

  private val _pulsateNewRelicDao: Lazy<PulsateNewRelicDao> = lazy {
    PulsateNewRelicDao_Impl(this)
  }

  private val _pulsateFeedDao: Lazy<PulsateFeedDao> = lazy {
    PulsateFeedDao_Impl(this)
  }

  /**
   * Called by the RoomDatabase base class while it initializes with the builder's configuration.
   * It wraps a RoomOpenHelper delegate in a platform open helper without touching the file. The
   * delegate methods run later, when the returned helper first opens the database, for example
   * through openHelper.writableDatabase in clearAllTables.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate is built with 14, the schema version this class expects. RoomOpenHelper
    // compares this version with the version stored in the file. A new file goes through
    // createAllTables and onCreate. An older file goes through onPreMigrate, the migration path,
    // onValidateSchema and onPostMigrate. Every open ends in onOpen. The two strings passed after
    // the delegate are the identity hash and a legacy hash. An open fails unless the value in
    // room_master_table equals one of them, which is why createAllTables stores the first one.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(14) {
      // Runs only when the file has no schema yet. IF NOT EXISTS keeps an already present table
      // from making the statement fail. Each column list must match its TableInfo entries in
      // onValidateSchema exactly, because migrated files are checked against those entries and a
      // mismatch stops the open.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Active beacon rows are keyed by the TEXT uid, so the table holds at most one row per
        // uid. time_millis is INTEGER, which SQLite stores as a signed value of up to 8 bytes, so
        // millisecond timestamps fit.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_active_beacon` (`id1` TEXT NOT NULL, `id2` TEXT NOT NULL, `id3` TEXT NOT NULL, `event` TEXT NOT NULL, `uid` TEXT NOT NULL, `time_millis` INTEGER NOT NULL, PRIMARY KEY(`uid`))")
        // uuid, major and minor are TEXT, not numbers, and the key is the separate uid column. Two
        // rows with the same uuid, major and minor can coexist as long as their uid values differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_beacon` (`uuid` TEXT NOT NULL, `major` TEXT NOT NULL, `minor` TEXT NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))")
        // Active geofence rows are keyed by uid, not guid. Nothing in the schema makes guid unique
        // here, so several rows may share one guid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_active_geofence` (`guid` TEXT NOT NULL, `transition` INTEGER NOT NULL, `time_millis` INTEGER NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))")
        // Geofence definitions are keyed by guid, unlike the active table. lat and lng are TEXT
        // while radius is INTEGER, so any SQL ordering on the coordinates is textual: for example
        // '10.5' sorts before '9.1'.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_geofence` (`guid` TEXT NOT NULL, `lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `name` TEXT NOT NULL, `radius` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`guid`))")
        // Each polygon is one JSON text value. uid is INTEGER PRIMARY KEY AUTOINCREMENT, so it is
        // the rowid and SQLite assigns an increasing id on insert. AUTOINCREMENT also stops ids
        // freed by deletes from being handed out again. The explicit NOT NULL is why the matching
        // validation column is marked required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_polygon_geofence` (`polygonJSON` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Last location uses REAL latitude and longitude, which are 8-byte floating-point values,
        // keyed by TEXT uid. The schema allows one row per distinct uid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_last_location` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))")
        // Unlike the polygon table, uid here has no NOT NULL, so a row can be inserted with a null
        // uid and SQLite fills in the next id. Because of AUTOINCREMENT, the counter survives
        // clearAllTables. If the largest id ever used was 57, the first insert after clearing
        // still gets 58. logDate is the only nullable data column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_location_history` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `timeMillis` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)")
        // One inbox JSON value per alias, because alias is the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_inbox` (`alias` TEXT NOT NULL, `inboxJSON` TEXT NOT NULL, PRIMARY KEY(`alias`))")
        // Messages are keyed by guid and also carry an alias. The schema does not tie that alias
        // to pulsate_inbox, since no table here declares foreign keys.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_messages` (`guid` TEXT NOT NULL, `alias` TEXT NOT NULL, `messagesJSON` TEXT NOT NULL, PRIMARY KEY(`guid`))")
        // General log rows require tag, message and an INTEGER time. logDate may be null, and uid
        // is an auto-assigned rowid alias.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `time` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)")
        // Geofence log rows are keyed by a TEXT logUuid supplied with the row, not by a generated
        // integer, so inserting the same logUuid twice conflicts on the primary key. geofenceEvent
        // is INTEGER while the status and details fields are TEXT, and all ten columns are NOT
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_geofence_logs` (`geofenceGuid` TEXT NOT NULL, `geofenceName` TEXT NOT NULL, `geofenceEvent` INTEGER NOT NULL, `geofenceEventTime` INTEGER NOT NULL, `geofenceTriggeringLat` REAL NOT NULL, `geofenceTriggeringLng` REAL NOT NULL, `geofenceEventStatus` TEXT NOT NULL, `geofenceEventStatusMessage` TEXT NOT NULL, `geofenceEventDetails` TEXT NOT NULL, `logUuid` TEXT NOT NULL, PRIMARY KEY(`logUuid`))")
        // Beacon log rows follow the geofence log layout, using the beacon's uuid, major and minor
        // as TEXT. Here beaconEvent is TEXT rather than INTEGER. Rows are keyed by logUuid, and
        // all nine columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_beacon_logs` (`beaconUuid` TEXT NOT NULL, `beaconMajor` TEXT NOT NULL, `beaconMinor` TEXT NOT NULL, `beaconEvent` TEXT NOT NULL, `beaconEventTime` INTEGER NOT NULL, `beaconEventStatus` TEXT NOT NULL, `beaconEventStatusMessage` TEXT NOT NULL, `beaconEventDetails` TEXT NOT NULL, `logUuid` TEXT NOT NULL, PRIMARY KEY(`logUuid`))")
        // Job logs have exactly the same columns as pulsate_logs but live in their own table, so
        // deleting from or querying one leaves the other untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_job_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `time` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)")
        // The only column is also the whole primary key, so each apiAccessToken value is stored at
        // most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_blacklist` (`apiAccessToken` TEXT NOT NULL, PRIMARY KEY(`apiAccessToken`))")
        // Settings has 17 NOT NULL columns keyed by an auto-assigned uid, with flag-like columns
        // such as isTestMode stored as INTEGER. shouldVacuumDB carries DEFAULT true, which applies
        // when a row is inserted without that value. The validation entry for this column expects
        // the default text true, so the two must change together.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_settings` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `fcmToken` TEXT NOT NULL, `appId` TEXT NOT NULL, `apiKey` TEXT NOT NULL, `sessionStart` INTEGER NOT NULL, `lastSessionStartMillis` INTEGER NOT NULL, `inAppDuration` INTEGER NOT NULL, `isNewThreadBtnEnabled` INTEGER NOT NULL, `useInitialsForUserAvatar` INTEGER NOT NULL, `isInboxRightBtnEnabled` INTEGER NOT NULL, `isForegroundServiceEnabled` INTEGER NOT NULL, `shouldVacuumDB` INTEGER NOT NULL DEFAULT true, `isMicrofencingEnabled` INTEGER NOT NULL, `serverUrl` TEXT NOT NULL, `isFirstLocationPermissionAsk` INTEGER NOT NULL, `isTestMode` INTEGER NOT NULL)")
        // Feature flags has an auto uid, updateBadgesRealTime, and its own shouldVacuumDB column
        // with the same DEFAULT true as settings. The two shouldVacuumDB columns are separate, and
        // nothing here keeps them equal.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_feature_flags` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `updateBadgesRealTime` INTEGER NOT NULL, `shouldVacuumDB` INTEGER NOT NULL DEFAULT true)")
        // The current user row pairs an auto uid with a required alias. alias is not unique here,
        // so more than one row can name the same alias.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_current_user` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT NOT NULL)")
        // uid may be null on insert and is then assigned by SQLite. occurredAtList is a single
        // TEXT value per row, so whatever it carries is read and written as one string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_user_action` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT NOT NULL, `action` TEXT NOT NULL, `type` TEXT NOT NULL, `occurredAtList` TEXT NOT NULL)")
        // User data is keyed by alias and has 16 NOT NULL columns. age is TEXT, while privacy and
        // the enable flags are INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_user_data` (`alias` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `avatar` TEXT NOT NULL, `gender` TEXT NOT NULL, `age` TEXT NOT NULL, `privacy` INTEGER NOT NULL, `isAuthorized` INTEGER NOT NULL, `isLocationEnabled` INTEGER NOT NULL, `isGeofenceEnabled` INTEGER NOT NULL, `isBeaconEnabled` INTEGER NOT NULL, `sendLocationWithBeacons` INTEGER NOT NULL, `isInAppEnabled` INTEGER NOT NULL, `isPushEnabled` INTEGER NOT NULL, PRIMARY KEY(`alias`))")
        // Keyed by the key column, so a second row with the same key conflicts with the first
        // instead of adding a row. The column name occuredAt must be identical here and in its
        // validation entry.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_user_update` (`key` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `valueType` TEXT NOT NULL, `occuredAt` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        // Screen records store INTEGER startAt and endAt alongside a REAL timeSpent. SQLite does
        // not derive timeSpent from the two times, so all three are written as given.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_screen_record` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `timeSpent` REAL NOT NULL)")
        // Rows for the pulsate_new_relic table have an auto uid, an INTEGER timeMilis, and
        // required TEXT date, log and log type columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_new_relic` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `timeMilis` INTEGER NOT NULL, `date` TEXT NOT NULL, `newRelicLog` TEXT NOT NULL, `newRelicLogType` TEXT NOT NULL)")
        // room_master_table holds the identity hash that RoomOpenHelper checks on every later
        // open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with a fixed id keeps exactly one row, so rewriting the hash replaces
        // the old value instead of adding a row. This value must equal the identity hash passed to
        // RoomOpenHelper. If it matched neither hash, every later open would fail the identity
        // check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df40042b021a88d2727ff6202ef64068')")
      }

      // Used when the schema is rebuilt from scratch instead of migrated, as in a destructive
      // fallback; RoomOpenHelper calls createAllTables right after this. IF EXISTS lets each drop
      // succeed even when that table was never created. room_master_table is not dropped here.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `pulsate_active_beacon`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_beacon`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_active_geofence`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_geofence`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_polygon_geofence`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_last_location`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_location_history`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_inbox`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_messages`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_logs`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_geofence_logs`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_beacon_logs`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_job_logs`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_blacklist`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_settings`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_feature_flags`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_current_user`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_user_action`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_user_data`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_user_update`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_screen_record`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_new_relic`")
        // mCallbacks holds the callbacks added through the database builder and may be null when
        // none were added. Reading it once into a local gives the null check and the loop the same
        // reference. Each onDestructiveMigration runs after the tables are gone and before they
        // are recreated.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs once after createAllTables on a new file and forwards to each builder callback in
      // registration order; with no callbacks it does nothing.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Runs on every open, after any create or migration step has finished and the identity hash
      // has been checked.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Stores the open connection in the base class, which later DAO work and transactions go
        // through.
        mDatabase = db
        // Readies the invalidation tracker from createInvalidationTracker on this connection
        // before any callback runs, so the tracker is prepared when a callback or DAO first uses
        // the database.
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Called before migrations run. dropFtsSyncTriggers removes any full-text-search content
      // sync triggers so they cannot fire while tables are rebuilt. None of the 22 tables is an
      // FTS table, as the empty shadow-table map in createInvalidationTracker also shows.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Nothing needs restoring after a migration, because this schema defines no FTS sync
      // triggers.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Checks that each of the 22 tables in the file has exactly the expected columns, types,
      // null rules, key positions, defaults, foreign keys and indices. Tables are checked in
      // createAllTables order, and the method returns on the first mismatch, so the message names
      // only that table even if later ones differ too. An invalid result makes RoomOpenHelper
      // refuse the open.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
        // Each TableInfo.Column takes the column name, the declared type, whether it is NOT NULL,
        // and its position in the primary key (0 for none, 1 for the first key column). It also
        // takes the expected default text or null, and where the description came from. For
        // example, uid below is TEXT, required, at position 1, matching PRIMARY KEY(uid) in
        // createAllTables. The HashMap argument is only a capacity hint equal to the column count,
        // here 6.
        val _columnsPulsateActiveBeacon: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsPulsateActiveBeacon.put("id1", TableInfo.Column("id1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveBeacon.put("id2", TableInfo.Column("id2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveBeacon.put("id3", TableInfo.Column("id3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveBeacon.put("event", TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveBeacon.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveBeacon.put("time_millis", TableInfo.Column("time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No table in this schema declares foreign keys or indices, so both sets stay empty for
        // every table. A table that gains either needs matching entries here.
        val _foreignKeysPulsateActiveBeacon: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateActiveBeacon: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateActiveBeacon: TableInfo = TableInfo("pulsate_active_beacon",
            _columnsPulsateActiveBeacon, _foreignKeysPulsateActiveBeacon, _indicesPulsateActiveBeacon)
        // TableInfo.read inspects the table as it exists in the file. If the table is missing, it
        // comes back with no columns and the comparison below fails.
        val _existingPulsateActiveBeacon: TableInfo = TableInfo.read(db, "pulsate_active_beacon")
        // equals compares the table name, the column map, foreign keys and indices. A missing
        // column, a changed NOT NULL flag or a moved primary key therefore all count as a
        // mismatch.
        if (!_infoPulsateActiveBeacon.equals(_existingPulsateActiveBeacon)) {
          // The failure message names the table and its entity class, then prints the expected
          // TableInfo and the one found in the file. trimMargin strips the indentation up to each
          // margin bar so the message lines start cleanly.
          return ValidationResult(false, """
              |pulsate_active_beacon(com.obvora.internal.data.room.beacon.models.PulsateActiveBeaconDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateActiveBeacon + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateActiveBeacon)
        }
        // pulsate_beacon has four required TEXT columns, with uid as the only key column. uuid,
        // major and minor are at position 0, so they are not part of the key.
        val _columnsPulsateBeacon: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsPulsateBeacon.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeacon.put("major", TableInfo.Column("major", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeacon.put("minor", TableInfo.Column("minor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeacon.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateBeacon: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateBeacon: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateBeacon: TableInfo = TableInfo("pulsate_beacon", _columnsPulsateBeacon,
            _foreignKeysPulsateBeacon, _indicesPulsateBeacon)
        val _existingPulsateBeacon: TableInfo = TableInfo.read(db, "pulsate_beacon")
        if (!_infoPulsateBeacon.equals(_existingPulsateBeacon)) {
          return ValidationResult(false, """
              |pulsate_beacon(com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateBeacon + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateBeacon)
        }
        // pulsate_active_geofence has uid at key position 1 and guid at position 0. Validation
        // would fail if guid were made part of the key without updating this entry.
        val _columnsPulsateActiveGeofence: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsPulsateActiveGeofence.put("guid", TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveGeofence.put("transition", TableInfo.Column("transition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveGeofence.put("time_millis", TableInfo.Column("time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveGeofence.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateActiveGeofence: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateActiveGeofence: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateActiveGeofence: TableInfo = TableInfo("pulsate_active_geofence",
            _columnsPulsateActiveGeofence, _foreignKeysPulsateActiveGeofence,
            _indicesPulsateActiveGeofence)
        val _existingPulsateActiveGeofence: TableInfo = TableInfo.read(db, "pulsate_active_geofence")
        if (!_infoPulsateActiveGeofence.equals(_existingPulsateActiveGeofence)) {
          return ValidationResult(false, """
              |pulsate_active_geofence(com.obvora.internal.data.room.geofence.models.PulsateActiveGeofenceDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateActiveGeofence + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateActiveGeofence)
        }
        // pulsate_geofence is keyed on guid rather than uid. lat and lng must be TEXT and radius
        // INTEGER for the comparison to pass.
        val _columnsPulsateGeofence: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsPulsateGeofence.put("guid", TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofence.put("lat", TableInfo.Column("lat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofence.put("lng", TableInfo.Column("lng", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofence.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofence.put("radius", TableInfo.Column("radius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofence.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateGeofence: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateGeofence: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateGeofence: TableInfo = TableInfo("pulsate_geofence", _columnsPulsateGeofence,
            _foreignKeysPulsateGeofence, _indicesPulsateGeofence)
        val _existingPulsateGeofence: TableInfo = TableInfo.read(db, "pulsate_geofence")
        if (!_infoPulsateGeofence.equals(_existingPulsateGeofence)) {
          return ValidationResult(false, """
              |pulsate_geofence(com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateGeofence + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateGeofence)
        }
        // Because polygon uid is declared NOT NULL, it is expected as required here. Location
        // history omits NOT NULL and so expects false, even though both columns act as rowid
        // aliases.
        val _columnsPulsatePolygonGeofence: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsPulsatePolygonGeofence.put("polygonJSON", TableInfo.Column("polygonJSON", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsatePolygonGeofence.put("uid", TableInfo.Column("uid", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsatePolygonGeofence: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsatePolygonGeofence: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsatePolygonGeofence: TableInfo = TableInfo("pulsate_polygon_geofence",
            _columnsPulsatePolygonGeofence, _foreignKeysPulsatePolygonGeofence,
            _indicesPulsatePolygonGeofence)
        val _existingPulsatePolygonGeofence: TableInfo = TableInfo.read(db, "pulsate_polygon_geofence")
        if (!_infoPulsatePolygonGeofence.equals(_existingPulsatePolygonGeofence)) {
          return ValidationResult(false, """
              |pulsate_polygon_geofence(com.obvora.internal.data.room.polygon.models.PulsatePolygonGeofenceDBO).
              | Expected:
              |""".trimMargin() + _infoPulsatePolygonGeofence + """
              |
              | Found:
              |""".trimMargin() + _existingPulsatePolygonGeofence)
        }
        // pulsate_last_location expects exactly three columns. Adding a column to the table
        // without adding it to this map would make validation fail.
        val _columnsPulsateLastLocation: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsPulsateLastLocation.put("latitude", TableInfo.Column("latitude", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLastLocation.put("longitude", TableInfo.Column("longitude", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLastLocation.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateLastLocation: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateLastLocation: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateLastLocation: TableInfo = TableInfo("pulsate_last_location",
            _columnsPulsateLastLocation, _foreignKeysPulsateLastLocation,
            _indicesPulsateLastLocation)
        val _existingPulsateLastLocation: TableInfo = TableInfo.read(db, "pulsate_last_location")
        if (!_infoPulsateLastLocation.equals(_existingPulsateLastLocation)) {
          return ValidationResult(false, """
              |pulsate_last_location(com.obvora.internal.data.room.location.models.PulsateLastLocationDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateLastLocation + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateLastLocation)
        }
        // pulsate_location_history expects six columns, two of them nullable.
        val _columnsPulsateLocationHistory: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsPulsateLocationHistory.put("latitude", TableInfo.Column("latitude", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLocationHistory.put("longitude", TableInfo.Column("longitude", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLocationHistory.put("accuracy", TableInfo.Column("accuracy", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLocationHistory.put("timeMillis", TableInfo.Column("timeMillis", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // logDate is expected as nullable, matching the missing NOT NULL in its CREATE statement.
        _columnsPulsateLocationHistory.put("logDate", TableInfo.Column("logDate", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // uid is expected as nullable at key position 1, because its CREATE statement has no NOT
        // NULL clause.
        _columnsPulsateLocationHistory.put("uid", TableInfo.Column("uid", "INTEGER", false, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateLocationHistory: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateLocationHistory: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateLocationHistory: TableInfo = TableInfo("pulsate_location_history",
            _columnsPulsateLocationHistory, _foreignKeysPulsateLocationHistory,
            _indicesPulsateLocationHistory)
        val _existingPulsateLocationHistory: TableInfo = TableInfo.read(db,
            "pulsate_location_history")
        if (!_infoPulsateLocationHistory.equals(_existingPulsateLocationHistory)) {
          return ValidationResult(false, """
              |pulsate_location_history(com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateLocationHistory + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateLocationHistory)
        }
        // pulsate_inbox expects alias at key position 1 and a required inboxJSON.
        val _columnsPulsateInbox: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsPulsateInbox.put("alias", TableInfo.Column("alias", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateInbox.put("inboxJSON", TableInfo.Column("inboxJSON", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateInbox: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateInbox: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateInbox: TableInfo = TableInfo("pulsate_inbox", _columnsPulsateInbox,
            _foreignKeysPulsateInbox, _indicesPulsateInbox)
        val _existingPulsateInbox: TableInfo = TableInfo.read(db, "pulsate_inbox")
        if (!_infoPulsateInbox.equals(_existingPulsateInbox)) {
          return ValidationResult(false, """
              |pulsate_inbox(com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateInbox + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateInbox)
        }
        // pulsate_messages is keyed on guid. alias is an ordinary required column with no index,
        // since the index set stays empty.
        val _columnsPulsateMessages: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsPulsateMessages.put("guid", TableInfo.Column("guid", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateMessages.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateMessages.put("messagesJSON", TableInfo.Column("messagesJSON", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateMessages: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateMessages: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateMessages: TableInfo = TableInfo("pulsate_messages", _columnsPulsateMessages,
            _foreignKeysPulsateMessages, _indicesPulsateMessages)
        val _existingPulsateMessages: TableInfo = TableInfo.read(db, "pulsate_messages")
        if (!_infoPulsateMessages.equals(_existingPulsateMessages)) {
          return ValidationResult(false, """
              |pulsate_messages(com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateMessages + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateMessages)
        }
        // pulsate_logs and pulsate_job_logs expect identical column descriptions but are checked
        // in separate blocks, so changing one entity's columns means editing only that entity's
        // block.
        val _columnsPulsateLogs: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsPulsateLogs.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLogs.put("message", TableInfo.Column("message", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLogs.put("time", TableInfo.Column("time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLogs.put("logDate", TableInfo.Column("logDate", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLogs.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateLogs: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateLogs: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateLogs: TableInfo = TableInfo("pulsate_logs", _columnsPulsateLogs,
            _foreignKeysPulsateLogs, _indicesPulsateLogs)
        val _existingPulsateLogs: TableInfo = TableInfo.read(db, "pulsate_logs")
        if (!_infoPulsateLogs.equals(_existingPulsateLogs)) {
          return ValidationResult(false, """
              |pulsate_logs(com.obvora.internal.data.room.logs.models.PulsateLogDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateLogs + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateLogs)
        }
        // pulsate_geofence_logs expects ten NOT NULL columns, with logUuid as the only key column.
        // geofenceTriggeringLat and geofenceTriggeringLng must be REAL, and geofenceEvent INTEGER.
        val _columnsPulsateGeofenceLogs: HashMap<String, TableInfo.Column> = HashMap(10)
        _columnsPulsateGeofenceLogs.put("geofenceGuid", TableInfo.Column("geofenceGuid", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceName", TableInfo.Column("geofenceName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceEvent", TableInfo.Column("geofenceEvent",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceEventTime", TableInfo.Column("geofenceEventTime",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceTriggeringLat",
            TableInfo.Column("geofenceTriggeringLat", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceTriggeringLng",
            TableInfo.Column("geofenceTriggeringLng", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceEventStatus", TableInfo.Column("geofenceEventStatus",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceEventStatusMessage",
            TableInfo.Column("geofenceEventStatusMessage", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceEventDetails",
            TableInfo.Column("geofenceEventDetails", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("logUuid", TableInfo.Column("logUuid", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateGeofenceLogs: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateGeofenceLogs: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateGeofenceLogs: TableInfo = TableInfo("pulsate_geofence_logs",
            _columnsPulsateGeofenceLogs, _foreignKeysPulsateGeofenceLogs,
            _indicesPulsateGeofenceLogs)
        val _existingPulsateGeofenceLogs: TableInfo = TableInfo.read(db, "pulsate_geofence_logs")
        if (!_infoPulsateGeofenceLogs.equals(_existingPulsateGeofenceLogs)) {
          return ValidationResult(false, """
              |pulsate_geofence_logs(com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateGeofenceLogs + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateGeofenceLogs)
        }
        // pulsate_beacon_logs expects nine NOT NULL columns. beaconEvent is TEXT here, unlike
        // geofenceEvent, and beaconEventTime is INTEGER.
        val _columnsPulsateBeaconLogs: HashMap<String, TableInfo.Column> = HashMap(9)
        _columnsPulsateBeaconLogs.put("beaconUuid", TableInfo.Column("beaconUuid", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconMajor", TableInfo.Column("beaconMajor", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconMinor", TableInfo.Column("beaconMinor", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconEvent", TableInfo.Column("beaconEvent", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconEventTime", TableInfo.Column("beaconEventTime",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconEventStatus",
            TableInfo.Column("beaconEventStatus", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconEventStatusMessage",
            TableInfo.Column("beaconEventStatusMessage", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconEventDetails",
            TableInfo.Column("beaconEventDetails", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("logUuid", TableInfo.Column("logUuid", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateBeaconLogs: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateBeaconLogs: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateBeaconLogs: TableInfo = TableInfo("pulsate_beacon_logs",
            _columnsPulsateBeaconLogs, _foreignKeysPulsateBeaconLogs, _indicesPulsateBeaconLogs)
        val _existingPulsateBeaconLogs: TableInfo = TableInfo.read(db, "pulsate_beacon_logs")
        if (!_infoPulsateBeaconLogs.equals(_existingPulsateBeaconLogs)) {
          return ValidationResult(false, """
              |pulsate_beacon_logs(com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateBeaconLogs + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateBeaconLogs)
        }
        // pulsate_job_logs repeats the pulsate_logs layout, with a nullable logDate and a nullable
        // uid at key position 1.
        val _columnsPulsateJobLogs: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsPulsateJobLogs.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateJobLogs.put("message", TableInfo.Column("message", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateJobLogs.put("time", TableInfo.Column("time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateJobLogs.put("logDate", TableInfo.Column("logDate", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateJobLogs.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateJobLogs: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateJobLogs: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateJobLogs: TableInfo = TableInfo("pulsate_job_logs", _columnsPulsateJobLogs,
            _foreignKeysPulsateJobLogs, _indicesPulsateJobLogs)
        val _existingPulsateJobLogs: TableInfo = TableInfo.read(db, "pulsate_job_logs")
        if (!_infoPulsateJobLogs.equals(_existingPulsateJobLogs)) {
          return ValidationResult(false, """
              |pulsate_job_logs(com.obvora.internal.data.room.logs.models.PulsateJobLogDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateJobLogs + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateJobLogs)
        }
        // pulsate_blacklist has a single expected column, which is also its whole primary key.
        val _columnsPulsateBlacklist: HashMap<String, TableInfo.Column> = HashMap(1)
        _columnsPulsateBlacklist.put("apiAccessToken", TableInfo.Column("apiAccessToken", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateBlacklist: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateBlacklist: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateBlacklist: TableInfo = TableInfo("pulsate_blacklist",
            _columnsPulsateBlacklist, _foreignKeysPulsateBlacklist, _indicesPulsateBlacklist)
        val _existingPulsateBlacklist: TableInfo = TableInfo.read(db, "pulsate_blacklist")
        if (!_infoPulsateBlacklist.equals(_existingPulsateBlacklist)) {
          return ValidationResult(false, """
              |pulsate_blacklist(com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateBlacklist + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateBlacklist)
        }
        // pulsate_settings expects 17 columns, matching the size hint, with uid at key position 1
        // and every column required.
        val _columnsPulsateSettings: HashMap<String, TableInfo.Column> = HashMap(17)
        _columnsPulsateSettings.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("guid", TableInfo.Column("guid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("fcmToken", TableInfo.Column("fcmToken", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("appId", TableInfo.Column("appId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("apiKey", TableInfo.Column("apiKey", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("sessionStart", TableInfo.Column("sessionStart", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("lastSessionStartMillis", TableInfo.Column("lastSessionStartMillis",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("inAppDuration", TableInfo.Column("inAppDuration", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isNewThreadBtnEnabled",
            TableInfo.Column("isNewThreadBtnEnabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("useInitialsForUserAvatar",
            TableInfo.Column("useInitialsForUserAvatar", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isInboxRightBtnEnabled",
            TableInfo.Column("isInboxRightBtnEnabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isForegroundServiceEnabled",
            TableInfo.Column("isForegroundServiceEnabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // shouldVacuumDB is the only settings column with an expected default. The text true is
        // compared with the default the file reports, so it must match the DEFAULT clause in
        // createAllTables, or a migrated file would be reported as invalid.
        _columnsPulsateSettings.put("shouldVacuumDB", TableInfo.Column("shouldVacuumDB",
            "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isMicrofencingEnabled",
            TableInfo.Column("isMicrofencingEnabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("serverUrl", TableInfo.Column("serverUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isFirstLocationPermissionAsk",
            TableInfo.Column("isFirstLocationPermissionAsk", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isTestMode", TableInfo.Column("isTestMode", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateSettings: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateSettings: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateSettings: TableInfo = TableInfo("pulsate_settings", _columnsPulsateSettings,
            _foreignKeysPulsateSettings, _indicesPulsateSettings)
        val _existingPulsateSettings: TableInfo = TableInfo.read(db, "pulsate_settings")
        if (!_infoPulsateSettings.equals(_existingPulsateSettings)) {
          return ValidationResult(false, """
              |pulsate_settings(com.obvora.internal.data.room.settings.models.PulsateSettingsDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateSettings + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateSettings)
        }
        // pulsate_feature_flags expects three required columns keyed by uid.
        val _columnsPulsateFeatureFlags: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsPulsateFeatureFlags.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateFeatureFlags.put("updateBadgesRealTime",
            TableInfo.Column("updateBadgesRealTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Expects the same default text as the settings column of the same name. The two entries
        // are checked independently.
        _columnsPulsateFeatureFlags.put("shouldVacuumDB", TableInfo.Column("shouldVacuumDB",
            "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateFeatureFlags: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateFeatureFlags: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateFeatureFlags: TableInfo = TableInfo("pulsate_feature_flags",
            _columnsPulsateFeatureFlags, _foreignKeysPulsateFeatureFlags,
            _indicesPulsateFeatureFlags)
        val _existingPulsateFeatureFlags: TableInfo = TableInfo.read(db, "pulsate_feature_flags")
        if (!_infoPulsateFeatureFlags.equals(_existingPulsateFeatureFlags)) {
          return ValidationResult(false, """
              |pulsate_feature_flags(com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateFeatureFlags + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateFeatureFlags)
        }
        // pulsate_current_user expects a required uid at key position 1 and a required alias.
        val _columnsPulsateCurrentUser: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsPulsateCurrentUser.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateCurrentUser.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateCurrentUser: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateCurrentUser: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateCurrentUser: TableInfo = TableInfo("pulsate_current_user",
            _columnsPulsateCurrentUser, _foreignKeysPulsateCurrentUser,
            _indicesPulsateCurrentUser)
        val _existingPulsateCurrentUser: TableInfo = TableInfo.read(db, "pulsate_current_user")
        if (!_infoPulsateCurrentUser.equals(_existingPulsateCurrentUser)) {
          return ValidationResult(false, """
              |pulsate_current_user(com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateCurrentUser + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateCurrentUser)
        }
        // pulsate_user_action expects uid as nullable at key position 1, because its CREATE
        // statement omits NOT NULL. The other four columns are required.
        val _columnsPulsateUserAction: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsPulsateUserAction.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserAction.put("guid", TableInfo.Column("guid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserAction.put("action", TableInfo.Column("action", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserAction.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserAction.put("occurredAtList", TableInfo.Column("occurredAtList", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateUserAction: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateUserAction: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateUserAction: TableInfo = TableInfo("pulsate_user_action",
            _columnsPulsateUserAction, _foreignKeysPulsateUserAction, _indicesPulsateUserAction)
        val _existingPulsateUserAction: TableInfo = TableInfo.read(db, "pulsate_user_action")
        if (!_infoPulsateUserAction.equals(_existingPulsateUserAction)) {
          return ValidationResult(false, """
              |pulsate_user_action(com.obvora.internal.data.room.user.models.PulsateUserActionDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateUserAction + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateUserAction)
        }
        // pulsate_user_data expects 16 NOT NULL columns keyed by alias.
        val _columnsPulsateUserData: HashMap<String, TableInfo.Column> = HashMap(16)
        _columnsPulsateUserData.put("alias", TableInfo.Column("alias", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("firstName", TableInfo.Column("firstName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("lastName", TableInfo.Column("lastName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("email", TableInfo.Column("email", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("avatar", TableInfo.Column("avatar", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("gender", TableInfo.Column("gender", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("age", TableInfo.Column("age", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("privacy", TableInfo.Column("privacy", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isAuthorized", TableInfo.Column("isAuthorized", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isLocationEnabled",
            TableInfo.Column("isLocationEnabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isGeofenceEnabled",
            TableInfo.Column("isGeofenceEnabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isBeaconEnabled", TableInfo.Column("isBeaconEnabled",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("sendLocationWithBeacons",
            TableInfo.Column("sendLocationWithBeacons", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isInAppEnabled", TableInfo.Column("isInAppEnabled",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isPushEnabled", TableInfo.Column("isPushEnabled", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateUserData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateUserData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateUserData: TableInfo = TableInfo("pulsate_user_data", _columnsPulsateUserData,
            _foreignKeysPulsateUserData, _indicesPulsateUserData)
        val _existingPulsateUserData: TableInfo = TableInfo.read(db, "pulsate_user_data")
        if (!_infoPulsateUserData.equals(_existingPulsateUserData)) {
          return ValidationResult(false, """
              |pulsate_user_data(com.obvora.internal.data.room.user.models.PulsateUserDataDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateUserData + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateUserData)
        }
        // pulsate_user_update is keyed on the TEXT column key, and occuredAt must be INTEGER.
        val _columnsPulsateUserUpdate: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsPulsateUserUpdate.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserUpdate.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserUpdate.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserUpdate.put("valueType", TableInfo.Column("valueType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserUpdate.put("occuredAt", TableInfo.Column("occuredAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateUserUpdate: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateUserUpdate: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateUserUpdate: TableInfo = TableInfo("pulsate_user_update",
            _columnsPulsateUserUpdate, _foreignKeysPulsateUserUpdate, _indicesPulsateUserUpdate)
        val _existingPulsateUserUpdate: TableInfo = TableInfo.read(db, "pulsate_user_update")
        if (!_infoPulsateUserUpdate.equals(_existingPulsateUserUpdate)) {
          return ValidationResult(false, """
              |pulsate_user_update(com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateUserUpdate + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateUserUpdate)
        }
        // pulsate_screen_record expects a nullable uid key, a REAL timeSpent, and INTEGER startAt
        // and endAt.
        val _columnsPulsateScreenRecord: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsPulsateScreenRecord.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateScreenRecord.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateScreenRecord.put("startAt", TableInfo.Column("startAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateScreenRecord.put("endAt", TableInfo.Column("endAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateScreenRecord.put("timeSpent", TableInfo.Column("timeSpent", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateScreenRecord: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateScreenRecord: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateScreenRecord: TableInfo = TableInfo("pulsate_screen_record",
            _columnsPulsateScreenRecord, _foreignKeysPulsateScreenRecord,
            _indicesPulsateScreenRecord)
        val _existingPulsateScreenRecord: TableInfo = TableInfo.read(db, "pulsate_screen_record")
        if (!_infoPulsateScreenRecord.equals(_existingPulsateScreenRecord)) {
          return ValidationResult(false, """
              |pulsate_screen_record(com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateScreenRecord + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateScreenRecord)
        }
        // pulsate_new_relic is the last table checked. Its uid is nullable like the other keys
        // whose CREATE statement omits NOT NULL.
        val _columnsPulsateNewRelic: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsPulsateNewRelic.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateNewRelic.put("timeMilis", TableInfo.Column("timeMilis", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateNewRelic.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateNewRelic.put("newRelicLog", TableInfo.Column("newRelicLog", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateNewRelic.put("newRelicLogType", TableInfo.Column("newRelicLogType", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateNewRelic: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPulsateNewRelic: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPulsateNewRelic: TableInfo = TableInfo("pulsate_new_relic", _columnsPulsateNewRelic,
            _foreignKeysPulsateNewRelic, _indicesPulsateNewRelic)
        val _existingPulsateNewRelic: TableInfo = TableInfo.read(db, "pulsate_new_relic")
        if (!_infoPulsateNewRelic.equals(_existingPulsateNewRelic)) {
          return ValidationResult(false, """
              |pulsate_new_relic(com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO).
              | Expected:
              |""".trimMargin() + _infoPulsateNewRelic + """
              |
              | Found:
              |""".trimMargin() + _existingPulsateNewRelic)
        }
        // Reached only when all 22 tables matched. No message is given, because a valid result
        // needs none.
        return ValidationResult(true, null)
      }
    }, "df40042b021a88d2727ff6202ef64068", "5696fb01fa1bbdc6ebfcd1055a27e097")
    // Builds the platform open-helper configuration from the database configuration's context and
    // name, and attaches the RoomOpenHelper as its callback; that callback is how the delegate
    // above gets invoked. A null name gives an in-memory database rather than a file.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory comes from the builder configuration, so the kind of helper used is chosen there
    // and not in this class.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The tracker watches the same 22 tables created above, so observers of any of them are told
   * when a write changes it. A table left out of this list could still be queried, but observing
   * it would not work.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    // Stays empty because there are no FTS tables whose shadow tables need mapping.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    // Stays empty because the schema defines no views, so no view-to-table mapping is needed.
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "pulsate_active_beacon",
        "pulsate_beacon", "pulsate_active_geofence", "pulsate_geofence",
        "pulsate_polygon_geofence", "pulsate_last_location", "pulsate_location_history",
        "pulsate_inbox", "pulsate_messages", "pulsate_logs", "pulsate_geofence_logs",
        "pulsate_beacon_logs", "pulsate_job_logs", "pulsate_blacklist", "pulsate_settings",
        "pulsate_feature_flags", "pulsate_current_user", "pulsate_user_action",
        "pulsate_user_data", "pulsate_user_update", "pulsate_screen_record", "pulsate_new_relic")
  }

  /**
   * Deletes every row from all 22 tables but keeps the tables and the identity row, then shrinks
   * the file.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, because the work below blocks on disk I/O.
    super.assertNotMainThread()
    // Getting the writable database opens the file if it is not open yet, which can run the create
    // or migration path first.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All deletes share one transaction, so either every table is emptied or, if one statement
      // throws, none is.
      super.beginTransaction()
      // Order does not matter here because no table declares foreign keys. DELETE keeps
      // AUTOINCREMENT counters, so ids keep rising after a clear.
      _db.execSQL("DELETE FROM `pulsate_active_beacon`")
      _db.execSQL("DELETE FROM `pulsate_beacon`")
      _db.execSQL("DELETE FROM `pulsate_active_geofence`")
      _db.execSQL("DELETE FROM `pulsate_geofence`")
      _db.execSQL("DELETE FROM `pulsate_polygon_geofence`")
      _db.execSQL("DELETE FROM `pulsate_last_location`")
      _db.execSQL("DELETE FROM `pulsate_location_history`")
      _db.execSQL("DELETE FROM `pulsate_inbox`")
      _db.execSQL("DELETE FROM `pulsate_messages`")
      _db.execSQL("DELETE FROM `pulsate_logs`")
      _db.execSQL("DELETE FROM `pulsate_geofence_logs`")
      _db.execSQL("DELETE FROM `pulsate_beacon_logs`")
      _db.execSQL("DELETE FROM `pulsate_job_logs`")
      _db.execSQL("DELETE FROM `pulsate_blacklist`")
      _db.execSQL("DELETE FROM `pulsate_settings`")
      _db.execSQL("DELETE FROM `pulsate_feature_flags`")
      _db.execSQL("DELETE FROM `pulsate_current_user`")
      _db.execSQL("DELETE FROM `pulsate_user_action`")
      _db.execSQL("DELETE FROM `pulsate_user_data`")
      _db.execSQL("DELETE FROM `pulsate_user_update`")
      _db.execSQL("DELETE FROM `pulsate_screen_record`")
      _db.execSQL("DELETE FROM `pulsate_new_relic`")
      // Marks the transaction for commit. If any DELETE threw, this line is skipped and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful()
    } finally {
      // Runs whether or not the deletes succeeded. If clearAllTables was called inside an outer
      // transaction, this only ends the nested level, and the rows stay until the outer
      // transaction commits.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open; in that case the file is not shrunk.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the space freed by the deletes is returned to the file system.
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Lists the automatic migrations, each covering one version step from 8 up to 14. Room chains
   * them as needed: a file at version 10 runs 10 to 11, 11 to 12, 12 to 13 and 13 to 14, four
   * steps in order, before onValidateSchema checks the result. The spec map is not read, because
   * none of these steps needs a spec.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // Builds a fresh list on each call. A later schema version needs its own step appended here,
    // as well as a matching version number in the delegate.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(PulsateAppDatabase_AutoMigration_8_9_Impl())
    _autoMigrations.add(PulsateAppDatabase_AutoMigration_9_10_Impl())
    _autoMigrations.add(PulsateAppDatabase_AutoMigration_10_11_Impl())
    _autoMigrations.add(PulsateAppDatabase_AutoMigration_11_12_Impl())
    _autoMigrations.add(PulsateAppDatabase_AutoMigration_12_13_Impl())
    // The last step ends at 14, the version given to the delegate. A gap anywhere in the chain
    // would leave files at the older versions with no automatic path.
    _autoMigrations.add(PulsateAppDatabase_AutoMigration_13_14_Impl())
    return _autoMigrations
  }

  /**
   * Returns an empty set, so the builder does not have to supply any AutoMigrationSpec instance.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecs: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecs
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs. The base class uses
   * the map at initialization to check that any such converter was given to the builder.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // All 14 DAOs are listed, one entry per lazy field above. A DAO added to this class needs an
    // entry here as well so its converters are checked.
    _typeConvertersMap.put(PulsateInboxDao::class.java, PulsateInboxDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateBeaconDao::class.java,
        PulsateBeaconDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateGeofenceDao::class.java,
        PulsateGeofenceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsatePolygonDao::class.java,
        PulsatePolygonDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateLocationDao::class.java,
        PulsateLocationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateSettingsDao::class.java,
        PulsateSettingsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateUserDao::class.java, PulsateUserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateLogsDao::class.java, PulsateLogsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateGeofenceLogsDao::class.java,
        PulsateGeofenceLogsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateBeaconLogsDao::class.java,
        PulsateBeaconLogsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateJobLogsDao::class.java,
        PulsateJobLogsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateAnalyticsDao::class.java,
        PulsateAnalyticsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateNewRelicDao::class.java,
        PulsateNewRelicDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateFeedDao::class.java, PulsateFeedDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Each accessor returns the lazy field's value, building the DAO on the first call and returning
   * the same instance on every later call.
   */
  public override fun pulsateInboxDao(): PulsateInboxDao = _pulsateInboxDao.value

  public override fun pulsateBeaconDao(): PulsateBeaconDao = _pulsateBeaconDao.value

  public override fun pulsateGeofenceDao(): PulsateGeofenceDao = _pulsateGeofenceDao.value

  public override fun pulsatePolygonDao(): PulsatePolygonDao = _pulsatePolygonDao.value

  public override fun pulsateLocationDao(): PulsateLocationDao = _pulsateLocationDao.value

  public override fun pulsateSettingsDao(): PulsateSettingsDao = _pulsateSettingsDao.value

  public override fun pulsateUserDao(): PulsateUserDao = _pulsateUserDao.value

  public override fun pulsateLogsDao(): PulsateLogsDao = _pulsateLogsDao.value

  public override fun pulsateGeofenceLogsDao(): PulsateGeofenceLogsDao =
      _pulsateGeofenceLogsDao.value

  public override fun pulsateBeaconLogsDao(): PulsateBeaconLogsDao = _pulsateBeaconLogsDao.value

  public override fun pulsateJobLogsDao(): PulsateJobLogsDao = _pulsateJobLogsDao.value

  public override fun pulsateAnalyticsDao(): PulsateAnalyticsDao = _pulsateAnalyticsDao.value

  public override fun pulsateNewRelicDao(): PulsateNewRelicDao = _pulsateNewRelicDao.value

  /**
   * Last accessor. Like the others, repeated calls return the same DAO object for this database
   * instance.
   */
  public override fun pulsateFeedDao(): PulsateFeedDao = _pulsateFeedDao.value
}
