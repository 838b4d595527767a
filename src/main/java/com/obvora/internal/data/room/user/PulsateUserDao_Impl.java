/*
 * Stores and reads a user's local records in four SQLite tables through Room: the current-user
 * row, per-alias user data, recorded user actions and queued user updates. Every write method runs
 * a Callable through CoroutinesRoom in write mode and wraps one adapter or shared statement in its
 * own begin/success/end transaction. Every read method binds its arguments first, runs a pooled
 * query in read mode with a cancellation signal, maps the cursor into model objects, then closes
 * the cursor and releases the query in a finally block. Boolean flags are stored as 0/1 integers,
 * and an action's occurrence list is stored as one string through the static converters.
 * createActiveUserData runs the interface's default body inside a single Room transaction.
 */
package com.obvora.internal.data.room.user;

import kotlin.Unit;

import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;
import com.obvora.internal.data.room.PulsateAppDatabaseConverters;
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO;
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO;
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO;
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;


/**
 * Binds all SQL for the user tables to one RoomDatabase given at construction. Every adapter and
 * shared statement below is built once, in the constructor, against that same database and then
 * reused for the life of the instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PulsateUserDao_Impl implements PulsateUserDao {
  // Database that every query, transaction, adapter and statement pool in this class goes through.
  private final RoomDatabase __db;

  // Writes the single current-user row. Its SQL maps a uid of 0 to NULL instead of storing it.
  private final EntityInsertionAdapter<PulsateCurrentUserDBO> __insertionAdapterOfPulsateCurrentUserDBO;

  // Inserts a full user-data row with 16 bound columns, replacing any row it conflicts with.
  private final EntityInsertionAdapter<PulsateUserDataDBO> __insertionAdapterOfPulsateUserDataDBO;

  // Inserts a user-action row, turning its occurrence list into one string column first.
  private final EntityInsertionAdapter<PulsateUserActionDBO> __insertionAdapterOfPulsateUserActionDBO;

  // Inserts a user-update row whose occurrence time is always bound as a number.
  private final EntityInsertionAdapter<PulsateUserUpdateDBO> __insertionAdapterOfPulsateUserUpdateDBO;

  // Overwrites an existing user-data row, chosen by its alias, with the values of a given object.
  private final EntityDeletionOrUpdateAdapter<PulsateUserDataDBO> __updateAdapterOfPulsateUserDataDBO;

  // Compiled once and reused for each deleteAllUserActions call. Each use must acquire it and then
  // release it, so two callers never share a bound statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserActions;

  // Reused the same way as the actions statement, but for deleteAllUserUpdates.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserUpdates;

  // Only builds the adapters and statements here; no SQL runs until a DAO method is called.
  public PulsateUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateCurrentUserDBO = new EntityInsertionAdapter<PulsateCurrentUserDBO>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound uid of 0 into NULL, and any other value passes through. For
        // example, uid 0 is written as NULL, while uid 7 is written as 7. OR REPLACE deletes any
        // row that conflicts on a unique key before inserting.
        return "INSERT OR REPLACE INTO `pulsate_current_user` (`uid`,`alias`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateCurrentUserDBO value) {
        // uid is a primitive long and is always bound. Index 1 feeds the nullif(?, 0) placeholder.
        statement.bindLong(1, value.getUid());
        // A null alias becomes SQL NULL rather than a string. Each nullable field below follows
        // this same null check.
        if (value.getAlias() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAlias());
        }
      }
    };
    this.__insertionAdapterOfPulsateUserDataDBO = new EntityInsertionAdapter<PulsateUserDataDBO>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 16 used in bind(). Adding or
        // reordering a column means renumbering every bind call to match.
        return "INSERT OR REPLACE INTO `pulsate_user_data` (`alias`,`firstName`,`lastName`,`email`,`phoneNumber`,`avatar`,`gender`,`age`,`privacy`,`isAuthorized`,`isLocationEnabled`,`isGeofenceEnabled`,`isBeaconEnabled`,`sendLocationWithBeacons`,`isInAppEnabled`,`isPushEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateUserDataDBO value) {
        // The eight text fields (indexes 1 to 8) are each bound as NULL or as a string. Age is
        // also kept as text.
        if (value.getAlias() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAlias());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLastName());
        }
        if (value.getEmail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPhoneNumber());
        }
        if (value.getAvatar() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAvatar());
        }
        if (value.getGender() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getGender());
        }
        if (value.getAge() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getAge());
        }
        final int _tmp;
        // Each boolean flag from index 9 to 16 is stored as an integer, 1 for true and 0 for
        // false. For example, privacy true binds 1 at index 9.
        _tmp = value.getPrivacy() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAuthorized() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLocationEnabled() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isGeofenceEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isBeaconEnabled() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getSendLocationWithBeacons() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isInAppEnabled() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isPushEnabled() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
      }
    };
    this.__insertionAdapterOfPulsateUserActionDBO = new EntityInsertionAdapter<PulsateUserActionDBO>(__db) {
      @Override
      public String createQuery() {
        // All five placeholders are plain '?', so unlike the current-user insert, a uid of 0 is
        // stored as 0 and not as NULL.
        return "INSERT OR REPLACE INTO `pulsate_user_action` (`uid`,`guid`,`action`,`type`,`occurredAtList`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateUserActionDBO value) {
        // uid is a boxed Long here, so a null uid is possible and is bound as NULL.
        if (value.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getUid());
        }
        if (value.getGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getGuid());
        }
        if (value.getAction() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAction());
        }
        if (value.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getType());
        }
        final String _tmp;
        // The occurrence list is turned into a single string by the static converter. If that
        // result is null, the column is set to NULL.
        _tmp = PulsateAppDatabaseConverters.fromArrayListNonNull(value.getOccurredAtList());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
      }
    };
    this.__insertionAdapterOfPulsateUserUpdateDBO = new EntityInsertionAdapter<PulsateUserUpdateDBO>(__db) {
      @Override
      public String createQuery() {
        // Each bind index from 1 to 5 follows this column list. OR REPLACE overwrites any row that
        // clashes on a unique key.
        return "INSERT OR REPLACE INTO `pulsate_user_update` (`key`,`type`,`value`,`valueType`,`occuredAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateUserUpdateDBO value) {
        if (value.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getKey());
        }
        if (value.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getType());
        }
        if (value.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getValue());
        }
        if (value.getValueType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getValueType());
        }
        // occuredAt is a primitive long and is always bound. It is never NULL.
        statement.bindLong(5, value.getOccuredAt());
      }
    };
    this.__updateAdapterOfPulsateUserDataDBO = new EntityDeletionOrUpdateAdapter<PulsateUserDataDBO>(__db) {
      @Override
      public String createQuery() {
        // Sets all 16 columns on the rows whose alias equals the 17th parameter. If no row has
        // that alias, nothing changes and no error is raised. OR ABORT undoes this statement's
        // changes when a constraint fails.
        return "UPDATE OR ABORT `pulsate_user_data` SET `alias` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`phoneNumber` = ?,`avatar` = ?,`gender` = ?,`age` = ?,`privacy` = ?,`isAuthorized` = ?,`isLocationEnabled` = ?,`isGeofenceEnabled` = ?,`isBeaconEnabled` = ?,`sendLocationWithBeacons` = ?,`isInAppEnabled` = ?,`isPushEnabled` = ? WHERE `alias` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateUserDataDBO value) {
        // Indexes 1 to 16 mirror the insert adapter exactly, so both adapters write a user-data
        // object the same way.
        if (value.getAlias() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAlias());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLastName());
        }
        if (value.getEmail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPhoneNumber());
        }
        if (value.getAvatar() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAvatar());
        }
        if (value.getGender() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getGender());
        }
        if (value.getAge() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getAge());
        }
        final int _tmp;
        _tmp = value.getPrivacy() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAuthorized() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLocationEnabled() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isGeofenceEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isBeaconEnabled() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getSendLocationWithBeacons() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isInAppEnabled() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isPushEnabled() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        // Index 17 fills the WHERE clause with the same alias as index 1, so this update can't
        // change a row's alias. A null alias binds NULL, and since alias = NULL is never true in
        // SQL, nothing is updated.
        if (value.getAlias() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getAlias());
        }
      }
    };
    // Deletes every row in the action table with no WHERE clause. It takes no parameters, so the
    // compiled statement can be reused without rebinding.
    this.__preparedStmtOfDeleteAllUserActions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_user_action";
        return _query;
      }
    };
    // Same as the actions statement, but empties the update table.
    this.__preparedStmtOfDeleteAllUserUpdates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_user_update";
        return _query;
      }
    };
  }

  // Returns an empty list, so no converter instances have to be supplied for this DAO. The
  // converters it does use are called as static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAllUserActions(final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in Room's transaction context for writes. The shared
    // statement is acquired before the transaction opens and released in finally after it ends, so
    // it is returned even when the delete throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserActions.acquire();
        __db.beginTransaction();
        try {
          // The row count this returns is dropped. Emptying a table that is already empty does
          // nothing and raises no error.
          _stmt.executeUpdateDelete();
          // This is reached only when the delete succeeds. If the delete throws, it is skipped,
          // and endTransaction then rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllUserActions.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllUserUpdates(final Continuation<? super Unit> continuation) {
    // Follows the same acquire, transaction and release order as deleteAllUserActions, but for the
    // update table.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserUpdates.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllUserUpdates.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getActiveUserAlias(
      final Continuation<? super PulsateCurrentUserDBO> continuation) {
    // Naming the columns explicitly fixes their positions at 0 (uid) and 1 (alias), so the cursor
    // is read by index with no name lookup.
    final String _sql = "SELECT `pulsate_current_user`.`uid` AS `uid`, `pulsate_current_user`.`alias` AS `alias` FROM pulsate_current_user";
    // Takes a pooled query object with no arguments. It must be released exactly once, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means this read runs outside a transaction, unlike the write methods.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateCurrentUserDBO>() {
      @Override
      public PulsateCurrentUserDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final PulsateCurrentUserDBO _result;
          // Only the first row is used. An empty table gives null rather than throwing an
          // exception.
          if (_cursor.moveToFirst()) {
            final long _tmpUid;
            // uid is read without a NULL check, unlike alias, because the model field is a
            // primitive long.
            _tmpUid = _cursor.getLong(0);
            final String _tmpAlias;
            if (_cursor.isNull(1)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(1);
            }
            _result = new PulsateCurrentUserDBO(_tmpUid,_tmpAlias);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after the cursor is closed, inside finally, so a mapping
          // error still returns it to the pool.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUserAction(final String guid, final String action, final String type,
      final Continuation<? super PulsateUserActionDBO> continuation) {
    // LIMIT 1 stops SQLite after the first match, so the call returns at most one action even if
    // several rows match all three filters.
    final String _sql = "SELECT * FROM pulsate_user_action WHERE guid=? AND `action`=? AND type=? LIMIT 1";
    // The 3 here must match the number of '?' placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. Because guid=NULL is never true, any null among guid,
    // action and type means no row matches and the result is null.
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    _argIndex = 2;
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    _argIndex = 3;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateUserActionDBO>() {
      @Override
      public PulsateUserActionDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name because SELECT * does not fix their order in this code. A
          // missing column throws here, before any row is read.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOccurredAtList = CursorUtil.getColumnIndexOrThrow(_cursor, "occurredAtList");
          final PulsateUserActionDBO _result;
          if (_cursor.moveToFirst()) {
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final String _tmpAction;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(_cursorIndexOfAction);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOccurredAtList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOccurredAtList);
            }
            final List<String> _tmpOccurredAtList;
            // Turns the stored string, which may be null, back into the occurrence list through
            // the static converter. This is the reverse of the conversion the insert adapter does.
            _tmpOccurredAtList = PulsateAppDatabaseConverters.fromStringNonNull(_tmp);
            _result = new PulsateUserActionDBO(_tmpUid,_tmpGuid,_tmpAction,_tmpType,_tmpOccurredAtList);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUserActions(
      final Continuation<? super List<PulsateUserActionDBO>> continuation) {
    // Listing the columns fixes their positions at 0 to 4, which the loop below reads by index.
    final String _sql = "SELECT `pulsate_user_action`.`uid` AS `uid`, `pulsate_user_action`.`guid` AS `guid`, `pulsate_user_action`.`action` AS `action`, `pulsate_user_action`.`type` AS `type`, `pulsate_user_action`.`occurredAtList` AS `occurredAtList` FROM pulsate_user_action";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateUserActionDBO>>() {
      @Override
      public List<PulsateUserActionDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // The list is sized from the row count up front. An empty table returns an empty list,
          // never null.
          final List<PulsateUserActionDBO> _result = new ArrayList<PulsateUserActionDBO>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while (_cursor.moveToNext()) {
            final PulsateUserActionDBO _item;
            final Long _tmpUid;
            if (_cursor.isNull(0)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(0);
            }
            final String _tmpGuid;
            if (_cursor.isNull(1)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(1);
            }
            final String _tmpAction;
            if (_cursor.isNull(2)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(2);
            }
            final String _tmpType;
            if (_cursor.isNull(3)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(3);
            }
            final String _tmp;
            if (_cursor.isNull(4)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(4);
            }
            final List<String> _tmpOccurredAtList;
            _tmpOccurredAtList = PulsateAppDatabaseConverters.fromStringNonNull(_tmp);
            // Builds a new action object for each row, in cursor order. The rows come back in no
            // order set by this SQL.
            _item = new PulsateUserActionDBO(_tmpUid,_tmpGuid,_tmpAction,_tmpType,_tmpOccurredAtList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUserDataForAlias(final String alias,
      final Continuation<? super PulsateUserDataDBO> continuation) {
    // There is no LIMIT clause, but only the first row is mapped. A null alias can never match, so
    // it returns null.
    final String _sql = "SELECT * FROM pulsate_user_data WHERE alias=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateUserDataDBO>() {
      @Override
      public PulsateUserDataDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // All 16 columns are located by name because the query uses SELECT *. Any column missing
          // from the table throws before the row is read.
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
          final int _cursorIndexOfIsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorized");
          final int _cursorIndexOfIsLocationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationEnabled");
          final int _cursorIndexOfIsGeofenceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isGeofenceEnabled");
          final int _cursorIndexOfIsBeaconEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBeaconEnabled");
          final int _cursorIndexOfSendLocationWithBeacons = CursorUtil.getColumnIndexOrThrow(_cursor, "sendLocationWithBeacons");
          final int _cursorIndexOfIsInAppEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isInAppEnabled");
          final int _cursorIndexOfIsPushEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPushEnabled");
          final PulsateUserDataDBO _result;
          if (_cursor.moveToFirst()) {
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getString(_cursorIndexOfAge);
            }
            final boolean _tmpPrivacy;
            final int _tmp;
            // Any nonzero stored value counts as true. For example, a stored 1 or 2 reads as true
            // and 0 reads as false, which matches the 1/0 the adapters write.
            _tmp = _cursor.getInt(_cursorIndexOfPrivacy);
            _tmpPrivacy = _tmp != 0;
            final boolean _tmpIsAuthorized;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAuthorized);
            _tmpIsAuthorized = _tmp_1 != 0;
            final boolean _tmpIsLocationEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocationEnabled);
            _tmpIsLocationEnabled = _tmp_2 != 0;
            final boolean _tmpIsGeofenceEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsGeofenceEnabled);
            _tmpIsGeofenceEnabled = _tmp_3 != 0;
            final boolean _tmpIsBeaconEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsBeaconEnabled);
            _tmpIsBeaconEnabled = _tmp_4 != 0;
            final boolean _tmpSendLocationWithBeacons;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSendLocationWithBeacons);
            _tmpSendLocationWithBeacons = _tmp_5 != 0;
            final boolean _tmpIsInAppEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsInAppEnabled);
            _tmpIsInAppEnabled = _tmp_6 != 0;
            final boolean _tmpIsPushEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsPushEnabled);
            _tmpIsPushEnabled = _tmp_7 != 0;
            // The arguments are passed in the model constructor's order, which is the same order
            // as the table's columns.
            _result = new PulsateUserDataDBO(_tmpAlias,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhoneNumber,_tmpAvatar,_tmpGender,_tmpAge,_tmpPrivacy,_tmpIsAuthorized,_tmpIsLocationEnabled,_tmpIsGeofenceEnabled,_tmpIsBeaconEnabled,_tmpSendLocationWithBeacons,_tmpIsInAppEnabled,_tmpIsPushEnabled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUserUpdates(
      final Continuation<? super List<PulsateUserUpdateDBO>> continuation) {
    // Explicit columns keep key, type, value, valueType and occuredAt at positions 0 to 4 for the
    // index-based reads below.
    final String _sql = "SELECT `pulsate_user_update`.`key` AS `key`, `pulsate_user_update`.`type` AS `type`, `pulsate_user_update`.`value` AS `value`, `pulsate_user_update`.`valueType` AS `valueType`, `pulsate_user_update`.`occuredAt` AS `occuredAt` FROM pulsate_user_update";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateUserUpdateDBO>>() {
      @Override
      public List<PulsateUserUpdateDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Presized to the row count. With no queued updates, this returns an empty list.
          final List<PulsateUserUpdateDBO> _result = new ArrayList<PulsateUserUpdateDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateUserUpdateDBO _item;
            final String _tmpKey;
            if (_cursor.isNull(0)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(0);
            }
            final String _tmpType;
            if (_cursor.isNull(1)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(1);
            }
            final String _tmpValue;
            if (_cursor.isNull(2)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(2);
            }
            final String _tmpValueType;
            if (_cursor.isNull(3)) {
              _tmpValueType = null;
            } else {
              _tmpValueType = _cursor.getString(3);
            }
            final long _tmpOccuredAt;
            // occuredAt is read with no NULL check because the model holds it as a primitive long.
            _tmpOccuredAt = _cursor.getLong(4);
            _item = new PulsateUserUpdateDBO(_tmpKey,_tmpType,_tmpValue,_tmpValueType,_tmpOccuredAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object createActiveUserData(
      final Continuation<? super PulsateUserDataDBO> continuation) {
    // withTransaction runs the whole default body as one Room transaction. Any DAO calls it makes
    // either commit together or, if it throws, roll back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      // Hands this instance to the interface's own default implementation, so every query that
      // body makes goes through the methods of this class.
      return PulsateUserDao.DefaultImpls.createActiveUserData(PulsateUserDao_Impl.this, (Continuation<? super PulsateUserDataDBO>) __cont);
    }, continuation);
  }

  @Override
  public Object insertCurrentUser(final PulsateCurrentUserDBO pulsateCurrentUserDBO,
      final Continuation<? super Unit> continuation) {
    // Write mode, with one insert per transaction. A row that clashes with an existing
    // current-user row on a unique key replaces it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert adapter binds the object and runs the OR REPLACE insert. A uid of 0 reaches
          // the table as NULL.
          __insertionAdapterOfPulsateCurrentUserDBO.insert(pulsateCurrentUserDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertUserAction(final PulsateUserActionDBO pulsateUserActionDBO,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the OR REPLACE action insert. The occurrence list is turned into a string during
          // binding.
          __insertionAdapterOfPulsateUserActionDBO.insert(pulsateUserActionDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertUserData(final PulsateUserDataDBO pulsateUserDataDBO,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Unlike updateUserData, this inserts a row when none exists and replaces any row that
          // clashes on a unique key.
          __insertionAdapterOfPulsateUserDataDBO.insert(pulsateUserDataDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertUserUpdate(final PulsateUserUpdateDBO pulsateUserUpdateDBO,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Adds one queued update row. It is read back by getUserUpdates and removed by
          // deleteAllUserUpdates.
          __insertionAdapterOfPulsateUserUpdateDBO.insert(pulsateUserUpdateDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateUserData(final PulsateUserDataDBO pulsateUserDataDBO,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE keyed on this object's alias and returns the number of changed
          // rows, which is ignored here. An alias that matches no row changes nothing.
          __updateAdapterOfPulsateUserDataDBO.handle(pulsateUserDataDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
