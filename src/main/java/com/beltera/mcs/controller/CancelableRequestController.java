/*
 * Extends ResponseController and passes the activity, the listener and a decoded string to its
 * constructor. It overrides onCancel with an empty body, so a cancel here triggers no listener
 * callback.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

public class CancelableRequestController extends ResponseController {

    public CancelableRequestController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, IntKeyXorDecoder.decryptStringWithKey(-2, ""));
    }

    @Override
    public void onCancel(String msg) {

    }
}
