/*
 * Exposes the SQLCipher messages table as a content provider. A static block resolves the
 * authority, builds the public content URI and sets up a matcher that maps five path shapes to
 * codes 1 to 5. Each CRUD method branches on that code. Writes take a writable handle from the
 * inherited helper, run under the instance lock and notify observers of the request URI
 * afterwards. Queries first check the projection against a fixed column list, then filter on the
 * current subscriber's credentials before adding a per-URI condition.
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
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class MessageProvider extends BaseContentProvider {
    /**
     * Built once in the static block from a decoded prefix, the resolved authority and the table
     * name; stays null if that block throws the caught exception first.
     */
    public static Uri contentUri;
    private static String authority;
    private static String tableName;
    private static UriMatcher uriMatcher;

    static {
        try {
            authority = buildAuthority();
            tableName = OndotTables.MESSAGES.getName();
            contentUri = Uri.parse(StringLookup.decode(6, "") + authority + "" + tableName);
            // -1 is what match returns when no pattern fits; delete, insert, query and update all
            // reject that code with IllegalArgumentException.
            uriMatcher = new UriMatcher(-1);
            // Code 1 is the whole table; codes 2 to 5 add a decoded suffix to the table path.
            // Codes 2, 3 and 4 read the last path segment as a filter value, while code 5 (delete
            // only) filters by the current subscriber instead.
            uriMatcher.addURI(authority, tableName, 1);
            uriMatcher.addURI(authority, tableName + StringLookup.decode(34, ""), 2);
            uriMatcher.addURI(authority, tableName + StringLookup.decode(2009, ""), 3);
            uriMatcher.addURI(authority, tableName + StringLookup.decode(3, ""), 4);
            uriMatcher.addURI(authority, tableName + StringLookup.decode(1591, ""), 5);
        } catch (MessageProvider$NullPointerException e) {
        }
    }

    private static String buildAuthority() {
        try {
            // The lookup uses the app context and this provider class; if it throws the caught
            // exception, the authority is null.
            return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), MessageProvider.class);
        } catch (MessageProvider$NullPointerException e) {
            return null;
        }
    }

    // Rejects projections that ask for columns outside the known message columns.
    private void checkProjection(String[] projection) {
        // Twenty slots, some filled with the same decoded value; turning the array into a set
        // below collapses repeats, so only the distinct names count.
        String[] available = new String[20];
        available[0] = StringLookup.decode(240, "");
        available[1] = StringLookup.decode(3, "");
        available[2] = StringLookup.decode(-45, "");
        available[3] = StringLookup.decode(5, "");
        available[4] = StringLookup.decode(4, "");
        available[5] = StringLookup.decode(1431, "");
        available[6] = StringLookup.decode(83, "");
        available[7] = StringLookup.decode(-70, "");
        available[8] = StringLookup.decode(71, "");
        available[9] = StringLookup.decode(405, "");
        available[10] = StringLookup.decode(3, "");
        available[11] = StringLookup.decode(109, "");
        available[12] = StringLookup.decode(51, "");
        available[13] = StringLookup.decode(71, "");
        available[14] = StringLookup.decode(55, "");
        available[15] = StringLookup.decode(3, "");
        available[16] = StringLookup.decode(7, "");
        available[17] = StringLookup.decode(3, "");
        available[18] = StringLookup.decode(1575, "");
        available[19] = StringLookup.decode(125, "");
        // A null projection passes unchecked. Otherwise every requested name must be in the set:
        // two known names pass, while one unknown name throws with the whole requested array in
        // the message.
        if (projection != null) {
            Set<String> requested = new HashSet<>(Arrays.asList(projection));
            Set<String> availableSet = new HashSet<>(Arrays.asList(available));
            if (!availableSet.containsAll(requested)) {
                throw new IllegalArgumentException(StringLookup.decode(84, "") + Arrays.toString(projection));
            }
        }
    }

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] contentValuesArr) {
        OndotTables ondotTables = OndotTables.MESSAGES;
        String name = ondotTables.getName();
        // Both branches give the messages table name; the rows are written by the base class
        // helper, which also receives the context and URI.
        String table = 1 == uriMatcher.match(uri) ? ondotTables.getName() : name;
        return bulkInsert2(getContext(), table, uri, contentValuesArr);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        // The writable handle is requested with the helper's own identifier, as in every write
        // method here.
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        int delete;
        if (match == 1) {
            delete = writableDatabase.delete(OndotTables.MESSAGES.getName(), selection, selectionArgs);
        } else if (match == 2) {
            String lastPathSegment = uri.getLastPathSegment();
            // With no caller selection, the id from the last path segment alone forms the WHERE
            // clause and no args are passed. Otherwise the id clause is joined to the caller's
            // selection by a decoded connector, and the caller's args stay aligned with the
            // placeholders in that selection.
            delete = TextUtils.isEmpty(selection)
                    ? writableDatabase.delete(OndotTables.MESSAGES.getName(),
                    StringDecoder.decode("", 69) + lastPathSegment + "", null)
                    : writableDatabase.delete(OndotTables.MESSAGES.getName(),
                    StringDecoder.decode("", 5) + lastPathSegment
                    + StringDecoder.decode("", 4) + selection, selectionArgs);
        } else if (match == 5) {
            // Code 5 scopes the delete to the signed-in subscriber's credentials rather than a
            // path value, with the same empty-selection split as code 2.
            String credentials = MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials();
            delete = TextUtils.isEmpty(selection)
                    ? writableDatabase.delete(OndotTables.MESSAGES.getName(),
                    StringDecoder.decode("", 663) + credentials + "", null)
                    : writableDatabase.delete(OndotTables.MESSAGES.getName(),
                    StringDecoder.decode("", 1155) + credentials
                    + StringDecoder.decode("", 4) + selection, selectionArgs);
        } else {
            throw new IllegalArgumentException(StringDecoder.decode("", 71) + uri);
        }
        // Reached only after a delete that did not throw, so failed or rejected requests send no
        // change notification.
        getContext().getContentResolver().notifyChange(uri, null);
        return delete;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues contentValues) {
        int match = uriMatcher.match(uri);
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        // Only the whole-table URI accepts inserts; every other code, including -1, is rejected
        // before any write.
        if (1 != match) {
            throw new IllegalArgumentException(StringDecoder.decode("", 145) + uri);
        }
        // replace rather than insert, so a row clashing on a unique constraint is overwritten; the
        // result is the new row id, or -1 on error.
        long insert = writableDatabase.replace(OndotTables.MESSAGES.getName(), null, contentValues);
        getContext().getContentResolver().notifyChange(uri, null);
        StringBuilder stringBuilder = new StringBuilder();
        // The returned URI is the table name with the row id appended, for example row 42 gives
        // the table name followed by 42.
        stringBuilder.append(tableName);
        stringBuilder.append("");
        return Uri.parse(stringBuilder.append(insert).toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String requestedSortOrder) {
        SQLiteQueryBuilder sQLiteQueryBuilder = new SQLiteQueryBuilder();
        // Runs before any SQL is built, so a bad projection throws without touching the database.
        checkProjection(projection);
        sQLiteQueryBuilder.setTables(OndotTables.MESSAGES.getName());
        // Restrict every query to the current subscriber.
        StringBuilder stringBuilder = new StringBuilder();
        // This condition is appended on every query path, so each match code only ever sees the
        // current subscriber's rows.
        stringBuilder.append(StringDecoder.decode("", 4));
        stringBuilder.append(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials());
        stringBuilder.append("");
        sQLiteQueryBuilder.appendWhere(stringBuilder.toString());
        String sortOrder;
        switch (uriMatcher.match(uri)) {
            case 1:
                // The whole-table case ignores the caller's sort order and uses a fixed decoded
                // one; the item cases pass the caller's order through.
                sortOrder = StringDecoder.decode("", 137);
                break;
            case 2:
                // appendWhere adds to the same WHERE text after the subscriber condition, so the
                // path value narrows that subscriber's rows rather than replacing the filter.
                sQLiteQueryBuilder.appendWhere(StringDecoder.decode("", 102) + uri.getLastPathSegment() + "");
                sortOrder = requestedSortOrder;
                break;
            case 3:
                sQLiteQueryBuilder.appendWhere(StringDecoder.decode("", 5) + uri.getLastPathSegment());
                sortOrder = requestedSortOrder;
                break;
            case 4:
                sQLiteQueryBuilder.appendWhere(StringDecoder.decode("", 2183) + uri.getLastPathSegment());
                sortOrder = requestedSortOrder;
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode("", 2) + uri);
        }
        // The base class runs the built query; the builder combines the appended WHERE text with
        // the caller's selection and args.
        return runQuery(sQLiteQueryBuilder, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int updated;
        // Locks the same monitor as the synchronized bulkInsert, delete and insert, so an update
        // cannot interleave with those writes on this instance.
        synchronized (this) {
            try {
                int match = uriMatcher.match(uri);
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
                if (match == 1) {
                    updated = writableDatabase.update(OndotTables.MESSAGES.getName(), contentValues, selection, selectionArgs);
                } else if (match == 2) {
                    String lastPathSegment = uri.getLastPathSegment();
                    // Same split as delete: the path id alone when selection is empty, otherwise
                    // the id clause joined to the caller's selection and args.
                    updated = TextUtils.isEmpty(selection)
                            ? writableDatabase.update(OndotTables.MESSAGES.getName(), contentValues,
                            StringLookup.decode(-6, "") + lastPathSegment + "", null)
                            : writableDatabase.update(OndotTables.MESSAGES.getName(), contentValues,
                            StringLookup.decode(5, "") + lastPathSegment
                            + StringLookup.decode(6, "") + selection, selectionArgs);
                } else {
                    throw new IllegalArgumentException(StringLookup.decode(155, "") + uri);
                }
                getContext().getContentResolver().notifyChange(uri, null);
            } catch (MessageProvider$NullPointerException e) {
                // On the caught exception the update reports 0 rows and sends no change
                // notification.
                return 0;
            }
        }
        return updated;
    }

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
