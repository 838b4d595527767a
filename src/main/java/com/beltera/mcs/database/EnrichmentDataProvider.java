/*
 * Exposes one SQLCipher table through the Android ContentProvider operations. A static UriMatcher,
 * built once at class load, maps request URIs to codes 1, 2 and 3. Each operation opens the
 * writable database through the inherited dbHelper and works on that same table. Queries are
 * column-checked and limited by a where clause built from the current user's subscriber
 * credentials. Successful writes notify the content resolver for the request URI so observers can
 * reload.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringTable;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class EnrichmentDataProvider extends BaseContentProvider {

    protected static final String authority;
    protected static final String tableName;
    public static final Uri contentUri;

    private static final UriMatcher uriMatcher;

    static {
        // Values are collected in locals so the constants stay assigned even when setup fails.
        String authorityLocal = null;
        String tableNameLocal = null;
        Uri contentUriLocal = null;
        UriMatcher matcherLocal = null;
        // If setup throws, the remaining locals stay null and the catch lets class loading finish.
        try {
            authorityLocal = resolveAuthority();
            tableNameLocal = OndotTables.TABLE.getName();
            // The content URI is a looked-up prefix, then the authority, then the table name.
            contentUriLocal = Uri.parse(StringTable.lookup(-17, "") + authorityLocal + "" + tableNameLocal);

            // -1 is UriMatcher.NO_MATCH, so a URI that fits no pattern matches as -1.
            matcherLocal = new UriMatcher(-1);
            // Code 1 is the whole table and code 2 is a single row named by the last path segment.
            // Code 3 is registered, but every operation in this class rejects it.
            matcherLocal.addURI(authorityLocal, tableNameLocal, 1);
            matcherLocal.addURI(authorityLocal, tableNameLocal + StringTable.lookup(1363, ""), 3);
            matcherLocal.addURI(authorityLocal, tableNameLocal + StringTable.lookup(629, ""), 2);
        } catch (EnrichmentDataProvider$ParseException e) {
        }
        authority = authorityLocal;
        tableName = tableNameLocal;
        contentUri = contentUriLocal;
        uriMatcher = matcherLocal;
    }

    // Rejects projections that ask for columns outside the known set.
    private void checkProjection(String[] projection) {
        // The allowed column names are decoded again on each call.
        String[] columns = new String[6];
        columns[0] = StringDecoder.decode("", 667);
        columns[1] = StringDecoder.decode("", 1785);
        columns[2] = StringDecoder.decode("", 209);
        columns[3] = StringDecoder.decode("", -77);
        columns[4] = StringDecoder.decode("", 5);
        columns[5] = StringDecoder.decode("", 3);
        // A null projection passes and means all columns.
        if (projection != null) {
            HashSet<String> requested = new HashSet<>(Arrays.asList(projection));
            HashSet<String> available = new HashSet<>(Arrays.asList(columns));
            // Duplicates collapse in the sets, and an empty projection passes. A single unknown
            // name rejects the whole request.
            if (!available.containsAll(requested)) {
                throw new IllegalArgumentException(StringDecoder.decode("", 825) + Arrays.toString(projection));
            }
        }
    }

    private static String resolveAuthority() {
        try {
            return AuthorityResolver.resolve(MCSApplicationInstance.getInstance(), EnrichmentDataProvider.class);
        } catch (EnrichmentDataProvider$ParseException e) {
            return null;
        }
    }

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        database.beginTransaction();
        int count;
        try {
            for (ContentValues values : valuesArray) {
                // replace inserts a row or overwrites one that conflicts, and returns -1 on error.
                // The exception skips setTransactionSuccessful, so endTransaction rolls back every
                // earlier row.
                if (database.replace(OndotTables.TABLE.getName(), null, values) <= 0L) {
                    throw new SQLException(StringDecoder.decode("", 609) + uri);
                }
            }
            count = valuesArray.length;
            // An empty array leaves the transaction unmarked and writes nothing, but the change is
            // still notified and 0 is returned.
            if (count > 0) {
                database.setTransactionSuccessful();
            }
        } finally {
            database.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        int count;
        switch (match) {
            // Codes -1 and 3 both land here and throw before any notification.
            default:
                throw new IllegalArgumentException(StringTable.lookup(103, "") + uri);
            case 1:
                // A null selection deletes every row in the table.
                count = database.delete(OndotTables.TABLE.getName(), selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2:
                // The last path segment becomes the bound value for the row clause.
                String str = uri.getLastPathSegment();
                String[] arrayOfString = new String[1];
                arrayOfString[0] = str;

                // An empty selection uses a fixed clause with one placeholder. Otherwise decoded
                // text is added after the caller's selection, and the segment is passed to
                // appendToArray along with the caller's arguments.
                count = TextUtils.isEmpty(selection) ? database.delete(OndotTables.TABLE
                        .getName(), StringTable.lookup(1435, ""), arrayOfString) :
                        database.delete(OndotTables.TABLE.getName(), selection + StringDecoder.decode("", 2255)
                                + StringDecoder.decode("", 75) + StringDecoder.decode("", 23),
                                OnDotAppUtils.appendToArray(selectionArgs, str));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
        }

        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = uriMatcher.match(uri);

        SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

        if (match != 1) {
            throw new IllegalArgumentException(StringTable.lookup(765, "") + uri);
        }
        // The returned value is the row id of the written row, or -1 if the write failed.
        long id = database.replace(OndotTables.TABLE.getName(), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // The result is the table name followed directly by the id, with no scheme or authority.
        // An id of 5 gives the table name followed by 5.
        return Uri.parse(new StringBuilder().append(tableName).append("").append(id).toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // Columns are checked before the URI, so a bad projection is reported even for an unknown
        // URI.
        checkProjection(projection);
        builder.setTables(OndotTables.TABLE.getName());
        StringBuilder builder1 = new StringBuilder();
        builder1.append(StringTable.lookup(287, ""));
        // The current user's credentials go into the where clause, and the builder ANDs it with
        // any caller selection.
        builder1.append(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials());
        builder1.append("");
        builder.appendWhere(builder1.toString());
        // Only code 1 is served, so single-row URIs cannot be queried.
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException(StringTable.lookup(3, "") + uri);
        }

        // runQuery is the inherited step that executes the builder with the caller's arguments.
        return runQuery(builder, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // A ParseException anywhere here returns 0 without notifying observers.
        try {
            int match = uriMatcher.match(uri);
            SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
            int count;
            switch (match) {
                case 2:
                    String str = uri.getLastPathSegment();
                    String[] arrayOfString = new String[1];
                    arrayOfString[0] = str;

                    // With no selection, a fixed decoded clause binds the segment as its only
                    // argument.
                    if (TextUtils.isEmpty(selection)) {
                        count = database.update(OndotTables.TABLE.getName(), values,
                                StringDecoder.decode("", 190), arrayOfString);
                    } else {
                        String where = selection + StringDecoder.decode("", 2255)
                                + StringDecoder.decode("", 75) + StringDecoder.decode("", 23);
                        count = database.update(OndotTables.TABLE.getName(), values, where,
                                OnDotAppUtils.appendToArray(selectionArgs, str));
                    }
                    break;
                case 1:
                    // Code 1 updates every row that matches the caller's selection, or every row
                    // when the selection is null.
                    count = database.update(OndotTables.TABLE.getName(), values, selection, selectionArgs);
                    break;

                default:
                    throw new IllegalArgumentException(StringDecoder.decode("", 759) + uri);
            }

            // Observers are notified even when count is 0.
            getContext().getContentResolver().notifyChange(uri, null);

            return count;
        } catch (EnrichmentDataProvider$ParseException e) {
            return 0;
        }
    }

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
    /**
     * If setup failed, contentUri is null and String.valueOf makes this the text "null".
     */
    public static final String CONTENT_URI_PREFIX = String.valueOf(contentUri);
}
