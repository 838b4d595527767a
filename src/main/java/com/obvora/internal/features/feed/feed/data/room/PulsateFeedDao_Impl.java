/*
 * Reads and writes two Room tables, pulsate_inbox and pulsate_messages, as suspend calls run
 * through CoroutinesRoom.execute with the caller's Continuation. Every column is a string, and
 * null fields are bound as SQL NULL. Reads acquire a pooled query, bind arguments, and map the
 * first matching row to a DBO, or return null. Writes go through one insertion adapter per table
 * inside an explicit transaction. All methods share the RoomDatabase given to the constructor.
 */
package com.obvora.internal.features.feed.feed.data.room;

import kotlin.Unit;

import app.banking.helpers.ViewFinder;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO;
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class PulsateFeedDao_Impl implements PulsateFeedDao {
  /**
   * Every query and transaction uses this instance, and both adapters are bound to it in the
   * constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateInboxDBO> __insertionAdapterOfPulsateInboxDBO;

  private final EntityInsertionAdapter<PulsateMessagesDBO> __insertionAdapterOfPulsateMessagesDBO;

  public PulsateFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter is built once. Its SQL becomes a reusable statement, and bind fills the
    // placeholders for each entity.
    this.__insertionAdapterOfPulsateInboxDBO = new EntityInsertionAdapter<PulsateInboxDBO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing one on a primary or unique key
        // replaces it, so writing the same key again overwrites the row instead of failing.
        return "INSERT OR REPLACE INTO `pulsate_inbox` (`alias`,`inboxJSON`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateInboxDBO value) {
        // Placeholder 1 is alias and 2 is inboxJSON, in the order of the column list in
        // createQuery. A null field is bound as SQL NULL rather than passed to bindString.
        if (value.getAlias() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAlias());
        }
        if (value.getInboxJSON() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getInboxJSON());
        }
      }
    };
    this.__insertionAdapterOfPulsateMessagesDBO = new EntityInsertionAdapter<PulsateMessagesDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_messages` (`guid`,`alias`,`messagesJSON`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateMessagesDBO value) {
        // Positions 1 to 3 map to guid, alias and messagesJSON in that order. Changing the column
        // list in createQuery means changing these indexes too.
        if (value.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getGuid());
        }
        if (value.getAlias() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAlias());
        }
        if (value.getMessagesJSON() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMessagesJSON());
        }
      }
    };
  }

  @Override
  public Object getInboxForAlias(String alias, Continuation<? super PulsateInboxDBO> continuation) {
    final String _sql = "SELECT * FROM pulsate_inbox WHERE alias=?";
    // acquire hands out a pooled query sized for one argument. It must be released exactly once,
    // which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false runs the read outside a transaction, and the result is delivered through the
    // continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateInboxDBO>() {
      @Override
      public PulsateInboxDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfAlias = ViewFinder.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfInboxJSON = ViewFinder.getColumnIndexOrThrow(_cursor, "inboxJSON");
          final PulsateInboxDBO _result;
          // Only the first row is read. When no row has this alias, the method yields null instead
          // of throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpInboxJSON;
            if (_cursor.isNull(_cursorIndexOfInboxJSON)) {
              _tmpInboxJSON = null;
            } else {
              _tmpInboxJSON = _cursor.getString(_cursorIndexOfInboxJSON);
            }
            _result = new PulsateInboxDBO(_tmpAlias,_tmpInboxJSON);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Release returns the statement to the pool, so it must not be used afterwards; each
          // call acquires a new one.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getMessages(String guid, String alias, Continuation<? super PulsateMessagesDBO> continuation) {
    final String _sql = "SELECT * FROM pulsate_messages WHERE guid=? AND alias=?";
    // Two arguments: guid binds to position 1 and alias to position 2, matching the placeholder
    // order in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    _argIndex = 2;
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateMessagesDBO>() {
      @Override
      public PulsateMessagesDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGuid = ViewFinder.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfAlias = ViewFinder.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfMessagesJSON = ViewFinder.getColumnIndexOrThrow(_cursor, "messagesJSON");
          final PulsateMessagesDBO _result;
          // If several rows share the same guid and alias, only the first returned is mapped. No
          // match gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpMessagesJSON;
            if (_cursor.isNull(_cursorIndexOfMessagesJSON)) {
              _tmpMessagesJSON = null;
            } else {
              _tmpMessagesJSON = _cursor.getString(_cursorIndexOfMessagesJSON);
            }
            _result = new PulsateMessagesDBO(_tmpGuid,_tmpAlias,_tmpMessagesJSON);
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
  public Object insertInbox(final PulsateInboxDBO pulsateInboxDBO, Continuation<? super Unit> continuation) {
    // true runs the callable in Room's transaction context. The callable still opens its own
    // transaction around the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The begin, success and end sequence commits only when insert returns normally. If insert
        // throws, endTransaction runs without the success mark, and the write is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateInboxDBO.insert(pulsateInboxDBO);
          __db.setTransactionSuccessful();
          // The return value carries no data; Unit.INSTANCE only marks that the insert
          // finished.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertMessages(final PulsateMessagesDBO pulsateMessagesDBO,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same commit-or-rollback pattern as insertInbox, applied to the messages adapter.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateMessagesDBO.insert(pulsateMessagesDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * No type converters are needed, because every column is read and written as a plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
