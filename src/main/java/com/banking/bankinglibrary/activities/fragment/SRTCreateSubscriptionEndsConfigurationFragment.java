/*
 * Lets the user choose how a recurring transfer ends: when it is cancelled, after a number of
 * transfers, or on an end date. The choice is written into the SRTEndConfigurationData that
 * arrived under "ENDCONFIGKEY" and sent back to the calling activity with RESULT_OK.
 * onActivityCreated reads that object and prefills the matching row. The date picker is dialog id
 * 100: onCreateDialog bounds it, onPrepareDialog moves it to a saved end date, and
 * EndDateSetListener checks the pick and returns it. A rejected pick shows an alert whose
 * DialogConfirmationEvent reaches onConfirmationEvent through the event bus while the fragment is
 * resumed, which reopens the picker.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.banking.helpers.DateUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment;
import com.banking.bankinglibrary.components.NumberInputFilter;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.datacontainer.SRTEndConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.tab.components.MyEditText;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SRTCreateSubscriptionEndsConfigurationFragment extends BaseBankingFragment {
    /**
     * Each listener is built once per fragment and reused. onActivityCreated wires the first two
     * to the end-date row and the transfers field, and onCreateDialog hands the third to every
     * date picker it builds.
     */
    public final EndDateClickListener endDateClickListener = new EndDateClickListener();
    public final TransactionsEditorListener transactionsEditorListener = new TransactionsEditorListener();
    public final EndDateSetListener endDateSetListener = new EndDateSetListener();
    public com.banking.bankinglibrary.tab.components.TextView endDateView;
    public MyEditText numberOfTransfersField;
    /**
     * Null until onActivityCreated reads it from the intent. returnEndsConfig and onPrepareDialog
     * both dereference it, so the extra has to be present.
     */
    public SRTEndConfigurationData endsConfig;

    /**
     * A date string in "MMM dd, yyyy" form that sets the picker's earliest selectable day. It
     * stays null when the intent has no "STARTDATE" extra.
     */
    public String startDate;

    public SRTCreateSubscriptionEndsConfigurationFragment() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The "when cancelled" row returns at once. The key is the NO_ENDDATE life type and the
        // value is the localized label, not a date or a count.
        if (id == R.id.when_cancel_row) {
            returnEndsConfig(SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_NO_ENDDATE.toString(), Utils.getString(R.string.srt_when_cancel_label));
        } else if (id == R.id.no_of_transfers_row) {
            // Tapping the row only focuses the field and forces the soft keyboard open. The count
            // is returned later, from TransactionsEditorListener, when the user confirms.
            numberOfTransfersField.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(
                    numberOfTransfersField.getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Any DialogConfirmationEvent posted while this fragment is registered reopens the date
     * picker. That includes the one attached to the invalid-date alert in EndDateSetListener.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event) {
        showDialog(100);
    }

    /**
     * Mutates the same parcel that was received and returns it under the key it arrived with, so
     * the caller reads the result with "ENDCONFIGKEY". finish() follows setResult so the result is
     * in place before the screen closes.
     */
    public final void returnEndsConfig(String repeatLifeType, String endsConfigValue) {
        Intent intent = new Intent();
        endsConfig.setEndsConfigKey(repeatLifeType);
        endsConfig.setEndsConfigValue(endsConfigValue);
        intent.putExtra("ENDCONFIGKEY", endsConfig);
        getActivity().setResult(android.app.Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RelativeLayout whenCancel = (RelativeLayout) findViewById(R.id.when_cancel_row);
        whenCancel.setOnClickListener(this);

        endDateView = (com.banking.bankinglibrary.tab.components.TextView) findViewById(R.id.end_date_value);

        RelativeLayout endDateLayout = (RelativeLayout) findViewById(R.id.end_date_row);
        endDateLayout.setOnClickListener(endDateClickListener);

        RelativeLayout noOfTransfersLayout = (RelativeLayout) findViewById(R.id.no_of_transfers_row);
        noOfTransfersLayout.setOnClickListener(this);

        numberOfTransfersField = (MyEditText) findViewById(R.id.no_of_transfers_value);
        // setFilters replaces any filters declared for the field in the layout, leaving
        // NumberInputFilter as the only one.
        InputFilter[] inputFilters = new InputFilter[]{new NumberInputFilter()};
        numberOfTransfersField.setFilters(inputFilters);
        numberOfTransfersField.clearFocus();
        numberOfTransfersField.setOnEditorActionListener(transactionsEditorListener);

        Intent intent = getIntent();

        // The stored key selects which row to prefill. A TRANSACTIONS key puts the count in the
        // field and an ENDDATE key puts the date text in endDateView; NO_ENDDATE and any other
        // type leave both empty.
        endsConfig = intent.getParcelableExtra("ENDCONFIGKEY");
        final SubscriptionFrequencyCondition.RepeatFrequencyLifeType lifeType = SubscriptionFrequencyCondition.RepeatFrequencyLifeType.lifeTypeFromValue(endsConfig.getEndsConfigKey());

        switch (lifeType) {

            case SUBSCRIPTION_LIFETYPE_TRANSACTIONS:
                numberOfTransfersField.setText(endsConfig.getEndsConfigValue());
                numberOfTransfersField.clearFocus();
                break;

            case SUBSCRIPTION_LIFETYPE_ENDDATE:
                endDateView.setText(endsConfig.getEndsConfigValue());
                break;

            case SUBSCRIPTION_LIFETYPE_NO_ENDDATE:
            default:
                break;
        }
        // Without this extra, startDate stays null and the picker's minimum falls back to
        // tomorrow.
        if (intent.hasExtra("STARTDATE")) {
            startDate = intent.getStringExtra("STARTDATE");
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        BaseBankingFragment.pendingDialogId = id;
        // Ids other than 100 go to the base class, so only the date picker is built here.
        if (id != 100) {
            return super.onCreateDialog(id);
        }
        // The picker opens on today's date; onPrepareDialog moves it to a saved end date when
        // there is one.
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), endDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is the start date parsed at the same pattern used elsewhere in this file.
        // For example, if startDate names day D, D is still selectable; without a start date the
        // earliest day is the start of tomorrow.
        if (startDate != null) {
            String strDate = startDate;
            datePickerDialog.getDatePicker().setMinDate(DateUtils.parseDate(strDate, "MMM dd, yyyy").getTime());
        } else {
            datePickerDialog.getDatePicker().setMinDate(DateUtils.startOfTomorrow().getTime());
        }
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The upper bound is a fixed calendar day. Hour, minute, second and millisecond are zeroed
        // so the bound falls at that day's midnight rather than at the current time of day.
        Calendar maxDateCalendar = new GregorianCalendar();
        maxDateCalendar.set(Calendar.DATE, 31);
        maxDateCalendar.set(Calendar.MONTH, 11);
        maxDateCalendar.set(Calendar.YEAR, 2037);
        maxDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        maxDateCalendar.set(Calendar.MINUTE, 0);
        maxDateCalendar.set(Calendar.SECOND, 0);
        maxDateCalendar.set(Calendar.MILLISECOND, 0);
        datePicker.setMaxDate((maxDateCalendar.getTime()).getTime());
        return datePickerDialog;
    }

    @Override
    public final void onPrepareDialog(int id, Dialog dialog) {

        if (id != 100) {
            return;
        }
        DatePickerDialog dpDialog = (DatePickerDialog) dialog;
        // Only an ENDDATE config moves the picker. The saved text is parsed with "MMM dd, yyyy",
        // the format EndDateSetListener writes, and the Calendar month is 0-based just as
        // updateDate expects.
        if (endsConfig.getEndsConfigKey().equals(SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.value)) {
            int year;
            int month;
            int day;
            Calendar cal = Calendar.getInstance();
            String mDate = endsConfig.getEndsConfigValue();
            Date date = DateUtils.parseDate(mDate, "MMM dd, yyyy");
            cal.setTimeInMillis(date.getTime());
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
            dpDialog.getDatePicker().updateDate(year, month, day);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater wrappedInflater = wrapInflater(inflater);
        rootView = wrappedInflater.inflate(R.layout.srt_end_configuration_fragment_layout, null);
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onPause() {
        // Unregistering in onPause pairs with registering in onResume, so confirmation events are
        // handled only while the screen is in front.
        Utils.getEventBus().unregister(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        Utils.getEventBus().register(this);
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back returns RESULT_CANCELED with an empty intent, so no end configuration is sent back.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            getActivity().setResult(android.app.Activity.RESULT_CANCELED, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    final class EndDateClickListener implements View.OnClickListener {
        EndDateClickListener() {
        }

        @Override
        public void onClick(View view) {
            showDialog(100);
        }
    }

    final class TransactionsEditorListener implements TextView.OnEditorActionListener {
        TransactionsEditorListener() {
        }

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Both the Done action and a hardware Enter key submit. An empty field returns false
            // and nothing is sent back, leaving the key to normal handling.
            if (actionId == EditorInfo.IME_ACTION_DONE || (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())) {
                SRTCreateSubscriptionEndsConfigurationFragment enc = SRTCreateSubscriptionEndsConfigurationFragment.this;
                String transactionsValue = enc.numberOfTransfersField.getText().toString();
                if (!TextUtils.isEmpty(transactionsValue)) {
                    enc.returnEndsConfig(SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString(), transactionsValue);
                    enc.hideKeyboard();
                    return true;
                }
            }
            return false;
        }
    }

    final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
        EndDateSetListener() {
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The calendar is built at local midnight of the picked day, with the picker's 0-based
            // month, and compared with the picker's own minimum. For example, with the minimum at
            // the start of tomorrow, picking today gives a smaller millisecond value and the alert
            // is shown; picking tomorrow gives an equal value and is accepted.
            Calendar calendar = new GregorianCalendar(year, month, day);
            Date date = calendar.getTime();
            long inputmills = calendar.getTimeInMillis();
            long currentdateminDatemills = datePicker.getMinDate();

            if (inputmills < currentdateminDatemills) {
                // The DialogConfirmationEvent passed to the alert is the type onConfirmationEvent
                // subscribes to, which is how the picker comes back after the alert.
                AlertDialogFragment.newInstance(Utils
                        .getString(R.string.Dialog_Information_Title),
                        -1, Utils
                                .getString(R.string.invalid_date_message),
                        new DialogConfirmationEvent())
                        .show(getFragmentManager(), EndDateSetListener.class.getName());
            } else {
                // Formatting with the same pattern that onActivityCreated displays and
                // onPrepareDialog parses keeps the saved value readable on the next visit.
                String dateString = DateUtils.formatDate(date, "MMM dd, yyyy");
                endDateView.setText(dateString);

                returnEndsConfig(SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString(), dateString);
            }
        }

    }
}
