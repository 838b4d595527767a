/*
 * Lets the user view and change a do-not-disturb window made of an on/off toggle, a start time, an
 * end time and a time zone. onCreate registers cursor loader 0 over SubscriberProvider, and
 * onLoadFinished hands the cursor to onCursorReady, which reads the stored key, start and end
 * milliseconds and zone, then calls applySettings to turn them into hour and minute fields, labels
 * and toggle state. initialize inflates the layout, wires the listeners, seeds the times from the
 * current clock and fills the time-zone spinner. Time pickers write back through their listeners,
 * and the action click runs saveSettings, which validates the times and sends a nested map through
 * the controller.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.CancelableRequestController;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.widgets.TimePickerDialogs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DonotDisturbActivity extends BaseActivity implements View.OnClickListener
{
	CustomSpinner timeZoneSpinner;
	TextView startTimeView;
	TextView endTimeView;
	LinearLayout timeZoneContainer;
	ToggleButton dndToggle;
	LinearLayout timeContainer;
	TextView toggleStatusView;
	LinearLayout titleLayout;
	TextView descriptionView;
	TextView titleView3;
	/**
	 * Indexed by spinner position in saveSettings and TimeZoneSelectionListener, so it must stay
	 * in the same order as the spinner adapter built in populateTimeZones.
	 */
	ArrayList<TimeZoneOption> timeZones = new ArrayList();
	/**
	 * -1 means no stored value; applySettings restores the times only when neither this nor
	 * endMillis is -1.
	 */
	private long startMillis = -1L;
	private long endMillis = -1L;
	private String timeZoneId;
	/**
	 * Hour fields hold 24-hour values from Calendar.HOUR_OF_DAY, the time picker or the stored
	 * time; the update*TimeText methods convert them to a 12-hour display.
	 */
	private int startHour;
	private int startMinute;
	private int endHour;
	private int endMinute;
	private String statusText;
	/**
	 * Last key read from the cursor; applySettings compares it to one constant to decide the
	 * toggle state, and null leaves the toggle off.
	 */
	private String dndKey;
	
	/**
	 * Each time field gets its own listener because the dialog callback does not say which field
	 * opened it.
	 */
	private TimePickerDialog.OnTimeSetListener startTimeListener = (view, newHour, newMinute) -> 
	{
		onStartTimeSet(view, newHour, newMinute);
	};

	private TimePickerDialog.OnTimeSetListener endTimeListener = (view, newHour, newMinute) ->
	{
		onEndTimeSet(view, newHour, newMinute);
	};
	
	static final String[] PROJECTION_COLUMNS;
	
	/**
	 * Built once when the class loads; if construction throws, the field stays null and is passed
	 * to the loader as is.
	 */
	static 
	{
		String[] columns = null;
		try
		{
			columns = new String[] {
					IntKeyXorDecoder.decryptStringWithKey(3, ""),
					IntKeyXorDecoder.decryptStringWithKey(1947, ""),
					IntKeyXorDecoder.decryptStringWithKey(567, ""),
					IntKeyXorDecoder.decryptStringWithKey(1935, ""),
					IntKeyXorDecoder.decryptStringWithKey(4, "")
			};
		}
		catch (DonotDisturbActivity$ParseException e)
		{
			
		}
		PROJECTION_COLUMNS = columns;
	}
	
	private void saveSettings()
	{
		// Both labels go back to the normal colour first, so a red mark from an earlier failed
		// save is cleared.
		startTimeView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_app_text));
		endTimeView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_app_text));
		
		if(dndToggle.isChecked()) {
			// Start is checked before end, so at most one label is marked red per tap, and nothing
			// is sent until both times have been picked.
			if(TextUtils.isEmpty(startTimeView.getText().toString()) || startTimeView.getText().toString().equalsIgnoreCase(getString(R.string.app_dnd_pickStartTime_text))) {
				startTimeView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.Red));
				startTimeView.setText(startTimeView.getHint().toString());
				return;
			} else if(TextUtils.isEmpty(endTimeView.getText().toString()) || endTimeView.getText().toString().equalsIgnoreCase(getString(R.string.app_dnd_pickEndTime_text))) {
				endTimeView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.Red));
				endTimeView.setText(endTimeView.getHint().toString());
				return;
			}
		}
		
		// Defaults describe the disabled state: an "off" key, null times and zone, and a flag
		// built from index 2 only.
		String donotDisturbKey = IntKeyXorDecoder.decryptStringWithKey(42, "");
		String donotDisturbStart = null;
		String donotDisturbEnd = null;
		String donotDisturbZone = null;
		int spinnerPos = -1;
		int doNotDisturpBitstr = OnDotApiUtils.sumPowersOfTwo(new int[] {2});
		
		if(dndToggle.isChecked()) {
			donotDisturbKey = IntKeyXorDecoder.decryptStringWithKey(6, "");
			// Hour and minute are joined with no separator, so 22:30 is sent as "2230".
			donotDisturbStart = twoDigits(startHour) + "" + twoDigits(startMinute);
			donotDisturbEnd = twoDigits(endHour) + "" + twoDigits(endMinute);
			
			spinnerPos = timeZoneSpinner.getSelectedItemPosition();
			
			// getSelectedItemPosition returns -1 when nothing is selected; falling back to 0 keeps
			// timeZones.get from being called with -1.
			if(spinnerPos == -1) {
				spinnerPos = 0;
			}
			// The API value is sent, not the display name shown in the spinner.
			donotDisturbZone = timeZones.get(spinnerPos).apiValue;
			doNotDisturpBitstr = OnDotApiUtils.sumPowersOfTwo(new int[] {2, 3});
		}
		
		// The request nests the do-not-disturb map inside a subscriber map inside params; when the
		// toggle is off, the start, end and zone entries are null.
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> subscriber = new HashMap<String, Object>();
		Map<String, Object> do_not_disturb = new HashMap<String, Object>();

		do_not_disturb.put(IntKeyXorDecoder.decryptStringWithKey(113, ""), donotDisturbKey);
		do_not_disturb.put(IntKeyXorDecoder.decryptStringWithKey(-50, ""), donotDisturbStart);
		do_not_disturb.put(IntKeyXorDecoder.decryptStringWithKey(2, ""), donotDisturbEnd);
		do_not_disturb.put(IntKeyXorDecoder.decryptStringWithKey(-64, ""), donotDisturbZone);
		subscriber.put(IntKeyXorDecoder.decryptStringWithKey(111, ""), do_not_disturb);
		
		params.put(IntKeyXorDecoder.decryptStringWithKey(53, ""), doNotDisturpBitstr);
		params.put(IntKeyXorDecoder.decryptStringWithKey(169, ""), subscriber);
		
		// Created lazily here and in setupViews, so whichever runs first creates the shared
		// controller.
		if(controller == null) {
			controller = new CancelableRequestController(this, this);
		}

		controller.sendRequest(IntKeyXorDecoder.decryptStringWithKey(149, ""), params);
	}
	
	/**
	 * Joins the title, the description and the toggle status into one description on titleLayout,
	 * so a screen reader reads the header as one item; it must run again each time the status
	 * description changes.
	 */
	private void updateContentDescription()
	{
		StringBuilder b = new StringBuilder(100);
		b.append(titleView3.getText().toString()).append(IntKeyXorDecoder.decryptStringWithKey(10, "")).append(descriptionView.getText().toString())
			.append(" ").append(toggleStatusView.getContentDescription().toString());
		
		titleLayout.setContentDescription(b);
	}
	
	/**
	 * Called when the 'Do not disturb' toggle button is changed.
	 */
	private void onDndToggled(CompoundButton v, boolean enabled)
	{
		// GONE rather than INVISIBLE, so the hidden time rows take no space.
		if(enabled) {
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_on);
			toggleStatusView.setContentDescription(statusText);
			timeContainer.setVisibility(View.VISIBLE);
		} else {
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_off);
			toggleStatusView.setContentDescription(statusText);
			timeContainer.setVisibility(View.GONE);
		}
		
		updateContentDescription();
	}
	
	/**
	 * Pairs the API-value and display-name resource arrays by index; the loop runs to the names'
	 * length, so the values array must be at least as long. It then preselects the first entry
	 * whose display name equals the device zone ID, ignoring case, or entry 0 if none does.
	 */
	public void populateTimeZones() {
		if(timeZones == null) {
			timeZones = new ArrayList<>();
		}
		
		timeZones.clear();
		
		String countryCode = Locale.getDefault().getCountry();
		String timeZoneId = TimeZone.getDefault().getID();
		
		String logTag = IntKeyXorDecoder.decryptStringWithKey(2709, "");
		StringBuilder logMessage = new StringBuilder();
		androidx.activity.result.c_2.d(logMessage, IntKeyXorDecoder.decryptStringWithKey(441, ""), countryCode, 0, 12);
		logMessage.append(IntKeyXorDecoder.decryptStringWithKey(214, ""));
		logMessage.append(timeZoneId);
		logger.logInfo(logTag, logMessage.toString());
		String[] tZoneApiValues = getResources().getStringArray(R.array.app_donotdisturb_timeZoneArray_values);
		String[] tZoneNames = getResources().getStringArray(R.array.tzone_array_names);
		
		for(int i = 0; i < tZoneNames.length; i++) {
			timeZones.add(new TimeZoneOption(tZoneApiValues[i], tZoneNames[i]));
		}
		
		int selectedTimeZone = 0;
		
		for(int i = 0; i < timeZones.size(); i++) {
			if(timeZoneId.equalsIgnoreCase(timeZones.get(i).zoneId)) {
				selectedTimeZone = i;
				break;
			}
		}
		
		TimeZoneOption[] timeZoneOptions = new TimeZoneOption[timeZones.size()];
		// The spinner shows TimeZoneOption.toString, which is the display name.
		ArrayAdapter<TimeZoneOption> timeZoneAdapter = new ArrayAdapter<DonotDisturbActivity.TimeZoneOption>(DonotDisturbActivity.this, R.layout.app_dropdown_text, timeZones.toArray(timeZoneOptions));
		
		timeZoneSpinner.setAdapter(timeZoneAdapter);
		
		if(selectedTimeZone > -1)
			timeZoneSpinner.setSelection(selectedTimeZone);
	}
	
	private void onStartTimeSet(TimePicker v, int newHour, int newMinute) {
		startHour = newHour;
		startMinute = newMinute;
		updateStartTimeText();
	}
	
	/**
	 * Times are restored only when both millis values are set and the zone is non-empty. The
	 * spinner is selected with the stored zone before three specific values are remapped, so the
	 * remapped value is used only to format the hours and minutes.
	 */
	private void applySettings(String donotDisturbKey, long donotDisturbStart, long donotDisturbEnd, String donotDisturbZone) {
		if(donotDisturbStart != -1 && donotDisturbEnd != -1 && donotDisturbZone != null && donotDisturbZone.length() > 0)	{
			selectTimeZone(timeZones, donotDisturbZone);
			
			if(donotDisturbZone.equalsIgnoreCase(XorStringDecoder.decryptString("", 98)))
				donotDisturbZone = XorStringDecoder.decryptString("", 176);
			else if(donotDisturbZone.equalsIgnoreCase(XorStringDecoder.decryptString("", 125)))
				donotDisturbZone = XorStringDecoder.decryptString("", -80);
			else if(donotDisturbZone.equalsIgnoreCase(XorStringDecoder.decryptString("", 667)))
				donotDisturbZone = XorStringDecoder.decryptString("", 5);
			
			if(donotDisturbStart != -1) {
				// Hour and minute come from formatting the stored millis in that zone with two
				// patterns and parsing the text as integers.
				startHour = Integer.valueOf(DateUtils.formatDateInZone(
						donotDisturbStart, XorStringDecoder.decryptString("", -99), donotDisturbZone));
				startMinute = Integer.valueOf(DateUtils.formatDateInZone(
						donotDisturbStart, XorStringDecoder.decryptString("", 2597), donotDisturbZone));
				// Update the start timer text
				updateStartTimeText();
			}

			if(donotDisturbEnd != -1) {
				endHour = Integer.valueOf(DateUtils.formatDateInZone(
						donotDisturbEnd, XorStringDecoder.decryptString("", 3481), donotDisturbZone));
				endMinute = Integer.valueOf(DateUtils.formatDateInZone(
						donotDisturbEnd, XorStringDecoder.decryptString("", 7), donotDisturbZone));

				// Update the end time text
				updateEndTimeText();
			}
		}

		// Unlike the zone comparisons, this key match is case-sensitive. setChecked fires
		// onDndToggled only when the state actually changes, and that call shows or hides the time
		// rows.
		if(donotDisturbKey != null && donotDisturbKey.equals(XorStringDecoder.decryptString("", 357)))
		{
			dndToggle.setChecked(true);
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_on);
		}
		else	
		{
			dndToggle.setChecked(false);
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_off);
		}

		toggleStatusView.setContentDescription(statusText);
		updateContentDescription();
	}
	
	/**
	 * There is no break, so the last matching entry wins; with no match the first entry is
	 * selected.
	 */
	private void selectTimeZone(ArrayList<TimeZoneOption> timeZoneApiValues, String timeZone) {
		try {
			int foundTimeZone = 0;
			
			for(int i = 0; i < timeZoneApiValues.size(); i++) {
				if(timeZoneApiValues.get(i).apiValue.equalsIgnoreCase(timeZone)) {
					foundTimeZone = i;
				}
			}
			
			if(foundTimeZone != -1) {
				timeZoneSpinner.setSelection(foundTimeZone);
			}
		}
		catch(DonotDisturbActivity$ParseException ex) {
			
		}
	}

	/**
	 * Only loader 0 is handled. Each row overwrites the fields, so the last row wins, and empty
	 * columns keep the earlier values. If there are no rows, applySettings still runs with -1
	 * times and a null key, so the toggle ends up off.
	 */
	@Override
	public void onCursorReady(androidx.loader.content.Loader<Cursor> loader, Cursor cursor)
	{
		super.onCursorReady(loader, cursor);
		
		if (cursor != null && loader.getId() == 0)
		{
			while(cursor.moveToNext())
			{
				dndKey = androidx.activity.o_2.h("", 156, cursor);
				String donotDisturbStart = androidx.activity.o_2.h("", 170, cursor);
				
				startMillis = (parseTimeOrDefault(donotDisturbStart, startMillis));
				String donotDisturbEnd = androidx.activity.o_2.h("", 5, cursor);
				if(donotDisturbEnd != null && donotDisturbEnd.length() > 0) {
					// Long.valueOf throws NumberFormatException on non-numeric text.
					endMillis = Long.valueOf(donotDisturbEnd);
				}
				timeZoneId = androidx.activity.o_2.h("", -64, cursor);
			}
			
			applySettings(dndKey, startMillis, endMillis, timeZoneId);
		}
	}
	
	/**
	 * For example, "3600000" returns 3600000, and null or "" returns defaultTime unchanged.
	 */
	private long parseTimeOrDefault(String time, long defaultTime) {
		long parsedTime = defaultTime;
		
		if(time != null && time.length() > 0)
			parsedTime = Long.valueOf(time);
		
		return parsedTime;
	}
	
	/**
	 * Resets the colour so a red error from saveSettings clears once a time is picked. For 18:45,
	 * hour becomes 6 and the text is "645" plus a space and the suffix chosen for hours of 12 and
	 * above; 0 shows as 12 and 12 stays 12.
	 */
	private void updateEndTimeText() {
		endTimeView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_app_text));
		
		int hour = endHour;
		
		// Append in the appropriate am/pm.
		String amPm = XorStringDecoder.decryptString("", -117);
		if(hour >= 12) { 
			amPm = XorStringDecoder.decryptString("", 5); 
			if(hour > 12) {
				hour -= 12;
			}
		}
		
		// Midnight is shown as 12
		if(hour == 0) {
			hour = 12;
		}

		endTimeView.setText(new StringBuilder().append(twoDigits(hour)).append("").append(twoDigits(endMinute))
				.append(" ").append(amPm));
	}
	
	private void onEndTimeSet(TimePicker v, int newHour, int newMinute) {
		endHour = newHour;
		endMinute = newMinute;
		updateEndTimeText();
	}
	
	/**
	 * Updates the start time text fields whenever {@link #startHour}
	 * or {@link #startMinute} is changed.
	 */
	private void updateStartTimeText() {
		startTimeView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_app_text));
		
		int hour = startHour;
		// Append in the appropriate am/pm.
		String amPm = IntKeyXorDecoder.decryptStringWithKey(-56 - 37, "");

		if(hour >= 12) {
			amPm = IntKeyXorDecoder.decryptStringWithKey(70, ""); 
			if(hour > 12) {
				hour -= 12;
			}
		}

		// Midnight is shown as 12
		if(hour == 0) {
			hour = 12;
		}
		
		startTimeView.setText(new StringBuilder().append(twoDigits(hour)).append("").append(twoDigits(startMinute))
				.append(" ").append(amPm));
	}
	
	/**
	 * Both branches give the plain decimal text, for example 7 gives "7" and 45 gives "45".
	 */
	private static String twoDigits(int n) {
		return (n<10) ? ("" + n) : String.valueOf(n);
	}
	
	/**
	 * Sends an initial request with a single flag parameter built from index 2, the same flag
	 * saveSettings uses for the off state.
	 */
	@Override
	public void setupViews()
	{
		if(controller == null) {
			controller = new CancelableRequestController(this, this);
		}

		Map<String, Object> cMap = new HashMap<String, Object>();
		cMap.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), OnDotApiUtils.sumPowersOfTwo(new int[] {2}));
		
		controller.sendRequest(IntKeyXorDecoder.decryptStringWithKey(1113, ""), cMap);

	}
	
	/**
	 * The order matters: the views that updateContentDescription reads are found before it is
	 * called, and timeZoneSpinner is assigned before populateTimeZones fills it. The selection
	 * listener is attached only after the adapter is set.
	 */
	@SuppressLint("RestrictedApi")
	@Override
	public void initialize()
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(6, ""));
		View view = inflater.inflate(R.layout.layout_do_not_distrub, null);
		
		setContentLayout(view);
		setupTitleBar(true, true, true, getString(R.string.app_dnd_donotDisturbTitle_text));
	
		titleText.setFocusable(true);
		titleText.requestFocus();
		titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
	
		dndToggle = (ToggleButton) view.findViewById(R.id.toggle);
		toggleStatusView = (TextView) view.findViewById(R.id.toggle_content_description);
		
		// The status description starts from the layout's default checked state until
		// applySettings replaces it with the stored one.
		if(dndToggle.isChecked()) {
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_on);
			toggleStatusView.setContentDescription(statusText);
		} else {
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_off);
			toggleStatusView.setContentDescription(statusText);
		}
		
		descriptionView = (TextView) view.findViewById(R.id.donot_disturb_desc);
		titleView3 = (TextView) view.findViewById(R.id.title);
		timeContainer = (LinearLayout) view.findViewById(R.id.time_container);
		dndToggle.setOnCheckedChangeListener((v, enabled) ->
		{
			onDndToggled(v, enabled);
		});
		
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		startHour = hour;
		startMinute = c.get(Calendar.MINUTE);
		// The end time starts at the current time plus a resource offset in hours, with the same
		// minute.
		endHour = hour + getResources().getInteger(R.integer.app_dnd_endTimeOffset_value);
		endMinute = c.get(Calendar.MINUTE);
		
		startTimeView = (TextView) findViewById(R.id.pick_start_time);
		endTimeView = (TextView) findViewById(R.id.pick_end_time);
		titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
		((LinearLayout) view.findViewById(R.id.layout_from_time)).setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.layout_to_time)).setOnClickListener(this);
		timeZoneContainer = (LinearLayout) view.findViewById(R.id.layout_time_zone_inner);
		timeZoneContainer.setOnClickListener(this);
		updateContentDescription();
		timeZoneSpinner = findViewById(R.id.time_zone);

		timeZoneSpinner.setDropDownGravity(Gravity.LEFT);
		timeZoneSpinner.setPrompt(getString(R.string.app_dnd_timeZone_text));
		// The action button shares this activity as its click listener, and onClick sends it to
		// saveSettings by view id.
		fab.setVisibility(View.VISIBLE);
		fab.setOnClickListener(this);
		populateTimeZones();
		timeZoneSpinner.setOnItemSelectedListener(new TimeZoneSelectionListener(this));
		logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
	}
	
	/**
	 * apiValue is sent to the server and matched in selectTimeZone; zoneId holds the display name,
	 * which is matched against the device zone ID and shown through toString.
	 */
	public class TimeZoneOption {
		String apiValue;
		String zoneId;
		
		public TimeZoneOption(String timeZoneApiValue, String timeZoneId) {
			this.apiValue = timeZoneApiValue;
			this.zoneId = timeZoneId;
		}
		
		@Override
		public String toString() {
			return zoneId;
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		if(R.id.layout_from_time == v.getId()) {
			// Pickers open at the current field values, so reopening one shows the last choice.
			TimePickerDialogs.createTimePicker(this, startTimeListener, startHour, startMinute, false).show();
		} else if(R.id.layout_to_time == v.getId()) {
			TimePickerDialogs.createTimePicker(this, endTimeListener, endHour, endMinute, false).show();
		} else if(v.getId() == R.id.layout_time_zone_inner) {
			// Clicking anywhere on the time-zone row opens the spinner list.
			timeZoneSpinner.performClick();
		} else if(v.getId() == R.id.action_button) {
			saveSettings();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registers loader 0, the only id that onCreateLoader and onCursorReady act on.
		initLoaders(new int[] {0});
	}
	
	@Override
	public androidx.loader.content.Loader<Cursor> onCreateLoader(int i, Bundle arg1)
	{
		// Any other id gets no loader.
		if(i == 0){
			try {
				return new androidx.loader.content.CursorLoader(this, SubscriberProvider.CONTENT_URI,
						PROJECTION_COLUMNS, null, null, null);
			} catch (DonotDisturbActivity$ParseException e) {
				return null;
			}
		}else{
			return null;
		}
	}
	
	@Override
	public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data)
	{
		// Exceptions of the caught type are dropped, so the screen keeps the defaults set in
		// initialize.
		try {
			onCursorReady(loader, data);
		} catch (DonotDisturbActivity$ParseException e) {
		}
	}
	
	@Override
	public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader)
	{
	}
	
	@Override
	public void onPostResume() {
		try {
			super.onPostResume();
			// Requests focus after a delay of 500 ms once the activity has resumed.
			super.scheduleFocus(500L);
		} catch (DonotDisturbActivity$ParseException e) {
		}
	}
}
