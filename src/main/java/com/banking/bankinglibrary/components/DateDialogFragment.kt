package com.banking.bankinglibrary.components

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.DateOkClickListener
import com.banking.bankinglibrary.utils.Utils
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * A simple [DialogFragment] subclass showing a date picker.
 *
 */

class DateDialogFragment : DialogFragment(), DatePicker.OnDateChangedListener {

    companion object {

        // key of initial date
        val INITIAL_DATE_KEY = "INITIAL_DATE_KEY"

        // key of selected date
        val EXTRA_SELECTED_DATE_KEY = "EXTRA_SELECTED_DATE_KEY"

        // date picker min date key;
        val MIN_DATE_KEY = "MIN_DATE_KEY"

        // date pcker max date key
        val MAX_DATE_KEY = "MAX_DATE_KEY"

        // to check whether we want to allow week ends or not
        val ALLOW_WEEK_END_KEY = "ALLOW_WEEK_END_KEY"

        // message for user to show when selected week end day if we allow wek end false
        val WEEK_END_ERROR_MSG_KEY = "WEEK_END_ERROR_MSG_KEY"

        // prompt option zero
        val ZERO_CODE = 0
    }


    // selected date
    private var selectedDate: Date? = null

    // date change listener
    var dateChangedListener: DatePicker.OnDateChangedListener? = null

    // to check whether we want to allow week ends or not
    private var allowWeekEnd = true

    // for show an warning when user select week end if we don't allow week end day
    private var additionalWarning: TextView? = null

    // message for user to show when selected week end day if we allow wek end false
    private var weekEndErrorMsg: String? = null

    // specify date picker
    private var datePicker: DatePicker? = null

    /**
     * update selected date on date change listener
     * this method change selected date value when date changing in date picker
     * @param datePicker - specify date picker class to get selected date from it
     * @param year - get year from date picker
     * @param monthOfYear - get month from date picker
     * @param dayOfMonth - get day from date picker
     */

    override fun onDateChanged(datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        //compute selected date
        if (allowWeekEnd) {
            // monthOfYear is zero-based, as Calendar.MONTH expects. The stored date is local
            // midnight of the picked day.
            val date = GregorianCalendar(year, monthOfYear, dayOfMonth)
            val dayOfWeek = date[Calendar.DAY_OF_WEEK]
            selectedDate = date.time
        } else {
            val date = GregorianCalendar(year, monthOfYear, dayOfMonth)
            val dayOfWeek = date[Calendar.DAY_OF_WEEK]
            // Saturday and Sunday disable OK and show the red warning. Any weekday re-enables OK
            // and hides it. In this branch selectedDate is left as it was.
            if (dayOfWeek != Calendar.SUNDAY && dayOfWeek != Calendar.SATURDAY) {
                additionalWarning!!.visibility = View.GONE
                // dialog can be null here; then only the warning view is updated.
                val ad = dialog as AlertDialog?
                if (ad != null) {
                    ad.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
                }

            } else {
                val ad = dialog as AlertDialog?
                if (ad != null) {
                    ad.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
                }
                additionalWarning!!.visibility = View.VISIBLE
                additionalWarning!!.text = weekEndErrorMsg
                additionalWarning!!.setTextColor(Color.RED)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog is discarded; the AlertDialog built below is returned instead.
        super.onCreateDialog(savedInstanceState)
        val context = activity
        val builder = AlertDialog.Builder(context)
        //inflate custom date picker layout
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.custom_date_picker_layout, null)
        //init date picker
        datePicker = view.findViewById<DatePicker>(R.id.date_picker_view)
        //init additional warning view
        additionalWarning = view.findViewById<TextView>(R.id.date_picker_additional_warning)

        // specify date picker helper
        val datePickerHelper = view.findViewById<TextView>(R.id.date_picker_additional_info_date)

        // Without arguments, weekends stay allowed and selectedDate stays null, so the picker
        // opens on today.
        val args = arguments


        if (args != null) {
            allowWeekEnd = args.getBoolean(ALLOW_WEEK_END_KEY)
            // Concatenation keeps the field non-null. A missing key yields the text "null".
            weekEndErrorMsg = "" + args.getString(WEEK_END_ERROR_MSG_KEY)
            // Saved state takes priority over INITIAL_DATE_KEY, so a recreated dialog reopens on
            // the last picked date. Either path falls back to now.
            selectedDate =  when  {
                savedInstanceState != null -> when {
                    savedInstanceState.containsKey(EXTRA_SELECTED_DATE_KEY) -> savedInstanceState.getSerializable(EXTRA_SELECTED_DATE_KEY) as Date
					else -> Date()
                }
				else -> when {
	                args.containsKey(INITIAL_DATE_KEY) -> args.getSerializable(INITIAL_DATE_KEY) as Date
					else -> Date()
                }
            }
        }
        var initialCalendar: Calendar = GregorianCalendar()

        if (selectedDate != null) {
            initialCalendar.time = selectedDate
        }

        // The picker is initialised before the limits are set. If the date lies outside them,
        // DatePicker clamps it to the nearer bound.
        datePicker!!.init(initialCalendar[Calendar.YEAR], initialCalendar[Calendar.MONTH], initialCalendar[Calendar.DAY_OF_MONTH], this)

        //init min date
        datePicker!!.minDate = when {
            // MIN_DATE_KEY and MAX_DATE_KEY hold epoch milliseconds. The defaults are now and one
            // year from now, so past days cannot be picked unless a minimum is passed.
            arguments?.containsKey(MIN_DATE_KEY) == true -> arguments!!.getLong(MIN_DATE_KEY)
            else -> System.currentTimeMillis()
        }

        //init max date
        datePicker!!.maxDate =  when {
            arguments?.containsKey(MAX_DATE_KEY) == true -> arguments!!.getLong(MAX_DATE_KEY)
            else -> GregorianCalendar().apply { add(Calendar.YEAR, 1) }.timeInMillis
        }

        builder.setPositiveButton(Utils.resolveString(R.string.AlertButton_OK), DateOkClickListener(this, 1))
        // PromptClickListener with ZERO_CODE only dismisses this fragment.
        builder.setNegativeButton(Utils.resolveString(R.string.bill_pay_date_picker_cancel_button), PromptClickListener(this, ZERO_CODE))
        builder.setView(view)
        // Back and outside taps do nothing; only the two buttons close the dialog.
        builder.setCancelable(false)

        // create alert dialog
        val alertDialog = builder.create()

        return alertDialog

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreateDialog so the choice survives recreation.
        outState.putSerializable(EXTRA_SELECTED_DATE_KEY, selectedDate)
    }

    override fun onResume() {
        super.onResume()
        if (selectedDate != null)
            selectedDate =  selectedDate
    }




}
