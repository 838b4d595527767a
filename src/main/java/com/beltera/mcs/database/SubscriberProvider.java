/*
 * Exposes the subscriber table through the ContentProvider interface with query, insert, update
 * and delete. The static block resolves the authority once at class load, then builds the content
 * URI and a UriMatcher. In that matcher, code 1 addresses the whole table and code 2 addresses a
 * row whose id is the URI's last path segment. Each write gets the writable SQLCipher database
 * from dbHelper using its database identifier, runs the change, and then notifies observers of the
 * URI. Queries check the requested columns against a whitelist before running through the shared
 * runQuery.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Provides access to the Subscriber data as a ContentProvider
 */
public class SubscriberProvider extends BaseContentProvider {
    /**
     * Set once in the static block below; stays null if resolving the authority fails.
     */
    protected static final String AUTHORITY;
    protected static final String TABLE_NAME;
    public static final Uri CONTENT_URI;
    private static final UriMatcher URI_MATCHER;

    static {
        String authorityName = null;
        String table = null;
        Uri uri = null;
        UriMatcher uriMatcher = null;

        try {
            authorityName = authority();
            table = OndotTables.SUBSCRIBER.getName();
            // The content URI joins a decoded prefix, the authority and the table name; it stays
            // null if an earlier step threw.
            uri = Uri.parse(StringDecoder.decode("", 10) + authorityName + "" + table);
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            // Code 1 covers the whole table; code 2, on the next line, covers the table path plus
            // a suffix, and the operations below read its last path segment as the row id.
            uriMatcher.addURI(authorityName, table, 1);
            uriMatcher.addURI(authorityName, table + StringDecoder.decode("", 341), 2);
        }
        catch (SubscriberProvider$IOException e){
            // fields keep whatever was resolved before the failure
        }

        // Assigned after the try so each static final field gets exactly one assignment, which is
        // null for any value not resolved before a failure.
        AUTHORITY = authorityName;
        TABLE_NAME =  table;
        CONTENT_URI =  uri;
        URI_MATCHER =  uriMatcher;
    }

    /**
     * Check that all columns in a projection are part of the subscriber table
     *
     * @param projection columns being queried
     * @throws IllegalArgumentException if not part of the table
     */
    private void checkProjection(String[] projection) {
        // Columns a projection may name; repeated entries collapse once placed in the set below.
        String[] allColumns = {
                StringLookup.decode(1225, ""), StringLookup.decode(4, ""), StringLookup.decode(34, ""),
                StringLookup.decode(127, ""), StringLookup.decode(4, ""), StringLookup.decode(124, ""),
                StringLookup.decode(146, ""), StringLookup.decode(2379, ""), StringLookup.decode(42, ""),
                StringLookup.decode(1833, ""), StringLookup.decode(407, ""), StringLookup.decode(1551, ""),
                StringLookup.decode(4, ""), StringLookup.decode(71, ""), StringLookup.decode(203, ""),
                StringLookup.decode(23, ""), StringLookup.decode(10, ""), StringLookup.decode(6, "")};

        // A null projection skips the check, so requests for all columns always pass.
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> allColumnsSet = new HashSet<String>(Arrays.asList(allColumns));

            // Check if all columns which are requested are available
            if (!allColumnsSet.containsAll(requestedColumns)) {
                // A single unknown column rejects the whole query, and the message carries the
                // full projection.
                throw new IllegalArgumentException(StringLookup.decode(28, "") + Arrays.toString(projection));
            }
        }
    }

    /**
     * Retrieve the authority for this content provider
     *
     * @return authority
     */
    private static String authority() {
        // Returning null here leaves the authority, URI and matcher null for the life of the
        // class.
        try {
            Context applicationContext = MCSApplicationInstance.getAppContext();
            return AuthorityResolver.resolve(applicationContext, SubscriberProvider.class);
        }
        catch (SubscriberProvider$IOException e){
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsAffected = 0;
        int uriType = (Integer.parseInt("") != 0) ? 1 : URI_MATCHER.match(uri);
        McsDatabaseHelper helper = this.dbHelper;
        SQLiteDatabase sqlDB = helper.getWritableDatabase(
                (Integer.parseInt("") != 0) ? null : this.dbHelper.getDbIdentifier());

        // Code 1 applies the caller's selection to the whole table; code 2 ties the delete to the
        // row id from the URI.
        switch (uriType) {
            case 1:
                rowsAffected = sqlDB.delete(OndotTables.SUBSCRIBER.getName(), selection, selectionArgs);
                break;

            case 2:
                String id = uri.getLastPathSegment();

                // With an empty selection, only the id clause is used and selectionArgs are
                // dropped. Otherwise the id clause is joined to the caller's selection and its
                // args are passed through, so a URI ending in 42 with a selection removes row 42
                // only if that row also matches the selection.
                rowsAffected = TextUtils.isEmpty(selection) ? sqlDB.delete(OndotTables.SUBSCRIBER.getName(),
                        StringLookup.decode(69, "") + id + "",
                        null) : sqlDB.delete(OndotTables.SUBSCRIBER.getName(),
                        StringLookup.decode(110, "") + id + StringLookup.decode(144, "") + selection,
                        selectionArgs);
                break;

            default:
                // Any other code, including UriMatcher.NO_MATCH, is rejected.
                throw new IllegalArgumentException(StringLookup.decode(58, "") + uri);
        }

        // Observers are notified even when no rows changed.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowsAffected;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowsAffected = 0;

        try {
            int uriType = URI_MATCHER.match(uri);
            McsDatabaseHelper helper = this.dbHelper;
            SQLiteDatabase sqlDB = helper.getWritableDatabase(this.dbHelper.getDbIdentifier());

            switch (uriType) {
                case 1:
                    // replace inserts the row or replaces one that conflicts on a unique
                    // constraint, and it returns the new row id or -1 on error, so the variable
                    // holds an id rather than a count.
                    rowsAffected = sqlDB.replace(OndotTables.SUBSCRIBER.getName(), null, values);
                    break;

                default:
                    // Single-row URIs cannot be inserted into; only the table URI is accepted.
                    throw new IllegalArgumentException(StringDecoder.decode("", -4) + uri);
            }

            getContext().getContentResolver().notifyChange(uri, null);
            // The returned URI is built from the table name followed by the row id, not from
            // CONTENT_URI.
            return Uri.parse(TABLE_NAME + "" + rowsAffected);
        }
        catch (SubscriberProvider$IOException e){
            // fall through to a null result
        }

        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

            // The projection is checked before the URI is matched, so a bad column fails even for
            // an unknown URI.
            checkProjection(projection);

            queryBuilder.setTables(OndotTables.SUBSCRIBER.getName());

            int uriType = URI_MATCHER.match(uri);

            switch (uriType) {
                case 1:
                    break;

                case 2:
                    // Code 2 narrows the builder with a condition built from the last path
                    // segment; code 1 leaves the table unrestricted.
                    queryBuilder.appendWhere(StringDecoder.decode("", -15) + uri.getLastPathSegment() + "");
                    break;

                default:
                    throw new IllegalArgumentException(StringDecoder.decode("", -15) + uri);
            }

            return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
        }
        catch (SubscriberProvider$IOException e){
            // fall through to a null result
        }

        // Reached only when the caught exception was thrown inside the try.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rowsAffected = 0;
        int uriType =  (Integer.parseInt("") != 0) ? 1 : URI_MATCHER.match(uri);
        McsDatabaseHelper helper = (Integer.parseInt("") != 0) ? null : this.dbHelper;
        SQLiteDatabase sqlDB = helper.getWritableDatabase(this.dbHelper.getDbIdentifier());

        // Follows the same code 1 and code 2 split as delete.
        switch (uriType) {
            case 1:
                rowsAffected = sqlDB.update(OndotTables.SUBSCRIBER.getName(), values, selection,
                        selectionArgs);
                break;

            case 2:
                String id = uri.getLastPathSegment();

                // With no selection the update is keyed only on the id with null args; otherwise
                // the id clause and the caller's selection are combined and selectionArgs are
                // kept.
                rowsAffected = TextUtils.isEmpty(selection) ? sqlDB.update(
                        OndotTables.SUBSCRIBER.getName(), values, StringDecoder.decode("", 3) + id + "", null)
                        : sqlDB.update(OndotTables.SUBSCRIBER.getName(), values, StringDecoder.decode("", 145)
                                + id + StringDecoder.decode("", 52) + selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException(StringDecoder.decode("", 2565) + uri);
        }

        // Observers of the given URI are told of the change whatever the row count.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowsAffected;
    }

    // The content URI under the other names that the callers use.
    public static final Uri SUBSCRIBER_URI = CONTENT_URI;
}
