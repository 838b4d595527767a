/*
 * Implements PulsateGeofenceDao on a Room database for two tables, pulsate_geofence and
 * pulsate_active_geofence. Writes run synchronously on the calling thread, each in its own
 * transaction that commits only if the statement finishes without throwing. Reads return RxJava
 * Singles whose bound query runs on subscription. The single-row lookups fail with
 * EmptyResultSetException when nothing matches, while the full-table read yields an empty list.
 * Rows become model objects by copying columns one at a time, and SQL NULL in any text column
 * stays Java null.
 */
package com.obvora.internal.data.room.geofence;

import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;


import androidx.room.util.DBUtil;
import com.obvora.internal.data.room.geofence.models.PulsateActiveGeofenceDBO;
import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO;



import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PulsateGeofenceDao_Impl implements PulsateGeofenceDao {
   private final RoomDatabase __db;
   /**
    * Upserts one active-geofence row per call; bind fills placeholders 1 to 4 in the same order as
    * the column list in createQuery, so the two must change together.
    */
   private final EntityInsertionAdapter<PulsateActiveGeofenceDBO> __insertionAdapterOfPulsateActiveGeofenceDBO;
   /**
    * Upserts geofence rows; bind fills placeholders 1 to 6 in the column order of createQuery
    * (guid, lat, lng, name, radius, type).
    */
   private final EntityInsertionAdapter<PulsateGeofenceDBO> __insertionAdapterOfPulsateGeofenceDBO;
   /**
    * Reused DELETE statement; each caller acquires it and must release it afterwards so the shared
    * instance can be handed out again.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteAllGeofences;

   public PulsateGeofenceDao_Impl(final RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfPulsateActiveGeofenceDBO = new EntityInsertionAdapter<PulsateActiveGeofenceDBO>(__db) {
         public void bind(SupportSQLiteStatement statement, PulsateActiveGeofenceDBO value) {
            // Each nullable text field is bound as SQL NULL when absent rather than passed to
            // bindString, so a missing guid or uid is stored as NULL.
            if (value.getGuid() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getGuid());
            }

            // transition and time_millis are bound as integers without a null check, unlike the
            // text fields around them.
            statement.bindLong(2, value.getTransition());
            statement.bindLong(3, value.getTime_millis());
            if (value.getUid() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getUid());
            }

         }

         public String createQuery() {
            // OR REPLACE makes this an upsert: a row that collides on a unique or primary key is
            // deleted and the new one inserted, so storing the same key twice leaves one row
            // holding the later values.
            return "INSERT OR REPLACE INTO `pulsate_active_geofence` (`guid`,`transition`,`time_millis`,`uid`) VALUES (?,?,?,?)";
         }
      };
      this.__insertionAdapterOfPulsateGeofenceDBO = new EntityInsertionAdapter<PulsateGeofenceDBO>(__db) {
         public void bind(SupportSQLiteStatement statement, PulsateGeofenceDBO value) {
            if (value.getGuid() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getGuid());
            }

            if (value.getLat() == null) {
               statement.bindNull(2);
            } else {
               // Coordinates are stored as text, not numbers, so they come back as exactly the
               // strings that were written.
               statement.bindString(2, value.getLat());
            }

            if (value.getLng() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getLng());
            }

            if (value.getName() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getName());
            }

            // radius is the only numeric geofence column and is bound as an integer with no null
            // branch.
            statement.bindLong(5, value.getRadius());
            if (value.getType() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getType());
            }

         }

         public String createQuery() {
            // Same upsert rule as the active-geofence insert: re-sending a geofence whose key
            // already exists overwrites it instead of failing.
            return "INSERT OR REPLACE INTO `pulsate_geofence` (`guid`,`lat`,`lng`,`name`,`radius`,`type`) VALUES (?,?,?,?,?,?)";
         }
      };
      this.__preparedStmtOfDeleteAllGeofences = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            return "DELETE FROM pulsate_geofence";
         }
      };
   }

   /**
    * No type converters are needed because every column maps directly to a string or an integer.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   public void insertActiveGeofence(PulsateActiveGeofenceDBO pulsateActiveGeofenceDBO) {
      // Check made before the blocking write; it throws if this is called from inside a suspending
      // transaction.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfPulsateActiveGeofenceDBO.insert(pulsateActiveGeofenceDBO);
         // Marking success is what lets endTransaction commit; if insert throws, this line is
         // skipped and the finally block rolls the insert back.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   public void insertGeofences(List<PulsateGeofenceDBO> geofences) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // The whole list goes into one transaction, so either every geofence is upserted or, on
         // failure, none is; an empty list commits nothing.
         this.__insertionAdapterOfPulsateGeofenceDBO.insert(geofences);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   public void deleteAllGeofences() {
      this.__db.assertNotSuspendingTransaction();
      // Acquired before the transaction opens and released in finally after it ends, so the shared
      // statement goes back even when the delete throws.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllGeofences.acquire();
      this.__db.beginTransaction();

      try {
         // Removes every stored geofence but leaves pulsate_active_geofence untouched.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteAllGeofences.release(_stmt);
      }

   }

   public Single<PulsateGeofenceDBO> getGeofenceWithGuid(String guid) {
      // LIKE, not =, compares the guid: percent and underscore in the argument act as wildcards
      // and ASCII letters match case-insensitively, so an argument "ab_1" also matches a stored
      // "AB21" (a/A, b/B, _ any one character, 1/1).
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_geofence WHERE guid LIKE ?", 1);
      // A null guid is bound as NULL; LIKE NULL is never true, so the Single then fails with
      // EmptyResultSetException.
      if (guid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, guid);
      }

      // The statement is bound once here and kept; the Callable runs the query when the Single is
      // subscribed, so each subscription reads the table as it is at that moment.
      return RxRoom.createSingle(new Callable<PulsateGeofenceDBO>() {
         public PulsateGeofenceDBO call() throws Exception {
            Cursor _cursor = DBUtil.query(PulsateGeofenceDao_Impl.this.__db, _statement, false);

            PulsateGeofenceDBO _found;
            try {
               // Columns are looked up by name because SELECT * gives no fixed order here; a
               // missing column throws instead of reading the wrong one.
               int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
               int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
               int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
               int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               PulsateGeofenceDBO _result = null;
               // Only the first row is mapped; with a wildcard argument several rows can match and
               // the rest are ignored.
               if (_cursor.moveToFirst()) {
                  String _tmpGuid;
                  if (_cursor.isNull(_cursorIndexOfGuid)) {
                     _tmpGuid = null;
                  } else {
                     _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
                  }

                  String _tmpLat;
                  if (_cursor.isNull(_cursorIndexOfLat)) {
                     _tmpLat = null;
                  } else {
                     _tmpLat = _cursor.getString(_cursorIndexOfLat);
                  }

                  String _tmpLng;
                  if (_cursor.isNull(_cursorIndexOfLng)) {
                     _tmpLng = null;
                  } else {
                     _tmpLng = _cursor.getString(_cursorIndexOfLng);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  int _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
                  String _tmpType;
                  if (_cursor.isNull(_cursorIndexOfType)) {
                     _tmpType = null;
                  } else {
                     _tmpType = _cursor.getString(_cursorIndexOfType);
                  }

                  _result = new PulsateGeofenceDBO(_tmpGuid, _tmpLat, _tmpLng, _tmpName, _tmpRadius, _tmpType);
               }

               // A Single must emit a value or fail, so an empty result becomes an error instead
               // of a null item.
               if (_result == null) {
                  throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
               }

               _found = _result;
            } finally {
               // Closed in finally so the cursor is freed whether mapping succeeds or throws.
               _cursor.close();
            }

            return _found;
         }

         // The pooled query is returned only when this Callable is garbage-collected, because the
         // Single may be subscribed again and needs the bound statement until then.
         public void finalize() {
            _statement.release();
         }
      });
   }

   public Single<List<PulsateGeofenceDBO>> getAllGeofences() {
      // Columns are aliased in a fixed order so the loop reads them by position, 0 guid, 1 lat, 2
      // lng, 3 name, 4 radius, 5 type; changing this select list means changing those indexes.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `pulsate_geofence`.`guid` AS `guid`, `pulsate_geofence`.`lat` AS `lat`, `pulsate_geofence`.`lng` AS `lng`, `pulsate_geofence`.`name` AS `name`, `pulsate_geofence`.`radius` AS `radius`, `pulsate_geofence`.`type` AS `type` FROM pulsate_geofence", 0);
      return RxRoom.createSingle(new Callable<List<PulsateGeofenceDBO>>() {
         public List<PulsateGeofenceDBO> call() throws Exception {
            Cursor _cursor = DBUtil.query(PulsateGeofenceDao_Impl.this.__db, _statement, false);

            ArrayList<PulsateGeofenceDBO> _list;
            try {
               // Presized to the row count; an empty table yields an empty list, not an
               // EmptyResultSetException.
               ArrayList<PulsateGeofenceDBO> _result = new ArrayList<>(_cursor.getCount());

               // Starting before the first row, moveToNext visits each row once in the order
               // SQLite returns them.
               while(_cursor.moveToNext()) {
                  String _tmpGuid;
                  if (_cursor.isNull(0)) {
                     _tmpGuid = null;
                  } else {
                     _tmpGuid = _cursor.getString(0);
                  }

                  String _tmpLat;
                  if (_cursor.isNull(1)) {
                     _tmpLat = null;
                  } else {
                     _tmpLat = _cursor.getString(1);
                  }

                  String _tmpLng;
                  if (_cursor.isNull(2)) {
                     _tmpLng = null;
                  } else {
                     _tmpLng = _cursor.getString(2);
                  }

                  String _tmpName;
                  if (_cursor.isNull(3)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(3);
                  }

                  int _tmpRadius = _cursor.getInt(4);
                  String _tmpType;
                  if (_cursor.isNull(5)) {
                     _tmpType = null;
                  } else {
                     _tmpType = _cursor.getString(5);
                  }

                  // Argument order must match the model constructor: guid, lat, lng, name, radius,
                  // type.
                  PulsateGeofenceDBO _item = new PulsateGeofenceDBO(_tmpGuid, _tmpLat, _tmpLng, _tmpName, _tmpRadius, _tmpType);
                  _result.add(_item);
               }

               _list = _result;
            } finally {
               _cursor.close();
            }

            return _list;
         }

         public void finalize() {
            _statement.release();
         }
      });
   }

   public Single<PulsateActiveGeofenceDBO> getActiveGeofence(String uid) {
      // Exact match on uid; a null uid becomes uid = NULL, which matches nothing, so the Single
      // fails with EmptyResultSetException.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_active_geofence WHERE uid=?", 1);
      if (uid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, uid);
      }

      return RxRoom.createSingle(new Callable<PulsateActiveGeofenceDBO>() {
         public PulsateActiveGeofenceDBO call() throws Exception {
            Cursor _cursor = DBUtil.query(PulsateGeofenceDao_Impl.this.__db, _statement, false);

            PulsateActiveGeofenceDBO _found;
            try {
               int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
               int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
               int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "time_millis");
               int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
               PulsateActiveGeofenceDBO _result = null;
               // If several rows share the uid, only the first one returned is used.
               if (_cursor.moveToFirst()) {
                  String _tmpGuid;
                  if (_cursor.isNull(_cursorIndexOfGuid)) {
                     _tmpGuid = null;
                  } else {
                     _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
                  }

                  // transition and time_millis are read as primitives, mirroring how the insert
                  // adapter binds them without null checks.
                  int _tmpTransition = _cursor.getInt(_cursorIndexOfTransition);
                  long _tmpTime_millis = _cursor.getLong(_cursorIndexOfTimeMillis);
                  String _tmpUid;
                  if (_cursor.isNull(_cursorIndexOfUid)) {
                     _tmpUid = null;
                  } else {
                     _tmpUid = _cursor.getString(_cursorIndexOfUid);
                  }

                  _result = new PulsateActiveGeofenceDBO(_tmpGuid, _tmpTransition, _tmpTime_millis, _tmpUid);
               }

               // Same empty-result rule as the geofence lookup: subscribers get an error, never a
               // null value.
               if (_result == null) {
                  throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
               }

               _found = _result;
            } finally {
               // Closed in finally so an exception while mapping does not leak the cursor.
               _cursor.close();
            }

            return _found;
         }

         // Releases the pooled query once this Callable is collected, the same lifetime rule as
         // the other reads.
         public void finalize() {
            _statement.release();
         }
      });
   }

}
