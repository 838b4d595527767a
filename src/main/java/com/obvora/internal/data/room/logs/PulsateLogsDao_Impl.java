/*
 * Stores, clears and reads log rows in the pulsate_logs table through Room, using the database
 * passed to the constructor for every operation. Inserts go through an insertion adapter that
 * binds the five columns and replaces a conflicting row. Deletion empties the whole table with one
 * shared prepared statement. Reads return a deferred Single that runs the query when subscribed
 * and maps each cursor row into a PulsateLogDBO, oldest time first.
 */
package com.obvora.internal.data.room.logs;

import io.reactivex.rxjava3.core.Single;

import app.banking.helpers.ViewFinder;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import androidx.room.util.DBUtil;
import com.obvora.internal.data.room.logs.models.PulsateLogDBO;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PulsateLogsDao_Impl implements PulsateLogsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateLogDBO> __insertionAdapterOfPulsateLogDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeletePulsateLogs;

  public PulsateLogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds positions 1 to 5 in the column order of the INSERT text (tag, message, time, logDate,
    // uid); with INSERT OR REPLACE, a row whose key conflicts is replaced rather than making the
    // insert fail.
    this.__insertionAdapterOfPulsateLogDBO = new EntityInsertionAdapter<PulsateLogDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_logs` (`tag`,`message`,`time`,`logDate`,`uid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateLogDBO value) {
        // Nullable strings are bound as SQL NULL, since bindString does not accept null.
        if (value.getTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTag());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        // time is a primitive long, so it is bound with no null check.
        stmt.bindLong(3, value.getTime());
        if (value.getLogDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogDate());
        }
        // uid is a boxed Long here, so a missing uid is written as NULL rather than 0.
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDeletePulsateLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pulsate_logs";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertPulsateLog(final PulsateLogDBO log) {
    // The insert runs in its own transaction, which commits only if setTransactionSuccessful is
    // reached; if the adapter throws, endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateLogDBO.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePulsateLogs() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePulsateLogs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePulsateLogs.release(_stmt);
    }
  }

  @Override
  public Single<List<PulsateLogDBO>> getAllPulsateLogsForTag(final String tag) {
    // LIKE treats the argument as a pattern, so % and _ act as wildcards: "net%" matches
    // "network". SQLite also compares ASCII letters without regard to case.
    final String _sql = "SELECT * FROM pulsate_logs WHERE tag LIKE ? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding null makes the LIKE test NULL for every row, so no rows match and the Single emits
    // an empty list.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    // Nothing is queried here; the callable runs on each subscription, on the subscribing thread.
    return Single.fromCallable(new Callable<List<PulsateLogDBO>>() {
      @Override
      public List<PulsateLogDBO> call() throws Exception {
        // Passing false asks DBUtil not to copy the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTag = ViewFinder.columnIndexOf(_cursor, "tag");
          final int _cursorIndexOfMessage = ViewFinder.columnIndexOf(_cursor, "message");
          final int _cursorIndexOfTime = ViewFinder.columnIndexOf(_cursor, "time");
          final int _cursorIndexOfLogDate = ViewFinder.columnIndexOf(_cursor, "logDate");
          final int _cursorIndexOfUid = ViewFinder.columnIndexOf(_cursor, "uid");
          // The list is sized to the row count, so an empty table yields an empty list rather than
          // an error.
          final List<PulsateLogDBO> _result = new ArrayList<PulsateLogDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpLogDate;
            if (_cursor.isNull(_cursorIndexOfLogDate)) {
              _tmpLogDate = null;
            } else {
              _tmpLogDate = _cursor.getString(_cursorIndexOfLogDate);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            _result.add(new PulsateLogDBO(_tmpTag,_tmpMessage,_tmpTime,_tmpLogDate,_tmpUid));
          }
          return _result;
        } finally {
          // The cursor is closed in finally even if mapping a row throws.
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
