/*
 * A controller for the user verification screen: it passes the activity, the update listener and a
 * string from XorStringDecoder to BaseController2, and it ignores every event and every cancel
 * request.
 */
package com.beltera.mcs.views.creditwellness.userverification;

import android.app.Activity;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class UserVerificationHandler extends BaseController2 {
    public UserVerificationHandler(Activity activity, AppUpdateListener appUpdateListener) {
        super(activity, appUpdateListener, XorStringDecoder.decryptString("", -29));
    }

    @Override
    public void handleEvent(String str, Map<String, Object> map) {
    }

    public void handleCancel() {
    }
}
