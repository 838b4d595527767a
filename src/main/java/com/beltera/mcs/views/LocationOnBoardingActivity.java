/*
 * Onboarding screen that asks for location access and then sends the user on to the next page.
 * Continue either requests permissions or, when background location is already granted, reports
 * acceptance to the server. Later records a skipped event and goes straight to the landing-page
 * decision. Permission results, the server response and the denial dialog all lead to
 * decideLandingPage, whose callback navigateToNextPage either hands parameters to the SDK
 * navigator or starts an activity and finishes this one. permissionRequestCount is shared between
 * requestLocationPermissions and onRequestPermissionsResult to limit how often the user is asked
 * again.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.utils.PreferenceListStore;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiProvider;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.multichannel.MultiChannelBitPositionProvider;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server reply to sendLocationStatus arrives in onData, which may trigger navigation and
 * persist configuration values into shared preferences.
 */
public class LocationOnBoardingActivity extends BaseActivity {
    TextView descriptionText;
    Button continueButton, laterButton;
    /**
     * The clicked view is compared by identity with the button fields, so this listener only works
     * once setupViews has assigned them.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == continueButton) {
                try {
                    // request the permissions unless location access is already fully granted
                    if (!isLocationAlwaysGranted()) {
                        retryPermissionRequest(LocationOnBoardingActivity.this);
                    } else {
                        sendLocationStatusSafely(LocationOnBoardingActivity.this, true);
                    }
                } catch (IOException ignored) {
                }
            } else if (v == laterButton) {
                onLaterClicked();
            }
        }

        // True only when background location is both supported and granted; an IOException counts
        // as not granted, so Continue falls back to asking for permissions.
        private boolean isLocationAlwaysGranted() {
            try {
                return OnDotAppUtils.isBackgroundLocationSupported() && OnDotAppUtils.isBackgroundLocationGranted();
            } catch (IOException ignored) {
                return false;
            }
        }
    };
    /**
     * Number of permission requests since the last reset; onRequestPermissionsResult resets it to
     * zero once it reaches 2 with only the first permission group granted.
     */
    int permissionRequestCount = 0;

    /**
     * Static entry point so the anonymous listener can start the permission request on the
     * activity instance.
     */
    public static void retryPermissionRequest(LocationOnBoardingActivity locationOnBoardingActivity) {
        locationOnBoardingActivity.requestLocationPermissions();
    }

    /**
     * Swallows IOException so a failed status send does not reach the click handler.
     */
    public static void sendLocationStatusSafely(LocationOnBoardingActivity locationOnBoardingActivity, boolean locationPrefsValue) {
        try {
            locationOnBoardingActivity.sendLocationStatus(locationPrefsValue);
        } catch (IOException ignored) {
        }
    }

    /**
     * Callback passed to LandingPageDecider.decide. In SDK mode with navigation support it builds
     * three boolean parameters, the third true only for SECONDARY, and delegates to
     * LandingPageDecider.navigate. Otherwise it picks between the personal info screen and the
     * landing intent from profile bits and stored flags.
     */
    private void navigateToNextPage(LandingPageDecider.NextPage nextPage, boolean claimAgent) {
        if (OnDotAppUtils.isSdkMode(MCSApplicationInstance.getAppContext())
                && CardAppSDK.isNavigationSupported()) {
            CardAppScreenParams cardAppScreenParams = new CardAppScreenParams(1);
            cardAppScreenParams.addParams(StringDecoder.decode("", -36), true);
            cardAppScreenParams.addParams(StringDecoder.decode("", 5), true);
            cardAppScreenParams.addParams(StringDecoder.decode("", 49), nextPage == LandingPageDecider.NextPage.SECONDARY ? true : false);

            LandingPageDecider.navigate(cardAppScreenParams);
        } else {
            SharedPreferences pref = getSharedPreferences(StringDecoder.decode("", 6), MODE_PRIVATE);
            int currentProfileID = pref.getInt(StringDecoder.decode("", 3), -1);
            boolean isPersonalInfoRequired = OnDotApiUtils
                    .isBitSet(currentProfileID, MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext())
                            .getPersonalInfoBit());
            boolean isDirectoryRequired = OnDotApiUtils.isBitSet(
                    currentProfileID,
                    MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getDirectoryBit());

            // Defaults to true when the key is absent, so a missing flag blocks the personal info
            // route below.
            boolean isFormDirty = pref.getBoolean(StringDecoder.decode("", 3), true);
            // The personal info route needs the stored flag false, both features enabled, and
            // either the personal info or the directory bit set in the profile ID.
            if (!pref.getBoolean(StringDecoder.decode("", 3), true)
                    && PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringDecoder.decode("", 116))
                    && PreferenceListStore.getInstance(getApplicationContext())
                    .hasEnabledFeature(StringDecoder.decode("", 6))
                    && (isPersonalInfoRequired || isDirectoryRequired) && !isFormDirty) {
                Intent nextIntent = new Intent(this, PersonalInfoScreen.class);
                nextIntent.putExtra(StringDecoder.decode("", 209), true);
                startActivity(nextIntent);
                finish();
                // Returns early so finish() below is not reached a second time after this branch.
                return;
            }
            // Started from the application context, which is not an activity, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            Intent nextIntent = OnDotAppUtils.getLandingIntent(MCSApplicationInstance.getAppContext());
            nextIntent.putExtra(StringDecoder.decode("", 4), true);
            nextIntent.putExtra(StringDecoder.decode("", 138), true);
            nextIntent.putExtra(StringDecoder.decode("", -1), nextPage == LandingPageDecider.NextPage.SECONDARY);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MCSApplicationInstance.getAppContext().startActivity(nextIntent);

        }
        // Reached by both the SDK branch and the landing-intent branch, so this screen is always
        // closed after those navigations.
        finish();
    }

    public static void decideLandingPageSafely(LocationOnBoardingActivity locationOnBoardingActivity) {
        locationOnBoardingActivity.decideLandingPage();
    }

    /**
     * The decision result is delivered asynchronously through navigateToNextPage rather than
     * returned.
     */
    private void decideLandingPage() {
        try {
            LandingPageDecider.getInstance(ApiProvider.getInstance()).decide(MCSApplicationInstance.getAppContext(), false,
                    this::navigateToNextPage);
        } catch (IOException ignored) {

        }
    }

    private void requestLocationPermissions() {
        // ask for two permissions where supported, otherwise for one
        if (OnDotAppUtils.isBackgroundLocationSupported()) {
            // Both branches use request code 10211; onRequestPermissionsResult does not check the
            // code and only inspects permission names.
            requestAppPermissions(10211, new String[]{StringDecoder.decode("", 56 - 40),
                    StringDecoder.decode("", 63 * 3)});
        } else {
            requestAppPermissions(10211, new String[]{StringDecoder.decode("", 54 - 44)});
        }
        // Incremented on every request, including re-requests made from
        // onRequestPermissionsResult, which is how that method caps the retries.
        permissionRequestCount++;
    }

    /**
     * Confirming the single-button dialog still proceeds to the landing-page decision, so a denial
     * never leaves the user stuck on this screen.
     */
    private void showPermissionDeniedDialog() {
        try {
            showDialog(new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            try {
                                decideLandingPageSafely(LocationOnBoardingActivity.this);
                            } catch (IOException ignored) {
                            }
                        }
                    },
                    getString(R.string.location_permission_denied_dialog_title),
                    getString(R.string.location_permission_denied_dialog_message),
                    getString(R.string.app_global_ok_text), null, null);
        } catch (IOException ignored) {
        }
    }

    /**
     * Sends a bitmask built from section 11 together with event properties carrying the accepted
     * flag. The controller is created lazily in the same way as ensureController, and the reply is
     * handled in onData.
     */
    private void sendLocationStatus(boolean isAccepted) {
        // build the request params
        Map<String, Object> requestParams = new HashMap<>();
        Map<String, Object> eventProps = new HashMap<>();
        eventProps.put(StringLookup.lookup(1035, ""), isAccepted);

        int accessedSection = OnDotApiUtils
                .buildBitMask(new int[]{11});

        requestParams.put(StringLookup.lookup(63, ""), accessedSection);
        requestParams.put(StringLookup.lookup(72, ""), eventProps);

        // fetch the controller instance and send the api request
        if (apiController == null) {
            apiController = new ActivityApiController(this, this);
        }
        apiController.sendRequest(StringLookup.lookup(27, ""), requestParams);

    }

    /**
     * Idempotent: creates the controller only once and reuses it afterwards.
     */
    @Override
    public void ensureController() {
        if (apiController == null) {
            apiController = new ActivityApiController(this, this);
        }
    }

    /**
     * Inflates the layout with a null parent, installs it with an untitled title bar, fills the
     * description's format argument with the app name and binds both buttons to the shared
     * listener.
     */
    @Override
    public void setupViews() {
        // inflate the layout file
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 192));
        View inflatedView = inflater.inflate(R.layout.layout_location_onboarding_screen, null);

        // attach the inflated view and set up the header
        setContentLayout(inflatedView);
        setupTitleBar(false, false, false,
                "");
        // fetch the views
        descriptionText = (TextView) findViewById(R.id.text_control_body_desc1);
        descriptionText.setText(String.format(
                getString(R.string
                        .settings_location_onboarding_page_description), getString(R.string.app_appName_value)));

        continueButton = (Button) findViewById(R.id.button_continue);
        continueButton.setOnClickListener(clickListener);
        laterButton = (Button) findViewById(R.id.button_later);
        laterButton.setOnClickListener(clickListener);
    }

    /**
     * Records the SKIPPED onboarding event before deciding the landing page; no location status is
     * sent to the server on this path.
     */
    public void onLaterClicked() {
        try {
            AppLocationOnBoardingHandler.getInstance(this)
                    .onEvent(AppLocationOnBoardingHandler
                            .AppOnBoardingEvents.SKIPPED);
            decideLandingPage();
        } catch (IOException ignored) {
        }
    }

    // process the response
    @Override
    public void onData(Map<String, Object> response) {
        // Progress is hidden before any early return, so the indicator is cleared even for null or
        // incomplete responses.
        hideProgress();

        // return immediately if the response object is null
        if (response == null) {
            return;
        }

        // fetch the data object
        Object jsonObjectInterrim = response.get(StringLookup.lookup(-6, ""));

        // A data value that is not a Map becomes null, which ends processing further down even
        // when an event is present.
        Map<String, Object> dataMap = jsonObjectInterrim instanceof Map
                ? (Map<String, Object>) jsonObjectInterrim : null;

        // fetch the event
        String event = "";
        // The event is read with toString only when the key exists and its value is non-null.
        if (response.containsKey(StringLookup.lookup(4, "")) && response
                .get(StringLookup.lookup(64, "")) != null) {
            event = response.get(StringLookup.lookup(147, "")).toString();
        }

        // return immediately if the data object is null
        if (dataMap == null) {
            return;
        }

        // One event name triggers the landing-page decision; the other walks the configuration
        // list and persists values from it.
        if (event.equalsIgnoreCase(StringLookup.lookup(-65, ""))) {
            decideLandingPage();
        } else if (event.equalsIgnoreCase(StringLookup.lookup(4, ""))) {
            // identify the jbm config data
            List<Map<String, Object>> JBMConfigData = (List<Map<String, Object>>) response.get(StringLookup.lookup(123, ""));
            // Each list entry can write a boolean into one preferences file and a custom JSON
            // string into another, both through apply, which writes asynchronously.
            if (JBMConfigData != null && !JBMConfigData.isEmpty()) {
                for (Map<String, Object> JBMData : JBMConfigData) {
                    if (JBMData != null && JBMData.containsKey(StringLookup.lookup(44, ""))
                            && JBMData.get(StringLookup.lookup(4, "")) != null) {
                        SharedPreferences profileSpecificSharedPref = getSharedPreferences(
                                StringLookup.lookup(20, ""), MODE_PRIVATE);
                        // The value is cast to Boolean, so a non-Boolean entry throws
                        // ClassCastException here.
                        profileSpecificSharedPref.edit().putBoolean(StringLookup.lookup(605, ""),
                                (Boolean) JBMData.get(StringLookup.lookup(319, "")))
                                .apply();
                    }
                    if (hasValue(JBMData, StringLookup.lookup(192, ""))) {
                        Map<String, Object> appConfigs = (Map<String, Object>) JBMData.get(StringLookup.lookup(861, ""));
                        if (hasValue(appConfigs, StringLookup.lookup(200, "")) && !TextUtils.isEmpty(appConfigs
                                .get(StringLookup.lookup(671, "")).toString())) {
                            // The value is stored as its toString form, so a nested map or list is
                            // saved as text rather than re-serialised.
                            String customJsonData = appConfigs.get(StringLookup.lookup(3, "")).toString();
                            SharedPreferences sharedPreferences = getSharedPreferences(StringLookup.lookup(-6, ""), MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putString(StringLookup.lookup(53 * 31, ""), customJsonData).apply();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // Calls super first, then schedules the base class's delayed work with 1000L.
            super.scheduleDelayed(1000L);
        } catch (IOException ignored) {
        }
    }

    /**
     * Walks the parallel permissions and grantResults arrays. The first flag is set when either of
     * two names is granted, the second when a third name is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean isCoarseLocationGranted = false;
        boolean isFineLocationGranted = false;
        for (int paramsIndex = 0; paramsIndex < permissions.length; paramsIndex++) {
            if ((permissions[paramsIndex].equalsIgnoreCase(StringDecoder.decode("", 3)) || permissions[paramsIndex].equalsIgnoreCase(StringDecoder.decode("", 1209))) && grantResults[paramsIndex] == PackageManager.PERMISSION_GRANTED) {
                isCoarseLocationGranted = true;
            }
            if (permissions[paramsIndex].equalsIgnoreCase(StringDecoder.decode("", -9)) && grantResults[paramsIndex] == PackageManager.PERMISSION_GRANTED) {
                isFineLocationGranted = true;
            }
        }

        // Worked example: the first request sets the count to 1. If only the first group is
        // granted, 1 < 2, so it asks again and the count becomes 2. If the next result is the
        // same, the count is reset to 0 and acceptance is sent anyway.
        if (isCoarseLocationGranted && isFineLocationGranted) {
            // location permission has been granted
            sendLocationStatus(true);
        } else if (isCoarseLocationGranted) {
            if (permissionRequestCount >= 2) {
                permissionRequestCount = 0;
                sendLocationStatus(true);
            } else {
                requestLocationPermissions();
            }
        } else {
            // One dialog is shown per denied entry, so two denials produce two dialogs; an empty
            // result array shows nothing and leaves the user on this screen.
            for (int permissionResult : grantResults) {
                // location permission has not been granted
                if (permissionResult == PackageManager.PERMISSION_DENIED) {
                    showPermissionDeniedDialog();
                }
            }
        }
    }
}
