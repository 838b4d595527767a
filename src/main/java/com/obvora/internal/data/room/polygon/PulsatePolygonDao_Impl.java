/*
 * Stores, clears and reads polygon geofence JSON in the pulsate_polygon_geofence table through
 * Room, using one database for every operation. Inserts replace a conflicting row and turn a uid
 * of 0 into NULL through nullif. Deletion empties the table with a shared prepared statement. The
 * read returns a deferred Single holding the first row only, and it fails with
 * EmptyResultSetException when the table is empty.
 */
package com.obvora.internal.data.room.polygon;

import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;


import androidx.room.util.DBUtil;
import com.obvora.internal.data.room.polygon.models.PulsatePolygonGeofenceDBO;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PulsatePolygonDao_Impl implements PulsatePolygonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsatePolygonGeofenceDBO> __insertionAdapterOfPulsatePolygonGeofenceDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPolygonGeofences;

  public PulsatePolygonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsatePolygonGeofenceDBO = new EntityInsertionAdapter<PulsatePolygonGeofenceDBO>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when the bound uid is 0 and the value itself otherwise: uid 0
        // gives NULL and uid 7 gives 7.
        return "INSERT OR REPLACE INTO `pulsate_polygon_geofence` (`polygonJSON`,`uid`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsatePolygonGeofenceDBO value) {
        // Null JSON is bound as SQL NULL, since bindString does not accept null.
        if (value.getPolygonJSON() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPolygonJSON());
        }
        // uid is a primitive long, so it is always bound; the SQL then maps 0 to NULL.
        stmt.bindLong(2, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAllPolygonGeofences = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pulsate_polygon_geofence";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertPolygonGeofences(final PulsatePolygonGeofenceDBO polygon) {
    // The insert runs in its own transaction, which commits only when setTransactionSuccessful is
    // reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsatePolygonGeofenceDBO.insert(polygon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllPolygonGeofences() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in finally after endTransaction, so it is reused even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPolygonGeofences.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPolygonGeofences.release(_stmt);
    }
  }

  @Override
  public Single<PulsatePolygonGeofenceDBO> getAllPolygonGeofences() {
    // The columns are selected by name with aliases, so polygonJSON is cursor index 0 and uid is
    // index 1; the mapping below reads by these fixed positions.
    final String _sql = "SELECT `pulsate_polygon_geofence`.`polygonJSON` AS `polygonJSON`, `pulsate_polygon_geofence`.`uid` AS `uid` FROM pulsate_polygon_geofence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<PulsatePolygonGeofenceDBO>() {
      @Override
      public PulsatePolygonGeofenceDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final PulsatePolygonGeofenceDBO _result;
          // Only the first row is read and any other rows are ignored; with no ORDER BY, the first
          // row is not fixed by the query.
          if (_cursor.moveToFirst()) {
            final String _tmpPolygonJSON;
            if (_cursor.isNull(0)) {
              _tmpPolygonJSON = null;
            } else {
              _tmpPolygonJSON = _cursor.getString(0);
            }
            final long _tmpUid;
            // uid is read as a plain long with no null check.
            _tmpUid = _cursor.getLong(1);
            _result = new PulsatePolygonGeofenceDBO(_tmpPolygonJSON,_tmpUid);
          } else {
            _result = null;
          }
          // An empty table reaches the subscriber as an onError with EmptyResultSetException
          // instead of a null value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: ".concat(_statement.getSql()));
          }
          return _result;
        } finally {
          // The cursor is closed in finally, including when the empty-result exception is thrown.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
