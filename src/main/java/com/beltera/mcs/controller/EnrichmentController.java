package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.interfaces.AppUpdateListener;

/**
 * Controller of the transaction enrichment (merchant names, logos and contacts of a transaction):
 * the action goes to the card server with its parameters and the answer to the screen that is
 * attached to the controller.
 */
public class EnrichmentController extends ActivityApiController {

    public EnrichmentController(Activity activity, AppUpdateListener listener) {
        super(activity, listener);
    }

    /** Hands the answers that come in from now on to the screen (after it was created again). */
    public void attach(AppUpdateListener screen) {
        this.listener = screen;
        this.updateListener = screen;
        this.dataListener = screen;
    }
}
