/*
 * Serves one table of an SQLCipher database through the Android ContentProvider API. URIs either
 * address the whole table or a single row named by the last path segment. A static block resolves
 * the authority, table name, content URI and UriMatcher once per class load, and every operation
 * relies on them. Writes open the helper's writable database with its identifier, and delete,
 * insert and update notify the content resolver of the changed URI. Queries check the projection
 * first, and single-row queries add a where clause combining the row id with a value derived from
 * a stored preference through CryptoUtils.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.l_2;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.CryptoUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class PasscodeProvider extends BaseContentProvider {

    /**
     * Set only by the static initialiser. They are shared by all instances and used in every URI
     * match and table access.
     */
    private static String authority;
    private static String tableName;

    public static Uri CONTENT_URI;

    private static final int ROOT = 0;
    private static final int ID = 1;

    /**
     * ROOT matches the bare table path and ID matches the table path plus a keyed suffix. Anything
     * else yields UriMatcher.NO_MATCH, which each operation rejects in its default branch.
     */
    private static UriMatcher uriMatcher;
    static {
        // If the caught exception is raised, the fields keep whatever was assigned before it and
        // the class still loads.
        try {
            authority = resolveAuthority();
            tableName = OndotTables.A.getName();
            CONTENT_URI = Uri.parse(XorStringDecoder.decryptString("", 275) + authority +
                    "" + tableName);
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(authority, tableName, ROOT);
            uriMatcher.addURI(authority, tableName + XorStringDecoder.decryptString("",  67), ID);
        } catch (PasscodeProvider$ArrayOutOfBoundsException ex) {

        }
    }

    // Rejects projections that request columns outside the known column set.
    private void validateProjection(String[] projection) {
        // The eight column names a caller may request. Any projection column outside this set is
        // refused.
        String[] available = new String[8];
        available[0] = XorStringDecoder.decryptString("", 5);
        available[1] = XorStringDecoder.decryptString("", 2773);
        available[2] = XorStringDecoder.decryptString("", 243);
        available[3] = XorStringDecoder.decryptString("", 54);
        available[4] = XorStringDecoder.decryptString("", 164);
        available[5] = XorStringDecoder.decryptString("", -75);
        available[6] = XorStringDecoder.decryptString("", 68);
        available[7] = XorStringDecoder.decryptString("", Integer.parseInt("") == 0 ? 259 : 1);
        if (projection != null) {
            // The variables swap roles below: on the normal path availableColumns ends up holding
            // the permitted names and requestedColumns the caller's projection. A null projection
            // skips the check, and duplicate projection entries collapse in the set.
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> requestedColumns = null;
            if (Integer.parseInt("") == 0) {
                requestedColumns = availableColumns;
                availableColumns = new HashSet<String>(Arrays.asList(available));
            }
            if (!availableColumns.containsAll(requestedColumns)) {
                // The message appends the whole projection, not only the offending columns.
                throw new IllegalArgumentException(XorStringDecoder.decryptString("", -46) + Arrays.toString(projection));
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            int uriType = (Integer.parseInt("") != 0 ? 1 : uriMatcher.match(uri));
            SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(Integer.parseInt("") != 0 ? null : this.dbHelper.getDbIdentifier());
            int rowsDeleted = 0;
            switch (uriType) {
                // Deletes only the row whose id matches the last path segment. A caller's
                // selection is added to the id clause, and selectionArgs bind only to placeholders
                // in that selection.
                case ID:
                    String id = uri.getLastPathSegment();
                    if (TextUtils.isEmpty(selection)) {
                        rowsDeleted = sqlDB.delete(tableName, XorStringDecoder.decryptString("", 3) + id + "", null);
                    } else {
                        rowsDeleted = sqlDB.delete(tableName,
                                XorStringDecoder.decryptString("", 133) + id +
                                        XorStringDecoder.decryptString("",  70) + selection,
                                selectionArgs);
                    }
                    break;
                case ROOT:
                    // Passes the caller's selection straight through. With a null selection,
                    // SQLite's delete removes every row in the table.
                    rowsDeleted = sqlDB.delete(tableName, selection, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException(XorStringDecoder.decryptString("", 161) + uri);
            }
            // Observers are notified even when no row was removed.
            getContext().getContentResolver().notifyChange(uri, null);
            return rowsDeleted;
        } catch (PasscodeProvider$ArrayOutOfBoundsException ex) {
            // On the caught exception the method reports zero rows and sends no change
            // notification.
            return 0;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        McsDatabaseHelper helper;
        if (Integer.parseInt("") != 0) {
            uriType = ID;
            helper = null;
        } else {
            helper = dbHelper;
        }
        SQLiteDatabase sqlDB = helper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        long id = 0;
        switch (uriType) {
            case ROOT:
            case ID:
                // ROOT and ID are handled alike: replace inserts the values, or overwrites a row
                // that conflicts on a unique key. The id in the URI is ignored, and a failed
                // replace returns -1.
                id = sqlDB.replace(tableName, null, values);
                break;
            default:
                throw new IllegalArgumentException(l_2.c("", 5, new StringBuilder(), uri));
        }
        Context context = getContext();
        if (Integer.parseInt("") == 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        StringBuilder builder = new StringBuilder();
        String separator = null;
        if (Integer.parseInt("") == 0) {
            builder.append(tableName);
            separator = "";
        }
        builder.append(separator);
        // The returned URI is built from the table name and separator, not from CONTENT_URI, with
        // the new row id appended. A failed replace therefore yields a URI ending in -1.
        return android.content.ContentUris.withAppendedId(android.net.Uri.parse(String.valueOf(builder)), id);
    }

    /**
     * Returns null on the caught exception, so the content URI and matcher are then built with a
     * null authority.
     */
    private static String resolveAuthority() {
        try {
            return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), PasscodeProvider.class);
        } catch (PasscodeProvider$ArrayOutOfBoundsException ex) {
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        if (Integer.parseInt("") != 0) {
            queryBuilder = null;
        } else {
            // Validation runs before the builder is configured, so a bad projection throws before
            // any database work.
            validateProjection(projection);
        }
        queryBuilder.setTables(tableName);
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case ID:
                Context context = getContext();
                // A missing preference falls back to an empty string, which trims to empty before
                // CryptoUtils.resolveValue derives the filter value a1.
                String prefsName = XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : 9 + 69);
                SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                String passcode = preferences.getString(XorStringDecoder.decryptString("", -81), "");
                passcode = passcode.trim();
                String a1 = CryptoUtils.resolveValue(null, passcode, getContext());
                String id = uri.getLastPathSegment();
                // When the URI names an id, the clause restricts rows by both the id and a1.
                // Otherwise only a1 restricts them. The break stops fall-through into the ROOT
                // case.
                if (!TextUtils.isEmpty(id)) {
                    id = id.replace("", XorStringDecoder.decryptString("", -63));
                    queryBuilder.appendWhere(XorStringDecoder.decryptString("", 117) + id +
                            XorStringDecoder.decryptString("", 1829) +
                            XorStringDecoder.decryptString("", 585) +
                            XorStringDecoder.decryptString("", 5) + a1 + "");
                    break;
                }
                queryBuilder.appendWhere(XorStringDecoder.decryptString("", 5) + a1 + "");
                break;
            case ROOT:
                // A whole-table query adds no restriction beyond the caller's own selection.
                break;
            default:
                throw new IllegalArgumentException(l_2.c("", 4, new StringBuilder(), uri));
        }
        // The base provider's runQuery applies the caller's selection, arguments and sort order to
        // the configured builder.
        return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        McsDatabaseHelper helper;
        if (Integer.parseInt("") != 0) {
            uriType = ID;
            helper = null;
        } else {
            helper = dbHelper;
        }
        SQLiteDatabase sqlDB = helper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        int rowsUpdated = 0;
        switch (uriType) {
            case ROOT:
                // Updates every row matching the caller's selection with the given values.
                rowsUpdated = sqlDB.update(tableName,
                        values,
                        selection,
                        selectionArgs);
                break;
            case ID:
                String id = uri.getLastPathSegment();
                // Updates only the row whose id matches the last path segment. A caller's
                // selection is added to the id clause, and its selectionArgs bind only to that
                // selection's placeholders.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update(tableName,
                            values,
                            XorStringDecoder.decryptString("", 2209) + id + "",
                            null);
                } else {
                    rowsUpdated = sqlDB.update(tableName,
                            values,
                            XorStringDecoder.decryptString("", -22) + id +
                                    XorStringDecoder.decryptString("",  -55) + selection,
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException(l_2.c("", 5, new StringBuilder(), uri));
        }
        // Notifies observers even when zero rows were updated.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}
