package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.travelplan.TravelPlanDetailActivity;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, BooleanResultListener {

    private LinearLayout regionLayout;
    private LinearLayout alertTypeInternationalLayout;
    private ViewFlipper contentFlipper;
    private LinearLayout contentLayout2;
    private ImageView arrowImage;

    private ArrayList<OndotSubscriberRegion> regions;

    private boolean ignoreChanges;

    private boolean isAlertActive = false;
    private boolean hasCountryChanged = false;
    private boolean isDirty = false;

    private int pendingRegionIndex = -1;

    private boolean canReadAlerts = false;
    private boolean canWriteAlerts = false;
    private boolean canManageAlerts = false;

    private String subscriberId = XorStringDecoder.decryptString("", -87);

    private int alertType = -1;

    private boolean devicePrimary = false;
    private boolean alertsEnabled2 = false;
    private int selectedIndex = -1;
    private ArrayList<String> countryNames;

    boolean dirty = false;
    private boolean isRegionsRefreshing;
    private boolean isPlanListRefreshing;

    private String subscriberId2;
    ActivityResultLauncher<Intent> activityLauncher2
            = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleResult);
    List<Object> entries;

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
                        ((ToggleButton) toggle).setEnabled(canReadAlerts);
                        ((ToggleButton) toggle).setAlpha((canReadAlerts) ? 1.0f : 0.6f);
                        frameLayout.setContentDescription(getString(R.string.my_location) + " " +
                                stateText + " " + getString(R.string.accessibility_double_tap_to_toggle));
                    }

                    if (type == 2) {
                        ((ToggleButton) toggle).setEnabled(canWriteAlerts);
                        ((ToggleButton) toggle).setAlpha((canWriteAlerts) ? 1.0f : 0.6f);
                        frameLayout.setContentDescription(getString(R.string.my_region) + " " + stateText + " " + getString(R.string.accessibility_double_tap_to_toggle));
                    }

                    if (type == 1) {
                        ((ToggleButton) toggle).setEnabled(canManageAlerts);
                        ((ToggleButton) toggle).setAlpha((canManageAlerts) ? 1.0f : 0.6f);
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
                        LocationAlertActivity.this.toggleDrawer();
                    } else {
                        BaseActivity base = LocationAlertActivity.this;
                        base.handleBackPress(base.isRefreshing);
                    }
                }
            }, getString(R.string.app_appName_value), text, continueText, getString(R.string.app_global_ok_text), null);
        } else if (goBack) {
            toggleDrawer();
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

        Map<String, Object> subscriberData = new HashMap<>();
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

            pendingRegionIndex = selectedRegion.getRegionId();
        }

        controller.sendRequest(IntKeyXorDecoder.decryptStringWithKey(46, ""), eventData);
    }
}
