/*
 * Exposes the alert group mapping table through a content provider, sending each URI through a
 * matcher into one of three shapes: the bare table path (code 1), or two suffixed paths (codes 2
 * and 3) whose last segment becomes a filter value. Insert, update and delete open a writable
 * database from the shared helper with its identifier, and they notify the content resolver of the
 * URI after the write. Queries first check the projection against a fixed column list and restrict
 * rows by the current subscriber's credentials. They then add the per-URI filter before handing
 * off to the base class runQuery.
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
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class AlertGroupMappingProvider extends BaseContentProvider {

    /**
     * Resolved once at class load; the URI patterns and CONTENT_URI below are all built from this
     * value.
     */
    protected static final String authority;
    protected static final String tableName;
    public static final Uri CONTENT_URI;

    /**
     * Maps incoming URIs to codes 1, 2 and 3; anything else yields NO_MATCH, which insert, update,
     * delete and query turn into an IllegalArgumentException and bulkInsert turns into a -1
     * return.
     */
    private static final UriMatcher uriMatcher;

    static {
        authority = createAuthority();
        tableName = OndotTables.ALERT_GROUP_MAPPING.getName();
        {
            CONTENT_URI = Uri.parse(StringDecoder.decode("", -91) + authority + "" + tableName);
        }
        // Code 1 is the bare table path; codes 2 and 3 extend it with suffix patterns, and the
        // handlers below read the final segment of a matching URI as the filter value.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        {
            uriMatcher.addURI(authority, tableName, 1);
            uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 5), 2);
            uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 549) + StringDecoder.decode("", 46), 3);
        }
    }

    /**
     * Rejects a projection naming any column outside the five allowed names; a null projection
     * skips the check entirely.
     */
    private void checkProjection(final String[] projection) {
        final String[] available;
        {
            available = new String[5];
            available[0] = StringDecoder.decode("", 495);
            available[1] = StringDecoder.decode("", 6);
            available[2] = StringDecoder.decode("", 3);
            available[3] = StringDecoder.decode("", 6);
            available[4] = StringDecoder.decode("", 3);
        }
        // Check if all columns which are requested are available
        if (projection != null) {
            // Comparing as sets ignores order and duplicates, so a projection that repeats an
            // allowed column still passes.
            HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<>(Arrays.asList(available));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(StringDecoder.decode("", 343) + Arrays.toString(projection));
            }
        }
    }

    /**
     * Looks up this provider's authority from the application context; a NullPointerException
     * during resolution is swallowed and null returned, so that exception does not stop class
     * loading.
     */
    private static String createAuthority() {
        try {
            final String authorityName = AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), AlertGroupMappingProvider.class);
            return authorityName;
        } catch (NullPointerException e) {
        }
        return null;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValues) {
        // Only the whole-table URI accepts bulk inserts; the rows go to the base class
        // bulkInsertRows with this table's name, and any other URI returns -1 without touching the
        // database.
        final boolean allRows = 1 == uriMatcher.match(uri);
        if (allRows) {
            return bulkInsertRows(Integer.parseInt("") != 0 ? null : getContext(), Integer.parseInt("") != 0 ? null : OndotTables.ALERT_GROUP_MAPPING.getName(), uri, contentValues, true);
        } else {
            return -1;
        }
    }

    @Override
    public int delete(Uri uri, String selections, String[] selectionArgs) {
        // An unmatched URI falls to the default branch and throws before any row is deleted or any
        // change is announced.
        int uriId = Integer.parseInt("") != 0 ? 1 : uriMatcher.match(uri);
        final McsDatabaseHelper database = Integer.parseInt("") != 0 ? null : dbHelper;
        final SQLiteDatabase sqlDB = database.getWritableDatabase(Integer.parseInt("") != 0 ? null : dbHelper.getDbIdentifier());
        int rowsDeleted = 0;
        switch(uriId) {
            case 1:
                rowsDeleted = sqlDB.delete(Integer.parseInt("") != 0 ? null : OndotTables.ALERT_GROUP_MAPPING.getName(), Integer.parseInt("") != 0 ? null : selections, Integer.parseInt("") != 0 ? null : selectionArgs);
                break;
            case 2:
                final String lastSegment = uri.getLastPathSegment();

                // With no caller selection, the row filter is a fixed clause bound to the last
                // path segment alone; for example, a URI ending in 42 deletes with the single
                // argument 42.
                if (TextUtils.isEmpty(selections)) {
                    rowsDeleted = sqlDB.delete(Integer.parseInt("") != 0 ? null : OndotTables.ALERT_GROUP_MAPPING.getName(), Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 23), new String[] { Integer.parseInt("") != 0 ? null : lastSegment });
                } else {
                    // Otherwise the caller's selection is followed by two more clause pieces, and
                    // appendSelectionArg merges the segment into the caller's arguments, so the
                    // final clause holds the caller's text followed by the URI filter.
                    final StringBuilder whereString = new StringBuilder();
                    whereString.append(Integer.parseInt("") != 0 ? null : selections);
                    whereString.append(Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 3));
                    whereString.append(Integer.parseInt("") != 0 ? null : StringDecoder.decode("", -48));
                    rowsDeleted = sqlDB.delete(Integer.parseInt("") != 0 ? null : OndotTables.ALERT_GROUP_MAPPING.getName(), Integer.parseInt("") != 0 ? null : whereString.toString(), Integer.parseInt("") != 0 ? null : OnDotAppUtils.appendSelectionArg(selectionArgs, lastSegment));
                }
                break;
            // Code 3 filters on its own fixed clause with the segment as the sole argument and
            // ignores any caller selection or arguments.
            case 3:
                final String filterSegment = uri.getLastPathSegment();
                sqlDB.delete(Integer.parseInt("") != 0 ? null : OndotTables.ALERT_GROUP_MAPPING.getName(), Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 4), new String[] { filterSegment });
                break;
            default:
                throw new IllegalArgumentException(Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 120) + uri);
        }
        // Observers of this exact URI are notified after any matched delete, even when zero rows
        // were removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Inserts are only accepted on the whole-table URI; observers are notified right after the
        // insert, inside that branch.
        final int uriId = Integer.parseInt("") != 0 ? 1 : uriMatcher.match(uri);
        final McsDatabaseHelper database = Integer.parseInt("") != 0 ? null : dbHelper;
        final SQLiteDatabase sqlDB = database.getWritableDatabase(Integer.parseInt("") != 0 ? null : dbHelper.getDbIdentifier());
        long longId = 0;
        switch (uriId) {
            case 1:
                longId = sqlDB.insert(Integer.parseInt("") != 0 ? null : OndotTables.ALERT_GROUP_MAPPING.getName(), null, Integer.parseInt("") != 0 ? null : contentValues);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new IllegalArgumentException(Integer.parseInt("") != 0 ? null : StringLookup.lookup(50, "") + uri);
        }
        // The returned URI is the table name joined directly to the new row id, so row 5 gives the
        // table name followed by 5; it is built from tableName rather than CONTENT_URI, so it
        // carries no scheme or authority.
        return Uri.parse(new StringBuilder().append(tableName).append("").append(longId).toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteQueryBuilder queryBuilder = Integer.parseInt("") != 0 ? null : new SQLiteQueryBuilder();
        // Projection validation runs before any SQL is built, so a bad column name fails with
        // IllegalArgumentException rather than a database error.
        checkProjection(Integer.parseInt("") != 0 ? null : projection);
        queryBuilder.setTables(Integer.parseInt("") != 0 ? null : OndotTables.ALERT_GROUP_MAPPING.getName());
        // The base filter joins a looked-up prefix with the current user's unique subscriber
        // credentials, which ties the query to that subscriber's rows whatever the URI shape.
        final StringBuilder standardSelection = Integer.parseInt("") != 0 ? null : new StringBuilder();
        standardSelection.append(Integer.parseInt("") != 0 ? null : StringLookup.lookup(72, ""));
        standardSelection.append(Integer.parseInt("") != 0 ? null : MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials());
        standardSelection.append(Integer.parseInt("") != 0 ? null : "");

        if (Integer.parseInt("") == 0) {
            queryBuilder.appendWhere(standardSelection.toString());
        }
        // URI-specific filters are appended after the subscriber filter; appendWhere concatenates
        // onto the same WHERE text, so each case adds its own joining text before the value.
        final int uriId = Integer.parseInt("") != 0 ? 1 : uriMatcher.match(uri);
        switch (uriId) {
            case 1:
                break;
            case 2:
                queryBuilder.appendWhere(Integer.parseInt("") != 0 ? null : StringLookup.lookup(46, ""));
                queryBuilder.appendWhere(Integer.parseInt("") != 0 ? null : StringLookup.lookup(2, ""));
                // appendWhereEscapeString inserts the segment as a quoted SQL string literal
                // rather than as raw SQL text.
                queryBuilder.appendWhereEscapeString(Integer.parseInt("") != 0 ? null : uri.getLastPathSegment());
                break;
            case 3:
                queryBuilder.appendWhere(Integer.parseInt("") != 0 ? null : StringLookup.lookup(689, ""));
                queryBuilder.appendWhere(Integer.parseInt("") != 0 ? null : StringLookup.lookup(5, ""));
                queryBuilder.appendWhereEscapeString(Integer.parseInt("") != 0 ? null : uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException(Integer.parseInt("") != 0 ? null : StringLookup.lookup(194, "") + uri);
        }
        // The caller's selection, arguments and sort order are passed unchanged to the base class
        // runQuery along with the prepared builder.
        return runQuery(Integer.parseInt("") != 0 ? null : queryBuilder, Integer.parseInt("") != 0 ? null : uri, Integer.parseInt("") != 0 ? null : projection, Integer.parseInt("") != 0 ? null : selection, Integer.parseInt("") != 0 ? null : selectionArgs, Integer.parseInt("") != 0 ? null : sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Update accepts codes 1 and 3 only; a code 2 URI falls to the default branch and throws.
        int uriId = Integer.parseInt("") != 0 ? 1 : uriMatcher.match(uri);
        final McsDatabaseHelper database = Integer.parseInt("") != 0 ? null : dbHelper;
        final SQLiteDatabase sqlDB = database.getWritableDatabase(Integer.parseInt("") != 0 ? null : dbHelper.getDbIdentifier());
        int rowsUpdated;
        switch (uriId) {
            case 1:
                rowsUpdated = sqlDB.update(Integer.parseInt("") != 0 ? null : OndotTables.ALERT_GROUP_MAPPING.getName(), Integer.parseInt("") != 0 ? null : contentValues, Integer.parseInt("") != 0 ? null : selection, Integer.parseInt("") != 0 ? null : selectionArgs);
                break;
            case 3:
                final String lastSegment = uri.getLastPathSegment();
                // As in delete, an empty caller selection means a fixed clause bound to just the
                // last segment; otherwise the caller's selection is followed by three more clause
                // pieces and the segment is added to its arguments.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update(Integer.parseInt("") != 0 ? null : OndotTables.ALERT_GROUP_MAPPING.getName(), Integer.parseInt("") != 0 ? null : contentValues, Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 3339) , new String[] { Integer.parseInt("") != 0 ? null : lastSegment });
                } else {
                    final StringBuilder whereString = new StringBuilder();
                    whereString.append(Integer.parseInt("") != 0 ? null : selection);
                    whereString.append(Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 3));
                    whereString.append(Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 33 * 31));
                    whereString.append(Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 56));
                    rowsUpdated = sqlDB.update(Integer.parseInt("") != 0 ? null : OndotTables.ALERT_GROUP_MAPPING.getName(), Integer.parseInt("") != 0 ? null : contentValues, Integer.parseInt("") != 0 ? null : whereString.toString(), Integer.parseInt("") != 0 ? null : OnDotAppUtils.appendSelectionArg(selectionArgs, lastSegment));
                }
                break;
            default:
                throw new IllegalArgumentException(Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 48) + uri);
        }
        // Notification happens only after a matched update; the count returned is the number of
        // rows sqlDB.update reported as changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    // The content URI under the other names that the callers use.
    public static final String URI_PREFIX = String.valueOf(CONTENT_URI);
}
