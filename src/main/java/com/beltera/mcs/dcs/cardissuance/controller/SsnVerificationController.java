package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.cardissuance.views.interfaces.SsnVerificationListener;

/**
 * The social security number step of the user verification: the number goes to the server like
 * the other verification answers (see DobVerificationController).
 */
public class SsnVerificationController extends DobVerificationController {

    public SsnVerificationController(Activity activity, SsnVerificationListener view) {
        super(activity, view);
    }

    public void verifySsn(String ssn) {
        submitAnswer(ssn);
    }
}
