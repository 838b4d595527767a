/*
 * Stores and reads app settings, a blacklist of API access tokens and a feature-flag row in a
 * Room-managed SQLite database. The constructor builds one statement adapter per write operation,
 * and each DAO method runs its adapter inside a transaction on the shared database handle. The
 * blocking methods run on the caller's thread. The Continuation-taking methods are handed to
 * CoroutinesRoom, and getSettings is wrapped in an RxJava Single. Reads map cursor columns back
 * into model objects by fixed position, turning stored 0/1 integers into booleans and NULL text
 * columns into null strings.
 */
package com.obvora.internal.data.room.settings;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;

import androidx.room.util.DBUtil;
import com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO;
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO;
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO;

import io.reactivex.rxjava3.core.Single;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PulsateSettingsDao_Impl implements PulsateSettingsDao {
  /**
   * Shared by every adapter and method: adapters compile their statements against it, and all
   * methods open their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full settings row and replaces any row that conflicts on a uniqueness constraint, so
   * it also serves as an upsert.
   */
  private final EntityInsertionAdapter<PulsateSettingsDBO> __insertionAdapterOfPulsateSettingsDBO;

  private final EntityInsertionAdapter<PulsateBlacklistDBO> __insertionAdapterOfPulsateBlacklistDBO;

  private final EntityInsertionAdapter<PulsateFeatureFlagsDBO> __insertionAdapterOfPulsateFeatureFlagsDBO;

  /**
   * Deletes blacklist rows by matching the token column; handle() binds the entity's token into
   * the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<PulsateBlacklistDBO> __deletionAdapterOfPulsateBlacklistDBO;

  /**
   * Rewrites every column of the settings row whose uid matches the entity's uid.
   */
  private final EntityDeletionOrUpdateAdapter<PulsateSettingsDBO> __updateAdapterOfPulsateSettingsDBO;

  public PulsateSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateSettingsDBO = new EntityInsertionAdapter<PulsateSettingsDBO>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound uid of 0 into NULL, so an entity with an unset key leaves the key
        // for the database to supply instead of storing 0.
        return "INSERT OR REPLACE INTO `pulsate_settings` (`uid`,`guid`,`fcmToken`,`appId`,`apiKey`,`sessionStart`,`lastSessionStartMillis`,`inAppDuration`,`isNewThreadBtnEnabled`,`useInitialsForUserAvatar`,`isInboxRightBtnEnabled`,`isForegroundServiceEnabled`,`shouldVacuumDB`,`isMicrofencingEnabled`,`serverUrl`,`isFirstLocationPermissionAsk`,`isTestMode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateSettingsDBO value) {
        // Bind positions are 1-based and must follow the column list in createQuery exactly; a
        // shifted index would store values in the wrong columns.
        stmt.bindLong(1, value.getUid());
        // Nullable text columns get an explicit bindNull, because bindString does not accept a
        // null value.
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        if (value.getFcmToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFcmToken());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppId());
        }
        if (value.getApiKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getApiKey());
        }
        final int _tmp;
        // Booleans are stored as integers 1 or 0; the read path maps any nonzero value back to
        // true.
        _tmp = value.getSessionStart() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Timestamp and duration go in as plain integers with no conversion.
        stmt.bindLong(7, value.getLastSessionStartMillis());
        stmt.bindLong(8, value.getInAppDuration());
        final int _tmp_1;
        _tmp_1 = value.isNewThreadBtnEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getUseInitialsForUserAvatar() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isInboxRightBtnEnabled() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isForegroundServiceEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getShouldVacuumDB() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isMicrofencingEnabled() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        if (value.getServerUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getServerUrl());
        }
        final int _tmp_7;
        _tmp_7 = value.isFirstLocationPermissionAsk() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isTestMode() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
      }
    };
    this.__insertionAdapterOfPulsateBlacklistDBO = new EntityInsertionAdapter<PulsateBlacklistDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_blacklist` (`apiAccessToken`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateBlacklistDBO value) {
        // A null token is stored as SQL NULL.
        if (value.getApiAccessToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApiAccessToken());
        }
      }
    };
    this.__insertionAdapterOfPulsateFeatureFlagsDBO = new EntityInsertionAdapter<PulsateFeatureFlagsDBO>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule as the settings insert: a uid of 0 is stored as NULL so the key is left
        // to the database.
        return "INSERT OR REPLACE INTO `pulsate_feature_flags` (`uid`,`updateBadgesRealTime`,`shouldVacuumDB`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateFeatureFlagsDBO value) {
        stmt.bindLong(1, value.getUid());
        final int _tmp;
        _tmp = value.getUpdateBadgesRealTime() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShouldVacuumDB() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
    this.__deletionAdapterOfPulsateBlacklistDBO = new EntityDeletionOrUpdateAdapter<PulsateBlacklistDBO>(__db) {
      @Override
      public String createQuery() {
        // A null token binds NULL, and in SQL `= NULL` matches no row, so such an entity deletes
        // nothing.
        return "DELETE FROM `pulsate_blacklist` WHERE `apiAccessToken` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateBlacklistDBO value) {
        if (value.getApiAccessToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApiAccessToken());
        }
      }
    };
    this.__updateAdapterOfPulsateSettingsDBO = new EntityDeletionOrUpdateAdapter<PulsateSettingsDBO>(__db) {
      @Override
      public String createQuery() {
        // The statement has 18 placeholders: 17 SET values in column order, then the uid for the
        // WHERE clause. If no row has that uid, nothing changes and no error is raised.
        return "UPDATE OR ABORT `pulsate_settings` SET `uid` = ?,`guid` = ?,`fcmToken` = ?,`appId` = ?,`apiKey` = ?,`sessionStart` = ?,`lastSessionStartMillis` = ?,`inAppDuration` = ?,`isNewThreadBtnEnabled` = ?,`useInitialsForUserAvatar` = ?,`isInboxRightBtnEnabled` = ?,`isForegroundServiceEnabled` = ?,`shouldVacuumDB` = ?,`isMicrofencingEnabled` = ?,`serverUrl` = ?,`isFirstLocationPermissionAsk` = ?,`isTestMode` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateSettingsDBO value) {
        stmt.bindLong(1, value.getUid());
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        if (value.getFcmToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFcmToken());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppId());
        }
        if (value.getApiKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getApiKey());
        }
        final int _tmp;
        _tmp = value.getSessionStart() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getLastSessionStartMillis());
        stmt.bindLong(8, value.getInAppDuration());
        final int _tmp_1;
        _tmp_1 = value.isNewThreadBtnEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getUseInitialsForUserAvatar() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isInboxRightBtnEnabled() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isForegroundServiceEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getShouldVacuumDB() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isMicrofencingEnabled() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        if (value.getServerUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getServerUrl());
        }
        final int _tmp_7;
        _tmp_7 = value.isFirstLocationPermissionAsk() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isTestMode() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        // Position 18 feeds the WHERE clause. It holds the same uid as position 1, so an update
        // never changes a row's key.
        stmt.bindLong(18, value.getUid());
      }
    };
  }

  /**
   * No type converters are needed because every column maps directly to a long, int, boolean or
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertSettings(final PulsateSettingsDBO settings) {
    // Rejects a blocking call made from inside a coroutine-driven Room transaction, where starting
    // a second transaction on this thread could block.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns normally. If the insert
    // throws, endTransaction in the finally block rolls the write back instead of committing it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateSettingsDBO.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBlacklist(final PulsateBlacklistDBO blacklist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same begin/commit/end pattern as insertSettings, applied to the blacklist adapter.
      __insertionAdapterOfPulsateBlacklistDBO.insert(blacklist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertFeatureFlags(final PulsateFeatureFlagsDBO dbo,
      final Continuation<? super Unit> continuation) {
    // The second argument, true, asks CoroutinesRoom to run the callable inside a transaction
    // context, so the caller suspends instead of blocking; the explicit begin/end below nests
    // within it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateFeatureFlagsDBO.insert(dbo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteBlacklist(final PulsateBlacklistDBO blacklist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but that count is dropped here; a token with no
      // matching row completes silently.
      __deletionAdapterOfPulsateBlacklistDBO.handle(blacklist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<PulsateSettingsDBO> getSettings() {
    final String _sql = "SELECT `pulsate_settings`.`uid` AS `uid`, `pulsate_settings`.`guid` AS `guid`, `pulsate_settings`.`fcmToken` AS `fcmToken`, `pulsate_settings`.`appId` AS `appId`, `pulsate_settings`.`apiKey` AS `apiKey`, `pulsate_settings`.`sessionStart` AS `sessionStart`, `pulsate_settings`.`lastSessionStartMillis` AS `lastSessionStartMillis`, `pulsate_settings`.`inAppDuration` AS `inAppDuration`, `pulsate_settings`.`isNewThreadBtnEnabled` AS `isNewThreadBtnEnabled`, `pulsate_settings`.`useInitialsForUserAvatar` AS `useInitialsForUserAvatar`, `pulsate_settings`.`isInboxRightBtnEnabled` AS `isInboxRightBtnEnabled`, `pulsate_settings`.`isForegroundServiceEnabled` AS `isForegroundServiceEnabled`, `pulsate_settings`.`shouldVacuumDB` AS `shouldVacuumDB`, `pulsate_settings`.`isMicrofencingEnabled` AS `isMicrofencingEnabled`, `pulsate_settings`.`serverUrl` AS `serverUrl`, `pulsate_settings`.`isFirstLocationPermissionAsk` AS `isFirstLocationPermissionAsk`, `pulsate_settings`.`isTestMode` AS `isTestMode` FROM pulsate_settings";
    // Zero bind arguments, since the query has no placeholders. The acquired statement comes from
    // a shared pool and must be released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom runs this callable on each subscription, so one Single can query the table again and
    // see fresh data each time.
    return RxRoom.createSingle(new Callable<PulsateSettingsDBO>() {
      @Override
      public PulsateSettingsDBO call() throws Exception {
        // Runs the SELECT on the shared database.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions follow the order of the SELECT list.
          final int _cursorIndexOfUid = 0;
          final int _cursorIndexOfGuid = 1;
          final int _cursorIndexOfFcmToken = 2;
          final int _cursorIndexOfAppId = 3;
          final int _cursorIndexOfApiKey = 4;
          final int _cursorIndexOfSessionStart = 5;
          final int _cursorIndexOfLastSessionStartMillis = 6;
          final int _cursorIndexOfInAppDuration = 7;
          final int _cursorIndexOfIsNewThreadBtnEnabled = 8;
          final int _cursorIndexOfUseInitialsForUserAvatar = 9;
          final int _cursorIndexOfIsInboxRightBtnEnabled = 10;
          final int _cursorIndexOfIsForegroundServiceEnabled = 11;
          final int _cursorIndexOfShouldVacuumDB = 12;
          final int _cursorIndexOfIsMicrofencingEnabled = 13;
          final int _cursorIndexOfServerUrl = 14;
          final int _cursorIndexOfIsFirstLocationPermissionAsk = 15;
          final int _cursorIndexOfIsTestMode = 16;
          final PulsateSettingsDBO _result;
          // Only the first row is read; any further rows in the table are ignored, and the order
          // they come back in is not fixed by the query.
          if(_cursor.moveToFirst()) {
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final String _tmpFcmToken;
            if (_cursor.isNull(_cursorIndexOfFcmToken)) {
              _tmpFcmToken = null;
            } else {
              _tmpFcmToken = _cursor.getString(_cursorIndexOfFcmToken);
            }
            final String _tmpAppId;
            if (_cursor.isNull(_cursorIndexOfAppId)) {
              _tmpAppId = null;
            } else {
              _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
            }
            final String _tmpApiKey;
            if (_cursor.isNull(_cursorIndexOfApiKey)) {
              _tmpApiKey = null;
            } else {
              _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
            }
            final boolean _tmpSessionStart;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSessionStart);
            // Any nonzero stored value reads as true, for example 2 becomes true and 0 becomes
            // false.
            _tmpSessionStart = _tmp != 0;
            final long _tmpLastSessionStartMillis;
            _tmpLastSessionStartMillis = _cursor.getLong(_cursorIndexOfLastSessionStartMillis);
            final int _tmpInAppDuration;
            // Read as a 32-bit int, which matches the int bound on write.
            _tmpInAppDuration = _cursor.getInt(_cursorIndexOfInAppDuration);
            final boolean _tmpIsNewThreadBtnEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNewThreadBtnEnabled);
            _tmpIsNewThreadBtnEnabled = _tmp_1 != 0;
            final boolean _tmpUseInitialsForUserAvatar;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfUseInitialsForUserAvatar);
            _tmpUseInitialsForUserAvatar = _tmp_2 != 0;
            final boolean _tmpIsInboxRightBtnEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInboxRightBtnEnabled);
            _tmpIsInboxRightBtnEnabled = _tmp_3 != 0;
            final boolean _tmpIsForegroundServiceEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsForegroundServiceEnabled);
            _tmpIsForegroundServiceEnabled = _tmp_4 != 0;
            final boolean _tmpShouldVacuumDB;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfShouldVacuumDB);
            _tmpShouldVacuumDB = _tmp_5 != 0;
            final boolean _tmpIsMicrofencingEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsMicrofencingEnabled);
            _tmpIsMicrofencingEnabled = _tmp_6 != 0;
            final String _tmpServerUrl;
            if (_cursor.isNull(_cursorIndexOfServerUrl)) {
              _tmpServerUrl = null;
            } else {
              _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
            }
            final boolean _tmpIsFirstLocationPermissionAsk;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsFirstLocationPermissionAsk);
            _tmpIsFirstLocationPermissionAsk = _tmp_7 != 0;
            final boolean _tmpIsTestMode;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsTestMode);
            _tmpIsTestMode = _tmp_8 != 0;
            _result = new PulsateSettingsDBO(_tmpUid,_tmpGuid,_tmpFcmToken,_tmpAppId,_tmpApiKey,_tmpSessionStart,_tmpLastSessionStartMillis,_tmpInAppDuration,_tmpIsNewThreadBtnEnabled,_tmpUseInitialsForUserAvatar,_tmpIsInboxRightBtnEnabled,_tmpIsForegroundServiceEnabled,_tmpShouldVacuumDB,_tmpIsMicrofencingEnabled,_tmpServerUrl,_tmpIsFirstLocationPermissionAsk,_tmpIsTestMode);
          } else {
            // An empty table leaves the result null, which is turned into an error just below.
            _result = null;
          }
          if (_result == null) {
            // An empty table reaches subscribers as an error carrying the SQL text, not as a null
            // value, because a Single cannot emit null.
            throw new EmptyResultSetException("Query returned empty result set: ".concat(_statement.getSql()));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is kept until the callable itself is discarded, not released after each
        // run, because every new subscription reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Object updateSettings(final PulsateSettingsDBO settings,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Matches on uid. Passing an entity whose uid has no stored row updates nothing.
          __updateAdapterOfPulsateSettingsDBO.handle(settings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPulsateFeatureFlags(final Continuation<? super PulsateFeatureFlagsDBO> continuation) {
    // Always reads the row with uid 1; rows with any other uid are never returned by this method.
    final String _sql = "SELECT `pulsate_feature_flags`.`uid` AS `uid`, `pulsate_feature_flags`.`updateBadgesRealTime` AS `updateBadgesRealTime`, `pulsate_feature_flags`.`shouldVacuumDB` AS `shouldVacuumDB` FROM pulsate_feature_flags WHERE uid = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means no transaction is opened for this read. The CancellationSignal lets Room tie the
    // query to cancellation of the calling coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateFeatureFlagsDBO>() {
      @Override
      public PulsateFeatureFlagsDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions follow the order of the SELECT list.
          final int _cursorIndexOfUid = 0;
          final int _cursorIndexOfUpdateBadgesRealTime = 1;
          final int _cursorIndexOfShouldVacuumDB = 2;
          final PulsateFeatureFlagsDBO _result;
          if(_cursor.moveToFirst()) {
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final boolean _tmpUpdateBadgesRealTime;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUpdateBadgesRealTime);
            _tmpUpdateBadgesRealTime = _tmp != 0;
            final boolean _tmpShouldVacuumDB;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShouldVacuumDB);
            _tmpShouldVacuumDB = _tmp_1 != 0;
            _result = new PulsateFeatureFlagsDBO(_tmpUid,_tmpUpdateBadgesRealTime,_tmpShouldVacuumDB);
          } else {
            // Unlike getSettings, a missing row resumes the caller with null instead of throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after this single run, because a suspend call executes its
          // callable only once.
          _statement.release();
        }
      }
    }, continuation);
  }
}
