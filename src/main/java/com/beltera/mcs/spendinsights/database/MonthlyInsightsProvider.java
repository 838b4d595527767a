/*
 * Exposes a single SQLCipher table of monthly insights through the ContentProvider API. It manages
 * its own McsDatabaseHelper, which onCreate creates, and every operation opens the writable
 * database through that helper using the helper's database identifier. All methods are
 * synchronized, writes use replace, and queries are limited to the current subscriber's credential
 * when one is set. bulkInsert, delete and update notify observers of changes, while insert returns
 * a Uri built from the new row id.
 */
package com.beltera.mcs.spendinsights.database;

import android.content.ContentProvider;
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
import com.beltera.mcs.database.McsDatabaseHelper;
import com.beltera.mcs.database.OndotTables;
import com.beltera.mcs.model.MCSUserModel;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class MonthlyInsightsProvider extends ContentProvider {

    /**
     * Resolved once when the class loads; the application context must be ready by then.
     */
    private static final String authority = resolveAuthority();

    private static String resolveAuthority() {
        return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), MonthlyInsightsProvider.class);
    }

    private static final String tableName = OndotTables.MONTHLY_INSIGHTS.getName();
    /**
     * Built from a decoded prefix, the authority and the table name.
     */
    public static final Uri contentUri = Uri.parse(IntKeyXorDecoder.decryptStringWithKey(69, "") + authority
            + "" + tableName);

    static final String[] projection = {
            IntKeyXorDecoder.decryptStringWithKey(55, ""),
            IntKeyXorDecoder.decryptStringWithKey(6, ""),
            IntKeyXorDecoder.decryptStringWithKey(-77, ""),
            IntKeyXorDecoder.decryptStringWithKey(-52, ""),
            IntKeyXorDecoder.decryptStringWithKey(109, ""),
            IntKeyXorDecoder.decryptStringWithKey(95, ""),
            IntKeyXorDecoder.decryptStringWithKey(3, ""),
            IntKeyXorDecoder.decryptStringWithKey(-8, ""),
            IntKeyXorDecoder.decryptStringWithKey(4, ""),
            IntKeyXorDecoder.decryptStringWithKey(-27, ""),
            IntKeyXorDecoder.decryptStringWithKey(2745, ""),
            IntKeyXorDecoder.decryptStringWithKey(1935, ""),
            IntKeyXorDecoder.decryptStringWithKey(175, ""),
            IntKeyXorDecoder.decryptStringWithKey(90, "")
    };

    /**
     * Assigned only in onCreate, so every other method depends on the system calling onCreate
     * first.
     */
    private McsDatabaseHelper dbHelper;


    /**
     * One transaction covers all values. A replace returning zero or less throws, and
     * endTransaction then discards every row written so far. Example: if the third of four values
     * fails, nothing is kept and the exception reaches the caller. With an empty array the method
     * returns 0 and does not notify.
     */
    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        int numValues;
        String tableName = OndotTables.MONTHLY_INSIGHTS.getName();

        SQLiteDatabase sqlDb = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        sqlDb.beginTransaction();
        try {
            for (ContentValues value : values) {
                long rowID = sqlDb.replace(tableName, null, value);

                if (rowID <= 0) {
                    throw new SQLException(XorStringDecoder.decryptString("", 175) + uri);
                }
            }
            numValues = values.length;
            if (numValues > 0) {
                sqlDb.setTransactionSuccessful();
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } finally {
            // Closes the transaction on both success and failure.
            sqlDb.endTransaction();
        }
        return numValues;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase sqlDb = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        // Removes every row no matter what selection is given, then notifies contentUri instead of
        // the uri passed in.
        int rowsDeleted = sqlDb.delete(OndotTables.MONTHLY_INSIGHTS.getName(), null, null);
        getContext().getContentResolver().notifyChange(contentUri, null);
        return rowsDeleted;
    }

    @Override
    public synchronized String getType(Uri uri) {
        // Always answers with the type of Settings.System.CONTENT_URI.
        return getContext().getContentResolver().getType(Settings.System.CONTENT_URI);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = 0;
        SQLiteDatabase sqlDb = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

        // A failed replace yields -1, which is then placed into the returned Uri. No notification
        // follows.
        id = sqlDb.replace(OndotTables.MONTHLY_INSIGHTS.getName(), null, values);
        return Uri.parse(tableName + "" + id);
    }

    @Override
    public synchronized boolean onCreate() {
        // Only builds the helper here; the database itself is opened later, inside each operation.
        // Returning true reports that the provider loaded.
        dbHelper = new McsDatabaseHelper(getContext());
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(OndotTables.MONTHLY_INSIGHTS.getName());

        SQLiteDatabase sqlDb = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

        // When the credential is empty, no row filter is added, so the query sees rows for every
        // subscriber.
        if (!TextUtils.isEmpty(MCSUserModel.getSharedInstance(
                getContext()).getUniqueSubscriberCredentials())) {

            // The credential text is concatenated into the clause, and SQLiteQueryBuilder combines
            // it with the caller's selection using AND.
            String where = IntKeyXorDecoder.decryptStringWithKey(6, "") + MCSUserModel.getSharedInstance(getContext())
                    .getUniqueSubscriberCredentials() + "";
            queryBuilder.appendWhere(where);
        }

        Cursor c = queryBuilder.query(sqlDb, projection, selection, selectionArgs, null, null,
                sortOrder == null ? IntKeyXorDecoder.decryptStringWithKey(6, "") : sortOrder);

        // Cursors re-query when notifyChange is called on this uri.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase sqlDb;
        int rowsUpdated = 1;
        sqlDb = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        // The selection is passed through unchanged. The preset value of 1 is replaced by the real
        // count of updated rows.
        rowsUpdated = sqlDb.update(OndotTables.MONTHLY_INSIGHTS.getName(), values, selection,
                selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}
