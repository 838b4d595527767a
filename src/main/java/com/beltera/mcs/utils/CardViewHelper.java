/*
 * Decides which per-card action rows a card-management screen shows, and sets the controls row's
 * icon and title. bind must run before any other call, because the preference stores, string
 * lookups and view lookups read the stored activity and root view. Most row binders first hide the
 * link row. They show it again only when DynamicLinkComponent reports a key as enabled for the
 * card's dynamic links and an access check passes. Then they hand a second enabled result and both
 * layouts to DynamicLinkComponent.setup. The access checks read PreferenceListStore feature flags,
 * PrefsMapListStore entries, ClickToCallManager state and capability records, and canShowCard ORs
 * them together.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkComponent;
import com.beltera.mcs.views.travelplan.CardRecord;
import com.beltera.mcs.views.travelplan.TravelPlanHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardViewHelper {

	/**
	 * Context for string resources and for both preference stores. It is null until bind runs.
	 */
	private Activity activity;
	/**
	 * Used only by bindControlPreferences to find the icon and title views, so it must contain
	 * those ids.
	 */
	private View rootView;
    /**
     * Lazily created shared instance, so every caller sees the activity and view from the latest
     * bind.
     */
    private static CardViewHelper instance;
    
    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CardViewHelper getInstance() {
        if ( instance == null )
        	  instance = new CardViewHelper();
        return instance;
      }
	
	/**
	 * Later calls overwrite the earlier activity and view for every holder of the shared instance.
	 */
	public void bind(Activity activity, View rootView) {
		try {
			this.activity = activity;
			this.rootView = rootView;
		}
		catch (ManageCardUiHelper$NullPointerException e) {}
	}
	
	/**
	 * Bind visibility of the link row
	 */
	public void updateLinkRow(OndotCard card, LinearLayout mainLayout,
			LinearLayout linkLayout) {
		// Start hidden so the row shows only when both checks below pass.
		linkLayout.setVisibility(View.GONE);
		// The row becomes visible only when the card enables this link and hasAccessFlags finds
		// both its entry and its feature flag.
		if (DynamicLinkComponent.getInstance().isEnabled( IntKeyXorDecoder.decryptIntString(131, ""), card.getDynamicLinks())) {
			if (hasAccessFlags())
				linkLayout.setVisibility(View.VISIBLE);
		}
		// setup receives a separate enabled lookup plus both layouts, after the visibility has
		// been decided above.
		DynamicLinkComponent.getInstance().setup(DynamicLinkComponent.getInstance().isEnabled( IntKeyXorDecoder.decryptIntString(30, ""), card.getDynamicLinks()), mainLayout, linkLayout);
	}

	/**
	 * Check eligibility for card
	 */
	private boolean isEligibleForCard() {
		// Both conditions must hold: the map store must have the entry and the list store must
		// have the feature enabled.
		return PrefsMapListStore.getInstance(activity).hasEntry(IntKeyXorDecoder.decryptIntString(6, "")) && PreferenceListStore.getInstance(activity).hasEnabledFeature(IntKeyXorDecoder.decryptIntString(1083, ""));
	}

	/**
	 * Bind visibility, icon and title of the control preferences row
	 */
	public void bindControlPreferences(OndotCard card, LinearLayout mainLayout, LinearLayout linkLayout, List<Object> authAndAlertReadCapabilities) {
		// These views come from the bound root view, not from the passed layouts.
		ImageView iconView = (ImageView)rootView.findViewById(R.id.card_control_preferences_icon);
		TextView textTitle = (TextView) rootView.findViewById(R.id.control_preference_title);
		
		// Reset each time, because the capability checks below may leave the row hidden.
		linkLayout.setVisibility(View.GONE);
		
		// Default to the combined controls and alerts preference
		iconView.setImageResource(R.drawable.control_preference_icon);
		textTitle.setText(activity.getString(R.string.app_cards_controlsAndAlertPreference_text));
		textTitle.setContentDescription(activity.getString(R.string.app_cards_controlsAndAlertPreference_content_description));
		
		// The row shows when the link is enabled and the card has either an auth or an alert read
		// capability that matches the supplied records.
		if (DynamicLinkComponent.getInstance().isEnabled( IntKeyXorDecoder.decryptIntString(6, ""), card.getDynamicLinks()) && hasCapability(card, authAndAlertReadCapabilities)) {
			linkLayout.setVisibility(View.VISIBLE);
			// If no listed alert capability matches, only controls apply, so the title switches to
			// the controls-only text while keeping the same icon.
			if (!hasMatchingCapability(card.getAlertReadCapability(), authAndAlertReadCapabilities, IntKeyXorDecoder.decryptIntString(3, ""), IntKeyXorDecoder.decryptIntString(-15, ""), IntKeyXorDecoder.decryptIntString(477, ""), IntKeyXorDecoder.decryptIntString(43, ""), IntKeyXorDecoder.decryptIntString(329, ""), IntKeyXorDecoder.decryptIntString(4, ""), IntKeyXorDecoder.decryptIntString(2835, ""))) {
				iconView.setImageResource(R.drawable.control_preference_icon);
				textTitle.setText(activity.getString(R.string.app_cards_controlsPreference_text));
				textTitle.setContentDescription(activity.getString(R.string.app_cards_controlsPreference_content_description));
			}
			else if (!hasMatchingCapability(card.getAuthReadCapability(), authAndAlertReadCapabilities, IntKeyXorDecoder.decryptIntString(2065, ""), IntKeyXorDecoder.decryptIntString(3127, ""), IntKeyXorDecoder.decryptIntString(24, ""), IntKeyXorDecoder.decryptIntString(12, ""), IntKeyXorDecoder.decryptIntString(111, ""), IntKeyXorDecoder.decryptIntString(4, ""), IntKeyXorDecoder.decryptIntString(29, ""))) {
				iconView.setImageResource(R.drawable.alert_prefernce_icon);
				textTitle.setText(activity.getString(R.string.app_cards_card_control_text));
				textTitle.setContentDescription(activity.getString(R.string.app_cards_alertsPreference_content_description));
			} 
		}
		// Runs whether or not the row was made visible.
		DynamicLinkComponent.getInstance().setup(DynamicLinkComponent.getInstance().isEnabled( IntKeyXorDecoder.decryptIntString(67, ""), card.getDynamicLinks()), mainLayout, linkLayout);
	}

	/**
	 * Returns true if the card has a matching auth or alert read capability
	 */
	private boolean hasCapability(OndotCard card, List<Object> authAndAlertReadCapabilities) {
		// Auth read capability is tested first. Alert read is tested only when auth has no match.
		try {
			return hasMatchingCapability(card.getAuthReadCapability(), authAndAlertReadCapabilities, IntKeyXorDecoder.decryptIntString(3, ""), IntKeyXorDecoder.decryptIntString(67, ""), IntKeyXorDecoder.decryptIntString(56, ""), IntKeyXorDecoder.decryptIntString(945, ""), IntKeyXorDecoder.decryptIntString(106, ""), IntKeyXorDecoder.decryptIntString(77, ""), IntKeyXorDecoder.decryptIntString(8, "")) || hasMatchingCapability(card.getAlertReadCapability(), authAndAlertReadCapabilities, IntKeyXorDecoder.decryptIntString(525, ""), IntKeyXorDecoder.decryptIntString(93, ""), IntKeyXorDecoder.decryptIntString(38, ""), IntKeyXorDecoder.decryptIntString(12, ""), IntKeyXorDecoder.decryptIntString(441, ""), IntKeyXorDecoder.decryptIntString(152, ""), IntKeyXorDecoder.decryptIntString(-9, ""));
		}
		catch (ManageCardUiHelper$NullPointerException e) {
			// The exception from either check counts as having no capability.
			return false;
		}
	}
	
	/**
	 * Check alert and auth capabilities
	 */
	private static boolean hasMatchingCapability(int userCapability, List<Object> authAndAlertReadCapabilities, String... capabilities) {
		// Rebuilt on every call from the records, mapping a capability name to the number tested
		// against userCapability. A repeated name keeps the last record's number.
		Map<String, Integer>capabilitiesMap = new HashMap<String, Integer>();
		// A null or empty record list returns false before any bit test.
		if (authAndAlertReadCapabilities != null && !authAndAlertReadCapabilities.isEmpty()) {
			// Each record must be a Map. Another type throws ClassCastException, and a missing
			// field throws NullPointerException from toString.
			for (Object record : authAndAlertReadCapabilities) {
				@SuppressWarnings("unchecked")
				Map<String, Object> capabilityMap = (Map<String, Object>) record;
				boolean isAlertCapability = capabilityMap.get(XorStringDecoder.decryptStringInt("", 319)).toString().contains("");
				if (isAlertCapability) {
					// The value is parsed as a double and truncated, so "4.0" gives 4 and "4.9"
					// also gives 4.
					int value = (int)Double.parseDouble(capabilityMap.get(XorStringDecoder.decryptStringInt("", 146)).toString());
					capabilitiesMap.put(androidx.activity.p_2.f("", 9, capabilityMap), value);
					continue;
				}
				// Integer.valueOf accepts only integer text, so a value such as "4.0" here throws
				// NumberFormatException.
				capabilitiesMap.put(androidx.activity.p_2.f("", 1539, capabilityMap), Integer.valueOf(capabilityMap.get(XorStringDecoder.decryptStringInt("", 15)).toString()));
			}
			// Names are tested in the order given. The first name that has a mapped number whose
			// bit test passes against userCapability returns true.
			for (String capability : capabilities) {
				if (capabilitiesMap.get(capability) != null && OnDotApiUtils.isBitSet(userCapability, capabilitiesMap.get(capability))) {
					return true;
				}
			}
			// Records were present, but none of the supplied names matched.
			return false;
		}
		return false;
	}

	/**
	 * Determines whether or not to display this card's row
	 */
	public boolean canShowCard(OndotCard card, List<Object> authAndAlertReadCapabilities, List<ClickToCallModel> clickToCallModels) {
		// Short-circuit OR: checks run left to right and stop at the first true. For example, a
		// matching capability skips every store and click-to-call lookup.
		return hasCapability(card, authAndAlertReadCapabilities) || hasAlertAccess() || isEligibleForCard() || hasAccessFlags() || hasPrimaryAccess(card.getPrimary()) || hasClickToCall(card.getcardId(),clickToCallModels) || hasWalletFeature();
	}

	/**
	 * Bind visibility of the click to call row
	 */
	public void bindClickToCallRow(OndotCard card, List<ClickToCallModel> models, LinearLayout mainLayout,
			LinearLayout linkLayout) {
		linkLayout.setVisibility(View.GONE);
		
		// The model found for this card id feeds the primary feature-model check below.
		ClickToCallModel clickToCallModel = ClickToCallManager.getInstance().findModel(card.getcardId(), models);
		
		// Both feature checks are always evaluated
		boolean isFeatureEnabled = ClickToCallManager.getInstance().isFeatureEnabled(activity, ClickToCallManager.FEATURE_TYPE.PRIMARY);
		boolean isFeatureAvailable = ClickToCallManager.getInstance().isFeatureAvailable(activity, null, ClickToCallManager.FEATURE_TYPE.PRIMARY);
		// Same test as isPrimaryClickToCallReady, but with the first two results already computed.
		boolean isClickToCallAvailable = 
				isFeatureEnabled &&
				isFeatureAvailable &&
				ClickToCallManager.getInstance().getFeatureModel(clickToCallModel, ClickToCallManager.FEATURE_TYPE.PRIMARY) != null;
		
		// Either ready primary click-to-call or the alert entry is enough, as long as the card
		// enables the link.
		if (DynamicLinkComponent.getInstance().isEnabled( XorStringDecoder.decryptStringInt("", 105), card.getDynamicLinks()) && (isClickToCallAvailable || hasAlertAccess())) {
			linkLayout.setVisibility(View.VISIBLE);
		}
		DynamicLinkComponent.getInstance().setup(DynamicLinkComponent.getInstance().isEnabled( XorStringDecoder.decryptStringInt("", -38), card.getDynamicLinks()), mainLayout, linkLayout);
	}
	
	/**
	 * Bind visibility of the click to call row for secondary
	 */
	public void bindClickToCallRowWithModels(OndotCard card, List<ClickToCallModel> clickToCallModels, LinearLayout mainLayout, LinearLayout linkLayout) {
		// Secondary counterpart of bindClickToCallRow, without the alert-entry alternative.
		linkLayout.setVisibility(View.GONE);
		ClickToCallModel clickToCallModel = ClickToCallManager.getInstance().findModel(card.getcardId(), clickToCallModels);
		if (DynamicLinkComponent.getInstance().isEnabled( XorStringDecoder.decryptStringInt("", 3), card.getDynamicLinks()) && isClickToCallReady(clickToCallModel)) {
			linkLayout.setVisibility(View.VISIBLE);
		}
		DynamicLinkComponent.getInstance().setup(DynamicLinkComponent.getInstance().isEnabled( XorStringDecoder.decryptStringInt("", 13), card.getDynamicLinks()), mainLayout, linkLayout);
	}

	/**
	 * Check for secondary click to call feature with models 
	 */
	private boolean isClickToCallReady(ClickToCallModel clickToCallModel) {
		// Secondary type: the feature must be enabled and available, and the card's model must
		// hold a secondary feature model.
		return ClickToCallManager.getInstance().isFeatureEnabled(activity, ClickToCallManager.FEATURE_TYPE.SECONDARY) &&
				ClickToCallManager.getInstance().isFeatureAvailable(activity, null, ClickToCallManager.FEATURE_TYPE.SECONDARY) &&
				ClickToCallManager.getInstance().getFeatureModel(clickToCallModel, ClickToCallManager.FEATURE_TYPE.SECONDARY) != null;
	}

	/**
	 * Check for primary click to call feature with models 
	 */
	private boolean isPrimaryClickToCallReady(ClickToCallModel clickToCallModel) {
		// Same three checks as isClickToCallReady, but for the primary type.
		return ClickToCallManager.getInstance().isFeatureEnabled(activity, ClickToCallManager.FEATURE_TYPE.PRIMARY) &&
				ClickToCallManager.getInstance().isFeatureAvailable(activity, null, ClickToCallManager.FEATURE_TYPE.PRIMARY) &&
				ClickToCallManager.getInstance().getFeatureModel(clickToCallModel, ClickToCallManager.FEATURE_TYPE.PRIMARY) != null;
	}

	/**
	 * Returns true if either primary or secondary click to call is ready for the card
	 */
	private boolean hasClickToCall(String cardId, List<ClickToCallModel> clickToCallModels) {
		// One lookup serves both checks. Primary is tried first, and secondary only when primary
		// is not ready.
		ClickToCallModel clickToCallModel = ClickToCallManager.getInstance().findModel(cardId, clickToCallModels);
		return isPrimaryClickToCallReady(clickToCallModel) || isClickToCallReady(clickToCallModel);
	}

	/**
	 * Hide the row when the link is enabled and the flag is set, show it otherwise
	 */
	public void bindVisibilityByFlag(OndotCard card, LinearLayout mainLayout,
			LinearLayout linkLayout, boolean entryVisible) {
		// Unlike the other binders, this one does not call DynamicLinkComponent.setup. With the
		// link disabled or the flag false, the row stays visible.
		if (DynamicLinkComponent.getInstance().isEnabled( IntKeyXorDecoder.decryptIntString(6, ""), card.getDynamicLinks()) && entryVisible)
			linkLayout.setVisibility(View.GONE);
		else
			linkLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Bind visibility of the simple link row
	 */
	public void bindSimpleRow(LinearLayout mainLayout,
			LinearLayout linkLayout, OndotCard card) {
		linkLayout.setVisibility(View.GONE);
		// Shows only when the link is enabled and hasWalletFeature finds both its flag and its
		// entry.
		if (DynamicLinkComponent.getInstance().isEnabled( XorStringDecoder.decryptStringInt("", 4), card.getDynamicLinks()) && hasWalletFeature()) {
			linkLayout.setVisibility(View.VISIBLE);
		}
		DynamicLinkComponent.getInstance().setup(DynamicLinkComponent.getInstance().isEnabled( XorStringDecoder.decryptStringInt("", 5), card.getDynamicLinks()), mainLayout, linkLayout);
	}

	/**
	 * Bind visibility of the Travel Plan row
	 */
	public void bindTravelPlanRow(Context context, OndotCard card,
			LinearLayout mainLayout, LinearLayout linkLayout) {
		linkLayout.setVisibility(View.GONE);
		// The first gate is the link plus primary access, meaning the feature is on and the card's
		// primary value is 0 or 1.
		if (DynamicLinkComponent.getInstance().isEnabled( IntKeyXorDecoder.decryptIntString(-95, ""), card.getDynamicLinks()) && hasPrimaryAccess(card.getPrimary()))
			linkLayout.setVisibility(View.VISIBLE);
		
		ArrayList<CardRecord> cardRecords = new ArrayList<CardRecord>();
		// Fills cardRecords in place for this card id. It uses the passed context, while the
		// feature check below uses the bound activity.
		TravelPlanHelper.loadCardRecords(context, card.getcardId(), cardRecords, false);
		
		// Applied after the show step, so it can hide an already shown row when the feature is off
		// and no records were loaded.
		if ( !PreferenceListStore.getInstance(activity).hasEnabledFeature(IntKeyXorDecoder.decryptIntString(3, "")) && cardRecords.isEmpty()) { linkLayout.setVisibility(View.GONE); }
		DynamicLinkComponent.getInstance().setup(DynamicLinkComponent.getInstance().isEnabled( IntKeyXorDecoder.decryptIntString(97, ""), card.getDynamicLinks()), mainLayout, linkLayout);
	}

	/**
	 * Determines whether user has the wallet feature and access
	 */
	public boolean hasWalletAccess(boolean isApplePay) {
		// A true argument returns false at once, before the store is read.
		return !isApplePay && androidx.activity.l_2.j(349, 102, "", PreferenceListStore.getInstance(activity)) && PrefsMapListStore.getInstance(activity).hasEntry(XorStringDecoder.decryptStringInt("", 715));
	}
	
	/**
	 * Bind visibility of the PayPal row
	 */
	public void bindPayPalRow(OndotCard card, LinearLayout mainLayout,
			LinearLayout linkLayout) {
		linkLayout.setVisibility(View.GONE);
		// Needs both the enabled link and the card's own eligibility flag.
		if (DynamicLinkComponent.getInstance().isEnabled( IntKeyXorDecoder.decryptIntString(3, ""), card.getDynamicLinks()) && card.isPayPalEligible()) {
			linkLayout.setVisibility(View.VISIBLE);
		}
		DynamicLinkComponent.getInstance().setup(DynamicLinkComponent.getInstance().isEnabled( IntKeyXorDecoder.decryptIntString(225, ""), card.getDynamicLinks()), mainLayout, linkLayout);
	}

	/**
	 * Bind visibility of the row that depends on wallet access
	 */
	public void bindAlertRow(OndotCard card, LinearLayout mainLayout, LinearLayout linkLayout, boolean isApplePay) {
		linkLayout.setVisibility(View.GONE);
		// Visibility depends on hasWalletAccess, so a true last argument keeps the row hidden.
		if (DynamicLinkComponent.getInstance().isEnabled( XorStringDecoder.decryptStringInt("", 3), card.getDynamicLinks()) && hasWalletAccess(isApplePay)) {
			linkLayout.setVisibility(View.VISIBLE);
		}
		DynamicLinkComponent.getInstance().setup(DynamicLinkComponent.getInstance().isEnabled( XorStringDecoder.decryptStringInt("", 12), card.getDynamicLinks()), mainLayout, linkLayout);
	}

	/**
	 * Determines whether a card should have a visible PayPal row or not, according to isEligible and if the user has a current Wallet feature and access
	 */
	public boolean isPayPalVisible(OndotCard card, boolean isApplePay) {
		// Does not consult the card's dynamic links, so it can return true while bindPayPalRow
		// keeps the row hidden.
		return card.isPayPalEligible() || hasWalletAccess(isApplePay);
	}
	
	/**
	 * Feature must be enabled and the primary value must be 0 or 1
	 */
	private boolean hasPrimaryAccess(int primaryMask) {
		// Any other primary value, such as 2 or -1, fails even with the feature enabled.
		return PreferenceListStore.getInstance(activity).hasEnabledFeature(IntKeyXorDecoder.decryptIntString(5, "")) && (primaryMask == 0 || primaryMask == 1);
	}
	
	/**
	 * Checks both the preference entry and the enabled feature flag
	 */
	private boolean hasAccessFlags() {
		try {
			// The entry is checked first. The feature flag is read only when the entry exists.
			return PrefsMapListStore.getInstance(activity).hasEntry(IntKeyXorDecoder.decryptIntString(141, "")) && PreferenceListStore.getInstance(activity).hasEnabledFeature(IntKeyXorDecoder.decryptIntString(125, ""));
		}
		catch (ManageCardUiHelper$NullPointerException e) {
			// Treated as lacking access rather than passing the exception on.
			return false;
		}
	}
	
	/**
	 * Checks the alert preference entry
	 */
	private boolean hasAlertAccess() {
		// One map-store entry alone grants this access. It is used by both canShowCard and
		// bindClickToCallRow.
		return PrefsMapListStore.getInstance(activity).hasEntry(XorStringDecoder.decryptStringInt("", -31));
	}
	
	/**
	 * Checks both the enabled feature flag and the preference entry
	 */
	private boolean hasWalletFeature() {
		// The feature flag is checked before the map entry, and both are required.
		return PreferenceListStore.getInstance(activity).hasEnabledFeature(XorStringDecoder.decryptStringInt("", 703)) && PrefsMapListStore.getInstance(activity).hasEntry(XorStringDecoder.decryptStringInt("", 3));
	}
	
}
