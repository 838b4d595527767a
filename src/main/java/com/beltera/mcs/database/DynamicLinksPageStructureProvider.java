/*
 * Exposes one SQLCipher table through the ContentProvider API, routing each request with a
 * UriMatcher that separates a whole-table URI (code 0) from a single-row URI (code 1) whose last
 * path segment is the row id. Writes open the database through dbHelper, apply the selection and
 * then notify observers of the URI. Queries check the projection, build the row filter with
 * SQLiteQueryBuilder and pass everything to runQuery from the base class. The authority, table
 * name and content URI are fixed once at class load, before the matcher is filled.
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

/**
 * Content provider for the {@link OndotTables#Q} database table.
 */
 public class DynamicLinksPageStructureProvider extends BaseContentProvider{
     private static final String authority = resolveAuthority();

    /**
     * Returns null when AuthorityResolver throws, so a failed lookup leaves the authority null
     * instead of stopping class loading.
     */
    private static String resolveAuthority() {
        try {
            return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), DynamicLinksPageStructureProvider.class);
        } catch (DynamicLinksPageStructureProvider$IOException e) {
        }
        return null;
    }

    private static final String tableName = OndotTables.Q.getName();
    /**
     * Content URI of the table.
     */
    public static final Uri contentUri = Uri.parse(StringDecoder.decode("", 3) + authority + "" + tableName);
    /**
     * Starts as NO_MATCH, so any URI not registered below yields -1 and reaches the default branch
     * of each switch, which throws IllegalArgumentException with the URI appended.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static{
        uriMatcher.addURI(authority, tableName, 0);
        // Code 1 registers the table path plus a further pattern; every handler takes that URI's
        // last path segment as the row id.
        uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 86), 1);
    }

    @Override
    public int delete(final Uri uri, String selection, final String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        final SQLiteDatabase sqlDB;
        sqlDB = this.dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        final int rowsDeleted;
        switch (uriType) {
            case 0:
                rowsDeleted = sqlDB.delete(OndotTables.Q.getName(), selection, selectionArgs);
                break;
            case 1:
                // With no caller selection, a fixed clause picks the row and the id is its only
                // argument; with a selection, fragments are appended to the caller's clause and
                // appendSelectionArg adds the id to the caller's arguments.
                final String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(OndotTables.Q.getName(),
                            StringLookup.decode(135, ""), new String[] { id });
                } else {
                    selection = new StringBuilder().append(selection).append(StringLookup.decode(-16, "")).append(StringLookup.decode(765, "")).append(StringLookup.decode(-15, "")).toString();
                    rowsDeleted = sqlDB.delete(OndotTables.Q.getName(), selection,
                            OnDotAppUtils.appendSelectionArg(selectionArgs, id));
                }
                break;
            default:
                throw new IllegalArgumentException(StringLookup.decode(2867, "") + uri);
        }
        // Runs only after the write returns without throwing, and even when zero rows matched, so
        // observers of this exact URI are told to reload.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        int uriType = uriMatcher.match(uri);
        final SQLiteDatabase sqlDB;
        sqlDB = this.dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        final long id;
        switch (uriType) {
            case 0:
            case 1:
                // replace inserts the row, or removes a row it conflicts with and inserts the new
                // one; both URI shapes behave the same, so the id in a code 1 path plays no part
                // here.
                id = sqlDB.replace(OndotTables.Q.getName(), null, values);
                break;
            default:
                throw new IllegalArgumentException(StringLookup.decode(5, "") + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // Builds the result from the table name followed directly by the returned row id, so id 7
        // gives the table name then 7, and a failed replace gives -1.
        return Uri.parse(new StringBuilder().append(tableName).append("").append(id).toString());
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Runs before URI matching, so a bad column list is rejected even when the URI would not
        // match.
        checkProjection(projection);
        queryBuilder.setTables(OndotTables.Q.getName());
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 1:
                queryBuilder.appendWhere(StringDecoder.decode("", 81));
                // The id is quoted and escaped as a string literal, so it enters the filter as
                // plain text instead of raw SQL.
                queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                break;
            case 0:
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode("", 21) + uri);
        }
        return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, String selection, final String[] selectionArgs) {

        int uriType = uriMatcher.match(uri);
        final SQLiteDatabase sqlDB;
        sqlDB = this.dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        final int rowsUpdated;
        switch (uriType) {
            case 0:
                rowsUpdated = sqlDB.update(OndotTables.Q.getName(), values, selection, selectionArgs);
                break;
            case 1:
                // Same id handling as delete: the id is always bound as an argument and never
                // joined into the clause text.
                final String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update(OndotTables.Q.getName(), values,
                            StringDecoder.decode("", 3), new String[] { id });
                } else {
                    selection = new StringBuilder().append(selection).append(StringDecoder.decode("", 105))
                            .append(StringDecoder.decode("", 5))
                            .append(StringDecoder.decode("", 26)).toString();
                    rowsUpdated = sqlDB.update(OndotTables.Q.getName(), values, selection,
                            OnDotAppUtils.appendSelectionArg(selectionArgs, id));
                }
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode("", 61) + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    /**
     * A null projection requests all columns and passes. Otherwise every requested name must be in
     * the allowed list, and comparing sets means order and repeats don't matter. For example, a
     * projection with one allowed name and one unknown name throws, and the message shows the
     * whole projection.
     */
    private void checkProjection(final String[] projection) {
        final String[] available = { StringDecoder.decode("", 52), StringDecoder.decode("", 4), StringDecoder.decode("", 3465),
                StringDecoder.decode("", 180), StringDecoder.decode("", 78), StringDecoder.decode("", 4),
                StringDecoder.decode("", 4), StringDecoder.decode("", 4) };
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(StringDecoder.decode("", -71) + Arrays.toString(projection));
            }
        }
    }

}
