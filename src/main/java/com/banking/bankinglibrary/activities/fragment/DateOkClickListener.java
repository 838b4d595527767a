/*
 * Passes the date chosen in the date dialog back through the fragment's date-change listener and
 * then closes the dialog. onClick finds the picker in the clicked dialog, passes its current
 * values, then dismisses the fragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.DateDialogFragment;

/**
 * The OK of the date picker dialog: the picked day goes to the dialog's listener, then the dialog
 * closes.
 */
public final class DateOkClickListener implements DialogInterface.OnClickListener {

    public final DateDialogFragment fragment;
    public final int type;

    public DateOkClickListener(DateDialogFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatePicker picker = ((Dialog) dialog).findViewById(R.id.date_picker_view);
        DatePicker.OnDateChangedListener listener = fragment.getDateChangedListener();
        // Either lookup can be null, for example a layout without the picker or a fragment with no
        // listener set. Then no date is passed on, but the dialog still closes below.
        if (picker != null && listener != null) {
            // The month is passed on as DatePicker gives it, counted from zero, so January arrives
            // as 0.
            listener.onDateChanged(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        }
        fragment.dismiss();
    }
}
