/*
 * Wraps the platform DatePickerDialog. onCreateDialog reads the arguments, builds the dialog, and
 * then narrows its picker. The dialog's own callback forwards the chosen date to dateSetListener.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user pick a date between the arguments' minimum_date and maximum_date (milliseconds,
 * 0 for no bound), starting on initial_date (a Date, today without one).
 */
public class DatePickerDialogFragment extends DialogFragment {

    /**
     * Set by the caller and not stored in the arguments, so a fragment rebuilt by the system has
     * none, and picking a date then does nothing.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final Calendar initial = Calendar.getInstance();
        final Date initialDate = (Date) args.getSerializable("initial_date");
        if (initialDate != null) {
            initial.setTime(initialDate);
        }
        final DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                (view, year, month, day) -> {
                    if (dateSetListener != null) {
                        dateSetListener.onDateSet(view, year, month, day);
                    }
                },
                initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        final long minimum = args.getLong("minimum_date", 0L);
        final long maximum = args.getLong("maximum_date", 0L);
        // A value of 0 or less leaves that side open. For example, minimum 0 with a positive
        // maximum limits only later dates.
        if (minimum > 0) {
            dialog.getDatePicker().setMinDate(minimum);
        }
        if (maximum > 0) {
            dialog.getDatePicker().setMaxDate(maximum);
        }
        return dialog;
    }
}
