/*
 * Extends ResponseController with no overrides. It only supplies a decoded string as the third
 * constructor argument, alongside the activity and the listener.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

public class SimpleRequestController2 extends ResponseController {

    public SimpleRequestController2(Activity activity, AppUpdateListener listener) {
        super(activity, listener, IntKeyXorDecoder.decryptStringWithKey(2709, ""));
    }
}
