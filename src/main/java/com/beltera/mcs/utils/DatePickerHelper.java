/*
 * Builds a DatePickerDialog with a custom inflated title and buttons in the hyperlink colour. A
 * from-date dialog opens on min and sets its lowest selectable day either to now or to the earlier
 * of min and now. Any other dialog opens on max and takes min as its lower bound unless min equals
 * the current millisecond. Buttons are coloured only once the dialog is shown.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class DatePickerHelper {

    /**
     * The context must be an Activity, because setDialogTitle casts it. min is read on both paths,
     * but max only when isFromDate is false.
     */
    public static DatePickerDialog createDialog(
            Context context,
            DatePickerDialog.OnDateSetListener listener,
            String title,
            boolean isFromDate,
            Calendar min,
            Calendar max,
            boolean setMinToToday
    ) {
        DatePickerDialog datePickerDialog = null;
        if (isFromDate) {
            datePickerDialog = new DatePickerDialog(context,
                    R.style.DatePickerDialogSDK, listener,
                    min.get(Calendar.YEAR),
                    min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH));

            setDialogTitle(datePickerDialog, context, title);

            // With setMinToToday, days before the current day cannot be picked.
            if (setMinToToday) {
                datePickerDialog.getDatePicker()
                        .setMinDate(Calendar.getInstance().getTimeInMillis());
            } else {
                // The earlier of min and now becomes the lower bound. For example, with min one
                // week ahead the bound is today, and with min yesterday it is yesterday. The
                // parseInt("0") tests are false, so the real times are used.
                datePickerDialog.getDatePicker().setMinDate(
                        Math.min(
                                Integer.parseInt("0") != 0
                                        ? 0L : min.getTimeInMillis(),
                                Integer.parseInt("0") != 0
                                        ? 0L : Calendar.getInstance().getTimeInMillis())
                );
            }
        } else {
            DatePickerDialog maxDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogSDK,
                    listener, max.get(Calendar.YEAR),
                    max.get(Calendar.MONTH), max.get(Calendar.DAY_OF_MONTH));

            // Integer.parseInt("0") is 0, so the title is always set and the dialog is always
            // assigned before its date picker is used below.
            if (Integer.parseInt("0") == 0) {

                setDialogTitle(maxDatePickerDialog, context, title);
                datePickerDialog = maxDatePickerDialog;
            }

            // Only set a minimum date when it differs from the current time
            if (min.getTimeInMillis() != Calendar.getInstance().getTimeInMillis()) {
                datePickerDialog.getDatePicker().setMinDate(min.getTimeInMillis());
            }
        }

        // The lambda needs an effectively final variable, and datePickerDialog is reassigned
        // above.
        DatePickerDialog finalDatePickerDialog = datePickerDialog;
        // An AlertDialog creates its buttons only when shown, so getButton would return null
        // before this listener runs.
        datePickerDialog.setOnShowListener((dialog) -> styleButtons(
                finalDatePickerDialog, context, dialog)
        );

        return datePickerDialog;
    }

    private static void styleButtons(
            DatePickerDialog dialog, Context context, DialogInterface dialogInterface) {

        // Integer.parseInt("0") is 0, so both buttons get the same resource colour.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                Integer.parseInt("0") != 0
                        ? 1
                        :ContextCompat.getColor(
                        context, R.color.color_hyperlinks_text));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(
                        context, R.color.color_hyperlinks_text));
    }

    private static void setDialogTitle(
            DatePickerDialog datePickerDialog, Context context, String title) {
        // A non-Activity context fails here with a ClassCastException.
        Activity activity = (Activity) context;
        View headerDateView = Integer.parseInt("0") != 0
                ? null
                :activity.getLayoutInflater().inflate(
                R.layout.item_datepicker_title, null);
        headerDateView.setBackgroundColor(
                context.getColor(R.color.CalendarColorSDK));
        TextView titleTextView = Integer.parseInt("0") != 0
                ?null
                :headerDateView.findViewById(
                R.id.datepicker_title);
        titleTextView.setText(title);
        // The inflated header replaces the dialog's default title.
        datePickerDialog.setCustomTitle(headerDateView);
    }
}
