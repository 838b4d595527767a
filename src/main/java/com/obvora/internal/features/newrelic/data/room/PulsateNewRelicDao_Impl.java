/*
 * Builds one insertion adapter and three shared delete statements in the constructor and reuses
 * them for every call on that database. Each write acquires a statement, binds its arguments, runs
 * in an explicit transaction, and then releases the statement in a finally block. Each read builds
 * a RoomSQLiteQuery before dispatch, maps cursor rows into DBO objects, and then closes the cursor
 * and releases the query. The list reads return an empty list when nothing matches. The single-row
 * reads take only the first row and return null when there is none.
 */
package com.obvora.internal.features.newrelic.data.room;

import kotlin.Unit;

import app.banking.helpers.ViewFinder;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO;
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO;
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO;
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO;

import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for table pulsate_new_relic. It also reads pulsate_current_user, pulsate_settings and
 * pulsate_user_data. Every method runs through CoroutinesRoom.execute and suspends. Writes return
 * Unit.INSTANCE only as a completion marker.
 */
public final class PulsateNewRelicDao_Impl implements PulsateNewRelicDao {
    /**
     * The insertion adapter and all three shared statements are bound to this database in the
     * constructor, so every call here works against this one database.
     */
    private final RoomDatabase __db;
    /**
     * Reused by every insertNewRelic call; the order of its bind calls must match the column list
     * in its INSERT text.
     */
    private final EntityInsertionAdapter<PulsateNewRelicDBO> __insertionAdapterOfPulsateNewRelicDBO;
    /**
     * Each shared statement is handed out by acquire and must be handed back with release after
     * use so that later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllNewRelic;
    private final SharedSQLiteStatement __preparedStmtOfDeleteNewRelicWithType;
    private final SharedSQLiteStatement __preparedStmtOfDeleteNewRelicWithUid;

    public PulsateNewRelicDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPulsateNewRelicDBO = new EntityInsertionAdapter<PulsateNewRelicDBO>(roomDatabase) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts with an existing row on a unique or
                // primary-key constraint replaces that row instead of failing. Placeholders 1 to 5
                // follow the listed column order.
                return "INSERT OR REPLACE INTO `pulsate_new_relic` (`uid`,`timeMilis`,`date`,`newRelicLog`,`newRelicLogType`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportStatement, PulsateNewRelicDBO pulsateNewRelicDBO) {
                // SQLite placeholders are 1-based. Each nullable field binds NULL when absent,
                // while timeMilis is a primitive and is always bound as a long.
                if (pulsateNewRelicDBO.getUid() == null) {
                    supportStatement.bindNull(1);
                } else {
                    supportStatement.bindLong(1, pulsateNewRelicDBO.getUid().longValue());
                }
                supportStatement.bindLong(2, pulsateNewRelicDBO.getTimeMilis());
                if (pulsateNewRelicDBO.getDate() == null) {
                    supportStatement.bindNull(3);
                } else {
                    supportStatement.bindString(3, pulsateNewRelicDBO.getDate());
                }
                if (pulsateNewRelicDBO.getNewRelicLog() == null) {
                    supportStatement.bindNull(4);
                } else {
                    supportStatement.bindString(4, pulsateNewRelicDBO.getNewRelicLog());
                }
                if (pulsateNewRelicDBO.getNewRelicLogType() == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindString(5, pulsateNewRelicDBO.getNewRelicLogType());
                }
            }
        };
        this.__preparedStmtOfDeleteNewRelicWithUid = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM pulsate_new_relic WHERE uid = ?";
            }
        };
        // Exact equality, unlike the LIKE filter in getAllNewRelicWithType: type "abc" deletes
        // rows typed "abc" but leaves rows typed "abcd".
        this.__preparedStmtOfDeleteNewRelicWithType = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM pulsate_new_relic WHERE newRelicLogType = ?";
            }
        };
        // No WHERE clause, so every row of pulsate_new_relic is removed.
        this.__preparedStmtOfDeleteAllNewRelic = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM pulsate_new_relic";
            }
        };
    }

    /**
     * Returns an empty list because every value here maps directly to a long, int or String cursor
     * or bind call, with booleans converted by hand.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAllNewRelic(Continuation<? super Unit> kotlinx) {
        // The true flag asks CoroutinesRoom to run this work as a transaction; the callable also
        // opens its own transaction around the delete.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = PulsateNewRelicDao_Impl.this.__preparedStmtOfDeleteAllNewRelic.acquire();
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the delete back.
                PulsateNewRelicDao_Impl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    PulsateNewRelicDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs before release, on success or failure, so the statement
                    // is handed back only after the transaction has closed.
                    PulsateNewRelicDao_Impl.this.__db.endTransaction();
                    PulsateNewRelicDao_Impl.this.__preparedStmtOfDeleteAllNewRelic.release(statement);
                }
            }
        }, kotlinx);
    }

    @Override
    public Object deleteNewRelicWithType(final String type, Continuation<? super Unit> kotlinx) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = PulsateNewRelicDao_Impl.this.__preparedStmtOfDeleteNewRelicWithType.acquire();
                // The type is bound before the transaction opens. A null type binds SQL NULL, and
                // because NULL = NULL is never true, no row is deleted, yet Unit.INSTANCE is still
                // returned.
                String logType = type;
                if (logType == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, logType);
                }
                PulsateNewRelicDao_Impl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    PulsateNewRelicDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PulsateNewRelicDao_Impl.this.__db.endTransaction();
                    PulsateNewRelicDao_Impl.this.__preparedStmtOfDeleteNewRelicWithType.release(statement);
                }
            }
        }, kotlinx);
    }

    @Override
    public Object deleteNewRelicWithUid(final long uid, Continuation<? super Unit> kotlinx) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = PulsateNewRelicDao_Impl.this.__preparedStmtOfDeleteNewRelicWithUid.acquire();
                // uid is a primitive long, so no null branch is needed. A uid that matches no row
                // deletes nothing and still completes normally.
                statement.bindLong(1, uid);
                PulsateNewRelicDao_Impl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    PulsateNewRelicDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PulsateNewRelicDao_Impl.this.__db.endTransaction();
                    PulsateNewRelicDao_Impl.this.__preparedStmtOfDeleteNewRelicWithUid.release(statement);
                }
            }
        }, kotlinx);
    }

    @Override
    public Object getAllNewRelic(Continuation<? super List<PulsateNewRelicDBO>> kotlinx) {
        // The explicit column list fixes cursor positions 0 to 4, so the loop below reads by
        // position without name lookups. The query has no parameters, hence the argument count 0.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `pulsate_new_relic`.`uid` AS `uid`, `pulsate_new_relic`.`timeMilis` AS `timeMilis`, `pulsate_new_relic`.`date` AS `date`, `pulsate_new_relic`.`newRelicLog` AS `newRelicLog`, `pulsate_new_relic`.`newRelicLogType` AS `newRelicLogType` FROM pulsate_new_relic", 0);
        // false marks this as a read without a transaction. The CancellationSignal is handed to
        // CoroutinesRoom so that cancelling the coroutine can stop the running query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<PulsateNewRelicDBO>>() {
            @Override // java.util.concurrent.Callable
            public List<PulsateNewRelicDBO> call() throws Exception {
                Cursor cursor = DBUtil.query(PulsateNewRelicDao_Impl.this.__db, statement, false);
                try {
                    // Capacity is preset to the row count. An empty table yields an empty list,
                    // never null.
                    ArrayList<PulsateNewRelicDBO> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Constructor arguments follow the SELECT order: uid, timeMilis, date,
                        // newRelicLog, newRelicLogType. For example, a row (7, 1000, NULL, "x",
                        // "y") becomes uid 7, timeMilis 1000, date null, log "x", type "y".
                        arrayList.add(new PulsateNewRelicDBO(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), cursor.getLong(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the query released whether the mapping finishes or
                    // throws; the caller never releases the query itself.
                    cursor.close();
                    statement.release();
                }
            }
        }, kotlinx);
    }

    @Override
    public Object getAllNewRelicWithType(String type, Continuation<? super List<PulsateNewRelicDBO>> kotlinx) {
        // The bound type is wrapped in % wildcards, so this is a substring match: "err" matches
        // stored types "err", "error" and "stderr". An underscore in the argument matches any
        // single character. A null type turns the whole pattern into NULL, so LIKE matches nothing
        // and the list is empty.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_new_relic WHERE newRelicLogType LIKE '%' || ? || '%'", 1);
        if (type == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, type);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<PulsateNewRelicDBO>>() {
            @Override // java.util.concurrent.Callable
            public List<PulsateNewRelicDBO> call() throws Exception {
                Cursor cursor = DBUtil.query(PulsateNewRelicDao_Impl.this.__db, statement, false);
                try {
                    // SELECT * gives no fixed column order, so each column position is looked up
                    // by name once before the loop and reused for every row.
                    int uidIndex = ViewFinder.getColumnIndex(cursor, "uid");
                    int timeMilisIndex = ViewFinder.getColumnIndex(cursor, "timeMilis");
                    int dateIndex = ViewFinder.getColumnIndex(cursor, "date");
                    int newRelicLogIndex = ViewFinder.getColumnIndex(cursor, "newRelicLog");
                    int newRelicLogTypeIndex = ViewFinder.getColumnIndex(cursor, "newRelicLogType");
                    ArrayList<PulsateNewRelicDBO> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long uid = cursor.isNull(uidIndex) ? null : Long.valueOf(cursor.getLong(uidIndex));
                        // timeMilis has no null check because the DBO takes it as a primitive
                        // long.
                        long timeMilis = cursor.getLong(timeMilisIndex);
                        String date = cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex);
                        String newRelicLog = cursor.isNull(newRelicLogIndex) ? null : cursor.getString(newRelicLogIndex);
                        String newRelicLogType = cursor.isNull(newRelicLogTypeIndex) ? null : cursor.getString(newRelicLogTypeIndex);
                        arrayList.add(new PulsateNewRelicDBO(uid, timeMilis, date, newRelicLog, newRelicLogType));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, kotlinx);
    }

    @Override
    public Object getCurrentUser(Continuation<? super PulsateCurrentUserDBO> kotlinx) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `pulsate_current_user`.`uid` AS `uid`, `pulsate_current_user`.`alias` AS `alias` FROM pulsate_current_user", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<PulsateCurrentUserDBO>() {
            @Override // java.util.concurrent.Callable
            public PulsateCurrentUserDBO call() throws Exception {
                PulsateCurrentUserDBO pulsateCurrentUserDBO = null;
                // alias starts as null and stays null when its column holds NULL.
                String alias = null;
                Cursor cursor = DBUtil.query(PulsateNewRelicDao_Impl.this.__db, statement, false);
                try {
                    // moveToFirst is false for an empty table, which leaves the result null. When
                    // there are several rows, only the first is read.
                    if (cursor.moveToFirst()) {
                        // uid is read without a null check because it feeds a primitive long.
                        long uid = cursor.getLong(0);
                        if (!cursor.isNull(1)) {
                            alias = cursor.getString(1);
                        }
                        pulsateCurrentUserDBO = new PulsateCurrentUserDBO(uid, alias);
                    }
                    return pulsateCurrentUserDBO;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, kotlinx);
    }

    @Override
    public Object getPulsateSettings(Continuation<? super PulsateSettingsDBO> kotlinx) {
        // Seventeen columns in a fixed order. The positions 0 to 16 read below depend on this
        // order, so adding or moving a column here means renumbering those reads.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `pulsate_settings`.`uid` AS `uid`, `pulsate_settings`.`guid` AS `guid`, `pulsate_settings`.`fcmToken` AS `fcmToken`, `pulsate_settings`.`appId` AS `appId`, `pulsate_settings`.`apiKey` AS `apiKey`, `pulsate_settings`.`sessionStart` AS `sessionStart`, `pulsate_settings`.`lastSessionStartMillis` AS `lastSessionStartMillis`, `pulsate_settings`.`inAppDuration` AS `inAppDuration`, `pulsate_settings`.`isNewThreadBtnEnabled` AS `isNewThreadBtnEnabled`, `pulsate_settings`.`useInitialsForUserAvatar` AS `useInitialsForUserAvatar`, `pulsate_settings`.`isInboxRightBtnEnabled` AS `isInboxRightBtnEnabled`, `pulsate_settings`.`isForegroundServiceEnabled` AS `isForegroundServiceEnabled`, `pulsate_settings`.`shouldVacuumDB` AS `shouldVacuumDB`, `pulsate_settings`.`isMicrofencingEnabled` AS `isMicrofencingEnabled`, `pulsate_settings`.`serverUrl` AS `serverUrl`, `pulsate_settings`.`isFirstLocationPermissionAsk` AS `isFirstLocationPermissionAsk`, `pulsate_settings`.`isTestMode` AS `isTestMode` FROM pulsate_settings", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<PulsateSettingsDBO>() {
            @Override // java.util.concurrent.Callable
            public PulsateSettingsDBO call() throws Exception {
                PulsateSettingsDBO pulsateSettingsDBO = null;
                String serverUrl = null;
                Cursor cursor = DBUtil.query(PulsateNewRelicDao_Impl.this.__db, statement, false);
                try {
                    // As in getCurrentUser, only the first row is used, and an empty table gives
                    // null.
                    if (cursor.moveToFirst()) {
                        long uid = cursor.getLong(0);
                        String guid = cursor.isNull(1) ? null : cursor.getString(1);
                        String fcmToken = cursor.isNull(2) ? null : cursor.getString(2);
                        String appId = cursor.isNull(3) ? null : cursor.getString(3);
                        String apiKey = cursor.isNull(4) ? null : cursor.getString(4);
                        // Flags are stored as integers, and any non-zero value reads as true: 1
                        // and 2 both give true, while 0 gives false.
                        boolean sessionStart = cursor.getInt(5) != 0;
                        long lastSessionStartMillis = cursor.getLong(6);
                        int inAppDuration = cursor.getInt(7);
                        boolean isNewThreadBtnEnabled = cursor.getInt(8) != 0;
                        boolean useInitialsForUserAvatar = cursor.getInt(9) != 0;
                        boolean isInboxRightBtnEnabled = cursor.getInt(10) != 0;
                        boolean isForegroundServiceEnabled = cursor.getInt(11) != 0;
                        boolean shouldVacuumDB = cursor.getInt(12) != 0;
                        boolean isMicrofencingEnabled = cursor.getInt(13) != 0;
                        if (!cursor.isNull(14)) {
                            serverUrl = cursor.getString(14);
                        }
                        // The last two arguments are isFirstLocationPermissionAsk at position 15
                        // and isTestMode at position 16, converted inline with the same non-zero
                        // rule.
                        pulsateSettingsDBO = new PulsateSettingsDBO(uid, guid, fcmToken, appId, apiKey, sessionStart, lastSessionStartMillis, inAppDuration, isNewThreadBtnEnabled, useInitialsForUserAvatar, isInboxRightBtnEnabled, isForegroundServiceEnabled, shouldVacuumDB, isMicrofencingEnabled, serverUrl, cursor.getInt(15) != 0, cursor.getInt(16) != 0);
                    }
                    return pulsateSettingsDBO;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, kotlinx);
    }

    @Override
    public Object getUserDataForAlias(String alias, Continuation<? super PulsateUserDataDBO> kotlinx) {
        // Exact alias match. A null alias binds NULL, which equals nothing, so the method then
        // returns null.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_user_data WHERE alias=?", 1);
        if (alias == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, alias);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<PulsateUserDataDBO>() {
            @Override // java.util.concurrent.Callable
            public PulsateUserDataDBO call() throws Exception {
                PulsateUserDataDBO pulsateUserDataDBO;
                String age;
                Cursor cursor = DBUtil.query(PulsateNewRelicDao_Impl.this.__db, statement, false);
                try {
                    // SELECT * leaves column order open, so all sixteen positions are resolved by
                    // name before the first row is read.
                    int aliasIndex = ViewFinder.getColumnIndex(cursor, "alias");
                    int firstNameIndex = ViewFinder.getColumnIndex(cursor, "firstName");
                    int lastNameIndex = ViewFinder.getColumnIndex(cursor, "lastName");
                    int emailIndex = ViewFinder.getColumnIndex(cursor, "email");
                    int phoneNumberIndex = ViewFinder.getColumnIndex(cursor, "phoneNumber");
                    int avatarIndex = ViewFinder.getColumnIndex(cursor, "avatar");
                    int genderIndex = ViewFinder.getColumnIndex(cursor, "gender");
                    int ageIndex = ViewFinder.getColumnIndex(cursor, "age");
                    int privacyIndex = ViewFinder.getColumnIndex(cursor, "privacy");
                    int isAuthorizedIndex = ViewFinder.getColumnIndex(cursor, "isAuthorized");
                    int isLocationEnabledIndex = ViewFinder.getColumnIndex(cursor, "isLocationEnabled");
                    int isGeofenceEnabledIndex = ViewFinder.getColumnIndex(cursor, "isGeofenceEnabled");
                    int isBeaconEnabledIndex = ViewFinder.getColumnIndex(cursor, "isBeaconEnabled");
                    int sendLocationWithBeaconsIndex = ViewFinder.getColumnIndex(cursor, "sendLocationWithBeacons");
                    int isInAppEnabledIndex = ViewFinder.getColumnIndex(cursor, "isInAppEnabled");
                    int isPushEnabledIndex = ViewFinder.getColumnIndex(cursor, "isPushEnabled");
                    // Only the first matching row is mapped; if no row matches, the result is
                    // null.
                    if (cursor.moveToFirst()) {
                        String userAlias = cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex);
                        String firstName = cursor.isNull(firstNameIndex) ? null : cursor.getString(firstNameIndex);
                        String lastName = cursor.isNull(lastNameIndex) ? null : cursor.getString(lastNameIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        String phoneNumber = cursor.isNull(phoneNumberIndex) ? null : cursor.getString(phoneNumberIndex);
                        String avatar = cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex);
                        String gender = cursor.isNull(genderIndex) ? null : cursor.getString(genderIndex);
                        if (cursor.isNull(ageIndex)) {
                            age = null;
                        } else {
                            age = cursor.getString(ageIndex);
                        }
                        // The eight flags follow the string fields in constructor order, and each
                        // is true when its integer column is non-zero.
                        pulsateUserDataDBO = new PulsateUserDataDBO(userAlias, firstName, lastName, email, phoneNumber, avatar, gender, age, cursor.getInt(privacyIndex) != 0, cursor.getInt(isAuthorizedIndex) != 0, cursor.getInt(isLocationEnabledIndex) != 0, cursor.getInt(isGeofenceEnabledIndex) != 0, cursor.getInt(isBeaconEnabledIndex) != 0, cursor.getInt(sendLocationWithBeaconsIndex) != 0, cursor.getInt(isInAppEnabledIndex) != 0, cursor.getInt(isPushEnabledIndex) != 0);
                    } else {
                        pulsateUserDataDBO = null;
                    }
                    return pulsateUserDataDBO;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, kotlinx);
    }

    @Override
    public Object insertNewRelic(final PulsateNewRelicDBO pulsateNewRelicDBO, Continuation<? super Unit> kotlinx) {
        // Unlike the deletes, no shared statement is acquired here. The adapter's insert binds the
        // object through the bind method above and runs the INSERT OR REPLACE.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The transaction rolls back a failed insert. The method reports only completion,
                // so the caller never receives the new row's id.
                PulsateNewRelicDao_Impl.this.__db.beginTransaction();
                try {
                    PulsateNewRelicDao_Impl.this.__insertionAdapterOfPulsateNewRelicDBO.insert(pulsateNewRelicDBO);
                    PulsateNewRelicDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PulsateNewRelicDao_Impl.this.__db.endTransaction();
                }
            }
        }, kotlinx);
    }
}
