package com.beltera.mcs.views.login;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.views.BaseActivity;

/**
 * The card app's passcode record of the signed-in subscriber (the passcode store of the card data
 * store), and the app lock that it drives: the app locks once it has been left for longer than the
 * lock timeout.
 */
public final class PasscodeStore {

    private PasscodeStore() {
    }

    /** The subscriber's passcode record, or null when the store can't be read. */
    public static Cursor query(Context context) {
        String uri = String.valueOf(PasscodeProvider.CONTENT_URI)
                + MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
        return context.getContentResolver().query(Uri.parse(uri), null, null, null, null);
    }

    /** True once the app has been left for longer than the lock timeout since its last use. */
    public static boolean isLocked(Context context) {
        long last = BaseActivity.getLastActiveTime();
        long timeout = context.getResources().getInteger(com.beltera.mcs.R.integer.mcs_app_lock_timeout_millis);
        return last > 0 && System.currentTimeMillis() - last > timeout;
    }
}
