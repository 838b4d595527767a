/*
 * Exposes a single SQLCipher table of merchant insights through the ContentProvider API, using the
 * writable database supplied by BaseContentProvider's getWritableDb. Every operation is
 * synchronized on the provider instance, so calls never overlap. Writes use replace, so a row that
 * conflicts with an existing key is overwritten rather than rejected. Queries are limited to the
 * current subscriber's credential when one is set. bulkInsert, delete and update send change
 * notifications to observers, while insert does not.
 */
package com.beltera.mcs.spendinsights.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.database.AuthorityResolver;
import com.beltera.mcs.database.BaseContentProvider;
import com.beltera.mcs.database.OndotTables;
import com.beltera.mcs.model.MCSUserModel;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class MerchantInsightsProvider extends BaseContentProvider {

    /**
     * Resolved once when the class loads, so the application context must already be available at
     * that point.
     */
    private static final String authority = resolveAuthority();

    private static String resolveAuthority() {
        return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), MerchantInsightsProvider.class);
    }

    private static final String tableName = OndotTables.MERCHANT_INSIGHTS.getName();
    /**
     * Built from a decoded prefix, the authority and the table name.
     */
    public static final Uri contentUri = Uri.parse(IntKeyXorDecoder.decryptStringWithKey(94, "") + authority
            + "" + tableName);

    protected static final String[] projection = {
            IntKeyXorDecoder.decryptStringWithKey(-100, ""),
            IntKeyXorDecoder.decryptStringWithKey(285, ""),
            IntKeyXorDecoder.decryptStringWithKey(961, ""),
            IntKeyXorDecoder.decryptStringWithKey(57, ""),
            IntKeyXorDecoder.decryptStringWithKey(6, ""),
            IntKeyXorDecoder.decryptStringWithKey(76, ""),
            IntKeyXorDecoder.decryptStringWithKey(-117, ""),
            IntKeyXorDecoder.decryptStringWithKey(18, ""),
            IntKeyXorDecoder.decryptStringWithKey(3, ""),
            IntKeyXorDecoder.decryptStringWithKey(16, "")
    };

    /**
     * All rows go into one transaction. If any replace returns a row id of zero or less, the
     * SQLException skips setTransactionSuccessful, and endTransaction rolls back every row.
     * Example: with three values, a failure on the second leaves none of them stored. An empty
     * array returns 0 without committing or notifying.
     */
    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        int numValues;
        String tableName = OndotTables.MERCHANT_INSIGHTS.getName();

        SQLiteDatabase sqlDb = getWritableDb();
        sqlDb.beginTransaction();
        try {
            for (ContentValues value : values) {
                long rowID = sqlDb.replace(tableName, null, value);

                if (rowID <= 0) {
                    throw new SQLException(IntKeyXorDecoder.decryptStringWithKey(28, "") + uri);
                }
            }
            numValues = values.length;
            if (numValues > 0) {
                sqlDb.setTransactionSuccessful();
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } finally {
            // Runs even when an exception is thrown, so the transaction is always closed.
            sqlDb.endTransaction();
        }
        return numValues;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase sqlDb = getWritableDb();
        // Selection and selectionArgs are not passed on, so every row in the table is removed. The
        // notification then goes to contentUri, not to the uri passed in.
        int rowsDeleted = sqlDb.delete(OndotTables.MERCHANT_INSIGHTS.getName(), null, null);
        getContext().getContentResolver().notifyChange(contentUri, null);
        return rowsDeleted;
    }

    @Override
    public synchronized String getType(Uri uri) {
        // Returns the type of Settings.System.CONTENT_URI, whatever uri is given.
        return getContext().getContentResolver().getType(Settings.System.CONTENT_URI);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = 0;
        SQLiteDatabase sqlDb = getWritableDb();

        // replace returns -1 on failure, and that value ends up in the returned Uri. No change
        // notification is sent.
        id = sqlDb.replace(OndotTables.MERCHANT_INSIGHTS.getName(), null, values);
        return Uri.parse(tableName + "" + id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(OndotTables.MERCHANT_INSIGHTS.getName());

        SQLiteDatabase sqlDb = getWritableDb();

        // SQLiteQueryBuilder ANDs this appended clause with the caller's selection. The credential
        // value is concatenated straight into the clause text.
        if (!TextUtils.isEmpty(MCSUserModel.getSharedInstance(
                getContext()).getUniqueSubscriberCredentials())) {

            String where = XorStringDecoder.decryptString("", 42) + MCSUserModel.getSharedInstance(getContext())
                    .getUniqueSubscriberCredentials() + "";
            queryBuilder.appendWhere(where);
        }

        Cursor c = queryBuilder.query(sqlDb, projection, selection, selectionArgs, null, null,
                sortOrder == null ? XorStringDecoder.decryptString("", 127) : sortOrder);

        // Lets the cursor's observers hear notifyChange calls on the same uri.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase sqlDb;
        int rowsUpdated = 1;
        sqlDb = getWritableDb();
        // The initial value of 1 is always overwritten by the count that update returns.
        rowsUpdated = sqlDb.update(OndotTables.MERCHANT_INSIGHTS.getName(), values, selection,
                selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}
