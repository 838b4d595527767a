/*
 * Adds no request or response handling of its own; everything is inherited from ServiceController,
 * and this class only fixes the tag.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

public class SimpleRequestController extends ServiceController {

    public SimpleRequestController(Activity activity, AppUpdateListener listener) {
        // The tag comes from decryptStringWithKey with key 1215, so callers cannot choose it.
        super(activity, listener, IntKeyXorDecoder.decryptStringWithKey(1215, ""));
    }
}
