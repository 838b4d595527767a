/*
 * Shows the screen that ends a password reset and then sends the user on to sign-in, a passcode
 * check, onboarding or home. initialize reads the workflow StateModel from the intent, inflates
 * the layout and fills the button and texts from the state's parameters. Once the state is
 * finished, it instead chooses between launching LoginFingerprint and one of several controller
 * requests. Server replies return through onData, which routes on the API name and status code,
 * and biometric results arrive through the BiometricCallback methods. The four biometric flags are
 * shared by these callbacks and by focus changes to decide when the prompt is shown again.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.views.login.PasscodeStore;

import com.beltera.mcs.views.login.BiometricPrompts;

import com.beltera.cardappbiometric.BiometricAuthHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.McsResponseController;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.core.IntentHelper;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;

import callbacks.BiometricCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResetPassStatusActivity extends CardDetailBaseActivity
		implements BiometricCallback {
	/** The sign-in after the password reset went on with the biometric sign-in, without a server session. */
	private boolean isOffline;
	private Button backToSignButton;
	private TextView reviewInfoText;
	private TextView reviewInfoDetailsText;
	protected StateModel stateModel;
	SharedPreferences preferences;
	/**
	 * Set only by error code 105; while true, onWindowFocusChanged no longer restarts the prompt.
	 */
	private boolean biometricLockedOut;
	/**
	 * When true, the next window focus gain calls checkFingerprintLogin again, which covers a
	 * prompt dismissed by error 106.
	 */
	private boolean retryBiometricOnFocus;
	/**
	 * Becomes true in checkFingerprintLogin when a stored fingerprint token exists and biometrics
	 * are enrolled. It is passed to LoginFingerprint and steers the branches in
	 * updateViewsFromState and shouldShowBiometricPrompt.
	 */
	private boolean fingerprintLoginEnabled = false;
	private String stateId = null;
	/**
	 * Sent inside the request built by onBiometricSuccess, after entries tied to the fingerprint
	 * token are replaced; one reply branch of onData clears it.
	 */
	HashMap<String, Object> requestParams = new HashMap<>();
	private boolean biometricAuthenticated = false;
	/**
	 * These two flags together stop handleFingerprintResume from opening a second prompt while one
	 * is pending or was just answered.
	 */
	private boolean biometricPromptShown = false;
	private boolean biometricPromptHandled = false;

	/**
	 * The server request is made only when a token is stored, and it must run before the token is
	 * nulled because it reads the token. The local token and the subscriber it belongs to are
	 * cleared in every case.
	 */
	private void clearFingerprintToken() {
		ensureController();
		if (!TextUtils.isEmpty(MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken())) {
			HashMap<String, Object> params = new HashMap<>();
			params.put(XorStringDecoder.decode("", -80), MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken());
			this.controller.request(XorStringDecoder.decode("", 5), params);
		}
		MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(null);
		MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(null);
	}

	/**
	 * With a HashMap, string concatenation turns a missing key into the text "null", so a map
	 * without the key gives "null". Any value that is not a HashMap, including null, gives "".
	 * This keeps onBiometricSuccess free of null checks.
	 */
	public String getMapValueString(Object value, String key) {
		if (value instanceof HashMap) {
			HashMap map = (HashMap) value;
			return "" + map.get(key);
		}
		return "";
	}

	private void launchLoginFingerprintDelayed(
		final String subscriberId, final String stateId, final HashMap<String, Object> params, int delayMillis) {
		// Posting to the main looper defers the launch even with a delay of 0, so the caller
		// (updateViewsFromState inside initialize) returns before LoginFingerprint starts.
		new Handler(Looper.getMainLooper()).postDelayed(
			() -> launchLoginFingerprint(params, stateId, subscriberId), delayMillis);
	}

	private void launchLoginFingerprint(
		HashMap                      params,
		String                       stateId,
		String subscriberId) {
		Intent intent = new Intent(this, LoginFingerprint.class);
		intent.putExtra(IntKeyXorDecoder.decode(3, ""), params);
		intent.putExtra(IntKeyXorDecoder.decode(6, ""), stateId);
		intent.putExtra(IntKeyXorDecoder.decode(59, ""), subscriberId);
		intent.putExtra(IntKeyXorDecoder.decode(42, ""), this.fingerprintLoginEnabled);
		// The flag is forwarded only when this screen's own intent carried the matching extra.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(IntKeyXorDecoder.decode(226, ""))) {
			intent.putExtra(IntKeyXorDecoder.decode(67, ""), true);
		}
		// Request code 102 pairs with the 102 branches of onReceiveActivityResult.
		getNavigator().startForResult(intent, 102, this);
	}

	private void showPasscodeIfNeeded() {
		String credentials = null;
		Cursor cursor = queryCredentials();
		if (cursor != null) {
			// When several rows are returned, only the last row's value is kept.
			while (cursor.moveToNext()) {
				credentials = android.support.v4.media.a_2.a(-71, "", cursor);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		// The passcode screen is considered only when no stored credential was found. Otherwise,
		// and whenever the feature is off or the store is not locked, the flow goes straight to
		// navigateToNext.
		if (TextUtils.isEmpty(credentials)) {
			boolean haspassScrean =
					PreferenceListStore.getInstance(getApplicationContext())
						.hasEnabledFeature(IntKeyXorDecoder.decode(6, ""));
			// check the app need to be pin enable and have one
			if (haspassScrean && isLocked()) {
				Intent intent =
						new Intent(getApplicationContext(), PasscodeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(IntKeyXorDecoder.decode(3, ""), 1);
				intent.putExtra(IntKeyXorDecoder.decode(85, ""), true);
				// Any result for request 1007 leads to navigateToNext in onReceiveActivityResult,
				// so the user moves on whatever the passcode screen returns.
				getNavigator().startForResult(intent, 1007, this);
				return;
			}
		}
		navigateToNext();
	}

	private void handleFingerprintResume() {
		if (PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(XorStringDecoder.decode("", 53)) && !this.biometricPromptShown
				&& !this.biometricPromptHandled) {
			checkFingerprintLogin();
		}
		// Both flags are reset after the check, so the next resume can prompt again.
		this.biometricPromptHandled = false;
		this.biometricPromptShown = false;
	}

	/**
	 * Also used on success: it stops focus retries and marks the prompt as answered so
	 * handleFingerprintResume does not reopen it.
	 */
	private void markBiometricFailure() {
		this.retryBiometricOnFocus = false;
		this.biometricPromptShown = false;
		this.biometricPromptHandled = true;
	}

	/**
	 * The controller is created lazily; every method that sends a request calls this first or
	 * relies on setupViews having done so.
	 */
	public void ensureController() {
		if (this.controller == null) {
			this.controller = new McsResponseController(this, this);
		}
	}

	private void bindViews() {
		this.backToSignButton = (Button) findViewById(R.id.back_to_sign_btn);
		this.reviewInfoText = (TextView) findViewById(R.id.review_info);
		this.reviewInfoDetailsText = (TextView) findViewById(R.id.review_info_details);
	}

	private void navigateToNext() {
		// The preference key is a fixed prefix plus the subscriber's credentials, so the migration
		// flag is kept per subscriber. Migration setup runs only while that flag is false and the
		// device is secure. Next comes onboarding when biometrics could be offered, and home
		// otherwise.
		if (!getSharedPreferences(
					XorStringDecoder.decode("", -71), 0).getBoolean(XorStringDecoder.decode("", 63)
					+ MCSUserModel.getSharedInstance(
						this)
					.getUniqueSubscriberCredentials(),
					false)
				&& isDeviceSecure()) {
			startActivity(new Intent(this, UserMigrationSetup.class));
		} else if (shouldShowBiometricPrompt()) {
			startActivity(new Intent(this, OnboardingSetupScreeen.class));
		} else {
			openHome();

		}
		// The screen finishes on every path, and the two broadcasts go out after the next screen
		// has been started.
		finish();
		sendPackageBroadcast(XorStringDecoder.decode("", 3));
		sendPackageBroadcast(XorStringDecoder.decode("", 98));
	}

	private void openHome() {
		Intent intent = OnDotAppUtils.getHomeIntent(this);
		intent.putExtra(XorStringDecoder.decode("", 13), true);
		intent.putExtra(XorStringDecoder.decode("", -52), true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void showResultDialog(Map<String, Object> response) {
		String message =
				AssetStore.getInstance()
					.getMultiline(
						getApplicationContext(),
						response.get(XorStringDecoder.decode("", 451))
							.toString(),
						null);
		// A template value from the response is filled in only when the response has it and the
		// message contains the placeholder.
		if (response.containsKey(XorStringDecoder.decode("", 43))
				&& message.contains(
					XorStringDecoder.decode("", 3135))) {
			message =
					AssetStore.applyTemplate(
						message,
						response.get(XorStringDecoder.decode("", -78)));
		}
		// The response type decides between a modal OK dialog and an inline message.
		if (OnDotAppUtils.isDialogRequired(
			response.get(XorStringDecoder.decode("", 3))
				.toString())) {
			showConfirmDialog(
				null,
				getString(
					R.string.app_appName_value),
				message,
				getString(
					R.string.app_global_ok_text),
				null,
				null);
		} else {
			showMessage(message, false);
		}
	}

	/**
	 * The keyboard is hidden and a loader is shown before the current state is sent to the
	 * controller. The reply comes back through onData.
	 */
	private void submitBackToSign() {
		hideKeyboard();
		ensureController();
		showLoading(this);
		((McsResponseController)this.controller).dispatchState(this.stateModel);

	}

	private void setTitleFromState() {
		// A missing title bar or state is absorbed here, and the screen keeps its default title.
		try {
			if (this.stateModel != null && this.stateModel.getPageTitle() != null) {
				setupTitleBar(true, false, true, this.stateModel.getPageTitle());
			} else {
				setupTitleBar(true, false, true, getString(R.string.reset_password));
			}
		} catch (NullPointerException e) {
		}
	}

	private void checkFingerprintLogin() {
		// When this extra is true, only fingerprintLoginEnabled is set and no prompt is shown.
		boolean skipPrompt =
				getIntent().getBooleanExtra(
					XorStringDecoder.decode("", -104),
					false);
		if (!TextUtils.isEmpty(
			MCSUserModel.getSharedInstance(this)
				.getFingerprintAuthToken())
				&& getBiometricHelper().isBiometricEnrolled()) {
			this.fingerprintLoginEnabled = true;
			if (!skipPrompt) {
				// The flags are set before authenticate, so callbacks that arrive at once see the
				// prompt as shown. Focus retry is turned on in case the prompt is dismissed.
				this.biometricLockedOut = false;
				this.biometricPromptShown = true;
				this.biometricPromptHandled = false;
				this.retryBiometricOnFocus         = true;
				getBiometricHelper().authenticate(this);

			}
		}
	}

	private void updateViewsFromState() {
		try {
			String subscriberId =
					MCSUserModel.getSharedInstance(this)
						.getUniqueSubscriberCredentials();
			this.backToSignButton.setAllCaps(
				false);
			this.backToSignButton.setOnClickListener(this);
			// With no state, only the button listener is set and the texts keep their layout
			// defaults.
			if (this.stateModel == null) {
				return;
			}
			// A finished state (or one without parameters) skips the form and decides how sign-in
			// continues. For example, if the last fingerprint attempt was for subscriber "A", the
			// current one is "B" and biometrics are enrolled, the attempt is cleared and
			// LoginFingerprint is launched. If both are "A" and fingerprint login is enabled
			// without a biometric success, the request depends on isFingerprintOptionEnabled.
			if (this.stateModel.isOperationCompleted()
					|| this.stateModel.getStateParameterList() == null) {
				// 102 is what callers receive when this screen finished the state itself;
				// onBackPressed sets 100 instead.
				this.setResult(102);

				if (this.getResources()
					.getBoolean(

						R.bool.app_isStubData_enabled)) {
					CookieSessionManager.setSessionId(
						IntKeyXorDecoder.decode(6, ""),
						this);
				}
				String currentSubscriberId =
						MCSUserModel.getSharedInstance(this)
							.getUniqueSubscriberCredentials();
				String attemptedSubscriberId =
						MCSUserModel.getSharedInstance(this)
							.getFingerPrintAttemptedSubscriberId();
				if (attemptedSubscriberId != null
						&& !attemptedSubscriberId.equals(currentSubscriberId)
						&& getBiometricHelper().isBiometricEnrolled()) {
					MCSUserModel.getSharedInstance(this)
						.setFingerPrintAttemptedSubscriberId(null);
					launchLoginFingerprintDelayed(subscriberId.trim(), this.stateId, null, 0);
				} else if (!this.fingerprintLoginEnabled) {
					clearFingerprintToken();
					this.controller.request(
						IntKeyXorDecoder.decode(2419, ""),
						null);
				} else if (this.biometricAuthenticated) {
					this.controller.request(IntKeyXorDecoder.decode(5, ""),
						null);
				} else if (currentSubscriberId.equalsIgnoreCase(attemptedSubscriberId)) {
					if (MCSUserModel.getSharedInstance(this).isFingerprintOptionEnabled()) {
						this.controller.request(
							IntKeyXorDecoder.decode(-12, ""),
							null);
					} else {
						this.controller.request(
							IntKeyXorDecoder.decode(-36, ""),
							null);
					}
				} else {
					MCSUserModel.getSharedInstance(this)
						.setFingerPrintAttemptedSubscriberId(null);
					launchLoginFingerprintDelayed(subscriberId.trim(), this.stateId, null, 0);
				}
				return;
			}

			// The submit-type parameter labels the button, and two keyed parameters fill the two
			// review texts. The checks run in that order, so a submit parameter is never also used
			// for a text.
			Iterator iterator = this.stateModel.getStateParameterList().iterator();
			while (iterator.hasNext()) {
				StateParameterModel parameter = (StateParameterModel) iterator.next();
				if (parameter.getParamType().equalsIgnoreCase(StateParameterType.SUBMIT_BUTTON.getType())) {
					this.backToSignButton.setText(
						parameter.getDisplayLabel());
					this.backToSignButton.setContentDescription(parameter.getDisplayLabel());
					continue;
				}
				if (parameter.getStateParamKey().equalsIgnoreCase(
					IntKeyXorDecoder.decode(4, ""))) {
					this.reviewInfoText.setText(
						parameter.getDisplayLabel());
					continue;
				}
				if (parameter.getStateParamKey().equalsIgnoreCase(
					IntKeyXorDecoder.decode(63, ""))) {
					this.reviewInfoDetailsText.setText(parameter.getDisplayLabel());
				}
			}
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void setupViews() {
		// Only the controller is created here. Calling this from the 202 result branch therefore
		// does not rebuild the views.
		ensureController();
	}

	public Object getStateValue(String key) {
		try {
			// Returns null when any part of the lookup throws a NullPointerException;
			// getMapValueString then yields "".
			return AssetStore.resolveText(this, key, getApplicationContext().getString(R.string.app_default_group_id));
		} catch (NullPointerException e) {
			return null;
		}
	}

	@Override
	public void initialize() {
		try {
			// The state model is read again from the intent here, after onCreate, so initialize
			// does not depend on onCreate having succeeded.
			this.preferences =
					getSharedPreferences(IntKeyXorDecoder.decode(-10, ""), 0);
			this.stateModel = IntentHelper.getStateModelFromIntent(getIntent());
			if (this.stateModel != null) {
				this.stateId = this.stateModel.getStateId() + "";

			}
			replaceContent(
				((LayoutInflater) getSystemService(
					IntKeyXorDecoder.decode(5, "")))
					.inflate(
						R.layout.activity_forgotpass_completion,
						null));
			setTitleFromState();
			bindViews();
			updateViewsFromState();
			// Both prompt flags start cleared so the first handleFingerprintResume may prompt.
			this.biometricPromptShown     = false;
			this.biometricPromptHandled = false;
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Callers get 100 for a back press, set before finish so that it reaches them.
			this.setResult(100);

			this.finish();
			super.onBackPressed();
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void onBiometricError(int errCode, CharSequence errString) {
		// For example, 106 keeps the prompt for the next focus gain, and 108 restarts it at once.
		// 105 sets the lockout and then falls through into default, so it also resets the flags
		// and shows the dialog. Any other code, such as 7, does only the default steps.
		switch (errCode) {
			case 106:
				this.retryBiometricOnFocus = true;
				break;
			case 108:
				checkFingerprintLogin();
				break;
			case 105:
				this.biometricLockedOut = true;
			default:
				markBiometricFailure();
				showTooManyAttemptsDialog(errCode);
		}
	}

	@Override
	public void onBiometricSuccess() {
		markBiometricFailure();
		// The loader stays until onData or onError dismisses it.
		showLoading(this);
		this.isOffline = true;
		this.biometricAuthenticated = true;
		HashMap<String, Object> request = new HashMap<>();
		// Each parameter whose state value, read under a decoded key, matches a decoded marker has
		// its value replaced by the stored fingerprint token. A key with no such state value reads
		// as "" and is left unchanged.
		for (String key : this.requestParams.keySet()) {
			String printValue =
					getMapValueString(
						getStateValue(key),
						IntKeyXorDecoder.decode(-34, ""));
			if (printValue.equalsIgnoreCase(
				IntKeyXorDecoder.decode(67, ""))) {
				this.requestParams.put(
					key,
					MCSUserModel.getSharedInstance(
						this)
						.getFingerprintAuthToken());
			}
		}
		// Two more entries are added only when both keys are present. One is an encrypted copy of
		// a trimmed preference value.
		if (this.requestParams.containsKey(
			IntKeyXorDecoder.decode(297, "")) &&
				this.requestParams.containsKey(
					IntKeyXorDecoder.decode(166, ""))) {
			this.requestParams.put(
				IntKeyXorDecoder.decode(3, ""),
				"");
			this.requestParams.put(
				IntKeyXorDecoder.decode(81, ""),
				CryptoUtils.encryptWithKeyStore(
					this.preferences.getString(IntKeyXorDecoder.decode(21, ""), "").trim(),
					this));

		}
		request.put(IntKeyXorDecoder.decode(32, ""), this.stateId);
		request.put(
			IntKeyXorDecoder.decode(1269, ""), this.requestParams);
		// The request wraps the state id and the rewritten parameters; the reply returns through
		// onData.
		this.controller.request(IntKeyXorDecoder.decode(60, ""),
								  request);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back_to_sign_btn) {
			submitBackToSign();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			this.stateModel = IntentHelper.getStateModelFromIntent(getIntent());
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void onData(Map<String, Object> map) {
		dismissDialog();
		// The API name chooses the branch for every reply. The status must parse as an integer, or
		// parseInt throws.
		String args = getApiName(map);
		if (map != null && map.containsKey(IntKeyXorDecoder.decode(6, ""))) {
			Map response = (Map) map.get(IntKeyXorDecoder.decode(18, ""));
			int statusCode = Integer.parseInt(
					response.get(IntKeyXorDecoder.decode(341, "")).toString());
			// A non-zero status is treated as an error except for one API. Statuses 0 and 4
			// continue to the success branches below, and any other status is ignored for that
			// excepted API.
			if (statusCode != 0 && !args.equalsIgnoreCase(IntKeyXorDecoder.decode(52, ""))) {
				if (response.containsKey(IntKeyXorDecoder.decode(45, ""))
						&& response.get(IntKeyXorDecoder.decode(6, "")) != null) {
					if (response.get(IntKeyXorDecoder.decode(107, "")).toString()
							.equalsIgnoreCase(IntKeyXorDecoder.decode(72, ""))
							|| response.get(IntKeyXorDecoder.decode(-31, "")).toString()
								.equalsIgnoreCase(IntKeyXorDecoder.decode(675, ""))
							|| response.get(IntKeyXorDecoder.decode(1593, "")).toString()
								.equalsIgnoreCase(IntKeyXorDecoder.decode(44, ""))
							|| response.get(IntKeyXorDecoder.decode(1035, "")).toString()
								.equalsIgnoreCase(IntKeyXorDecoder.decode(5, ""))) {
						// After a biometric sign-in, a matched error code also sends the
						// fingerprint token to the server in a follow-up request.
						if (this.biometricAuthenticated) {
							ensureController();
							HashMap<String, Object> params = new HashMap<>();
							params.put(IntKeyXorDecoder.decode(155, ""),
								MCSUserModel.getSharedInstance(getApplicationContext())
									.getFingerprintAuthToken());
							this.controller.request(IntKeyXorDecoder.decode(663, ""), params);
						}
					}
					if (args.equalsIgnoreCase(IntKeyXorDecoder.decode(4, ""))) {
						showPasscodeIfNeeded();
					} else {
						showResultDialog(response);
					}
				} else if (hasValue(response, IntKeyXorDecoder.decode(4, ""))) {
					showMessage(
						response.get(IntKeyXorDecoder.decode(-55, "")).toString(),
						false);
				}
			} else if (statusCode == 0 || statusCode == 4) {
				if (args.equalsIgnoreCase(IntKeyXorDecoder.decode(4, ""))
						&& !CookieSessionManager
							.getSessionId(this)
							.equalsIgnoreCase("")) {
					if (ClickToCallManager.getInstance().isEnabled(this)) {
						HashMap<String, Object> params = new HashMap<>();
						this.controller.request(IntKeyXorDecoder.decode(3, ""), params);
					} else {
						showPasscodeIfNeeded();
					}
				} else if (statusCode == 0
						&& args.equalsIgnoreCase(IntKeyXorDecoder.decode(1209, ""))) {
					MCSUserModel.getSharedInstance(this).setFingerPrintAuthToken(null);
					MCSUserModel.getSharedInstance(this).setFingerPrintForSub(null);
				} else if (statusCode == 0
						&& args.equalsIgnoreCase(IntKeyXorDecoder.decode(-4, ""))) {
					// Only when fingerprint login was not enabled does this reply restart the
					// biometric check.
					if (!this.fingerprintLoginEnabled) {
						handleFingerprintResume();
					}
					this.requestParams.clear();
					Object entries = map.get(IntKeyXorDecoder.decode(637, ""));
					HashMap<?, ?> lastEntry = null;
					// Only the last element of the list is kept. An empty list leaves lastEntry
					// null and skips the view refresh.
					for (Iterator iterator = ((ArrayList<?>) entries).iterator(); iterator
						.hasNext(); ) {
						lastEntry = (HashMap) iterator.next();
					}
					if (lastEntry != null && hasValue(
						(java.util.Map<String, Object>) (java.util.Map) lastEntry, IntKeyXorDecoder.decode(4, ""))) {
						if (lastEntry.get(IntKeyXorDecoder.decode(67, "")).toString()
							.equalsIgnoreCase(IntKeyXorDecoder.decode(1827, ""))) {
							updateViewsFromState();
						}
					}
				} else if (args.equalsIgnoreCase(IntKeyXorDecoder.decode(4, ""))) {
					List<?> entryList = null;
					Object entries = map.get(IntKeyXorDecoder.decode(27, ""));
					// Anything that is not a Collection counts as an empty list.
					if (entries instanceof Collection) {
						entryList = new ArrayList<>((Collection<?>) entries);
					}
					HashMap<?, ?> lastEntry = null;
					if (entryList != null) {
						for (Object entry : entryList) {
							lastEntry = (HashMap) entry;
						}
					}
					// The fingerprint option is turned on before the token and subscriber from the
					// last entry are stored. Each of those is stored only when its key is present.
					MCSUserModel.getSharedInstance(getApplicationContext())
						.shouldFingerprintOptionEnabled(true);
					if (lastEntry != null) {
						if (lastEntry.get(IntKeyXorDecoder.decode(221, "")) != null) {
							MCSUserModel.getSharedInstance(getApplicationContext())
								.setFingerPrintAuthToken(
									lastEntry.get(IntKeyXorDecoder.decode(3, "")).toString());
						}
						if (lastEntry.get(IntKeyXorDecoder.decode(-46, "")) != null) {
							MCSUserModel.getSharedInstance(getApplicationContext())
								.setFingerPrintForSub(
									lastEntry.get(IntKeyXorDecoder.decode(-58, "")).toString());
						}
					}
					this.controller.request(IntKeyXorDecoder.decode(1739, ""),
						null);
				} else if (args.equalsIgnoreCase(IntKeyXorDecoder.decode(161, ""))) {
					showPasscodeIfNeeded();
				}
			}
		}
	}

	@Override
	public void onError() {
		try {
			super.onError();
			dismissDialog();
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
		super.onReceiveActivityResult(requestCode, resultCode, data);
		// A back result (100) from request 101 may carry a message to show.
		if (requestCode == 101
				&& resultCode == 100) {
			if (data != null && data.getExtras() != null) {
				if (data
					.getExtras()
					.containsKey(XorStringDecoder.decode("", 127))) {
					showMessage(
						data.getExtras().getString(
							XorStringDecoder.decode("", 5)
						),
						true);
				}
			}
		} else if (requestCode == 1007) {
			navigateToNext();
		} else if (requestCode == 102
				&& resultCode == 101) {
			if (data != null && data.getExtras() != null) {
				if (data.getExtras().containsKey(
					XorStringDecoder.decode("", -88))) {
					showConfirmDialog(
						null,
						getString(
							R.string.app_appName_value),
						data.getExtras().getString(
							XorStringDecoder.decode("", 4)),
						getString(
							R.string.app_global_ok_text),
						null,
						null);
				}
			}
		} else if (requestCode == 102
				&& resultCode == 202) {
			this.stateId = null;
			setupViews();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus gain re-prompts only while retry is on and no lockout (error 105) has happened.
		if (hasFocus && !this.biometricLockedOut
				&& this.retryBiometricOnFocus) {
			checkFingerprintLogin();
		}
	}

    /** The biometric prompt of this screen. */
    public BiometricAuthHelper getBiometricHelper() {
        return BiometricPrompts.forScreen(this, biometricName);
    }

    public android.database.Cursor queryCredentials() {
        return PasscodeStore.query(this);
    }

    public boolean isLocked() {
        return PasscodeStore.isLocked(this);
    }

	/** The biometric sign-in can be offered: the device has biometrics and the user has not turned it on. */
	private boolean shouldShowBiometricPrompt() {
		// Enrolled biometrics with fingerprint login not yet enabled send navigateToNext to
		// onboarding instead of home.
		return getBiometricHelper().isBiometricEnrolled() && !fingerprintLoginEnabled;
	}
}
