package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.travelplan.TravelPlanHelper;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanUtils;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity
        implements View.OnClickListener, BooleanResultListener {

    private String subscribeId = XorStringDecoder.decrypt("", -87);
    private String subscribeId2;
    private int alertType = -1;
    boolean hasAlertCapability = false;

    private LinearLayout regionLayout, travelPlanLayout, headerLayout, footerLayout;
    private ImageView arrowImage;
    private ViewFlipper contentFlipper;

    private ArrayList<OndotSubscriberRegion> regions;
    private String cardId;
    private ArrayList<String> countryNames;

    private boolean alertsEnabled = false;
    private boolean isAlertActive = false;
    private boolean isLocationEnabled = false;
    private boolean isConnected = false;
    private boolean devicePrimary = false;
    private boolean isBlocked = false;

    public void sendRegionRequest() {
        initController();
        int[] con = new int[3];
        con[0] = 0;
        con[1] = 1;
        con[2] = 5;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(XorStringDecoder.decrypt("", 1287), OnDotApiUtils.sumPowersOfTwo(con));
        controller.sendRequest(XorStringDecoder.decrypt("", 246 / 41), params);
    }

    public void sendTravelPlanRequest() {
        if (isConnected || devicePrimary) {
            isBlocked = true;
        }
        initController();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(XorStringDecoder.decrypt("", 2805), FeatureFlags.buildFeatureFlags(this));
        ArrayList<BigInteger> subscribers = new ArrayList<BigInteger>();
        subscribers.add(new BigInteger(subscribeId));

        params.put(XorStringDecoder.decrypt("", 165), subscribers);
        androidx.activity.l_2.g(38, -47, "", controller, params);
    }

    public static boolean checkValidEntry(LocationAlertActivity activity, String s) {
        try {
            return activity.isValidEntry(s);
        } catch (LocationAlertException e) {
            return false;
        }
    }

    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<OndotSubscriberTravelPlan>();
    private int selectedIndex = -1;

    private void onLandingButtonClicked(View v) {
        if (v.getTag() instanceof OndotSubscriberTravelPlan) {
            OndotSubscriberTravelPlan tp = (OndotSubscriberTravelPlan) v.getTag();
            openTravelPlanDetail(tp);
        }
    }

    private void openTravelPlanInfo(View v) {
        try {
            TravelPlanHelper.showHomeCountryEditAlert(this, subscribeId, hasAlertCapability);
        } catch (LocationAlertException e) {
        }
    }

    boolean dirty = false;

    private void onAddRegionClicked(View v) {
        dirty = false;
        if (findCheckedToggle(regionLayout, 2) && !isBlocked) {
            int regionId = Integer.parseInt(v.getTag().toString());
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());

            if (status == ConnectionResult.SUCCESS) {
                if (regionId == -1 && regions.size() >= getResources().getInteger(R.integer.app_cards_maxAllowedRegions_value)) {
                    showConfirmDialog(null, getString(R.string.app_appName_value), String.format(getString(R.string.app_location_addRegionErrorOnthreshold_text), getResources().getInteger(R.integer.app_cards_maxAllowedRegions_value)), getString(R.string.app_global_ok_text), null, null);
                    return;
                }
                if (regionId == -1) {
                    Intent addRegionIntent = new Intent(this, AddRegionActivity.class);
                    addRegionIntent.putExtra(XorStringDecoder.decrypt("", 167), alertType);
                    addRegionIntent.putExtra(XorStringDecoder.decrypt("", 97), subscribeId);
                    addRegionIntent.putExtra(XorStringDecoder.decrypt("", 3021), subscribeId2);
                    addRegionIntent.putExtra(XorStringDecoder.decrypt("", -26), selectedIndex);
                    getNavigator().startForResult(addRegionIntent, 100, this);
                } else if (regionId < regions.size()) {
                    Intent addRegionIntent = new Intent(this, AddRegionActivity.class);
                    addRegionIntent.putExtra(XorStringDecoder.decrypt("", 78), alertType);
                    addRegionIntent.putExtra(XorStringDecoder.decrypt("", 32), subscribeId);
                    addRegionIntent.putExtra(XorStringDecoder.decrypt("", 25), subscribeId2);
                    addRegionIntent.putExtra(XorStringDecoder.decrypt("", 79), regions.get(regionId));
                    getNavigator().startForResult(addRegionIntent, 100, this);
                }
            } else {
                showPlayServicesError(status, false, false);
            }
        }
    }

    private void onAddTravelPlanClicked(View v) {
        dirty = false;
        int counter = TravelPlanUtils.getPreferenceInt(this, travelPlans.size());
        TravelPlanUtils.setPreferenceInt(LocationAlertActivity.this, counter);
        if (findCheckedToggle(travelPlanLayout, 1) && !isBlocked) {
            int thresholdValue = getWorkflowStep();
            if (counter >= thresholdValue) {
                showConfirmDialog(null, getString(R.string.app_appName_value), String.format(getString(R.string.app_location_addTravelPlanErrorOnthreshold_text), thresholdValue), getString(R.string.app_global_ok_text), null, null);
                return;
            } else {
                Intent travelPlanIntent = new Intent(this, InternationalTravelPlan.class);
                travelPlanIntent.putExtra(XorStringDecoder.decrypt("", -75), alertType);
                travelPlanIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                travelPlanIntent.putExtra(XorStringDecoder.decrypt("", 2809), subscribeId);
                travelPlanIntent.putExtra(XorStringDecoder.decrypt("", -4), selectedIndex);

                PreferenceListStore store = PreferenceListStore.getInstance(getApplicationContext());
                if (store.hasEnabledFeature(XorStringDecoder.decrypt("", 22 - 13))) {
                    isLocationEnabled = true;
                }
                travelPlanIntent.putExtra(XorStringDecoder.decrypt("", 52), true);
                travelPlanIntent.putExtra(XorStringDecoder.decrypt("", 47), subscribeId2);
                countryNames = (ArrayList<String>) removeDuplicates(countryNames);
                travelPlanIntent.putStringArrayListExtra(XorStringDecoder.decrypt("", 143), countryNames);
                getNavigator().startForResult(travelPlanIntent, 101, this);
            }
        }
    }

    public boolean hasCredentialsChanged() {
        try {
            if (apiVersion.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey((1640 / 237), ""))) {
                String newcard = MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
                if (cardId != null && newcard != null && cardId.length() > 0 && !cardId.equalsIgnoreCase(newcard)) {
                    return true;
                }
            } else {
                if (isAlertActive) return false;
                return alertsEnabled;
            }
        } catch (LocationAlertException e) {
        }
        return false;
    }
}
