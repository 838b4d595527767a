/*
 * Stores location data in two SQLite tables through Room: a last-known location row with a string
 * uid, and a history table whose uid is numeric. The constructor builds the insert adapters and a
 * shared delete statement once, and every later call reuses them against the same RoomDatabase.
 * Inserts run synchronously, each in its own transaction. Clearing history is a suspend call
 * routed through CoroutinesRoom. Reads return lazy RxJava Singles whose query runs only on
 * subscription and whose callable turns cursor rows into DBO objects, with NULL text or integer
 * columns kept as null.
 */
package com.obvora.internal.data.room.location;

import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;

import app.banking.helpers.ViewFinder;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;


import androidx.room.util.DBUtil;
import com.obvora.internal.data.room.location.models.PulsateLastLocationDBO;
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;


public final class PulsateLocationDao_Impl implements PulsateLocationDao {

    /**
     * Every adapter, statement and transaction in this class runs against this one database.
     */
    private final RoomDatabase __db;

    /**
     * Compiled once here and reused by insertLastLocation; each insert() call binds one
     * PulsateLastLocationDBO.
     */
    private final EntityInsertionAdapter<PulsateLastLocationDBO> __insertionAdapterOfPulsateLastLocationDBO;

    private final EntityInsertionAdapter<PulsateLocationHistoryDBO> __insertionAdapterOfPulsateLocationHistoryDBO;

    private final SharedSQLiteStatement __preparedStmtOfDeleteLocationHistory;

    public PulsateLocationDao_Impl(final RoomDatabase __db) {

        this.__db = __db;
        // With INSERT OR REPLACE, a row that collides with an existing key or unique constraint
        // replaces the old row instead of raising a constraint error.
        this.__insertionAdapterOfPulsateLastLocationDBO = new EntityInsertionAdapter<PulsateLastLocationDBO>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pulsate_last_location` (`latitude`,`longitude`,`uid`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PulsateLastLocationDBO value) {
                // Parameter positions 1-3 follow the column list in createQuery, so changing one
                // side without the other would write values into the wrong columns.
                statement.bindDouble(1, value.getLatitude());
                statement.bindDouble(2, value.getLongitude());
                // bindString is only given a non-null uid; a null uid is written as SQL NULL.
                if (value.getUid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUid());
                }
            }
        };
        // History rows have six columns, and here uid is numeric and bound with bindLong, unlike
        // the string uid of the last-location table.
        this.__insertionAdapterOfPulsateLocationHistoryDBO = new EntityInsertionAdapter<PulsateLocationHistoryDBO>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pulsate_location_history` (`latitude`,`longitude`,`accuracy`,`timeMillis`,`logDate`,`uid`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PulsateLocationHistoryDBO value) {
                statement.bindDouble(1, value.getLatitude());
                statement.bindDouble(2, value.getLongitude());
                // The float accuracy is widened and bound with bindDouble; getAllLocationHistory
                // narrows it back with getFloat.
                statement.bindDouble(3, value.getAccuracy());
                statement.bindLong(4, value.getTimeMillis());
                if (value.getLogDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getLogDate());
                }
                if (value.getUid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getUid());
                }
            }
        };
        // The DELETE has no WHERE clause, so running it empties the whole history table.
        this.__preparedStmtOfDeleteLocationHistory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM pulsate_location_history";
            }
        };
    }

    /**
     * The list is empty because none of these queries needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public void insertLastLocation(final PulsateLastLocationDBO location) {
        // Rejects a blocking call made while a suspending Room transaction is active. If insert
        // throws, setTransactionSuccessful is skipped and endTransaction in finally rolls the
        // write back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPulsateLastLocationDBO.insert(location);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertLocationHistory(final PulsateLocationHistoryDBO history) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPulsateLocationHistoryDBO.insert(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Suspend-style entry that clears the whole history table. The Callable yields Unit.INSTANCE
     * only after the delete commits; any exception propagates instead.
     */
    @Override
    public Object deleteLocationHistory(
            final Continuation<? super Unit> $completion) {
        // The true flag makes Room treat the block as a transaction and run it on its transaction
        // context, so the suspend caller resumes with Unit only after commit.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        // The statement is acquired before the transaction and released in finally
                        // after endTransaction, so the pooled statement returns for reuse even
                        // when the delete throws.
                        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocationHistory.
                                acquire();
                        __db.beginTransaction();
                        try {
                            _stmt.executeUpdateDelete();
                            __db.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            __db.endTransaction();
                            __preparedStmtOfDeleteLocationHistory.release(_stmt);
                        }
                    }
                }, $completion);
    }

    @Override
    public Single<PulsateLastLocationDBO> getLastLocation(final String uid) {
        // The uid is bound now, when the Single is built, and every subscription reuses that
        // binding.
        final String _sql = "SELECT * FROM pulsate_last_location WHERE uid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // In SQL, uid=NULL is never true, so passing a null uid always ends in
        // EmptyResultSetException.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        // Nothing reaches the database until subscription, and each subscription runs the query
        // again on the subscribing thread.
        return Single.fromCallable(new Callable<PulsateLastLocationDBO>() {
            @Override
            public PulsateLastLocationDBO call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // SELECT * leaves column order to the table schema, so each index is looked up
                    // by name before any row is read.
                    final int _cursorIndexOfLatitude = ViewFinder.getColumnIndex(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = ViewFinder.getColumnIndex(_cursor, "longitude");
                    final int _cursorIndexOfUid = ViewFinder.getColumnIndex(_cursor, "uid");
                    final PulsateLastLocationDBO _result;
                    // Only the first row is mapped, and any further rows that match the uid are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final String _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }
                        _result = new PulsateLastLocationDBO(_tmpLatitude, _tmpLongitude, _tmpUid);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so a missing row reaches the subscriber as
                    // onError, with the SQL text in the message.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound query is released only when this callable is garbage-collected, so it
            // stays valid for repeated subscriptions to the same Single.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<PulsateLocationHistoryDBO>> getAllLocationHistory() {
        // The explicit column list fixes the result order, which lets the loop read by position
        // 0-5, from latitude to uid; any change to this SELECT means changing those indexes too.
        final String _sql = "SELECT `pulsate_location_history`.`latitude` AS `latitude`, `pulsate_location_history`.`longitude` AS `longitude`, `pulsate_location_history`.`accuracy` AS `accuracy`, `pulsate_location_history`.`timeMillis` AS `timeMillis`, `pulsate_location_history`.`logDate` AS `logDate`, `pulsate_location_history`.`uid` AS `uid` FROM pulsate_location_history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<PulsateLocationHistoryDBO>>() {
            @Override
            public List<PulsateLocationHistoryDBO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // The list is pre-sized from the row count, and an empty table gives an empty
                    // list rather than the error that getLastLocation raises.
                    final List<PulsateLocationHistoryDBO> _result = new ArrayList<PulsateLocationHistoryDBO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PulsateLocationHistoryDBO _item;
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(0);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(1);
                        final float _tmpAccuracy;
                        _tmpAccuracy = _cursor.getFloat(2);
                        final long _tmpTimeMillis;
                        _tmpTimeMillis = _cursor.getLong(3);
                        final String _tmpLogDate;
                        if (_cursor.isNull(4)) {
                            _tmpLogDate = null;
                        } else {
                            _tmpLogDate = _cursor.getString(4);
                        }
                        final Long _tmpUid;
                        // isNull is checked first so that a NULL uid becomes a null Long and not a
                        // number.
                        if (_cursor.isNull(5)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getLong(5);
                        }
                        _item = new PulsateLocationHistoryDBO(_tmpLatitude, _tmpLongitude, _tmpAccuracy, _tmpTimeMillis, _tmpLogDate, _tmpUid);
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
}
