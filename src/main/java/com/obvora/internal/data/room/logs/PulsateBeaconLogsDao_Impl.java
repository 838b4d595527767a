/*
 * Stores beacon event log rows in one Room table and reads them back by log uuid, by status, by
 * case-insensitive text search, or all at once. The constructor prepares an INSERT OR REPLACE
 * adapter and a table-wide DELETE once; insert and delete then run synchronously, each inside its
 * own transaction on the shared RoomDatabase. Each read binds its arguments when called, then
 * returns a lazy RxJava Single whose callable opens a cursor, maps rows into PulsateBeaconLogDBO
 * with NULL text kept as null, and closes the cursor in finally. The single-row lookup fails with
 * EmptyResultSetException when nothing matches, while the list queries return an empty list.
 */
package com.obvora.internal.data.room.logs;

import io.reactivex.rxjava3.core.Single;

import app.banking.helpers.ViewFinder;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;


import androidx.room.util.DBUtil;
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PulsateBeaconLogsDao_Impl implements PulsateBeaconLogsDao {

    /**
     * Every statement and transaction in this class goes through this one database.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by insertPulsateBeaconLog, which binds one DBO per
     * call.
     */
    private final EntityInsertionAdapter<PulsateBeaconLogDBO> __insertionAdapterOfPulsateBeaconLogDBO;

    /**
     * This DELETE statement is pooled: callers acquire it, run it and must release it back.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePulsateBeaconLogs;

    public PulsateBeaconLogsDao_Impl(final RoomDatabase __db) {

        this.__db = __db;
        // The column order in createQuery sets parameter positions 1-9 used by bind, so adding a
        // DBO field means changing the column list and bind together.
        this.__insertionAdapterOfPulsateBeaconLogDBO = new EntityInsertionAdapter<PulsateBeaconLogDBO>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means an insert that clashes with an existing key or unique
                // constraint removes the old row and writes the new one, instead of failing.
                return "INSERT OR REPLACE INTO `pulsate_beacon_logs` (`beaconUuid`,`beaconMajor`,`beaconMinor`,`beaconEvent`,`beaconEventTime`,`beaconEventStatus`,`beaconEventStatusMessage`,`beaconEventDetails`,`logUuid`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PulsateBeaconLogDBO value) {
                // Each nullable string getter is tested before binding, so bindString only gets
                // non-null values and a null becomes SQL NULL.
                if (value.getBeaconUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBeaconUuid());
                }
                if (value.getBeaconMajor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getBeaconMajor());
                }
                if (value.getBeaconMinor() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getBeaconMinor());
                }
                if (value.getBeaconEvent() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getBeaconEvent());
                }
                // beaconEventTime is a primitive long, so it is bound with no null branch;
                // position 5 is the only integer column.
                statement.bindLong(5, value.getBeaconEventTime());
                if (value.getBeaconEventStatus() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getBeaconEventStatus());
                }
                if (value.getBeaconEventStatusMessage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getBeaconEventStatusMessage());
                }
                if (value.getBeaconEventDetails() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getBeaconEventDetails());
                }
                // logUuid is bound last, at position 9, to match the column list;
                // getPulsateBeaconLog filters on this column.
                if (value.getLogUuid() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getLogUuid());
                }
            }
        };
        // The DELETE has no WHERE clause, so one execution removes every beacon log row.
        this.__preparedStmtOfDeletePulsateBeaconLogs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM pulsate_beacon_logs";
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
    public void insertPulsateBeaconLog(final PulsateBeaconLogDBO beaconLog) {
        // Refuses to run while a suspending Room transaction is active. If insert throws, the
        // transaction is never marked successful and endTransaction rolls it back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPulsateBeaconLogDBO.insert(beaconLog);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePulsateBeaconLogs() {
        // This is a blocking call: the caller's thread waits until the delete commits or fails.
        __db.assertNotSuspendingTransaction();
        // Acquired before beginTransaction and released in finally after endTransaction, so the
        // pooled statement goes back even when executeUpdateDelete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePulsateBeaconLogs.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeletePulsateBeaconLogs.release(_stmt);
        }
    }

    @Override
    public Single<PulsateBeaconLogDBO> getPulsateBeaconLog(final String logUuid) {
        // The argument is bound here, when the Single is created, and every subscription reuses
        // the same bound query.
        final String _sql = "SELECT * FROM pulsate_beacon_logs WHERE logUuid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // In SQL, logUuid = NULL is never true, so a null argument always ends in
        // EmptyResultSetException.
        if (logUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, logUuid);
        }
        // No database work happens until subscription, and each subscription runs the query again
        // on the subscribing thread.
        return Single.fromCallable(new Callable<PulsateBeaconLogDBO>() {
            @Override
            public PulsateBeaconLogDBO call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // SELECT * leaves column order to the table schema, so each column index is
                    // found by name once, before rows are read.
                    final int _cursorIndexOfBeaconUuid = ViewFinder.getColumnIndex(_cursor, "beaconUuid");
                    final int _cursorIndexOfBeaconMajor = ViewFinder.getColumnIndex(_cursor, "beaconMajor");
                    final int _cursorIndexOfBeaconMinor = ViewFinder.getColumnIndex(_cursor, "beaconMinor");
                    final int _cursorIndexOfBeaconEvent = ViewFinder.getColumnIndex(_cursor, "beaconEvent");
                    final int _cursorIndexOfBeaconEventTime = ViewFinder.getColumnIndex(_cursor, "beaconEventTime");
                    final int _cursorIndexOfBeaconEventStatus = ViewFinder.getColumnIndex(_cursor, "beaconEventStatus");
                    final int _cursorIndexOfBeaconEventStatusMessage = ViewFinder.getColumnIndex(_cursor, "beaconEventStatusMessage");
                    final int _cursorIndexOfBeaconEventDetails = ViewFinder.getColumnIndex(_cursor, "beaconEventDetails");
                    final int _cursorIndexOfLogUuid = ViewFinder.getColumnIndex(_cursor, "logUuid");
                    final PulsateBeaconLogDBO _result;
                    // Only the first matching row is mapped, and any extra rows sharing the
                    // logUuid are skipped.
                    if (_cursor.moveToFirst()) {
                        final String _tmpBeaconUuid;
                        if (_cursor.isNull(_cursorIndexOfBeaconUuid)) {
                            _tmpBeaconUuid = null;
                        } else {
                            _tmpBeaconUuid = _cursor.getString(_cursorIndexOfBeaconUuid);
                        }
                        final String _tmpBeaconMajor;
                        if (_cursor.isNull(_cursorIndexOfBeaconMajor)) {
                            _tmpBeaconMajor = null;
                        } else {
                            _tmpBeaconMajor = _cursor.getString(_cursorIndexOfBeaconMajor);
                        }
                        final String _tmpBeaconMinor;
                        if (_cursor.isNull(_cursorIndexOfBeaconMinor)) {
                            _tmpBeaconMinor = null;
                        } else {
                            _tmpBeaconMinor = _cursor.getString(_cursorIndexOfBeaconMinor);
                        }
                        final String _tmpBeaconEvent;
                        if (_cursor.isNull(_cursorIndexOfBeaconEvent)) {
                            _tmpBeaconEvent = null;
                        } else {
                            _tmpBeaconEvent = _cursor.getString(_cursorIndexOfBeaconEvent);
                        }
                        final long _tmpBeaconEventTime;
                        // The time is read without an isNull check because the DBO takes it as a
                        // primitive long.
                        _tmpBeaconEventTime = _cursor.getLong(_cursorIndexOfBeaconEventTime);
                        final String _tmpBeaconEventStatus;
                        if (_cursor.isNull(_cursorIndexOfBeaconEventStatus)) {
                            _tmpBeaconEventStatus = null;
                        } else {
                            _tmpBeaconEventStatus = _cursor.getString(_cursorIndexOfBeaconEventStatus);
                        }
                        final String _tmpBeaconEventStatusMessage;
                        if (_cursor.isNull(_cursorIndexOfBeaconEventStatusMessage)) {
                            _tmpBeaconEventStatusMessage = null;
                        } else {
                            _tmpBeaconEventStatusMessage = _cursor.getString(_cursorIndexOfBeaconEventStatusMessage);
                        }
                        final String _tmpBeaconEventDetails;
                        if (_cursor.isNull(_cursorIndexOfBeaconEventDetails)) {
                            _tmpBeaconEventDetails = null;
                        } else {
                            _tmpBeaconEventDetails = _cursor.getString(_cursorIndexOfBeaconEventDetails);
                        }
                        final String _tmpLogUuid;
                        if (_cursor.isNull(_cursorIndexOfLogUuid)) {
                            _tmpLogUuid = null;
                        } else {
                            _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
                        }
                        _result = new PulsateBeaconLogDBO(_tmpBeaconUuid, _tmpBeaconMajor, _tmpBeaconMinor, _tmpBeaconEvent, _tmpBeaconEventTime, _tmpBeaconEventStatus, _tmpBeaconEventStatusMessage, _tmpBeaconEventDetails, _tmpLogUuid);
                    } else {
                        _result = null;
                    }
                    // A Single cannot carry null, so no match becomes an error whose message
                    // includes the query, e.g. "Query returned empty result set: SELECT * FROM
                    // pulsate_beacon_logs WHERE logUuid = ?".
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // The cursor is closed on both the success path and the exception path.
                    _cursor.close();
                }
            }

            // Releasing the query only when this callable is garbage-collected keeps the bound
            // statement usable for as many subscriptions as the Single gets.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<PulsateBeaconLogDBO>> getAllPulsateBeaconLogs() {
        // The columns are selected explicitly in a fixed order, so the loop below reads by
        // position: 0 beaconUuid through 8 logUuid, with 4 the event time.
        final String _sql = "SELECT `pulsate_beacon_logs`.`beaconUuid` AS `beaconUuid`, `pulsate_beacon_logs`.`beaconMajor` AS `beaconMajor`, `pulsate_beacon_logs`.`beaconMinor` AS `beaconMinor`, `pulsate_beacon_logs`.`beaconEvent` AS `beaconEvent`, `pulsate_beacon_logs`.`beaconEventTime` AS `beaconEventTime`, `pulsate_beacon_logs`.`beaconEventStatus` AS `beaconEventStatus`, `pulsate_beacon_logs`.`beaconEventStatusMessage` AS `beaconEventStatusMessage`, `pulsate_beacon_logs`.`beaconEventDetails` AS `beaconEventDetails`, `pulsate_beacon_logs`.`logUuid` AS `logUuid` FROM pulsate_beacon_logs";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<PulsateBeaconLogDBO>>() {
            @Override
            public List<PulsateBeaconLogDBO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // The list is sized to the row count up front, and an empty table yields an
                    // empty list rather than an error.
                    final List<PulsateBeaconLogDBO> _result = new ArrayList<PulsateBeaconLogDBO>(_cursor.getCount());
                    // moveToNext starts before the first row, so each row is visited once; without
                    // ORDER BY, the order is whatever SQLite returns.
                    while (_cursor.moveToNext()) {
                        final PulsateBeaconLogDBO _item;
                        final String _tmpBeaconUuid;
                        if (_cursor.isNull(0)) {
                            _tmpBeaconUuid = null;
                        } else {
                            _tmpBeaconUuid = _cursor.getString(0);
                        }
                        final String _tmpBeaconMajor;
                        if (_cursor.isNull(1)) {
                            _tmpBeaconMajor = null;
                        } else {
                            _tmpBeaconMajor = _cursor.getString(1);
                        }
                        final String _tmpBeaconMinor;
                        if (_cursor.isNull(2)) {
                            _tmpBeaconMinor = null;
                        } else {
                            _tmpBeaconMinor = _cursor.getString(2);
                        }
                        final String _tmpBeaconEvent;
                        if (_cursor.isNull(3)) {
                            _tmpBeaconEvent = null;
                        } else {
                            _tmpBeaconEvent = _cursor.getString(3);
                        }
                        final long _tmpBeaconEventTime;
                        // Position 4 is beaconEventTime, the one integer column, read straight
                        // into a long.
                        _tmpBeaconEventTime = _cursor.getLong(4);
                        final String _tmpBeaconEventStatus;
                        if (_cursor.isNull(5)) {
                            _tmpBeaconEventStatus = null;
                        } else {
                            _tmpBeaconEventStatus = _cursor.getString(5);
                        }
                        final String _tmpBeaconEventStatusMessage;
                        if (_cursor.isNull(6)) {
                            _tmpBeaconEventStatusMessage = null;
                        } else {
                            _tmpBeaconEventStatusMessage = _cursor.getString(6);
                        }
                        final String _tmpBeaconEventDetails;
                        if (_cursor.isNull(7)) {
                            _tmpBeaconEventDetails = null;
                        } else {
                            _tmpBeaconEventDetails = _cursor.getString(7);
                        }
                        final String _tmpLogUuid;
                        if (_cursor.isNull(8)) {
                            _tmpLogUuid = null;
                        } else {
                            _tmpLogUuid = _cursor.getString(8);
                        }
                        // The constructor arguments follow cursor positions 0-8 in order.
                        _item = new PulsateBeaconLogDBO(_tmpBeaconUuid, _tmpBeaconMajor, _tmpBeaconMinor, _tmpBeaconEvent, _tmpBeaconEventTime, _tmpBeaconEventStatus, _tmpBeaconEventStatusMessage, _tmpBeaconEventDetails, _tmpLogUuid);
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
    public Single<List<PulsateBeaconLogDBO>> getPulsateBeaconLogWithStatus(final String status) {
        // This is an equality match on beaconEventStatus, unlike the LIKE-based search further
        // down.
        final String _sql = "SELECT * FROM pulsate_beacon_logs WHERE beaconEventStatus = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding NULL makes the condition = NULL, which matches nothing, so a null status returns
        // an empty list and not the rows whose status is NULL.
        if (status == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, status);
        }
        return Single.fromCallable(new Callable<List<PulsateBeaconLogDBO>>() {
            @Override
            public List<PulsateBeaconLogDBO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // These indexes are looked up by name because SELECT * does not pin the column
                    // order.
                    final int _cursorIndexOfBeaconUuid = ViewFinder.getColumnIndex(_cursor, "beaconUuid");
                    final int _cursorIndexOfBeaconMajor = ViewFinder.getColumnIndex(_cursor, "beaconMajor");
                    final int _cursorIndexOfBeaconMinor = ViewFinder.getColumnIndex(_cursor, "beaconMinor");
                    final int _cursorIndexOfBeaconEvent = ViewFinder.getColumnIndex(_cursor, "beaconEvent");
                    final int _cursorIndexOfBeaconEventTime = ViewFinder.getColumnIndex(_cursor, "beaconEventTime");
                    final int _cursorIndexOfBeaconEventStatus = ViewFinder.getColumnIndex(_cursor, "beaconEventStatus");
                    final int _cursorIndexOfBeaconEventStatusMessage = ViewFinder.getColumnIndex(_cursor, "beaconEventStatusMessage");
                    final int _cursorIndexOfBeaconEventDetails = ViewFinder.getColumnIndex(_cursor, "beaconEventDetails");
                    final int _cursorIndexOfLogUuid = ViewFinder.getColumnIndex(_cursor, "logUuid");
                    // If no row has the requested status, the list stays empty and the Single
                    // succeeds.
                    final List<PulsateBeaconLogDBO> _result = new ArrayList<PulsateBeaconLogDBO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PulsateBeaconLogDBO _item;
                        final String _tmpBeaconUuid;
                        if (_cursor.isNull(_cursorIndexOfBeaconUuid)) {
                            _tmpBeaconUuid = null;
                        } else {
                            _tmpBeaconUuid = _cursor.getString(_cursorIndexOfBeaconUuid);
                        }
                        final String _tmpBeaconMajor;
                        if (_cursor.isNull(_cursorIndexOfBeaconMajor)) {
                            _tmpBeaconMajor = null;
                        } else {
                            _tmpBeaconMajor = _cursor.getString(_cursorIndexOfBeaconMajor);
                        }
                        final String _tmpBeaconMinor;
                        if (_cursor.isNull(_cursorIndexOfBeaconMinor)) {
                            _tmpBeaconMinor = null;
                        } else {
                            _tmpBeaconMinor = _cursor.getString(_cursorIndexOfBeaconMinor);
                        }
                        final String _tmpBeaconEvent;
                        if (_cursor.isNull(_cursorIndexOfBeaconEvent)) {
                            _tmpBeaconEvent = null;
                        } else {
                            _tmpBeaconEvent = _cursor.getString(_cursorIndexOfBeaconEvent);
                        }
                        final long _tmpBeaconEventTime;
                        _tmpBeaconEventTime = _cursor.getLong(_cursorIndexOfBeaconEventTime);
                        final String _tmpBeaconEventStatus;
                        if (_cursor.isNull(_cursorIndexOfBeaconEventStatus)) {
                            _tmpBeaconEventStatus = null;
                        } else {
                            _tmpBeaconEventStatus = _cursor.getString(_cursorIndexOfBeaconEventStatus);
                        }
                        final String _tmpBeaconEventStatusMessage;
                        if (_cursor.isNull(_cursorIndexOfBeaconEventStatusMessage)) {
                            _tmpBeaconEventStatusMessage = null;
                        } else {
                            _tmpBeaconEventStatusMessage = _cursor.getString(_cursorIndexOfBeaconEventStatusMessage);
                        }
                        final String _tmpBeaconEventDetails;
                        if (_cursor.isNull(_cursorIndexOfBeaconEventDetails)) {
                            _tmpBeaconEventDetails = null;
                        } else {
                            _tmpBeaconEventDetails = _cursor.getString(_cursorIndexOfBeaconEventDetails);
                        }
                        final String _tmpLogUuid;
                        if (_cursor.isNull(_cursorIndexOfLogUuid)) {
                            _tmpLogUuid = null;
                        } else {
                            _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
                        }
                        // Each matching row becomes one DBO, added in cursor order.
                        _item = new PulsateBeaconLogDBO(_tmpBeaconUuid, _tmpBeaconMajor, _tmpBeaconMinor, _tmpBeaconEvent, _tmpBeaconEventTime, _tmpBeaconEventStatus, _tmpBeaconEventStatusMessage, _tmpBeaconEventDetails, _tmpLogUuid);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor closes whether mapping succeeds or throws.
                    _cursor.close();
                }
            }

            // The query is released when the callable is collected, not after each run.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<PulsateBeaconLogDBO>> getPulsateBeaconLogsWithSearch(final String search) {
        // Both sides go through UPPER, so matching ignores case: with search "%ab12%", a
        // beaconUuid of "xxAB12yy" matches. Any wildcards come from the caller; without %, the
        // search must equal a whole column value, ignoring case. logUuid is not among the searched
        // columns.
        final String _sql = "SELECT * FROM pulsate_beacon_logs WHERE UPPER(beaconUuid) LIKE UPPER(?) OR UPPER(beaconMajor) LIKE UPPER(?) OR UPPER(beaconMinor) LIKE UPPER(?) OR UPPER(beaconEvent) LIKE UPPER(?) OR UPPER(beaconEventTime) LIKE UPPER(?) OR UPPER(beaconEventStatus) LIKE UPPER(?) OR UPPER(beaconEventStatusMessage) LIKE UPPER(?) OR UPPER(beaconEventDetails) LIKE UPPER(?)";
        // The count 8 must equal the number of ? markers; each one is bound below to the same
        // search string.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        // A null search binds NULL at every position, and LIKE NULL is never true, so the result
        // is an empty list.
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 2;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 3;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 4;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        // Position 5 pairs with UPPER(beaconEventTime), so the stored integer is compared as text:
        // a search of "%1234%" matches a time of 991234.
        _argIndex = 5;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 6;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 7;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        // Position 8 pairs with beaconEventDetails, the last searched column.
        _argIndex = 8;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        return Single.fromCallable(new Callable<List<PulsateBeaconLogDBO>>() {
            @Override
            public List<PulsateBeaconLogDBO> call() throws Exception {
                // The query runs again on each subscription, with the eight bindings made when the
                // Single was created.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfBeaconUuid = ViewFinder.getColumnIndex(_cursor, "beaconUuid");
                    final int _cursorIndexOfBeaconMajor = ViewFinder.getColumnIndex(_cursor, "beaconMajor");
                    final int _cursorIndexOfBeaconMinor = ViewFinder.getColumnIndex(_cursor, "beaconMinor");
                    final int _cursorIndexOfBeaconEvent = ViewFinder.getColumnIndex(_cursor, "beaconEvent");
                    final int _cursorIndexOfBeaconEventTime = ViewFinder.getColumnIndex(_cursor, "beaconEventTime");
                    final int _cursorIndexOfBeaconEventStatus = ViewFinder.getColumnIndex(_cursor, "beaconEventStatus");
                    final int _cursorIndexOfBeaconEventStatusMessage = ViewFinder.getColumnIndex(_cursor, "beaconEventStatusMessage");
                    final int _cursorIndexOfBeaconEventDetails = ViewFinder.getColumnIndex(_cursor, "beaconEventDetails");
                    final int _cursorIndexOfLogUuid = ViewFinder.getColumnIndex(_cursor, "logUuid");
                    // The conditions are joined with OR in one WHERE, so a row matching several
                    // columns still appears only once.
                    final List<PulsateBeaconLogDBO> _result = new ArrayList<PulsateBeaconLogDBO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PulsateBeaconLogDBO _item;
                        final String _tmpBeaconUuid;
                        if (_cursor.isNull(_cursorIndexOfBeaconUuid)) {
                            _tmpBeaconUuid = null;
                        } else {
                            _tmpBeaconUuid = _cursor.getString(_cursorIndexOfBeaconUuid);
                        }
                        final String _tmpBeaconMajor;
                        if (_cursor.isNull(_cursorIndexOfBeaconMajor)) {
                            _tmpBeaconMajor = null;
                        } else {
                            _tmpBeaconMajor = _cursor.getString(_cursorIndexOfBeaconMajor);
                        }
                        final String _tmpBeaconMinor;
                        if (_cursor.isNull(_cursorIndexOfBeaconMinor)) {
                            _tmpBeaconMinor = null;
                        } else {
                            _tmpBeaconMinor = _cursor.getString(_cursorIndexOfBeaconMinor);
                        }
                        final String _tmpBeaconEvent;
                        if (_cursor.isNull(_cursorIndexOfBeaconEvent)) {
                            _tmpBeaconEvent = null;
                        } else {
                            _tmpBeaconEvent = _cursor.getString(_cursorIndexOfBeaconEvent);
                        }
                        final long _tmpBeaconEventTime;
                        _tmpBeaconEventTime = _cursor.getLong(_cursorIndexOfBeaconEventTime);
                        final String _tmpBeaconEventStatus;
                        if (_cursor.isNull(_cursorIndexOfBeaconEventStatus)) {
                            _tmpBeaconEventStatus = null;
                        } else {
                            _tmpBeaconEventStatus = _cursor.getString(_cursorIndexOfBeaconEventStatus);
                        }
                        final String _tmpBeaconEventStatusMessage;
                        if (_cursor.isNull(_cursorIndexOfBeaconEventStatusMessage)) {
                            _tmpBeaconEventStatusMessage = null;
                        } else {
                            _tmpBeaconEventStatusMessage = _cursor.getString(_cursorIndexOfBeaconEventStatusMessage);
                        }
                        final String _tmpBeaconEventDetails;
                        if (_cursor.isNull(_cursorIndexOfBeaconEventDetails)) {
                            _tmpBeaconEventDetails = null;
                        } else {
                            _tmpBeaconEventDetails = _cursor.getString(_cursorIndexOfBeaconEventDetails);
                        }
                        final String _tmpLogUuid;
                        if (_cursor.isNull(_cursorIndexOfLogUuid)) {
                            _tmpLogUuid = null;
                        } else {
                            _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
                        }
                        // One DBO is built per matching row, with constructor arguments in schema
                        // order.
                        _item = new PulsateBeaconLogDBO(_tmpBeaconUuid, _tmpBeaconMajor, _tmpBeaconMinor, _tmpBeaconEvent, _tmpBeaconEventTime, _tmpBeaconEventStatus, _tmpBeaconEventStatusMessage, _tmpBeaconEventDetails, _tmpLogUuid);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed whether the loop finishes or throws.
                    _cursor.close();
                }
            }

            // The statement is released at garbage collection, so resubscribing to the same Single
            // keeps working.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
