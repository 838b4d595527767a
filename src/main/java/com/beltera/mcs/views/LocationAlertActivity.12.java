package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import androidx.loader.content.Loader;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PrefsMapListStore;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptManager;
import java.util.ArrayList;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, BooleanResultListener {
    public static final int TYPE_ALERT_LOCATION = 5;
    public static final int TYPE_ALERT_TRAVEL = 6;

    /////////////////////////////////////////////////////////////////////////////////////////////
    // Private members
    /////////////////////////////////////////////////////////////////////////////////////////////
    private boolean hasLoggedAction = false;
    private int pendingPlanIndex = -1;
    private int pendingRegionIndex = -1;

    private ViewFlipper contentFlipper;
    private LinearLayout contentLayout2;
    private LinearLayout footerLayout;
    private LinearLayout alertTypeInternationalLayout;
    private LinearLayout regionLayout;
    private ImageView arrowImage;
    private BroadcastReceiver locationReceiver;
    private String subscriberId2;

    private boolean canWriteAlerts = false;
    private boolean canManageAlerts = false;

    // Extras
    private int alertType = -1;
    private boolean isLocationEnabled = false;
    private boolean devicePrimary = false;
    private boolean isConnected = false;
    private boolean isBlocked = false;
    private boolean alertsEnabled2 = false;
    private int selectedIndex = -1;
    boolean isRefreshing = false;

    // Lists
    private ArrayList<OndotSubscriberRegion> regions;
    private ArrayList<String> countryNames;
    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();

    // Adds
    private LinearLayout addLayout;

    /////////////////////////////////////////////////////////////////////////////////////////////
    // CallbackInterface implementation.
    /////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onData(Map<String, Object> result) {

        if(result == null)
            return;

        String key = "";
        String action = null;
        if (Integer.parseInt("") == 0) {
            action = getStringValue2(result);
        }

        if (isDevDeployment(action)) {
            return;
        }

        int error = 0;
        String errorMessage = key;

        if (result.containsKey(IntKeyXorDecoder.decryptStringWithKey(55, key))) {

            Map<String, Object> root_data = (Map<String, Object>) result.get(IntKeyXorDecoder.decryptStringWithKey(475, key));
            if (root_data == null) {
                return;
            }

            error = Integer.parseInt(root_data.get(IntKeyXorDecoder.decryptStringWithKey(74, key)).toString());

            if (root_data.containsKey(IntKeyXorDecoder.decryptStringWithKey(2209, key)) && root_data.get(IntKeyXorDecoder.decryptStringWithKey(6, key)) != null) {

                String errTemplate = null;
                if (Integer.parseInt("") == 0) {
                    errTemplate = AssetStore.getInstance().getMultiline(getApplicationContext(), root_data.get(IntKeyXorDecoder.decryptStringWithKey(130, key)).toString(), subscriberId2);
                }
                errorMessage = errTemplate;
                if (root_data.containsKey(IntKeyXorDecoder.decryptStringWithKey(174, key))) {
                    if (errTemplate.contains(IntKeyXorDecoder.decryptStringWithKey(5, key))) {
                        errorMessage = AssetStore.applyTemplate(errTemplate, root_data.get(IntKeyXorDecoder.decryptStringWithKey(6, key)));
                    }
                }
            } else if (root_data.containsKey(IntKeyXorDecoder.decryptStringWithKey(341, key)) && root_data.get(IntKeyXorDecoder.decryptStringWithKey(49, key)) != null) {
                errorMessage = androidx.activity.l_2.a(37, key, root_data);
            }
        }

        if (error == -1 || error == 2) {
            showMessage(errorMessage, false);

            // Reset pending indices
            pendingPlanIndex = -1;
            pendingRegionIndex = -1;

            if (action.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(75, key))) {
                isBlocked = false;
                restartLoaders(new int[]{2}, new Bundle());
            }

        } else if (error == 0) {
            if(action.equals(IntKeyXorDecoder.decryptStringWithKey(3969, key))) {
                return;
            } else if(action.equals(IntKeyXorDecoder.decryptStringWithKey(51, key))) {
                if(AppStateUtils.isLocationEnabled(this) || !alertsEnabled2) {
                    sendLocationRequest(0, true);
                    sendRegionRequest();
                } else {
                    configureRegion(this, 0, false, true);
                }
            } else {
                sendTravelPlanRequest();
                alertsEnabled2 = false;
                if (action.equals(IntKeyXorDecoder.decryptStringWithKey(-5, key)) && hasLoggedAction) {
                    hasLoggedAction = false;
                }
                if(action.equals(IntKeyXorDecoder.decryptStringWithKey(3, key)) && pendingPlanIndex != -1) {
                    // Delete pending travel plan
                    logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(15, key), IntKeyXorDecoder.decryptStringWithKey(4, key));
                    deleteProviderRows(false, pendingPlanIndex);
                    pendingPlanIndex = -1;
                } else if(action.equals(IntKeyXorDecoder.decryptStringWithKey(16, key)) && pendingRegionIndex != -1) {
                    // Delete pending region
                    logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(6, key), IntKeyXorDecoder.decryptStringWithKey(42, key));
                    deleteProviderRows(true, pendingRegionIndex);
                    pendingRegionIndex = -1;
                }
            }
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            onLoadFinished2(loader, (Cursor) data);
        } catch (LocationAlertActivity.IOException e) {
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    /////////////////////////////////////////////////////////////////////////////////////////////
    // Overridden methods.
    /////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() {
        super.onDestroy();
        OnDotAppUtils.releaseView(addLayout);
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }


    @Override
    public void onError() {

        if (Integer.parseInt("") == 0) {
            isBlocked = false;
        }
        pendingPlanIndex = -1;
        pendingRegionIndex = -1;

        super.onError();
    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            super.scheduleFocus(1000L);
        } catch (LocationAlertActivity.IOException e) {
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);

        String key = "";

        switch (requestCode) {

            case 1:
            case 6000: {
                if (!alertsEnabled2) {
                    handleAction(null, 0, true, true, !AppStateUtils.isLocationEnabled(this));
                }
                OndotConstants.setSettingsRequestPending(false);
                break;
            }

            case 101: {

                if(resultCode == 100) {

                    isConnected = true;
                    sendTravelPlanRequest();

                    if (isLocationEnabled) {
                        AppRatingPromptManager.getInstance(this).trackEvent(AppRatingPromptEvent.LOCATION_PREFERENCE_SAVED, true);
                    }

                    isLocationEnabled = false;
                }
                break;
            }

            case 102: {
                // Refresh TravelPlans
                sendTravelPlanRequest();
                break;
            }

            case 1234: {
                if (resultCode == 0) {
                    String message = getResources().getString(R.string.msg_google_play_service_required);
                    showMessage(message, false);
                }
                break;
            }

            case 100: {

                if (resultCode == 111) {

                    if (data.getExtras() != null) {
                        if (data.getExtras().getInt(IntKeyXorDecoder.decryptStringWithKey((Integer.parseInt("") != 0) ? 1 : 143, key)) != -1) {

                            Bundle extras = (Integer.parseInt("") == 0) ? data.getExtras() : null;

                            deleteProviderRows(true, extras.getInt(IntKeyXorDecoder.decryptStringWithKey(43 * 25, key)));
                        }
                    }
                    devicePrimary = true;
                    sendTravelPlanRequest();
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // BaseActivity implementation.
    /////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onResume() {
        super.onResume();
        if (alertType == TYPE_ALERT_LOCATION) {
            Help.getSharedInstance().setOpId(getString(R.string.helpid_alert_location_preference));
        }
        else {
            Help.getSharedInstance().setOpId(getString(R.string.helpid_control_location_preference));

        }
        restartLoaders(new int[]{0, 3, 1}, null);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {

        String key = "";

        isRefreshing = false;
        isNetworkAvailable = isConnected;

        if(drawerLayout.m()) {
            closeDrawer();
            return;
        }

        // If no regions added, add dialog is shown again.
        if(canWriteAlerts && findCheckedToggle(regionLayout,2)) {

            if(regions.isEmpty()) {
                showRequiredDialog(false, 2);
                return;
            }
        }

        // If no International Countries added, add dialog is shown again.
        if(findCheckedToggle(alertTypeInternationalLayout,1) && travelPlans.isEmpty() && alertType == TYPE_ALERT_TRAVEL && canManageAlerts) {
            if(PrefsMapListStore.getInstance(this).hasEntry(XorStringDecoder.decryptString(key, 59 * 21)) && !isNotificationsEnabled()) {
                if(!android.support.v4.media.a_2.h(61, 49, key, apiVersion)) {
                    showRequiredDialog(false, 1);
                    return;
                }
            }
        }

        handleBackPress(isConnected);
    }


}
