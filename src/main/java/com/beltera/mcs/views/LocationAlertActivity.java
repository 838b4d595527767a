package com.beltera.mcs.views;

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

import com.banking.bankinglibrary.activities.ActivityActionListener;
import com.banking.bankinglibrary.activities.fragment.FragmentActionListener;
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
        } catch (LocationAlertActivity.IOException ignored) {}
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

    View.OnClickListener addPlanClickListener = new ViewActionListener(this, 4);
    boolean dirty = false;

    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener rowTouchListener = new TouchActionListener(this, 1);

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckedActionListener(this, 0);

    View.OnClickListener regionClickListener = new ClickActionListener(this, 1);
    View.OnClickListener backClickListener = new FragmentActionListener(this, 18);

    private View.OnClickListener doneClickListener = new MultiClickListener(this, 18);
    ActivityResultLauncher<Intent> activityLauncher2 = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ResultActionCallback(this, 0));
    View.OnClickListener addRegionClickListener = new ItemActionListener(this, 4);
    View.OnClickListener addCountryClickListener = new ActivityActionListener(this, 14);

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
}
