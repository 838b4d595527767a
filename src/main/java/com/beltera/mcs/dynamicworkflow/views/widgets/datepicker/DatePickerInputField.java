/*
 * A text field that picks dates through a DatePickerDialog instead of typed input. A tap, or
 * gaining focus, opens the dialog. It starts on the stored calendar date, or today when none is
 * set, and is limited by the optional min and max dates. The chosen date is saved in calendar and
 * shown as text in dateFormat, and then focus moves on to the next view. getValue converts the
 * shown text between two patterns, and setValue parses a string into both the stored date and the
 * text. travelPlanDateField switches both methods to a different set of patterns.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.datepicker;

import androidx.core.content.ContextCompat;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static com.beltera.mcs.dynamicworkflow.views.utils.DateTimeUtils.convertDateFormat;
import static com.beltera.mcs.dynamicworkflow.views.utils.DateTimeUtils.formatDate;
import static com.beltera.mcs.dynamicworkflow.views.utils.DateTimeUtils.parseDate;

/**
 * The field is its own focus, click, date-set and dismiss listener, and initialize registers it
 * for the focus and click events.
 */
public class DatePickerInputField extends CustomTextInputEditText implements View.OnFocusChangeListener, View.OnClickListener, DatePickerDialog.OnDateSetListener, DialogInterface.OnDismissListener {
    // ================================================
    // Instance Variables
    // ================================================
    private Context context;
    /**
     * Stays null until onDateSet, setDate or setValue runs; getDate reads it directly, so a date
     * must be set before calling getDate.
     */
    private Calendar calendar;
    private String dateFormat;
    private Date minDate;
    private Date maxDate;
    private boolean travelPlanDateField = false;

    public DatePickerInputField(Context context) {
        super(context);
        // The default pattern comes from the decoder call; setDateFormat can replace it later.
        dateFormat = XorStringDecoder.decryptString("", 140);
        initialize(context);
    }

    // ================================================
    // Initialization Methods
    // ================================================
    private void initialize(Context context) {
        this.context = context;
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        // Turning focusability off keeps the soft keyboard from editing the text, so the date can
        // change only through the picker or setValue.
        setOnEditorActionListener(null);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    private void showDatePicker() {
        DatePicker datePicker;
        DatePickerDialog datePickerDialog;
        int year;
        int month;
        int dayOfMonth;
        // The dialog opens on the last stored date; with none stored it opens on the current date.
        if (calendar != null) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            final Calendar c;
            c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        }

        // Passing this as the OnDateSetListener sends the user's choice to onDateSet; month is
        // zero-based, as in Calendar.
        datePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogSDK, this, year, month, dayOfMonth);

        // Each bound is applied only when set, as milliseconds since the epoch, so a null bound
        // leaves that side open.
        if (getMinDate() != null) {
            datePicker = datePickerDialog.getDatePicker();
            datePicker.setMinDate(getMinDate().getTime());
        }
        if (getMaxDate() != null) {
            datePicker = datePickerDialog.getDatePicker();
            datePicker.setMaxDate(getMaxDate().getTime());
        }

        datePickerDialog.setOnDismissListener(this);
        // Tinting waits for the show callback because getButton gives the dialog buttons only once
        // the dialog is showing.
        datePickerDialog.setOnShowListener(dialog -> tintButtons(datePickerDialog, dialog));
        datePickerDialog.show();
    }

    public DatePickerInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        dateFormat = StringDecoder.decode(-35, "");
        initialize(context);
    }

    public DatePickerInputField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dateFormat = XorStringDecoder.decryptString("", -113);
        initialize(context);
    }

    // ================================================
    // Calendar Date Setters
    // ================================================
    private void setCalendarDate(int year, int month, int dayOfMonth) {
        // A fresh Calendar starts at the current instant, and only the date fields are
        // overwritten, so the time of day stays the current time; month 0 means January.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.calendar = calendar;
    }

    // ================================================
    // Formatter and Tint Methods
    // ================================================

    public DatePickerInputField setDateFormat(String dateFormat) {
        // Returns this so calls can chain with setMinDate and setMaxDate.
        this.dateFormat = dateFormat;
        return this;
    }

    private void tintButtons(DatePickerDialog dialog, DialogInterface dialog2) {
        TextView textView = (TextView) dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
        textView = (TextView) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
    }

    // ================================================
    // Public Methods
    // ================================================

    public DatePickerInputField setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        return this;
    }

    public DatePickerInputField setMinDate(Date minDate) {
        this.minDate = minDate;
        return this;
    }

    public Date getDate() {
        return calendar.getTime();
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public Date getMinDate() {
        return minDate;
    }

    @Override
    public Object getValue() {
        // The result is built from the visible text, not from calendar; text that cannot be
        // parsed, such as empty text after setValue(null), gives null.
        try {
            // Travel plan fields use their own pair of formats for the conversion
            if (travelPlanDateField) {
                return convertDateFormat(getText().toString(), XorStringDecoder.decryptString("", 74), XorStringDecoder.decryptString("", 175));
            }
            return convertDateFormat(getText().toString(), XorStringDecoder.decryptString("", 81), XorStringDecoder.decryptString("", 17));
        } catch (ParseException e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    // ================================================
    // onClick Events
    // ================================================
    @Override
    public void onClick(View notUsed) {
        showDatePicker();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        setCalendarDate(year, month, dayOfMonth);
        // The text is written in dateFormat, and the cursor is then moved to its end.
        setText(formatDate(calendar.getTime(), dateFormat));
        if (getText() != null) {
            setSelection(getText().length());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after either button or a cancel, so focus moves on even when no date was chosen.
        handleDismiss(View.FOCUS_DOWN);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus opens the picker just as a click does; losing focus does nothing.
        if (hasFocus) {
            onClick(view);
        }
    }

    public void setDate(Date date) {
        // Changes only the stored date, not the text; setValue and onDateSet update both.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(date);
        this.calendar = calendar;
    }

    public void setTravelPlanDateField(boolean travelPlanDateField) {
        this.travelPlanDateField = travelPlanDateField;
    }

    @Override
    public void setValue(Object object) {
        Date date;
        // Null resets the stored date to now but clears the text, so getDate and getValue can
        // disagree until a date is picked.
        if (object == null) {
            setDate(new Date());
            setText("");
            return;
        }
        // Values that are not Strings are ignored, and a null parse result leaves both date and
        // text unchanged. Travel plan strings are parsed with their own pattern but still shown in
        // dateFormat.
        if (object instanceof String) {
            if (travelPlanDateField) {
                date = parseDate((String) object, StringDecoder.decode(78, ""));
            } else {
                date = parseDate((String) object, getDateFormat());
            }
            if (date != null) {
                setDate(date);
                setText(formatDate(date, dateFormat));
            }
        }
    }

    /** After the picker closes, focus moves on to the next field in the given direction. */
    private void handleDismiss(int direction) {
        // focusSearch returns null when no view lies in that direction, and then focus is cleared
        // instead.
        View next = focusSearch(direction);
        if (next != null) {
            next.requestFocus();
        } else {
            clearFocus();
        }
    }
}
