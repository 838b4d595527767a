/*
 * Implements PulsateAnalyticsDao over the pulsate_screen_record table with Room, offering three
 * suspending operations: store one record, delete every record and read all records. The
 * constructor prepares an insertion adapter and a reusable delete statement once, both bound to
 * the RoomDatabase that every method runs against. The two writes pass true to
 * CoroutinesRoom.execute and open an explicit transaction around the statement. The read passes
 * false plus a cancellation signal, then maps each cursor row back into a PulsateScreenRecordDBO
 * by column position.
 */
package com.obvora.internal.features.analytics.data.room;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;

import androidx.room.util.DBUtil;
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


public final class PulsateAnalyticsDao_Impl implements PulsateAnalyticsDao {
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT so each insert only binds values.
   */
  private final EntityInsertionAdapter<PulsateScreenRecordDBO> __insertionAdapterOfPulsateScreenRecordDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllScreenRecords;

  public PulsateAnalyticsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateScreenRecordDBO = new EntityInsertionAdapter<PulsateScreenRecordDBO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing one overwrite it instead of
        // failing. The placeholders are filled by bind in the listed column order, starting at
        // index 1.
        return "INSERT OR REPLACE INTO `pulsate_screen_record` (`uid`,`name`,`startAt`,`endAt`,`timeSpent`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateScreenRecordDBO value) {
        // The nullable uid and name become SQL NULL when absent. The other three fields are
        // primitives and are bound without a check.
        if (value.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getUid());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        // The indices follow the INSERT column list: startAt and endAt as integers, timeSpent as a
        // real.
        statement.bindLong(3, value.getStartAt());
        statement.bindLong(4, value.getEndAt());
        statement.bindDouble(5, value.getTimeSpent());
      }
    };
    // Without a WHERE clause this empties the whole table. A SharedSQLiteStatement is compiled
    // once and handed out again for later calls.
    this.__preparedStmtOfDeleteAllScreenRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_screen_record";
        return _query;
      }
    };
  }

  @Override
  public Object insertScreenRecord(final PulsateScreenRecordDBO pulsateScreenRecordDBO,
      final Continuation<? super Unit> $completion) {
    // Runs the insert inside a transaction as a suspending call.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
          // rolls the insert back.
          __insertionAdapterOfPulsateScreenRecordDBO.insert(pulsateScreenRecordDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllScreenRecords(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after it ends, so the statement
        // is returned for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllScreenRecords.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllScreenRecords.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllScreenRecords(
      final Continuation<? super List<PulsateScreenRecordDBO>> $completion) {
    final String _sql = "SELECT `pulsate_screen_record`.`uid` AS `uid`, `pulsate_screen_record`.`name` AS `name`, `pulsate_screen_record`.`startAt` AS `startAt`, `pulsate_screen_record`.`endAt` AS `endAt`, `pulsate_screen_record`.`timeSpent` AS `timeSpent` FROM pulsate_screen_record";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs the query as a cancellable suspending call.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateScreenRecordDBO>>() {
      @Override
      public List<PulsateScreenRecordDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Sized to the row count up front. An empty table gives an empty list, never null.
          final List<PulsateScreenRecordDBO> _result = new ArrayList<PulsateScreenRecordDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateScreenRecordDBO _item;
            final Long _tmpUid;
            // Column positions are fixed by the SELECT order: 0 uid, 1 name, 2 startAt, 3 endAt, 4
            // timeSpent.
            if (_cursor.isNull(0)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final long _tmpStartAt;
            _tmpStartAt = _cursor.getLong(2);
            final long _tmpEndAt;
            _tmpEndAt = _cursor.getLong(3);
            final double _tmpTimeSpent;
            _tmpTimeSpent = _cursor.getDouble(4);
            // Arguments are passed in the same order as the columns.
            _item = new PulsateScreenRecordDBO(_tmpUid,_tmpName,_tmpStartAt,_tmpEndAt,_tmpTimeSpent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query run on both normal return and
          // exceptions.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * No type converters are listed, because every column maps to a long, double or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
