/*
 * Runs setup on a DatePickerDialog once it is shown. The mode is fixed by which constructor is
 * used rather than passed in, and each constructor stores a context whose type matches its branch.
 */
package com.beltera.mcs.views;

import android.content.DialogInterface;

/**
 * Show listener for date picker dialogs. Mode 0 hands the dialog to
 * TransactionSearchActivity, any other mode to DynamicLinkHandler.
 */
public final class DatePickerShowListener implements DialogInterface.OnShowListener {

    public final android.app.DatePickerDialog dialog;
    public final int mode;
    public final android.content.Context context;

    /**
     * Generic context form; it sets mode 1, so onShow goes to DynamicLinkHandler.
     */
    public DatePickerShowListener(android.app.DatePickerDialog dialog, android.content.Context context) {
        super();
        this.mode = 1;
        this.dialog = dialog;
        this.context = context;
    }

    /**
     * TransactionSearchActivity form; it sets mode 0 and stores the activity as context, which
     * onShow casts back.
     */
    public DatePickerShowListener(TransactionSearchActivity context, android.app.DatePickerDialog dialog) {
        super();
        this.mode = 0;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(android.content.DialogInterface dialogInterface) {
        switch (mode) {
            case 0:
                com.beltera.mcs.views.TransactionSearchActivity.onDatePickerShow((com.beltera.mcs.views.TransactionSearchActivity) context, dialog, dialogInterface);
                break;
            default:
                // Arguments are passed as dialog, context, shown interface, which is a different
                // order from the mode 0 call.
                com.beltera.mcs.views.dynamiclink.DynamicLinkHandler.styleDatePicker(dialog, context, dialogInterface);
                break;
        }
    }
}
