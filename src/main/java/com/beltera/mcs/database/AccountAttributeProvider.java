/*
 * Exposes the account attribute table of an encrypted SQLite database through Android's content
 * provider interface. A static block resolves the authority, builds the content URI and registers
 * two URI patterns: code 1 for the whole table and code 2 for one row named by the last path
 * segment. Delete, insert and update open the writable database through the inherited helper,
 * branch on the match code and throw IllegalArgumentException for unmatched URIs. After a matched
 * write they notify observers of the request URI. Query checks the projection, limits rows to the
 * current subscriber, adds an id filter for code 2 and hands off to the inherited runQuery.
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

public class AccountAttributeProvider extends BaseContentProvider {

    /**
     * Resolved once when the class loads, and null if resolution throws the nested exception.
     */
    protected static final String authority;

    protected static final String tableName;

    public static final Uri contentUri;

    /**
     * Maps a URI to 1 (table) or 2 (single row); any other URI gives NO_MATCH, which every
     * operation rejects through its default branch.
     */
    private static final UriMatcher uriMatcher;

    // Rejects projections that ask for columns the table does not have.
    private void checkProjection(String[] projection) {
        // Decoded names of the only columns a caller may request; names must match exactly.
        String[] available = {StringDecoder.decode("", 215), StringDecoder.decode("", 945),
                StringDecoder.decode("", 131), StringDecoder.decode("", 1519),
                StringDecoder.decode("", 6), StringDecoder.decode("", 185),
                StringDecoder.decode("", 48), StringDecoder.decode("", 115)};
        // A null projection skips the check. Duplicates collapse in the sets, so a request for the
        // same valid column twice still passes.
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(
                    Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(
                    Arrays.asList(available));
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(
                        StringDecoder.decode("", -7) + Arrays.toString(projection));
            }
        }
    }

    /**
     * Catching the nested exception lets class loading finish instead of failing with
     * ExceptionInInitializerError; other exceptions still propagate.
     */
    private static String resolveAuthority() {
        try {
            return com.beltera.mcs.database.AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), AccountAttributeProvider.class);
        } catch (AccountAttributeProvider$Exception e) {
            return null;
        }
    }

    static {
        authority = resolveAuthority();
        tableName = OndotTables.ACCOUNT_ATTRIBUTE.getName();
        // CONTENT_URI at the end of the class copies this value, and Java runs static initializers
        // in text order, so that field must stay below this block or it would read null.
        contentUri = Uri.parse(StringLookup.decode(64, "") + authority + "" + tableName);

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, tableName, 1);
        // Single-row URIs are the table name plus a decoded suffix; operations on code 2 take the
        // id from the last path segment.
        uriMatcher.addURI(authority, tableName + StringLookup.decode(-27, ""), 2);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        int rowsDeleted = 0;
        switch (uriType) {
            case 1:
                rowsDeleted = sqlDB.delete(OndotTables.ACCOUNT_ATTRIBUTE.getName(), selection, selectionArgs);
                break;
            case 2:
                // With no caller selection, a fixed decoded clause is used and the id is its only
                // argument.
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(OndotTables.ACCOUNT_ATTRIBUTE.getName(),
                            StringLookup.decode(825, ""),
                            new String[]{id});
                } else {
                    // A caller's selection is extended with decoded fragments, and the id is
                    // passed through appendSelectionArg together with the caller's arguments.
                    rowsDeleted = sqlDB.delete(OndotTables.ACCOUNT_ATTRIBUTE.getName(),
                            selection + StringLookup.decode(3, "") + StringLookup.decode(35, "")
                                    + StringLookup.decode(3, ""),
                            com.beltera.mcs.utils.OnDotAppUtils.appendSelectionArg(selectionArgs, id));
                }
                break;
            default:
                throw new IllegalArgumentException(StringLookup.decode(-51, "") + uri);
        }
        // Runs for every matched delete, even when no rows were removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        long id = 0;
        switch (uriType) {
            case 1:
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                id = sqlDB.insert(OndotTables.ACCOUNT_ATTRIBUTE.getName(), null, values);
                break;
            default:
                // Only the table URI accepts inserts; a single-row URI lands here.
                throw new IllegalArgumentException(StringLookup.decode(131, "") + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The table name and the id are joined directly, so id 7 yields the table name followed by
        // 7.
        return Uri.parse(tableName + "" + id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // check if the caller has requested a column which does not exists
        checkProjection(projection);

        // Set the table
        queryBuilder.setTables(OndotTables.ACCOUNT_ATTRIBUTE.getName());

        StringBuilder whereClause = new StringBuilder();

        // The subscriber clause is built before URI matching, so both codes are limited to the
        // current subscriber's rows.
        whereClause.append(StringDecoder.decode("", 1891));
        whereClause.append(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials());
        whereClause.append("");
        queryBuilder.appendWhere(whereClause.toString());

        int uriType = uriMatcher.match(uri);

        switch (uriType) {
            case 1:
                break;
            case 2:
                // appendWhere adds raw text with no separator, so this decoded fragment must join
                // the id filter to the subscriber clause. appendWhereEscapeString then quotes the
                // segment as an SQL literal.
                queryBuilder.appendWhere(StringDecoder.decode("", 121));
                queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode("", 567) + uri);
        }

        // The caller's selection, arguments and sort order go to runQuery along with the builder's
        // fixed restrictions.
        return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        int rowsUpdated = 0;
        switch (uriType) {
            case 1:
                rowsUpdated = sqlDB.update(OndotTables.ACCOUNT_ATTRIBUTE.getName(), values, selection, selectionArgs);
                break;
            case 2:
                String id = uri.getLastPathSegment();
                // Like delete, an empty selection falls back to a decoded id clause; otherwise the
                // caller's clause is extended and the id is passed through appendSelectionArg.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update(OndotTables.ACCOUNT_ATTRIBUTE.getName(), values,
                            StringLookup.decode(-39, ""),
                            new String[]{id});
                } else {
                    rowsUpdated = sqlDB.update(OndotTables.ACCOUNT_ATTRIBUTE.getName(), values,
                            selection + StringLookup.decode(-1, "") + StringLookup.decode(5, "")
                                    + StringLookup.decode(112, ""),
                            OnDotAppUtils.appendSelectionArg(selectionArgs, id));
                }
                break;
            default:
                throw new IllegalArgumentException(StringLookup.decode(-73, "") + uri);
        }
        // Observers of the request URI are told of the change even when zero rows were updated.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
