/*
 * A controller for the FAQ screen that forwards one named event to the navigator and records a
 * status after every event.
 */
package com.beltera.mcs.views.creditwellness.viewfaq;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class FaqHandler extends BaseController2 {
    public FaqHandler(Activity activity, AppUpdateListener appUpdateListener) {
        super(activity, appUpdateListener, IntKeyXorDecoder.decryptStringWithKey(1269, ""));
    }

    @Override
    public void handleEvent(String str, Map<String, Object> map) {
        // The event name is compared without regard to case. Only the matching name navigates,
        // passing the event map along, but every event, matching or not, sets the tracker status
        // to 1.
        if (str.equalsIgnoreCase(XorStringDecoder.decryptString("", 5))) {
            this.navigator.navigate(getActivity(), this.listener, this, map);
        }
        statusTracker.setStatus((short) 1);
    }
}
