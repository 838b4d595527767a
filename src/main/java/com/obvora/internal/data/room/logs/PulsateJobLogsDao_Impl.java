/*
 * Stores, clears and lists job log rows in the pulsate_job_logs table through Room, with each
 * method exposed as a Kotlin suspend function through its trailing Continuation. Each write is
 * passed to CoroutinesRoom.execute with the transaction flag set and opens its own transaction
 * inside, committing only when the insert or delete completes. The read runs a fixed-column query
 * once per call and returns the pooled query to Room as soon as the cursor is closed.
 */
package com.obvora.internal.data.room.logs;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;
import com.obvora.internal.data.room.logs.models.PulsateJobLogDBO;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PulsateJobLogsDao_Impl implements PulsateJobLogsDao {
    private final RoomDatabase __db;

    /**
     * Binds tag, message, time, logDate and uid to positions 1 to 5; uid is a nullable Long and is
     * bound as NULL when absent.
     */
    private final EntityInsertionAdapter<PulsateJobLogDBO> __insertionAdapterOfPulsateJobLogDBO;

    /**
     * Shared compiled DELETE with no WHERE clause, so it removes every job log row; each use pairs
     * acquire with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllPulsateJobLogs;

    public PulsateJobLogsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPulsateJobLogDBO = new EntityInsertionAdapter<PulsateJobLogDBO>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row that clashes on a unique or primary key
                // instead of failing.
                return "INSERT OR REPLACE INTO `pulsate_job_logs` (`tag`,`message`,`time`,`logDate`,`uid`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PulsateJobLogDBO value) {
                if (value.getTag() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getTag());
                }
                if (value.getMessage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getMessage());
                }
                statement.bindLong(3, value.getTime());
                if (value.getLogDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getLogDate());
                }
                if (value.getUid() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getUid());
                }
            }
        };
        this.__preparedStmtOfDeleteAllPulsateJobLogs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM pulsate_job_logs";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertPulsateJobLog(final PulsateJobLogDBO pulsateJobLogDBO,
                                      Continuation<? super kotlin.Unit> $completion) {
        // Passing true asks Room to run the callable as a transactional write. The explicit begin
        // and end inside still decide between commit and rollback.
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPulsateJobLogDBO.insert(pulsateJobLogDBO);
                    __db.setTransactionSuccessful();
                    // Returns Unit because the suspend function has no value. It is reached only
                    // after setTransactionSuccessful, so a failed insert rolls back and its
                    // exception resumes the caller.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAllPulsateJobLogs(Continuation<? super kotlin.Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // The statement is acquired before the transaction and released in finally after
                // endTransaction, so it goes back to the shared slot even if the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPulsateJobLogs.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAllPulsateJobLogs.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllPulsateJobLog(Continuation<? super List<PulsateJobLogDBO>> $completion) {
        final String _sql = "SELECT `pulsate_job_logs`.`tag` AS `tag`, `pulsate_job_logs`.`message` AS `message`, `pulsate_job_logs`.`time` AS `time`, `pulsate_job_logs`.`logDate` AS `logDate`, `pulsate_job_logs`.`uid` AS `uid` FROM pulsate_job_logs";
        // No arguments are bound. Unlike the Single-based reads, this query runs once per call, so
        // it is released in the finally block right after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means the read runs outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateJobLogDBO>>() {
            @Override
            public List<PulsateJobLogDBO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final List<PulsateJobLogDBO> _result = new ArrayList<PulsateJobLogDBO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PulsateJobLogDBO _item;
                        final String _tmpTag;
                        // Fixed positions from the explicit column list are 0 tag, 1 message, 2
                        // time, 3 logDate and 4 uid; changing the SELECT order means renumbering
                        // these.
                        if (_cursor.isNull(0)) {
                            _tmpTag = null;
                        } else {
                            _tmpTag = _cursor.getString(0);
                        }
                        final String _tmpMessage;
                        if (_cursor.isNull(1)) {
                            _tmpMessage = null;
                        } else {
                            _tmpMessage = _cursor.getString(1);
                        }
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(2);
                        final String _tmpLogDate;
                        if (_cursor.isNull(3)) {
                            _tmpLogDate = null;
                        } else {
                            _tmpLogDate = _cursor.getString(3);
                        }
                        // uid is read as a boxed Long so a NULL column stays null rather than
                        // becoming a number.
                        final Long _tmpUid;
                        if (_cursor.isNull(4)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getLong(4);
                        }
                        _item = new PulsateJobLogDBO(_tmpTag,_tmpMessage,_tmpTime,_tmpLogDate,_tmpUid);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
