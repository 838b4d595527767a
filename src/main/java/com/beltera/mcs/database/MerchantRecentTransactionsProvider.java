/*
 * Exposes one SQLCipher table through an Android ContentProvider. Each incoming URI is turned into
 * a match code, and that code becomes a delete, insert, update, bulk insert or query on the table.
 * The static fields build the authority, content URI and matcher once, at class load, and every
 * operation switches on the matcher's code. Queries check their projection against a column list
 * and are always narrowed to the current subscriber before the caller's selection applies. The
 * write methods are synchronized, and delete, insert and update notify observers of the URI they
 * were given.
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

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class MerchantRecentTransactionsProvider extends BaseContentProvider {

    /**
     * Resolved once when the class loads, so the application context from MCSApplicationInstance
     * must already exist by then; the content URI and the matcher both depend on this value.
     */
    private static final String authority = resolveAuthority();
    private static final String tableName = OndotTables.MERCHANT_RECENT_TRANSACTIONS.getName();
    /**
     * Built from a looked-up prefix, the authority and the table name; CONTENT_URI below refers to
     * this same Uri.
     */
    public static final Uri contentUri = Uri.parse(StringLookup.lookup("", 22) + authority + "" + tableName);
    /**
     * Starts with NO_MATCH, so match returns -1 for any unregistered URI, and delete, insert,
     * query and update reject that through their default branches.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Code 0 is the bare table path, and codes 1 and 2 append looked-up suffixes; code 1 is
        // treated everywhere as carrying a row id in its last path segment.
        uriMatcher.addURI(authority, tableName, 0);
        uriMatcher.addURI(authority, tableName + StringLookup.lookup("", 4), 1);
        uriMatcher.addURI(authority, tableName + StringLookup.lookup("", -81), 2);
    }

    /**
     * Rejects a projection that names any column outside the fixed list, while a null projection
     * passes unchecked. Both sides become sets, so order and repeated names do not matter. For
     * example, a projection of two listed names plus one unlisted name throws, and the message
     * shows the whole projection.
     */
    private void checkProjection(String[] projection) {
        String[] available = new String[]{
                StringDecoder.decode(3, ""),
                StringDecoder.decode(2989, ""),
                StringDecoder.decode(3, ""),
                StringDecoder.decode(5, ""),
                StringDecoder.decode(163, ""),
                StringDecoder.decode(255, ""),
                StringDecoder.decode(41, ""),
                StringDecoder.decode(98, ""),
                StringDecoder.decode(181, ""),
                StringDecoder.decode(-60, ""),
                StringDecoder.decode(-24, ""),
                StringDecoder.decode(178, ""),
                StringDecoder.decode(1683, ""),
                StringDecoder.decode(525, ""),
                StringDecoder.decode(55, ""),
                StringDecoder.decode(351, ""),
                StringDecoder.decode(1239, ""),
                StringDecoder.decode(98, ""),
                StringDecoder.decode(-66, ""),
                StringDecoder.decode(-47, ""),
                StringDecoder.decode(-4, ""),
        };
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(StringDecoder.decode(171, "") + Arrays.toString(projection));
            }
        }
    }

    private static String resolveAuthority() {
        return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), MerchantRecentTransactionsProvider.class);
    }


    /**
     * Whether the URI matches or not, tableToQuery stays this table's name, so the URI never
     * changes the target; the inserting and the returned count come from bulkInsert2.
     */
    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {

        OndotTables ot = OndotTables.MERCHANT_RECENT_TRANSACTIONS;
        String tableToQuery = ot.getName();

        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 0:
                tableToQuery = ot.getName();
                break;
        }
        return bulkInsert2(getContext(), tableToQuery, uri, values);
    }

    /**
     * Code 0 deletes with the caller's selection as given. Code 1 limits rows to the id from the
     * URI, and code 2 limits them to the current subscriber's credentials; in both, the caller's
     * selection is appended when present. With an empty selection the arguments go in as null,
     * since the built clause carries its value inline.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        int rowsDeleted = 0;
        switch (uriType) {
            case 0:
                rowsDeleted = sqlDB
                        .delete(OndotTables.MERCHANT_RECENT_TRANSACTIONS.getName(), selection, selectionArgs);
                break;
            case 1:
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(OndotTables.MERCHANT_RECENT_TRANSACTIONS.getName(),
                            StringDecoder.decode(-51, "") + id + "",
                            null);
                } else {
                    rowsDeleted = sqlDB.delete(OndotTables.MERCHANT_RECENT_TRANSACTIONS.getName(),
                            StringDecoder.decode(525, "") + id
                                    + StringDecoder.decode(6, "") + selection,
                            selectionArgs);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(OndotTables.MERCHANT_RECENT_TRANSACTIONS.getName(),
                            StringDecoder.decode(1281, "") + MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials() + "",
                            null);
                } else {
                    rowsDeleted = sqlDB.delete(OndotTables.MERCHANT_RECENT_TRANSACTIONS.getName(),
                            StringDecoder.decode(25, "") + MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials()
                                    + StringDecoder.decode(-6, "") + selection, selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode(117, "") + uri);
        }
        // Reached after any matched branch, even when no row was deleted; an unmatched URI throws
        // before this point.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        long id = 0;
        switch (uriType) {
            case 0:
                // With replace, a row that clashes on a unique or primary key is removed and
                // rewritten instead of making the insert fail.
                id = sqlDB.replace(OndotTables.MERCHANT_RECENT_TRANSACTIONS.getName(), null, values);
                break;
            default:
                throw new IllegalArgumentException(StringLookup.lookup("", 3) + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI is the table name followed by the row id from replace, not the full
        // content URI.
        return Uri.parse(new StringBuilder().append(tableName).append("").append(id).toString());
    }

    /**
     * Unlike the write methods, this is not synchronized. The projection is checked first, so an
     * unknown column throws before any WHERE text is built.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        checkProjection(projection);
        queryBuilder.setTables(OndotTables.MERCHANT_RECENT_TRANSACTIONS.getName());
        int uriType = uriMatcher.match(uri);
        // Restrict rows to the current subscriber
        StringBuilder where = new StringBuilder();
        where.append(StringDecoder.decode(5, ""));
        where.append(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials());
        where.append("");
        // The subscriber clause goes in first. The switch may append a clause built from the last
        // path segment, and both sit ahead of the caller's selection handed to runQuery.
        queryBuilder.appendWhere(where.toString());
        switch (uriType) {
            case 0:
                break;
            case 1:
                // Code 1 treats the last segment as a row id; code 2 also reads the last segment,
                // but with a different clause.
                queryBuilder.appendWhere(StringDecoder.decode(151, "") + uri.getLastPathSegment() + "");
                break;
            case 2:
                queryBuilder.appendWhere(StringDecoder.decode(5, "") + uri.getLastPathSegment() + "");
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode(59, "") + uri);
        }
        Cursor cursor = runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);

        return cursor;
    }

    /**
     * Only codes 0 and 1 are handled. A code 2 URI, though registered, reaches the default branch
     * and throws. Code 1 follows the same id-plus-optional-selection pattern as delete.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
                                   String[] selectionArgs) {

        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        int rowsUpdated = 0;
        switch (uriType) {
            case 0:
                rowsUpdated = sqlDB.update(OndotTables.MERCHANT_RECENT_TRANSACTIONS.getName(),
                        values,
                        selection,
                        selectionArgs);
                break;
            case 1:
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update(OndotTables.MERCHANT_RECENT_TRANSACTIONS.getName(),
                            values,
                            StringLookup.lookup("", 18) + id + "",
                            null);
                } else {
                    rowsUpdated = sqlDB.update(OndotTables.MERCHANT_RECENT_TRANSACTIONS.getName(),
                            values,
                            StringLookup.lookup("", 33) + id
                                    + StringLookup.lookup("", 66) + selection,
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException(StringLookup.lookup("", 629) + uri);
        }
        // As in delete, observers are notified for every matched URI, whether or not any row
        // changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
