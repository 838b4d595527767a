package com.beltera.mcs.database;

import android.net.Uri;

import com.beltera.mcs.MCSApplicationInstance;

/**
 * The Google Pay tokens that this app pushed to the wallet: the card's last digits, the token
 * and its state, kept so that a card's token can be found again later. Stored and read as the
 * customer channels are, in a table of its own.
 */
public class GooglePayPushProvisioningProvider extends CustomerInfoChannelProvider {

    public static final String TABLE_NAME = "google_pay_push_provisioning";

    public static final Uri CONTENT_URI = Uri.parse("content://"
            + AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), GooglePayPushProvisioningProvider.class)
            + "/" + TABLE_NAME);

    @Override
    protected String tableName() {
        return TABLE_NAME;
    }
}
