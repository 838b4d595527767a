/*
 * Serves the transaction-detail table as a content provider on top of the dbHelper that
 * BaseContentProvider creates. A static block resolves the authority, builds CONTENT_URI and
 * registers two URI patterns: code 0 for the whole table and code 1 for single rows, whose id is
 * the last path segment. query checks the projection against a fixed list of three columns, adds
 * an id condition for code 1 and passes the work to runQuery. insert uses replace, while delete
 * and update bind the id for code 1. Each write notifies observers of the given uri, and an
 * unmatched uri throws IllegalArgumentException.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.l_2;
import androidx.appcompat.widget.c_2;
import androidx.appcompat.widget.s0_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Every method here uses the inherited dbHelper, so onCreate in the base class must have run
 * first.
 */
public class TransactionDetailDataProvider extends BaseContentProvider {
    /**
     * The authority is the symbolic name for the provider class
     */
    private static String authority;
    /**
     * Read once from OndotTables.TRANSACTION_DETAIL and reused in the URI patterns and in the uri
     * that insert returns.
     */
    private static String tableName;
    /**
     * The URI to access the Data table.
     */
    public static Uri CONTENT_URI;

    // Defines a UriMatcher object
    private static UriMatcher uriMatcher;

    static{
        // Order matters: authority and tableName must be set before CONTENT_URI and the matcher
        // patterns are built from them.
        try {
            authority = getAuthority();
            tableName = OndotTables.TRANSACTION_DETAIL.getName();
            CONTENT_URI = Uri.parse(IntKeyXorDecoder.decryptStringWithKey(-51, "") + TransactionDetailDataProvider.authority
                    + "" + TransactionDetailDataProvider.tableName);
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            TransactionDetailDataProvider.uriMatcher
                    .addURI(TransactionDetailDataProvider.authority, TransactionDetailDataProvider.tableName,
                            0);
            // Registers code 1; the methods below treat the last path segment of a matching uri as
            // the row id.
            TransactionDetailDataProvider.uriMatcher.addURI(
                    TransactionDetailDataProvider.authority, TransactionDetailDataProvider.tableName
                    + IntKeyXorDecoder.decryptStringWithKey(3, ""), 1);
        } catch (Exception e) {

        }
    }

    /**
     * Throws if the projection asks for columns outside the default projection.
     *
     * @param projection An array (String[]) of the desired columns to return in the Cursor
     */
    private void validateProjection(String[] projection) {
        /**
         *The default projection for TransactionDetailDataProvider
         */
        String[] defaultProjection = new String[]{
                XorStringDecoder.decryptString("", 55),
                XorStringDecoder.decryptString("", -86),
                XorStringDecoder.decryptString("", 731),
        };
        // A null projection skips the check. Otherwise every requested name must be one of the
        // three defaults: asking for two of them passes, while adding any other name throws with
        // the whole projection in the message.
        if (projection != null){
            HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<>(Arrays.asList(defaultProjection));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(XorStringDecoder.decryptString("", -7)
                        + Arrays.toString(projection));
            }
        }

    }

    /**
     * Returns what AuthorityResolver gives for this class under the application context, or null
     * if it throws.
     */
    private static String getAuthority() {
        try {
            String authority = null;
            try {
                authority = AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(),
                        TransactionDetailDataProvider.class);
            } catch(Exception e) {
            }
            return authority;
        }catch (Exception e){

        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The match code chooses both the where clause and whether the id from the path is used.
        int uriType = uriMatcher.match(uri);
        int rowsDeleted;
        SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        switch (uriType) {
            case 0 :
                rowsDeleted = db.delete(OndotTables.TRANSACTION_DETAIL.getName(), selection, selectionArgs);
                break;
            case 1 :
                String id = uri.getLastPathSegment();
                // With no caller selection, the id clause is the whole where clause and the id is
                // its only bound argument.
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = db.delete(
                            OndotTables.TRANSACTION_DETAIL.getName(),
                            XorStringDecoder.decryptString("", 1363),
                            new String[]{id});
                } else {
                    // the id is bound as an extra selection argument
                    StringBuilder idSelection = new StringBuilder();
                    // The caller's selection comes first and the id clause is added after it. The
                    // id goes at the end of selectionArgs so that the last placeholder binds it;
                    // with two caller arguments, the id becomes the third.
                    idSelection.append(selection);
                    s0_2.b("", 6, idSelection, 0, 6);
                    idSelection.append(
                            XorStringDecoder.decryptString("", -56)).append(
                            XorStringDecoder.decryptString("", 138));
                    selectionArgs = OnDotAppUtils.appendToArray(selectionArgs, id);
                    rowsDeleted = db.delete(OndotTables.TRANSACTION_DETAIL.getName(), idSelection.toString(),
                            selectionArgs);
                }
                break;
            default :
                // An unknown uri throws before any notification is sent.
                throw new IllegalArgumentException(
                        l_2.c("",
                                22, new StringBuilder(), uri));
        }

        //noinspection NullableProblems
        getContext().getContentResolver().notifyChange(uri, null);
        // The count comes from the branch that ran, and observers have already been notified even
        // when it is zero.
        return rowsDeleted;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri returnUri;
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        long id;
        switch (uriType) {
            case 0 :
            case 1 :
                // Both codes write through replace, so a row whose unique key clashes with an
                // existing row replaces that row instead of failing; for code 1 only the values
                // are used, not the id in the path.
                id = db.replace(OndotTables.TRANSACTION_DETAIL.getName(), null, values);
                break;
            default :
                throw new IllegalArgumentException(
                        c_2.e(
                                50,
                                "", new StringBuilder(),
                                uri));
        }
        //noinspection NullableProblems
        getContext().getContentResolver().notifyChange(uri, null);
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append(tableName).append("");
        // The result is built from the bare table name, not from CONTENT_URI, with the row id
        // added as a path segment: an id of 7 ends the uri with segment 7. A failed replace gives
        // -1, which is added as it is.
        returnUri = android.content.ContentUris.withAppendedId(android.net.Uri.parse(String.valueOf(uriBuilder)), id);
        return returnUri;
    }

    /**
     * The query
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // The projection is checked before the uri is matched, so a bad projection throws even
        // when the uri is unknown.
        validateProjection(projection);
        queryBuilder.setTables(OndotTables.TRANSACTION_DETAIL.getName());
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 0 :
                break;
            case 1 :
                //noinspection ConstantConditions
                queryBuilder.appendWhere(IntKeyXorDecoder.decryptStringWithKey(6, ""));
                // The id is added as an escaped string literal after the fixed fragment, and the
                // builder joins it with the caller's selection.
                queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                break;
            default :
                throw new IllegalArgumentException(
                        c_2.e(
                                -9, "",
                                new StringBuilder(), uri));
        }
        // runQuery opens a readable database and sets the notification uri on the cursor, so
        // changes that writes report on this uri reach its observers.
        cursor = runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rowsUpdated;
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        switch (uriType) {
            case 0 :
                // Code 0 passes the caller's selection and arguments through unchanged, so an
                // empty selection updates every row.
                rowsUpdated = db.update(OndotTables.TRANSACTION_DETAIL.getName(), values, selection,
                        selectionArgs);
                break;
            case 1 :
                String id = uri.getLastPathSegment();
                // As in delete, an empty selection leaves the id as the only condition and the
                // only argument.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update(
                            OndotTables.TRANSACTION_DETAIL.getName(), values,
                            XorStringDecoder.decryptString("", 357),
                            new String[]{id});
                } else {
                    // the id is bound as an extra selection argument
                    StringBuilder idSelection = new StringBuilder();
                    idSelection.append(selection);
                    s0_2.b("", -91, idSelection, 0, 6);
                    idSelection.append(
                            XorStringDecoder.decryptString("", 79)).append(
                            XorStringDecoder.decryptString("", 1029));
                    // The id must be the last argument to match the clause that was added last.
                    selectionArgs = OnDotAppUtils.appendToArray(selectionArgs, id);
                    rowsUpdated = db.update(OndotTables.TRANSACTION_DETAIL.getName(), values,
                            idSelection.toString(),
                            selectionArgs);
                }
                break;
            default :
                throw new IllegalArgumentException(
                        l_2.c("",
                                -80, new StringBuilder(), uri));
        }
        //noinspection NullableProblems
        getContext().getContentResolver().notifyChange(uri, null);
        // The count is whatever the update reported, and observers are told about the uri whatever
        // that count is.
        return rowsUpdated;
    }
}
