/*
 * Stores and reads geofence event log rows in the pulsate_geofence_logs table through Room. Writes
 * run on the calling thread inside their own transaction: either one insert-or-replace of a single
 * row, or a delete of every row. Reads bind their arguments at call time but return an RxJava
 * Single whose Callable runs the query only when it is subscribed. That Callable maps each cursor
 * row back into a ten-field PulsateGeofenceLogDBO, using the same column order as the insert. The
 * bound query goes back to Room's pool only when the Callable is finalized, so a Single can be
 * subscribed more than once.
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
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PulsateGeofenceLogsDao_Impl implements PulsateGeofenceLogsDao {
    /**
     * Database that every statement and query runs against; it also supplies the transaction used
     * by each write.
     */
    private final RoomDatabase __db;

    /**
     * Created once per DAO; it binds the ten columns of a PulsateGeofenceLogDBO in the order of
     * the column list in createQuery.
     */
    private final EntityInsertionAdapter<PulsateGeofenceLogDBO> __insertionAdapterOfPulsateGeofenceLogDBO;

    /**
     * Reusable compiled delete; every acquire must be paired with a release so the statement can
     * be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePulsateGeofenceLogs;

    public PulsateGeofenceLogsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPulsateGeofenceLogDBO = new EntityInsertionAdapter<PulsateGeofenceLogDBO>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row that clashes on a unique or primary key
                // column instead of making the insert fail. Placeholder positions 1 to 10 must
                // stay in step with the bind indexes below.
                return "INSERT OR REPLACE INTO `pulsate_geofence_logs` (`geofenceGuid`,`geofenceName`,`geofenceEvent`,`geofenceEventTime`,`geofenceTriggeringLat`,`geofenceTriggeringLng`,`geofenceEventStatus`,`geofenceEventStatusMessage`,`geofenceEventDetails`,`logUuid`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PulsateGeofenceLogDBO value) {
                // Each nullable String field is bound as SQL NULL when its getter returns null, so
                // bindString only ever receives a non-null value; the numeric fields are
                // primitives and are bound directly.
                if (value.getGeofenceGuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getGeofenceGuid());
                }
                if (value.getGeofenceName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getGeofenceName());
                }
                // The int event code is widened to long for bindLong, and latitude and longitude
                // go in as doubles at positions 5 and 6.
                statement.bindLong(3, value.getGeofenceEvent());
                statement.bindLong(4, value.getGeofenceEventTime());
                statement.bindDouble(5, value.getGeofenceTriggeringLat());
                statement.bindDouble(6, value.getGeofenceTriggeringLng());
                if (value.getGeofenceEventStatus() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getGeofenceEventStatus());
                }
                if (value.getGeofenceEventStatusMessage() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getGeofenceEventStatusMessage());
                }
                if (value.getGeofenceEventDetails() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getGeofenceEventDetails());
                }
                if (value.getLogUuid() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getLogUuid());
                }
            }
        };
        this.__preparedStmtOfDeletePulsateGeofenceLogs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so executing this removes every geofence log row.
                final String _query = "DELETE FROM pulsate_geofence_logs";
                return _query;
            }
        };
    }

    /**
     * Lists the Room type converters this DAO needs. The list is empty because every column maps
     * directly to a String, int, long or double.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertPulsateGeofenceLog(final PulsateGeofenceLogDBO geofenceLogData) {
        // Room checks that the caller is not inside a suspending coroutine transaction on this
        // thread, because this blocking write opens its own transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row is committed only if setTransactionSuccessful is reached. If insert throws,
            // that call is skipped and endTransaction rolls the write back.
            __insertionAdapterOfPulsateGeofenceLogDBO.insert(geofenceLogData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePulsateGeofenceLogs() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so the shared statement is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePulsateGeofenceLogs.acquire();
        __db.beginTransaction();
        try {
            // The count of removed rows returned by executeUpdateDelete is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeletePulsateGeofenceLogs.release(_stmt);
        }
    }

    @Override
    public Single<List<PulsateGeofenceLogDBO>> getPulsateGeofenceLogsWithSearch(String plainSearchQuery) {
        // One argument is compared against six columns, with UPPER on both sides of each LIKE. No
        // wildcards are added, so the caller must supply them. For example, '%entr%' becomes
        // '%ENTR%' and matches a geofenceName of 'Main Entrance' ('MAIN ENTRANCE'), while a plain
        // 'entr' matches only a whole value equal to 'entr'. The integer columns geofenceEvent and
        // geofenceEventTime are compared as text, so '17%' matches any time whose digits start
        // with 17.
        final String _sql = "SELECT * FROM pulsate_geofence_logs WHERE UPPER(geofenceEventStatus) LIKE UPPER(?) OR UPPER(geofenceName) LIKE UPPER(?) OR UPPER(geofenceEventDetails) LIKE UPPER(?) OR UPPER(geofenceEvent) LIKE UPPER(?) OR UPPER(geofenceEventTime) LIKE UPPER(?) OR UPPER(geofenceEventStatusMessage) LIKE UPPER(?)";
        // The count of 6 equals the number of LIKE placeholders in the statement; a mismatch would
        // leave positions unbound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        // All six positions receive the same value. A null query is bound as NULL, and because
        // LIKE NULL is never true, the Single then emits an empty list.
        if (plainSearchQuery == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, plainSearchQuery);
        }
        _argIndex = 2;
        if (plainSearchQuery == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, plainSearchQuery);
        }
        _argIndex = 3;
        if (plainSearchQuery == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, plainSearchQuery);
        }
        _argIndex = 4;
        if (plainSearchQuery == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, plainSearchQuery);
        }
        _argIndex = 5;
        if (plainSearchQuery == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, plainSearchQuery);
        }
        _argIndex = 6;
        if (plainSearchQuery == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, plainSearchQuery);
        }
        // Nothing runs here. The query runs on subscription, on whatever thread the subscriber
        // uses, and runs again on each new subscription.
        return Single.fromCallable(new Callable<List<PulsateGeofenceLogDBO>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<PulsateGeofenceLogDBO> call() throws Exception {
                // Runs the bound query against __db without opening a transaction. The cursor is
                // closed in finally whether mapping succeeds or throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are looked up by name once, before the loop, because SELECT
                    // * gives no fixed order in the SQL text; each row is then read by index.
                    final int _cursorIndexOfGeofenceGuid = ViewFinder.getColumnIndex(_cursor, "geofenceGuid");
                    final int _cursorIndexOfGeofenceName = ViewFinder.getColumnIndex(_cursor, "geofenceName");
                    final int _cursorIndexOfGeofenceEvent = ViewFinder.getColumnIndex(_cursor, "geofenceEvent");
                    final int _cursorIndexOfGeofenceEventTime = ViewFinder.getColumnIndex(_cursor, "geofenceEventTime");
                    final int _cursorIndexOfGeofenceTriggeringLat = ViewFinder.getColumnIndex(_cursor, "geofenceTriggeringLat");
                    final int _cursorIndexOfGeofenceTriggeringLng = ViewFinder.getColumnIndex(_cursor, "geofenceTriggeringLng");
                    final int _cursorIndexOfGeofenceEventStatus = ViewFinder.getColumnIndex(_cursor, "geofenceEventStatus");
                    final int _cursorIndexOfGeofenceEventStatusMessage = ViewFinder.getColumnIndex(_cursor, "geofenceEventStatusMessage");
                    final int _cursorIndexOfGeofenceEventDetails = ViewFinder.getColumnIndex(_cursor, "geofenceEventDetails");
                    final int _cursorIndexOfLogUuid = ViewFinder.getColumnIndex(_cursor, "logUuid");
                    // The list is presized to the row count. An empty table or no matches yields
                    // an empty list, not an error.
                    final List<PulsateGeofenceLogDBO> _result = new ArrayList<PulsateGeofenceLogDBO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PulsateGeofenceLogDBO _item;
                        final String _tmpGeofenceGuid;
                        // Text columns are read behind an isNull check so a SQL NULL maps to a
                        // Java null explicitly; the numeric columns below are read without such a
                        // check.
                        if (_cursor.isNull(_cursorIndexOfGeofenceGuid)) {
                            _tmpGeofenceGuid = null;
                        } else {
                            _tmpGeofenceGuid = _cursor.getString(_cursorIndexOfGeofenceGuid);
                        }
                        final String _tmpGeofenceName;
                        if (_cursor.isNull(_cursorIndexOfGeofenceName)) {
                            _tmpGeofenceName = null;
                        } else {
                            _tmpGeofenceName = _cursor.getString(_cursorIndexOfGeofenceName);
                        }
                        final int _tmpGeofenceEvent;
                        _tmpGeofenceEvent = _cursor.getInt(_cursorIndexOfGeofenceEvent);
                        final long _tmpGeofenceEventTime;
                        _tmpGeofenceEventTime = _cursor.getLong(_cursorIndexOfGeofenceEventTime);
                        final double _tmpGeofenceTriggeringLat;
                        _tmpGeofenceTriggeringLat = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLat);
                        final double _tmpGeofenceTriggeringLng;
                        _tmpGeofenceTriggeringLng = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLng);
                        final String _tmpGeofenceEventStatus;
                        if (_cursor.isNull(_cursorIndexOfGeofenceEventStatus)) {
                            _tmpGeofenceEventStatus = null;
                        } else {
                            _tmpGeofenceEventStatus = _cursor.getString(_cursorIndexOfGeofenceEventStatus);
                        }
                        final String _tmpGeofenceEventStatusMessage;
                        if (_cursor.isNull(_cursorIndexOfGeofenceEventStatusMessage)) {
                            _tmpGeofenceEventStatusMessage = null;
                        } else {
                            _tmpGeofenceEventStatusMessage = _cursor.getString(_cursorIndexOfGeofenceEventStatusMessage);
                        }
                        final String _tmpGeofenceEventDetails;
                        if (_cursor.isNull(_cursorIndexOfGeofenceEventDetails)) {
                            _tmpGeofenceEventDetails = null;
                        } else {
                            _tmpGeofenceEventDetails = _cursor.getString(_cursorIndexOfGeofenceEventDetails);
                        }
                        final String _tmpLogUuid;
                        if (_cursor.isNull(_cursorIndexOfLogUuid)) {
                            _tmpLogUuid = null;
                        } else {
                            _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
                        }
                        // The constructor arguments follow the same ten-column order as the insert
                        // statement.
                        _item = new PulsateGeofenceLogDBO(_tmpGeofenceGuid,_tmpGeofenceName,_tmpGeofenceEvent,_tmpGeofenceEventTime,_tmpGeofenceTriggeringLat,_tmpGeofenceTriggeringLng,_tmpGeofenceEventStatus,_tmpGeofenceEventStatusMessage,_tmpGeofenceEventDetails,_tmpLogUuid);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Single<PulsateGeofenceLogDBO> getPulsateGeofenceLog(String uuid) {
        // Matches on logUuid. A null uuid binds NULL, and because '= NULL' never holds, the Single
        // then fails with EmptyResultSetException.
        final String _sql = "SELECT * FROM pulsate_geofence_logs WHERE logUuid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        return Single.fromCallable(new Callable<PulsateGeofenceLogDBO>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public PulsateGeofenceLogDBO call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfGeofenceGuid = ViewFinder.getColumnIndex(_cursor, "geofenceGuid");
                    final int _cursorIndexOfGeofenceName = ViewFinder.getColumnIndex(_cursor, "geofenceName");
                    final int _cursorIndexOfGeofenceEvent = ViewFinder.getColumnIndex(_cursor, "geofenceEvent");
                    final int _cursorIndexOfGeofenceEventTime = ViewFinder.getColumnIndex(_cursor, "geofenceEventTime");
                    final int _cursorIndexOfGeofenceTriggeringLat = ViewFinder.getColumnIndex(_cursor, "geofenceTriggeringLat");
                    final int _cursorIndexOfGeofenceTriggeringLng = ViewFinder.getColumnIndex(_cursor, "geofenceTriggeringLng");
                    final int _cursorIndexOfGeofenceEventStatus = ViewFinder.getColumnIndex(_cursor, "geofenceEventStatus");
                    final int _cursorIndexOfGeofenceEventStatusMessage = ViewFinder.getColumnIndex(_cursor, "geofenceEventStatusMessage");
                    final int _cursorIndexOfGeofenceEventDetails = ViewFinder.getColumnIndex(_cursor, "geofenceEventDetails");
                    final int _cursorIndexOfLogUuid = ViewFinder.getColumnIndex(_cursor, "logUuid");
                    final PulsateGeofenceLogDBO _result;
                    // Only the first row is mapped; if several rows share the logUuid, the rest
                    // are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpGeofenceGuid;
                        if (_cursor.isNull(_cursorIndexOfGeofenceGuid)) {
                            _tmpGeofenceGuid = null;
                        } else {
                            _tmpGeofenceGuid = _cursor.getString(_cursorIndexOfGeofenceGuid);
                        }
                        final String _tmpGeofenceName;
                        if (_cursor.isNull(_cursorIndexOfGeofenceName)) {
                            _tmpGeofenceName = null;
                        } else {
                            _tmpGeofenceName = _cursor.getString(_cursorIndexOfGeofenceName);
                        }
                        final int _tmpGeofenceEvent;
                        _tmpGeofenceEvent = _cursor.getInt(_cursorIndexOfGeofenceEvent);
                        final long _tmpGeofenceEventTime;
                        _tmpGeofenceEventTime = _cursor.getLong(_cursorIndexOfGeofenceEventTime);
                        final double _tmpGeofenceTriggeringLat;
                        _tmpGeofenceTriggeringLat = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLat);
                        final double _tmpGeofenceTriggeringLng;
                        _tmpGeofenceTriggeringLng = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLng);
                        final String _tmpGeofenceEventStatus;
                        if (_cursor.isNull(_cursorIndexOfGeofenceEventStatus)) {
                            _tmpGeofenceEventStatus = null;
                        } else {
                            _tmpGeofenceEventStatus = _cursor.getString(_cursorIndexOfGeofenceEventStatus);
                        }
                        final String _tmpGeofenceEventStatusMessage;
                        if (_cursor.isNull(_cursorIndexOfGeofenceEventStatusMessage)) {
                            _tmpGeofenceEventStatusMessage = null;
                        } else {
                            _tmpGeofenceEventStatusMessage = _cursor.getString(_cursorIndexOfGeofenceEventStatusMessage);
                        }
                        final String _tmpGeofenceEventDetails;
                        if (_cursor.isNull(_cursorIndexOfGeofenceEventDetails)) {
                            _tmpGeofenceEventDetails = null;
                        } else {
                            _tmpGeofenceEventDetails = _cursor.getString(_cursorIndexOfGeofenceEventDetails);
                        }
                        final String _tmpLogUuid;
                        if (_cursor.isNull(_cursorIndexOfLogUuid)) {
                            _tmpLogUuid = null;
                        } else {
                            _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
                        }
                        _result = new PulsateGeofenceLogDBO(_tmpGeofenceGuid,_tmpGeofenceName,_tmpGeofenceEvent,_tmpGeofenceEventTime,_tmpGeofenceTriggeringLat,_tmpGeofenceTriggeringLng,_tmpGeofenceEventStatus,_tmpGeofenceEventStatusMessage,_tmpGeofenceEventDetails,_tmpLogUuid);
                    } else {
                        _result = null;
                    }
                    // A missing row is reported as an error on the Single, not as a null value,
                    // because an RxJava Single cannot emit null. The message includes the SQL
                    // text.
                    if(_result == null) {
                       throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Single<List<PulsateGeofenceLogDBO>> getPulsateGeofenceLogWithStatus(String status) {
        // Plain equality with no UPPER or wildcards, unlike the search query. No match, or a null
        // status, gives an empty list.
        final String _sql = "SELECT * FROM pulsate_geofence_logs WHERE geofenceEventStatus = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (status == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, status);
        }
        return Single.fromCallable(new Callable<List<PulsateGeofenceLogDBO>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<PulsateGeofenceLogDBO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfGeofenceGuid = ViewFinder.getColumnIndex(_cursor, "geofenceGuid");
                    final int _cursorIndexOfGeofenceName = ViewFinder.getColumnIndex(_cursor, "geofenceName");
                    final int _cursorIndexOfGeofenceEvent = ViewFinder.getColumnIndex(_cursor, "geofenceEvent");
                    final int _cursorIndexOfGeofenceEventTime = ViewFinder.getColumnIndex(_cursor, "geofenceEventTime");
                    final int _cursorIndexOfGeofenceTriggeringLat = ViewFinder.getColumnIndex(_cursor, "geofenceTriggeringLat");
                    final int _cursorIndexOfGeofenceTriggeringLng = ViewFinder.getColumnIndex(_cursor, "geofenceTriggeringLng");
                    final int _cursorIndexOfGeofenceEventStatus = ViewFinder.getColumnIndex(_cursor, "geofenceEventStatus");
                    final int _cursorIndexOfGeofenceEventStatusMessage = ViewFinder.getColumnIndex(_cursor, "geofenceEventStatusMessage");
                    final int _cursorIndexOfGeofenceEventDetails = ViewFinder.getColumnIndex(_cursor, "geofenceEventDetails");
                    final int _cursorIndexOfLogUuid = ViewFinder.getColumnIndex(_cursor, "logUuid");
                    final List<PulsateGeofenceLogDBO> _result = new ArrayList<PulsateGeofenceLogDBO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PulsateGeofenceLogDBO _item;
                        final String _tmpGeofenceGuid;
                        if (_cursor.isNull(_cursorIndexOfGeofenceGuid)) {
                            _tmpGeofenceGuid = null;
                        } else {
                            _tmpGeofenceGuid = _cursor.getString(_cursorIndexOfGeofenceGuid);
                        }
                        final String _tmpGeofenceName;
                        if (_cursor.isNull(_cursorIndexOfGeofenceName)) {
                            _tmpGeofenceName = null;
                        } else {
                            _tmpGeofenceName = _cursor.getString(_cursorIndexOfGeofenceName);
                        }
                        final int _tmpGeofenceEvent;
                        _tmpGeofenceEvent = _cursor.getInt(_cursorIndexOfGeofenceEvent);
                        final long _tmpGeofenceEventTime;
                        _tmpGeofenceEventTime = _cursor.getLong(_cursorIndexOfGeofenceEventTime);
                        final double _tmpGeofenceTriggeringLat;
                        _tmpGeofenceTriggeringLat = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLat);
                        final double _tmpGeofenceTriggeringLng;
                        _tmpGeofenceTriggeringLng = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLng);
                        final String _tmpGeofenceEventStatus;
                        if (_cursor.isNull(_cursorIndexOfGeofenceEventStatus)) {
                            _tmpGeofenceEventStatus = null;
                        } else {
                            _tmpGeofenceEventStatus = _cursor.getString(_cursorIndexOfGeofenceEventStatus);
                        }
                        final String _tmpGeofenceEventStatusMessage;
                        if (_cursor.isNull(_cursorIndexOfGeofenceEventStatusMessage)) {
                            _tmpGeofenceEventStatusMessage = null;
                        } else {
                            _tmpGeofenceEventStatusMessage = _cursor.getString(_cursorIndexOfGeofenceEventStatusMessage);
                        }
                        final String _tmpGeofenceEventDetails;
                        if (_cursor.isNull(_cursorIndexOfGeofenceEventDetails)) {
                            _tmpGeofenceEventDetails = null;
                        } else {
                            _tmpGeofenceEventDetails = _cursor.getString(_cursorIndexOfGeofenceEventDetails);
                        }
                        final String _tmpLogUuid;
                        if (_cursor.isNull(_cursorIndexOfLogUuid)) {
                            _tmpLogUuid = null;
                        } else {
                            _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
                        }
                        _item = new PulsateGeofenceLogDBO(_tmpGeofenceGuid,_tmpGeofenceName,_tmpGeofenceEvent,_tmpGeofenceEventTime,_tmpGeofenceTriggeringLat,_tmpGeofenceTriggeringLng,_tmpGeofenceEventStatus,_tmpGeofenceEventStatusMessage,_tmpGeofenceEventDetails,_tmpLogUuid);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Single<List<PulsateGeofenceLogDBO>> getAllPulsateGeofenceLogs() {
        // Columns are listed explicitly in the DBO constructor order, so the loop reads fixed
        // positions 0 to 9 without name lookups. Reordering this list means renumbering every
        // index below.
        final String _sql = "SELECT `pulsate_geofence_logs`.`geofenceGuid` AS `geofenceGuid`, `pulsate_geofence_logs`.`geofenceName` AS `geofenceName`, `pulsate_geofence_logs`.`geofenceEvent` AS `geofenceEvent`, `pulsate_geofence_logs`.`geofenceEventTime` AS `geofenceEventTime`, `pulsate_geofence_logs`.`geofenceTriggeringLat` AS `geofenceTriggeringLat`, `pulsate_geofence_logs`.`geofenceTriggeringLng` AS `geofenceTriggeringLng`, `pulsate_geofence_logs`.`geofenceEventStatus` AS `geofenceEventStatus`, `pulsate_geofence_logs`.`geofenceEventStatusMessage` AS `geofenceEventStatusMessage`, `pulsate_geofence_logs`.`geofenceEventDetails` AS `geofenceEventDetails`, `pulsate_geofence_logs`.`logUuid` AS `logUuid` FROM pulsate_geofence_logs";
        // Zero arguments means nothing is bound, but the pooled query is still released only in
        // finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<PulsateGeofenceLogDBO>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<PulsateGeofenceLogDBO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final List<PulsateGeofenceLogDBO> _result = new ArrayList<PulsateGeofenceLogDBO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PulsateGeofenceLogDBO _item;
                        final String _tmpGeofenceGuid;
                        // Positions are 0 guid, 1 name, 2 event, 3 time, 4 lat, 5 lng, 6 status, 7
                        // status message, 8 details and 9 logUuid.
                        if (_cursor.isNull(0)) {
                            _tmpGeofenceGuid = null;
                        } else {
                            _tmpGeofenceGuid = _cursor.getString(0);
                        }
                        final String _tmpGeofenceName;
                        if (_cursor.isNull(1)) {
                            _tmpGeofenceName = null;
                        } else {
                            _tmpGeofenceName = _cursor.getString(1);
                        }
                        final int _tmpGeofenceEvent;
                        _tmpGeofenceEvent = _cursor.getInt(2);
                        final long _tmpGeofenceEventTime;
                        _tmpGeofenceEventTime = _cursor.getLong(3);
                        final double _tmpGeofenceTriggeringLat;
                        _tmpGeofenceTriggeringLat = _cursor.getDouble(4);
                        final double _tmpGeofenceTriggeringLng;
                        _tmpGeofenceTriggeringLng = _cursor.getDouble(5);
                        final String _tmpGeofenceEventStatus;
                        if (_cursor.isNull(6)) {
                            _tmpGeofenceEventStatus = null;
                        } else {
                            _tmpGeofenceEventStatus = _cursor.getString(6);
                        }
                        final String _tmpGeofenceEventStatusMessage;
                        if (_cursor.isNull(7)) {
                            _tmpGeofenceEventStatusMessage = null;
                        } else {
                            _tmpGeofenceEventStatusMessage = _cursor.getString(7);
                        }
                        final String _tmpGeofenceEventDetails;
                        if (_cursor.isNull(8)) {
                            _tmpGeofenceEventDetails = null;
                        } else {
                            _tmpGeofenceEventDetails = _cursor.getString(8);
                        }
                        final String _tmpLogUuid;
                        if (_cursor.isNull(9)) {
                            _tmpLogUuid = null;
                        } else {
                            _tmpLogUuid = _cursor.getString(9);
                        }
                        _item = new PulsateGeofenceLogDBO(_tmpGeofenceGuid,_tmpGeofenceName,_tmpGeofenceEvent,_tmpGeofenceEventTime,_tmpGeofenceTriggeringLat,_tmpGeofenceTriggeringLng,_tmpGeofenceEventStatus,_tmpGeofenceEventStatusMessage,_tmpGeofenceEventDetails,_tmpLogUuid);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
