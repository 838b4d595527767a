/*
 * Serves one SQLCipher table through the Android content provider interface and routes each call
 * by URI pattern. A static UriMatcher maps the table path to code 0 (the whole table) and a longer
 * path to code 1 (one row, keyed by the URI's last path segment). Delete, insert, update and query
 * switch on that code and throw IllegalArgumentException for any other URI. Writes use a writable
 * database from the inherited dbHelper and then notify observers of the URI. Queries first pass a
 * column allowlist and are then handed to the inherited runQuery.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class DynamicLinksProvider extends BaseContentProvider {
    /**
     * Resolved once, at class load. If resolving throws NullPointerException, buildAuthority
     * returns null, and that null is then used both to register the matcher paths and to build
     * CONTENT_URI.
     */
    private static final String authority = buildAuthority();
    private static final String tableName = OndotTables.DYNAMIC_LINKS.getName();
    /**
     * Built from a decoded prefix, the resolved authority and the table name, in that order.
     */
    public static final Uri CONTENT_URI = Uri.parse(StringDecoder.decode("", 5) + authority +
            "" + tableName);

    private static final UriMatcher uriMatcher;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Codes 0 and 1 are the values every switch below branches on. The row path is the table
        // name plus a decoded suffix.
        uriMatcher.addURI(authority, tableName, 0);
        uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 165), 1);
    }

    /**
     * Only NullPointerException is caught. Any other failure in resolve propagates out of the
     * static initializer.
     */
    private static String buildAuthority() {
        try {
            return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), DynamicLinksProvider.class);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The database is opened before the URI is matched, so an unknown URI still opens it and
        // only then throws.
        SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        int uriType = uriMatcher.match(uri);
        int rowsDeleted = 0;
        switch (uriType) {
            case 0:
                // The caller's selection and arguments are passed through unchanged. A null
                // selection deletes every row, as with the standard SQLite delete API.
                rowsDeleted = db.delete(OndotTables.DYNAMIC_LINKS.getName(), selection, selectionArgs);
                break;
            case 1:
                String id = uri.getLastPathSegment();
                // With no caller selection, a fixed decoded clause is used with the id as its only
                // argument. Otherwise decoded fragments are appended after the caller's selection,
                // and the id is appended after the caller's arguments, so it binds after all of
                // them.
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = db.delete(OndotTables.DYNAMIC_LINKS.getName(), StringLookup.decode(3, ""),
                            new String[]{id});
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(selection).append(StringLookup.decode(231, ""))
                            .append(StringLookup.decode(115, ""))
                            .append(StringLookup.decode(160, ""));

                    selection = sb.toString();
                    selectionArgs = OnDotAppUtils.appendToArray(selectionArgs, id);

                    rowsDeleted = db.delete(OndotTables.DYNAMIC_LINKS.getName(), selection, selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException(StringLookup.decode(551, "") + uri);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        int uriType = uriMatcher.match(uri);
        long rowId;
        switch (uriType) {
            case 0:
            case 1:
                // Both codes write through replace, so a row that conflicts on a unique key is
                // replaced instead of rejected. On an id URI, the id in the path is not added to
                // the values.
                rowId = db.replace(OndotTables.DYNAMIC_LINKS.getName(), null, values);
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode("", 5) + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned Uri is built from the table name and the row id that replace returned, not
        // from CONTENT_URI.
        return Uri.parse(new StringBuilder().append(tableName).append("")
                .append(rowId).toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Checked before the URI is matched, so a bad projection is rejected even for an unknown
        // URI.
        checkProjection(projection);

        queryBuilder.setTables(OndotTables.DYNAMIC_LINKS.getName());
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 0:
                break;
            case 1:
                // For a row URI the builder's WHERE gets a decoded prefix followed by the last
                // path segment. appendWhereEscapeString quotes that segment as a SQL string
                // literal, so it cannot alter the clause.
                queryBuilder.appendWhere(StringDecoder.decode("", 1161));
                queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode("", 1209) + uri);
        }
        // Any caller selection is applied by runQuery on top of the WHERE set here.
        return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        // Follows the same routing and id handling as delete, with the values applied to every
        // matched row.
        SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        int uriType = uriMatcher.match(uri);
        int rowsUpdated = 0;
        switch (uriType) {
            case 0:
                rowsUpdated = db.update(OndotTables.DYNAMIC_LINKS.getName(), values, selection,
                        selectionArgs);
                break;
            case 1:
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    // The id becomes the sole bind argument of a fixed decoded clause.
                    rowsUpdated = db.update(OndotTables.DYNAMIC_LINKS.getName(), values,
                            StringDecoder.decode("", 3), new String[]{id});
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(selection).append(StringDecoder.decode("", 6))
                            .append(StringDecoder.decode("", 5))
                            .append(StringDecoder.decode("", 1705));

                    selection = sb.toString();
                    // Null caller arguments are handled inside appendToArray, whose code is not
                    // part of this class.
                    selectionArgs = OnDotAppUtils.appendToArray(selectionArgs, id);

                    rowsUpdated = db.update(OndotTables.DYNAMIC_LINKS.getName(), values, selection, selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException(
                        StringDecoder.decode("", -33) + uri);
        }
        // Observers are notified after each successful update, including one that changed zero
        // rows.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    // Rejects projections that ask for columns outside the known column set
    private void checkProjection(String[] projection) {
        // The allowlist of column names is rebuilt on every call. Repeated names collapse once it
        // is put into a HashSet.
        String[] available = {
                StringDecoder.decode("", 5)
                , StringDecoder.decode("", 4)
                , StringDecoder.decode("", 629)
                , StringDecoder.decode("", 6)
                , StringDecoder.decode("", 101)
                , StringDecoder.decode("", 59)
                , StringDecoder.decode("", 777)
                , StringDecoder.decode("", 150)
                , StringDecoder.decode("", 120)
                , StringDecoder.decode("", 132)
                , StringDecoder.decode("", 51)
                , StringDecoder.decode("", 6)
                , StringDecoder.decode("", 3)
                , StringDecoder.decode("", 6)
                , StringDecoder.decode("", 1035)
                , StringDecoder.decode("", 40)
                , StringDecoder.decode("", 78)
                , StringDecoder.decode("", 77)
                , StringDecoder.decode("", 1197)
                , StringDecoder.decode("", -10)
                , StringDecoder.decode("", 6)
                , StringDecoder.decode("", 5)
                , StringDecoder.decode("", 455)
                , StringDecoder.decode("", 53)
                , StringDecoder.decode("", 80)
                , StringDecoder.decode("", 1539)
                , StringDecoder.decode("", -10)
                , StringDecoder.decode("", 6)
                , StringDecoder.decode("", 1073)
                , StringDecoder.decode("", 5)
                , StringDecoder.decode("", 21)
                , StringDecoder.decode("", 4)
                , StringDecoder.decode("", 53)
                , StringDecoder.decode("", 3)
                , StringDecoder.decode("", -62)
                , StringDecoder.decode("", 3)
                , StringDecoder.decode("", 6)
                , StringDecoder.decode("", 31)
                , StringDecoder.decode("", 3)
                , StringDecoder.decode("", 6)
                , StringDecoder.decode("", 4)
                , StringDecoder.decode("", 31)
                , StringDecoder.decode("", 80)
        };

        // A null projection skips the check, which by content provider convention asks for all
        // columns.
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns;
            if (Integer.parseInt("") != 0) {
                availableColumns = null;
            } else {
                availableColumns = new HashSet<String>(Arrays.asList(available));
            }
            // Comparing as sets ignores duplicate requested names. A single unknown name fails the
            // whole request, and the full projection is included in the exception message.
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(StringDecoder.decode("", 765) + Arrays
                        .toString(projection));
            }
        }
    }


}
