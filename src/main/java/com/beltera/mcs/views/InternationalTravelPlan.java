/*
 * Runs the screen where a user adds or edits an international travel plan: a country field with
 * suggestions, optional start and end dates and an optional contact phone, with which sections
 * appear decided by feature flags. onCreate starts a cursor loader that rebuilds travelPlans, then
 * initViews reads the intent extras, resolves the destination time zone, binds the views and calls
 * populateViews to fill them from a passed plan. On submit, onClick and submitTravelPlan check the
 * country and dates, build a nested parameter map and send it through requestController. The reply
 * comes back through onData to handleResult, and back presses go through confirmExit, which asks
 * before dropping unsaved edits.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.DateFormatter;
import com.beltera.mcs.utils.DatePickerHelper;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.travelplan.CountryOption;
import com.beltera.mcs.views.travelplan.TravelPlanHelper;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanUtils;
import com.beltera.mcs.widgets.CustomEditText;
import com.beltera.mcs.widgets.TravelPlanSuggestionAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves as the click listener for the two date rows and the submit and cancel buttons, all routed
 * by view id in onClick.
 */
public class InternationalTravelPlan extends BaseActivity implements View.OnClickListener
{
	private AppCompatAutoCompleteTextView countryInput;
	private TextInputLayout countryInputLayout;
	private CustomEditText contactPhoneInput;
	private TextView startDateValue;
	private TextView endDateValue;
	private TextView startDateTitle;
	private TextView endDateTitle;
	private ImageButton clearButton;
	private LinearLayout startDateLayout;
	private LinearLayout endDateLayout;
	private LinearLayout phoneLayout;
	private TextView editInfoText;
	/**
	 * Set only in populateViews from the intent's serializable extra. hasUnsavedChanges reads it
	 * when isEditing, and confirmExit calls that only once originalTravelPlanId, assigned right
	 * after this field, is non-empty.
	 */
	private OndotSubscriberTravelPlan travelPlan;
	/**
	 * Read from the intent in onCreate and again in initViews, then appended to the loader
	 * selection and sent as the first request parameter.
	 */
	private String travelPlanId;
	/**
	 * Chooses the keys the preference map is stored under in submitTravelPlan, where the value 5
	 * selects one key set and any other value selects the other.
	 */
	private int travelType;
	/**
	 * Stays null unless the intent carries it. It is passed to every country-name, time-zone and
	 * icon lookup.
	 */
	private String countryCodeArg;

	/**
	 * Replaced by the intent's string list when that extra exists. Its size is passed when reading
	 * the stored count in handleResult.
	 */
	private ArrayList<String> destinationNames = new ArrayList<>();

	/**
	 * Both calendars are created in initViews before populateViews runs. They are moved by stored
	 * plan dates and by picker choices, and both are handed to the date picker.
	 */
	private Calendar startCalendar;
	private Calendar endCalendar;

	/**
	 * Passed to TravelPlanUtils.loadDestinations for each row the loader reads.
	 */
	boolean isNewPlan = false;
	/**
	 * The one pattern used to show, parse and re-format every date, so text written into the date
	 * views must parse back with it in parseDate.
	 */
	private String dateFormatPattern = StringLookup.get(2301,
			"");
	/**
	 * Suggestion source for the country field. onCountrySelected indexes it by the adapter
	 * position, so positions must line up with this list.
	 */
	private List<CountryOption> countryList = new ArrayList<>();
	/**
	 * Baseline country from the passed plan, compared case-insensitively by isCountryChanged and
	 * hasUnsavedChanges. It stays null for a new plan.
	 */
	private String originalCountryName = null;

	/**
	 * Record key whose value is the country name, both in getCountryId2's asset records and in the
	 * suggestion items.
	 */
	private String countryNameKey = StringLookup.get(74,
			"");

	/**
	 * Non-empty only when an existing plan was passed in. It turns on the save prompt in
	 * confirmExit and is sent inside the destination map.
	 */
	private String originalTravelPlanId = null;

	/**
	 * Name of the country whose id came in the intent. A changed country equal to this name is
	 * rejected on submit.
	 */
	private String invalidCountryName = null;

	/**
	 * Both are set in initViews only when the intent's country id is positive; otherwise they stay
	 * null.
	 */
	private String timeZoneId = null;
	private String timeZoneName = null;
	/**
	 * Turned on by a feature flag. When true, the date and phone sections stay visible and the
	 * dates are checked, sent and compared for unsaved changes.
	 */
	boolean isEditing = false;
	boolean showPhoneField = false;

	/**
	 * Cleared and refilled on every cursor load, one entry per row.
	 */
	private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
	/**
	 * Taken from an intent boolean and false without extras. It picks the title, turns on the
	 * past-start-date check and is passed to the date picker.
	 */
	private boolean isEditMode = false;

	// Reads the country name (or the hint) aloud instead of the raw field text
	View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
		// Any NullPointerException, such as from a view not yet bound, leaves the node with only
		// the default information.
		@Override
		public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
			try {
				super.onInitializeAccessibilityNodeInfo(host, info);
				if (getCountryInput(InternationalTravelPlan.this).getText().length() > 0) {
					info.setText(TravelPlanHelper.cleanText(getCountryInput(InternationalTravelPlan.this)
							.getText().toString()));
				} else {
					info.setText(TravelPlanHelper.cleanText(getString(R.string.enter_country_name)));
				}
			} catch (NullPointerException e) {
			}
		}
	};

	/**
	 * Columns requested by the loader built in onCreateLoader.
	 */
	static final String[] projection = {
			StringLookup.get(-50, ""),
			StringLookup.get(3, ""),
			StringLookup.get(5, ""),
			StringLookup.get(33, ""),
			StringLookup.get(
					-27, "")};

	/**
	 * Static accessors let code that holds an instance reach these private views.
	 */
	public static TextInputLayout getCountryLayout(InternationalTravelPlan p0) {
		return p0.countryInputLayout;
	}

	public static ImageButton getClearButton(InternationalTravelPlan p0) {
		return p0.clearButton;
	}

	public static AppCompatAutoCompleteTextView getCountryInput(
			InternationalTravelPlan p0) {
		return p0.countryInput;
	}

	/**
	 * The listener is assigned here so it already exists when initViews attaches it to the country
	 * field, because the field declared below has no initializer that could overwrite it.
	 */
	public InternationalTravelPlan() {
		itemClickListener =
				(AdapterView<?> parent, View view, int position, long id) -> onCountrySelected(parent, view, position, id);
	}

	static {
		try {
			StringLookup.get(-83,
					"");
			StringLookup.get(1377,
					"");
			StringLookup.get(34, "");
		} catch (NullPointerException e) {
		}
	}

	AdapterView.OnItemClickListener itemClickListener;

	/**
	 * Puts the chosen item's code and a separator in front of the current text. For example, a
	 * code C and text "Peru" become C, the separator, then "Peru". The position is used directly
	 * as an index into countryList.
	 */
	private void onCountrySelected(AdapterView<?> parent, View view, int position, long id) {
		countryInput.setText(new StringBuilder()
				.append(countryList.get(position)
						.getCode())
				.append(StringDecoder.decode("",
						901 /
								132))
				.append(countryInput.getText().toString())
				.toString());
	}

	/**
	 * A code of -1 or 2 shows the message when it is non-empty. A code of 0 either closes through
	 * closeScreen or sets result 100, stores the saved count plus one and finishes. Any other code
	 * does nothing.
	 */
	public void handleResult(int result, String resultMsg) {
		if (result == -1 || result == 2) {
			if (resultMsg.length() > 0) {
				showMessage(resultMsg, false);
			}
		} else if (result == 0) {
			if (closeOnSuccess) {
				closeScreen(closeOnSuccess);
			} else {
				setResult(100);
				// Reads the stored count so the next line can write back that value plus one, e.g.
				// 3 becomes 4.
				int planCount =
						TravelPlanUtils.getPreferenceInt(
								this, destinationNames.size());
				TravelPlanUtils.setPreferenceInt(
						this, planCount + 1);
				finish();
			}
		}
	}

	/**
	 * Adapts the picker callback to updateDateDisplay. A NullPointerException inside it is
	 * ignored.
	 */
	private void onDateSet(boolean isStartDate,
                         DatePicker view,
                         int year,
                         int monthOfYear,
                         int dayOfMonth) {
		try {
			updateDateDisplay(isStartDate, year, monthOfYear, dayOfMonth);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Sets the chosen calendar to midnight of the picked day (monthOfYear counts from 0, so 0 is
	 * January), then formats that day with dateFormatPattern and normalizes it through formatDate.
	 * It shows the title, sets the text back to black to clear a red prompt left by submit, and
	 * updates the row's spoken description. On a ParseException the error is logged, the text
	 * stays as it was and the calendar keeps the new day.
	 */
	public void updateDateDisplay(boolean isStartDate,
                                int year,
                                int monthOfYear,
                                int dayOfMonth) {
		String selectedDate;
		if (isStartDate) {
			try {
				startCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
				selectedDate =
						new SimpleDateFormat(dateFormatPattern).format(startCalendar.getTime());
				selectedDate = formatDate(selectedDate);

				startDateTitle.setVisibility(View.VISIBLE);
				startDateValue.setText(selectedDate);
				startDateValue.setTextColor(ContextCompat.getColor(this, R.color.Black));
				startDateLayout.setContentDescription(String.format(getString(R.string.app_travelplan_stardate_content_description), new Object[]{selectedDate}));

			} catch (ParseException e) {
				logger.log(StringDecoder.decode(
						"",
						1325 / 199), e.getMessage());
			}
		}
		else {
			try {
				endCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
				selectedDate =
						new SimpleDateFormat(dateFormatPattern).format(endCalendar.getTime());
				selectedDate = formatDate(selectedDate);

				endDateTitle.setVisibility(View.VISIBLE);
				endDateValue.setText(selectedDate);
				endDateValue.setTextColor(ContextCompat.getColor(this, R.color.Black));
				endDateLayout.setContentDescription(String.format(getString(R.string.app_travelplan_enddate_content_description), new Object[]{selectedDate}));

			} catch (ParseException e) {
				logger.log(StringDecoder.decode(
						"", 450 / 118), e.getMessage());
			}
		}
	}

	/**
	 * Rebuilds travelPlans from the cursor: each row sets card id, plan id, preference type and
	 * both dates, then TravelPlanUtils.loadDestinations attaches destinations. A null cursor
	 * leaves the list empty.
	 */
	@Override
	public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
		super.onCursorLoaded(loader, data);
		if (travelPlans == null) {
			travelPlans = new ArrayList<>();
		}

		travelPlans.clear();

		if (data != null) {
			while (data.moveToNext()) {
				OndotSubscriberTravelPlan travelPlan;
				travelPlan = new OndotSubscriberTravelPlan();
				travelPlan.setCardId(data.getString(data.getColumnIndex(StringDecoder.decode(
						"", 102))));
				travelPlan.setTravelPlanId(data.getString(data.getColumnIndex(StringDecoder.decode(
						"", 167))));
				travelPlan
						.setPreferenceType(data.getString(data.getColumnIndex(StringDecoder.decode(
								"", 1505))));
				travelPlan.setStartDate(data.getString(data.getColumnIndex(StringDecoder.decode(
						"", -1))));
				travelPlan.setEndDate(data.getString(data.getColumnIndex(StringDecoder.decode(
						"", 4))));

				TravelPlanUtils.loadDestinations(this,
						travelPlan, isNewPlan);
				travelPlans.add(travelPlan);
			}
		}
	}

	/**
	 * Hides the date, phone and info sections when not editing, and makes the keyboard action Done
	 * there or Next otherwise. When a plan extra exists it fills the country, phone and dates from
	 * that plan, and it always sets the time-zone line at the end.
	 */
	private void populateViews() {
		if (!isEditing) {
			editInfoText.setVisibility(View.GONE);
			startDateTitle.setVisibility(View.GONE);
			this.<View>findViewById(R.id.bottom_line_start_date)
					.setVisibility(View.GONE);
			this.<View>findViewById(
					R.id.bottom_line_end_date).setVisibility(
					View.GONE);
			findViewById(R.id.lable_travel_dates).setVisibility(
					View.GONE);
			startDateLayout.setVisibility(View.GONE);
			endDateTitle.setVisibility(View.GONE);
			endDateLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			countryInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}
		else {
			countryInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		}

		// Without extras, or without the checked key, edit mode stays false.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(
				StringLookup.get(3 * 29,
						""))) {
			isEditMode = getIntent().getBooleanExtra(
					StringLookup.get(-5 -
									19,
							""), false);
		} else {
			isEditMode = false;
		}
		// Calls getExtras() without a null check; initViews has already read extras with getInt
		// before calling this method.
		if (getIntent().getExtras().getSerializable(
				StringLookup.get(27 *
								47,
						"")) != null) {
			travelPlan = (OndotSubscriberTravelPlan) getIntent().getExtras()
					.getSerializable(
							StringLookup.get(21 - 45,
									""));
			if (travelPlan == null) {
				return;
			}

			String countryId = null;

			originalTravelPlanId = travelPlan.getTravelPlanId();

			// The plan's own country name wins. Otherwise only the first destination is consulted.
			if (!TextUtils.isEmpty(travelPlan.getCountryName())) {
				originalCountryName = travelPlan.getCountryName();
			} else if (travelPlan.getDestinations() != null
					&& !TextUtils.isEmpty(
					travelPlan.getDestinations().get(0).getCountryName())) {
				originalCountryName =
						travelPlan.getDestinations().get(0)
								.getCountryName();
			}

			if (!TextUtils.isEmpty(travelPlan.getCountryCode())) {
				countryId = travelPlan.getCountryCode();
			} else if (travelPlan.getDestinations() != null
					&& !TextUtils.isEmpty(
					travelPlan.getDestinations().get(0).getCountryId())) {
				// A destination's country id is turned into an icon code through the utility
				// before it is used.
				countryId =
						OnDotAppUtils.getCountryIconCode(this,
								travelPlan
										.getDestinations().get(0)
										.getCountryId(), countryCodeArg);
			}

			// Builds the field text as icon text, a space, then the name. For an untouched field
			// to count as unchanged, cleanText must reduce this text back to originalCountryName.
			if (!TextUtils.isEmpty(originalCountryName)
					&& !TextUtils.isEmpty(countryId)) {
				StringBuilder valueBuilder = new StringBuilder();
				valueBuilder.append(OnDotAppUtils.toIconText(countryId));
				valueBuilder.append(" ");

				valueBuilder.append(originalCountryName);
				countryInput.setText(valueBuilder.toString());
			}

			if (travelPlan.getContactPhonenumber() != null) {
				contactPhoneInput.setText(travelPlan.getContactPhonenumber());
			}
			if (travelPlan.getStartDate() != null) {
				// Stored dates are numeric strings read as double then cut to long milliseconds,
				// so forms like "1.7E12" also parse.
				long milli = (long) Double.parseDouble(travelPlan
						.getStartDate());
				String selectedDate;
				if (isEditing) {
					startDateTitle.setVisibility(View.VISIBLE);
				}
				// Formats in the destination time zone. Any exception here is caught and logged by
				// initViews, which leaves the remaining views unfilled.
				selectedDate = DateFormatter.format(milli, dateFormatPattern,
						timeZoneId);

				startDateValue.setText(selectedDate);

				startDateLayout.setContentDescription(String.format(
						getString(R.string.app_travelplan_stardate_content_description), new Object[]{selectedDate}));

				startDateValue.setTextColor(ContextCompat
						.getColor(this, R.color.Black));

				// Puts the calendar in the plan's zone before setting the instant, so the picker
				// opens on the stored day as seen at the destination.
				startCalendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));

				startCalendar.setTime(new Date(milli));
			}

			if (travelPlan.getEndDate() != null) {
				long milli = (long) Double.parseDouble(travelPlan
						.getEndDate());
				String endDate;
				if (isEditing) {
					endDateTitle.setVisibility(View.VISIBLE);
				}

				endDate =
						DateFormatter.format(milli, dateFormatPattern, timeZoneId);

				endDateValue.setText(endDate);
				endDateLayout.setContentDescription(String.format(
						getString(R.string.app_travelplan_enddate_content_description), new Object[]{endDate}));
				endDateValue.setTextColor(ContextCompat.getColor(this,
						R.color.Black));

				endCalendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));

				endCalendar.setTime(new Date(milli));
			}
		}
		// Uses timeZoneName in the format string when it is set; otherwise a looked-up default
		// name goes in.
		String timeZoneMessage = getResources()
				.getString(
						R.string.app_travelplan_timezone_text);
		String timeZone = StringLookup.get(164, "");

		if (!org.apache.commons.lang3.StringUtils.isEmpty(timeZoneName)) {
			timeZone = timeZoneName;
		}
		timeZoneMessage = String.format(timeZoneMessage, timeZone);
		editInfoText.setText(timeZoneMessage);
	}

	/**
	 * Chains keyboard and accessibility focus. When editing, the order is country, dates label,
	 * start, end, info text, then phone label, help and phone if shown, then submit and cancel.
	 * Otherwise it is country, submit, cancel.
	 */
	private void setupFocusOrder() {
		backButton.setAccessibilityTraversalAfter(R.id.titlebar_text);
		backButton.setNextFocusForwardId(R.id.text_heading_traveling_to);

		if (isEditing) {
			countryInput.setNextFocusDownId(R.id.lable_travel_dates);
			this.<View>findViewById(R.id.lable_travel_dates)
					.setNextFocusDownId(startDateLayout.getId());
			startDateLayout.setNextFocusDownId(endDateLayout.getId());
			endDateLayout.setNextFocusDownId(R.id.travel_plan_edit_info);
			if (showPhoneField) {
				this.<View>findViewById(R.id.travel_plan_edit_info).setNextFocusDownId(R.id.lable_contact_number);
				this.<View>findViewById(R.id.lable_contact_number).setNextFocusDownId(R.id.phone_help);
				this.<View>findViewById(R.id.phone_help).setNextFocusDownId(R.id.contact_phone);
				this.<View>findViewById(R.id.contact_phone).setNextFocusForwardId(R.id.button_submit);
				this.<View>findViewById(R.id.contact_phone).setNextFocusDownId(R.id.button_submit);
			} else {
				this.<View>findViewById(R.id.travel_plan_edit_info).setNextFocusDownId(R.id.button_submit);
			}
			this.<View>findViewById(R.id.button_submit).setNextFocusDownId(R.id.button_cancel);
		} else {
			countryInput.setNextFocusDownId(R.id.button_submit);
			this.<View>findViewById(R.id.button_submit).setNextFocusDownId(R.id.button_cancel);
		}
	}

	/**
	 * Empties the country field. A NullPointerException before the view is bound is ignored.
	 */
	private void onClearClicked(View v) {
		try {
			countryInput.setText("");
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Order matters: flags and intent extras are read and the time zone and calendars prepared
	 * before the views are bound, and populateViews needs all of them. Focus order, titles, tint
	 * and phone visibility are applied afterwards so they act on the filled views.
	 */
	@Override
	@SuppressLint("RestrictedApi")
	public void initViews() {
		LayoutInflater inflater =
				(LayoutInflater) getSystemService(StringLookup.get(35, ""));
		View contentView = inflater.inflate(R.layout.layout_travel_plan, null);
		setContentLayout(contentView);

		TextInputLayout contactPhoneTextLayout =
				(TextInputLayout) findViewById(R.id.contact_phone_text);

		com.beltera.mcs.utils.PreferenceListStore featureFlags = FeatureFlags.getInstance(getApplicationContext());

		// This flag alone turns on the date and phone sections.
		if (featureFlags.isEnabled(StringLookup.get(98 - 32, ""))) {
			isEditing = true;
		}

		showPhoneField = false;

		// The phone field needs both the alternate-preference setting and a second feature flag.
		if (TravelPlanUtils.isAlternatePreferenceEnabled(this)) {
			if (FeatureFlags.getInstance(getApplicationContext())
					.isEnabled(StringLookup.get(
							-4 -
									15, ""))) {
				showPhoneField = true;
			}
		}

		travelPlanId = getIntent().getStringExtra(StringLookup.get(20
				- 17, ""));

		if (getIntent().hasExtra(StringLookup.get(21 + 61,
				"")) && getIntent().getStringExtra(
				StringLookup.get(
						3, "")) != null) {
			countryCodeArg =
					getIntent().getStringExtra(
							StringLookup.get(42 + 35,
									""));
		}

		// getInt gives 0 for a missing key, but getExtras() must be non-null here.
		travelType = getIntent().getExtras().getInt(
				StringLookup.get(70 + 118,
						""));
		int countryId = getIntent().getExtras().getInt(
				StringLookup.get(111 -
						23, ""));

		// query for timezone
		if (countryId > 0) {
			invalidCountryName =
					OnDotAppUtils.getCountryName(this, String.valueOf(countryId),
							countryCodeArg);

			Map<String, Object> timezoneData =
					OnDotAppUtils.getCardParams(InternationalTravelPlan.this,
							String.valueOf(countryId), countryCodeArg);
			// Without card parameters, looked-up default zone id and name are used.
			if (timezoneData != null) {
				timeZoneId =
						timezoneData.get(
								StringLookup.get(5, "")).toString();
				timeZoneName =
						timezoneData.get(
								StringLookup.get(2, "")).toString();
			} else {
				timeZoneId = StringLookup.get(
						3477,
						"");
				timeZoneName = StringLookup.get(829 /
						154, "");
			}
		}

		// Created here, before populateViews, which moves them to stored dates.
		startCalendar = Calendar.getInstance();
		endCalendar = Calendar.getInstance();

		TextView countryName =
				(TextView) findViewById(R.id.text_heading_traveling_to);
		countryInput = (AppCompatAutoCompleteTextView) findViewById(R.id.country_name);
		countryInputLayout =
				findViewById(R.id.text_input1);
		clearButton = findViewById(R.id.clear_text);
		clearButton.setContentDescription(getString(R.string.app_global_clear_text));
		clearButton.setOnClickListener(p0 -> onClearClicked(p0));

		phoneLayout = findViewById(R.id.layout_phone_number);
		contactPhoneInput = (CustomEditText) findViewById(R.id.contact_phone);
		startDateValue = (TextView) findViewById(R.id.value_start_time);
		startDateLayout = findViewById(R.id.layout_start_date);
		startDateLayout.setContentDescription(getString(R.string.app_travelevent_titleDateOfDeparture_text_desc));
		startDateLayout.setOnClickListener(this);

		endDateValue = (TextView) findViewById(R.id.value_end_time);
		endDateLayout = findViewById(R.id.layout_end_date);
		startDateTitle = findViewById(R.id.travelevent_titletext_startdate);
		endDateTitle = findViewById(R.id.travelevent_titletext_enddate);
		endDateLayout.setOnClickListener(this);
		endDateLayout.setContentDescription(getString(R.string.app_travelevent_titleDateOfReturn_text_desc));
		((Button) findViewById(R.id.button_submit)).setOnClickListener(this);
		((Button) findViewById(R.id.button_cancel)).setOnClickListener(this);

		// Edit mode label
		editInfoText = findViewById(R.id.travel_plan_edit_info);

		countryList = TravelPlanHelper.loadCountryItems(this, countryNameKey, countryId);
		TravelPlanSuggestionAdapter adapter =
				new TravelPlanSuggestionAdapter(this, R.layout.app_dropdown_text,
						R.id.text1, countryList, true);
		// Suggestions appear from the first typed character.
		countryInput.setThreshold(1);
		countryInput.setAdapter(adapter);
		countryInput.addTextChangedListener(new InternationalTravelPlanTextWatcher(this));
		countryInput.setOnItemClickListener(itemClickListener);
		countryInput.setAccessibilityDelegate(accessibilityDelegate);
		if (countryInput.getText().toString()
				.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		}

		contactPhoneInput
				.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		// When present, the intent's list replaces the initial empty list.
		if (getIntent().getExtras().containsKey(
				StringLookup.get(
						171, ""))) {
			destinationNames = new ArrayList<>();
			destinationNames =
					getIntent().getStringArrayListExtra(
							StringLookup.get(48, ""));
		}

		// Failures while filling views are logged rather than thrown, so the screen still opens.
		try {
			populateViews();
		} catch (Exception e) {
			logger.logError(StringLookup.get(923 / 155,
					""), e.getMessage(),
					e);
		}

		setupFocusOrder();

		// The title comes from four cases: editing or not, times edit mode or not.
		if (isEditing) {
			if (isEditMode) {
				setupTitleBar(true, true, false, getString(R.string.tap_to_add_travel_plan));

			} else {
				setupTitleBar(true, true, false, getString(R.string.app_travelplan_edit_screen_title));

			}
		} else {
			countryName.setText(getString(R.string.app_travelplan_country));

			countryName.setContentDescription(getString(R.string.app_country_heading_content_desc));
			if (isEditMode) {
				setupTitleBar(true, true, false, getString(R.string.title_travel_plane));
			} else {
				setupTitleBar(true, true, false, getString(R.string.app_travelevent_edit_screen_title));
			}

			// In the compact layout the phone block is left out of accessibility and focus, while
			// the date values are made focusable.
			contactPhoneTextLayout.setImportantForAccessibility(
					View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			startDateValue.setFocusable(true);
			endDateValue.setFocusable(true);
			contactPhoneTextLayout.setFocusable(false);
			this.<View>findViewById(R.id.country_layout)
					.setNextFocusForwardId(R.id.action_button);
		}
		int color = ContextCompat.getColor(this, R.color.color_edittext_box);
		countryInput.setSupportBackgroundTintList((ColorStateList.valueOf(color)));
		color = ContextCompat.getColor(this, R.color.color_edittext_box);
		OnDotAppUtils.applyTint(countryInput, color);
		// Hides the phone row whenever it is not enabled, even when dates are shown.
		if (!showPhoneField) {
			phoneLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Formats the current time with dateFormatPattern and parses it back with parseDate. This
	 * drops whatever the pattern omits, so a day-only pattern yields midnight of today in
	 * timeZoneId. It returns 0 if a NullPointerException occurs.
	 */
	@SuppressLint("SimpleDateFormat")
	public long getTodayMillis() throws ParseException {
		try {
			Calendar today = Calendar.getInstance();
			SimpleDateFormat sdf =
					new SimpleDateFormat(dateFormatPattern);
			return parseDate(sdf.format(today.getTime()));
		} catch (NullPointerException e) {
		}

		return 0;
	}


	/**
	 * A null original counts as empty, so on a new plan any non-empty cleaned text counts as
	 * changed and an empty field does not. The comparison ignores case.
	 */
	public boolean isCountryChanged() {
		String origCountryName = originalCountryName;
		if (origCountryName == null) {
			origCountryName = "";
		}

		String newCountryName = countryInput.getText().toString();
		newCountryName =
				TravelPlanHelper.cleanText(newCountryName);

		return !origCountryName.equalsIgnoreCase(newCountryName);
	}

	/**
	 * When editing, the phone, start and end are compared as shown strings: each stored value is
	 * formatted the same way as the view and compared ignoring case. A value missing from the plan
	 * counts as changed once its view has text. The country is checked last; unlike
	 * isCountryChanged, a null original country never counts as a change here.
	 */
	public boolean hasUnsavedChanges() {
		if (isEditing) {
			if (travelPlan.getContactPhonenumber() != null
					&& !OnDotAppUtils
					.formatPhoneNumber(travelPlan.getContactPhonenumber(), true)
					.equalsIgnoreCase(
							contactPhoneInput.getText().toString())) {
				return true;
			}

			if (travelPlan.getContactPhonenumber() == null
					&& contactPhoneInput.getText().toString().length() > 0) {
				return true;
			}

			if (travelPlan.getStartDate() != null) {
				long milli = (long) Double.parseDouble(travelPlan
						.getStartDate());
				StringBuilder origStartDate = new StringBuilder();
				origStartDate.append("");

				origStartDate.append(DateFormatter
						.format(milli, dateFormatPattern, timeZoneId));

				String checkStartDate =
						origStartDate.toString();

				if (!checkStartDate
						.equalsIgnoreCase(startDateValue.getText().toString())) {
					return true;
				}

			} else {
				if (travelPlan.getStartDate() == null
						&& startDateValue.getText().toString().length() > 0) {
					return true;
				}
			}

			if (travelPlan.getEndDate() != null) {
				long milli = (long) Double.parseDouble(travelPlan
						.getEndDate());
				StringBuilder enddate = new StringBuilder();
				enddate.append("");
				enddate.append(DateFormatter
						.format(milli, dateFormatPattern, timeZoneId));
				String checkEndDate = enddate.toString();

				if (!checkEndDate.equalsIgnoreCase(endDateValue.getText().toString())) {
					return true;
				}
			} else {
				if (travelPlan.getEndDate() == null
						&& endDateValue.getText().toString().length() > 0) {
					return true;
				}
			}
		}

		String origCountryName;
		origCountryName = countryInput.getText().toString();

		origCountryName =
				TravelPlanHelper.cleanText(
						origCountryName);

		if (originalCountryName != null
				&& !originalCountryName
				.equalsIgnoreCase(origCountryName)) {
			return true;
		}
		return false;
	}

	/**
	 * Validates in order: non-empty country, a known country id, then when editing, both dates
	 * set, not in the past and correctly ordered. Each failure shows an error and returns before
	 * anything is sent. It then builds the request map and sends it, and the reply arrives through
	 * onData.
	 */
	@SuppressLint("StringFormatInvalid")
	public void submitTravelPlan() {
		if (requestController == null) {
			requestController = new ActivityApiController(this, this);
		}

		OnDotAppUtils.setInputError(this, countryInput, false);

		// 86,399,000 ms is 24 h minus 1 s. Added to an end date parsed as midnight 00:00:00, it
		// makes the plan end at 23:59:59 of that day.
		final int GET_END_DATE_IN_MILLISECONDS = 86399000;
		long startDateMilli = 0;
		long endDateMilli = 0;

		String countryName =
				countryInput.getText().toString();
		countryName =
				TravelPlanHelper.cleanText(countryName);

		// An empty country only flags the field, with no message.
		if (countryName.length() <= 0) {
			OnDotAppUtils.setInputError(this, countryInput, true);
			return;
		}

		// Check destinations to match
		int countryId = getCountryId2(countryName);
		if (countryId == -1) {
			OnDotAppUtils.showInputError(this, countryInput,
					getString(R.string.invalid_country), true);
			return;
		}

		if (isEditing) {
			// An empty date, or one still showing the placeholder, puts the placeholder back in
			// red and moves focus and spoken feedback to that row.
			if (startDateValue
					.getText()
					.toString()
					.equalsIgnoreCase("")
					|| startDateValue.getText().toString()
					.equalsIgnoreCase(
							getString(R.string.app_travelevent_labelDateOfDeparture_text))) {

				startDateValue
						.setText(getString(R.string.app_travelevent_labelDateOfDeparture_text));
				startDateValue.setTextColor(ContextCompat.getColor(this, R.color.Red));
				startDateLayout
						.setContentDescription(getString(R.string.app_travelevent_labelDateOfDeparture_text));
				startDateLayout.requestFocus();
				startDateLayout.sendAccessibilityEvent(
						AccessibilityEvent.TYPE_VIEW_FOCUSED);
				return;
			}
			if (endDateValue
					.getText()
					.toString()
					.equalsIgnoreCase("")
					|| endDateValue.getText().toString().equalsIgnoreCase(
					getString(R.string.app_travelevent_labelDateOfReturn_text))) {
				endDateValue.setText(getString(R.string.app_travelevent_labelDateOfReturn_text));
				endDateValue.setTextColor(ContextCompat.getColor(this, R.color.Red));
				endDateLayout
						.setContentDescription(getString(R.string.app_travelevent_labelDateOfReturn_text));
				endDateLayout.requestFocus();
				endDateLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
				return;
			}

			// Check the dates
			try {
				// A date that fails to parse becomes 0. That skips the order check below, but the
				// past-date checks then reject it, since today is later than 0.
				startDateMilli =
						parseDate(startDateValue.getText()
								.toString());
			} catch (ParseException e) {
				logger.logError(StringDecoder.decode(
						"", -49 - 7), e.getMessage(),
						e);
				startDateMilli = 0;
			}

			try {
				endDateMilli =
						parseDate(endDateValue.getText().toString());
			} catch (ParseException e) {
				logger.logError(StringDecoder.decode(
						"",
						17 * 43),
						e.getMessage(),
						e);
				endDateMilli = 0;
			}

			// cannot select departure date in past
			try {
				// Only edit mode rejects a past departure; a past return date is rejected whenever
				// dates are shown.
				if (isEditMode
						&& getTodayMillis() > startDateMilli) {
					String formatPastStartDate =
							getResources().getString(R.string.past_date);
					showMessage(String.format(formatPastStartDate,
							new Object[]{startDateTitle
									.getText()}), false);
					return;
				}
			} catch (ParseException e) {
				logger.logError(StringDecoder.decode(
						"", 33 * 5), e.getMessage(),
						e);
			}

			try {
				if (getTodayMillis() > endDateMilli) {
					String formatPastEndDate =
							getResources().getString(R.string.past_date);
					showMessage(String.format(formatPastEndDate,
							new Object[]{endDateTitle
									.getText()}), false);
					return;
				}

			} catch (ParseException e) {
				logger.logError(StringDecoder.decode(
						"",
						7 * 21),
						e.getMessage(), e);
			}

			// Runs only when both dates parsed; an end earlier than the start shows both titles in
			// the message.
			if (endDateMilli != 0 && startDateMilli != 0) {
				if (endDateMilli < startDateMilli // End date is before
				// start date
				) {
					String formatBadDates =
							getResources().getString(
									R.string.invalid_date);
					showMessage(String.format(formatBadDates,
							new Object[]{startDateTitle.getText(),
									endDateTitle.getText()}), false);
					return;
				}
			}
		}

		String contactPhone = contactPhoneInput.getEditableText().toString();

		// When editing, each match of the decoded pattern is removed from the phone text before it
		// is sent.
		if (isEditing && contactPhone.length() > 0) {
			contactPhone =
					contactPhone
							.replaceAll(StringDecoder.decode("", 5),
									"");

		}

		// The top-level map holds the plan id and a one-element list holding travelType.
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put(
				StringDecoder.decode("",
						85), travelPlanId);
		paramMap.put(
				StringDecoder.decode("",
						-54),
				OnDotApiUtils.toIntList(new int[]{travelType}));
		Map<String, Object> prefListMap = new HashMap<>();

		// Two entries, each the list [7], go in under keys chosen by travelType.
		if (travelType == 5) {
			prefListMap.put(StringDecoder.decode("", 191), OnDotApiUtils
					.toIntList(
							new int[]{7}));
			prefListMap.put(StringDecoder.decode("", 43),
					OnDotApiUtils.toIntList(new int[]{7}));
		} else {
			prefListMap.put(StringDecoder.decode("", 1845),
					OnDotApiUtils.toIntList(new int[]{7}));
			prefListMap.put(StringDecoder.decode("", 102),
					OnDotApiUtils
							.toIntList(new int[]{7}));
		}

		List<Map<String, Object>> destinationList = new ArrayList<>();

		// The single destination always carries the country id and a fixed value. Dates and phone
		// are added only when editing, with the end date first moved to the last second of its
		// day.
		Map<String, Object> activeMap = new HashMap<>();
		activeMap.put(StringDecoder.decode("", 3),
				countryId);
		activeMap.put(StringDecoder.decode("", -40),
				StringDecoder.decode("", 5));
		if (isEditing) {
			activeMap.put(StringDecoder.decode("", -21),
					startDateMilli);
			endDateMilli =
					endDateMilli + GET_END_DATE_IN_MILLISECONDS;
			activeMap.put(StringDecoder.decode("", 59),
					endDateMilli);
			activeMap.put(StringDecoder.decode("", 6),
					contactPhone);
		}

		// The original plan id is added only when an existing plan is being changed.
		if (!org.apache.commons.lang3.StringUtils.isEmpty(originalTravelPlanId)) {
			activeMap.put(StringDecoder.decode("", 26), originalTravelPlanId);
		}

		destinationList.add(activeMap);
		prefListMap.put(
				StringDecoder.decode("",
						138), destinationList);

		// The same preference map goes in under one of two keys, again chosen by whether
		// travelType is 5.
		if (travelType == 5) {
			paramMap.put(
					StringDecoder.decode("",
							86),
					prefListMap);
		} else {
			paramMap.put(
					StringDecoder.decode("",
							-16),
					prefListMap);
		}
		requestController.send(StringDecoder.decode("", 39 * 33), paramMap);
	}

	/**
	 * Parses with dateFormatPattern in the default locale and the destination zone, so a day-only
	 * pattern gives that day's midnight at the destination. Unparsable text throws ParseException.
	 */
	public long parseDate(String inputDate) throws ParseException {
		SimpleDateFormat simpleDateFormat =
				new SimpleDateFormat(dateFormatPattern,
						Locale.getDefault());
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
		Date date = simpleDateFormat.parse(inputDate);
		return date.getTime();
	}

	/**
	 * Creates the controller only if none exists; submitTravelPlan does the same check, so either
	 * may run first.
	 */
	@Override
	public void initController() {
		if (requestController == null) {
			requestController = new ActivityApiController(this, this);
		}
	}

	/**
	 * Scans the asset records for the app's default group one by one. The first map whose
	 * country-name value equals the name, ignoring case, returns its id field parsed as an int; no
	 * match returns -1. For example "peru" matches "Peru". Rows that are not HashMaps are skipped.
	 */
	public int getCountryId2(String countryName) {
		String groupId =
				getApplicationContext().getString(R.string.app_default_group_id);
		AssetManager am = AssetManager.getInstance();

		for (Object row : am.readRecords(getApplicationContext(), StringLookup.get(
						1502 /
								237,
						""), StringLookup.get(100 - 35,
						""),
						groupId)) {
			if (row instanceof HashMap) {
				Map<String, Object> records = (Map<String, Object>) row;
				Object country = records.get(countryNameKey);
				if (country.toString()
						.equalsIgnoreCase(countryName)) {
					return Integer.parseInt(records.get(StringLookup.get(
							146, "")).toString());
				}
			}
		}

		return -1;
	}

	/**
	 * Parses and re-formats with the same pattern, so well-formed text comes back in canonical
	 * form; unparsable text throws ParseException.
	 */
	public String formatDate(String date) throws ParseException {
		SimpleDateFormat simpleDateFormat =
				new SimpleDateFormat(dateFormatPattern,
						Locale.getDefault());
		Date dateTime = simpleDateFormat.parse(date);
		String selectedDate;
		selectedDate = simpleDateFormat.format(dateTime);
		return selectedDate;
	}

	/**
	 * Back goes through confirmExit instead of closing at once. A NullPointerException is ignored.
	 */
	@Override
	public void onBackPressed() {
		try {
			confirmExit(false);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Hides the keyboard first, then routes by view id. Submit checks a changed country against
	 * invalidCountryName and the asset records, where an id of 0 or less counts as unknown. An
	 * unchanged country skips those checks, but submitTravelPlan still looks it up. Cancel
	 * finishes without the save prompt.
	 */
	@Override
	public void onClick(View view) {
		InputMethodManager imm =
				(InputMethodManager) getSystemService(StringLookup.get(5, ""));
		imm.hideSoftInputFromWindow(countryInput.getWindowToken(), 0);

		if (view.getId() == R.id.layout_start_date) {
			showDatePicker(true);
		} else if (view.getId() == R.id.layout_end_date) {
			showDatePicker(false);
		} else if (view.getId() == R.id.button_submit) {
			String countryName = countryInput.getText().toString();
			countryName =
					TravelPlanHelper.cleanText(countryName);
			if (isCountryChanged()) {
				if (countryName.length() > 0 &&
						countryName.equalsIgnoreCase(invalidCountryName)) {
					showMessage(getString(R.string.invalid_country), false);
					return;
				} else {
					if (countryName.length() > 0 &&
							getCountryId2(countryName) <= 0) {
						// Country not found in country list
						showMessage(getString(R.string.invalid_country), false);
						return;
					}
				}
			}
			submitTravelPlan();
		} else if (view.getId() == R.id.button_cancel) {
			finish();
		}
	}

	/**
	 * travelPlanId is read before initLoaders, because onCreateLoader appends it to the selection.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isSubScreen = true;
		Intent intent = getIntent();

		String key = StringDecoder.decode("",
				703 /
						202);
		travelPlanId = intent.getStringExtra(key);

		initLoaders(new int[]{0});
	}

	/**
	 * Only loader 0 is built: a decoded selection prefix followed by travelPlanId. Any other id,
	 * or a NullPointerException while building it, gives null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle isBundle) {
		if (loaderId == 0) {
			try {
				return new CursorLoader(this,
						SubscriberCountryProvider.CONTENT_URI, projection,
						StringLookup.get(6, "")
								+ travelPlanId, null, null);
			} catch (NullPointerException e) {
				return null;
			}
		}
		// Default
		return null;
	}

	/**
	 * A new plan, or one without unsaved changes, closes at once. Otherwise Yes submits, and the
	 * screen closes later through handleResult on success, while No closes without saving.
	 */
	public void confirmExit(final boolean goBack) {
		DialogCallback dialogCallback = new DialogCallback() {

			@Override
			public void onPositive() {
				// yes
				try {
					submitTravelPlan();
				} catch (NullPointerException e) {
				}

			}

			@Override
			public void onNegative() {
				// no
				try {
					closeScreen(goBack);
				} catch (NullPointerException e) {
				}

			}

		};

		if (org.apache.commons.lang3.StringUtils.isEmpty(originalTravelPlanId)
				|| !hasUnsavedChanges()) {
			closeScreen(goBack);
		} else {
			OnDotDialogUtils.showConfirmDialog(this, dialogCallback,
					getString(R.string.app_appName_value),
					getString(R.string.confirm_changes_save),
					getString(R.string.app_global_yes_text),
					getString(R.string.app_global_no_text),
					null);
		}
	}

	/**
	 * The title depends on which date is picked. Both calendars and edit mode go to the helper,
	 * which builds the dialog, and the choice returns through onDateSet.
	 */
	public void showDatePicker(boolean isStartDate) {
		String dialogTitle =
				getString((!isStartDate) ? R.string.app_travelevent_titleDateOfReturn_text
						: R.string.app_travelevent_titleDateOfDeparture_text);
		DatePickerHelper.createDialog(this,
				(view, year, monthOfYear, dayOfMonth) -> onDateSet(isStartDate, view, year, monthOfYear, dayOfMonth),
				dialogTitle, isStartDate, startCalendar, endCalendar, isEditMode).show();
	}

	/**
	 * Stops on a null map, on errors the base class handles, or on a missing result; otherwise the
	 * result code and message go to handleResult.
	 */
	@Override
	public void onData(Map<String, Object> inputMapValues) {
		int resultCode;
		String resultMsg;

		if (inputMapValues == null) {
			return;
		}

		Map<String, Object> errorMap = getErrorData(inputMapValues);
		if (handleErrors(errorMap)) {
			return;
		}

		Map<String, Object> resultMap =
				getResultData(inputMapValues);
		if (resultMap == null) {
			return;
		}

		resultCode = getResultCode(resultMap);
		resultMsg = getResultMessage(resultMap);

		handleResult(resultCode, resultMsg);
	}

	/**
	 * Delegates to onCursorLoaded and ignores a NullPointerException.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		try {
			onCursorLoaded(loader, data);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Nothing is released, so travelPlans keeps its last contents.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	/**
	 * Asks for focus after a 500 ms delay, once resume has finished.
	 */
	@Override
	public void onPostResume() {
		try {
			super.onPostResume();
			requestFocusDelayed(500L);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Moves focus to the title and announces it to accessibility services on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();

		titleView.requestFocus();

		titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

	/**
	 * Returns the message read from the result map, or null if reading it throws a
	 * NullPointerException.
	 */
	private String getResultMessage(Map<String, Object> resultMap) {
		String beMsg = null;
		try {
			beMsg =
					readMessage(resultMap, (String) null);
			return beMsg;
		} catch (NullPointerException e) {
		}
		return null;
	}

	/** The clear button's click, for listeners outside this class. */
	public static void onClearClicked(InternationalTravelPlan plan, View view) {
		plan.onClearClicked(view);
	}
}
