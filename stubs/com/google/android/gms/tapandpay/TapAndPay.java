// Stand-in for the Google Pay push-provisioning SDK (play-services-tapandpay, not served; not Google's code): the entry point.
package com.google.android.gms.tapandpay;

import android.app.Activity;

public final class TapAndPay {
    public interface DataChangedListener {
        void onDataChanged();
    }

    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Activity activity) {
        return new TapAndPayClient();
    }
}
