package com.beltera.mcs.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringCipher;
import com.beltera.mcs.TextCipher;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.interfaces.AlertActionListener;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.travelplan.TravelPlanItem;
import java.util.ArrayList;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, AlertActionListener {

	private LinearLayout primaryLayout;
	private LinearLayout regionLayout;
	private LinearLayout alertTypeInternationalLayout;
	private LinearLayout addLayout;
	private LinearLayout countriesLayout;
	private LinearLayout contentLayout2;
	private LinearLayout footerLayout;
	private ArrayList<OndotSubscriberRegion> regions;
	ArrayList<TravelPlanItem> planViews = new ArrayList<>();
	private String currentRegionKey = TextCipher.decrypt("$;", -87);
	private int alertType = -1;
	private boolean primaryPromptHandled = false;
	private boolean canShowDialogs = false;
	private boolean isBlocked = false;
	private String regionId = "";
	private boolean alertsEnabled2 = false;
	private CompoundButton.OnCheckedChangeListener checkChangeListener = (button, isChecked) -> this.onToggleChanged(button, isChecked);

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
}
