/*
 * Implements PulsateInboxDao over two Room tables: pulsate_inbox, holding one inbox JSON string
 * per alias, and pulsate_messages, holding a messages JSON string keyed by guid and alias. Both
 * writes are synchronous upserts, each in its own transaction that rolls back if the insert
 * throws. Both reads return RxJava Singles that run their bound query on subscription and fail
 * with EmptyResultSetException when no row matches. The JSON is stored and returned as plain text;
 * nothing here parses it.
 */
package com.obvora.internal.data.room.inbox;

import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;


import androidx.room.util.DBUtil;
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO;
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO;



import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PulsateInboxDao_Impl implements PulsateInboxDao {
   private final RoomDatabase __db;
   /**
    * Upserts inbox rows; alias and inboxJSON fill placeholders 1 and 2 in the column order of
    * createQuery.
    */
   private final EntityInsertionAdapter<PulsateInboxDBO> __insertionAdapterOfPulsateInboxDBO;
   /**
    * Upserts message rows with guid, alias and messagesJSON at placeholders 1 to 3, matching
    * createQuery.
    */
   private final EntityInsertionAdapter<PulsateMessagesDBO> __insertionAdapterOfPulsateMessagesDBO;

   public PulsateInboxDao_Impl(final RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfPulsateInboxDBO = new EntityInsertionAdapter<PulsateInboxDBO>(__db) {
         public void bind(SupportSQLiteStatement statement, PulsateInboxDBO value) {
            // Absent strings are bound as SQL NULL rather than passed to bindString.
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

         public String createQuery() {
            // OR REPLACE deletes any row that clashes on a unique or primary key before inserting,
            // so writing an inbox whose key already exists overwrites it instead of failing.
            return "INSERT OR REPLACE INTO `pulsate_inbox` (`alias`,`inboxJSON`) VALUES (?,?)";
         }
      };
      this.__insertionAdapterOfPulsateMessagesDBO = new EntityInsertionAdapter<PulsateMessagesDBO>(__db) {
         public void bind(SupportSQLiteStatement statement, PulsateMessagesDBO value) {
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

         public String createQuery() {
            // Same upsert rule for messages: a key clash replaces the stored JSON with the new
            // one.
            return "INSERT OR REPLACE INTO `pulsate_messages` (`guid`,`alias`,`messagesJSON`) VALUES (?,?,?)";
         }
      };
   }

   /**
    * No type converters are needed because every column is a plain string.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   public void insertMessages(PulsateMessagesDBO pulsateMessagesDBO) {
      // Check made before the blocking write; it throws if called from inside a suspending
      // transaction.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfPulsateMessagesDBO.insert(pulsateMessagesDBO);
         // Only after this does endTransaction commit; if insert throws, the finally block ends
         // the transaction without success and the row is rolled back.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   public void insertInbox(PulsateInboxDBO inbox) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // Single-row upsert under the same commit-or-roll-back rule as insertMessages.
         this.__insertionAdapterOfPulsateInboxDBO.insert(inbox);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   public Single<PulsateMessagesDBO> getMessages(String guid, String alias) {
      // Both guid and alias must equal the stored values exactly; if either argument is null its
      // comparison with NULL is never true, no row comes back and the Single fails.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_messages WHERE guid=? AND alias=?", 2);
      if (guid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, guid);
      }

      if (alias == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, alias);
      }

      // The statement is bound once here; the query itself runs each time the Single is
      // subscribed.
      return RxRoom.createSingle(new Callable<PulsateMessagesDBO>() {
         public PulsateMessagesDBO call() throws Exception {
            Cursor _cursor = DBUtil.query(PulsateInboxDao_Impl.this.__db, _statement, false);

            PulsateMessagesDBO _found;
            try {
               // Columns are found by name because SELECT * fixes no order; a missing column
               // throws rather than returning wrong data.
               int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
               int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
               int _cursorIndexOfMessagesJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "messagesJSON");
               PulsateMessagesDBO _result = null;
               // Only the first matching row is mapped; any further matches are ignored.
               if (_cursor.moveToFirst()) {
                  String _tmpGuid;
                  if (_cursor.isNull(_cursorIndexOfGuid)) {
                     _tmpGuid = null;
                  } else {
                     _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
                  }

                  String _tmpAlias;
                  if (_cursor.isNull(_cursorIndexOfAlias)) {
                     _tmpAlias = null;
                  } else {
                     _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                  }

                  String _tmpMessagesJSON;
                  if (_cursor.isNull(_cursorIndexOfMessagesJSON)) {
                     _tmpMessagesJSON = null;
                  } else {
                     _tmpMessagesJSON = _cursor.getString(_cursorIndexOfMessagesJSON);
                  }

                  _result = new PulsateMessagesDBO(_tmpGuid, _tmpAlias, _tmpMessagesJSON);
               }

               // A Single cannot emit null, so no match becomes an EmptyResultSetException
               // carrying the SQL text.
               if (_result == null) {
                  throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
               }

               _found = _result;
            } finally {
               _cursor.close();
            }

            return _found;
         }

         // The pooled query is returned only when this Callable is garbage-collected, since a
         // later subscription still needs it.
         public void finalize() {
            _statement.release();
         }
      });
   }

   public Single<PulsateInboxDBO> getInboxForAlias(String alias) {
      // Exact match on alias; a null alias matches nothing, so the Single fails with
      // EmptyResultSetException.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_inbox WHERE alias=?", 1);
      if (alias == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, alias);
      }

      return RxRoom.createSingle(new Callable<PulsateInboxDBO>() {
         public PulsateInboxDBO call() throws Exception {
            Cursor _cursor = DBUtil.query(PulsateInboxDao_Impl.this.__db, _statement, false);

            PulsateInboxDBO _found;
            try {
               int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
               int _cursorIndexOfInboxJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "inboxJSON");
               PulsateInboxDBO _result = null;
               // If several rows share the alias, only the first one returned is used.
               if (_cursor.moveToFirst()) {
                  String _tmpAlias;
                  if (_cursor.isNull(_cursorIndexOfAlias)) {
                     _tmpAlias = null;
                  } else {
                     _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                  }

                  String _tmpInboxJSON;
                  if (_cursor.isNull(_cursorIndexOfInboxJSON)) {
                     _tmpInboxJSON = null;
                  } else {
                     _tmpInboxJSON = _cursor.getString(_cursorIndexOfInboxJSON);
                  }

                  // Argument order must match the model constructor: alias, then the inbox JSON.
                  _result = new PulsateInboxDBO(_tmpAlias, _tmpInboxJSON);
               }

               if (_result == null) {
                  throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
               }

               _found = _result;
            } finally {
               // Closed in finally so the cursor is freed even when mapping or the empty check
               // throws.
               _cursor.close();
            }

            return _found;
         }

         public void finalize() {
            _statement.release();
         }
      });
   }

}
