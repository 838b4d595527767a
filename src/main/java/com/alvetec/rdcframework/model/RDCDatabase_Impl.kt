/*
 * Implements the Room database for the deposit model: it creates, opens and checks four SQLite
 * tables and hands out one shared instance of each DAO. createOpenHelper wires a RoomOpenHelper
 * delegate that creates the tables on a fresh database, switches on foreign keys at every open,
 * and compares the live schema with the expected layout after creation or migration. Cascading
 * foreign keys link Deposit to DepositItem and DepositHistory, and DepositItem to DepositImage.
 * Deleting a Deposit row therefore removes its items, their images and its history. Each DAO
 * getter builds its DAO lazily around this database object and reuses it afterwards.
 */
package com.alvetec.rdcframework.model

import androidx.room.migration.AutoMigrationSpec
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import deposit.db.DepositDao
import deposit.DepositDao_Impl
import deposit.DepositHistoryDao
import deposit.DepositHistoryDao_Impl
import deposit.DepositItemDao
import deposit.DepositItemDao_Impl
import java.util.Arrays
import java.util.Collections

/**
 * Subclass of RDCDatabase that supplies the open helper, the invalidation tracker, the table
 * clearing and the DAO instances.
 */
class RDCDatabase_Impl : RDCDatabase() {
    @Volatile
    @JvmField
    var depositDao: DepositDao_Impl? = null

    /**
     * Cached item DAO, filled lazily by getDepositItemDao under the same double-checked locking as
     * the other two fields.
     */
    @Volatile
    @JvmField
    var depositItemDao: DepositItemDao_Impl? = null

    /**
     * Cached history DAO, filled lazily by getDepositHistoryDao.
     */
    @Volatile
    @JvmField
    var depositHistoryDao: DepositHistoryDao_Impl? = null

    /**
     * Builds the delegate that owns schema creation, opening and validation, then asks the
     * configured factory for the actual SQLite helper.
     */
    public override fun createOpenHelper(configuration: DatabaseConfiguration): androidx.sqlite.db.SupportSQLiteOpenHelper {
        // The delegate is given schema version 20200826; the two hash strings passed after it are
        // what RoomOpenHelper compares against the hash stored in room_master_table to decide
        // whether the file matches this schema.
        val _openCallback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(20200826) {
            override fun createAllTables(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                // Deposit is keyed by member alone, so each member holds at most one current
                // Deposit row; depositId is a plain NOT NULL column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Deposit` (`member` TEXT NOT NULL, `depositId` INTEGER NOT NULL, `memo` TEXT, `notes` TEXT, PRIMARY KEY(`member`))")
                // DepositItem is keyed by (member, itemId), and its member must exist in Deposit;
                // ON DELETE CASCADE removes a member's items when the Deposit row goes.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DepositItem` (`member` TEXT NOT NULL, `itemId` INTEGER NOT NULL, `amount` REAL NOT NULL, `amountCAR` REAL NOT NULL, `frontHash` TEXT, `backHash` TEXT, `widthFront` INTEGER NOT NULL, `heightFront` INTEGER NOT NULL, `widthBack` INTEGER NOT NULL, `heightBack` INTEGER NOT NULL, `resultsFront` TEXT, `resultsBack` TEXT, PRIMARY KEY(`member`, `itemId`), FOREIGN KEY(`member`) REFERENCES `Deposit`(`member`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // DepositImage shares the exact composite key of DepositItem and references it, so
                // it holds at most one image row per item and is removed together with that item.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DepositImage` (`member` TEXT NOT NULL, `itemId` INTEGER NOT NULL, `imageFront` BLOB, `imageFrontColor` BLOB, `imageBack` BLOB, `imageBackColor` BLOB, PRIMARY KEY(`member`, `itemId`), FOREIGN KEY(`member`, `itemId`) REFERENCES `DepositItem`(`member`, `itemId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // DepositHistory is keyed by (member, depositId), so one member can keep many past
                // deposits, all removed when the member's Deposit row is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DepositHistory` (`member` TEXT NOT NULL, `depositId` INTEGER NOT NULL, `depositStatus` TEXT, `accountNumber` TEXT, `releaseTimestamp` TEXT, `adminReleaseTimestamp` TEXT, `items` INTEGER NOT NULL, `amount` REAL NOT NULL, `memo` TEXT, `notes` TEXT, PRIMARY KEY(`member`, `depositId`), FOREIGN KEY(`member`) REFERENCES `Deposit`(`member`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Bookkeeping table in which the schema identity hash is stored.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, overwriting any
                // earlier hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '948e3e8ada8b360f83b947cd07151a46')")
            }

            // Runs on a destructive migration: drops the four tables, then tells every registered
            // callback so it can react.
            override fun dropAllTables(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `Deposit`")
                db.execSQL("DROP TABLE IF EXISTS `DepositItem`")
                db.execSQL("DROP TABLE IF EXISTS `DepositImage`")
                db.execSQL("DROP TABLE IF EXISTS `DepositHistory`")
                if (mCallbacks != null) {
                    for (i in mCallbacks!!.indices) {
                        mCallbacks!![i].onDestructiveMigration(db)
                    }
                }
            }

            // Runs after createAllTables on a brand-new file and forwards the event to each
            // registered callback.
            public override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (i in mCallbacks!!.indices) {
                        mCallbacks!![i].onCreate(db)
                    }
                }
            }

            // Runs at every open; mDatabase must be set first so later base-class calls reach this
            // connection.
            public override fun onOpen(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                mDatabase = db
                // SQLite keeps foreign keys off per connection unless enabled, so without this the
                // cascades declared above would never fire.
                db.execSQL("PRAGMA foreign_keys = ON")
                // Sets up change tracking on this connection before any callback can run queries.
                internalInitInvalidationTracker(db)
                if (mCallbacks != null) {
                    for (i in mCallbacks!!.indices) {
                        mCallbacks!![i].onOpen(db)
                    }
                }
            }

            // Removes FTS sync triggers before migrations run.
            public override fun onPreMigrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            public override fun onPostMigrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {}
            // Describes each table as Room expects it, reads the real table with TableInfo.read,
            // and returns failure at the first table that differs, so later tables are not checked
            // then.
            public override fun onValidateSchema(db: androidx.sqlite.db.SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Column arguments are name, type, NOT NULL flag, position in the primary key (0
                // means not in the key), default value and origin.
                val _columnsDeposit = HashMap<String, androidx.room.util.TableInfo.Column>(4)
                // member is position 1 of a one-column primary key and is NOT NULL, matching the
                // CREATE statement.
                _columnsDeposit["member"] = androidx.room.util.TableInfo.Column("member", "TEXT", true, 1, null, 1)
                _columnsDeposit["depositId"] = androidx.room.util.TableInfo.Column("depositId", "INTEGER", true, 0, null, 1)
                _columnsDeposit["memo"] = androidx.room.util.TableInfo.Column("memo", "TEXT", false, 0, null, 1)
                _columnsDeposit["notes"] = androidx.room.util.TableInfo.Column("notes", "TEXT", false, 0, null, 1)
                val _foreignKeysDeposit = HashSet<androidx.room.util.TableInfo.ForeignKey>(0)
                val _indicesDeposit = HashSet<Nothing>(0)
                val _infoDeposit = androidx.room.util.TableInfo("Deposit", _columnsDeposit, _foreignKeysDeposit, _indicesDeposit)
                val _existingDeposit = androidx.room.util.TableInfo.read(db, "Deposit")
                // Equality covers columns, foreign keys and indices; any difference, such as a
                // missing column, fails validation.
                if (!_infoDeposit.equals(_existingDeposit)) {
                    // The message shows the expected and found layouts side by side to make a
                    // mismatch easy to read.
                    return RoomOpenHelper.ValidationResult(false, "Deposit(com.alvetec.rdcframework.model.DepositBase).\n"
                            + " Expected:\n" + _infoDeposit + "\n"
                            + " Found:\n" + _existingDeposit)
                }
                val _columnsDepositItem = HashMap<String, androidx.room.util.TableInfo.Column>(12)
                _columnsDepositItem["member"] = androidx.room.util.TableInfo.Column("member", "TEXT", true, 1, null, 1)
                // itemId is position 2, giving the key (member, itemId) in that order; swapping
                // the positions would fail against the created table.
                _columnsDepositItem["itemId"] = androidx.room.util.TableInfo.Column("itemId", "INTEGER", true, 2, null, 1)
                _columnsDepositItem["amount"] = androidx.room.util.TableInfo.Column("amount", "REAL", true, 0, null, 1)
                _columnsDepositItem["amountCAR"] = androidx.room.util.TableInfo.Column("amountCAR", "REAL", true, 0, null, 1)
                _columnsDepositItem["frontHash"] = androidx.room.util.TableInfo.Column("frontHash", "TEXT", false, 0, null, 1)
                _columnsDepositItem["backHash"] = androidx.room.util.TableInfo.Column("backHash", "TEXT", false, 0, null, 1)
                _columnsDepositItem["widthFront"] = androidx.room.util.TableInfo.Column("widthFront", "INTEGER", true, 0, null, 1)
                _columnsDepositItem["heightFront"] = androidx.room.util.TableInfo.Column("heightFront", "INTEGER", true, 0, null, 1)
                _columnsDepositItem["widthBack"] = androidx.room.util.TableInfo.Column("widthBack", "INTEGER", true, 0, null, 1)
                _columnsDepositItem["heightBack"] = androidx.room.util.TableInfo.Column("heightBack", "INTEGER", true, 0, null, 1)
                _columnsDepositItem["resultsFront"] = androidx.room.util.TableInfo.Column("resultsFront", "TEXT", false, 0, null, 1)
                _columnsDepositItem["resultsBack"] = androidx.room.util.TableInfo.Column("resultsBack", "TEXT", false, 0, null, 1)
                val _foreignKeysDepositItem = HashSet<androidx.room.util.TableInfo.ForeignKey>(1)
                // Arguments are referenced table, ON DELETE action, ON UPDATE action, local
                // columns and referenced columns.
                _foreignKeysDepositItem.add(androidx.room.util.TableInfo.ForeignKey("Deposit", "CASCADE", "NO ACTION", Arrays.asList("member"), Arrays.asList("member")))
                val _indicesDepositItem = HashSet<Nothing>(0)
                val _infoDepositItem = androidx.room.util.TableInfo("DepositItem", _columnsDepositItem, _foreignKeysDepositItem, _indicesDepositItem)
                val _existingDepositItem = androidx.room.util.TableInfo.read(db, "DepositItem")
                if (!_infoDepositItem.equals(_existingDepositItem)) {
                    return RoomOpenHelper.ValidationResult(false, "DepositItem(com.alvetec.rdcframework.model.DepositItem).\n"
                            + " Expected:\n" + _infoDepositItem + "\n"
                            + " Found:\n" + _existingDepositItem)
                }
                val _columnsDepositImage = HashMap<String, androidx.room.util.TableInfo.Column>(6)
                _columnsDepositImage["member"] = androidx.room.util.TableInfo.Column("member", "TEXT", true, 1, null, 1)
                _columnsDepositImage["itemId"] = androidx.room.util.TableInfo.Column("itemId", "INTEGER", true, 2, null, 1)
                _columnsDepositImage["imageFront"] = androidx.room.util.TableInfo.Column("imageFront", "BLOB", false, 0, null, 1)
                _columnsDepositImage["imageFrontColor"] = androidx.room.util.TableInfo.Column("imageFrontColor", "BLOB", false, 0, null, 1)
                _columnsDepositImage["imageBack"] = androidx.room.util.TableInfo.Column("imageBack", "BLOB", false, 0, null, 1)
                _columnsDepositImage["imageBackColor"] = androidx.room.util.TableInfo.Column("imageBackColor", "BLOB", false, 0, null, 1)
                val _foreignKeysDepositImage = HashSet<androidx.room.util.TableInfo.ForeignKey>(1)
                // Composite reference: both member and itemId must match one DepositItem row.
                _foreignKeysDepositImage.add(androidx.room.util.TableInfo.ForeignKey("DepositItem", "CASCADE", "NO ACTION", Arrays.asList("member", "itemId"), Arrays.asList("member", "itemId")))
                val _indicesDepositImage = HashSet<Nothing>(0)
                val _infoDepositImage = androidx.room.util.TableInfo("DepositImage", _columnsDepositImage, _foreignKeysDepositImage, _indicesDepositImage)
                val _existingDepositImage = androidx.room.util.TableInfo.read(db, "DepositImage")
                if (!_infoDepositImage.equals(_existingDepositImage)) {
                    return RoomOpenHelper.ValidationResult(false, "DepositImage(com.alvetec.rdcframework.model.DepositImage).\n"
                            + " Expected:\n" + _infoDepositImage + "\n"
                            + " Found:\n" + _existingDepositImage)
                }
                // Ten expected columns, checked the same way as the tables before.
                val _columnsDepositHistory = HashMap<String, androidx.room.util.TableInfo.Column>(10)
                _columnsDepositHistory["member"] = androidx.room.util.TableInfo.Column("member", "TEXT", true, 1, null, 1)
                _columnsDepositHistory["depositId"] = androidx.room.util.TableInfo.Column("depositId", "INTEGER", true, 2, null, 1)
                _columnsDepositHistory["depositStatus"] = androidx.room.util.TableInfo.Column("depositStatus", "TEXT", false, 0, null, 1)
                _columnsDepositHistory["accountNumber"] = androidx.room.util.TableInfo.Column("accountNumber", "TEXT", false, 0, null, 1)
                _columnsDepositHistory["releaseTimestamp"] = androidx.room.util.TableInfo.Column("releaseTimestamp", "TEXT", false, 0, null, 1)
                _columnsDepositHistory["adminReleaseTimestamp"] = androidx.room.util.TableInfo.Column("adminReleaseTimestamp", "TEXT", false, 0, null, 1)
                _columnsDepositHistory["items"] = androidx.room.util.TableInfo.Column("items", "INTEGER", true, 0, null, 1)
                _columnsDepositHistory["amount"] = androidx.room.util.TableInfo.Column("amount", "REAL", true, 0, null, 1)
                _columnsDepositHistory["memo"] = androidx.room.util.TableInfo.Column("memo", "TEXT", false, 0, null, 1)
                _columnsDepositHistory["notes"] = androidx.room.util.TableInfo.Column("notes", "TEXT", false, 0, null, 1)
                val _foreignKeysDepositHistory = HashSet<androidx.room.util.TableInfo.ForeignKey>(1)
                // Same cascade from Deposit by member as DepositItem uses.
                _foreignKeysDepositHistory.add(androidx.room.util.TableInfo.ForeignKey("Deposit", "CASCADE", "NO ACTION", Arrays.asList("member"), Arrays.asList("member")))
                val _indicesDepositHistory = HashSet<Nothing>(0)
                val _infoDepositHistory = androidx.room.util.TableInfo("DepositHistory", _columnsDepositHistory, _foreignKeysDepositHistory, _indicesDepositHistory)
                val _existingDepositHistory = androidx.room.util.TableInfo.read(db, "DepositHistory")
                if (!_infoDepositHistory.equals(_existingDepositHistory)) {
                    return RoomOpenHelper.ValidationResult(false, "DepositHistory(com.alvetec.rdcframework.model.DepositHistory).\n"
                            + " Expected:\n" + _infoDepositHistory + "\n"
                            + " Found:\n" + _existingDepositHistory)
                }
                // Reached only when all four tables match.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "948e3e8ada8b360f83b947cd07151a46", "e2a528949de50d90d81d64d01ab3f5e2")
        // Wraps the Room callback in a SQLite configuration for this context and file name, with
        // both boolean options turned off.
        val _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, _openCallback, false, false)
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Observers are told of changes to these four tables; there are no shadow tables or views to
     * map.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Deposit", "DepositItem", "DepositImage", "DepositHistory")
    }

    /**
     * Empties every table in one transaction; it rejects calls on the main thread.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Deferring foreign-key checks to commit lets the parent Deposit rows be deleted
            // before their children without a constraint error.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            _db.execSQL("DELETE FROM `Deposit`")
            _db.execSQL("DELETE FROM `DepositItem`")
            _db.execSQL("DELETE FROM `DepositImage`")
            _db.execSQL("DELETE FROM `DepositHistory`")
            // Without this mark, endTransaction would roll back all four deletes.
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // A full WAL checkpoint writes the log back into the main file before the file is
            // compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Every DAO is listed with an empty list, meaning none of them needs a type converter.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap[DepositDao::class.java] = Collections.emptyList()
        _typeConvertersMap[DepositItemDao::class.java] = Collections.emptyList()
        _typeConvertersMap[DepositHistoryDao::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    /**
     * No automatic migrations are defined, so the map of specs is ignored and an empty list is
     * returned.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<androidx.room.migration.Migration> {
        return Arrays.asList()
    }

    /**
     * No auto-migration spec classes are required.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    /**
     * Double-checked locking: the unlocked check serves the common case, the second check inside
     * the lock makes sure two racing first callers create only one DAO.
     */
    override fun getDepositDao(): DepositDao {
        if (depositDao != null) {
            return depositDao!!
        } else {
            synchronized(this) {
                if (depositDao == null) {
                    depositDao = DepositDao_Impl(this)
                }
                return this.depositDao!!
            }
        }
    }

    /**
     * Same lazy, locked creation as getDepositDao, for the history DAO.
     */
    override fun getDepositHistoryDao(): DepositHistoryDao {
        if (depositHistoryDao != null) {
            return depositHistoryDao!!
        } else {
            synchronized(this) {
                if (depositHistoryDao == null) {
                    depositHistoryDao = DepositHistoryDao_Impl(this)
                }
                return this.depositHistoryDao!!
            }
        }
    }

    /**
     * Same lazy, locked creation as getDepositDao; all three getters lock on this database object.
     */
    override fun getDepositItemDao(): DepositItemDao {
        if (depositItemDao != null) {
            return depositItemDao!!
        } else {
            synchronized(this) {
                if (depositItemDao == null) {
                    depositItemDao = DepositItemDao_Impl(this)
                }
                return this.depositItemDao!!
            }
        }
    }
}
