/*
 * Stores and reads beacon records in two SQLite tables through Room: pulsate_beacon rows of uuid,
 * major, minor and uid, and pulsate_active_beacon rows with three ids, an event, a uid and a
 * millisecond time. The constructor prepares two insertion adapters and one shared delete
 * statement, all tied to the same RoomDatabase. The write methods run these in their own
 * transactions on the calling thread. Reads come back as RxJava Single values that run their query
 * only when subscribed and turn cursor rows into the model objects.
 */
package com.obvora.internal.data.room.beacon;

import io.reactivex.rxjava3.core.Single;

import app.banking.helpers.ViewFinder;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;


import androidx.room.util.DBUtil;
import com.obvora.internal.data.room.beacon.models.PulsateActiveBeaconDBO;
import com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PulsateBeaconDao_Impl implements PulsateBeaconDao {
  /**
   * Database that every adapter, statement and query in this class is bound to; each transaction
   * begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Reused for each insertActiveBeacon call; its SQL and bind order define how fields map onto
   * pulsate_active_beacon columns.
   */
  private final EntityInsertionAdapter<PulsateActiveBeaconDBO> __insertionAdapterOfPulsateActiveBeaconDBO;

  private final EntityInsertionAdapter<PulsateBeaconDBO> __insertionAdapterOfPulsateBeaconDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBeacons;

  public PulsateBeaconDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateActiveBeaconDBO = new EntityInsertionAdapter<PulsateActiveBeaconDBO>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing key replaces that row instead of
        // making the insert fail, so inserting the same beacon again overwrites it.
        return "INSERT OR REPLACE INTO `pulsate_active_beacon` (`id1`,`id2`,`id3`,`event`,`uid`,`time_millis`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateActiveBeaconDBO value) {
        // Placeholders are 1-based and follow the column list above: id1 is 1, id2 2, id3 3, event
        // 4, uid 5, time_millis 6; each absent string is bound as SQL NULL.
        if (value.getId1() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId1());
        }
        if (value.getId2() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId2());
        }
        if (value.getId3() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getId3());
        }
        if (value.getEvent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEvent());
        }
        if (value.getUid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getUid());
        }
        // time_millis is bound as a number with no null branch, unlike the string columns.
        statement.bindLong(6, value.getTime_millis());
      }
    };
    this.__insertionAdapterOfPulsateBeaconDBO = new EntityInsertionAdapter<PulsateBeaconDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_beacon` (`uuid`,`major`,`minor`,`uid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateBeaconDBO value) {
        // Same scheme for pulsate_beacon: uuid 1, major 2, minor 3, uid 4; changing the column
        // list means moving these indexes with it.
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
        if (value.getMajor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMajor());
        }
        if (value.getMinor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMinor());
        }
        if (value.getUid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUid());
        }
      }
    };
    // One compiled DELETE shared across calls; each deleteAllBeacons call acquires it and must
    // release it afterwards.
    this.__preparedStmtOfDeleteAllBeacons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every row of pulsate_beacon only; pulsate_active_beacon is left untouched.
        final String _query = "DELETE FROM pulsate_beacon";
        return _query;
      }
    };
  }

  @Override
  public void insertActiveBeacon(final PulsateActiveBeaconDBO activeBeacon) {
    // Room check that fails when this blocking call runs inside a suspending transaction; the
    // insert then runs in its own transaction, which endTransaction rolls back if the insert
    // throws before setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateActiveBeaconDBO.insert(activeBeacon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBeacons(final List<PulsateBeaconDBO> beacons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure partway leaves none of the list
      // stored; an empty list commits nothing new.
      __insertionAdapterOfPulsateBeaconDBO.insert(beacons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBeacons() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after it ends, so the
    // shared statement goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBeacons.acquire();
    __db.beginTransaction();
    try {
      // The returned count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBeacons.release(_stmt);
    }
  }

  @Override
  public Single<PulsateBeaconDBO> getBeacon(final String uuid) {
    // The argument is compared with the uid column.
    final String _sql = "SELECT * FROM pulsate_beacon WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and uid=NULL is never true in SQL, so that call always ends
    // in the empty-result error below.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // The statement is bound now, but the query runs only when the Single is subscribed, on the
    // subscribing thread, and runs again for each new subscription.
    return Single.fromCallable(new Callable<PulsateBeaconDBO>() {
      @Override
      public PulsateBeaconDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are resolved by name because SELECT * does not fix their order.
          final int _cursorIndexOfUuid = ViewFinder.getColumnIndex(_cursor, "uuid");
          final int _cursorIndexOfMajor = ViewFinder.getColumnIndex(_cursor, "major");
          final int _cursorIndexOfMinor = ViewFinder.getColumnIndex(_cursor, "minor");
          final int _cursorIndexOfUid = ViewFinder.getColumnIndex(_cursor, "uid");
          final PulsateBeaconDBO _result;
          // Only the first matching row is read; any further rows with the same uid are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpMajor;
            if (_cursor.isNull(_cursorIndexOfMajor)) {
              _tmpMajor = null;
            } else {
              _tmpMajor = _cursor.getString(_cursorIndexOfMajor);
            }
            final String _tmpMinor;
            if (_cursor.isNull(_cursorIndexOfMinor)) {
              _tmpMinor = null;
            } else {
              _tmpMinor = _cursor.getString(_cursorIndexOfMinor);
            }
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            _result = new PulsateBeaconDBO(_tmpUuid,_tmpMajor,_tmpMinor,_tmpUid);
          } else {
            _result = null;
          }
          // No row becomes an EmptyResultSetException, which reaches subscribers as an error,
          // since a Single cannot emit null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed whether mapping succeeds or throws.
          _cursor.close();
        }
      }

      // Returns the pooled query object only once the callable itself is garbage-collected,
      // because the Single may be subscribed more than once and each run needs the bound
      // statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<PulsateActiveBeaconDBO> getActiveBeacon(final String uuid) {
    // Same flow as getBeacon against pulsate_active_beacon: a null or unmatched uid errors the
    // Single, and only the first row is mapped.
    final String _sql = "SELECT * FROM pulsate_active_beacon WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    return Single.fromCallable(new Callable<PulsateActiveBeaconDBO>() {
      @Override
      public PulsateActiveBeaconDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId1 = ViewFinder.getColumnIndex(_cursor, "id1");
          final int _cursorIndexOfId2 = ViewFinder.getColumnIndex(_cursor, "id2");
          final int _cursorIndexOfId3 = ViewFinder.getColumnIndex(_cursor, "id3");
          final int _cursorIndexOfEvent = ViewFinder.getColumnIndex(_cursor, "event");
          final int _cursorIndexOfUid = ViewFinder.getColumnIndex(_cursor, "uid");
          final int _cursorIndexOfTimeMillis = ViewFinder.getColumnIndex(_cursor, "time_millis");
          final PulsateActiveBeaconDBO _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId1;
            if (_cursor.isNull(_cursorIndexOfId1)) {
              _tmpId1 = null;
            } else {
              _tmpId1 = _cursor.getString(_cursorIndexOfId1);
            }
            final String _tmpId2;
            if (_cursor.isNull(_cursorIndexOfId2)) {
              _tmpId2 = null;
            } else {
              _tmpId2 = _cursor.getString(_cursorIndexOfId2);
            }
            final String _tmpId3;
            if (_cursor.isNull(_cursorIndexOfId3)) {
              _tmpId3 = null;
            } else {
              _tmpId3 = _cursor.getString(_cursorIndexOfId3);
            }
            final String _tmpEvent;
            if (_cursor.isNull(_cursorIndexOfEvent)) {
              _tmpEvent = null;
            } else {
              _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            }
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final long _tmpTime_millis;
            // time_millis is read directly as a long with no null check, matching how it is
            // written.
            _tmpTime_millis = _cursor.getLong(_cursorIndexOfTimeMillis);
            _result = new PulsateActiveBeaconDBO(_tmpId1,_tmpId2,_tmpId3,_tmpEvent,_tmpUid,_tmpTime_millis);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PulsateBeaconDBO>> getAllBeacons() {
    // Listing the columns with aliases fixes their order, which is why the indexes below are
    // constants rather than looked up by name.
    final String _sql = "SELECT `pulsate_beacon`.`uuid` AS `uuid`, `pulsate_beacon`.`major` AS `major`, `pulsate_beacon`.`minor` AS `minor`, `pulsate_beacon`.`uid` AS `uid` FROM pulsate_beacon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<PulsateBeaconDBO>>() {
      @Override
      public List<PulsateBeaconDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // 0 to 3 follow the SELECT order: uuid, major, minor, uid.
          final int _cursorIndexOfUuid = 0;
          final int _cursorIndexOfMajor = 1;
          final int _cursorIndexOfMinor = 2;
          final int _cursorIndexOfUid = 3;
          // Presized to the row count; an empty table yields an empty list rather than an error,
          // unlike the single-row lookups.
          final List<PulsateBeaconDBO> _result = new ArrayList<PulsateBeaconDBO>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while(_cursor.moveToNext()) {
            final PulsateBeaconDBO _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpMajor;
            if (_cursor.isNull(_cursorIndexOfMajor)) {
              _tmpMajor = null;
            } else {
              _tmpMajor = _cursor.getString(_cursorIndexOfMajor);
            }
            final String _tmpMinor;
            if (_cursor.isNull(_cursorIndexOfMinor)) {
              _tmpMinor = null;
            } else {
              _tmpMinor = _cursor.getString(_cursorIndexOfMinor);
            }
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            _item = new PulsateBeaconDBO(_tmpUuid,_tmpMajor,_tmpMinor,_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PulsateActiveBeaconDBO>> getAllActiveBeacons() {
    // Explicit column order here too, so indexes 0 to 5 map to id1, id2, id3, event, uid and
    // time_millis.
    final String _sql = "SELECT `pulsate_active_beacon`.`id1` AS `id1`, `pulsate_active_beacon`.`id2` AS `id2`, `pulsate_active_beacon`.`id3` AS `id3`, `pulsate_active_beacon`.`event` AS `event`, `pulsate_active_beacon`.`uid` AS `uid`, `pulsate_active_beacon`.`time_millis` AS `time_millis` FROM pulsate_active_beacon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<PulsateActiveBeaconDBO>>() {
      @Override
      public List<PulsateActiveBeaconDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId1 = 0;
          final int _cursorIndexOfId2 = 1;
          final int _cursorIndexOfId3 = 2;
          final int _cursorIndexOfEvent = 3;
          final int _cursorIndexOfUid = 4;
          final int _cursorIndexOfTimeMillis = 5;
          final List<PulsateActiveBeaconDBO> _result = new ArrayList<PulsateActiveBeaconDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateActiveBeaconDBO _item;
            final String _tmpId1;
            if (_cursor.isNull(_cursorIndexOfId1)) {
              _tmpId1 = null;
            } else {
              _tmpId1 = _cursor.getString(_cursorIndexOfId1);
            }
            final String _tmpId2;
            if (_cursor.isNull(_cursorIndexOfId2)) {
              _tmpId2 = null;
            } else {
              _tmpId2 = _cursor.getString(_cursorIndexOfId2);
            }
            final String _tmpId3;
            if (_cursor.isNull(_cursorIndexOfId3)) {
              _tmpId3 = null;
            } else {
              _tmpId3 = _cursor.getString(_cursorIndexOfId3);
            }
            final String _tmpEvent;
            if (_cursor.isNull(_cursorIndexOfEvent)) {
              _tmpEvent = null;
            } else {
              _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            }
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final long _tmpTime_millis;
            _tmpTime_millis = _cursor.getLong(_cursorIndexOfTimeMillis);
            _item = new PulsateActiveBeaconDBO(_tmpId1,_tmpId2,_tmpId3,_tmpEvent,_tmpUid,_tmpTime_millis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because every mapped column is a String or long, which needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
