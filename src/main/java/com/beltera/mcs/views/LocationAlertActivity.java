package com.beltera.mcs.views;

import com.beltera.mcs.views.location.LocationSetup;

import com.beltera.mcs.views.appraterpompt.AppRatingPromptManager;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.AltStringDecoder;
import androidx.loader.content.Loader;
import androidx.loader.content.CursorLoader;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.model.Tip;
import android.widget.RelativeLayout;
import android.widget.PopupMenu;
import android.view.MenuItem;
import android.view.Gravity;
import java.util.Collections;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.CryptoUtils;
import android.os.Bundle;
import android.database.Cursor;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.TextCipher;
import com.beltera.mcs.StringCipher;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.database.SubscriberRegionsProvider;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.assets.AssetStore;
import android.content.res.Resources;
import java.util.LinkedHashSet;
import com.beltera.mcs.views.travelplan.TravelPlanDetailActivity;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import androidx.activity.result.ActivityResult;
import android.widget.ImageButton;
import android.view.MotionEvent;
import android.text.method.LinkMovementMethod;
import android.text.SpannableString;
import android.app.Activity;
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener;
import com.banking.bankinglibrary.activities.ActivityClickListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.content.ContextCompat;
import android.widget.ToggleButton;
import android.widget.FrameLayout;
import android.view.accessibility.AccessibilityEvent;
import android.text.style.StyleSpan;
import android.text.SpannableStringBuilder;
import android.text.Spannable;
import android.graphics.Typeface;
import android.graphics.PorterDuff;
import util.StringUtils;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.model.travelplan.TravelPlanDestination;
import android.view.LayoutInflater;
import android.text.TextUtils;
import java.util.HashMap;
import java.math.BigInteger;
import com.beltera.mcs.views.travelplan.TravelPlanHelper;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.model.MCSUserModel;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.ConnectionResult;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.banking.bankinglibrary.activities.fragment.MultiClickListener;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.controller.MultiActionRequestController;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PrefsMapListStore;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.travelplan.CardRecord;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, BooleanResultListener {
    /** The version of the card server's API that the alerts were read with. */
    private String apiVersion = "";
    /** The device is online (the connectivity receiver tells). */
    private boolean isNetworkAvailable = true;
    /** The screen's cursor loaders were started. */
    private boolean dataLoaded;
    private LinearLayout primaryLayout;
    private ViewFlipper contentFlipper;
    private LinearLayout regionLayout, alertTypeInternationalLayout, alertTypeInternationalLayout2;
    private LinearLayout contentLayout2;
    private LinearLayout countriesLayout;
    private LinearLayout addLayout;
    protected TextView titleText;
    public static int getEditingPosition(LocationAlertActivity locationAlertActivity) {
        return locationAlertActivity.alertType;
    }

    private ImageView arrowImage;
    protected ImageView arrowIcon;
    private BroadcastReceiver locationReceiver;
    public static boolean isLoadingPlans(LocationAlertActivity locationAlertActivity) {
        return locationAlertActivity.hasCountryChanged;
    }

    private boolean isLocationAlertEnabled() {
        Context applicationContext = getApplicationContext();
        PreferenceListStore store;
        int seed;
        int step;
        String key;
        if (Integer.parseInt("") != 0) {
            store = null;
            seed = 0;
            step = 13;
            key = null;
        } else {
            store = PreferenceListStore.getInstance(applicationContext);
            key = "";
            seed = 43;
            step = 7;
        }
        return store.hasEnabledFeature(XorStringDecoder.decryptString(key, step != 0 ? seed * 17 : 1));
    }

    private boolean isNotificationsEnabled() {
        int step;
        PreferenceListStore store;
        if (Integer.parseInt("") != 0) {
            step = 14;
            store = null;
        } else {
            store = PreferenceListStore.getInstance(getApplicationContext());
            step = 12;
        }
        return store.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(step != 0 ? 22 : 1, ""))
                && PrefsMapListStore.getInstance(this)
                        .hasEntry(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 6, ""));
    }
    public static boolean isRegionsPending(LocationAlertActivity locationAlertActivity) {
        return locationAlertActivity.clickable;
    }

    /** The subscriber and the alert type that the location alert requests are about. */
    private Map<String, Object> buildRequestParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(IntKeyXorDecoder.decrypt(6, ""), new BigInteger(subscriberId));
        MapUtils.putArray(new int[]{alertType}, params, IntKeyXorDecoder.decrypt(28, ""));
        return params;
    }

    private void requestLocationAlerts() {
        Map<String, Object> params = buildRequestParams();
        int parseInt = Integer.parseInt("");
        String key = null;
        if (parseInt != 0) {
            params = null;
        } else {
            initController2();
        }
        BaseController2 activeController = controller;
        if (activeController != null) {
            int seed;
            int offset;
            if (Integer.parseInt("") != 0) {
                seed = 0;
                offset = 0;
            } else {
                key = "";
                seed = 59;
                offset = 13;
            }
            activeController.handleAction(XorStringDecoder.decryptString(key, seed + offset), params);
        }
    }

    public static String getMessage(LocationAlertActivity locationAlertActivity) {
        return locationAlertActivity.message;
    }

    public static LinearLayout getAlertTypeInternationalLayout(LocationAlertActivity locationAlertActivity) {
        return locationAlertActivity.alertTypeInternationalLayout;
    }

    public static boolean hasLocationAlertFeature(LocationAlertActivity locationAlertActivity) {
        return locationAlertActivity.isLocationAlertEnabled();
    }

    // Key tables filled once from the string decoder.
    static String[] labelKeys;
    static String[] fieldKeys;
    static String[] paramKeys;
    static String[] extraKeys;
    static {
        try {
            labelKeys = new String[]{XorStringDecoder.decryptString("", 1375),
                    XorStringDecoder.decryptString("", 4),
                    XorStringDecoder.decryptString("", 32),
                    XorStringDecoder.decryptString("", 6)};
            fieldKeys = new String[]{XorStringDecoder.decryptString("", 1849),
                    XorStringDecoder.decryptString("", 96),
                    XorStringDecoder.decryptString("", 6),
                    XorStringDecoder.decryptString("", 52),
                    XorStringDecoder.decryptString("", -21),
                    XorStringDecoder.decryptString("", 3135),
                    XorStringDecoder.decryptString("", 1029),
                    XorStringDecoder.decryptString("", 4), XorStringDecoder.decryptString("", -7),
                    XorStringDecoder.decryptString("", -48),
                    XorStringDecoder.decryptString("", 1485),
                    XorStringDecoder.decryptString("", 22),
                    XorStringDecoder.decryptString("", 6),
                    XorStringDecoder.decryptString("", 759),
                    XorStringDecoder.decryptString("", 58),
                    XorStringDecoder.decryptString("", 6), XorStringDecoder.decryptString("", 1925)};
            paramKeys = new String[]{XorStringDecoder.decryptString("", 136),
                    XorStringDecoder.decryptString("", 83),
                    XorStringDecoder.decryptString("", -23),
                    XorStringDecoder.decryptString("", 140), XorStringDecoder.decryptString("", 481),
                    XorStringDecoder.decryptString("", 6), XorStringDecoder.decryptString("", 5),
                    XorStringDecoder.decryptString("", 2537), XorStringDecoder.decryptString("", 4),
                    XorStringDecoder.decryptString("", 87),
                    XorStringDecoder.decryptString("", 124),
                    XorStringDecoder.decryptString("", -65)};
            extraKeys = new String[]{XorStringDecoder.decryptString("", 765),
                    XorStringDecoder.decryptString("", 6),
                    XorStringDecoder.decryptString("", 20),
                    XorStringDecoder.decryptString("", 48), XorStringDecoder.decryptString("", 279),
                    XorStringDecoder.decryptString("", 817), XorStringDecoder.decryptString("", -8),
                    XorStringDecoder.decryptString("", 149)};
            XorStringDecoder.decryptString("", 4);
            XorStringDecoder.decryptString("", 5);
            XorStringDecoder.decryptString("", 1395);
        } catch (LocationAlertActivity$IOException ignored) {}
    }


private void initController2() {
        if (controller == null) {
            controller = new MultiActionRequestController(this, this);
        }
    }

    private ArrayList<OndotSubscriberRegion> regions;
    private String cardId;
    List<Object> entries;

    private ArrayList<String> countryNames;
    private boolean isPlanListRefreshing;
    private boolean isRegionsRefreshing;

    private boolean hasLoggedAction = false;
    private int pendingPlanIndex = -1;
    private int pendingRegionIndex = -1;
    ArrayList<CardRecord> planViews = new ArrayList<>();

    private boolean alertsEnabled = false;
    boolean hasAlertCapability = false;
    private boolean isAlertActive = false;
    private boolean hasCountryChanged = false;
    private boolean isDirty = false;
    private boolean clickable = false;
    private boolean canReadAlerts = false;
    private boolean canWriteAlerts = false;
    private boolean canManageAlerts = false;
    private boolean isInitialized;
    private String subscriberId = XorStringDecoder.decryptString("", -87);
    private int alertType = -1;
    private String subscriberId2;
    private boolean isLocationEnabled = false;
    private boolean devicePrimary = false;
    private boolean isConnected = false;

    private boolean canShowDialogs = false;

    private boolean isBlocked = false;
    private String message = "";
    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    private boolean alertsEnabled2 = false;
    private int selectedIndex = -1;
    private String countryLabel = null;

    boolean editMode = false;

    View.OnClickListener addPlanClickListener = v -> openTravelPlanInfo(v);
    boolean dirty = false;

    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener rowTouchListener = new TouchListener(this, 1);

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckedChangeListener(this, 0);

    View.OnClickListener regionClickListener = new ScreenNavClickListener(this, 4);
    View.OnClickListener backClickListener = new DispatchingClickListener(this, 18);

    private View.OnClickListener doneClickListener = new MultiClickListener(this, 18);
    ActivityResultLauncher<Intent> activityLauncher2 = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
    View.OnClickListener addRegionClickListener = new ActivityActionClickListener(this, 4);
    View.OnClickListener addCountryClickListener = v -> confirmRegionDelete(v);

    public void refreshTravelPlans() {
        String version = apiVersion;
        String fallbackKey = "";
        int parseInt = Integer.parseInt("");
        int divisor = 256;
        String prefsKey = null;
        int checkSeed;
        int checkOffset;
        String checkKey;
        if (parseInt != 0) {
            checkSeed = 256;
            checkOffset = 256;
            checkKey = null;
        } else {
            checkKey = "";
            checkSeed = 1226;
            checkOffset = 191;
        }
        if (androidx.activity.o_2.p(checkSeed, checkOffset, checkKey, version)) {
            return;
        }

        Map<String, Object> params = OnDotAppUtils.getCardParams(getApplicationContext(),
                Integer.parseInt("") != 0 ? null : String.valueOf(selectedIndex), subscriberId2);

        if (params != null) {
            countryLabel = (String) params.get(XorStringDecoder.decryptString("", 20));
        }

        if (countryLabel == null) {
            countryLabel = XorStringDecoder.decryptString("", 32);
        }

        if (Integer.parseInt("") == 0) {
            this.countriesLayout.removeAllViews();
        }

        this.countryNames.clear();
        ArrayList<OndotSubscriberTravelPlan> plans = this.travelPlans;
        int step = 13;
        String emptyKey = "";
        if (plans != null && !plans.isEmpty()) {
            int index = 0;
            for (Object item : this.travelPlans) {
                OndotSubscriberTravelPlan plan;
                LocationAlertActivity activity;
                int state;
                String flag;
                if (Integer.parseInt("") != 0) {
                    flag = "";
                    plan = null;
                    activity = null;
                    state = 13;
                } else {
                    plan = (OndotSubscriberTravelPlan) item;
                    state = 9;
                    activity = this;
                    flag = "";
                }
                ArrayList<String> names;
                String countryName;
                if (state != 0) {
                    names = activity.countryNames;
                    countryName = plan.getCountryName();
                    flag = "";
                    state = 0;
                } else {
                    state += 13;
                    countryName = null;
                    names = null;
                }
                LocationAlertActivity rowOwner;
                if (Integer.parseInt(flag) != 0) {
                    state += 14;
                    rowOwner = null;
                } else {
                    names.add(countryName);
                    state += 2;
                    rowOwner = this;
                    flag = "";
                }
                ViewGroup container;
                LocationAlertActivity builder;
                String rowKey;
                if (state != 0) {
                    container = rowOwner.countriesLayout;
                    builder = this;
                    flag = "";
                    rowKey = "";
                    state = 0;
                } else {
                    state += 12;
                    container = null;
                    builder = null;
                    rowKey = null;
                }
                int keyIndex;
                if (Integer.parseInt(flag) != 0) {
                    state += 4;
                    keyIndex = 1;
                } else {
                    state += 5;
                    keyIndex = 63;
                }
                String planCountryName;
                if (state != 0) {
                    rowKey = XorStringDecoder.decryptString(rowKey, keyIndex);
                    planCountryName = plan.getCountryName();
                } else {
                    planCountryName = null;
                }
                container.addView(builder.createTravelPlanItemView(rowKey, planCountryName, index));
                index++;
            }
        }

        Context context;
        if (Integer.parseInt("") != 0) {
            context = null;
        } else {
            context = getApplicationContext();
            step = 15;
        }
        PreferenceListStore store;
        String featureKey;
        int featureSeed;
        if (step != 0) {
            store = PreferenceListStore.getInstance(context);
            featureKey = "";
            featureSeed = -30;
        } else {
            store = null;
            featureKey = null;
            featureSeed = 0;
        }
        String label = store.hasEnabledFeature(XorStringDecoder.decryptString(featureKey, featureSeed - 63))
                ? getString(R.string.tap_to_add_travel_plan) : getString(R.string.tap_to_add_country);
        ViewGroup container = this.countriesLayout;
        String flag;
        String addKey;
        LocationAlertActivity builder;
        int state;
        if (Integer.parseInt("") != 0) {
            flag = "";
            addKey = null;
            builder = null;
            state = 15;
        } else {
            builder = this;
            flag = "";
            state = 4;
            addKey = "";
            divisor = 352;
        }
        if (state != 0) {
            addKey = XorStringDecoder.decryptString(addKey, divisor / 52);
            flag = "";
            state = 0;
        } else {
            state += 5;
        }
        int nextState;
        View addRow;
        if (Integer.parseInt(flag) != 0) {
            nextState = state + 15;
            addRow = null;
            emptyKey = flag;
        } else {
            addRow = builder.buildRowView(addKey, label, -1);
            nextState = state + 4;
        }
        PrefsMapListStore prefsStore;
        if (nextState != 0) {
            container.addView(addRow);
            prefsStore = PrefsMapListStore.getInstance(this);
        } else {
            prefsStore = null;
            fallbackKey = emptyKey;
        }
        int seed;
        int multiplier;
        if (Integer.parseInt(fallbackKey) != 0) {
            seed = 0;
            multiplier = 0;
        } else {
            prefsKey = "";
            seed = 29;
            multiplier = 49;
        }

        if (!prefsStore.hasEntry(XorStringDecoder.decryptString(prefsKey, seed * multiplier))) {
            OnDotAppUtils.setViewsEnabled(false, this.countriesLayout);
        }
    }
    public void refreshRegions() {
        int state;
        String flag;
        if (Integer.parseInt("") != 0) {
            state = 10;
            flag = "";
        } else {
            primaryLayout.removeAllViews();
            flag = "";
            state = 8;
        }
        LocationAlertActivity builder;
        ViewGroup container;
        int next;
        if (state != 0) {
            container = primaryLayout;
            builder = this;
            flag = "";
            next = 0;
        } else {
            next = state + 8;
            container = null;
            builder = null;
        }
        int keyIndex;
        if (Integer.parseInt(flag) != 0) {
            next += 13;
            keyIndex = 1;
        } else {
            next += 9;
            keyIndex = 6;
            flag = "";
        }
        String rowKey;
        if (next != 0) {
            rowKey = IntKeyXorDecoder.decryptStringWithKey(keyIndex, "");
            flag = "";
        } else {
            rowKey = null;
        }

        container.addView(builder.buildRowView(rowKey,
                Integer.parseInt(flag) != 0 ? null : getString(R.string.tap_to_add_region), -1));
        ArrayList<OndotSubscriberRegion> regionList = this.regions;
        if (regionList != null && !regionList.isEmpty()) {
            int idx = 0;
            for (Object item : this.regions) {
                int step;
                OndotSubscriberRegion region;
                LocationAlertActivity owner;
                String loopFlag;
                if (Integer.parseInt("") != 0) {
                    step = 12;
                    loopFlag = "";
                    region = null;
                    owner = null;
                } else {
                    region = (OndotSubscriberRegion) item;
                    owner = this;
                    loopFlag = "";
                    step = 15;
                }
                LocationAlertActivity rowBuilder;
                int seed;
                ViewGroup regionContainer;
                if (step != 0) {
                    regionContainer = owner.primaryLayout;
                    rowBuilder = this;
                    loopFlag = "";
                    seed = 918;
                    step = 0;
                } else {
                    step += 10;
                    rowBuilder = null;
                    seed = 256;
                    regionContainer = null;
                }
                String regionKeySource;
                int regionKeyIndex;
                if (Integer.parseInt(loopFlag) != 0) {
                    step += 8;
                    regionKeySource = null;
                    regionKeyIndex = 1;
                } else {
                    regionKeyIndex = seed / 133;
                    step += 3;
                    regionKeySource = "";
                }
                String regionKey;
                String name;
                if (step != 0) {
                    regionKey = IntKeyXorDecoder.decryptStringWithKey(regionKeyIndex, regionKeySource);
                    name = region.getName();
                } else {
                    regionKey = null;
                    name = null;
                }
                regionContainer.addView(rowBuilder.buildRowView(regionKey, name, idx));
                idx++;
            }
        }
    }

    public int getWorkflowStep() {
        return TravelPlanUtils.getPreferenceIntValue(this,
                XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 1 : 197));
    }

    // ---- from LocationAlertActivity.2.java


    private String subscribeId = XorStringDecoder.decrypt("", -87);
    private String subscribeId2;

    private LinearLayout travelPlanLayout, headerLayout, footerLayout;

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
    // ---- from LocationAlertActivity.3.java


    // Builds the row view for the travel plan at the given position.
    public View createTravelPlanItemView(String txt1, String txt2, int i) {
        View row;
        String startDateFormatted = "";
        String endDateFormatted = "";
        String datesDescription = "";

        final OndotSubscriberTravelPlan travelPlan = travelPlans.get(i);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(IntKeyXorDecoder.decryptStringWithKey(-19, "!/6?$&\f=;0;9-?)"));
        row = inflater.inflate(R.layout.item_travel_plan, null);
        TextView txtViewTitle = row.findViewById(R.id.txtTitle);
        txtViewTitle.setText(travelPlan.getDestinations().get(0).getCountryName());

        TextView txtViewSubtitle = row.findViewById(R.id.txt_subtitle);
        txtViewSubtitle.setVisibility(View.GONE);
        TextView txtViewCountry = row.findViewById(R.id.textCountryIcon);
        final String countryName = OnDotAppUtils.getCountryIconCode(this, travelPlan.getDestinations().get(0).getCountryId(), subscriberId2);
        if (!TextUtils.isEmpty(countryName)) {
            txtViewCountry.setText(OnDotAppUtils.toIconText(countryName));
        }
        TextView travelDatesView = row.findViewById(R.id.travel_date);
        String startDate = "";
        String endDate = "";

        PreferenceListStore prefs = PreferenceListStore.getInstance(getApplicationContext());

        if (prefs.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(605, "\t,>6$.\u00062 (3"))) {

            if (travelPlan.getStartDate() != null) {
                long unixTimeStart = (long) Double.parseDouble(travelPlan.getStartDate());
                String pattern = IntKeyXorDecoder.decryptStringWithKey(11, "FA@.k");
                startDate = DateUtils.formatDateInZone(unixTimeStart, pattern, countryLabel);
                String patternFormatted = IntKeyXorDecoder.decryptStringWithKey(225, "\f\u000f\u000ed!");
                startDateFormatted = DateUtils.formatDateInZone(unixTimeStart, patternFormatted, countryLabel);
            }
            if (travelPlan.getEndDate() != null) {
                long unixTimeEnd = (long) Double.parseDouble(travelPlan.getEndDate());
                String pattern = IntKeyXorDecoder.decryptStringWithKey(45, "@CB0u");
                endDate = DateUtils.formatDateInZone(unixTimeEnd, pattern, countryLabel);
                String patternFormatted = IntKeyXorDecoder.decryptStringWithKey(3, "NIH&c");
                endDateFormatted = DateUtils.formatDateInZone(unixTimeEnd, patternFormatted, countryLabel);
            }
            if (travelPlan.getStatus() != null && travelPlan.getStatus().length() > 0) {
                if(getResources().getBoolean(R.bool.app_travelPlanStatusShouldShow_enabled)) {
                    txtViewSubtitle.setText(travelPlan.getStatus());
                    txtViewSubtitle.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!StringUtils.isNullOrEmpty(startDate) && !StringUtils.isNullOrEmpty(endDate)) {
            travelDatesView.setText(new StringBuilder(startDate)
                    .append(IntKeyXorDecoder.decryptStringWithKey(4, "$(&")).append(endDate).toString());
            // Spoken form of the dates, used in the content description
            datesDescription = startDateFormatted + IntKeyXorDecoder.decryptStringWithKey(4, "$QI'")
                    + endDateFormatted;
            travelDatesView.setVisibility(View.VISIBLE);
        }


        String contentDescriptionFormat = getString(R.string.app_travel_plan_item_content_description);
        row.setContentDescription(String.format(contentDescriptionFormat,
                txtViewTitle.getText(), txtViewSubtitle.getText(), datesDescription));

        row.setTag(travelPlan);
        if (clickable) {
            row.setOnClickListener(doneClickListener);
        }
        row.setVisibility(clickable ? View.VISIBLE : View.GONE);
        return row;
    }
    // ---- from LocationAlertActivity.4.java


    // ------------------------------------------------------------------------
    // Local variables
    // ------------------------------------------------------------------------

    private LinearLayout topLayout;

    // ------------------------------------------------------------------------
    // UI Controls
    // ------------------------------------------------------------------------
    protected TextView titleText2;

    // ------------------------------------------------------------------------
    // Listeners
    // ------------------------------------------------------------------------

    @SuppressLint("ClickableViewAccessibility")
    public View buildRowView(String rowType, String rowTitle, int indexRow)
    {
        LayoutInflater inflater =
                (LayoutInflater)this.getSystemService
                        (IntKeyXorDecoder.decode(1677, ""));
        View rowView = inflater.inflate(R.layout.row_location_preference_list, null);
        if (rowTitle == null)
        {
            rowTitle = "";
        }
        TextView txtTitle = rowView.findViewById(R.id.txtTitle);
        TextView txtsubtitle = rowView.findViewById(R.id.txt_subtitle);
        txtsubtitle.setClickable(false);
        txtsubtitle.setOnClickListener(null);
        txtsubtitle.setOnLongClickListener(null);
        txtsubtitle.setLongClickable(false);
        ViewCompat.setAccessibilityDelegate(txtsubtitle,
                new AccessibilityDelegateCompat()
                {
                    @Override
                    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
                    {
                        try {
                            host.setClickable(false);
                            host.setLongClickable(false);
                        }
                        catch(IOException ex)
                        {
                        }
                    }
                });
        titleText2 = rowView.findViewById(R.id.txt_country_of_residence);
        ToggleButton statusToggle = rowView.findViewById(R.id.checkbox);
        arrowIcon=rowView.findViewById(R.id.right_arrow);
        ImageView editIcon = rowView.findViewById(R.id.edit_icon);
        View shadowView = rowView.findViewById(R.id.row_shadow_view);
        LinearLayout contentLayout = rowView.findViewById(R.id.parent_layout_location_row);
        FrameLayout toggleLayout= rowView.findViewById(R.id.checkbox_accessibility);
        txtTitle.setText(rowTitle);

        /* tag the index */
        if (rowType.equalsIgnoreCase(IntKeyXorDecoder.decode(1, "")))
        {
            /*
             * Set the listener for the Check box.
             */
            statusToggle.setVisibility(View.VISIBLE);
            toggleLayout.setVisibility(View.VISIBLE);
            statusToggle.setTag(indexRow);
            statusToggle.setOnTouchListener(rowTouchListener);
            statusToggle.setOnCheckedChangeListener(checkChangeListener);
            txtsubtitle.setTag(indexRow);
            if((indexRow == 0) || (indexRow == 3)) {
                statusToggle.setEnabled(canReadAlerts);
                statusToggle.setAlpha(canReadAlerts?1.0f:0.6f);
                txtTitle.setAlpha(canReadAlerts?1.0f:0.6f);
                if(indexRow!=3) {
                    if(alertType == 5)
                        txtsubtitle.setText(getResources().getString(R.string.alert_my_location_description));
                    else
                        txtsubtitle.setText(getResources().getString(R.string.control_my_location_description));
                }
                else
                    txtsubtitle.setVisibility(View.GONE);
                rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);

                if(hasCredentialsChanged()&&(indexRow==0)){
                    rowView.findViewById(R.id.seprator).setVisibility(View.GONE);
                }
                // Row 3 shows only the description, with part of it in bold.
                if(indexRow==3){
                    statusToggle.setVisibility(View.GONE);
                    contentLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.dim_16dp),getResources().getDimensionPixelOffset(R.dimen.dim_10dp),0,0);
                    toggleLayout.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.GONE);
                    SpannableStringBuilder builder = new SpannableStringBuilder(rowTitle);
                    int iStart=rowTitle.indexOf(getString(R.string.different_user_text_change_to_bold));
                    int iEnd = iStart + getString(R.string.different_user_text_change_to_bold).length();
                    builder.setSpan(new StyleSpan(Typeface.BOLD), iStart, iEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtsubtitle.setText(builder);
                    txtsubtitle.setVisibility(View.VISIBLE);

                    txtsubtitle.setTextAppearance(R.style.text_small_alpha58);
                }
            }
            if(indexRow==2) {
                statusToggle.setEnabled(canWriteAlerts);
                statusToggle.setAlpha(canWriteAlerts?1.0f:0.6f);
                if(alertType == 5)
                    txtsubtitle.setText(getResources().getString(R.string.alert_my_region_description));
                else
                    txtsubtitle.setText(getResources().getString(R.string.control_my_region_description));
                txtTitle.setAlpha(canWriteAlerts?1.0f:0.6f);
            }
            if (indexRow == 1)
            {
                // Set the state of the switch
                statusToggle.setEnabled(canManageAlerts);
                statusToggle.setAlpha(canManageAlerts?1.0f:0.6f);
                if(alertType == 5)
                    txtsubtitle.setText(getResources().getString(R.string.alert_international_description));
                else if(isNotificationsEnabled())
                    txtsubtitle.setText(getResources().getString(R.string.decoupled_travel_plan_international_description));
                else txtsubtitle.setText(getResources().getString(R.string.control_international_description));
                txtTitle.setAlpha(canManageAlerts?1.0f:0.6f);
                refreshInternationalRow();
            }
            if(!((indexRow==0) || (indexRow==3))){
                if (indexRow == 1) {
                    if(clickable) {
                        rowView.setVisibility(View.VISIBLE);
                    }
                    else
                        rowView.setVisibility(View.GONE);
                }
                else {
                    if(isDirty) {
                        rowView.setVisibility(View.VISIBLE);
                    }
                    else
                        rowView.setVisibility(View.GONE);
                }
            }
            else{
                if(hasCountryChanged)
                    rowView.setVisibility(View.VISIBLE);
                else
                    rowView.setVisibility(View.GONE);
            }
        }
        /* tag the add row details */
        else if (rowType.equalsIgnoreCase(IntKeyXorDecoder.decode(825, "")))
        {
            rowView.setBackgroundResource(R.color.DarkerWhite);
            this.arrowIcon.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.INVISIBLE);
            arrowIcon.setImageResource(R.drawable.add_row);
            arrowIcon.setColorFilter(ContextCompat.getColor(this,R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            arrowIcon.setContentDescription(txtTitle.getText());
            rowView.setTag(indexRow);
            arrowIcon.setTag(indexRow);
            if(canWriteAlerts) {
                this.arrowIcon.setOnClickListener(regionClickListener);
            }
            txtTitle.setAlpha(canWriteAlerts?1.0f:0.6f);
            txtsubtitle.setAlpha(canWriteAlerts?1.0f:0.6f);
            this.arrowIcon.setAlpha(canWriteAlerts?1.0f:0.6f);
            txtTitle.setVisibility(View.GONE);
            txtsubtitle.setText(rowTitle);
            txtsubtitle.setTextAppearance(R.style.text_list_title);
            rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);
            if(isDirty) {
                rowView.setVisibility(View.VISIBLE);
            }
            else {
                rowView.setVisibility(View.GONE);
            }
        }
        else if (rowType.   equalsIgnoreCase(IntKeyXorDecoder.decode(3, "")))
        {
            arrowIcon.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.GONE);
            editIcon.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.add_row);
            arrowIcon.setColorFilter(ContextCompat.getColor(this,R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            arrowIcon.setContentDescription(txtTitle.getText());
            rowView.setTag(indexRow);
            if((canManageAlerts) && (PrefsMapListStore.getInstance(this).hasEntry(IntKeyXorDecoder.decode(6, "")))){
                rowView.setOnClickListener(backClickListener);
            }
            txtTitle.setAlpha(canManageAlerts?1.0f:0.6f);
            txtTitle.setVisibility(View.GONE);
            txtsubtitle.setText(rowTitle);
            txtsubtitle.setTextAppearance(R.style.text_list_title);
            txtsubtitle.setAlpha(canWriteAlerts?1.0f:0.6f);
            arrowIcon.setAlpha(canManageAlerts?1.0f:0.6f);
            rowView.findViewById(R.id.seprator).setVisibility(View.GONE);
            if(clickable) {
                rowView.setVisibility(View.VISIBLE);
            }
            else {
                rowView.setVisibility(View.GONE);
            }
        }
        else if (rowType.equalsIgnoreCase(IntKeyXorDecoder.decode(69, "")))
        {
            arrowIcon.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.delete_row);
            arrowIcon.setColorFilter(ContextCompat.getColor(this,R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            arrowIcon.setContentDescription(new StringBuilder().append(getString(R.string.remove)).append(" ").append(txtTitle.getText()).toString());
            rowView.setTag(indexRow);
            editIcon.setTag(indexRow);
            txtTitle.setTag(indexRow);
            arrowIcon.setTag(indexRow);

            if(canWriteAlerts) {
                editIcon.setOnClickListener(regionClickListener);
               txtTitle.setOnClickListener(regionClickListener);
                this.arrowIcon.setOnClickListener(addCountryClickListener);
            }
            txtTitle.setAlpha(canWriteAlerts?1.0f:0.6f);
            this.arrowIcon.setAlpha(canWriteAlerts?1.0f:0.6f);
            rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);
            if(isDirty) {
                rowView.setVisibility(View.VISIBLE);
            }
            else {
                rowView.setVisibility(View.GONE);
            }
            txtsubtitle.setVisibility(View.GONE);
        }
            editIcon.setFocusable(true);
            editIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        String toggleStatus = getString(statusToggle.isChecked()?R.string.switch_on:R.string.switch_off);
        toggleLayout.setContentDescription(txtTitle.getText() +" "+toggleStatus+" "+getString(R.string.accessibility_double_tap_to_toggle));

        return rowView;
    }
    // ---- from LocationAlertActivity.5.java


    private boolean ignoreChanges;

    public List<String> removeDuplicates(List<String> list) {
        LinkedHashSet<String> set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    private void handleResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            sendTravelPlanRequest();
        }
    }

    public void updateToggleStates(ViewGroup layout, int type, boolean hasChanges) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);

            if (child instanceof ViewGroup) {
                updateToggleStates((ViewGroup) child, type, hasChanges);
            } else if (child instanceof ToggleButton) {
                ToggleButton toggle = (ToggleButton) child;
                if (((Integer) toggle.getTag()).intValue() == type) {
                    toggle.setChecked(hasChanges);

                    FrameLayout frameLayout = (FrameLayout) (toggle.getParent());
                    String stateText;
                    if (hasChanges) {
                        stateText = getString(R.string.switch_on);
                    } else {
                        stateText = getString(R.string.switch_off);
                    }

                    if (type == 0) {
                        toggle.setEnabled(canReadAlerts);
                        toggle.setAlpha((canReadAlerts) ? 1.0f : 0.6f);
                        frameLayout.setContentDescription(getString(R.string.my_location) + " " +
                                stateText + " " + getString(R.string.accessibility_double_tap_to_toggle));
                    }

                    if (type == 2) {
                        toggle.setEnabled(canWriteAlerts);
                        toggle.setAlpha((canWriteAlerts) ? 1.0f : 0.6f);
                        frameLayout.setContentDescription(getString(R.string.my_region) + " " + stateText + " " + getString(R.string.accessibility_double_tap_to_toggle));
                    }

                    if (type == 1) {
                        toggle.setEnabled(canManageAlerts);
                        toggle.setAlpha((canManageAlerts) ? 1.0f : 0.6f);
                        frameLayout.setContentDescription(getString(R.string.international) + " " + stateText + " " + getString(R.string.accessibility_double_tap_to_toggle));
                    }
                }
            } else if (child instanceof ImageButton && hasChanges) {
                ImageButton imageButton = (ImageButton) child;
                if (imageButton.getTag() != null && ((Integer) imageButton.getTag()) == type) {
                    if (type == 2) {
                        imageButton.setVisibility((canWriteAlerts) ? View.VISIBLE : View.GONE);
                    }
                    if (type == 1) {
                        imageButton.setVisibility((canManageAlerts) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    public void showDescriptions(boolean isChanges, boolean hasChanges, boolean type) {
        SpannableString description;

        // Location
        if (isChanges) {
            String str = getString(R.string.control_my_location_description);
            if (alertType == 5) {
                str = getString(R.string.alert_my_location_description);
            }

            description = SpannableString.valueOf(str);
            setDescriptionText(regionLayout, 0, description);
        }

        // Region
        if (hasChanges) {
            String str = getString(R.string.control_my_region_description);
            if (alertType == 5) {
                str = getString(R.string.alert_my_region_description);
            }

            description = SpannableString.valueOf(str);

            setDescriptionText(regionLayout, 2, description);
        }

        // International
        if (type) {
            String str = getString(R.string.control_international_description);
            if (alertType == 5) {
                str = getString(R.string.alert_international_description);
            } else if (isNotificationsEnabled()) {
                str = getString(R.string.decoupled_travel_plan_international_description);
            }
            description = SpannableString.valueOf(str);
            setDescriptionText(alertTypeInternationalLayout, 1, description);
        }
    }


    public void setDescriptionText(ViewGroup parent, int tag, SpannableString description) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            if (child instanceof ViewGroup) {
                setDescriptionText((ViewGroup) child, tag, description);
            } else if (child instanceof TextView && !(child instanceof ToggleButton)) {
                TextView textView = (TextView) child;
                if (textView.getTag() != null && ((Integer) textView.getTag()) == tag) {
                    if (description != null) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(description);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public boolean findCheckedToggle(ViewGroup parent, int type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            if (child instanceof ViewGroup) {
                findCheckedToggle((ViewGroup) child, type);
            } else if (child instanceof ToggleButton) {
                ToggleButton toggle = (ToggleButton) child;
                if (((Integer) toggle.getTag()).intValue() == type) {
                    return dirty = toggle.isChecked();
                }
            }
        }
        return dirty;
    }

    private boolean markTouched(View view, MotionEvent event) {
        ignoreChanges = true;
        devicePrimary = false;
        return false;
    }

    public void configureRegion(Activity activity, int i, boolean enabled, boolean enabled1) {
        alertsEnabled2 = enabled1;
        showGpsDisabledDialog(activity, i, enabled, enabled1);
    }

    public void showRequiredDialog(boolean goBack, int i) {
        String text = "";
        String continueText = null;
        if (alertType == 6) {
            if (i == 2) {
                text = getString(R.string.app_controlregion_atleastOneRegion_text);
            } else if (i == 1) {
                continueText = getString(R.string.app_global_continue_text);
                text = getString(R.string.app_travelevent_atleastOneTravelEvent_text);
            }
        } else {
            if (i == 2) {
                text = getString(R.string.app_alertregion_atleastOneRegion_text);
            }
        }

        if (text.length() > 0) {
            OnDotDialogUtils.showDialog(this, new SimpleListenerAdapter() {
                @Override
                public void onStart() {
                    if (goBack) {
                        LocationAlertActivity.this.toggleMenu();
                    } else {
                        BaseActivity base = LocationAlertActivity.this;
                        base.closeActivity(base.isRefreshing);
                    }
                }
            }, getString(R.string.app_appName_value), text, continueText, getString(R.string.app_global_ok_text), null);
        } else if (goBack) {
            toggleMenu();
        }
    }

    public boolean isRegionMatch(int allowedRegions, int geofencedRegions, String targetRegion) {
        if (entries != null && !entries.isEmpty()) {
            int regionId = -1;
            for (Object entry : entries) {
                Map<String, Object> map = (Map<String, Object>) entry;
                if (map.get(IntKeyXorDecoder.decryptStringWithKey(315, "")).toString().equalsIgnoreCase(targetRegion)) {
                    regionId = Integer.valueOf(map.get(IntKeyXorDecoder.decryptStringWithKey(1813, "")).toString());
                    break;
                }
            }
            if (regionId == -1) {
                // If no matching region is found, return false
                return false;
            }
            return OnDotApiUtils.isBitSet(allowedRegions, regionId) && OnDotApiUtils.isBitSet(geofencedRegions, regionId);
        }
        return false;
    }

    public void setToggleChecked(ViewGroup parent, int type, boolean checked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            if (child instanceof ViewGroup) {
                setToggleChecked((ViewGroup) child, type, checked);
            } else if (child instanceof ToggleButton) {
                ToggleButton toggle = (ToggleButton) child;
                if (((Integer) toggle.getTag()).intValue() == type) {
                    toggle.setChecked(checked);
                }
            }
        }
    }

    public void disableGroup(ViewGroup viewGroup, int type) {
        String description = "";

        if (type == 1 && viewGroup == null) {
            viewGroup = alertTypeInternationalLayout;

            if (hasCountryChanged && isDirty) {
                description = getString(R.string.sub_title_disable_international); // Disable international sub title
            } else if (isAlertActive) {
                description = getString(R.string.sub_title_disable_international_myloc); // disable international my location sub title
            } else if (isDirty) {
                description = getString(R.string.sub_title_disable_international_myregion); // disable international my region sub title
            }

            if (description.length() > 0) {
                setDescriptionText(alertTypeInternationalLayout, 1, SpannableString.valueOf(description));
            }
        } else if (type != 1 && viewGroup == null) {
            viewGroup = regionLayout;
            if (hasCountryChanged && isDirty) {
                description = getString(R.string.sub_title_disable_myloc_myregion); //disable my location and my region sub title
            }
            if (description.length() > 0) {
                setDescriptionText(alertTypeInternationalLayout, 1, SpannableString.valueOf(description));
            }
        }

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            if (child instanceof ViewGroup) {
                disableGroup((ViewGroup) child, type);
            } else if (child instanceof ToggleButton) {
                ToggleButton toggle = (ToggleButton) child;
                toggle.setChecked(false);
                toggle.setEnabled(false);
                toggle.setAlpha(0.5f);
            } else if (child instanceof TextView && !(child instanceof ToggleButton)) {
                TextView textView = (TextView) child;
                if (textView.getTag() == null) {
                    textView.setAlpha(0.5f);
                }
            }
        }
    }

    private void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
        if (!ignoreChanges) {
            return;
        }

        int tag = Integer.parseInt(buttonView.getTag().toString());

        if (tag == 2 || tag == 1) {
            isRegionsRefreshing = true;
        } else {
            isRegionsRefreshing = false;
        }

        handleAction(buttonView, tag, isChecked, true, false);
        isPlanListRefreshing = (isChecked) ? true : false;

        ignoreChanges = false;
    }

    private void openTravelPlanDetail(OndotSubscriberTravelPlan item) {
        TravelPlanUtils.setPreferenceInt(this, 0);
        Intent mIntent = new Intent(this, TravelPlanDetailActivity.class);
        mIntent.putExtra(XorStringDecoder.decryptString("", 5), alertType);
        mIntent.putExtra(XorStringDecoder.decryptString("", 6), subscriberId);
        mIntent.putExtra(XorStringDecoder.decryptString("", 4), selectedIndex);
        mIntent.putExtra(XorStringDecoder.decryptString("", 143), false);
        mIntent.putExtra(XorStringDecoder.decryptString("", -91), subscriberId2);
        countryNames = (ArrayList<String>) removeDuplicates(countryNames);
        mIntent.putStringArrayListExtra(XorStringDecoder.decryptString("", 3), countryNames);
        mIntent.putExtra(XorStringDecoder.decryptString("", 495), item);
        activityLauncher2.launch(mIntent);
    }

    public void submitRegionSelection(Integer regionIndex) {
        initController2();

        Map<String, Object> eventData = new HashMap<>();
        eventData.put(IntKeyXorDecoder.decryptStringWithKey(152, ""), new BigInteger(subscriberId));
        eventData.put(IntKeyXorDecoder.decryptStringWithKey(175, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{alertType}));

        HashMap<String, Object> subscriberData = new HashMap<>();
        List<Map<String, Object>> regionList = new java.util.ArrayList<>();

        if (alertType == 5) {
            subscriberData.put(IntKeyXorDecoder.decryptStringWithKey(195, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));
            MapUtils.putArray(new int[]{5}, subscriberData, IntKeyXorDecoder.decryptStringWithKey(-57, ""));
        } else {
            subscriberData.put(IntKeyXorDecoder.decryptStringWithKey(134, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));
            MapUtils.putArray(new int[]{5}, subscriberData, IntKeyXorDecoder.decryptStringWithKey(215, ""));
        }

        OndotSubscriberRegion selectedRegion = regions.get(regionIndex);
        if (selectedRegion != null) {
            Map<String, Object> regionData = new HashMap<>();
            regionData.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), selectedRegion.getRegionId());
            regionData.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), IntKeyXorDecoder.decryptStringWithKey(-31, ""));

            regionList.add(regionData);
            subscriberData.put(IntKeyXorDecoder.decryptStringWithKey(819, ""), regionList);

            if (alertType == 5) {
                eventData.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), subscriberData);
            } else {
                eventData.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), subscriberData);
            }

            pendingRegionIndex = Integer.parseInt(selectedRegion.getRegionId());
        }

        controller.sendRequest(IntKeyXorDecoder.decryptStringWithKey(46, ""), eventData);
    }
    // ---- from LocationAlertActivity.6.java


	public void handleAction(View sender, int actionID, boolean value,
			boolean showAlerts, boolean ignoreMapChecks)
	{
		if (showAlerts
				&& ((actionID == 0 && !canReadAlerts) ||
				(actionID == 2 && !canWriteAlerts) ||
				(actionID == 1 && !canManageAlerts)))
		{
			showMessage(getString(R.string.app_location_noWriteCapability_text), false);
			return;
		}
		if (value)
		{
			if (alertType == 6 && showAlerts)
			{
				if (actionID == 0)
				{
					hasLoggedAction = true;
					logger.logInfo(IntKeyXorDecoder.decrypt(5, ""),
							IntKeyXorDecoder.decrypt(93, ""));
					if (AppStateUtils.isLocationEnabled(this) || ignoreMapChecks)
					{
						if (this.hasCredentialsChanged())
						{
							showAlertDialog(actionID, getString(R.string.app_location_myLocationSetByAnotherUser_text), false);
						}
						else
						{
							if (!planViews.isEmpty())
							{
								showAlertDialog(actionID, getString(R.string.app_location_sharedCardImpact_text), false);
							}
							else
							{
								showAlertDialog(actionID, getString(R.string.app_location_tranactionInVicinity_text), false);
							}
						}
						return;
					}
					else
					{
						configureRegion(this, actionID, false, false);
						return;
					}
				}
				else
				{
					if (actionID != 3 && !planViews.isEmpty())
					{
						showConfirmDialog(
								actionID,
								getString(R.string.app_location_sharedCardImpact_text),
								false,
								false,
								"",
								false);
						return;
					}
					else if (actionID == 1)
					{
						if (isNotificationsEnabled())
						{
							showDialog(
									(SimpleListenerAdapter) null,
									getString(R.string.app_appName_value),
									getString(R.string.app_location_decoupled_travel_plan_popup_text),
									getString(R.string.app_global_ok_text),
									null,
									null);
						}
					}
				}
			}
			else if (alertType == 5 && showAlerts
					&& actionID == 0)
			{
				if (AppStateUtils.isLocationEnabled(this) || ignoreMapChecks)
				{
					showAlertDialog(actionID,
							getString(R.string.app_location_tranactionInVicinity_text), false);
				}
				else
				{
					configureRegion(this, actionID, false, false);
				}
				return;
			}
		}
		else
		{
			if (alertType == 6 && showAlerts)
			{
				if (!planViews.isEmpty() && actionID != 0)
				{
					showConfirmDialog(
							actionID,
							getString(R.string.app_location_sharedCardImpact_text),
							false,
							false,
							"",
							true);
					return;
				}
			}
		}
		if (isBlocked)
		{
			return;
		}

		if (sender != null)
		{
			sender.setEnabled(false);
		}
		isBlocked = true;
		sendLocationRequest(actionID, value);
	}

	/**
	 * Sends a location alert request.
	 *
	 * @param actionID
	 *            Action to perform.
	 * @param value
	 *            Indicates whether to turn on or off.
	 */
	public void sendLocationRequest(int actionID, boolean value)
	{
		initController2();
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		parameters.put(IntKeyXorDecoder.decrypt(6, ""), new BigInteger(subscriberId));
		MapUtils.putArray(new int[]
		{ alertType }, parameters, IntKeyXorDecoder.decrypt(28, ""));

		Map<String, Object> deliveryTypes = new HashMap<String, Object>();

		if (actionID == 0)
		{
			if (alertType == 5)
			{
				deliveryTypes.put(IntKeyXorDecoder.decrypt(148, ""),
						OnDotApiUtils.sumPowersOfTwo(new int[]{2}));
				if (value)
				{
					deliveryTypes.put(IntKeyXorDecoder.decrypt(5, ""),
							OnDotApiUtils.sumPowersOfTwo(new int[]{2}));
				}
				else
				{
					deliveryTypes.put(IntKeyXorDecoder.decrypt(53, ""),
							0);
				}
			}
			else if (apiVersion.equalsIgnoreCase(IntKeyXorDecoder.decrypt(191, "")))
			{
				deliveryTypes.put(IntKeyXorDecoder.decrypt(105, ""),
						OnDotApiUtils.sumPowersOfTwo(new int[]{2}));

				if (value)
				{
					deliveryTypes.put(IntKeyXorDecoder.decrypt(6, ""),
							OnDotApiUtils.sumPowersOfTwo(new int[]{2}));
				}
				else
				{
					deliveryTypes.put(IntKeyXorDecoder.decrypt(319, ""), 0);
				}
			}
			else
			{
				deliveryTypes.put(IntKeyXorDecoder.decrypt(1425, ""),
						OnDotApiUtils.sumPowersOfTwo(new int[]{2}));
				deliveryTypes.put(IntKeyXorDecoder.decrypt(239, ""),
						value);

			}
		}
		else if (actionID == 2)
		{
			Map<String, Object> testMap = putRequestFlags(deliveryTypes, value, 5);

			deliveryTypes = testMap;

		}
		else if (actionID == 1)
		{
			Map<String, Object> testMap = putRequestFlags(deliveryTypes, value, 7);

			deliveryTypes = testMap;

		}
		else
		{
			return;
		}

		if (alertType == 5)
		{
			parameters.put(IntKeyXorDecoder.decrypt(40, ""), deliveryTypes);
		}
		else
		{
			parameters.put(IntKeyXorDecoder.decrypt(50, ""), deliveryTypes);
		}

		controller.sendRequest(IntKeyXorDecoder.decrypt(5, ""), parameters);
	}

	private Map<String, Object> putRequestFlags(Map<String, Object> deliveryTypes,
			boolean value, int notificationType)
	{
		if (alertType == 5)
		{
			deliveryTypes.put(XorStringDecoder.decryptString("", 3),
					OnDotApiUtils.sumPowersOfTwo(new int[]{notificationType}));
			if (value)
			{
				deliveryTypes.put(XorStringDecoder.decryptString("", 107),
						OnDotApiUtils.sumPowersOfTwo(new int[]{notificationType}));
			}
			else
			{
				deliveryTypes.put(XorStringDecoder.decryptString("", 83),
						0);
			}
		}
		else
		{
			deliveryTypes.put(XorStringDecoder.decryptString("", 80),
					OnDotApiUtils.sumPowersOfTwo(new int[]{notificationType}));
			if (value)
			{
				deliveryTypes.put(XorStringDecoder.decryptString("", 1595),
						OnDotApiUtils.sumPowersOfTwo(new int[]{notificationType}));
			}
			else
			{
				deliveryTypes.put(XorStringDecoder.decryptString("", 4), 0);

			}
		}
		return deliveryTypes;
	}

	public void showAlertDialog(int actionID, String message, boolean ignoreMapChecks)
	{
		try
		{
			showDialog(new PrimaryDeviceCallback(
					this, actionID, ignoreMapChecks),
					getString(R.string.app_appName_value),
					message,
					getString(R.string.app_global_ok_text),
					null,
					getString(R.string.app_global_cancel_text));
		}
		catch (IOException ioe)
		{

		}
	}

	public void showGpsDisabledDialog(Activity context, final int actionID,
			final boolean defaultState, final boolean showLater)
	{
		Resources resources = getResources();
		showDialog(
				new SimpleListenerAdapter()
				{

					@Override
					public void onPause()
					{
						try
						{
							LocationAlertActivity.this.requestLocationSettings(context);
						}
						catch (IOException ioe)
						{

						}
					}

					@Override
					public void onStart()
					{
						if (!showLater)
						{
							LocationAlertActivity.this.handleAction(null, 0, true, true, true);
						}
					}
				},
				getString(R.string.app_global_gpsDisableTitle_text),
				resources.getString(R.string.app_global_gpsDisabledDesc_text),
				getString(R.string.app_global_later_text),
				getString(R.string.app_global_gotoSettingButton_text),
				null);

	}

	public void showConfirmDialog(int actionID, String title, boolean promptRemoveTravelPlan,
			boolean offerRemoveTravelPlan, String extraText, boolean ignoreMapChecks)
	{
		try
		{
			VicinityAlertCallback callback = new VicinityAlertCallback(this, promptRemoveTravelPlan,
					extraText, ignoreMapChecks, actionID, offerRemoveTravelPlan);

			if (promptRemoveTravelPlan)
			{
				OnDotDialogUtils.showChoiceDialog(
						this,
						callback,
						getString(R.string.app_appName_value),
						title,
						getString(R.string.app_global_yes_text),
						null,
						getString(R.string.app_global_no_text));
			}
			else
			{
				OnDotDialogUtils.showChoiceDialog(
						this,
						callback,
						getString(R.string.app_appName_value),
						title,
						null,
						getString(R.string.app_global_ok_text),
						getString(R.string.app_global_cancel_text));
			}
		}
		catch (IOException ioe)
		{

		}
	}

	/**
	 * Deletes the stored region or country rows selected by the given id.
	 */
	public void deleteProviderRows(boolean subregionsAlert, int cardType)
	{
		if (subregionsAlert)
		{
			StringBuilder sb = new StringBuilder();
			sb.append(XorStringDecoder.decryptString("", 63));
			sb.append(cardType);

			getContentResolver().delete(SubscriberRegionsProvider.CONTENT_URI, sb.toString(), null);
		}
		else
		{
			StringBuilder sb = new StringBuilder();
			sb.append(XorStringDecoder.decryptString("", -40));
			sb.append(cardType);

			getContentResolver().delete(SubscriberCountryProvider.CONTENT_URI, sb.toString(), null);
		}

	}
	public boolean isInList(int deliveryModes, int v2, String value)
	{
		// Verify null or empty data
		if (entries != null && !entries.isEmpty())
		{
			// Look up the entry whose key matches the given value
			int reference = -1;
			for (Object item2 : entries)
			{
				Map<?, ?> item = (Map<?, ?>) item2;
				if (item.get(XorStringDecoder.decryptString("", 83)).toString().equalsIgnoreCase(value))
				{
					reference = Integer.parseInt(item.get(XorStringDecoder.decryptString("", 6)).toString());
					break;
				}
			}

			if (reference != -1)
			{
				if (OnDotApiUtils.isBitSet(deliveryModes, reference)
						&& OnDotApiUtils.isBitSet(v2, reference))
				{
					return true;
				}
			}
		}
		return false;
	}

	private void setCardNumberText(String currentCity, String currentCountryName,
			String currentCountryCode, String countryNameAlias)
	{
		if (currentCountryName != null)
		{
			currentCountryName = currentCountryName.replace(" ", "");
			if (currentCountryName.length() > 5)
			{
				currentCountryName = currentCountryName.substring(
						currentCountryName.length() - 4, currentCountryName.length());
			}

			TextView textControl = findViewById(R.id.txtCardNumber);
			StringBuilder sb = new StringBuilder();
			sb.append(AssetStore.getTitle(getApplicationContext(), countryNameAlias, currentCity));
			sb.append(getString(R.string.app_card_number_prefix_text));
			sb.append(currentCountryName);
			textControl.setText(sb.toString());
			textControl = findViewById(R.id.txtCardNumber);
			sb = new StringBuilder();
			sb.append(AssetStore.getTitle(getApplicationContext(), countryNameAlias, currentCity));
			sb.append(getString(R.string.app_global_placeholderEndingIn_text));
			sb.append(CommaJoiner.joinWithCommas(currentCountryName));
			textControl.setContentDescription(sb.toString());
		}

		OnDotAppUtils.setUserNames(this, currentCountryCode,
				(ViewFlipper) findViewById(R.id.vfUserNames), null,
				true);
	}
    // ---- from LocationAlertActivity.7.java

	private String currentRegionKey = TextCipher.decrypt("$;", -87);
	private boolean primaryPromptHandled = false;
	private String regionId = "";

	/**
	 * Rebuilds the location alert screen from a capability array read as [alert feature, auth
	 * feature, alert write, auth write, alert read, auth read] flags, so it needs at least six
	 * entries. Closes the activity when none of the three alert kinds is readable.
	 */
	private void applyAlertState(final String header, final String message, final String detail, final int[] capabilities, boolean deviceAsPrimaryEnabled, final String cardNumber) {
		final int alertFeatureFlags = capabilities[0];
		final int authFeatureFlags = capabilities[1];
		final int alertWriteValue = capabilities[2];
		final int authWriteValue = capabilities[3];
		final int alertReadValue = capabilities[4];
		final int authReadValue = capabilities[5];
		final int writeCapability;
		final boolean regionReadable;
		final boolean primaryReadable;
		final boolean internationalReadable;
		// alert type 5 is checked against the alert capability bitmaps, every other type against the auth ones
		if (alertType == 5) {
			final int readCapability = this.getResources().getInteger(R.integer.app_supportedfeature_AlertReadCapabilityBitmap_value);
			writeCapability = this.getResources().getInteger(R.integer.app_supportedfeature_AlertWriteCapabilityBitmap_value);
			regionReadable = this.isInList(alertReadValue, readCapability, StringCipher.decryptStringWithKey(1129 / 234, "v`a"));
			primaryReadable = this.isInList(alertReadValue, readCapability, StringCipher.decryptStringWithKey(-32 - -23, "144"));
			internationalReadable = this.isInList(alertReadValue, readCapability, StringCipher.decryptStringWithKey(119, ">6-6"));
		}
		else {
			final int readCapability = this.getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
			writeCapability = this.getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
			regionReadable = this.isInList(authReadValue, readCapability, StringCipher.decryptStringWithKey(21 * 59, "%=>"));
			primaryReadable = this.isInList(authReadValue, readCapability, StringCipher.decryptStringWithKey(-18 + 49, "yll"));
			internationalReadable = this.isInList(authReadValue, readCapability, StringCipher.decryptStringWithKey(-8 - 43, "$ ;<"));
		}
		// Returning here also skips the flag resets at the end, so canShowDialogs and isBlocked
		// keep their values.
		if (!regionReadable && !primaryReadable && !internationalReadable) {
			this.finish();
			return;
		}
		this.setCardNumberText(cardNumber, header, detail, message);
		// Optional sections start hidden; the branches below reveal only the ones whose feature
		// bit and read capability both allow it.
		this.primaryLayout.setVisibility(View.GONE);
		this.countriesLayout.setVisibility(View.GONE);
		this.footerLayout.setVisibility(View.GONE);
		this.contentLayout2.setVisibility(View.GONE);
		this.refreshRegions();
		if (!this.isNotificationsEnabled()) {
			this.refreshTravelPlans();
		}
		if (alertType == 5) {
			final boolean regionFeature = OnDotApiUtils.isBitSet(alertFeatureFlags, 5);
			final boolean primaryFeature = OnDotApiUtils.isBitSet(alertFeatureFlags, 2);
			final boolean internationalFeature = OnDotApiUtils.isBitSet(alertFeatureFlags, 7);
			final boolean regionWritable = this.isRegionMatch(alertWriteValue, writeCapability, StringCipher.decryptStringWithKey(43 * 15, "wc`"));
			final boolean primaryWritable = this.isRegionMatch(alertWriteValue, writeCapability, StringCipher.decryptStringWithKey(98, "$/)"));
			final boolean internationalWritable = this.isRegionMatch(alertWriteValue, writeCapability, StringCipher.decryptStringWithKey(-1 - 26, ",(3$"));
			// && binds tighter than ||, so a missing background location permission stops tracking
			// on its own, whatever the primary settings are.
			if ((this.isPrimaryDeviceDisabled() || !deviceAsPrimaryEnabled) && !primaryFeature || !this.hasBackgroundLocation()) {
				this.stopLocationTracking();
			}
			// The add control is disabled only when none of the three kinds is writable; one
			// writable kind keeps it enabled.
			if (!regionWritable && !primaryWritable && !internationalWritable) {
				OnDotAppUtils.setViewEnabled(false, this.addLayout);
			}
			if (regionFeature && regionReadable) {
				this.updateToggleStates(this.regionLayout, 2, true);
				this.primaryLayout.setVisibility(View.VISIBLE);
				if (this.regions.isEmpty()) {
					AppStateUtils.isLocationEnabled(this);
				}
			}
			if (internationalFeature && internationalReadable) {
				this.updateToggleStates(this.alertTypeInternationalLayout, 1, true);
			}
			if (primaryFeature && primaryReadable) {
				// Both values are taken before refreshScreen(), so they reflect the state from
				// before the refresh.
				final boolean validRegion = this.isValidRegion(this.regionId);
				final boolean hasNoPlans = this.planViews.isEmpty();
				this.refreshScreen();
				if (validRegion) {
					if (!AppStateUtils.isLocationEnabled(this) && this.canShowDialogs) {
						this.configureRegion(this, 0, false, true);
					}
					else {
						this.openRegionScreen();
					}
				}
				else {
					this.alertsEnabled2 = true;
					final String prompt = this.getResources().getString(R.string.app_location_setDeviceAsPrimary_text);
					// In this branch the set-as-primary prompt also needs an empty plan list;
					// later calls only reach configureRegion while location is off.
					if (hasNoPlans && !this.primaryPromptHandled && this.canShowDialogs) {
						this.showConfirmDialog(0, prompt, true, true, "", true);
					}
					else if (!AppStateUtils.isLocationEnabled(this) && this.canShowDialogs) {
						this.configureRegion(this, 0, false, true);
					}
				}
			}
			// Mode 1 applies when primary or region is available, mode 0 only when international
			// is the sole feature, and with no feature at all nothing is disabled.
			if (this.apiVersion.equalsIgnoreCase(StringCipher.decryptStringWithKey(1701, "s7)8"))) {
				if (!primaryFeature && !regionFeature) {
					if (internationalFeature) {
						this.disableGroup((ViewGroup) null, 0);
					}
				}
				else {
					this.disableGroup((ViewGroup) null, 1);
				}
			}
			else {
				this.showDescriptions(primaryFeature, regionFeature, internationalFeature);
			}
		}
		else {
			final boolean regionFeature = OnDotApiUtils.isBitSet(authFeatureFlags, 5);
			// Forcing this off here affects every later use in this branch, including
			// showDescriptions and the disableGroup choice.
			if (this.isPrimaryDeviceDisabled()) {
				deviceAsPrimaryEnabled = false;
			}
			final boolean primaryFeature = OnDotApiUtils.isBitSet(alertFeatureFlags, 2);
			// As in the other branch, a missing background location permission alone stops
			// tracking.
			if (!deviceAsPrimaryEnabled && !primaryFeature || !this.hasBackgroundLocation()) {
				this.stopLocationTracking();
			}
			final boolean internationalFeature = OnDotApiUtils.isBitSet(authFeatureFlags, 7);
			final boolean regionWritable = this.isRegionMatch(authWriteValue, writeCapability, StringCipher.decryptStringWithKey(61 * 37, "#74"));
			final boolean primaryWritable = this.isRegionMatch(authWriteValue, writeCapability, StringCipher.decryptStringWithKey(706 / 199, "ehh"));
			final boolean internationalWritable = this.isRegionMatch(authWriteValue, writeCapability, StringCipher.decryptStringWithKey(92, "53*3"));
			if (!regionWritable && !primaryWritable && !internationalWritable) {
				OnDotAppUtils.setViewEnabled(false, this.addLayout);
			}
			if (regionFeature && regionReadable) {
				this.updateToggleStates(this.regionLayout, 2, true);
				this.primaryLayout.setVisibility(View.VISIBLE);
				final ArrayList<OndotSubscriberRegion> regions = this.regions;
				// Unlike the other branch, a null region list is tolerated here.
				if (regions != null && regions.isEmpty()) {
					AppStateUtils.isLocationEnabled(this);
				}
			}
			if (deviceAsPrimaryEnabled && primaryReadable) {
				final boolean validRegion = this.isValidRegion(this.regionId);
				this.refreshScreen();
				if (validRegion) {
					if (!AppStateUtils.isLocationEnabled(this) && this.canShowDialogs) {
						this.configureRegion(this, 0, false, true);
					}
					else {
						this.openRegionScreen();
					}
				}
				else {
					this.alertsEnabled2 = true;
					final String prompt = this.getResources().getString(R.string.app_location_setDeviceAsPrimary_text);
					// No plan-list condition here, so the prompt can appear even when plans exist.
					if (!this.primaryPromptHandled && this.canShowDialogs) {
						this.showConfirmDialog(0, prompt, true, true, "", true);
					}
					else if (!AppStateUtils.isLocationEnabled(this) && this.canShowDialogs) {
						this.configureRegion(this, 0, false, true);
					}
				}
			}
			if (internationalFeature && internationalReadable) {
				this.updateToggleStates(this.alertTypeInternationalLayout, 1, true);
				// The countries and content sections appear only while notifications are off, and
				// the footer only while they are on, so the two never show together.
				if (!this.isNotificationsEnabled()) {
					this.countriesLayout.setVisibility(View.VISIBLE);
					this.contentLayout2.setVisibility(View.VISIBLE);
				}
			}
			if (internationalReadable && this.isNotificationsEnabled()) {
				this.footerLayout.setVisibility(View.VISIBLE);
			}
			if (this.apiVersion.equalsIgnoreCase(StringCipher.decryptStringWithKey(513, "w3-4"))) {
				if (!deviceAsPrimaryEnabled && !this.isPrimaryDeviceDisabled() && !regionFeature) {
					if (internationalFeature) {
						this.disableGroup((ViewGroup) null, 0);
					}
				}
				else {
					this.disableGroup((ViewGroup) null, 1);
				}
			}
			else {
				this.showDescriptions(deviceAsPrimaryEnabled, regionFeature, internationalFeature);
			}
		}
		// Dialogs are allowed only for the single pass after canShowDialogs is set; clearing it
		// here keeps later refreshes from prompting again.
		this.canShowDialogs = false;
		this.isBlocked = false;
		OndotConstants.setLocationUpdatePending(false);
	}
    // ---- from LocationAlertActivity.8.java

    private LinearLayout contentLayout;
    private int alertScreenMode = -1;

    @Override
    public void onCursorReady(androidx.loader.content.Loader<Cursor> loader, Cursor data)
    {
        super.onCursorReady(loader, data);
        if (data != null)
        {
            switch (loader.getId())
            {
                case 0:
                    //regions
                    if (regions == null)
                    {

                        regions = new ArrayList<>();
                    }
                    this.regions.clear();

                    while (data.moveToNext())
                    {
                        OndotSubscriberRegion region = new OndotSubscriberRegion();
                        region.setCardId(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 1711))));
                        region.setRegionId(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 146))));
                        region.setRegionType(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 10))));
                        region.setRegionName(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 3))));
                        region.setCountryId(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 3))));
                        region.setStateCode(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 174))));
                        region.setLatitude(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 4))));
                        region.setLongitude(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 120))));
                        region.setRadiusOfCircle(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 162))));
                        region.setPoligonData(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 3))));
                        this.regions.add(region);
                    }

                    try
                    {
                        // Restart loader 2 once the regions are in.
                        int[] ids = new int[1];
                        ids[0] = 2;
                        Bundle args = new Bundle();

                        this.restartLoaders(ids, args);
                    }
                    catch (Exception exc)
                    {
                        logger.logDebug(XorStringDecoder.decryptString("", 5), exc.getMessage());
                    }
                    break;
                case 1:
                    while (data.moveToNext())
                    {

                        String text = androidx.activity.o_2.h("", -60, data);
                        if (text != null)
                        {

                            String value = androidx.activity.o_2.h("", 945, data);
                            this.message = CryptoUtils.resolveValue(null, value, this);
                        }
                    }
                    break;
                case 2:

                    this.ignoreChanges = false;
                    while (data.moveToNext())
                    {
                        String initials = androidx.activity.o_2.h("", 147, data);
                        String alertLevel = androidx.activity.o_2.h("", 585, data);
                        String versionNr = androidx.activity.o_2.h("", 4, data);
                        this.cardId = androidx.activity.o_2.h("", 9, data);
                        this.alertType = androidx.activity.o_2.d("", 5, data);
                        int style = androidx.activity.o_2.d("", 217, data);
                        int customMode = androidx.activity.o_2.d("", 53, data);
                        int selectedTxtColor = androidx.activity.o_2.d("", -3, data);
                        int direction = androidx.activity.o_2.d("", 3, data);
                        int mobileNrCare = androidx.activity.o_2.d("", 85, data);
                        int lang = androidx.activity.o_2.d("", 82, data);

                        String json = androidx.activity.o_2.h("", 38, data);

                        if (json != null)
                        {
                            try
                            {
                                Map<String,Object> map = JsonUtils.parseJsonObject(json);
                                ArrayList entries = (ArrayList) map.get(XorStringDecoder.decryptString("", 627));
                                PrefsMapListStore store = PrefsMapListStore.getInstance(this);
                                store.saveEntries(entries);
                            }
                            catch (java.io.IOException e)
                            {
                                logger.logDebug(XorStringDecoder.decryptString("", 85), e.getMessage());
                            }

                        }


                        String contactNumber = androidx.activity.o_2.h("", 20, data);


                        if (!TextUtils.isEmpty(contactNumber) && OnDotAppUtils.isValidCode(Integer.parseInt(contactNumber)))
                        {
                            this.hasAlertCapability = true;
                        }
                        if (this.alertType == 5)
                        {
                            int legacyBitmapRead = getResources().getInteger(R.integer.app_supportedfeature_AlertReadCapabilityBitmap_value);
                            int legacyBitmapWrite = getResources().getInteger(R.integer.app_supportedfeature_AlertWriteCapabilityBitmap_value);
                            this.canWriteAlerts = hasWriteCapability(selectedTxtColor, legacyBitmapWrite, XorStringDecoder.decryptString("", 6));
                            this.canReadAlerts = hasWriteCapability(selectedTxtColor, legacyBitmapWrite, XorStringDecoder.decryptString("neg", 40));
                            this.canManageAlerts = hasWriteCapability(selectedTxtColor, legacyBitmapWrite, XorStringDecoder.decryptString("", 5));
                            this.isDirty = hasReadCapability(mobileNrCare, legacyBitmapRead, XorStringDecoder.decryptString("", 1947));
                            this.isPlanListRefreshing = hasReadCapability(mobileNrCare, legacyBitmapRead, XorStringDecoder.decryptString("", -14));
                            this.clickable = hasReadCapability(mobileNrCare, legacyBitmapRead, XorStringDecoder.decryptString("", 81));
                            this.isAlertActive = OnDotApiUtils.isBitSet(style, 2);

                            if (a0.b_2.l(-16, 20, "", apiVersion))
                            {
                                this.isAlertActive = OnDotApiUtils.isBitSet(customMode, 2);
                            }
                            else
                            {
                                String cardType = androidx.activity.o_2.h("", 2079, data);
                                this.isAlertActive = (cardType != null && cardType.equalsIgnoreCase(XorStringDecoder.decryptString("", -83)));
                                this.alertsEnabled = OnDotApiUtils.isBitSet(customMode, 2);
                            }
                        }
                        else
                        {
                            int receiveEnable = getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
                            int sendEnable = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
                            this.canWriteAlerts = hasWriteCapability(direction, sendEnable, XorStringDecoder.decryptString("", 6));
                            this.canReadAlerts = hasWriteCapability(direction, sendEnable, XorStringDecoder.decryptString("", 105));
                            this.canManageAlerts = hasWriteCapability(direction, sendEnable, XorStringDecoder.decryptString("", 11));
                            this.isDirty = hasReadCapability(lang, receiveEnable, XorStringDecoder.decryptString("", 5));
                            this.isPlanListRefreshing = hasReadCapability(lang, receiveEnable, XorStringDecoder.decryptString("", 45));
                            this.clickable = hasReadCapability(lang, receiveEnable, XorStringDecoder.decryptString("", -83));


                            if (apiVersion.equalsIgnoreCase(XorStringDecoder.decryptString("", 4)))
                            {
                                this.isAlertActive = OnDotApiUtils.isBitSet(customMode, 2);
                            }
                            else
                            {
                                String cardType = androidx.activity.o_2.h("", 14, data);
                                this.isAlertActive = (cardType != null && cardType.equalsIgnoreCase(XorStringDecoder.decryptString("", 50)));
                                this.alertsEnabled = OnDotApiUtils.isBitSet(customMode, 2);
                            }
                        }

                        registerLocationReceiver();

                        locationCheck(initials);

                        String deviceId = androidx.activity.o_2.h("", 162, data);


                        String countryCodePhone = androidx.activity.o_2.h("", 225, data);

                        try
                        {
                            int[] preferredWorkFlowSteps = new int[6];
                            preferredWorkFlowSteps[0] = style;
                            preferredWorkFlowSteps[1] = customMode;
                            preferredWorkFlowSteps[2] = selectedTxtColor;
                            preferredWorkFlowSteps[3] = direction;
                            preferredWorkFlowSteps[4] = mobileNrCare;
                            preferredWorkFlowSteps[5] = lang;
                            applyAlertState(alertLevel, versionNr, deviceId, preferredWorkFlowSteps, isAlertActive, countryCodePhone);
                        }
                        catch (NullPointerException ex)
                        {
                            logger.logDebug(XorStringDecoder.decryptString("", 1281), ex.getMessage());
                        }
                    }


                    break;
                case 3:

                    if (this.travelPlans == null)
                    {
                        this.travelPlans = new ArrayList<OndotSubscriberTravelPlan>();
                    }

                    this.travelPlans.clear();

                    while (data.moveToNext())
                    {
                        OndotSubscriberTravelPlan travelPlan = new OndotSubscriberTravelPlan();
                        travelPlan.setCardId(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 27))));
                        travelPlan.setTravelPlanId(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 2))));
                        travelPlan.setStatus(getConfigValue(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 295)))));
                        travelPlan.setStartDate(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 62))));
                        travelPlan.setEndDate(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 77))));
                        travelPlan.setContactPhonenumber(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 4))));
                        travelPlan.setMessageCode(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 21))));
                        TravelPlanUtils.loadDestinations(this, travelPlan, this.editMode);
                        this.travelPlans.add(travelPlan);

                    }

                    // Sort the list unless the stored feature flag is set.
                    boolean forceList = PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(XorStringDecoder.decryptString("", 5));
                    if (!forceList)
                    {
                        Collections.sort(travelPlans, new SortComparator(1));
                    }

                    try
                    {
                        int[] ids = new int[1];
                        ids[0] = 2;
                        Bundle args = new Bundle();

                        this.restartLoaders(ids, args);

                    }
                    catch (Exception exc)
                    {
                        logger.logDebug(XorStringDecoder.decryptString("", 799), exc.getMessage());
                    }

                    break;
            }
        }
    }
    // ---- from LocationAlertActivity.9.java

	private String selectedName = "";

    private static int compareCountryNames(OndotSubscriberTravelPlan plan, OndotSubscriberTravelPlan isd) {
        try {
			if (plan.getCountryName() != null && isd.getCountryName() != null) {
				return plan.getCountryName().compareToIgnoreCase(isd.getCountryName());
			}
			return 1;
		} catch (IOException e) {
			return 0;
		}
    }

	@Override
	public void onToggle(boolean on) {
		isPlanListRefreshing = false;
		updateToggleStates(regionLayout, 0, on);
	}

	private boolean matchesDeviceId(String mdnToCheck) {
		String myMdn = OnDotApiUtils.getDeviceId(this);
		return mdnToCheck != null && mdnToCheck.equals(myMdn);
	}

	// Static entry points used by listeners and lambdas.
	public static void dispatchTravelPlanClick(LocationAlertActivity activity, View view) {
		activity.onLandingButtonClicked(view);
	}

	public static int compareByCountryName(OndotSubscriberTravelPlan plan, OndotSubscriberTravelPlan other) {
		return compareCountryNames(plan, other);
	}

	public static void dispatchActivityResult(LocationAlertActivity activity, ActivityResult result) {
		activity.handleResult(result);
	}

	public static void dispatchSaveClick(LocationAlertActivity activity, View view) {
		activity.openTravelPlanInfo(view);
	}

	public static void dispatchRegionClick(LocationAlertActivity activity, View view) {
		activity.onAddRegionClicked(view);
	}

	public static void callUpdateUi(LocationAlertActivity activity) {
		activity.refreshScreen();
	}

	public static boolean dispatchRowTouch(LocationAlertActivity activity, View view, MotionEvent event) {
		return activity.markTouched(view, event);
	}

	public static boolean isDirtyOf(LocationAlertActivity activity) {
		return activity.isDirty;
	}

	public static void dispatchLocationClick(LocationAlertActivity activity, View view) {
		activity.onAddTravelPlanClicked(view);
	}

	public static void dispatchRegionDelete(LocationAlertActivity activity, View view) {
		activity.confirmRegionDelete(view);
	}

	public static boolean isNotificationsEnabledOf(LocationAlertActivity activity) {
		return activity.isNotificationsEnabled();
	}

	public static void dispatchCheckedChange(LocationAlertActivity activity, CompoundButton button, boolean checked) {
		activity.onToggleChanged(button, checked);
	}

	public static LinearLayout getRegionLayout(LocationAlertActivity activity) {
		return activity.regionLayout;
	}

	public static void dispatchTipsMenu(LocationAlertActivity activity, View view) {
		activity.showTipsMenu(view);
	}

	private void restartLocationServiceIfNeeded() {
		if (isPlanListRefreshing) {
			startLocationService(false, false, true);
		}
	}

	private void updateCountryLabel() {
		RelativeLayout countryLayout = (RelativeLayout) findViewById(R.id.country_layout);
		TextView countryNameTextView = (TextView) findViewById(R.id.textCountryName);
		if (TravelPlanUtils.isPreferenceEnabled(this)) {
			countryLayout.setVisibility(View.VISIBLE);
			countryLayout.setOnClickListener(addPlanClickListener);
		}

		String countryIdA = String.valueOf(selectedIndex);
		String countryName = OnDotAppUtils.getCountryName(this, countryIdA, subscriberId2);
		countryNameTextView.setText(countryName);
		String tempContDesc = getString(R.string.app_country_of_resident_layout_content_description);
		countryLayout.setContentDescription(String.format(tempContDesc, countryName));
	}

	private void confirmTravelPlanDelete(final View view) {
		OndotSubscriberTravelPlan plan = travelPlans.get(Integer.parseInt(view.getTag().toString()));
		String countryName = plan != null ? plan.getCountryName() : "";
		SimpleListenerAdapter onOKClickListener =
				new SimpleListenerAdapter() {
					@Override
					public void onStart() {
						removeTravelPlan(Integer.parseInt(view.getTag().toString()));
					}
				};
		String title = getString(R.string.app_appName_value);
		String messageText = getString(R.string.app_region_confirmDelete_text);
		String message = String.format(messageText, countryName);
		String yesText = getString(R.string.app_global_yes_text);
		String noText = getString(R.string.app_global_no_text);

		showConfirmDialog(onOKClickListener, title, message, yesText, noText, null);
	}

	private void refreshAlertTypes() {
		try {
			populateAlertTypes(alertType == 6 && hasCredentialsChanged());
		} catch (IOException e) {
		}
	}

	private void confirmRegionDelete(final View view) {
		OndotSubscriberRegion region = regions.get(Integer.parseInt(view.getTag().toString()));
		String name = region != null ? region.getName() : "";
		SimpleListenerAdapter region_OnOKClickListener =
				new SimpleListenerAdapter() {
					@Override
					public void onStart() {
						submitRegionSelection(Integer.valueOf(Integer.parseInt(view.getTag().toString())));
					}
				};
		String title = getString(R.string.app_appName_value);
		String messageText = getString(R.string.app_region_confirmDelete_text);
		String message = String.format(messageText, name);
		String yesText = getString(R.string.app_global_yes_text);
		String noText = getString(R.string.app_global_no_text);

		showConfirmDialog(region_OnOKClickListener, title, message, yesText, noText, null);
	}

	private void showTipsMenu(View view) {
		ArrayList trueTellTips = new ArrayList<>();
		PopupMenu popupMenu = new PopupMenu(this, view, Gravity.END);
		popupMenu.getMenu().add(1, R.id.menu_learn_more, 0, getString(R.string.menu_tell_me_more));
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			Tip title;
			Tip value;
			Tip tag;

			@SuppressLint("StringFormatMatches")
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (getEditingPosition(LocationAlertActivity.this) == 5) {
					title = new Tip(getString(R.string.title_tips_alert_pref_location_mylocation), getString(R.string.tips_alert_pref_location_mylocation));
					value = new Tip(getString(R.string.title_tips_alert_pref_location_myregion), String.format(getString(R.string.tips_alert_pref_location_myregion), Integer.valueOf(getResources().getInteger(R.integer.app_cards_maxAllowedRegions_value))));
					tag = new Tip(getString(R.string.title_tips_alert_pref_location_mycountry), getString(R.string.tips_alert_pref_location_mycountry));
				} else {
					title = new Tip(getString(R.string.title_tips_control_pref_location_mylocation), getString(R.string.tips_control_pref_location_mylocation));
					value = new Tip(getString(R.string.title_tips_control_pref_location_myregion), String.format(getString(R.string.tips_control_pref_location_myregion), Integer.valueOf(getResources().getInteger(R.integer.app_cards_maxAllowedRegions_value))));
					tag = new Tip(getString(R.string.title_tips_control_pref_location_mycountry), getString(R.string.tips_control_pref_location_mycountry));
				}
				if (isLoadingPlans(LocationAlertActivity.this)) {
					trueTellTips.add(title);
				}
				if (isDirtyOf(LocationAlertActivity.this)) {
					trueTellTips.add(value);
				}
				if (isRegionsPending(LocationAlertActivity.this) && !isNotificationsEnabledOf(LocationAlertActivity.this)) {
					trueTellTips.add(tag);
				}
				if (!trueTellTips.isEmpty()) {
					openTellMeMore(trueTellTips);
				}
				return false;
			}
		});

		popupMenu.show();
	}

	private void populateAlertTypes(boolean otherUserCardAdded) {
		String[] alertTypes;
		if (otherUserCardAdded) {
			if (alertType == 5) {
				alertTypes = getResources().getStringArray(R.array.app_cards_locationAlertListForOtherUser_values);
			} else {
				alertTypes = getResources().getStringArray(R.array.app_cards_locationControlListForOtherUser_values);
			}
		} else {
			if (alertType == 5) {
				alertTypes = getResources().getStringArray(R.array.app_cards_alertListArray_values);
			} else {
				alertTypes = getResources().getStringArray(R.array.app_cards_controlListArray_values);
			}
		}
		regionLayout.removeAllViews();
		alertTypeInternationalLayout.removeAllViews();
		findViewById(R.id.country_layout).setVisibility(View.GONE);
		for (String at : alertTypes) {
			if (at.equalsIgnoreCase(getString(R.string.my_location))) {
				regionLayout.addView(buildRowView(XorStringDecoder.decryptString("", 17), at, 0));
			} else if (at.equalsIgnoreCase(getString(R.string.my_location_different_user))) {
				regionLayout.addView(buildRowView(XorStringDecoder.decryptString("", 98), at, 3));
			} else if (at.equalsIgnoreCase(getString(R.string.my_region))) {
				regionLayout.addView(buildRowView(XorStringDecoder.decryptString("", -85), at, 2));
			} else if (at.equalsIgnoreCase(getString(R.string.international)) || at.equalsIgnoreCase(getString(R.string.international_transactions))) {
				alertTypeInternationalLayout.addView(buildRowView(XorStringDecoder.decryptString("", 25), at, 1));
			}
		}
	}
    // ---- from LocationAlertActivity.10.java


    public String getConfigValue(String key)
    {
        try {
            //get the default group id from config
            String group = getApplicationContext().getString(R.string.app_default_group_id);
            AssetStore assetStore = AssetStore.getInstance();
            Map map = assetStore.getGroup(this, XorStringDecoder.decryptString("", 297), group);
            if(map != null)
            {
                String value = map.get(key) != null ? map.get(key).toString() : null;
                return value;
            }
            else
            {
                return "";
            }

        }
        catch (IOException e)
        {
            return null;
        }

    }

    public void openTravelPlan(String travelId)
    {
        try {
            TravelPlanHelper.loadCardRecords(this, travelId, planViews, false);
        }
        catch (IOException e) {
        }
    }


    @Override
    public void setupViews() {
        sendRegionRequest();
    }

    @Override
    public void initialize() {

        View mainView = ((LayoutInflater)getSystemService(IntKeyXorDecoder.decode(75, ""))).inflate(R.layout.layout_location_preference, null);
        setContentLayout(mainView);

        String countryName = "";
        if(getIntent().hasExtra(IntKeyXorDecoder.decode(7, "")) && getIntent().getStringExtra(IntKeyXorDecoder.decode(22, "")) != null)
            countryName = getIntent().getExtras().getString(IntKeyXorDecoder.decode(1295, ""));
        AssetStore assetStore = AssetStore.getInstance();
        List<Object> data = assetStore.getList(getApplicationContext(), IntKeyXorDecoder.decode(10, ""), IntKeyXorDecoder.decode(4, ""), countryName);
        entries = data;
        subscriberId = getIntent().getExtras().getString(IntKeyXorDecoder.decode(1739, ""));
        alertType = getIntent().getExtras().getInt(IntKeyXorDecoder.decode(4, ""));
        String cardTypeName = getIntent().getStringExtra(IntKeyXorDecoder.decode(5, ""));
        String iccId = getIntent().getStringExtra(IntKeyXorDecoder.decode(5, ""));
        String regionNumbers = getIntent().getStringExtra(IntKeyXorDecoder.decode(3, ""));
        if(alertType == 5)
        {
            Help.getSharedInstance().setOpId(getString(R.string.helpid_alert_location_preference));
            setupTitleBar(true, true, false, getString(R.string.app_card_LocationAlertTitle_text));
        } else {
            Help.getSharedInstance().setOpId(getString(R.string.helpid_control_location_preference));
            setupTitleBar(true, true, false, getString(R.string.app_card_LocationControlTitle_text));
        }
        titleBarRightIcon.setImageResource(R.drawable.sub_menu);
        titleBarRightIcon.setOnClickListener(addRegionClickListener);
        if (OnDotAppUtils.isMoreOptionsEnabled()) {
            titleBarRightIcon.setVisibility(View.VISIBLE);
        }
        bindViews();
        updateEntryState(false);

        titleBarRightIcon.setContentDescription(getResources().getString(R.string.more_options));
        titleBarRightIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        titleBarRightIcon.setFocusable(true);
        arrowImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        titleBarRightIcon.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
        contentFlipper.setAccessibilityTraversalAfter(R.id.sub_menu);

        setCardNumberText(countryName, cardTypeName, regionNumbers, iccId);
    }

    public void bindViews()
    {
        hasAlertCapability = false;

        addLayout = (LinearLayout) findViewById(R.id.location_alert_container);
        primaryLayout = (LinearLayout) findViewById(R.id.regions);
        countriesLayout = (LinearLayout) findViewById(R.id.countries);
        contentLayout2 = (LinearLayout) findViewById(R.id.travelPlanTitleLayout);
        footerLayout = (LinearLayout) findViewById(R.id.layout_travel_planLink);
        footerLayout.setOnClickListener(this);

        regionLayout = (LinearLayout) findViewById(R.id.alert_type);
        alertTypeInternationalLayout = (LinearLayout) findViewById(R.id.alert_type_international);
        arrowImage = (ImageView) findViewById(R.id.titlebar_icon_left);
        arrowImage.setOnClickListener(LocationAlertActivity.this);
        contentFlipper = (ViewFlipper) findViewById(R.id.vfUserNames);
    }
    // ---- from LocationAlertActivity.11.java


    // The column lists are lost strings: a null projection reads every column.
    static final String[] messageKeys = null;

    static final String[] cardProjection = null;

    static final String[] countryProjection = null;
    private boolean isNotificationEnabled=false;
    private String mSubscriberId = StringDecoder.decode("", -87);

    public void refreshScreen() {
        try{
			updateToggleStates(regionLayout, 0, true);
            if (hasBackgroundLocation()) {
                startLocationService(false, false, !isRegionsRefreshing);
            } else {
                stopLocationTracking();
            }
        }
        catch(LocationAlertIOException ex){}
    }

    @SuppressWarnings("unchecked")
    public void removeTravelPlan(int position) {
        initController2();
        OndotSubscriberTravelPlan tp = travelPlans.get(position);
        try {
            if(tp!=null && countryNames!=null){
                countryNames.remove(tp.getCountryName().trim());
            }

        }catch (Exception ex){
            logger.logDebug(StringDecoder.decode("", 7),ex.getMessage());
        }
        HashMap<String, Object> add = new HashMap<>();

        add.put(StringDecoder.decode("", 3465),new BigInteger(mSubscriberId));

        MapUtils.putArray(new int[] { alertType }, add, StringDecoder.decode("", -73));
        HashMap<String, Object> dataUpdates = new HashMap<>();

        if (alertType == 5) {
            dataUpdates.put(StringDecoder.decode("", 6), OnDotApiUtils.sumPowersOfTwo(new int[] { 7 }));
            MapUtils.putArray(new int[] { 7 }, dataUpdates, StringDecoder.decode("", 251));
        }
        else {
            dataUpdates.put(StringDecoder.decode("", 4), OnDotApiUtils.sumPowersOfTwo(new int[] { 7 }));
            MapUtils.putArray(new int[] { 7 }, dataUpdates, StringDecoder.decode("", 108));
        }

        Object messagesObj = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> messagesMap = new HashMap<>();
        messagesMap.put(StringDecoder.decode("", 4), StringDecoder.decode("", -10));
        if(tp != null){
	        messagesMap.put(StringDecoder.decode("", 3), tp.getCountryId());
	        if (StringUtils.hasText(tp.getTravelPlanId())){
	        	messagesMap.put(StringDecoder.decode("", 145), tp.getTravelPlanId());
	        }
	        pendingPlanIndex=Integer.parseInt(tp.getTravelPlanId());
        }
        ((ArrayList<HashMap<String, Object>>)messagesObj).add(messagesMap);

        dataUpdates.put(StringDecoder.decode("", 48), messagesObj);

        if (alertType == 5) {
            add.put(StringDecoder.decode("", -2), dataUpdates);
        }
        else {
            add.put(StringDecoder.decode("", 114), dataUpdates);
        }
        
        androidx.activity.l_2.g(16, -41, "", controller, add);
    }

	@Override
	public void onBackPressed() {
		try{
			onConnectivityChanged(false);
		}
		catch(LocationAlertIOException ex){}
	}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_icon_left) {
	    	isDirty = false;
            if (canWriteAlerts && findCheckedToggle(regionLayout, 2) && regions.isEmpty()) {
                showRequiredDialog(true, 2);
            }
            else if (findCheckedToggle(alertTypeInternationalLayout, 1) && travelPlans.isEmpty() && alertType == 6
                    && canManageAlerts && PrefsMapListStore.getInstance(this).hasEntry(AltStringDecoder.decode(154, ""))
                    && !isNotificationsEnabled()) {
                showRequiredDialog(true, 1);
            }
            else {
                toggleMenu();
            }
        }
        else if(v==footerLayout){
            Intent i = new Intent(getApplicationContext(), TravelPlanActivity.class);
            i.putExtra(AltStringDecoder.decode(-18, ""), mSubscriberId);
            i.putExtra(AltStringDecoder.decode(77, ""), subscriberId2);
            startActivity(i);
        }       
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		isNotificationEnabled=false;
		dataLoaded=true;
        canWriteAlerts = false;
        canManageAlerts = false;
        hasCountryChanged=false;
        clickable = false;
        canReadAlerts = false;
        devicePrimary = false;
        canShowDialogs = true;
        countryNames = new ArrayList<String>();    

        setViewListener(this);
        TravelPlanUtils.setPreferenceInt(this, 0);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 1:
                return new CursorLoader(this, SubscriberProvider.CONTENT_URI, labelKeys, null, null, null);
              
            case 2:
                return new CursorLoader(this, CardsProvider.CONTENT_URI, cardProjection,
                        androidx.activity.o_2.j(new StringBuilder().append(StringDecoder.decode("", 166)), mSubscriberId, ""),
                        null, null);
                
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode("", 157));
                sb.append(mSubscriberId);
                sb.append(StringDecoder.decode("", 10));
                sb.append(StringDecoder.decode("", 109));
                sb.append("");
                sb.append(alertType);                
                return new CursorLoader(this, SubscriberRegionsProvider.CONTENT_URI, messageKeys, sb.toString(), null,
                        StringDecoder.decode("", 615));

            case 3:
                sb = new StringBuilder();
                sb.append(StringDecoder.decode("", 2279));
                sb.append(mSubscriberId);
                sb.append(StringDecoder.decode("", 176));
                sb.append(StringDecoder.decode("", 1209));
                sb.append("");
                sb.append(alertType);
                return new CursorLoader(this, SubscriberCountryProvider.CONTENT_URI, countryProjection, sb.toString(), null,
                        StringDecoder.decode("", 56));

        }
        return null;
    }
    // ---- from LocationAlertActivity.12.java

    public static final int TYPE_ALERT_LOCATION = 5;
    public static final int TYPE_ALERT_TRAVEL = 6;
    boolean isRefreshing = false;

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
    public void onLoadFinished(Loader<android.database.Cursor> loader, android.database.Cursor data) {
        try {
            onCursorReady(loader, (Cursor) data);
        } catch (LocationAlertActivity$IOException e) {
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
        } catch (LocationAlertActivity$IOException e) {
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

    /** The network came or went: the screen's data is asked for again once it is back. */
    public void onConnectivityChanged(boolean isConnected) {

        String key = "";

        isRefreshing = false;
        isNetworkAvailable = isConnected;

        if(drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START)) {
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

        closeActivity(isConnected);
    }

    public boolean hasBackgroundLocation() {
        return LocationSetup.hasBackgroundLocation(this);
    }

    public void requestLocationSettings(android.app.Activity activity) {
        LocationSetup.openLocationSettings(activity);
    }

    public void startLocationService(boolean restart, boolean stopOnly, boolean requireBackground) {
        LocationSetup.startLocationService(this, restart, stopOnly, requireBackground);
    }

    public void requestRuntimePermissions(int requestCode, String[] permissions) {
        LocationSetup.requestPermissions(this, requestCode, permissions);
    }

    public static LinearLayout getTravelPlansContainer(LocationAlertActivity activity) {
        return activity.travelPlanLayout;
    }

    /** The card's capability list allows writing (changing) the alert of the key. */
    private boolean hasWriteCapability(int capability, int capabilityBitmap, String key) {
        return com.beltera.mcs.utils.CapabilityChecker.supportsCapabilities(entries, capability, capabilityBitmap, key);
    }

    /** The card's capability list allows reading the alert of the key. */
    private boolean hasReadCapability(int capability, int capabilityBitmap, String key) {
        return com.beltera.mcs.utils.CapabilityChecker.supportsCapabilities(entries, capability, capabilityBitmap, key);
    }

    /** Stops the card app's location service (location alerts are off). */
    private void stopLocationTracking() {
        LocationSetup.startLocationService(this, false, true, false);
    }

    /** The add row of the travel plans: a new international travel plan. */
    public static void onOkayBtnClick(LocationAlertActivity activity, View view) {
        activity.onAddTravelPlanClicked(view);
    }

    /** The icon at the right of the title bar: the screen's tips. */
    public static void onPanelClick(LocationAlertActivity activity, View view) {
        activity.showTipsMenu(view);
    }

    /** Whether the given id is this device's, the one that tracks the card's location. */
    private boolean isValidRegion(String deviceId) {
        return matchesDeviceId(deviceId);
    }

    /** Another device tracks the card's location. */
    private boolean isPrimaryDeviceDisabled() {
        return !android.text.TextUtils.isEmpty(regionId) && !matchesDeviceId(regionId);
    }

    /** This device tracks the card's location: its location service runs. */
    private void openRegionScreen() {
        startLocationService(false, false, true);
    }

    /** The screen follows the device's location setting while it is open. */
    private void registerLocationReceiver() {
        if (locationReceiver != null) {
            return;
        }
        locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                refreshScreen();
            }
        };
        registerReceiver(locationReceiver,
                new android.content.IntentFilter(android.location.LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /** With the device's location off, the card's location tracking stops. */
    private void locationCheck(String cardId) {
        if (!AppStateUtils.isLocationEnabled(this)) {
            stopLocationTracking();
        }
    }

    /** A country can be added when it is named and not chosen yet. */
    private boolean isValidEntry(String countryName) {
        return !TextUtils.isEmpty(countryName) && !countryNames.contains(countryName.trim());
    }

    /** The travel plan sections show only while the travel notifications are off. */
    private void refreshInternationalRow() {
        if (countriesLayout != null && contentLayout2 != null) {
            int visibility = isNotificationsEnabled() ? View.GONE : View.VISIBLE;
            countriesLayout.setVisibility(visibility);
            contentLayout2.setVisibility(visibility);
        }
    }

    /** Whether the screen's entries are being edited; the travel plans load accordingly. */
    private void updateEntryState(boolean editing) {
        editMode = editing;
    }

    /** The screen handles the clicks of its title bar's left icon. */
    private void setViewListener(View.OnClickListener listener) {
        View leftIcon = findViewById(R.id.titlebar_icon_left);
        if (leftIcon != null) {
            leftIcon.setOnClickListener(listener);
        }
    }

    /** The id of the device that tracks the card's location. */
    public static String getSearchQuery(LocationAlertActivity activity) {
        return activity.regionId;
    }

    public static boolean checkRegion(LocationAlertActivity activity, String deviceId) {
        return activity.isValidRegion(deviceId);
    }

    public static LinearLayout getRegionsContainer(LocationAlertActivity activity) {
        return activity.regionLayout;
    }
}
