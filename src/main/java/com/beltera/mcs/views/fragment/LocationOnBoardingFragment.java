/*
 * Shows a location onboarding screen that either asks for location permission or lets the user put
 * it off, then moves on to a landing screen. Continue requests permissions, or calls
 * invokeSetUserInfo straight away if they are already granted. onRequestPermissionsResult then
 * sends the user-info request, asks again, or shows a denial dialog. The response comes back
 * through onData, which stores values in shared preferences and, for the matching API name, calls
 * navigateToLandingPage. LandingPageDecider hands its choice to openLandingPage.
 * locationPermissionCounter is shared between requestLocationPermission and
 * onRequestPermissionsResult to limit how often the user is asked again.
 */
package com.beltera.mcs.views.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.multichannel.MultiChannelBitPositionProvider;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The CLASS handles Business logic needed for providing location on boarding functionality
 */
public class LocationOnBoardingFragment extends BaseFragment {

    Button buttonContinue;
    Button buttonLater;
    TextView texBodyDescription;
    /**
     * Counts the permission requests made by requestLocationPermission. onRequestPermissionsResult
     * stops asking again after a partial grant once the count reaches 2, then resets it to 0. For
     * example, the first request sets it to 1, a partial grant asks again and sets it to 2, and a
     * second partial grant proceeds and resets it.
     */
    int locationPermissionCounter = 0;

    /**
     * One listener serves both buttons and tells them apart by comparing the clicked view with the
     * stored button references, so initView must assign those fields before any click.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view == buttonContinue) {
                // When permission is missing, the outcome arrives later in
                // onRequestPermissionsResult. Otherwise the user-info request is sent at once with
                // the flag set to true.
                if (!hasLocationPermission()) {
                    requestLocationPermission();
                } else {
                    //User has already provided location permission, hence invoking API
                    invokeSetUserInfo(true);
                }
            } else if (view == buttonLater) {
                // Later records the deferral with the onboarding handler and then navigates on
                // without touching permissions.
                incrementLaterCounter();
            }

        }

        // Both conditions must hold, so when the permission check is not available this returns
        // false and Continue always goes through requestLocationPermission.
        private boolean hasLocationPermission() {

            return OnDotAppUtils.isLocationPermissionCheckAvailable() && OnDotAppUtils.isLocationPermissionGranted();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_location_on_boarding, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        texBodyDescription = view.findViewById(R.id.text_control_body_desc1);
        // The description string is a format pattern, and the app name is inserted into its
        // placeholder.
        texBodyDescription.setText(String.format(getString(R.string.settings_location_onboarding_page_description), getString(R.string.app_appName_value)));
        buttonContinue = view.findViewById(R.id.button_continue);
        buttonContinue.setOnClickListener(onClickListener);
        buttonLater = view.findViewById(R.id.button_later);
        buttonLater.setOnClickListener(onClickListener);
    }

    public void incrementLaterCounter() {

        // When the fragment is detached, neither the LATER event nor navigation happens.
        if (getActivity() != null) {

            AppLocationOnBoardingHandler.getInstance(getActivity()).onEvent(AppLocationOnBoardingHandler.AppOnBoardingEvents.LATER);

            navigateToLandingPage();
        }
    }

    /**
     * This method navigates user to the landing screen
     */
    private void navigateToLandingPage() {

        // The decider's result is delivered to openLandingPage through the method reference rather
        // than returned here.
        LandingPageDecider.getInstance(com.beltera.mcs.api.ApiProvider.getInstance()).decide(MCSApplicationInstance.getAppContext(), false, this::openLandingPage);
    }

    private void openLandingPage(LandingPageDecider.NextPage nextPage, boolean isDecided) {

        // SDK navigation is used only when both the app is in SDK navigation mode and the SDK
        // supports it. Otherwise the Intent path below runs.
        if (OnDotAppUtils.isSdkNavigationMode(MCSApplicationInstance.getAppContext()) && CardAppSDK.isNavigationSupported()) {

            final CardAppScreenParams screenParams = new CardAppScreenParams(1);
            screenParams.addParams(com.beltera.mcs.b_2.a(11, ""), Boolean.TRUE);
            screenParams.addParams(com.beltera.mcs.b_2.a(1085, ""), Boolean.TRUE);
            // This parameter is true only when the decider chose SECONDARY. Any other page gives
            // false.
            screenParams.addParams(com.beltera.mcs.b_2.a(119, ""), nextPage == LandingPageDecider.NextPage.SECONDARY);

            // This branch hands navigation to the SDK and does not call finish, unlike the Intent
            // branch.
            LandingPageDecider.navigateWithParams(screenParams);

        } else {

            Intent intent;
            {

                final SharedPreferences preferences = MCSApplicationInstance.getAppContext().getSharedPreferences(com.beltera.mcs.b_2.a(20, ""), 0);
                // The default of -1 has every bit set in two's complement, and it is used when no
                // value is stored.
                final int channelPermissions = preferences.getInt(com.beltera.mcs.b_2.a(173, ""), -1);
                final boolean isEmailChannelsEnabled = OnDotApiUtils.isBitSet(channelPermissions, MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getEmailBitPosition());
                final boolean isSMSChannelsEnabled = OnDotApiUtils.isBitSet(channelPermissions, MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getSmsBitPosition());
                // The default of true treats a missing value as though skip was pressed, which
                // keeps the personal info screen from being chosen.
                final boolean personalInfoSkipButtonPressed = preferences.getBoolean(com.beltera.mcs.b_2.a(1173, ""), true);
                // A missing value counts as a first login, which also rules out the personal info
                // screen.
                final boolean firstTimeLogin = preferences.getBoolean(com.beltera.mcs.b_2.a(3, ""), true);
                boolean showPersonalInfo = false;

                // All of these must hold: not a first login, both feature flags enabled, at least
                // one of the email or SMS bits set, and skip not pressed. For example, email set,
                // SMS clear, both flags on, a returning login and skip false gives the personal
                // info screen.
                if(!firstTimeLogin && FeatureFlags.getInstance(getApplicationContext()).isEnabled(com.beltera.mcs.b_2.a(-69, "")) && FeatureFlags.getInstance(getApplicationContext()).isEnabled(com.beltera.mcs.b_2.a(4, "")) &&
                        (isEmailChannelsEnabled || isSMSChannelsEnabled) && !personalInfoSkipButtonPressed) {
                    showPersonalInfo = true;
                }
                if (showPersonalInfo) {
                    // FLAG_ACTIVITY_NEW_TASK is added because the activity is started from the
                    // application context rather than from an activity.
                    intent = new Intent(MCSApplicationInstance.getAppContext(), PersonalInfoScreen.class);
                    intent.putExtra(com.beltera.mcs.b_2.a(3, ""), true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                else {
                // The landing intent carries the same first extra plus two more, one of which is
                // true only when the next page is SECONDARY.
                intent = OnDotAppUtils.getLandingPageIntent(MCSApplicationInstance.getAppContext());
                intent.putExtra(com.beltera.mcs.b_2.a(3, ""), true);
                intent.putExtra(com.beltera.mcs.b_2.a(1369, ""), true);
                intent.putExtra(com.beltera.mcs.b_2.a(429, ""), nextPage == LandingPageDecider.NextPage.SECONDARY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            MCSApplicationInstance.getAppContext().startActivity(intent);
            // finish is reached only on the Intent path, after the new activity has been started.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the action bar only when SDK navigation is supported and the host is an
        // AppCompatActivity that has one. onResume repeats this check, so the bar is hidden again
        // on every resume.
        if(CardAppSDK.isNavigationSupported() &&
                getActivity() instanceof AppCompatActivity &&
                ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(CardAppSDK.isNavigationSupported() &&
                getActivity() instanceof AppCompatActivity &&
                ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        //This screen shows no menu items
        menu.clear();
    }

    /**
     * The Bundle is empty, and this class reads no arguments from it.
     */
    public static LocationOnBoardingFragment newInstance() {
        LocationOnBoardingFragment fragment = new LocationOnBoardingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestLocationPermission() {

        if (OnDotAppUtils.isLocationPermissionCheckAvailable()) {
            // Both requests use code 10211. Two permissions are requested when the check is
            // available, and a single one otherwise.
            requestPermissionAccess(10211, new String[]{com.beltera.mcs.a_2.a("", 7), com.beltera.mcs.a_2.a("", 41)});
        } else {
            requestPermissionAccess(10211, new String[]{com.beltera.mcs.a_2.a("", 8)});
        }

        // The count goes up on either branch, one for each request made.
        locationPermissionCounter++;
    }

    @Override
    public void buildUserInterface() {

    }

    @Override
    public void requestData() {
        // Only creates the controller lazily, and only while attached to an activity. No request
        // is issued here.
        if (controller == null && getActivity() != null) {
            controller = new ActivityApiController(getActivity(), this);
        }
    }

    @Override
    public void onData(Map<String, Object> data) {

        // The loading dialog is dismissed before any early return, so null data or a missing
        // status still clears it.
        dismissLoadingDialog();
        Map<String, Object> responseState = null;
        Object responseStatus;

        if (data == null) {
            return;
        }

        responseStatus = data.get(com.beltera.mcs.b_2.a(6, ""));

        if (responseStatus instanceof Map) {
            responseState = (Map<String, Object>) responseStatus;
        }

        // Falls back to an empty string, which matches neither API name below, so such a response
        // ends with no further action.
        final String apiName = data.containsKey(com.beltera.mcs.b_2.a(481, "")) && data.get(com.beltera.mcs.b_2.a(255, "")) != null ? data.get(com.beltera.mcs.b_2.a(11, "")).toString() : "";

        if (responseState == null) {
            return;
        }

        // The status is parsed from its string form, and 0 is treated below as success.
        final int status = Integer.parseInt(responseState.get(com.beltera.mcs.b_2.a(35, "")).toString());

        if (apiName.equalsIgnoreCase(com.beltera.mcs.b_2.a(851, ""))) {

            if (status == 0) {

                SharedPreferences.Editor editor = getActivity().getSharedPreferences(com.beltera.mcs.b_2.a(459, ""), 0).edit();
                editor.putBoolean(com.beltera.mcs.b_2.a(4, ""), true).apply();

            }

            //Navigating to landing screen irrespective of API success or failure.
            navigateToLandingPage();

        } else if (apiName.equalsIgnoreCase(com.beltera.mcs.b_2.a(30, ""))) {

            // A null or empty feature list ends processing with nothing stored.
            List<Map<String, Object>> featureList = (List) data.get(com.beltera.mcs.b_2.a(3, ""));

            if (featureList == null || featureList.isEmpty()) {
                return;
            }

            // Each entry gets two independent checks. One stores a boolean found directly on the
            // entry, and the other reads a nested properties map.
            for (Map<String, Object> features : featureList) {

                if (features != null) {

                    if (features.containsKey(com.beltera.mcs.b_2.a(-36, "")) && features.get(com.beltera.mcs.b_2.a(137, "")) != null) {

                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(com.beltera.mcs.b_2.a(-30, ""), 0).edit();
                        editor.putBoolean(com.beltera.mcs.b_2.a(243, ""), (Boolean) features.get(com.beltera.mcs.b_2.a(70, ""))).apply();
                    }
                }

                if (isKeyValueExist(features, com.beltera.mcs.b_2.a(4, ""))) {

                    // The nested map is read only when isKeyValueExist accepts the entry.
                    Map<String, Object> feature_properties = (Map<String, Object>) features.get(com.beltera.mcs.b_2.a(183, ""));
                    // Only a non-empty string value is saved, so an empty value leaves any earlier
                    // stored value in place.
                    if (isKeyValueExist(feature_properties, com.beltera.mcs.b_2.a(35, "")) && !TextUtils.isEmpty(feature_properties.get(com.beltera.mcs.b_2.a(4, "")).toString())) {
                        String app_key = feature_properties.get(com.beltera.mcs.b_2.a(4, "")).toString();
                        android.content.SharedPreferences.Editor editor = getActivity().getSharedPreferences(com.beltera.mcs.b_2.a(123, ""), 0).edit();
                        editor.putString(com.beltera.mcs.b_2.a(5, ""), app_key).apply();

                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean isPartialPermissionGranted = false;
        boolean isRequiredPermissionGranted = false;

        // Walks permissions and grantResults in parallel by index. Either of two permissions being
        // granted sets the partial flag, and a third permission being granted sets the required
        // flag.
        for (int i = 0; i < permissions.length; i++) {

            if ((permissions[i].equalsIgnoreCase(com.beltera.mcs.a_2.a("", -37)) && grantResults[i] == PackageManager.PERMISSION_GRANTED) ||
                    (permissions[i].equalsIgnoreCase(com.beltera.mcs.a_2.a("", 74)) && grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                isPartialPermissionGranted = true;
            }

            if ((permissions[i].equalsIgnoreCase(com.beltera.mcs.a_2.a("", 5)) && grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                isRequiredPermissionGranted = true;
            }
        }

        // The required grant takes precedence: when it is present, the partial flag is ignored.
        if (isRequiredPermissionGranted) {
            //Location Permission has been provided by the user. hence invoking API
            invokeSetUserInfo(true);
        } else if (isPartialPermissionGranted) {

            //Ask again until the request has been made twice, then proceed anyway
            if (locationPermissionCounter >= 2) {
                //Reset the values to 0.
                locationPermissionCounter = 0;
                //Means Location Permission has been provided by the user. hence invoking API
                invokeSetUserInfo(true);
            } else {
                // Asks again, which raises the counter. The next partial grant is then checked
                // against it again.
                requestLocationPermission();
            }

        } else {

            // With neither flag set, a dialog is shown for each denied entry. An empty
            // grantResults array shows nothing and leaves the user on this screen.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    showPermissionDeniedAlertDialog();
                }
            }
        }

    }

    /**
     * Displays an alert dialog when user denies the location permission.
     */
    private void showPermissionDeniedAlertDialog() {
        // The positive action navigates on, so a denial still ends on the landing page.
        showBlockingMessage(new DialogCallback() {
                                @Override
                                public void onPositiveAction() {
                                    navigateToLandingPage();
                                }
                            }, getString(R.string.location_permission_denied_dialog_title),
                getString(R.string.location_permission_denied_dialog_message),
                getString(R.string.app_global_ok_text), null, null);

    }

    /**
     * This API invokes "setUserInfo" API
     *
     * @param isLocationPermissionGranted gives the status of location permission
     */
    private void invokeSetUserInfo(boolean isLocationPermissionGranted) {

        int[] mobileChannelPermissions;

        final Map<String, Object> request_parms = new HashMap<>();
        final Map<String, Object> api_parms = new HashMap<>();
        // The array holds a single value, so toBitMask builds the mask from that one entry.
        mobileChannelPermissions = new int[]{11};
        // The permission flag goes into a nested map, which is then placed in the outer request
        // map next to the channel mask.
        api_parms.put(com.beltera.mcs.a_2.a("", 4), isLocationPermissionGranted);

        request_parms.put(com.beltera.mcs.a_2.a("", 95), OnDotApiUtils.toBitMask(mobileChannelPermissions));
        request_parms.put(com.beltera.mcs.a_2.a("", 88), api_parms);

        // Creates the controller if requestData did not, so the request can go out. Its response
        // returns through onData.
        if (controller == null) {
            controller = new ActivityApiController(getActivity(), this);
        }

        controller.request(com.beltera.mcs.a_2.a("", 4), request_parms);

    }

}
