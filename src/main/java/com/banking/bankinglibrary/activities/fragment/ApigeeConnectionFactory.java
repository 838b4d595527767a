package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;

/**
 * Hands out the connection to the bank's API gateway. Demo and regular mode share the one request
 * queue; the mode only tells which server answers (the configured base url).
 */
public final class ApigeeConnectionFactory {

    private ApigeeConnectionFactory() {
    }

    public static ApigeeConnection create(Context context, String mode) {
        return new ApigeeConnection(context);
    }

    public static ApigeeConnection createConnection(Context context, String mode) {
        return create(context, mode);
    }
}
