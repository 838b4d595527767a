package com.beltera.mcs.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.MCSApplicationInstance;

/**
 * The user's contact channels of the customer information answer (notifications, state
 * notifications, checklists), as the customer information answer stores them with the user's
 * credentials. A URI that ends with the credentials reads the same table.
 */
public class CustomerInfoChannelProvider extends BaseContentProvider {

    public static final String TABLE_NAME = "customer_info_channel";

    public static final Uri CONTENT_URI = Uri.parse("content://"
            + AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), CustomerInfoChannelProvider.class)
            + "/" + TABLE_NAME);

    /** The table that this provider keeps its rows in. */
    protected String tableName() {
        return TABLE_NAME;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = insertIntoOwnTable(tableName(), values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return queryOwnTable(tableName(), uri, projection, selection, selectionArgs, sortOrder);
    }
}
