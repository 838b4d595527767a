/*
 * Builds time pickers in the app's dialog style and, once each dialog is shown, recolors its
 * positive and negative buttons with the hyperlink color.
 */
package com.beltera.mcs.widgets;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.beltera.mcs.R;

public class TimePickerDialogs {

    public static TimePickerDialog createTimePicker(Context context,
                                                    TimePickerDialog.OnTimeSetListener listener,
                                                    int hour, int minute, boolean is24HourView) {

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, R.style.DatePickerDialogSDK, listener, hour, minute, is24HourView);

        // The recoloring waits for the show event because an alert dialog's buttons do not exist
        // before it is shown, and getButton would return null.
        timePickerDialog.setOnShowListener(dialog -> applyButtonColors(timePickerDialog, context, dialog));

        return timePickerDialog;
    }

    /**
     * The dialog argument is unused, since the buttons are read from timePickerDialog directly.
     */
    private static void applyButtonColors(TimePickerDialog timePickerDialog, Context context, DialogInterface dialog) {
        TextView button1 = timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button1.setTextColor(androidx.core.content.ContextCompat.getColor(context,
                R.color.color_hyperlinks_text));

        TextView button2 = timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button2.setTextColor(androidx.core.content.ContextCompat.getColor(context,
                R.color.color_hyperlinks_text));
    }
}
