/*
 * Exposes one encrypted SQLCipher table through Android's content provider interface, so callers
 * can query, insert, update and delete rows by URI. A static UriMatcher is built once from the
 * resolved authority and the table name. It maps each URI to a code: 1 for the whole table, and 2
 * or 3 for forms whose row key is the last path segment. Each operation matches the URI, opens the
 * database through the inherited dbHelper with its identifier, and runs the statement; writes then
 * notify the content resolver so observers of that URI can reload. query hands off to runQuery,
 * which checks the requested columns against a fixed list before building the SELECT.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Content provider for the FI asset id table.
 */
public class FiAssetIdProvider extends BaseContentProvider {
    /**
     * Filled at class load by buildAuthority; it is null when resolution ends in the caught
     * exception.
     */
    protected static final String authority;
    protected static final String tableName;
    /**
     * Base address callers use for this table, joined from a decoded prefix, the authority and the
     * table name.
     */
    public static final Uri contentUri;

    static {
        // Resolved first because contentUri and the matcher in the next static block both read it,
        // and static blocks run in textual order.
        authority = buildAuthority();

        // table name to be used for the URI for this provider
        tableName = OndotTables.FI_ASSET_ID.getName();
        // concatenate the base URI for the content provider with the table to use
        contentUri = Uri.parse(StringDecoder.decode("", -9) + authority + "" + tableName);
    }

    private static final int ASSETID = 1;

    /**
     * Filled once in the static block and only read afterwards, so every instance shares it.
     */
    private static final UriMatcher uriMatcher;

    static {
        String authHelp = authority;
        // With NO_MATCH, an unregistered URI yields -1, which falls to the default branches below
        // and throws IllegalArgumentException.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authHelp, tableName, ASSETID);
        uriMatcher.addURI(authHelp, tableName + StringDecoder.decode("", 55), 2);
        uriMatcher.addURI(authHelp, tableName + StringDecoder.decode("", 5), 3);
    }

    /**
     * The cursor it returns is narrowed by URI code and tied to the URI for change notification;
     * an unknown URI or column throws IllegalArgumentException instead.
     */
    public Cursor runQuery(Uri uri, String[] projection, String selection,
                                String[] selectionArgs, String sortOrder) {
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

            if (Integer.parseInt("") != 0) {
                queryBuilder = null;
            } else {
                // Check if the caller has requested a column which does not exist
                checkProjection(projection);
            }

            // Set the table
            queryBuilder.setTables(OndotTables.FI_ASSET_ID.getName());

            // Code 1 adds no WHERE text, so the caller's selection alone filters the table.
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case ASSETID:
                    break;
                case 2:
                    // Adding the ID to the original query
                    queryBuilder.appendWhere(TextDecoder.decode(-36, ""));
                    // appendWhereEscapeString writes the segment as a quoted SQL literal, so a
                    // quote inside the id stays part of the value.
                    queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                    break;
                // Unlike code 2, this case quotes the segment itself through escapeQuotes and
                // appends it to decoded SQL text.
                case 3:
                    // Adding the ID to the original query
                    queryBuilder.appendWhere(TextDecoder.decode(86, "") + escapeQuotes(uri.getLastPathSegment()) + "");
                    break;
                default:
                    throw new IllegalArgumentException(TextDecoder.decode(74, "") + uri);
            }
            String databasePassword;
            if (Integer.parseInt("") != 0) {
                databasePassword = null;
            } else {
                databasePassword = this.dbHelper.getDbIdentifier();
            }
            // SQLiteQueryBuilder ANDs any WHERE text appended above with the caller's selection.
            // The database is opened with the identifier from dbHelper as the SQLCipher key.
            Cursor cursor = queryBuilder.query(this.dbHelper.getWritableDatabase(databasePassword), projection,
                    selection, selectionArgs, null, null, sortOrder);

            // Make sure that potential listeners are getting notified on changes
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            // With the notification URI set, a notifyChange on this URI from insert, update or
            // delete tells the cursor's observers to reload.
            return cursor;
        } catch (FiAssetIdProvider$ParseException e) {
            return null;
        }
    }

    /**
     * Doubles each single quote for use inside a SQL literal, for example O'Neil becomes O''Neil;
     * null stays null.
     */
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * A null projection means every column and passes unchecked. Otherwise each requested name
     * must appear among the seven names listed here.
     */
    private void checkProjection(String[] projection) {
        String[] available = new String[7];
        if (Integer.parseInt("") == 0) {
            available[0] = TextDecoder.decode(-37 + 23, "");
            available[1] = TextDecoder.decode(1491 / 229, "");
            available[2] = TextDecoder.decode(30 + 23, "");
            available[3] = TextDecoder.decode(291 / 83, "");
            available[4] = TextDecoder.decode(30 - 41, "");
            available[5] = TextDecoder.decode(33 - 20, "");
            available[6] = TextDecoder.decode(63 * 45, "");
        }

        if (projection != null) {
            // Built as a set, so duplicate and reordered names are checked only once each.
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = null;
            if (Integer.parseInt("") == 0) {
                availableColumns = new HashSet<String>(Arrays.asList(available));
            }
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(
                        TextDecoder.decode(144, "") + Arrays.toString(projection));
            }
        }
    }

    /**
     * Runs during static initialization; on the caught exception it returns null, and the string
     * concatenation that builds contentUri would then embed the text null.
     */
    private static String buildAuthority() {
        try {
            return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), FiAssetIdProvider.class);
        } catch (FiAssetIdProvider$ParseException e) {
            return null;
        }
    }

    /**
     * Returns the number of rows removed. Only codes 1 and 2 are handled; code 3 reaches default
     * and throws.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = 1;

        if (Integer.parseInt("") == 0) {
            uriType = uriMatcher.match(uri);
        }

        SQLiteDatabase sqlDB;
        if (Integer.parseInt("") == 0) {
            sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        }
        else {
            sqlDB = this.dbHelper.getWritableDatabase((String) null);
        }

        int rowsDeleted = 0;
        switch (uriType) {
            case 1:
                rowsDeleted = sqlDB.delete(OndotTables.FI_ASSET_ID.getName(),
                        selection,
                        selectionArgs);
                break;
            case 2:
                String id = uri.getLastPathSegment();
                String[] selectionArgsArray = null;
                if (Integer.parseInt("") != 0) {
                    id = null;
                } else {
                    selectionArgsArray = new String[1];
                }
                selectionArgsArray[0] = id;
                // With no caller selection, only the id clause runs, binding the one-element
                // array. Otherwise the caller's selection is extended with decoded SQL, and the id
                // goes through OnDotAppUtils.appendToArray with the caller's arguments.
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(OndotTables.FI_ASSET_ID.getName(),
                            TextDecoder.decode(231, ""),
                            selectionArgsArray);
                }
                else {
                    StringBuilder strBuilder = new StringBuilder();
                    strBuilder.append(selection);
                    strBuilder.append(TextDecoder.decode(43 * 51, ""));
                    strBuilder.append(TextDecoder.decode(5, ""));
                    String selectionString = strBuilder.append(TextDecoder.decode(783 / 148, "")).toString();
                    String[] selectionArgsArray2 = null;
                    if (Integer.parseInt("") != 0) {
                        selectionString = null;
                    } else {
                        // The id's placeholder comes after the caller's text. For example, a
                        // selection with two placeholders and args [a, b] pairs with the id as the
                        // arguments grow to three.
                        selectionArgsArray2 = OnDotAppUtils.appendToArray(selectionArgs, id);
                    }
                    rowsDeleted = sqlDB.delete(OndotTables.FI_ASSET_ID.getName(),
                            selectionString,
                            selectionArgsArray2);
                }
                break;
            default:
                throw new IllegalArgumentException(TextDecoder.decode(-93, "") + uri);
        }
        // Observers are notified even when zero rows matched.
        getContext().getContentResolver().
                notifyChange(uri, null);
        return rowsDeleted;
    }

    /**
     * Accepts only the whole-table URI; any other code, including a non-match, throws before
     * anything is written.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = 1;
        if (Integer.parseInt("") == 0) {
            uriType = uriMatcher.match(uri);
        }
        SQLiteDatabase sqlDB = null;
        if (Integer.parseInt("") == 0) {
            sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        }
        long id;
        if (uriType == 1) {
            // SQLiteDatabase.insert returns the new row id, or -1 when the row is not written, and
            // that value goes unchanged into the returned Uri.
            id = sqlDB.insert(OndotTables.FI_ASSET_ID.getName(), null, values);
        }

        else {
            throw new IllegalArgumentException(TextDecoder.decode(611, "") + uri);
        }
        if (Integer.parseInt("") == 0) {
            // The notification is sent before the result Uri is built, whatever id the insert
            // returned.
            getContext().getContentResolver().
                    notifyChange(uri, null);
        }
        StringBuilder stringBuilder = new StringBuilder();
        String separator = null;
        if (Integer.parseInt("") == 0) {
            stringBuilder.append(tableName);
            separator = "";
        }
        stringBuilder.append(separator);
        stringBuilder.append(id);
        // The result is parsed from tableName and the id, not from contentUri, so it carries no
        // authority; for row 42 it is tableName, the separator, then 42.
        return Uri.parse(stringBuilder.toString());
    }

    /**
     * A net.sqlcipher Cursor is returned through Android's Cursor type; null comes back if the
     * caught exception escapes runQuery.
     */
    @Override
    public android.database.Cursor query(Uri uri, String[] projection, String selection,
                                         String[] selectionArgs, String sortOrder) {
        try {
            return runQuery(uri, projection, selection, selectionArgs, sortOrder);
        } catch (FiAssetIdProvider$ParseException e) {
            return null;
        }
    }

    /**
     * URI handling matches delete: code 1 applies the caller's selection, code 2 adds the id, and
     * code 3 or a non-match throws.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = null;
        if (Integer.parseInt("") == 0) {
            sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        }
        int rowsUpdated = 0;
        switch (uriType) {
            case 1:
                rowsUpdated = sqlDB.update(OndotTables.FI_ASSET_ID.getName(),
                        values,
                        selection,
                        selectionArgs);
                break;
            case 2:
                String id = uri.getLastPathSegment();
                String[] selectionArgsArray = null;
                if (Integer.parseInt("") != 0) {
                    id = null;
                } else {
                    selectionArgsArray = new String[1];
                }
                selectionArgsArray[0] = id;
                // As in delete, an empty selection leaves only the id clause with one bound
                // argument.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update(OndotTables.FI_ASSET_ID.getName(),
                            values,
                            StringDecoder.decode("", 100),
                            selectionArgsArray);
                } else {
                    StringBuilder strBuilder = new StringBuilder();
                    strBuilder.append(selection);
                    strBuilder.append(StringDecoder.decode("", 207));
                    strBuilder.append(StringDecoder.decode("", 48 - -9));
                    String selectionString = strBuilder.append(StringDecoder.decode("", 946 / 150)).toString();
                    String[] selectionArgsArray2 = null;
                    if (Integer.parseInt("") != 0) {
                        selectionString = null;
                    } else {
                        // The id travels with the caller's arguments through appendToArray, in the
                        // same order as in delete.
                        selectionArgsArray2 = OnDotAppUtils.appendToArray(selectionArgs, id);
                    }
                    rowsUpdated = sqlDB.update(OndotTables.FI_ASSET_ID.getName(),
                            values,
                            selectionString,
                            selectionArgsArray2);
                }
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode("", 3) + uri);
        }
        getContext().getContentResolver().
                notifyChange(uri, null);
        // The count is returned after observers of the URI are notified.
        return rowsUpdated;
    }

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
