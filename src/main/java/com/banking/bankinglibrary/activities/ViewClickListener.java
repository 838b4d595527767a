package com.banking.bankinglibrary.activities;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment;
import com.banking.bankinglibrary.model.request.beans.RDCAcceptRegistrationInfoObj;

/**
 * Click on the accept button of the remote deposit terms (kind 5): the acceptance is sent, and its
 * answer (the registration) decides the next screen.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            RDCGetStartedFragment fragment = (RDCGetStartedFragment) target;
            // Any request type but 1001 makes onLoadComplete read the answer as the acceptance.
            fragment.requestType = -1;
            fragment.loadBaseInfo(new RDCAcceptRegistrationInfoObj());
        }
    }
}
