/*
 * Exposes one table of an encrypted SQLCipher database through the Android content-provider
 * interface, letting callers query, insert, update and delete rows by URI. A static initializer
 * resolves the provider authority and table name once and registers two URI patterns: one for the
 * whole table and one with an extra path segment for a single row. Each operation matches the
 * incoming URI first, then runs against the helper's writable database, or through a query builder
 * for reads. Every successful write notifies observers of the URI, and any URI that matches
 * neither pattern is rejected with an IllegalArgumentException.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Relies on the inherited dbHelper for database access and on runQuery to execute built queries.
 */
public class AuthCardRegionMappingProvider extends BaseContentProvider {
    protected static final String authority;

    protected static final String tableName;

    private static final UriMatcher uriMatcher;

    // URI match codes
    private static final int AUTHMAPPING = 1;
    private static final int AUTHMAPPING_ID = 2;

    static {
        String temp;
        String tempTable;

        // If either lookup throws ProviderException, both authority and table name stay null, so
        // the matcher patterns are registered with null parts.
        try {
            temp = buildAuthority();
            tempTable = OndotTables.AUTH_CARD_REGION_MAPPING.getName();
        }
        catch (ProviderException e) {
            temp = null;
            tempTable = null;
        }

        authority = temp;
        tableName = tempTable;

        Uri.parse(StringDecoder.decode("", 1881) + authority + "" + tableName);

        // Passing -1 makes match() return -1 for unknown URIs, which falls through to the default
        // branch of every operation.
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(authority, tableName, AUTHMAPPING);
        uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 12),
                AUTHMAPPING_ID);
    }

    /**
     * Validates a query projection against four decoded column names; a null projection means all
     * columns and always passes.
     */
    private void checkProjection(String[] projection) {
        // Copy the available columns into a set, order doesn't matter.
        HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(new String[] {
                TextDecoder.decode(-79, ""),
                TextDecoder.decode(5, ""),
                TextDecoder.decode(64, ""),
                TextDecoder.decode(63, "")
        }));

        if (projection != null) {
            // Converting to a set drops duplicate requested columns, so repeated names still pass
            // if each one is allowed.
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));

            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(
                        TextDecoder.decode(-34, "") +
                        Arrays.toString(projection));
            }
        }
    }

    /**
     * Converts a resolution failure into a null authority instead of letting the static
     * initializer fail.
     */
    private static String buildAuthority() {
        try {
            return AuthorityResolver.resolve(MCSApplicationInstance.getApplicationContext(),
                    AuthCardRegionMappingProvider.class);
        }
        catch (ProviderException e) {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        int count;
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        // The whole-table URI deletes whatever the caller's where clause selects; the single-row
        // URI restricts the delete to the id taken from the last path segment.
        switch (uriType) {
            case AUTHMAPPING:
                count = sqlDB.delete(OndotTables.AUTH_CARD_REGION_MAPPING.getName(), where,
                        selectionArgs);
                break;
            case AUTHMAPPING_ID:
                String id = uri.getLastPathSegment();

                // With no caller filter, a decoded clause is used with the id as its only
                // argument.
                if (TextUtils.isEmpty(where)) {
                    count = sqlDB.delete(
                            OndotTables.AUTH_CARD_REGION_MAPPING.getName(),
                            TextDecoder.decode(52, ""),
                            new String[] {
                                id
                            }
                            );
                }
                else {
                    // With a caller filter, three decoded fragments are appended to it, and the id
                    // is combined with the caller's arguments by concatArgs.
                    StringBuilder modWhere = new StringBuilder();
                    modWhere.append(where);
                    modWhere.append(
                            TextDecoder.decode(69, ""));
                    modWhere.append(
                            TextDecoder.decode(148, ""));
                    modWhere.append(TextDecoder.decode(41 * 13, ""));
                    count = sqlDB.delete(
                            OndotTables.AUTH_CARD_REGION_MAPPING.getName(), modWhere.toString(),
                            OnDotAppUtils.concatArgs(selectionArgs, id));
                }
                break;
            default:
                throw new IllegalArgumentException(
                        TextDecoder.decode(135, "") + uri);
        }

        // Runs after the switch, so observers are notified only when no exception was thrown.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        long id = 0;
        switch (uriType) {
            // Only the whole-table URI accepts inserts; a single-row URI is rejected.
            case AUTHMAPPING:
                id = sqlDB.insert(OndotTables.AUTH_CARD_REGION_MAPPING.getName(), null,
                        values);
                break;
            default:
                throw new IllegalArgumentException(
                        TextDecoder.decode(3, "") + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI is the table name directly followed by the row id, so a row id of 42
        // gives the table name followed by "42" with no separator.
        return Uri.parse(tableName + "" + id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        // Uisng SQLiteQueryBuilder instead of query() method
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // Runs before the URI is matched, so a bad column list is rejected even for an unknown
        // URI.
        checkProjection(projection);
        // Set the table
        queryBuilder.setTables(OndotTables.AUTH_CARD_REGION_MAPPING.getName());

        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case AUTHMAPPING:
                break;
            case AUTHMAPPING_ID:
                // Adding the ID to the original query
                queryBuilder.appendWhere(
                        TextDecoder.decode(-68, ""));
                // The id is escaped as a SQL string literal, so a path segment containing quotes
                // cannot break out of the clause.
                queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException(
                        TextDecoder.decode(123, "") + uri);
        }

        // The caller's selection and sort order are passed through unchanged and combined with any
        // id restriction added above.
        return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        int count;
        switch (uriType) {
            case AUTHMAPPING:
                count = sqlDB.update(OndotTables.AUTH_CARD_REGION_MAPPING.getName(), values,
                        selection, selectionArgs);
                break;
            // Mirrors the single-row branch of delete, but its clause fragments come from a
            // different decoder.
            case AUTHMAPPING_ID:
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = sqlDB.update(
                            OndotTables.AUTH_CARD_REGION_MAPPING.getName(),
                            values,
                            StringDecoder.decode("", -26),
                            new String[] {
                                id
                            });
                }
                else {
                    StringBuilder modWhere = new StringBuilder();
                    modWhere.append(selection);
                    modWhere.append(
                            StringDecoder.decode("", 3));
                    // Integer division truncates: 498 / 142 is 3, the same key as the previous
                    // append, and 916 / 202 below is 4.
                    modWhere.append(
                            StringDecoder.decode("", 498 / 142));
                    modWhere.append(
                            StringDecoder.decode("", 916 / 202));
                    count = sqlDB.update(OndotTables.AUTH_CARD_REGION_MAPPING.getName(),
                            values,
                            modWhere.toString(),
                            OnDotAppUtils.concatArgs(selectionArgs, id));
                }
                break;
            default:
                throw new IllegalArgumentException(
                        StringDecoder.decode("", 19) + uri);
        }

        // Notification uses the request URI, so observers of a single-row URI hear only about that
        // row.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

}
