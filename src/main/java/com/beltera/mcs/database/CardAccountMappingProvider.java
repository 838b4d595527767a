/*
 * Exposes the card account mapping table of a SQLCipher database through a content provider. A
 * static UriMatcher sorts incoming URIs into codes 1, 2 and 3. Each of delete, insert, query and
 * update switches on that code, and code 2 targets the row named by the URI's last path segment.
 * Writes go to the writable database from the inherited dbHelper and then notify observers of the
 * URI. Queries are checked against a fixed column set, limited by a subscriber condition and
 * passed to the base class runQuery.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class CardAccountMappingProvider extends BaseContentProvider
{
        /**
         * content provider authority
         */
        protected static final String authority = getAuthority();
 
        /**
         * content provider base path
         */
        protected static final String tableName = OndotTables.CARD_ACCOUNT_MAPPING.getName();
 
        /**
         * the content uri for this table content provider
         */
        public static final Uri contentUri = Uri.parse(StringDecoder.decode("",135)  + authority + ""+ tableName);
 
        /**
         * uri matcher used to determine if the provided uri is single paramater or multiple parameter
         */
        private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
 
    /**
     * This block runs after the static fields above it, so authority and tableName are already set
     * when the three patterns are registered; if getAuthority returned null, the patterns are
     * registered under a null authority.
     */
    static
    {
        try
        {
            // Code 1 is the bare table path, which all four operations accept; insert accepts
            // nothing else.
            uriMatcher.addURI(authority, tableName, 1);
            // Code 2 is the table path plus a suffix; delete, update and query read the row key
            // from the URI's last path segment.
            uriMatcher.addURI(authority, tableName       + StringDecoder.decode("",-18), 2);
            // Code 3 is accepted only by query, which treats it like code 1; delete, update and
            // insert reject it through their default branches.
            uriMatcher.addURI(authority, tableName + StringDecoder.decode("",5), 3);
        }
        catch (ArrayOutOfBoundsException ignored)
        {
        }
    }
 
        /**
         * helper for initial retrieveal of authority
         *
         * @returns the content provider authority
         */
        private static String getAuthority()
        {
            try
            {
                // Runs once during class initialisation, so the authority is fixed for the life of
                // the class and the application context must be available by then.
                return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), CardAccountMappingProvider.class);
            }
            catch (ArrayOutOfBoundsException ignored)
            {

            }

            // Reached only when the exception above is swallowed, leaving authority null for
            // contentUri and the matcher.
            return null;
        }

    /**
     * rejects projections that request columns outside of the known column set
     */
    private void checkProjection(String[] projection)
    {
     // A null projection skips the check, so all columns may be returned.
     if (projection != null)
     {
      HashSet<String> requestedColumns = new HashSet<String>(
                                                    Arrays.asList(projection));
      // Holds the six permitted column names; any requested name outside this set fails the whole
      // query.
      HashSet<String> availableColumns = new HashSet<String>(
                                                    Arrays.asList(new String[]
                                                    {
                                                                 StringDecoder.decode("",21),
                                                                 StringDecoder.decode("",7),
                                                                 StringDecoder.decode("",72),
                                                                 StringDecoder.decode("",-73),
                                                                 StringDecoder.decode("",4),
                                                                 StringDecoder.decode("",5)
                                                    }));
  
      // Duplicate requested names collapse in the set and cause no failure. For example, a
      // projection of one permitted name plus one unknown name throws here, and the message lists
      // the full projection.
      if (!availableColumns.containsAll(requestedColumns))
      {
       throw new IllegalArgumentException(StringDecoder.decode("",5)
                      + Arrays.toString(projection));
      }
     }
    }

    @Override
        public int delete(Uri uri, String selection, String[] selectionArgs)
        {
            int uriType = uriMatcher.match(uri);
            SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
            int rowsDeleted = 0;
            String lastPathSegment;
            switch (uriType)
            {
                case 1:
                    rowsDeleted = db.delete(OndotTables.CARD_ACCOUNT_MAPPING.getName(), selection, selectionArgs);
                    break;
                case 2:
                    lastPathSegment = uri.getLastPathSegment();
 
                    // With no caller selection, the row key is the only condition and the only
                    // bound argument.
                    if (TextUtils.isEmpty(selection))
                    {
                        rowsDeleted = db.delete(OndotTables.CARD_ACCOUNT_MAPPING.getName(), StringDecoder.decode("",4), new String[] { lastPathSegment });
                    }
                    else
                    {
                        // The caller's selection is extended with a clause for the row key, and
                        // the key is combined with the caller's arguments through
                        // appendSelectionArg.
                        rowsDeleted = db.delete(OndotTables.CARD_ACCOUNT_MAPPING.getName(), selection + StringDecoder.decode("",969) + StringDecoder.decode("",847 / 172) + StringDecoder.decode("",870 / 175), OnDotAppUtils.appendSelectionArg(selectionArgs, lastPathSegment));
                    }
                    break;
                default:
                    {
                        throw new IllegalArgumentException(StringDecoder.decode("",27) + uri);
                    }
            }
            // Observers are notified even when no row was deleted.
            getContext().getContentResolver().notifyChange(uri, null);
            return rowsDeleted;
        }

    @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            int uriType = uriMatcher.match(uri);
            SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
            long id = 0;
     if (1 == uriType)
            {
                try
                {
                    // insertOrThrow raises on a constraint violation. That exception is swallowed
                    // here, so id stays 0 for a rejected row.
                    id = sqlDB.insertOrThrow(OndotTables.CARD_ACCOUNT_MAPPING.getName(), null, values);
                }
                catch (SQLiteConstraintException ignored)
                {
                }
                // Observers are notified whether or not the insert succeeded.
                getContext().getContentResolver().notifyChange(uri, null);
            }
            else
            {
                throw new IllegalArgumentException(StringDecoder.decode("",102) + uri);
            }
            // The returned URI is the table name with the row id appended directly, for example
            // the table name followed by 0 when the insert was rejected.
            return Uri.parse(new StringBuilder().append(tableName).append(id).toString());
        }

    @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder)
        {
            try
            {
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

                // The projection is validated before any SQL is built, so an unknown column aborts
                // the query early.
                checkProjection(projection);
                queryBuilder.setTables(OndotTables.CARD_ACCOUNT_MAPPING.getName());

                StringBuilder whereClause = new StringBuilder();
                // This condition is added for every URI type, so a caller's selection can only
                // narrow results within the current subscriber credentials.
                whereClause.append(StringLookup.decode(583, "")).append(MCSUserModel.getSharedInstance(this.getContext()).getUniqueSubscriberCredentials()).append("");
                queryBuilder.appendWhere(whereClause.toString());

                int uriType = uriMatcher.match(uri);

                switch (uriType)
                {
                    case 1:
                        break;
                    case 2:
                        queryBuilder.appendWhere(StringLookup.decode(171, ""));
                        // appendWhereEscapeString quotes and escapes the path segment as an SQL
                        // string literal instead of binding it as an argument.
                        queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                        break;
                    case 3:
                        break;
                    default:
                        throw new IllegalArgumentException(StringLookup.decode(10, "") + uri);
                }

                // The caller's selection, arguments and sort order are passed on for the base
                // class to combine with the where clause built above.
                return super.runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
            }
            catch (ArrayOutOfBoundsException ignored)
            {
            }

            // Null is returned only when the caught exception was swallowed.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
        {
            int uriType = uriMatcher.match(uri);
            SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
            int rowsUpdated = 0;
            String lastPathSegment;
            switch (uriType)
            {
                case 1:
                    rowsUpdated = db.update(OndotTables.CARD_ACCOUNT_MAPPING.getName(), values, selection, selectionArgs);
                    break;
                case 2:
                    lastPathSegment = uri.getLastPathSegment();
 
                    // Same split as in delete: without a caller selection, the row key alone
                    // chooses the row to update.
                    if (TextUtils.isEmpty(selection))
                    {
                        rowsUpdated = db.update(OndotTables.CARD_ACCOUNT_MAPPING.getName(), values, StringLookup.decode(-44, ""),
                                new String[] { lastPathSegment });
                    }
                    else
                    {
                        // The caller's selection gains a row-key clause, and the key is combined
                        // with the caller's arguments through appendSelectionArg.
                        rowsUpdated = db.update(OndotTables.CARD_ACCOUNT_MAPPING.getName(), values, selection + StringLookup.decode(210 / 63, "") + StringLookup.decode(57, "") + StringLookup.decode(-4 - -6, ""),
                                OnDotAppUtils.appendSelectionArg(selectionArgs, lastPathSegment));
                    }
                    break;
                default:
                {
                    throw new IllegalArgumentException(StringLookup.decode(169, "") + uri);
 
                }
            }
            // Observers are notified even when zero rows changed.
            getContext().getContentResolver().notifyChange(uri, null);
            return rowsUpdated;
        }

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
