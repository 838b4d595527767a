/*
 * Shows the details of one bank location picked from a list held in the app session, along with
 * phone, directions and back-key handling. onActivityCreated reads the location at the intent's
 * "position" index from the session's LocationDataContainer and fills the name, address, phone,
 * services and weekly hours views. It also stores the coordinates and phone number in fields that
 * the click listeners and the permission callback read later. A phone tap may first request
 * CALL_PHONE with request code 5, and onRequestPermissionsResult then places the call using the
 * stored number.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.model.datacontainer.location.WeekDay;
import com.banking.bankinglibrary.utils.Utils;
import events.AppSession;
import fonts.FontLoader;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Screen fragment whose views are filled once in onActivityCreated; every view lookup is
 * null-checked, so a layout without a given view simply skips that section.
 */
public class LocationDetailFragment extends BaseBankingFragment {

    /**
     * Dials a fixed number on tap, asking for CALL_PHONE first when needed; the same number is
     * kept in the outer phoneNumber field so the permission callback can dial it after a grant.
     */
    public final class PhoneClickListener implements View.OnClickListener {

        public final String phoneNumber;

        public PhoneClickListener(final String phone) {
            super();
            phoneNumber = phone;
        }


        @Override
        public void onClick(final View v) {
            // A request is started only when none is pending and the permission is denied; in
            // every other case the number is dialled straight away.
            if (!PermissionHelper.permissionRequested
                    && PermissionHelper.isPermissionDenied(LocationDetailFragment.this.getContext(),
                    Manifest.permission.CALL_PHONE)) {
                // Request code 5 must match the check in onRequestPermissionsResult, or the grant
                // is never acted on.
                PermissionHelper.requestPermissionFromFragment(5,
                        LocationDetailFragment.this,
                        Manifest.permission.CALL_PHONE);
            } else {
                Utils.callPhoneNumber(phoneNumber);
            }
        }
    }

    /**
     * Looked up from the hosting activity rather than this fragment's own layout, so it refers to
     * a panel outside this fragment.
     */
    public FrameLayout locationDetailsView;

    /**
     * Set only when the launching intent carries KEY_LATITUDE; otherwise it stays null.
     */
    public String intentLatitude;

    public String intentLongitude;

    /**
     * The selected location's own coordinates, copied from the Location in onActivityCreated.
     */
    public String latitude;

    /**
     * Number chosen for calling, kept so onRequestPermissionsResult can dial it after the user
     * grants the permission.
     */
    public String phoneNumber;

    public String longitude;

    /**
     * Reads the four coordinate fields when the click happens, not when the listener is created,
     * so they only need to be filled before the user taps.
     */
    public final View.OnClickListener directionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The intent-supplied coordinates go into the URL template first and the location's
            // coordinates second, so the argument order must match the placeholders in
            // google_maps_url.
            final String mapsURI = Utils.getFormattedString(R.string.google_maps_url, intentLatitude,
                    intentLongitude, latitude, longitude);

            LocationDetailFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mapsURI)));

            // A visibility of 0 is View.VISIBLE: once the maps app has been launched, an open
            // details panel is popped off the back stack and hidden.
            if (LocationDetailFragment.this.locationDetailsView != null
                    && 0 == LocationDetailFragment.this.locationDetailsView.getVisibility()) {
                LocationDetailFragment.this.getActivity().getSupportFragmentManager().popBackStack();
                LocationDetailFragment.this.locationDetailsView.setVisibility(View.INVISIBLE);

            }
        }

    };


    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // This tests the event's key code rather than the keyCode parameter. Back closes this
        // screen and starts LocationActivity again, asking it to use GPS and carrying over the
        // LIST_SHOW flag, with false as its default.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            final Intent intent = new Intent(appContext, LocationActivity.class);
            intent.putExtra("KEY_DO_NOT_HITGPS", false);
            intent.putExtra("LIST_SHOW", getIntent().getBooleanExtra("LIST_SHOW", false));
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar's logout button shows only while the session is active.
        if (isSessionActive()) {
            setViewState(0);
        }
        // Without a container nothing below runs, so every section keeps its layout default.
        final LocationDataContainer dataContainer = (LocationDataContainer) AppSession.getInstance().getContainer(
                LocationDataContainer.class.getName());
        if (dataContainer != null) {
            // A missing "position" extra falls back to index 0, the first location in the list.
            final Location loc = dataContainer.getList().get(getIntent().getIntExtra("position", 0));
            locationDetailsView= getActivity().findViewById(R.id.location_details);
            final String locationType = loc.getLocationType();
            final TextView locationTypeText = (TextView) findViewById(R.id.location_type_text);
            if (null != locationTypeText) {
                locationTypeText.setText(locationType);
                // On tablets every location type except "ATM" (case-insensitive) gets the branch
                // header background; ATMs keep the default.
                if (DeviceFeatures.isTablet() && !"ATM".equalsIgnoreCase(loc.getLocationType())) {
                    locationTypeText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.loc_branch_header));
                }
            }
            final TextView nameText = (TextView) findViewById(R.id.location_name_text);
            if (null != nameText) {
                nameText.setText(loc.getLocationName());
            }
            final TextView addressText = (TextView) findViewById(R.id.location_address_text);
            if (null != addressText) {
                addressText.setText(loc.getAddressLine());
            }
            final TextView cityText = (TextView) findViewById(R.id.location_city_text);
            if (null != cityText) {
                // Builds one line such as "Springfield, IL 62701" from the city, state code and
                // postal code.
                cityText.setText(loc.getCityName() + ", " + loc.getStateCode() + " " + loc.getPostalCode());
            }

            longitude = loc.getLongitude();

            latitude = loc.getLatitude();

            // True on phones and false on tablets; it decides which of the two numbers is
            // preferred below.
            final boolean hasPhoneIds = !DeviceFeatures.isTablet();

            final String phno = loc.getPhone();

            final String mbno = loc.getMobileValue();

            String finalPhoneNumber = null;


            // When only one of the phone and mobile values is present, it fills both slots. For
            // example, phone empty and mobile "5551234567" makes phoneNo and mobNo both the mobile
            // value before formatting.
            if (TextUtils.isEmpty(phno) && TextUtils.isEmpty(mbno)) {
                finalPhoneNumber = null;
            } else {
                String phoneNo;
                String mobNo;
                if (TextUtils.isEmpty(phno)) {
                    phoneNo = mbno;
                } else {
                    phoneNo = phno;
                }

                if (TextUtils.isEmpty(mbno)) {
                    mobNo = phno;
                } else {
                    mobNo = mbno;
                }

                phoneNo = Utils.formatPhoneNumber(phoneNo);
                mobNo = Utils.formatPhoneNumber(mobNo);

                Utils.getPhonePattern();
                Utils.getPhonePattern();

                // On a tablet the formatted phone number is shown as is, with no validity check.
                if (!hasPhoneIds) {
                    finalPhoneNumber = phoneNo;
                } else { // not a tablet: prefer a valid mobile number, else a valid phone number
                    // The pattern accepts text like "1-800- 555-1234": a literal 1, a dash,
                    // digits, a dash, optional spaces, digits, a dash and exactly four digits.
                    final boolean isValidMobile = Utils.isValidPhoneNumber(mobNo)
                            || Pattern.compile("(1)(-)(\\d+)(-)(\\s*)(\\d+)(-)(\\d{4})",
                            Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(mobNo).matches();

                    if (isValidMobile) {
                        finalPhoneNumber = mobNo;
                    } else {
                        final boolean isValidPhone = Utils.isValidPhoneNumber(phoneNo)
                                || Pattern.compile("(1)(-)(\\d+)(-)(\\s*)(\\d+)(-)(\\d{4})",
                                Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(phoneNo).matches();

                        // If neither number passes either check, finalPhoneNumber stays null and
                        // the contact section stays hidden.
                        finalPhoneNumber = isValidPhone ? phoneNo : null;
                    }

                }// end of else for phone and mobile numbers

            }
            // The contact section appears only when a number survived the selection above.
            if (!TextUtils.isEmpty(finalPhoneNumber)) {
                final View contactHeader = findViewById(R.id.contact_header);
                if (null != contactHeader) {
                    contactHeader.setVisibility(View.VISIBLE);
                }
                final TextView phoneText = (TextView) findViewById(R.id.phone_text);
                if (null != phoneText) {
                    phoneText.setVisibility(View.VISIBLE);
                    phoneText.setTypeface(FontLoader.getTypeface(2,
                            appContext));
                    phoneText.setText(finalPhoneNumber);
                }

                // Only phones with telephony get a tappable contact row; tablets and devices
                // without telephony just show the number as text.
                if (!DeviceFeatures.isTablet()){
                    if (DeviceFeatures.hasTelephony()) {
                        final View contactLayout = findViewById(R.id.contact_layout);
                        if (null != contactLayout) {
                            contactLayout.setClickable(true);
                            // Stored before the listener is attached so that a later permission
                            // grant can dial this same number.
                            phoneNumber = finalPhoneNumber;
                            contactLayout.setOnClickListener(new PhoneClickListener(finalPhoneNumber));
                        }
                    }

                    // phone text
                    final TextView phoneLabel = (TextView) findViewById(R.id.phone_label);
                    if (null != phoneLabel) {
                        phoneLabel.setTypeface(FontLoader.getTypeface(13,
                                appContext));
                    }

                }

            }

            final LayoutInflater inflater = LayoutInflater.from(appContext);
            final List<String> services = loc.getServices();
            // Each service name becomes one inflated servicetext row appended to the table, in
            // list order.
            if (!(services.isEmpty())) {
                final View serviceHeader = findViewById(R.id.services_header);
                if (null != serviceHeader) {
                    serviceHeader.setVisibility(View.VISIBLE);
                }
                final TableLayout servicesTable = (TableLayout) findViewById(R.id.services_list_table);
                if (null != servicesTable) {
                    servicesTable.setShrinkAllColumns(true);
                    servicesTable.setVisibility(View.VISIBLE);
                    for (int index = 0; index < services.size(); index++) {
                        final View view = inflater.inflate(R.layout.servicetext, servicesTable, false);
                        final TextView rowText = view.findViewById(R.id.rowtext);
                        if (null != rowText) {
                            rowText.setText(services.get(index));
                        }
                        servicesTable.setBackgroundColor(Color.WHITE);
                        servicesTable.addView(view);
                    }
                }
            }

            final List<WeekDay> dailyTime = loc.getWeekTimings();

            // Adds a "closed" entry for any missing Saturday or Sunday, Saturday first, so the
            // weekend always appears. An empty or null list gets no entries and the hours section
            // stays hidden.
            if(null != dailyTime && !dailyTime.isEmpty()){
                boolean addSunday = true;
                boolean addSaturday = true;
                for (final WeekDay timing : dailyTime) {
                    if (WeekDay.DAY_NAMES.SUNDAY == timing.getDayName()) {
                        addSunday = false;
                    }
                    if (WeekDay.DAY_NAMES.SATURDAY == timing.getDayName()) {
                        addSaturday = false;
                    }
                }
                if (addSaturday) {
                    dailyTime.add(new WeekDay(WeekDay.DAY_NAMES.SATURDAY, "closed"));
                }
                if (addSunday) {
                    dailyTime.add(new WeekDay(WeekDay.DAY_NAMES.SUNDAY, "closed"));
                }
            }

            if (null != dailyTime && !dailyTime.isEmpty()) {
                final View hoursHeader = findViewById(R.id.hours_header);
                if (null != hoursHeader) {
                    hoursHeader.setVisibility(View.VISIBLE);
                }
                final TableLayout hourslTable = (TableLayout) findViewById(R.id.hours_list_table);
                if (null != hourslTable) {
                    hourslTable.setVisibility(View.VISIBLE);

                    // Rows are added in list order, so the added weekend entries appear after the
                    // provided days.
                    for (int index =0; index < dailyTime.size(); index++) {
                        final TableRow row = new TableRow(getActivity());
                        // Gives the rows ids 200, 201, 202 and so on, one per entry.
                        row.setId(index + 200);
                        final TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                        row.setLayoutParams(layoutParams);
                        final View view = inflater.inflate(R.layout.daytiming, row, false);
                        final TextView eachRowDayName = view.findViewById(R.id.dayName);
                        if (null != eachRowDayName) {
                            eachRowDayName
                                    .setGravity(Gravity.START);
                            eachRowDayName
                                    .setText(Utils.getString(dailyTime.get(index).getDayName()
                                            .getStringId()));
                        }
                        final TextView eachRowTiming = view.findViewById(R.id.timing);
                        if (null != eachRowTiming) {
                            String timings = dailyTime.get(index).getTiming();
                            // The "closed" marker, whether added above or sent in the data, is
                            // matched case-insensitively and replaced with the localized closed
                            // text; other timings are shown unchanged.
                            if ("closed".equalsIgnoreCase(timings)) {
                                timings = Utils.getString(R.string.location_hours_closed);
                            }
                            eachRowTiming.setText(timings);
                        }
                        row.addView(view);
                        hourslTable.addView(row, new TableLayout.LayoutParams(
                                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                    }

                }

            }
            final Button getDirection = (Button) findViewById(R.id.get_directions_button);
            if (null != getDirection) {
                getDirection.setOnClickListener(directionsClickListener);
            }
            // The intent coordinates are read last, but the directions listener only reads them on
            // click, so this order is enough.
            if (getIntent().hasExtra("KEY_LATITUDE")) {
                intentLatitude = getIntent().getStringExtra("KEY_LATITUDE");
                intentLongitude = getIntent().getStringExtra("KEY_LONGITUDE");
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The inflated view is also kept in rootView before it is returned.
        rootView = wrapInflater(inflater).inflate(R.layout.location_detail_layout, container, false);
        return rootView;

    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        // Clearing the pending flag lets the next phone tap ask again. A grant dials the stored
        // phoneNumber; a refusal shows the permission-denied dialog.
        if (requestCode == 5) {
            PermissionHelper.permissionRequested = false;
            if (PermissionHelper.isAllGranted(grantResults)) {
                Utils.callPhoneNumber(phoneNumber);
            } else {
                PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title,
                        R.string.error_phonecall_permission_denied, true);
            }
        }
    }
}
