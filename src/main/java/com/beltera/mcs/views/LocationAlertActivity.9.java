package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResult;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanUtils;
import java.util.ArrayList;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, BooleanResultListener {
	private String subscriberId2;
	private LinearLayout primaryLayout;
	private LinearLayout regionLayout;
	private LinearLayout alertTypeInternationalLayout;
	private LinearLayout countriesLayout;
	private LinearLayout addLayout;
	private LinearLayout footerLayout;
	private LinearLayout contentLayout2;
	private ImageView arrowImage;
	protected ImageView arrowIcon;
	private ViewFlipper contentFlipper;
	private BroadcastReceiver locationReceiver;
	private ArrayList<OndotSubscriberRegion> regions;
	private ArrayList<String> countryNames;
	private boolean isPlanListRefreshing;
	private boolean isDirty = false;
	private int alertType = -1;
	private boolean isBlocked = false;
	private String selectedName = "";
	private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
	private int selectedIndex = -1;
	View.OnClickListener addPlanClickListener = new LocationAlertActivityListener(this, 4);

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
		activity.onTravelPlanClick(view);
	}

	public static int compareByCountryName(OndotSubscriberTravelPlan plan, OndotSubscriberTravelPlan other) {
		return compareCountryNames(plan, other);
	}

	public static void dispatchActivityResult(LocationAlertActivity activity, ActivityResult result) {
		activity.handleActivityResult(result);
	}

	public static void dispatchSaveClick(LocationAlertActivity activity, View view) {
		activity.onSaveClick(view);
	}

	public static void dispatchRegionClick(LocationAlertActivity activity, View view) {
		activity.onRegionClick(view);
	}

	public static void callUpdateUi(LocationAlertActivity activity) {
		activity.updateUi();
	}

	public static boolean dispatchRowTouch(LocationAlertActivity activity, View view, MotionEvent event) {
		return activity.onRowTouch(view, event);
	}

	public static boolean isDirtyOf(LocationAlertActivity activity) {
		return activity.isDirty;
	}

	public static void dispatchLocationClick(LocationAlertActivity activity, View view) {
		activity.onLocationClick(view);
	}

	public static void dispatchRegionDelete(LocationAlertActivity activity, View view) {
		activity.confirmRegionDelete(view);
	}

	public static boolean isNotificationsEnabledOf(LocationAlertActivity activity) {
		return activity.isNotificationsEnabled();
	}

	public static void dispatchCheckedChange(LocationAlertActivity activity, CompoundButton button, boolean checked) {
		activity.onSwitchChanged(button, checked);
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
}
