/*
 * Closes the e-bill enrollment fragment when an error handler reports the BACK action, and ignores
 * every other action.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.components.errorhandler.ErrorHandler;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;

/**
 * Finishes the e-bill enrollment screen when the error action is BACK.
 */
public final class BackActionListener implements ErrorHandler.ActionListener {

    public final BillPayEBillEnrollmentFragment fragment;

    public BackActionListener(BillPayEBillEnrollmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(ErrorStatus.Action action) {
        // Comparing from the constant side means a null action simply leaves the screen open
        // instead of throwing.
        if (ErrorStatus.Action.BACK.equals(action)) {
            fragment.finish();
        }
    }
}
