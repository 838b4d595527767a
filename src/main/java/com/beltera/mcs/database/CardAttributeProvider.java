/*
 * Serves the card attribute table of an SQLCipher database through the Android content provider
 * interface. Static initializers resolve the authority and table name, then build CONTENT_URI and
 * register a whole-table pattern and a single-record pattern. Each of delete, insert, update and
 * query sends the matched URI to table-wide or single-record handling, and throws
 * IllegalArgumentException for anything unmatched. Writes open the database through dbHelper with
 * its identifier and notify observers on the incoming URI, while query restricts rows to the
 * current subscriber before handing off to the inherited runQuery.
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

public class CardAttributeProvider extends BaseContentProvider {

    /**
     * Authority for this content provider.
     */
    protected static String authority;

    /**
     * Database table name for this content provider.
     */
    protected static String tableName;

    static {
        try {
            // Static blocks run in textual order, so authority and tableName are set here before
            // the CONTENT_URI and uriMatcher blocks below read them; if resolution throws,
            // authority is left null.
            authority = resolveAuthority();
            tableName = OndotTables.CARD_ATTRIBUTE.getName();
        } catch(final ArrayOutOfBoundsException e) {
        }
    }

    /**
     * The content URI for this table.
     */

    public static Uri CONTENT_URI;

    static {
        try {
            CONTENT_URI = Uri.parse(StringDecoder.decode("",19) + authority + "" + tableName);
        } catch(ArrayOutOfBoundsException e) {
        }
    }

    /**
     * The two match codes are distinct bit values, and neither equals UriMatcher.NO_MATCH (-1), so
     * an unmatched URI falls to the else or default branch of every method.
     */
    private static final int TABLE_ALL = (1 << 0);

    private static final int TABLE_ID = (1 << 1);

    // Used to determine if the incoming URI pattern matches a single record
    // or a directory
    private static UriMatcher uriMatcher;

    // Prepares the UriMatcher
    static {
        try {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(authority, tableName, TABLE_ALL);
            // URIs of the table path plus this decoded suffix are treated as single-record
            // requests, and their last path segment is used as the key.
            uriMatcher.addURI(authority, tableName + StringDecoder.decode("",142), TABLE_ID);
        } catch (ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        int rowsAffected;
        if (uriType == TABLE_ALL) {
            rowsAffected = db.delete(OndotTables.CARD_ATTRIBUTE.getName(), selection, selectionArgs);
        } else if (uriType == TABLE_ID) {
            String id = uri.getLastPathSegment();
            // This one-element array is used only when the caller gave no selection, so the
            // decoded clause binds exactly the key from the URI.
            String[] finalSelectionArgs = new String[1];
            finalSelectionArgs[0] = id;
            if (TextUtils.isEmpty(selection)) {
                rowsAffected = db.delete(OndotTables.CARD_ATTRIBUTE.getName(),
                        StringLookup.decode(-33,""),
                        finalSelectionArgs);
            } else {
                // With a caller selection, decoded pieces are appended after it and the key is
                // added to the caller's arguments by OnDotAppUtils.appendSelectionArg, so one
                // statement binds both.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(selection);
                stringBuilder.append(StringLookup.decode(25*49,""));
                stringBuilder.append(StringLookup.decode(231,""));
                stringBuilder.append(StringLookup.decode(33*49,""));
                rowsAffected = db.delete(OndotTables.CARD_ATTRIBUTE.getName(), stringBuilder.toString(),
                        OnDotAppUtils.appendSelectionArg(selectionArgs, id));
            }
        } else {
            throw new IllegalArgumentException(StringLookup.decode(3,"") + uri);
        }
        // Observers are notified after the delete even when rowsAffected is zero.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        long id;
        Uri newUri = null;
        if (uriType == TABLE_ALL) {
            // SQLiteDatabase.insert returns the new row id, or -1 if the row could not be
            // inserted; for example, id 42 yields a URI parsed from tableName followed directly by
            // 42.
            id = sqlDB.insert(OndotTables.CARD_ATTRIBUTE.getName(), null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            StringBuilder builder = new StringBuilder();
            newUri = Uri.parse(builder.append(tableName)
                    .append(id).toString());
        } else {
            // Only whole-table URIs accept inserts; a single-record URI throws here without
            // touching the database.
            throw new IllegalArgumentException(StringDecoder.decode("",6) + uri);
        }
        return newUri;
    }

    /**
     * A null projection passes unchecked; otherwise each requested column must appear in the
     * available list. Duplicate names collapse in the sets, so repeating a valid column is
     * accepted.
     */
    private void checkProjection(String[] projection) {
        String[] available;
        available = new String[] { StringDecoder.decode("", -113), StringDecoder.decode("", 4),
                StringDecoder.decode("", 315), StringDecoder.decode("", 1763),
                StringDecoder.decode("", 6), StringDecoder.decode("", 6),
                StringDecoder.decode("", -36), StringDecoder.decode("", 1023),
                StringDecoder.decode("", 47), StringDecoder.decode("", 3) };
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(StringDecoder.decode("",20) + Arrays.toString(projection));
            }
        }
    }

    /**
     * Called from a static initializer, so the application context from MCSApplicationInstance
     * must exist before this class is first loaded.
     */
    private static String resolveAuthority() {
        try {
            return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), CardAttributeProvider.class);
        } catch (ArrayOutOfBoundsException e) {
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = null;

        int rowsUpdated;
        sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        if (uriType == TABLE_ALL) {
            rowsUpdated = sqlDB.update(OndotTables.CARD_ATTRIBUTE.getName(), values,
                    selection,
                    selectionArgs);
        } else if (uriType == TABLE_ID) {
            String id = uri.getLastPathSegment();
            String[] finalSelectionArgs = new String[1];
            finalSelectionArgs[0] = id;
            // Mirrors delete: with no caller selection, only the key from the URI is bound to the
            // decoded clause.
            if (TextUtils.isEmpty(selection)) {
                rowsUpdated = sqlDB.update(OndotTables.CARD_ATTRIBUTE.getName(), values,
                        StringLookup.decode(-5,""),
                        finalSelectionArgs);
            } else {
                // The caller's selection comes first, and the key is added to its arguments
                // through appendSelectionArg so the decoded clause can bind it.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(selection);
                stringBuilder.append(StringLookup.decode(67-24,""));
                stringBuilder.append(StringLookup.decode(98,""));
                stringBuilder.append(StringLookup.decode(20+23,""));
                rowsUpdated = sqlDB.update(OndotTables.CARD_ATTRIBUTE.getName(),
                        values,
                        stringBuilder.toString(),
                        OnDotAppUtils.appendSelectionArg(selectionArgs, id));
            }
        } else {
            throw new IllegalArgumentException(StringLookup.decode(2835,"") + uri);
        }
        // Notification is sent on the incoming URI whatever the number of updated rows.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Projection is checked before the builder or database is used, so an unknown column fails
        // fast.
        checkProjection(projection);
        queryBuilder.setTables(OndotTables.CARD_ATTRIBUTE.getName());
        // The subscriber clause is appended for every URI type, so a query returns only the
        // current subscriber's rows.
        StringBuilder usernameSelection = new StringBuilder();
        usernameSelection.append(StringDecoder.decode("",951/185));
        usernameSelection.append(MCSUserModel.getSharedInstance(getContext())
                .getUniqueSubscriberCredentials()).append("");
        queryBuilder.appendWhere(usernameSelection.toString());
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case TABLE_ALL:
                break;
            case TABLE_ID:
                // appendWhere concatenates chunks with no separator, so this decoded fragment must
                // supply the joining text; the key is then appended as an escaped SQL string
                // literal.
                queryBuilder.appendWhere(StringDecoder.decode("",67));
                queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode("",-42) + uri);
        }
        // The inherited runQuery receives the builder with the fixed clauses, plus the caller's
        // selection, arguments and sort order.
        return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
    }
}
