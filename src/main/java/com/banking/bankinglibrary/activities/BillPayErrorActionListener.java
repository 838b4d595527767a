package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;

/**
 * ErrorActionListener that listens for a user action after viewing error dialog. On BACK,
 * BillPay is finished unless the dialog was already dismissed.
 */
public final class BillPayErrorActionListener implements ErrorDialogFragment.ErrorActionListener {

    /** Reference to BillPayActivity */
    public final BillPayActivity activity;

    /**
     * Constructor
     *
     * @param activity BillPayActivity
     */
    public BillPayErrorActionListener(BillPayActivity activity) {
        this.activity = activity;
    }

    /** {@inheritDoc}. */
    @Override
    public void onErrorAction(ErrorStatus.Action action) {
        // Only BACK finishes BillPay, and only while activity.dialogDismissed is still false; any
        // other action, null included, leaves the activity open.
        if (ErrorStatus.Action.BACK.equals(action) && !activity.dialogDismissed) {
            activity.finish();
        }
    }

}
