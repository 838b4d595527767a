/*
 * Writes the date picked on a DatePicker into the approval fragment's date field as MM/dd/yyyy
 * text.
 */
package com.banking.bankinglibrary.activities.fragment

import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

class DatePickerListener(val fragment: ApprovalDetailFragment) :
    DatePicker.OnDateChangedListener {
    override fun onDateChanged(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        // The picker's month is zero-based, as GregorianCalendar expects, so it passes through
        // unchanged.
        val date = GregorianCalendar(year, month, day).time
        val strDate = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(date)
        fragment.getDateField().setText(strDate)
    }
}
