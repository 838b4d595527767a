/*
 * Lets the user edit a scheduled recurring transfer's settings (start date, repeat frequency,
 * repeat-on and repeat-and days, and end condition) and hands the result back to the calling
 * activity. onActivityCreated loads the configuration from the "CONFIGKEY" intent extra or from
 * saved state, or builds a one-time default, then updateRepeatRows shows the rows that suit the
 * frequency. Row clicks set sheetType and open a bottom sheet, start the ends activity (request
 * code 1), or open date picker dialog 100. The done button checks and tidies the repeat values and
 * returns RESULT_OK with configData; back returns RESULT_CANCELED. configData, repeatsConfig and
 * endConfig are the shared state that every listener reads and writes.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banking.helpers.DateUtils;
import app.banking.helpers.ViewFinder;
import org.greenrobot.eventbus.Subscribe;
import app.theme.ColorResources;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SRTCreateSubscriptionEndsConfigurationActivity;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment;
import com.banking.bankinglibrary.adapters.BottomSheetAdapter;
import com.banking.bankinglibrary.components.AccountListDialog;
import com.banking.bankinglibrary.components.RecyclerViewDivider;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.SRTConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTEndConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTRepeatsConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.DayOfWeek;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.RepeatFrequency;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.RepeatFrequencyLifeType;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Acts as the BottomSheetAdapter item listener, so selections made in the sheets built by
 * showBottomSheet are delivered to this fragment.
 */
public class SRTCreateSubscriptionConfigurationFragment extends BaseBankingFragment implements BottomSheetAdapter.OnBottomSheetItemListener {
    /**
     * Chooses which list showBottomSheet builds: configured frequencies, weekdays, or days 1 to
     * 31.
     */
    public enum BottomSheetTypes {
        FREQUENCY,
        DAYOFWEEK,
        DAYOFMONTH
    }

    /**
     * Passed to setMinDate to clear the picker's old lower bound before a new one is set.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Working copy of the whole configuration; it is returned on done and saved across recreation.
     */
    public SRTConfigurationData configData;
    /**
     * Re-read from configData at the end of onActivityCreated, so it reflects the loaded or
     * default configuration.
     */
    public SRTRepeatsConfigurationData repeatsConfig;
    /**
     * Replaced by the ends activity's result in onActivityResult and forced back to no end date
     * when the frequency is one-time.
     */
    public SRTEndConfigurationData endConfig;
    /**
     * Holds the most recently shown sheet; each showBottomSheet call creates a new dialog and
     * overwrites this reference.
     */
    public AccountListDialog bottomSheet;
    /**
     * Must be set before showBottomSheet is called, because that method switches on it to pick the
     * items and header.
     */
    public BottomSheetTypes sheetType;

    public TextView dateValue;
    public TextView dateLabel;
    public TextView repeatFrequencyValue;
    public TextView repeatOnValue;
    public TextView repeatAndValue;
    public TextView endsValue;
    public RelativeLayout endConfigurationRow;

    public RelativeLayout repeatOnRow;
    public RelativeLayout repeatAndRow;
    public ConstraintLayout repeatFrequencyRow;
    /**
     * Set true only by the repeat-and row listener before it opens the day-of-month sheet. The
     * repeat-on row can open the same sheet type without setting it, so this flag is the only
     * state that tells the two requests apart.
     */
    public boolean dayOfMonthRequested = false;

    public LinearLayout srtDateRow;
    public Button doneButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return wrapInflater(inflater).inflate(R.layout.srt_configuration_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        endsValue = ((TextView) (findViewById(R.id.ends_value)));
        repeatOnValue = ((TextView) (findViewById(R.id.repeat_on_value)));
        repeatAndValue = ((TextView) (findViewById(R.id.repeat_and_value)));
        doneButton = ((Button) (findViewById(R.id.srt_config_done_button)));
        dateLabel = ((TextView) (findViewById(R.id.srt_config_date_label)));
        dateValue = ((TextView) (findViewById(R.id.srt_config_date_value)));
        repeatFrequencyValue = ((TextView) (findViewById(R.id.repeat_frequency_value)));
        srtDateRow = ((LinearLayout) (findViewById(R.id.srt_config_date_row)));
        repeatOnRow = ((RelativeLayout) (findViewById(R.id.repeat_on_row)));
        repeatAndRow = ((RelativeLayout) (findViewById(R.id.repeat_and_row)));
        repeatFrequencyRow = ((ConstraintLayout) (findViewById(R.id.repeat_frequency_row)));
        endConfigurationRow = ((RelativeLayout) (findViewById(R.id.end_configuration_row)));

        srtDateRow.setOnClickListener(dateRowClickListener);
        doneButton.setOnClickListener(doneClickListener);
        endConfigurationRow.setOnClickListener(endConfigClickListener);
        repeatOnRow.setOnClickListener(repeatOnClickListener);
        repeatAndRow.setOnClickListener(repeatAndClickListener);
        repeatFrequencyRow.setOnClickListener(frequencyClickListener);

        // A null bundle means first creation, so the caller's extra is used; otherwise the parcel
        // written by onSaveInstanceState is restored.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            if (intent.hasExtra("CONFIGKEY")) {
                configData = ((SRTConfigurationData) (intent.getParcelableExtra("CONFIGKEY")));
            }
        } else {
            configData = savedInstanceState.getParcelable("SAVE_CONFIG_DATA_KEY");
        }

        // With no incoming configuration, builds a one-time transfer starting tomorrow that never
        // ends, and links fresh repeat and end objects into it.
        if (configData == null) {
            configData = new SRTConfigurationData();
            repeatsConfig = new SRTRepeatsConfigurationData();
            endConfig = new SRTEndConfigurationData();

            configData.setRepeatFrequency(RepeatFrequency.ONETIME);

            // Start dates are kept as "MMM dd, yyyy" strings; onPrepareDialog and the date
            // listener parse and format with the same pattern, so all three must match.
            configData.setStartDate(DateUtils.formatDate(DateUtils.startOfTomorrow(), "MMM dd, yyyy"));

            endConfig.setEndsConfigKey(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_NO_ENDDATE.toString());

            endConfig.setEndsConfigValue(Utils.getString(R.string.srt_when_cancel_label));

            configData.setRepeatsConfig(repeatsConfig);
            configData.setEndConfig(endConfig);
        }
        RepeatFrequency repeatFrequency = configData.getRepeatFrequency();
        repeatFrequencyValue.setText(repeatFrequency.toString());

        // Reloaded from configData so that the fields match whichever source supplied the
        // configuration, not only the default branch.
        repeatsConfig = configData.getRepeatsConfig();
        endConfig = configData.getEndConfig();

        updateRepeatRows(repeatFrequency);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_CANCELED, intent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * For the "after N transactions" end type, the stored value is a count string. It is turned
     * into an int that picks the plural form and fills it in; for example "3" gives the plural
     * text for 3. Every other end type shows its stored value as it is, such as an end date or the
     * until-cancelled label.
     */
    public final void updateEndsText(final SRTEndConfigurationData endConfig) {
        if (endConfig.getEndsConfigKey().equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
            int transferCount = Utils.toInt(endConfig.getEndsConfigValue());
            endsValue.setText(Utils.getQuantityString(R.plurals.srt_after_num_of_transfers_text, transferCount, transferCount));
        } else {
            endsValue.setText(endConfig.getEndsConfigValue());
        }
    }

    /**
     * Shows or hides the repeat-on, repeat-and and ends rows for the given frequency and refreshes
     * their texts. The label defaults to "starts" and is changed only for one-time transfers. For
     * example, WEEKLY shows the ends and repeat-on rows with the stored weekday, and MONTHLYTWICE
     * also shows the second day.
     */
    public final void updateRepeatRows(RepeatFrequency repeatFrequency) {
        dateLabel.setText(Utils.getString(R.string.srt_starts_label));
        dateValue.setText(configData.getStartDate());

        switch (repeatFrequency) {

            case ONETIME:
                repeatOnRow.setVisibility(View.GONE);
                repeatAndRow.setVisibility(View.GONE);
                endConfigurationRow.setVisibility(View.GONE);
                dateLabel.setText(Utils.getString(R.string.srt_date_label));

                // A one-time transfer cannot have an end condition, so any earlier end setting is
                // reset to no end date; updateEndsText below then shows that reset value.
                endConfig.setEndsConfigKey(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_NO_ENDDATE.toString());

                endConfig.setEndsConfigValue(Utils.getString(R.string.srt_when_cancel_label));
                break;

            case DAILY:
                endConfigurationRow.setVisibility(View.VISIBLE);
                repeatOnRow.setVisibility(View.GONE);
                repeatAndRow.setVisibility(View.GONE);
                break;

            case WEEKLY:
            case BIWEEKLY:
            case EVERY4WEEKS:
            case EVERY8WEEKS:
                endConfigurationRow.setVisibility(View.VISIBLE);
                repeatOnRow.setVisibility(View.VISIBLE);
                repeatAndRow.setVisibility(View.GONE);
                repeatOnValue.setText(repeatsConfig.getRepeatsOnValue());
                break;

            case MONTHLY:
                endConfigurationRow.setVisibility(View.VISIBLE);
                repeatOnRow.setVisibility(View.VISIBLE);
                repeatAndRow.setVisibility(View.GONE);
                repeatOnValue.setText(repeatsConfig.getRepeatsOnValue());
                break;

            case MONTHLYTWICE:
                endConfigurationRow.setVisibility(View.VISIBLE);
                repeatOnRow.setVisibility(View.VISIBLE);
                repeatAndRow.setVisibility(View.VISIBLE);
                repeatOnValue.setText(repeatsConfig.getRepeatsOnValue());
                repeatAndValue.setText(repeatsConfig.getRepeatsAndValue());
                break;

            // Frequencies without their own case, such as QUARTERLY, SEMIANNUALLY and ANNUALLY,
            // show only the ends row.
            default:
                endConfigurationRow.setVisibility(View.VISIBLE);
                repeatOnRow.setVisibility(View.GONE);
                repeatAndRow.setVisibility(View.GONE);
                break;
        }

        updateEndsText(endConfig);
    }

    public final View.OnClickListener doneClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Runs the final adjustments on the repeat values before the configuration is returned
            // to the caller.
            final SRTRepeatsConfigurationData repeatsConfig = configData.getRepeatsConfig();
            // swap day of month if repeat on > repeat and day
            // and present error if equal
            if (configData.getRepeatFrequency() == RepeatFrequency.MONTHLYTWICE) {
                final String repeatsOn = repeatsConfig.getRepeatsOnValue();
                final String repeatAnd = repeatsConfig.getRepeatsAndValue();

                // Both day strings become ints so they can be compared. Equal days show an alert
                // and return without finishing, so the user stays on the screen. If on is greater,
                // the two swap; for example, on 15 and 1 become on 1 and 15, so the first day is
                // always the earlier one.
                int dayOfMonthRepeatsOn = Utils.toInt(SubscriptionFrequencyCondition.stringToDayOfMonth(repeatsOn));
                int dayOfMonthRepeatsAnd = Utils.toInt(SubscriptionFrequencyCondition.stringToDayOfMonth(repeatAnd));
                if (dayOfMonthRepeatsOn == dayOfMonthRepeatsAnd) {
                    AlertDialogFragment alert = AlertDialogFragment.newInstance(Utils.getString(R.string.Dialog_Information_Title), -1, Utils.getString(R.string.srt_monthly_twice_equal_message), null);
                    alert.show(getFragmentManager(), this.getClass().getName());
                    return;
                } else if (dayOfMonthRepeatsOn > dayOfMonthRepeatsAnd) {
                    int temp = dayOfMonthRepeatsAnd;
                    dayOfMonthRepeatsAnd = dayOfMonthRepeatsOn;
                    dayOfMonthRepeatsOn = temp;
                }

                repeatsConfig.setRepeatsOnValue(SubscriptionFrequencyCondition.dayOfMonthToString(dayOfMonthRepeatsOn));
                repeatsConfig.setRepeatsAndValue(SubscriptionFrequencyCondition.dayOfMonthToString(dayOfMonthRepeatsAnd));
            } else {
                final RepeatFrequency repeatFrequency = configData.getRepeatFrequency();

                // These frequencies have no visible repeat-on row in updateRepeatRows, so their
                // stale repeat-on value is cleared. Weekly-based and MONTHLY keep theirs, and only
                // MONTHLYTWICE keeps a repeat-and value.
                if ((RepeatFrequency.ONETIME == repeatFrequency || RepeatFrequency.DAILY == repeatFrequency ||
                        RepeatFrequency.QUARTERLY == repeatFrequency || RepeatFrequency.SEMIANNUALLY == repeatFrequency ||
                        RepeatFrequency.ANNUALLY == repeatFrequency)) {
                    repeatsConfig.setRepeatsOnValue("");
                }

                repeatsConfig.setRepeatsAndValue("");
            }

            configData.setRepeatsConfig(repeatsConfig);

            Intent data = new Intent();
            // Uses the same "CONFIGKEY" extra that onActivityCreated reads, so the caller can pass
            // this result back in to reopen the screen with it.
            data.putExtra("CONFIGKEY", configData);
            getActivity().setResult(Activity.RESULT_OK, data);
            finish();
        }
    };

    // Bottom Sheet configuration

    public static void showBottomSheet(final SRTCreateSubscriptionConfigurationFragment fragment) {
        List<?> bottomSheetItems = null;
        String header = "";
        switch (fragment.sheetType) {
            case FREQUENCY:
                // build frequency item list and pass to bottom sheet
                final TransferConfiguration transferConfiguration = (TransferConfiguration) ViewFinder.getConfiguration(TransferConfiguration.class);
                final List<String> frequencies = transferConfiguration.getScheduledRecurringTransfersConfiguration().getFrequencies();
                final List<RepeatFrequency> frequencyList = new ArrayList<>();

                // An empty or missing configured list offers every RepeatFrequency value.
                // Otherwise ONETIME goes first, then one entry per configured key in order; for
                // example, two keys give a three-item list.
                if (frequencies == null || frequencies.isEmpty()) {
                    bottomSheetItems = Arrays.asList(RepeatFrequency.values());
                } else {
                    frequencyList.add(RepeatFrequency.ONETIME);        // always add onetime
                    for (String freq : frequencies) {
                        frequencyList.add(RepeatFrequency.frequencyFromKey(freq));
                    }

                    bottomSheetItems = frequencyList;
                }

                header = Utils.getString(R.string.srt_repeats_label);
                break;

            case DAYOFWEEK:
                bottomSheetItems = Arrays.asList(DayOfWeek.values());
                header = Utils.getString(R.string.srt_on_label);
                break;

            case DAYOFMONTH:
                // Always lists days 1 through 31, whatever the month, formatted by
                // dayOfMonthToString.
                final List<String> daysOfMonth = new ArrayList<>();
                for (int day = 1; day <= 31; day++) {
                    daysOfMonth.add(SubscriptionFrequencyCondition.dayOfMonthToString(day));
                }
                bottomSheetItems = daysOfMonth;
                header = Utils.getString(R.string.srt_on_label);
                break;
        }

        fragment.bottomSheet = new AccountListDialog(fragment.getActivity());
        View contentView = fragment.getLayoutInflater().inflate(R.layout.srt_config_bottomsheet, null);

        TextView heading = ((TextView) (contentView.findViewById(R.id.srt_config_sheet_header)));
        heading.setBackgroundColor(ColorResources.getSectionHeaderColor());
        heading.setText(header);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.srt_config_sheet_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(fragment.getActivity(), R.drawable.recyclerview_divider));
        // The adapter receives the fragment as its listener and the sheet type, so a tap can be
        // handled according to which sheet was open.
        recyclerView.setAdapter(new BottomSheetAdapter(bottomSheetItems, fragment, fragment.sheetType));
        fragment.bottomSheet.setContentView(contentView);
        fragment.bottomSheet.show();
        // The dismiss listener is attached after show and receives the fragment, so it can act on
        // this fragment when the sheet closes.
        fragment.bottomSheet.setOnDismissListener(new SRTConfigDismissListener(fragment));
    }

    public final View.OnClickListener frequencyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sheetType = BottomSheetTypes.FREQUENCY;
            showBottomSheet(SRTCreateSubscriptionConfigurationFragment.this);
        }
    };

    public final View.OnClickListener repeatOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RepeatFrequency repeatFrequency = configData.getRepeatFrequency();
            // Week-based frequencies pick a weekday. MONTHLY, MONTHLYTWICE and any other value
            // pick a day of the month.
            switch (repeatFrequency) {
                case DAILY:
                case WEEKLY:
                case BIWEEKLY:
                case EVERY4WEEKS:
                case EVERY8WEEKS:
                    sheetType = BottomSheetTypes.DAYOFWEEK;
                    break;
                case MONTHLY:
                case MONTHLYTWICE:
                default:
                    sheetType = BottomSheetTypes.DAYOFMONTH;
                    break;
            }
            showBottomSheet(SRTCreateSubscriptionConfigurationFragment.this);
        }
    };

    public final View.OnClickListener repeatAndClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dayOfMonthRequested = true;
            sheetType = BottomSheetTypes.DAYOFMONTH;
            showBottomSheet(SRTCreateSubscriptionConfigurationFragment.this);
        }
    };

    public final View.OnClickListener endConfigClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Sends the current end setting and start date to the ends screen; request code 1 is
            // the one onActivityResult accepts.
            Intent intent = new Intent(appContext, SRTCreateSubscriptionEndsConfigurationActivity.class);
            intent.putExtra("ENDCONFIGKEY", endConfig);

            String startDate = configData.getStartDate();
            intent.putExtra("STARTDATE", startDate);
            startActivityForResult(intent, 1);
        }
    };

    public final View.OnClickListener dateRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Id 100 is the start-date picker; createDialog, onPrepareDialog and
            // onConfirmationEvent all use this same id.
            showDialog(100);
        }
    };

    @Override
    public final Dialog createDialog(int id) {
        // Records the id in the base class's pendingDialogId before the dialog is built.
        pendingDialogId = id;
        switch (id) {
            case 100: {          // date picker

                // The picker is first built on today's date; onPrepareDialog then moves it to the
                // stored start date and sets its bounds.
                final Date now = new Date();
                Calendar cal = new GregorianCalendar();
                cal.setTime(now);

                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));

                return datePickerDialog;
            }
            default:
                return super.createDialog(id);
        }
    }

    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Builds midnight of the chosen day in local time and compares it with the picker's
            // bounds. Out-of-range dates show an alert carrying a DialogConfirmationEvent, the
            // event type onConfirmationEvent handles by reopening the picker. Valid dates update
            // both the screen and configData.
            final Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
            final Date modelDate = cal.getTime();


            if (cal.getTimeInMillis() < view.getMinDate()) {
                AlertDialogFragment alert = AlertDialogFragment.newInstance(Utils.getString(R.string.Dialog_Information_Title), -1, Utils.getString(R.string.invalid_date_message), new DialogConfirmationEvent());
                alert.show(getFragmentManager(), this.getClass().getName());
            } else if (cal.getTimeInMillis() > view.getMaxDate()) {
                AlertDialogFragment alert = AlertDialogFragment.newInstance(Utils.getString(R.string.Dialog_Information_Title), -1, Utils.getString(R.string.invalid_date_message), new DialogConfirmationEvent());
                alert.show(getFragmentManager(), this.getClass().getName());
            } else {
                final String strModelDate = DateUtils.formatDate(modelDate, "MMM dd, yyyy");
                dateValue.setText(strModelDate);
                configData.setStartDate(strModelDate);
            }
        }
    };

    @Override
    public final void onPrepareDialog(int id, Dialog dialog) {
        final Calendar cal;
        switch (id) {
            case 100: { // date picker
                final DatePickerDialog datePickerDialog = (DatePickerDialog) dialog;
                cal = Calendar.getInstance();

                // Parses the stored start date so the picker opens on the current choice rather
                // than today.
                cal.setTimeInMillis(DateUtils.parseDate(configData.getStartDate(), "MMM dd, yyyy").getTime());
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                datePickerDialog.getDatePicker().setMinDate(DEFAULT_VALUE);                                       // reset min date before setting a lower bound
                datePickerDialog.getDatePicker().setMinDate(DateUtils.startOfTomorrow().getTime());                       // tomorrow at midnight
                // When the transfer ends on a date, the second setMaxDate call wins, so the start
                // cannot be later than the chosen end date.
                if (endConfig.getEndsConfigKey().equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.value)) {
                    datePickerDialog.getDatePicker().setMaxDate(DateUtils.startOfYearsFromNow(1).getTime());      // can't be any later than a year from today
                    datePickerDialog.getDatePicker().setMaxDate(DateUtils.parseDate(endConfig.getEndsConfigValue(), "MMM dd, yyyy").getTime());
                } else {
                    datePickerDialog.getDatePicker().setMaxDate(DateUtils.startOfYearsFromNow(1).getTime());       // can't be any later than a year from today

                    final long timeInMillis = datePickerDialog.getDatePicker().getMaxDate();  // 1 yr ahead
                    datePickerDialog.getDatePicker().setMaxDate(timeInMillis);
                }
                // The date is applied after the bounds are set, so the preselected date is checked
                // against the new range.
                datePickerDialog.getDatePicker().updateDate(year, month, day);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the ends screen is used; a cancel leaves the current end
        // setting as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            endConfig = (SRTEndConfigurationData) data.getParcelableExtra("ENDCONFIGKEY");
            updateEndsText(endConfig);
            // Stored back into configData so the done button and saved state carry the new end
            // setting.
            configData.setEndConfig(endConfig);
        }
    }

    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event) {
        showDialog(100);
    }

    @Override
    public final void onPause() {
        // The event bus is registered only between onResume and onPause, so confirmation events
        // reach this fragment only while it is in the foreground.
        Utils.getBus().unregister(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        Utils.getBus().register(this);
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that onActivityCreated reads when the fragment is recreated, so
        // edits made so far survive the recreation.
        outState.putParcelable("SAVE_CONFIG_DATA_KEY", configData);
    }
}
