package com.beltera.mcs.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.MCSApplicationInstance;

/**
 * The Google Pay tokens that this app pushed to the wallet: the card's last digits, the token
 * and its state, kept so that a card's token can be found again later.
 */
public class GooglePayPushProvisioningProvider extends BaseContentProvider {

    public static final String TABLE_NAME = "google_pay_push_provisioning";

    public static final Uri CONTENT_URI = Uri.parse("content://"
            + AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), GooglePayPushProvisioningProvider.class)
            + "/" + TABLE_NAME);

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = insertIntoOwnTable(TABLE_NAME, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return queryOwnTable(TABLE_NAME, uri, projection, selection, selectionArgs, sortOrder);
    }
}
