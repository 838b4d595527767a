// Stand-in for the Google Pay push-provisioning SDK (play-services-tapandpay, not served; not Google's code): status codes.
package com.google.android.gms.tapandpay;

public final class TapAndPayStatusCodes {
    /** The device has no Google Pay wallet. */
    public static final int TAP_AND_PAY_NO_ACTIVE_WALLET = 15002;

    private TapAndPayStatusCodes() {
    }
}
