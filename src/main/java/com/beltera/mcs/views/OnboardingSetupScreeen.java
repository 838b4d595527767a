/*
 * Runs card onboarding as an activity. Card rows from a CursorLoader become OnboardingCards, and
 * for the card at pageIndex a list of OnboardingSettingItem pages is built and shown in a
 * ViewPager through the inner SetupPagerAdapter. The Next button calls moveToNextStep, which
 * scrolls forward, runs the location flow in advanceStep, or sends the choices through
 * submitSettings and submitSettingsToServer on the CardsController. Server replies arrive in
 * onData, which picks a branch by service name and then moves to the next card with
 * onNextScreenReady or leaves with navigateToLanding. The activity and the adapter share the same
 * settingItems list, so each change to it takes effect on the next notifyDataSetChanged.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.views.location.LocationSetup;

import com.beltera.mcs.utils.CapabilityChecker;

import static com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.controller.CardsController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.BooleanCallback;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OnboardingCards;
import com.beltera.mcs.model.OnboardingControl;
import com.beltera.mcs.model.OnboardingSettingItem;
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder;
import com.beltera.mcs.sdk.internal.utils.CardAppStateChecker;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Also acts as the click listener for the Next and cancel buttons. Its overridden hooks
 * (initialize, setupViews, onCursorReady, onData, onError) are callbacks, and BaseActivity decides
 * when they run.
 */
public class OnboardingSetupScreeen extends com.beltera.mcs.views.BaseActivity implements
		View.OnClickListener {

	/**
	 * Column list that onCreateLoader passes to the CursorLoader. It is filled once, by the static
	 * initializer below.
	 */
	static final String[] PROJECTION;

	private String selectedCardRefId;
	private String cardNumber;
	private String cardTypeName;
	/**
	 * These four bitmaps are copied from the selected card in loadCardAt. loadCapabilityBitmaps
	 * and submitSettingsToServer then read them, so they always describe the card at pageIndex.
	 */
	private int authReadCapabilityBitmap;
	private int authWriteCapabilityBitmap;
	private int authEnabledBitmap;
	private int authTransactionTypeBitmap;
	/**
	 * Lists loaded in loadAssets. findItemMapByKey searches transactionAssetList, and
	 * arrayAssetList is handed to CapabilityChecker for each capability test.
	 */
	private List<Object> transactionAssetList;
	private List<Object> arrayAssetList;
	/**
	 * When true, a result with request code 1 reloads or resubmits the setup in
	 * onReceiveActivityResult. When false, that result only redraws the pager.
	 */
	private boolean waitingForResult;
	private ImageView iconImageView;
	private ViewPager mViewPager;
	private SetupPagerAdapter mSetupPagerAdapter;
	private LinearLayout buttonLayout;
	private Button nextBtn;
	SharedPreferences mPreferences;
	/**
	 * Created on first use in showProgressDialog and reused after that, so its listeners are
	 * attached only once.
	 */
	LocationServiceHelpDialog progressDlg;
	/**
	 * Set by loadCapabilityBitmaps. They decide whether addMyLocationItem and addTransactionItems
	 * add their pages.
	 */
	private boolean isLocationFeatureEnabled = false;
	private boolean isTransactionControlEnabled = false;
	/**
	 * Position of the visible pager page inside settingItems. onPageSelected updates it, and
	 * showNextScreen resets it to 0 for a new card.
	 */
	private int currentStepIndex = 0;
	/**
	 * Index into arrayListCards of the card being set up. onNextScreenReady increments it, and
	 * addDeviceLocationItem only adds its page while it is 0 or less.
	 */
	private int pageIndex = 0;
	/**
	 * Request code passed with the location permission request in requestLocationpermission.
	 */
	private int permRequestCode = 1021;
	/**
	 * Counts how many times showProgressDialog ran. Once it is 1 or more, advanceStep stops asking
	 * again and switches the step off instead. This class never lowers the count.
	 */
	private int dialogAppearCount = 0;
	/**
	 * The adapter receives settingItems as its own list, so adding or removing items here changes
	 * the pager after notifyDataSetChanged.
	 */
	protected ArrayList<OnboardingCards> arrayListCards = new ArrayList<>();
	protected ArrayList<OnboardingSettingItem> settingItems = new ArrayList<>();
	/**
	 * Chooses between submitSettingsToServer and submitSettings on later cards and after an
	 * activity result. It is set by isPermissionGranted and by a successful save while the first
	 * control is on.
	 */
	boolean settingsChangedByUser = false;
	/**
	 * Filled from the server preferences in onData. When set, the setup pages are skipped or ended
	 * early and the flow goes to the landing page.
	 */
	private boolean pendingAlert = false;
	/**
	 * Set just before finish when the activity was opened from settings. onCursorReady ignores
	 * cursors that arrive after that.
	 */
	private boolean isFinishNow = false;
	/**
	 * Read from an intent extra in onCreate. When true, navigateToLanding just finishes instead of
	 * asking LandingPageDecider.
	 */
	boolean isLaunchedFromSettings = false;
	/**
	 * When true, finishWithResult goes to the landing page instead of the next card.
	 */
	boolean isLocationPermissionPending = false;
	/**
	 * Set by disableControl while a step-2 item is in the list. It changes which subCategory
	 * submitSettings sends.
	 */
	boolean isLocationAddedByUser = false;
	/**
	 * Result of the last permission prompt, set in onRequestPermissionsResult. advanceStep asks
	 * again on 0, shows the help dialog on 2, and moves on for any other value. It is reset to 0
	 * on every page change.
	 */
	private Integer currentPermissionType = 0;
	/**
	 * Counts location-settings attempts for the current page. advanceStep goes through 0, 1 and
	 * then gives up, and a page change resets it.
	 */
	private int retryAttemptCount = 0;

	/**
	 * Secondary listener of the help dialog. It advances to the next step only when the dialog
	 * reports true.
	 */
	private BooleanCallback onBooleanResponse = enabled -> advanceWhenEnabled(enabled);

	/**
	 * Primary listener of the help dialog. It advances only when the dialog reports false.
	 */
	private BooleanResultListener onLaunchCallback = enabled -> advanceWhenDisabled(enabled);

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		// Resets the per-page permission state, so each page starts its location flow again from
		// the first attempt.
		@Override
		public void onPageSelected(int pos) {
			retryAttemptCount = 0;
			currentPermissionType = 0;
			currentStepIndex = pos;
		}
	};

	static {
		// Each column name is produced by decryptStringWithKey while the class loads.
		PROJECTION = new String[] {
				decryptStringWithKey(22, ""),
				decryptStringWithKey(3, ""),
				decryptStringWithKey(6, ""),
				decryptStringWithKey(31, ""),
				decryptStringWithKey(6, ""),
				decryptStringWithKey(405, ""),
				decryptStringWithKey(4, ""),
				decryptStringWithKey(4, ""),
				decryptStringWithKey(99, ""),
				decryptStringWithKey(4, ""),
				decryptStringWithKey(279, ""),
				decryptStringWithKey(663, ""),
				decryptStringWithKey(11, ""),
				decryptStringWithKey(2397, ""),
				decryptStringWithKey(-47, ""),
				decryptStringWithKey(1161, ""),
				decryptStringWithKey(6, "")
		};
	}

	/**
	 * Adds the step-2 page with a single control whose bit position is -1. This happens only on
	 * the first card, when no alert is pending and isLocationPermissionGranted is false. It then
	 * enables Next and calls markSetupSeen, which reads the new item's first control through
	 * hasEnabledLocationControl.
	 */
	private void addDeviceLocationItem() {
		if (pageIndex <= 0 && !pendingAlert && !isLocationPermissionGranted()) {
			OnboardingSettingItem settingItem = new OnboardingSettingItem(2,
					R.drawable.aow_device_location_icon,
					getResources().getString(R.string.onbaording_devicelocation_pagedescription_text),
					getResources().getString(R.string.onbaording_devicelocation_bodydescription1_text),
					getResources().getString(R.string.onbaording_devicelocation_bodydescription2_text));
			OnboardingControl d = new OnboardingControl(-1,
					getResources().getString(R.string.onbaording_devicelocation_control_swtich_title_text),
					null,
					true);
			settingItem.addControls(d);
			settingItems.add(settingItem);
			nextBtn.setEnabled(true);
			nextBtn.setClickable(true);
			markSetupSeen();
		}
	}

	// Moves on to the next card, or leaves onboarding after the last one.
	private void onNextScreenReady() {
		// Goes forward only while pageIndex is not the last index. With 3 cards, pageIndex 0
		// becomes 1 and that card is shown, while pageIndex 2 goes to the landing page. An empty
		// list also goes to the landing page.
		if (!arrayListCards.isEmpty() && arrayListCards.size() - 1 != pageIndex) {
			if (arrayListCards.size() - 1 > pageIndex) {
				pageIndex = pageIndex + 1;
			}
			showNextScreen(pageIndex);
		} else {
			navigateToLanding();
		}
	}

	/**
	 * Shows the loading indicator and sends a request with the value sumPowersOfTwo builds from
	 * bit positions 0, 1 and 11. It creates the controller first if needed. The reply is handled
	 * by the first status-checking branch of onData.
	 */
	public void requestSetupData() {
		showLoading(this);
		if (controller == null) {
			controller = new CardsController(this, this);
		}
		Map<String, Object> dataValues = new HashMap<>();
		int[] authCapabilities = new int[] { 0, 1, 11 };
		dataValues.put(decryptStringWithKey(108, ""), OnDotApiUtils.sumPowersOfTwo(authCapabilities));
		controller.sendRequest(decryptStringWithKey(5, ""), dataValues);
	}

	/**
	 * True when CapabilityChecker finds that the card bitmap and the app-supported bitmap both
	 * allow featureKey in arrayAssetList.
	 */
	private boolean hasResourceEntry(int capabilityBitmap, int supportedBitmap, String featureKey) {
		return CapabilityChecker.supportsCapabilities(arrayAssetList, capabilityBitmap, supportedBitmap, featureKey);
	}

	/**
	 * Switches off the first control of the step, then advances with next=true. With next=true,
	 * moveToNextStep skips advanceStep, so the location flow does not start again.
	 */
	private void disableStepAndAdvance(int bitPosition, boolean finishKey) {
		disableControl(bitPosition);
		moveToNextStep(true);
	}

	/**
	 * Callback for LandingPageDecider.decide. It puts three boolean extras on the landing intent,
	 * and the third is true only for NextPage.SECONDARY. It then clears the activities above the
	 * landing page and finishes this one.
	 */
	private void launchNextPage(LandingPageDecider.NextPage destination, boolean acntOrFollowMe) {
		dismissDialog();
		Intent landingPage = OnDotAppUtils.getLandingPageIntent(this);
		landingPage.putExtra(decryptStringWithKey(137, ""), true);
		landingPage.putExtra(decryptStringWithKey(67, ""), true);
		landingPage.putExtra(decryptStringWithKey(71, ""),
				destination == LandingPageDecider.NextPage.SECONDARY);
		landingPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(landingPage);
		finish();
	}

	/**
	 * Handles only loader 0 and only while the activity is not finishing. The card list is cleared
	 * before it is refilled, so a cursor delivered again does not produce duplicate cards.
	 */
	@Override
	public void onCursorReady(Loader<Cursor> loader, Cursor cursor) {
		super.onCursorReady(loader, cursor);
		if (cursor != null && !isFinishNow && loader.getId() == 0) {
			if (arrayListCards == null) {
				arrayListCards = new ArrayList<>();
			}
			arrayListCards.clear();
			while (cursor.moveToNext()) {
				String cardRefId = android.support.v4.media.a_2.a(37, "", cursor);
				String cardNumber = android.support.v4.media.a_2.a(48, "", cursor);
				int authenbleBitmap = androidx.appcompat.widget.s0_2.a(2385, "", cursor);
				int enableAlertsBitmap = androidx.appcompat.widget.s0_2.a(52, "", cursor);
				String enableFollowMe = android.support.v4.media.a_2.a(15, "", cursor);
				// Follow-me is true only when the column is non-null and matches the decoded
				// value, ignoring case. A null value counts as false.
				boolean isFollowmeSupported = enableFollowMe != null
						&& enableFollowMe.equalsIgnoreCase(decryptStringWithKey(119, ""));
				int authReadBitmap = androidx.appcompat.widget.s0_2.a(3, "", cursor);
				int authWriteBitmap = androidx.appcompat.widget.s0_2.a(77, "", cursor);
				int alertReadBitmap = androidx.appcompat.widget.s0_2.a(175, "", cursor);
				int alertWriteBitmap = androidx.appcompat.widget.s0_2.a(5, "", cursor);
				int primaryBitmap = androidx.appcompat.widget.s0_2.a(31, "", cursor);

				OnboardingCards cardsDO = new OnboardingCards();
				cardsDO.setCardRefId(cardRefId);
				cardsDO.setCardNumber(cardNumber);
				cardsDO.setAuthEnabledBitmap(authenbleBitmap);
				cardsDO.setAlertEnabledBitmap(enableAlertsBitmap);
				cardsDO.setFollowMeEnabled(isFollowmeSupported);
				cardsDO.setAuthReadCapabilityBitmap(authReadBitmap);
				cardsDO.setAuthWriteCapabilityBitmap(authWriteBitmap);
				cardsDO.setAuthTransactionTypeBitmap(cursor.getInt(cursor
						.getColumnIndex(decryptStringWithKey(50, ""))));
				cardsDO.setPrimaryBitmap(primaryBitmap);
				cardsDO.setCardType(cursor.getString(cursor
						.getColumnIndex(decryptStringWithKey(4, ""))));
				cardsDO.setAlertReadCapabilityBitmap(alertReadBitmap);
				cardsDO.setAlertWriteCapabilityBitmap(alertWriteBitmap);
				arrayListCards.add(cardsDO);
			}
			// Once every row has been read, the pages are rebuilt for the card at pageIndex.
			loadPagesAndShow();
		}
	}

	private boolean checkResourceEntry(int capabilityBitmap, int supportedBitmap, String featureKey) {
		return CapabilityChecker.supportsCapabilities(arrayAssetList, capabilityBitmap, supportedBitmap, featureKey);
	}

	/**
	 * Wraps CardAppStateChecker.matchesApiKey. A true result also sets settingsChangedByUser,
	 * which later sends the flow to submitSettingsToServer instead of submitSettings.
	 */
	private boolean isPermissionGranted(String feature) {
		boolean result = CardAppStateChecker.matchesApiKey(this, feature);
		if (result) {
			settingsChangedByUser = true;
		}
		return result;
	}

	// Shows the setup pages while onboarding still applies, otherwise opens the landing page.
	private void showSetupOrLanding() {
		// Shows the pages only when the subscriber flag is absent, no alert is pending and
		// isReadFlagSet is true. showNextScreen(-1) rebuilds the pages without loading a card.
		if (!isLocationPermissionGranted() && !pendingAlert) {
			if (isReadFlagSet()) {
				showNextScreen(-1);
			} else {
				navigateToLanding();
			}
		} else {
			navigateToLanding();
		}
	}

	/**
	 * Called from onCreate and after the cards load. It uses mPreferences and the pager views, so
	 * initialize must already have set them. It records that onboarding was shown before showing
	 * the card at pageIndex.
	 */
	private void loadPagesAndShow() {
		dismissDialog();
		if (!isLocationPermissionGranted()) {
			markOnboardingShown();
			showNextScreen(pageIndex);
		} else {
			navigateToLanding();
		}
	}

	/**
	 * True if any step-2 item has its first control on. Each item of that step must hold at least
	 * one control, and addDeviceLocationItem always adds one. An empty list gives false.
	 */
	private boolean hasEnabledLocationControl() {
		boolean enabled = false;
		for (OnboardingSettingItem item : settingItems) {
			if (item.getCurrentStep() == 2 && item.getControls().get(0).isEnabled()) {
				enabled = true;
			}
		}
		return enabled;
	}

	/**
	 * Returns CardAppStateChecker.hasStoredSubscriberFlag. When it is true, loadPagesAndShow and
	 * showSetupOrLanding go straight to the landing page.
	 */
	private boolean isLocationPermissionGranted() {
		return CardAppStateChecker.hasStoredSubscriberFlag(this);
	}

	/**
	 * Same scan as above for step 3. It decides whether submitSettingsToServer sends anything.
	 */
	private boolean hasEnabledAuthControl() {
		boolean enabled = false;
		for (OnboardingSettingItem item : settingItems) {
			if (item.getCurrentStep() == 3 && item.getControls().get(0).isEnabled()) {
				enabled = true;
			}
		}
		return enabled;
	}

	/**
	 * Same scan for step 0, the page added by addMyLocationItem.
	 */
	private boolean hasEnabledFirstControl() {
		boolean locationEnabled = false;
		for (OnboardingSettingItem item : settingItems) {
			if (item.getCurrentStep() == 0 && item.getControls().get(0).isEnabled()) {
				locationEnabled = true;
			}
		}
		return locationEnabled;
	}

	/**
	 * Must run after loadCardAt, because it compares that card's bitmaps with the app's integer
	 * resources. The location feature is on if the write test passes for one key or, failing that,
	 * the read test passes for another. The transaction controls follow the same pattern with two
	 * more keys.
	 */
	private void loadCapabilityBitmaps() {
		int paymentcapbilitiesRead = getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
		int paymentcapbilitiesWrite = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);

		if (!hasResourceEntry(authWriteCapabilityBitmap, paymentcapbilitiesWrite, decryptStringWithKey(33, ""))) {
			if (checkResourceEntry(authReadCapabilityBitmap, paymentcapbilitiesRead, decryptStringWithKey(24, ""))) {
				isLocationFeatureEnabled = true;
			}
		} else {
			isLocationFeatureEnabled = true;
		}

		if (!hasResourceEntry(authWriteCapabilityBitmap, paymentcapbilitiesWrite, decryptStringWithKey(37, ""))) {
			if (!checkResourceEntry(authReadCapabilityBitmap, paymentcapbilitiesRead, decryptStringWithKey(4, ""))) {
				// Both transaction tests failed, so isTransactionControlEnabled keeps its earlier
				// value.
				return;
			}
		}
		isTransactionControlEnabled = true;
	}

	/**
	 * Keeps only the device location page. The my-location and transaction pages are added later
	 * by the adapter when a step-3 toggle is switched on.
	 */
	private void refreshSettingItems() {
		settingItems.clear();
		addDeviceLocationItem();
		mSetupPagerAdapter.notifyDataSetChanged();
	}

	private void requestLocationpermission() {
		// On Android 10 (API level Q) two permissions are requested together. On every other
		// version only one is requested.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
			String[] permissions = new String[2];
			permissions[0] = decryptStringWithKey(168, "");
			permissions[1] = decryptStringWithKey(-18, "");
			requestRuntimePermissions(permRequestCode, permissions);
		} else {
			String[] permissions = new String[1];
			permissions[0] = decryptStringWithKey(6, "");
			requestRuntimePermissions(permRequestCode, permissions);
		}
	}

	/**
	 * Writes a per-subscriber preference flag, but only when the step-2 control is on. apply()
	 * saves the change in the background.
	 */
	private void markSetupSeen() {
		if (hasEnabledLocationControl()) {
			String seenKey = decryptStringWithKey(148, "")
					+ MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
			if (!mPreferences.getBoolean(seenKey, false)) {
				SharedPreferences.Editor prefsEditor = mPreferences.edit();
				prefsEditor.putBoolean(decryptStringWithKey(142, "")
						+ MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(), true)
						.apply();
			}
		}
	}

	/**
	 * Sends the device token and ID together with a subCategory chosen from the step-0 and step-2
	 * toggles. Both on gives bits 8 and 11 plus a flag. Step 0 alone gives 8, or 8 and 11 when
	 * isLocationAddedByUser is set. Step 2 alone gives 11. Both off gives 11 only when
	 * isLocationAddedByUser is set, and otherwise moves straight to submitSettingsToServer.
	 */
	private void submitSettings() {
		showLoading(this);
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> dataValues = new HashMap<>();
		String deviceId = OnDotApiUtils.getDeviceId(this);
		Map<String, Object> deviceInfo = new HashMap<>();
		deviceInfo.put(decryptStringWithKey(1769, ""), DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getAppToken());
		deviceInfo.put(decryptStringWithKey(1989, ""), deviceId);
		dataValues.put(decryptStringWithKey(54, ""), deviceInfo);
		boolean isLocationGranted = hasEnabledFirstControl();
		int subCategory;
		if (isLocationGranted && hasEnabledLocationControl()) {
			subCategory = OnDotApiUtils.sumPowersOfTwo(new int[] {8, 11});
			dataValues.put(decryptStringWithKey(275, ""), Boolean.TRUE);
		} else if (hasEnabledFirstControl() && !hasEnabledLocationControl()) {
			if (isLocationAddedByUser) {
				subCategory = OnDotApiUtils.sumPowersOfTwo(new int[] {8, 11});
				dataValues.put(decryptStringWithKey(-106, ""), Boolean.TRUE);
			} else {
				subCategory = OnDotApiUtils.sumPowersOfTwo(new int[] {8});
			}
		} else if (!hasEnabledFirstControl() && hasEnabledLocationControl()) {
			subCategory = OnDotApiUtils.sumPowersOfTwo(new int[] {11});
			dataValues.put(decryptStringWithKey(69, ""), Boolean.TRUE);
		} else {
			if (hasEnabledFirstControl() || hasEnabledLocationControl()) {
				submitSettingsToServer();
				return;
			}
			if (!isLocationAddedByUser) {
				submitSettingsToServer();
				return;
			}
			subCategory = OnDotApiUtils.sumPowersOfTwo(new int[] {11});
			dataValues.put(decryptStringWithKey(77, ""), Boolean.TRUE);
		}
		params.put(decryptStringWithKey(6, ""), subCategory);
		params.put(decryptStringWithKey(245, ""), dataValues);
		if (controller == null) {
			controller = new CardsController(this, this);
		}
		// The reply comes back in onData. Status 0 there leads to submitSettingsToServer, and any
		// other status shows the failure dialog.
		controller.sendRequest(decryptStringWithKey(375, ""), params);
	}

	/**
	 * The dialog has only an OK button, and OK leads to the landing page.
	 */
	private void showSaveFailureDialog() {
		SimpleListenerAdapter adapter = new SimpleListenerAdapter() {
			@Override
			public void onStart() {
				navigateToLanding();
			}
		};
		String dialogTitle = getString(R.string.app_appName_value);
		String dialogMessage = getString(R.string.onbaording_settings_save_failure_bodydescription1_text);
		showConfirmDialog(adapter, dialogTitle, dialogMessage, getString(R.string.app_global_ok_text), null, null);
	}

	/**
	 * Location flow for a step. After the help dialog has been shown once, the step is switched
	 * off. Without background location, the next action depends on currentPermissionType. With it,
	 * this method is only reached when device location is off. Example: retryAttemptCount 0 opens
	 * settings and becomes 1, the next tap shows the dialog, Later raises the count to 2, and the
	 * next tap resets it and switches the step off.
	 */
	private void advanceStep(int step) {
		if (dialogAppearCount >= 1) {
			disableControl(step);
			moveToNextStep(true);
			return;
		}
		if (!hasBackgroundLocation()) {
			if (currentPermissionType.intValue() == 0) {
				requestLocationpermission();
			} else if (currentPermissionType.intValue() == 2) {
				showProgressDialog();
			} else {
				moveToNextStep(true);
			}
		} else {
			int attempts = retryAttemptCount;
			if (attempts == 0) {
				requestLocationSettings(this);
				retryAttemptCount++;
			} else if (attempts == 1) {
				showLocationSettingDialog(step);
			} else {
				retryAttemptCount = 0;
				disableStepAndAdvance(step, false);
			}
		}
	}

	/**
	 * Runs after a save with status 0. It starts the location service if the step-0 toggle is on,
	 * then goes to the landing page or the next card.
	 */
	private void finishWithResult() {
		if (hasEnabledFirstControl()) {
			startLocationService(true, false, true);
		}
		markSetupSeen();
		if (isLocationPermissionPending) {
			navigateToLanding();
		} else if (pendingAlert) {
			navigateToLanding();
		} else {
			onNextScreenReady();
		}
	}

	/**
	 * Does nothing when i is out of range. For a card it copies the card's fields and bitmaps into
	 * the activity, which are then used to build its pages.
	 */
	private void loadCardAt(int i) {
		if (arrayListCards != null && arrayListCards.size() > i) {
			OnboardingCards cardsDO = arrayListCards.get(i);
			selectedCardRefId = cardsDO.getCardRefId();
			cardNumber = cardsDO.getCardNumber();
			cardTypeName = AssetStore.getTitle(
					getApplicationContext(),
					cardsDO.getCardType(),
					cardsDO.getCardGroupId());

			if (cardNumber != null) {
				// Spaces are removed, and only the last 4 digits are kept when more than 5 remain.
				// "4111 1111 1111 1234" becomes "1234", while a 5-character value is kept whole.
				// The masked display text is then built from those digits.
				String cardNOSecure = cardNumber.replace(" ", "");
				if (cardNOSecure.length() > 5) {
					cardNOSecure = cardNOSecure.substring(cardNOSecure.length() - 4,
							cardNOSecure.length());
				}
				StringBuilder nubmerBuilder = new StringBuilder();
				String maskPrefix = decryptStringWithKey(531, "");
				cardNumber = nubmerBuilder.append(decryptStringWithKey(
						androidx.activity.result.c_2.d(nubmerBuilder, maskPrefix, cardNOSecure, 0, 4) != 0 ? 211 : 1,
						"")).toString();
			}
			authReadCapabilityBitmap = cardsDO.getAuthReadCapabilityBitmap();
			authWriteCapabilityBitmap = cardsDO.getAuthWriteCapabilityBitmap();
			authEnabledBitmap = cardsDO.getAuthEnabledBitmap();
			authTransactionTypeBitmap = cardsDO.getAuthTransactionTypeBitmap();
		}
	}

	/**
	 * Returns false only when device location is on and background location is present. True means
	 * that location setup is still needed.
	 */
	private boolean isLocationEnabledAndContinue() {
		if (AppStateUtils.isLocationEnabled(this) && hasBackgroundLocation()) {
			return false;
		}
		return true;
	}

	/**
	 * Switches off the first control of the matching step. Any step-2 item in the list sets
	 * isLocationAddedByUser, whatever bitPosition is.
	 */
	private void disableControl(int bitPosition) {
		for (OnboardingSettingItem item : settingItems) {
			if (item.getCurrentStep() == bitPosition) {
				item.getControls().get(0).setEnabled(false);
			}
			if (item.getCurrentStep() == 2) {
				isLocationAddedByUser = true;
			}
		}
		mSetupPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Normally shows loading and lets LandingPageDecider choose a destination, which then arrives
	 * in launchNextPage. When opened from settings, it sets isFinishNow first so that later cursor
	 * deliveries are ignored.
	 */
	private void navigateToLanding() {
		if (!isLaunchedFromSettings) {
			showLoading(this);
			LandingPageDecider sessionValidator = LandingPageDecider.getInstance(ApiClient.getInstance());
			sessionValidator.decide(this, true, this::launchNextPage);
		} else {
			isFinishNow = true;
			finish();
		}
	}

	private void showLocationSettingDialog(int bitPosition) {
		String gpsDisabledMessage = getResources().getString(R.string.app_global_gpsDisabledDesc_text);
		// Step 0 gets the GPS-disabled text, and every other step gets the final-confirmation
		// text.
		String settingDialogMessage = bitPosition != 0
				? getResources().getString(R.string.app_text_final_confirmation_to_move_next_device_setting)
				: gpsDisabledMessage;
		showConfirmDialog(new SimpleListenerAdapter() {
			@Override
			public void onStart() {
				requestLocationSettings(OnboardingSetupScreeen.this);
			}

			@Override
			public void onPause() {
				// Raises the retry count, so the next advanceStep call takes the give-up branch.
				retryAttemptCount = retryAttemptCount + 1;
			}
		}, getString(R.string.app_appName_value), settingDialogMessage,
				getString(R.string.app_global_gotoSettingButton_text), getString(R.string.app_global_later_text), null);
	}

	private void showProgressDialog() {
		// The count goes up before the dialog appears, so the next advanceStep call switches the
		// step off instead of showing the dialog again.
		dialogAppearCount = 1 + dialogAppearCount;
		if (progressDlg == null) {
			progressDlg = new LocationServiceHelpDialog(this, false);
			progressDlg.setCancelable(false);
			progressDlg.setCanceledOnTouchOutside(false);
			progressDlg.setPrimaryListener(onLaunchCallback);
			progressDlg.setSecondaryListener(onBooleanResponse);
		}
		// The dialog is not shown while the activity is finishing or while it is already visible.
		if (!isFinishing() && !progressDlg.isShowing()) {
			progressDlg.show();
		}
	}

	/**
	 * Any index other than 0 first moves the pager back to its first page. An index of 0 or more
	 * loads that card and its capabilities. Example: -1, from showSetupOrLanding, only rebuilds
	 * the pages from the current state.
	 */
	private void showNextScreen(int i) {
		dismissDialog();
		buttonLayout.setVisibility(View.VISIBLE);
		if (i != 0) {
			currentStepIndex = 0;
			mViewPager.setCurrentItem(currentStepIndex, true);
		}
		if (i >= 0) {
			loadCardAt(i);
			loadCapabilityBitmaps();
		}
		refreshSettingItems();
		mSetupPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends only when pages exist and the step-3 control is on. Otherwise it moves on to the next
	 * card.
	 */
	private void submitSettingsToServer() {
		if (!settingItems.isEmpty() && hasEnabledAuthControl()) {
			showLoading(this);
			Map<String, Object> dataValues = new HashMap<>();
			dataValues.put(XorStringDecoder.decryptStringWithKey("", 75), selectedCardRefId);
			int subCategory = OnDotApiUtils.sumPowersOfTwo(new int[] {6});
			dataValues.put(XorStringDecoder.decryptStringWithKey("", 45), subCategory);

			int authAlertTypeBitmap = 0;
			Map<String, Object> alertCapability = new HashMap<>();
			int authReadBitmap = 0;

			for (OnboardingSettingItem item : settingItems) {
				// Every step-0 control adds its bit position to the alert-type bitmap. All of them
				// write the same map key, so the last control's state is the one kept.
				if (item.getCurrentStep() == 0) {
					for (OnboardingControl d : item.getControls()) {
						authAlertTypeBitmap += OnDotApiUtils.sumPowersOfTwo(new int[] {d.getBitPos()});
						alertCapability.put(XorStringDecoder.decryptStringWithKey("", 203), d.isEnabled());
					}
				}
				if (item.getCurrentStep() == 1) {
					authAlertTypeBitmap += OnDotApiUtils.sumPowersOfTwo(new int[] {3});
					int newAuthTxnTypebtMap = authTransactionTypeBitmap;
					boolean updated = false;
					// Starts from the card's transaction-type bitmap. An enabled control clears
					// its bit with clearBits, and a disabled one sets it with setBits.
					for (OnboardingControl d : item.getControls()) {
						if (d.isEnabled()) {
							newAuthTxnTypebtMap = OnDotApiUtils.clearBits(newAuthTxnTypebtMap, new int[] {d.getBitPos()});
							updated = true;
						} else {
							newAuthTxnTypebtMap = OnDotApiUtils.setBits(newAuthTxnTypebtMap, new int[] {d.getBitPos()});
						}
					}
					alertCapability.put(XorStringDecoder.decryptStringWithKey("", 3), newAuthTxnTypebtMap);
					// Bit 3 is added to the read bitmap when any control is enabled. It is also
					// added when the new bitmap is positive and bit 3 is set in authEnabledBitmap.
					if (updated) {
						authReadBitmap += OnDotApiUtils.sumPowersOfTwo(new int[] {3});
					} else if (newAuthTxnTypebtMap > 0 && OnDotApiUtils.isBitSet(authEnabledBitmap, 3)) {
						authReadBitmap += OnDotApiUtils.sumPowersOfTwo(new int[] {3});
					}
				}
			}
			alertCapability.put(XorStringDecoder.decryptStringWithKey("", 6), authAlertTypeBitmap);
			alertCapability.put(XorStringDecoder.decryptStringWithKey("", 5), authReadBitmap);
			dataValues.put(XorStringDecoder.decryptStringWithKey("", 3009), alertCapability);
			if (controller == null) {
				controller = new CardsController(this, this);
			}
			controller.sendRequest(XorStringDecoder.decryptStringWithKey("", 6), dataValues);
		} else {
			onNextScreenReady();
		}
	}

	/**
	 * Marks onboarding as shown for the current subscriber, using a key ending in the subscriber
	 * credentials.
	 */
	private void markOnboardingShown() {
		SharedPreferences.Editor prefsEditor = mPreferences.edit();
		String shownKey = XorStringDecoder.decryptStringWithKey("", 1683)
				+ MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
		prefsEditor.putBoolean(shownKey, true).apply();
	}

	/**
	 * next is false for the Next button and true for automatic advances, and only the false case
	 * may enter advanceStep. On the last page of the first card, the page's step decides whether
	 * to submit, run the location flow or go to the next card. On later cards the choice depends
	 * on settingsChangedByUser. On any other page the pager moves forward.
	 */
	private void moveToNextStep(boolean next) {
		if (currentStepIndex == settingItems.size() - 1) {
			if (pageIndex == 0) {
				if (settingItems.get(currentStepIndex).getCurrentStep() == 2) {
					// A Next tap with the toggle on, while location setup is still needed, runs
					// the location flow instead of submitting.
					if (!next && hasEnabledLocationControl() && isLocationEnabledAndContinue()) {
						advanceStep(2);
					} else {
						submitSettings();
					}
				} else if (settingItems.get(currentStepIndex).getCurrentStep() == 0) {
					if (!next && hasEnabledFirstControl() && isLocationEnabledAndContinue()) {
						advanceStep(0);
					} else {
						submitSettings();
					}
				} else if (!hasEnabledLocationControl() && !hasEnabledAuthControl()) {
					if (isLocationAddedByUser) {
						submitSettings();
					} else {
						onNextScreenReady();
					}
				} else if (hasEnabledAuthControl()) {
					submitSettings();
				} else {
					onNextScreenReady();
				}
			} else if (settingsChangedByUser) {
				submitSettingsToServer();
			} else {
				submitSettings();
			}
		} else {
			if (settingItems.get(currentStepIndex).getCurrentStep() == 2) {
				if (!next && isLocationEnabledAndContinue() && hasEnabledLocationControl()) {
					advanceStep(settingItems.get(currentStepIndex).getCurrentStep());
				} else {
					// 66 is View.FOCUS_RIGHT, so the pager scrolls one page forward.
					mViewPager.arrowScroll(66);
				}
			} else if (settingItems.get(currentStepIndex).getCurrentStep() == 0) {
				if (!next && isLocationEnabledAndContinue() && hasEnabledFirstControl()) {
					advanceStep(settingItems.get(currentStepIndex).getCurrentStep());
				} else {
					mViewPager.arrowScroll(66);
				}
			} else {
				mViewPager.arrowScroll(66);
			}
		}
	}

	/**
	 * Static forwarder to the private instance method, used by the help-dialog callback.
	 */
	public static void advanceWhenEnabled(OnboardingSetupScreeen screen, boolean flag) {
		screen.advanceWhenEnabled(flag);
	}

	/**
	 * Advances as an automatic step only on true.
	 */
	private void advanceWhenEnabled(boolean flag) {
		if (flag) {
			moveToNextStep(true);
		}
	}

	public static void advanceWhenDisabled(OnboardingSetupScreeen screen, boolean flag) {
		screen.advanceWhenDisabled(flag);
	}

	/**
	 * Advances as an automatic step only on false.
	 */
	private void advanceWhenDisabled(boolean flag) {
		if (!flag) {
			moveToNextStep(true);
		}
	}

	/**
	 * Requests setup data unless the intent extra is explicitly false, since the default is true.
	 */
	@Override
	public void setupViews() {
		if (controller == null) {
			controller = new CardsController(this, this);
		}
		Intent intent = getIntent();
		if (intent.getBooleanExtra(XorStringDecoder.decryptStringWithKey("", 136), true)) {
			requestSetupData();
		}
	}

	/**
	 * Inflates the screen, opens the private preferences and wires the pager to the shared
	 * settingItems list. The offscreen limit is taken from the adapter's count at this moment,
	 * before any items exist.
	 */
	@Override
	public void initialize() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(XorStringDecoder.decryptStringWithKey("", 17));
		View view = inflater.inflate(R.layout.layout_onboarding_setup, null);

		replaceContent(view);

		setupTitleBar(false, false, false, "");

		mPreferences = getSharedPreferences(XorStringDecoder.decryptStringWithKey("", 6), Context.MODE_PRIVATE);

		iconImageView = (ImageView) findViewById(R.id.image_icon);
		buttonLayout = (LinearLayout) findViewById(R.id.button_bar);
		nextBtn = (Button) findViewById(R.id.button_next);
		nextBtn.setOnClickListener(this);

		mSetupPagerAdapter = new SetupPagerAdapter(this, settingItems);
		mViewPager = (ViewPager) findViewById(R.id.myViewPager);
		mViewPager.setAdapter(mSetupPagerAdapter);
		mViewPager.setOffscreenPageLimit(mSetupPagerAdapter.getCount());
		mViewPager.setClipChildren(false);
		mViewPager.addOnPageChangeListener(onPageChangeListener);

		loadAssets();
	}

	/**
	 * Fills both asset lists from AssetStore. They are read later by the capability checks and by
	 * addTransactionItems.
	 */
	public void loadAssets() {
		AssetStore assetLoader = AssetStore.getInstance();
		transactionAssetList = assetLoader.getList(getApplicationContext(),
				decryptStringWithKey(232, ""), decryptStringWithKey(4, ""), null);

		AssetStore assetStore = AssetStore.getInstance();
		Context context = getApplicationContext();
		String storageType = decryptStringWithKey(25, "");
		arrayAssetList = assetStore.getList(context, storageType, decryptStringWithKey(5, ""), null);
	}

	/**
	 * Reads one feature flag from PreferenceListStore. It is one of the conditions in
	 * showSetupOrLanding.
	 */
	public boolean isReadFlagSet() {
		return PreferenceListStore.getInstance(this).hasEnabledFeature(
				XorStringDecoder.decryptStringWithKey("", -98));
	}

	// Back navigation is disabled during onboarding.
	@Override
	public void onBackPressed() {
	}

	/**
	 * Next passes next=false, which marks the advance as user-initiated. Cancel leaves for the
	 * landing page.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_next) {
			moveToNextStep(false);
		} else if (v.getId() == R.id.button_cancel) {
			navigateToLanding();
		}
	}

	/**
	 * With no cards loaded yet, loadPagesAndShow rebuilds only the device location page, because
	 * loadCardAt ignores an out-of-range index.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		isFinishNow = false;
		Intent intent = getIntent();
		if (intent.getBooleanExtra(decryptStringWithKey(22, ""), false)) {
			isLaunchedFromSettings = true;
		}
		loadPagesAndShow();
	}

	/**
	 * Only loader 0 is served. When the intent has the extra and a non-empty value, the selection
	 * becomes one column compared to "?" with that value as its argument. Otherwise every row is
	 * queried.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (id == 0) {
			String selection;
			String[] selectionArgs = null;
			if (getIntent().hasExtra(decryptStringWithKey(100, ""))) {
				Bundle extras = getIntent().getExtras();
				String bank = extras.getString(decryptStringWithKey(1, ""), null);
				if (!TextUtils.isEmpty(bank)) {
					selection = new StringBuilder().append(decryptStringWithKey(231, "")).append("?").toString();
					selectionArgs = new String[] { bank };
				} else {
					selection = null;
				}
			} else {
				selection = null;
			}

			StringBuilder uriBuilder = new StringBuilder();
			uriBuilder.append(CardsProvider.BASE_URI);
			int appended = androidx.appcompat.widget.c_2.c(145, "", uriBuilder, 0, 2);
			Uri uri = Uri.parse(appended != 0 ? uriBuilder.append(4).toString() : null);
			return new CursorLoader(this, uri, PROJECTION, selection, selectionArgs, null);
		}
		return null;
	}

	/**
	 * Dispatches server replies by service name. A null map, or a reply without a result map, ends
	 * handling after the dialog is dismissed, except for the session-refresh service.
	 */
	@Override
	public void onData(Map<String, Object> map) {
		dismissDialog();
		if (map == null) {
			return;
		}

		Map result = null;
		Object response = map.get(decryptStringWithKey(609, ""));
		if (response instanceof Map) {
			result = (Map) response;
		}

		String service;
		if (map.containsKey(decryptStringWithKey(403, ""))
				&& map.get(decryptStringWithKey(459, "")) != null) {
			service = androidx.activity.l_2.a(3, "", map);
		} else {
			service = "";
		}
		// This service triggers a session refresh and nothing else.
		if (service.equalsIgnoreCase(decryptStringWithKey(6, ""))) {
			refreshSession(false);
			return;
		}
		if (service.equalsIgnoreCase(decryptStringWithKey(799, ""))
				|| service.equalsIgnoreCase(decryptStringWithKey(42, ""))) {
			return;
		}
		if (result == null) {
			return;
		}
		// Setup-data reply. A non-zero status shows the failure dialog. Otherwise pendingAlert and
		// the location data are read from each preference entry.
		if (service.equalsIgnoreCase(decryptStringWithKey(90, ""))) {
			Map payload = (Map) map.get(decryptStringWithKey(195, ""));
			if (Integer.parseInt(payload.get(decryptStringWithKey(527, "")).toString()) != 0) {
				showSaveFailureDialog();
				return;
			}

			List prefsList = (List) map.get(decryptStringWithKey(53, ""));
			if (prefsList != null && !prefsList.isEmpty()) {
				for (Map pref : (List<Map>) prefsList) {
					if (pref != null && pref.containsKey(decryptStringWithKey(4, ""))
							&& pref.get(decryptStringWithKey(1, "")) != null) {
						pendingAlert = (Boolean) pref.get(decryptStringWithKey(32, ""));
					}
					if (pref != null && pref.containsKey(decryptStringWithKey(22, ""))
							&& pref.get(decryptStringWithKey(5, "")) != null) {
						Map locationData = (Map) pref.get(decryptStringWithKey(5, ""));
						if (locationData != null && locationData.containsKey(decryptStringWithKey(299, ""))
								&& locationData.get(decryptStringWithKey(5, "")) != null) {
							String permValue = !TextUtils.isEmpty(locationData.get(decryptStringWithKey(49, "")).toString())
									? androidx.activity.l_2.a(3, "", locationData)
									: "";
							// isPermissionGranted runs first for its effect on
							// settingsChangedByUser. Only when it is false and an alert is pending
							// does the flow go straight to the landing page.
							if (isPermissionGranted(permValue)) {
								showSetupOrLanding();
							} else if (pendingAlert) {
								navigateToLanding();
							} else {
								showSetupOrLanding();
							}
						} else {
							navigateToLanding();
						}
					}
				}
			}
		} else if (service.equalsIgnoreCase(decryptStringWithKey(3, ""))) {
			Map payload = (Map) map.get(decryptStringWithKey(1593, ""));
			if (Integer.parseInt(payload.get(decryptStringWithKey(-14, "")).toString()) == 0) {
				if (hasEnabledFirstControl()) {
					settingsChangedByUser = true;
				}
				submitSettingsToServer();
			} else {
				showSaveFailureDialog();
			}
		} else if (service.equalsIgnoreCase(decryptStringWithKey(425, ""))) {
			dismissDialog();
			if (map.containsKey(decryptStringWithKey(209, ""))) {
				Map payload = (Map) map.get(decryptStringWithKey(140, ""));
				int valid = Integer.parseInt(payload.get(decryptStringWithKey(6, "")).toString());
				// Status -1 or 2 shows the failure dialog, and 0 finishes the card. Every other
				// value leaves the screen as it is.
				if (valid != -1 && valid != 2) {
					if (valid == 0) {
						finishWithResult();
					}
				} else {
					showSaveFailureDialog();
				}
			}
		}
	}

	/**
	 * Any request failure closes the loading dialog and shows the failure dialog, which leads to
	 * the landing page.
	 */
	@Override
	public void onError() {
		dismissDialog();
		showSaveFailureDialog();
	}

	@Override
	public void onLoadFinished(Loader<android.database.Cursor> loader, android.database.Cursor data) {
		onCursorReady(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * For request code 1: if a result was awaited, the first card reloads its data and later cards
	 * resubmit. If not, the pager is only redrawn. For other codes the login flag is cleared when
	 * it is set.
	 */
	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
		super.onReceiveActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (waitingForResult) {
				waitingForResult = false;
				if (pageIndex == 0) {
					requestSetupData();
				} else if (settingsChangedByUser) {
					submitSettingsToServer();
				} else {
					submitSettings();
				}
			} else if (mSetupPagerAdapter != null) {
				mSetupPagerAdapter.notifyDataSetChanged();
			}
		} else if (OndotConstants.isUserLogin()) {
			OndotConstants.setUserLogin(false);
		}
	}

	/**
	 * A grant result of 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. On versions other
	 * than Q, the second permission is checked again with hasPermission on each pass of the loop.
	 * A grant does not advance the flow, so the user taps Next again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean grantedFineLocation = false;
		boolean grantedLocation = false;

		for (int i = 0; i < permissions.length; i++) {
			if (permissions[i].equalsIgnoreCase(decryptStringWithKey(893, ""))
					&& grantResults[i] == 0) {
				grantedFineLocation = true;
			}
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
				if (permissions[i].equalsIgnoreCase(decryptStringWithKey(64, ""))
						&& grantResults[i] == 0) {
					grantedLocation = true;
				}
			} else {
				grantedLocation = hasPermission(decryptStringWithKey(4, ""));
			}
		}
		// If both permissions are granted, the pager is redrawn when location is on. Otherwise the
		// location settings screen opens.
		if (grantedFineLocation && grantedLocation) {
			if (AppStateUtils.isLocationEnabled(this)) {
				if (mSetupPagerAdapter != null) {
					mSetupPagerAdapter.notifyDataSetChanged();
				}
			} else {
				requestLocationSettings(this);
			}
		} else {
			for (int i = 0; i < permissions.length; i++) {
				String permission = permissions[i];
				if (grantResults[i] == -1) {
					currentPermissionType = 1;
					// Evaluates as !rationale || (!fine && !other). A denial becomes 2 when no
					// rationale can be shown or when neither permission was granted, and stays 1
					// otherwise.
					if (!shouldShowRequestPermissionRationale(permission) || !grantedFineLocation && !grantedLocation) {
						currentPermissionType = 2;
					}
				}
			}
		}
	}

	/**
	 * Redraws the pages so the toggles and link text reflect changes made in system settings.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mSetupPagerAdapter != null) {
			mSetupPagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only logs the update after the base class has handled it.
	 */
	@Override
	public void onUpdateComplete(String responseStr) {
		super.onUpdateComplete(responseStr);
		logger.log("", XorStringDecoder.decryptStringWithKey("", 105));
	}

	/**
	 * Clickable part of the step-0 description. A click runs the same location flow as Next on
	 * that page. The constructor argument is not stored.
	 */
	public class LinkSpan extends ClickableSpan {
		public LinkSpan(String s) {
		}

		@Override
		public void onClick(View widget) {
			waitingForResult = false;
			advanceStep(0);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Removes the underline. The link colour comes from a separate ForegroundColorSpan.
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Inner class, so it reads and changes the activity's fields directly. mFlipperItems is the
	 * same list as settingItems.
	 */
	public class SetupPagerAdapter extends PagerAdapter {

		Context mContext;
		List<OnboardingSettingItem> mFlipperItems;

		public SetupPagerAdapter(Context context, List<OnboardingSettingItem> flipperItems) {
			mContext = context;
			mFlipperItems = flipperItems;
		}

		/**
		 * Adds the step-0 page with a single control at bit position 2. Its text is formatted with
		 * cardTypeName and cardNumber from loadCardAt.
		 */
		private void addMyLocationItem() {
			if (isLocationFeatureEnabled) {
				OnboardingSettingItem settingItem = new OnboardingSettingItem(0,
						R.drawable.aow_my_location_icon,
						getResources().getString(R.string.onbaording_mylocation_pagedescription_text),
						String.format(getResources().getString(R.string.onbaording_mylocation_bodydescription1_text),
								cardTypeName, cardNumber),
						null);
				OnboardingControl d = new OnboardingControl(2,
						getResources().getString(R.string.my_location),
						null,
						true);
				settingItem.addControls(d);
				settingItems.add(settingItem);
			}
		}

		/**
		 * Flag 0 is Html.FROM_HTML_MODE_LEGACY.
		 */
		public Spanned toSpanned(String htmlText) {
			return Html.fromHtml(htmlText, 0);
		}

		/**
		 * Stores the checkbox state in the control. The off-description is hidden first, so
		 * applyLinkSpan can make it visible again for step 0. For step 3, switching on adds the
		 * my-location and transaction pages and switching off removes them.
		 */
		private void applyToggleState(OnboardingControl d, LinearLayout lay, TextView tv, OnboardingSettingItem item,
				ImageView iconImg, CompoundButton compoundButton, boolean isChecked) {
			d.setEnabled(isChecked);
			lay.setBackgroundColor(Color.TRANSPARENT);
			if (isChecked) {
				tv.setVisibility(View.GONE);
				if (item.getCurrentStep() == 0) {
					applyLinkSpan(tv);
					iconImageView.setVisibility(View.INVISIBLE);
					iconImg.setVisibility(View.VISIBLE);
				} else if (item.getCurrentStep() == 3) {
					refreshAfterAddingItems();
				}
			} else {
				if (item.getCurrentStep() == 3) {
					removeStepItems();
				}
				tv.setVisibility(View.GONE);
			}
		}

		/**
		 * Linear case-insensitive search, returning the first match. It returns null when the list
		 * is null, empty or has no match. Each entry must be a HashMap with a non-null value for
		 * the key field.
		 */
		private HashMap<String, Object> findItemMapByKey(String s) {
			if (transactionAssetList != null && !transactionAssetList.isEmpty()) {
				for (Object o : transactionAssetList) {
					HashMap<String, Object> item = (HashMap<String, Object>) o;
					if (item.get(decryptStringWithKey(-46, "")).toString().equalsIgnoreCase(s)) {
						return item;
					}
				}
			}
			return null;
		}

		/**
		 * Colours the link phrase inside the label and makes it clickable. LinkMovementMethod is
		 * what lets the span receive clicks. Example: in "Turn on location services" the phrase
		 * "location services" spans indices 8 to 25.
		 */
		private void applyLinkSpan(TextView tv) {
			if (isLocationEnabledAndContinue()) {
				Context context = OnboardingSetupScreeen.this;
				String label = context.getString(R.string.onbaording_mylocation_bodydescription2_text);
				String s2 = context.getString(R.string.onbaording_location_services_link);

				SpannableString ss = new SpannableString(label);
				ForegroundColorSpan fcs = new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink));
				ss.setSpan(fcs, label.indexOf(s2), s2.length() + label.indexOf(s2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				LinkSpan clickableSpan = new LinkSpan(s2);
				ss.setSpan(clickableSpan, label.indexOf(s2), s2.length() + label.indexOf(s2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv.setText(ss);
				tv.setHighlightColor(Color.TRANSPARENT);
				tv.setMovementMethod(LinkMovementMethod.getInstance());
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setVisibility(View.GONE);
			}
		}

		/**
		 * The my-location page is added before the transaction page, so they appear after the
		 * existing pages in that order.
		 */
		private void refreshAfterAddingItems() {
			addMyLocationItem();
			addTransactionItems();
			mSetupPagerAdapter.notifyDataSetChanged();
		}

		/**
		 * Returns the list index of the first item with the given step, or -1 if there is none.
		 * Example: for steps [2, 0, 1], indexOfStep(1) returns 2.
		 */
		private int indexOfStep(int stepValue) {
			int index = -1;
			int count = -1;
			for (OnboardingSettingItem s : settingItems) {
				count++;
				if (s.getCurrentStep() == stepValue) {
					index = count;
					break;
				}
			}
			return index;
		}

		/**
		 * Builds the step-1 page with up to two controls, one from each asset entry found.
		 * singleType is false only when both entries exist, in which case the two type names are
		 * joined with the localized "and". The page is added only when it has at least one
		 * control.
		 */
		private void addTransactionItems() {
			if (isTransactionControlEnabled) {
				String txnTypeOnlineOffLabel = decryptStringWithKey(1521, "");
				HashMap<String, Object> hmWriteCardTypeTxnsStatus = findItemMapByKey(decryptStringWithKey(2205, ""));
				int onlineBitPos;
				String atmTxnType;
				if (hmWriteCardTypeTxnsStatus != null) {
					onlineBitPos = Integer.parseInt(hmWriteCardTypeTxnsStatus.get(decryptStringWithKey(25, "")).toString());
					txnTypeOnlineOffLabel = hmWriteCardTypeTxnsStatus.get(decryptStringWithKey(-32, "")).toString();
					atmTxnType = androidx.activity.result.c_2.f(5, "", hmWriteCardTypeTxnsStatus);
				} else {
					atmTxnType = null;
					onlineBitPos = 1;
				}

				int offlineBitPos = 5;
				String txnOfflineTypeTXNsLabel = decryptStringWithKey(1197, "");
				HashMap<String, Object> hmWriteCardTypeTxnsAtmStatus = findItemMapByKey(decryptStringWithKey(68, ""));
				boolean singleType;
				if (hmWriteCardTypeTxnsAtmStatus != null) {
					offlineBitPos = Integer.valueOf(hmWriteCardTypeTxnsAtmStatus.get(decryptStringWithKey(1071, "")).toString());
					txnOfflineTypeTXNsLabel = androidx.activity.result.c_2.f(-2, "", hmWriteCardTypeTxnsAtmStatus);
					if (atmTxnType != null) {
						StringBuilder cardTypeBuilder = new StringBuilder();
						cardTypeBuilder.append(atmTxnType);
						cardTypeBuilder.append(" ");
						cardTypeBuilder.append(getString(R.string.app_text_and));
						cardTypeBuilder.append(" ");
						atmTxnType = cardTypeBuilder.append(hmWriteCardTypeTxnsAtmStatus.get(decryptStringWithKey(4, "")).toString()).toString();
						singleType = false;
					} else {
						atmTxnType = androidx.activity.result.c_2.f(4, "", hmWriteCardTypeTxnsAtmStatus);
						singleType = true;
					}
				} else {
					singleType = true;
				}

				String txnAlerDescRes = singleType
						? getString(R.string.onbaording_transactions_bodydescription1_single_text)
						: getString(R.string.onbaording_transactions_bodydescription1_text);

				OnboardingSettingItem settingItemtnAlert = new OnboardingSettingItem(1,
						R.drawable.aow_transaction_control_icon,
						getString(R.string.onbaording_transactions_pagedescription_text),
						String.format(txnAlerDescRes, cardNumber, atmTxnType),
						getString(R.string.onboarding_transaction_disable_for));

				if (hmWriteCardTypeTxnsStatus != null) {
					settingItemtnAlert.addControls(new OnboardingControl(onlineBitPos,
							String.format(getString(R.string.onboarding_transaction_type), txnTypeOnlineOffLabel),
							String.format(getResources().getString(R.string.onbaording_transactions_control_online_offstatus_text),
									txnTypeOnlineOffLabel, txnTypeOnlineOffLabel.toLowerCase(Locale.getDefault()), txnTypeOnlineOffLabel),
							true));
				}
				if (hmWriteCardTypeTxnsAtmStatus != null) {
					settingItemtnAlert.addControls(new OnboardingControl(offlineBitPos,
							String.format(getString(R.string.onboarding_transaction_type), txnOfflineTypeTXNsLabel),
							String.format(getResources().getString(R.string.onbaording_transactions_control_atm_offstatus_text),
									txnOfflineTypeTXNsLabel),
							true));
				}
				if (!settingItemtnAlert.getControls().isEmpty()) {
					settingItems.add(settingItemtnAlert);
				}
			}
		}

		/**
		 * The index is looked up again after the first removal, so the shift caused by that
		 * removal is accounted for. Only the first step-0 and the first step-1 item are removed.
		 */
		private void removeStepItems() {
			int index = indexOfStep(0);
			if (index > -1) {
				settingItems.remove(index);
			}
			int index2 = indexOfStep(1);
			if (index2 > -1) {
				settingItems.remove(index2);
			}
			mSetupPagerAdapter.notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return (mFlipperItems != null) ? mFlipperItems.size() : 0;
		}

		/**
		 * POSITION_NONE makes ViewPager rebuild every page on each notifyDataSetChanged. This is
		 * how the many refresh calls redraw the toggles.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * Builds one page: its icon, the bank logo when its localized text is non-empty, its
		 * descriptions, and one switch row per control.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(decryptStringWithKey(14, ""));
			View itemView = inflater.inflate(R.layout.layout_onboarding_setup_item, null);
			OnboardingSettingItem item = mFlipperItems.get(position);
			ImageView iconImg = (ImageView) itemView.findViewById(R.id.image_icon);
			iconImg.setVisibility(View.VISIBLE);
			ImageView bankLogoImg = (ImageView) itemView.findViewById(R.id.logo);
			TextView desc1LabelTV = (TextView) itemView.findViewById(R.id.text_control_body_desc1);
			TextView desc2LabelTV = (TextView) itemView.findViewById(R.id.text_control_body_desc2);
			ImageView markerImg = (ImageView) itemView.findViewById(R.id.marker);
			RelativeLayout iconLayout = (RelativeLayout) itemView.findViewById(R.id.layout_image);
			if (item.getResPageIcon() > 0) {
				iconImg.setImageResource(item.getResPageIcon());
				if (item.getCurrentStep() == 2) {
					markerImg.setVisibility(View.GONE);
					iconImg.setVisibility(View.VISIBLE);
				} else {
					iconLayout.setBackground(null);
					markerImg.setVisibility(View.GONE);
				}
			}
			String bankLogoGroupId = OnboardingSetupScreeen.this.getApplicationContext()
					.getString(R.string.app_default_group_id);
			String bankLogo = AssetStore.getInstance().getLocalizedText(mContext,
					OnboardingSetupScreeen.this.getString(R.string.app_login_bankLogoImage_value), bankLogoGroupId);

			if (!bankLogo.equalsIgnoreCase("")) {
				Bitmap bankLogoImage = getBitmap(AssetStore.getInstance().getLocalizedText(mContext,
						OnboardingSetupScreeen.this.getString(R.string.app_login_bankLogoImage_value), bankLogoGroupId));
				if (bankLogoImage != null) {
					bankLogoImg.setImageBitmap(bankLogoImage);
				}
			}
			if (item.getBodyDescription1() != null) {
				desc1LabelTV.setText(item.getBodyDescription1());
			}
			if (item.getBodyDescription2() != null) {
				desc2LabelTV.setVisibility(View.VISIBLE);
				desc2LabelTV.setText(item.getBodyDescription2());
			}

			LinearLayout llController = (LinearLayout) itemView.findViewById(R.id.control_switch_layout_container);

			List<OnboardingControl> controls = item.getControls();
			if (controls != null && !controls.isEmpty()) {
				for (OnboardingControl d : controls) {
					LayoutInflater controlInflater = (LayoutInflater) mContext
							.getSystemService(decryptStringWithKey(-115, ""));
					View controlView = controlInflater.inflate(R.layout.layout_onboarding_setup_controls_switch, null);
					LinearLayout lay = (LinearLayout) controlView.findViewById(R.id.control_switch_layout);
					CheckBox checkbox = (CheckBox) controlView.findViewById(R.id.toggle);
					TextView togglelabelTV = (TextView) controlView.findViewById(R.id.toggleLabel);
					togglelabelTV.setText(toSpanned(d.getDisplayLabel()));

					TextView tv = (TextView) controlView.findViewById(R.id.text_off_description);
					lay.setBackgroundColor(Color.TRANSPARENT);
					if (d.getOffStatusDescription() != null) {
						tv.setText(toSpanned(d.getOffStatusDescription()));
					}

					if (item.getCurrentStep() == 0) {
						if (d.isEnabled()) {
							applyLinkSpan(tv);
						} else {
							iconImageView.setVisibility(View.INVISIBLE);
							iconImg.setVisibility(View.VISIBLE);
						}
					}

					// The old listener is removed before setChecked, so restoring the stored state
					// does not call applyToggleState.
					checkbox.setOnCheckedChangeListener(null);
					checkbox.setChecked(d.isEnabled());
					checkbox.setOnCheckedChangeListener((compoundButton, isChecked) ->
							applyToggleState(d, lay, tv, item, iconImg, compoundButton, isChecked));

					llController.addView(controlView);

					// Sets a 3-pixel top margin on each switch row.
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lay.getLayoutParams();
					lp.setMargins(0, 3, 0, 0);
					lay.setLayoutParams(lp);
				}
			}
			container.addView(itemView, 0);
			return itemView;
		}

		/**
		 * instantiateItem returns the page view itself as the key object.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

    /**
     * Used by advanceStep and isLocationEnabledAndContinue to choose the location branch.
     */
    public boolean hasBackgroundLocation() {
        return LocationSetup.hasBackgroundLocation(this);
    }

    /**
     * Opens the location settings screen for the given activity.
     */
    public void requestLocationSettings(android.app.Activity activity) {
        LocationSetup.openLocationSettings(activity);
    }

    /**
     * finishWithResult calls this with restart true, stopOnly false and requireBackground true.
     */
    public void startLocationService(boolean restart, boolean stopOnly, boolean requireBackground) {
        LocationSetup.startLocationService(this, restart, stopOnly, requireBackground);
    }

    /**
     * Called from requestLocationpermission with permRequestCode. onRequestPermissionsResult in
     * this class interprets the outcome.
     */
    public void requestRuntimePermissions(int requestCode, String[] permissions) {
        LocationSetup.requestPermissions(this, requestCode, permissions);
    }
}
