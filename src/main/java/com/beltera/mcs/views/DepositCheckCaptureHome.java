/*
 * Runs the screen for depositing a check: the user enters an amount, picks an account, captures
 * the front and then the back image, and submits. On setup a request goes through
 * RequestController, and onData handles two services: an account list, which fills a sorted
 * spinner, and the submit response, which either finishes the screen with RESULT_OK or goes to
 * handleResponseCode. The camera preview activity is started for request code 1040 (front) or 1041
 * (back), and onReceiveActivityResult applies its result. Each capture view is enabled only when
 * the steps before it are done, and a tag on the view marks it as captured. The static pending
 * account and capture id are shared by every instance.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.controller.RequestController;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.widgets.CustomEditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that handles its own clicks; the front layout, back layout, submit button and account
 * spinner all route to onClick.
 */
public class DepositCheckCaptureHome extends BaseActivity implements
		View.OnClickListener {

	private CustomEditText amountField;
	/**
	 * Largest number of integer digits the amount filter accepts; the regex receives integerDigits
	 * - 1, so 7 becomes 6.
	 */
	private int integerDigits = 7;
	/**
	 * Largest number of decimal digits the amount filter accepts.
	 */
	private int decimalDigits = 2;
	/**
	 * Upper limit on the amount, read from shared preferences in initialize; 0 means no limit is
	 * checked in onClick.
	 */
	private double maxAmount;
	/**
	 * Id of the chosen account; the empty string means no account is chosen yet, which blocks both
	 * capture clicks.
	 */
	private String selectedAccount = "";
	private RelativeLayout frontLayout;
	private RelativeLayout backLayout;
	private ImageView frontImage;
	private ImageView backImage;
	private CustomSpinner accountSpinner;
	/**
	 * Account entries from the last successful account-list response, sorted by label before they
	 * are copied into accountIds and accountLabels.
	 */
	private ArrayList<AccountItem> accounts;
	/**
	 * Account ids in the same order as accountLabels, so spinner position i maps to
	 * accountIds.get(i); onData appends one extra id after the real ones.
	 */
	private ArrayList<String> accountIds;
	private ArrayList<String> accountLabels;
	private RequestController requestController;
	ArrayAdapter<Object> accountAdapter;
	/**
	 * Status read from the submit response in handleResponseCode; it starts at -1 and keeps its
	 * old value whenever a later response can't be parsed.
	 */
	private int responseStatus = -1;
	private String currencySymbol = "";
	/**
	 * Static, so every instance of the screen shares it; initialize and onDestroy reset it to "",
	 * and it is sent with each submit request.
	 */
	private static String sPendingAccount = "";
	/**
	 * Account for which a capture was last started, or the last account picked in the spinner.
	 */
	private String previousAccount = "";

	@Override
	public void setupViews() {
		// Created lazily, because submitDeposit and the confirm dialog in handleResponseCode can
		// also need the controller and create it the same way.
		if (requestController == null) {
			requestController = new RequestController(this, this);
		}

		// The response to this action comes back through onData.
		requestController.handleAction(
				IntKeyXorDecoder.decryptStringWithKey(27, ""), null);

	}

	@SuppressLint("RestrictedApi")
	@Override
	public void initialize() {
		// This layout is inflated only to set up the title bar; the fields below are found through
		// findViewById on the activity's own content.
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(XorStringDecoder.decryptString("", 147));
		View v = inflater.inflate(R.layout.layout_add_deposit_check, null);
		setupTitleBarView(v);
		// A new screen starts with no pending account left over from an earlier instance.
		setPendingAccount("");
		RelativeLayout view = (RelativeLayout) findViewById(R.id.select_account);
		view.setContentDescription(getResources()
				.getString(R.string.select_account_text));
		frontLayout = (RelativeLayout) findViewById(R.id.layoutFrontView);
		frontLayout.setOnClickListener(this);

		TextView tv = (TextView) findViewById(R.id.textView1);
		StringBuilder content = new StringBuilder();
		// The accessibility description is the label text followed by the link string, so screen
		// readers announce the area as a link.
		content.append(tv.getText().toString()).append(" ").append(getResources().getString(R.string.link));
		frontLayout.setContentDescription(content);
		backLayout = (RelativeLayout) findViewById(R.id.layoutBackView);
		backLayout.setOnClickListener(this);
		tv = (TextView) findViewById(R.id.textView2);
		content = new StringBuilder();
		content.append(tv.getText().toString()).append(" ").append(getResources().getString(R.string.link));
		backLayout.setContentDescription(content);
		fab.setVisibility(View.VISIBLE);
		fab.setContentDescription(getResources().getString(R.string.app_global_submitButton_text));
		frontImage = (ImageView) findViewById(R.id.imageCameraFront);
		backImage = (ImageView) findViewById(R.id.imageCameraBack);
		// Both capture areas start disabled; updateFrontViewState enables the front one once an
		// amount and an account are present.
		setFrontViewEnabled(false);
		setBackViewEnabled(false);
		amountField = (CustomEditText) findViewById(R.id.amount);
		ImageButton clearBtn = (ImageButton) findViewById(R.id.clear_text);

		amountField.setEnabled(true);
		amountField.setFilters(new InputFilter[] { amountFilter });
		amountField.addTextChangedListener(new TextWatcher() {
			DecimalFormat df = new DecimalFormat(IntKeyXorDecoder.decryptStringWithKey(1925, ""));

			@Override
			public void afterTextChanged(Editable s) {
				// accountSpinner is assigned further down in this method, so a text change before
				// that point throws NullPointerException, which is ignored here.
				try {
					updateFrontViewState();
				} catch (NullPointerException e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					// The clear button is shown only while the field holds text.
					toggleClearButton(!amountField.getText().toString().isEmpty(), clearBtn);
				} catch (NullPointerException e) {
				}
			}
		});
		// Listeners
		amountField.setOnFocusChangeListener(this::onAmountFocusChanged);
		clearBtn.setOnClickListener(v1 -> {
			clearAmountField(clearBtn, v1);
		});
		accountSpinner = (CustomSpinner) findViewById(R.id.spinner_accounts);
		// The adapter starts with the single empty entry in spinnerItems; updateAccountSpinner
		// replaces it when accounts arrive.
		accountAdapter = new ArrayAdapter(this,
				R.layout.app_dropdown_text, spinnerItems);
		accountSpinner.setAdapter(accountAdapter);
		accountSpinner
				.setPrompt(getString(R.string.label_select_an_account));
		accountSpinner.setOnItemSelectedListener(spinnerSelectionListener);

		// The lists start empty and are replaced by onData once the account list arrives.
		accountIds = new ArrayList();
		accountLabels = new ArrayList();
		Intent intent = getIntent();

		// The currency symbol comes from an intent extra when the extras contain the checked key;
		// otherwise it falls back to the dollar string resource.
		if (intent.getExtras() != null) {
			if (intent.getExtras().containsKey(XorStringDecoder.decryptString("", -43))) {
				currencySymbol = intent.getExtras().getString(XorStringDecoder.decryptString("", 43));
			}else{
				currencySymbol = getString(R.string.dollar);
			}
		}else{
			currencySymbol = getString(R.string.dollar);
		}
		TextView title_amount_type = (TextView) findViewById(R.id.title_amount_type);
		title_amount_type.setText(currencySymbol);
		TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.text_input1);
		fab.setOnClickListener(this);
		fab.setImageResource(R.drawable.transfer);
		// The text input's accessibility description joins its hint, a separator and the currency
		// symbol, so the symbol is read together with the field.
		textInputLayout.setContentDescription(textInputLayout.getHint() + XorStringDecoder.decryptString("", -43) + title_amount_type.getText());
		setupTitleBar(true, true, false, getResources().getString(R.string.new_deposit_check_title));
		// Accessibility focus starts on the title so screen readers announce the screen first.
		titleText.setFocusable(true);
		titleText.requestFocus();
		titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
		titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		SharedPreferences preferences = this.getSharedPreferences(
				XorStringDecoder.decryptString("", 5), Context.MODE_PRIVATE);

		// If the key is absent, maxAmount keeps its default of 0.0, which turns the limit check
		// off; a value that can't be parsed also gives 0.0.
		if (preferences.contains(XorStringDecoder.decryptString("", 3))) {
			try {
				maxAmount = Double.parseDouble(preferences.getString(XorStringDecoder.decryptString("", 53), ""));
			} catch (Exception e) {
				maxAmount = 0.0;
			}
		}

		// Screen readers visit the content after the title bar text.
		contentContainer.setAccessibilityTraversalAfter(R.id.titlebar_text);
	}

	// Rejects edits that would make the amount text stop matching the amount pattern
	private CharSequence filterAmountInput(
			CharSequence source,
			int start,
			int end,
			Spanned dest,
			int dstart,
			int dend) {

		// Builds the text as it would look after the edit: the span dstart..dend of dest is
		// replaced by source[start..end]; for example, dest "12.3" with "4" inserted at 4 gives
		// "12.34".
		StringBuilder resultingTxt = new StringBuilder(dest);
		resultingTxt.replace(dstart, dend, source.subSequence(start, end).toString());
		String test = resultingTxt.toString();
		// The pattern is built from fixed pieces plus integerDigits - 1 and decimalDigits, so it
		// changes if either field changes.
		StringBuilder regex = new StringBuilder();
		regex.append(IntKeyXorDecoder.decryptStringWithKey(2491,""));
		regex.append(integerDigits - 1);
		regex.append(IntKeyXorDecoder.decryptStringWithKey(2501,""));
		regex.append(decimalDigits);
		regex.append(IntKeyXorDecoder.decryptStringWithKey(475,""));
		if (!test.matches(regex.toString())) {
			// A rejected deletion has an empty source; returning the removed span puts the deleted
			// text back, so the deletion does nothing.
			if(source.length() == 0){
				return dest.subSequence(dstart, dend);
			}
			// A rejected insertion is replaced by nothing; returning null at the end accepts the
			// edit unchanged.
			return "";
		}
		return null;
	}

	/**
	 * Field initializer, so the filter exists before initialize attaches it to the amount field.
	 */
	InputFilter amountFilter = (source, start, end, dest, dstart, dend) ->
			filterAmountInput(source, start, end, dest, dstart, dend);

	AdapterView.OnItemSelectedListener spinnerSelectionListener = new AccountSelectedListener();


	String[] spinnerItems = { "" };

	/**
	 * Reformats the amount when focus leaves the field; a NullPointerException during formatting
	 * is ignored.
	 */
	private void onAmountFocusChanged(View v, boolean hasFocus) {
		try {
			formatAmountInput(hasFocus);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Formats the maximum amount shown in the over-limit dialog; it returns null if a
	 * NullPointerException occurs.
	 */
	private String formatCurrency(double d) {
		try {
			DecimalFormat df = new DecimalFormat(XorStringDecoder.decryptString("", 2397));
			return df.format(d);
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * Emptying the text fires the text watcher, which calls updateFrontViewState and so disables
	 * the capture views unless the front image is already captured.
	 */
	private void clearAmountField(ImageButton clearBtn, View v) {
		amountField.setText("");
		clearBtn.setVisibility(View.GONE);
		amountField.requestFocus();
		amountField.setFocusable(true);
		amountField.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		amountField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
	}

	/**
	 * The front capture is enabled only when the amount is non-empty and the spinner has a
	 * selection. Once the front image carries IMAGE_CAPTURED_TAG, both branches leave the views
	 * alone, so editing the amount after a capture does not undo it.
	 */
	private void updateFrontViewState() {
		if (amountField.getText().toString().length() > 0
				&& accountSpinner.getSelectedItem() != null) {

			if (frontImage.getTag() == null
					|| !frontImage.getTag().toString()
							.equals(OndotConstants.IMAGE_CAPTURED_TAG)) {
				enableFrontCapture();
			}
		} else {
			if (frontImage.getTag() == null
					|| !frontImage.getTag().toString()
							.equals(OndotConstants.IMAGE_CAPTURED_TAG)) {
				disableCaptureViews();
			}
		}
	}

	/**
	 * Disables both capture areas; a NullPointerException from views that aren't set up yet is
	 * ignored.
	 */
	private void disableCaptureViews() {
		try {
			setBackViewEnabled(false);
			setFrontViewEnabled(false);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Enabling the front capture also disables the back one, so the back image can't be taken
	 * before the front.
	 */
	private void enableFrontCapture() {
		try {
			setFrontViewEnabled(true);
			setBackViewEnabled(false);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Enables or disables the back area and shows the active or greyed camera icon and text style
	 * to match.
	 */
	private void setBackViewEnabled(boolean b) {
		backLayout.setEnabled(b);
		TextView tv = (TextView) findViewById(R.id.textView2);
		if (b) {
			backImage.setImageResource(R.drawable.checkdeposit_camera_icon);
			tv.setTextAppearance(R.style.text_medium);
		} else {
			backImage.setImageResource(R.drawable.checkdeposit_camera_disable_icon);
			tv.setTextAppearance(R.style.text_medium_alpha58);
		}
	}

	/**
	 * Does the same as setBackViewEnabled for the front area.
	 */
	private void setFrontViewEnabled(boolean b) {
		frontLayout.setEnabled(b);
		TextView tv = (TextView) findViewById(R.id.textView1);
		if (b) {
			frontImage.setImageResource(R.drawable.checkdeposit_camera_icon);
			tv.setTextAppearance(R.style.text_medium);
		} else {
			frontImage
					.setImageResource(R.drawable.checkdeposit_camera_disable_icon);
			tv.setTextAppearance(R.style.text_medium_alpha58);
		}
	}

	/**
	 * On focus loss, parses the text and rewrites it with a fixed decimal pattern, putting the
	 * cursor at the end; text that fails to parse is left as it is.
	 */
	private void formatAmountInput(boolean hasFocus) {
		if (!hasFocus && !TextUtils.isEmpty(amountField.getText())) {
			try {
				double value = Double.parseDouble(amountField.getText().toString());
				amountField.setText(new DecimalFormat(IntKeyXorDecoder.decryptStringWithKey(5,"")).format(value));
				amountField.setSelection(amountField.getText().length());
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Resets the shared user model and session, opens the landing page with the int extra 404, and
	 * finishes this screen; onResume calls it when the intent carries 1 under its checked key.
	 */
	public void navigateToLanding() {

		MCSUserModel.getSharedInstance(this).resetValues();
		clearSessionId();
		Intent intent = new Intent(DepositCheckCaptureHome.this,
				LandingPageActivity.class);

		intent.putExtra(XorStringDecoder.decryptString("", 6), 404);
		startActivity(intent);

		finish();
	}

	/**
	 * Dispatches by view id. A front click starts the camera for request code 1040 only when an
	 * account is chosen. resolveLastAccount runs for every click, but it only acts on the back
	 * layout and otherwise returns previousAccount unchanged.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.layoutFrontView) {

			String acct = "";
			if (!selectedAccount.equalsIgnoreCase(acct)) {
				previousAccount = selectedAccount;
				Intent intent = new Intent(DepositCheckCaptureHome.this,
						DepositCheckCameraPreview.class);
				intent.putExtra(XorStringDecoder.decryptString("", 88), selectedAccount);
				intent.putExtra(XorStringDecoder.decryptString("", -73), XorStringDecoder.decryptString("", 3));
				intent.putExtra(XorStringDecoder.decryptString("", 495), getString(R.string.camera_front));
				getNavigator().startForResult(intent,1040,this);
			} else {
				showMessage(getString(R.string.account_select), false);
			}
		}

		previousAccount = resolveLastAccount(v, selectedAccount, previousAccount);
		if (v.getId() == R.id.action_button) {

			// If the text fails to parse, entered stays 0 and the invalid-amount dialog is shown;
			// an empty field gives the same result.
			double entered = 0;
			try {
				entered = Double.parseDouble(amountField.getText().toString());
			} catch (Exception e) {

			}
			// Example: with maxAmount 500, an entry of 600 shows the limit message followed by the
			// currency symbol and the formatted 500; an entry of 0 or below shows the
			// invalid-amount dialog instead.
			if (entered <= 0) {
				OnDotDialogUtils.showDialog(this, null,
						getString(R.string.app_appName_value),
						getString(R.string.invalid_amount),
						getString(R.string.app_global_ok_text),
						null, null);
			} else {
				// Validate amount doesn't exceed max limit
				if (maxAmount != 0 && entered > maxAmount) {
					StringBuilder message = new StringBuilder();
					message.append(getResources().getString(R.string.invalid_amount_max_amount))
							.append(" ")
							.append(currencySymbol)
							.append(formatCurrency(maxAmount));
					OnDotDialogUtils.showDialog(this, null,
							getString(R.string.app_appName_value),
							message.toString(),
							getString(R.string.app_global_ok_text),
							null, null);
				} else {
					// The keyboard is hidden before submitting so it does not cover any dialog
					// that the response brings up.
					InputMethodManager inputManager = (InputMethodManager) getSystemService(XorStringDecoder.decryptString("", -104));
					inputManager.hideSoftInputFromWindow(amountField.getWindowToken(), 0);
					submitDeposit();
				}
			}
		}
		// A click on the spinner view opens its dropdown.
		if (v.getId() == R.id.spinner_accounts) {
			accountSpinner.performClick();
		}
	}

	/**
	 * Builds the submit request: an action code from sumPowersOfTwo, the amount as a double, the
	 * selected account and the static pending account. Before parsing, a substring is removed from
	 * the amount text and the result is trimmed. If parsing fails, a validation error is shown and
	 * no request is sent. The reply arrives in onData's second service branch.
	 */
	private void submitDeposit() {

		if (requestController == null) {
			requestController = new RequestController(this, this);
		}
		Map<String, Object> data = new HashMap();
		data.put(XorStringDecoder.decryptString("", 189), OnDotApiUtils.sumPowersOfTwo(new int[] { 2 }));
		String query = amountField.getText().toString();
		query = replaceSubstring(query, XorStringDecoder.decryptString("", 1269), "");
		query = query.trim();
		double d = 0;
		try {
			d = Double.parseDouble(query);
		} catch (Exception e) {
			OnDotAppUtils.showValidationError(this, amountField, getString(R.string.message_enter_valid_amount), true);
			return;
		}
		data.put(XorStringDecoder.decryptString("", 5), d);
		data.put(XorStringDecoder.decryptString("", 3), selectedAccount);
		data.put(XorStringDecoder.decryptString("", 105), getPendingAccount());
		requestController.handleAction(XorStringDecoder.decryptString("", 162), data);
	}

	/**
	 * Request code 1040 is the front capture and 1041 the back capture. The front state is tagged
	 * on frontImage, while the back state is tagged on backLayout, and onError and
	 * resetCaptureViews check that backLayout tag.
	 */
	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onReceiveActivityResult(requestCode, resultCode, intent);

		if (requestCode == 1040) {
			// A successful front capture shows a check mark and unlocks the back capture.
			if (resultCode == Activity.RESULT_OK) {
				frontImage.setImageResource(R.drawable.checkdeposit_check_mark_image);
				setBackViewEnabled(true);
				frontImage.setTag(OndotConstants.IMAGE_CAPTURED_TAG);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				frontImage.setTag(IntKeyXorDecoder.decryptStringWithKey(66,""));
				setFrontViewEnabled(true);
				if (intent != null) {
					if ((intent.getExtras() != null)
							&& (intent.getExtras()
							.containsKey(IntKeyXorDecoder.decryptStringWithKey(3,""))))  {
						selectedAccount = intent.getExtras().getString(
								IntKeyXorDecoder.decryptStringWithKey(6,""));
						setFrontViewEnabled(true);
					}

					if ((intent.getExtras() != null)
							&& (intent.getExtras().containsKey(
							IntKeyXorDecoder.decryptStringWithKey(141,"")))) {
						// When the error key is absent, errfor is -1 and the else branch below
						// runs.
						int errfor = intent.getExtras().getInt(
								IntKeyXorDecoder.decryptStringWithKey(4,""), -1);

						String message = intent.getExtras().getString(
								IntKeyXorDecoder.decryptStringWithKey(6,""));
						// For errfor 3 the message is shown as-is and the camera icon comes back.
						// Any other value shows a dialog that resets the capture views when it
						// starts.
						if (errfor == 3) {

							if (message != null && message.length() > 0) {
								OnDotDialogUtils.showDialog(this, null, getString(R.string.app_appName_value),
										message, getString(R.string.app_global_ok_text),
										null, null);
							}
							frontImage.setImageResource(R.drawable.checkdeposit_camera_icon);
						} else {
							OnDotDialogUtils.showDialog(this,
									new SimpleListenerAdapter() {
										@Override
										public void onStart() {
											try {
												resetCaptureViews();
											} catch(NullPointerException e){

											}
										}

									}, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text),
									null, null);
						}
					}
				}
			}
		} else if (requestCode == 1041) {
			// A successful back capture marks the back layout as captured and shows the submit
			// button.
			if (resultCode == Activity.RESULT_OK) {
				backImage.setImageResource(R.drawable.checkdeposit_check_mark_image);
				backLayout.setTag(OndotConstants.IMAGE_CAPTURED_TAG);
				fab.setVisibility(View.VISIBLE);

			} else if (resultCode == Activity.RESULT_CANCELED) {
				backLayout.setTag(IntKeyXorDecoder.decryptStringWithKey(148,""));
				setBackViewEnabled(true);
				if (intent != null) {
					if ((intent.getExtras() != null)
							&& (intent.getExtras().containsKey(
							IntKeyXorDecoder.decryptStringWithKey(-47,""))))  {
						int errfor = intent.getExtras().getInt(
								IntKeyXorDecoder.decryptStringWithKey(4,""), -1);
						String message = intent.getExtras().getString(
								IntKeyXorDecoder.decryptStringWithKey(3591,""));
						if (errfor == 3) {

							if (message != null && message.length() > 0) {
								OnDotDialogUtils.showDialog(this, null, getString(R.string.app_appName_value),
										message, getString(R.string.app_global_ok_text),
										null, null);
							}
							backImage.setImageResource(R.drawable.checkdeposit_camera_icon);
						} else {
							OnDotDialogUtils.showDialog(this,
									new SimpleListenerAdapter() {
										@Override
										public void onStart() {
											try {
												resetCaptureViews();
											} catch(NullPointerException e){

											}
										}

									}, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text),
									null, null);
						}
					}
				}
			}
		}
	}

	/**
	 * Handles both services through their decoded names. A null response, or a null nested map, is
	 * ignored, and so is a service for which isDevDeployment returns true. returnCode and
	 * errorMessage come from the nested map and are used by the account-list branch.
	 */
	@Override
	@SuppressLint("RestrictedApi")
	public void onData(Map<String, Object> response) {

		if (response == null)
			return;

		Map<String, Object> responseData = getNestedMap2(response);

		String service = getStringValue2(response);
		if (isDevDeployment(service))
			return;

		if (responseData == null)
			return;
		int returnCode = getIntValue(responseData);
		String errorMessage = resolveValue(responseData, (String) null);
		List<Map<String, Object>> result;
		if (service.equals(IntKeyXorDecoder.decryptStringWithKey(1591,""))) {

			// Rebuilds the accounts from the list in the response. The label of each entry is the
			// name from queryAccountName, a space, then the id; null entries are skipped.
			if (returnCode == 0) {
				if (accounts == null)
					accounts = new ArrayList<AccountItem>();
				accounts.clear();
				accountIds = new ArrayList();
				accountLabels = new ArrayList();
				result = (List) response.get(IntKeyXorDecoder.decryptStringWithKey(25,""));

				if (result != null && !result.isEmpty()) {
					for (Map<String, Object> account : result) {
						if (account != null) {
							String acct = account.get(IntKeyXorDecoder.decryptStringWithKey(6,"")).toString();
							String name = queryAccountName(acct);
							StringBuilder bld = new StringBuilder();
							bld.append(name).append(" ").append(acct);
							AccountItem item = new AccountItem(acct,
									bld.toString());
							accounts.add(item);

						}
					}
				} else {
					// No accounts but an error message: the front capture is disabled, and the
					// dialog finishes the screen when it starts.
					if (errorMessage.length() > 0) {
						setFrontViewEnabled(false);
						OnDotDialogUtils.showDialog(this, new SimpleListenerAdapter() {
									@Override
									public void onStart() {
										try {
											finish();
										} catch(NullPointerException e){

										}
									}
								}, getString(R.string.app_appName_value),
								errorMessage, getString(R.string.app_global_ok_text),
								null, null);
					}
				}

				if (!accounts.isEmpty()) {
					// Sorting before the copy keeps accountIds and accountLabels aligned by index,
					// which the spinner listener relies on.
					Collections.sort(accounts, DepositCheckCaptureHome::compareAccounts);
					for (AccountItem item : accounts) {
						accountIds.add(item.getAccountId());
						accountLabels.add(item.getLabel());
					}
				}
				// One extra id goes into accountIds only, so with 2 accounts there are 2 labels
				// and 3 ids; updateAccountSpinner relies on this difference in size.
				accountIds.add(IntKeyXorDecoder.decryptStringWithKey(-7,""));
				updateAccountSpinner();
			} else{
				// A return code of -1, or of 2 with a message, disables the front capture and
				// shows the message.
				if (returnCode == -1 || (returnCode == 2 && errorMessage.length() > 0)) {
					setFrontViewEnabled(false);
					OnDotDialogUtils.showDialog(this, null,
							getString(R.string.app_appName_value), errorMessage,
							getString(R.string.app_global_ok_text),
							null, null);
				}
			}
		} else if (service.equals(IntKeyXorDecoder.decryptStringWithKey(33,""))) {

			// Submit response. A batch action code of 0 leads to the first entry of a JSON array;
			// that entry's code 0 ends the screen with RESULT_OK, and any other code goes to
			// handleResponseCode. Batch codes -1, 2 and 3 also go there, and any exception is only
			// logged.
			try {
				fab.setVisibility(View.VISIBLE);
				int batchActionCode = (Integer) responseData.get(IntKeyXorDecoder.decryptStringWithKey(75,""));
				if (batchActionCode == 0) {
					JSONArray jsonArray = new JSONArray(response.get(IntKeyXorDecoder.decryptStringWithKey(1581,"")).toString());
					if (!jsonArray.toString().trim().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(1551,""))) {
						JSONObject obj = (JSONObject) jsonArray.get(0);
						int code = obj.optInt(IntKeyXorDecoder.decryptStringWithKey(4,""));
						if (code == 0) {
							setResult(Activity.RESULT_OK);
							finish();
						} else {
							handleResponseCode(response);
						}
					}

				} else {
					if (batchActionCode == -1 || batchActionCode == 2 || batchActionCode == 3) {
						handleResponseCode(response);
					}
				}
			} catch (Exception e) {
				logger.logDebug(IntKeyXorDecoder.decryptStringWithKey(70,""), e.getMessage());
			}
		}
	}

	/**
	 * Clears the references and resets the static pending account, so the next instance starts
	 * with no pending account.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.selectedAccount = null;
		setPendingAccount("");
		accountSpinner = null;
		accountIds = null;
		accountLabels = null;
		requestController = null;
	}

	/**
	 * With one account (1 label, 2 ids) that account is chosen directly and the spinner keeps its
	 * placeholder. With no accounts (0 labels, 1 id) nothing changes. With two or more accounts
	 * the spinner is rebuilt from the labels and shown in place of its placeholder.
	 */
	public void updateAccountSpinner() {

		if (accountIds == null || accountLabels == null) {
			return;
		}
		if (accountLabels.size() <= 1) {
			if (accountIds.size() > 1) {
				selectedAccount = accountIds.get(0);
				setFrontViewEnabled(false);
				previousAccount = selectedAccount;

			}
		} else {
			spinnerItems = new String[accountLabels.size()];
			spinnerItems = accountLabels.toArray(spinnerItems);
			if (accountSpinner != null) {
				accountAdapter = new ArrayAdapter(this,
						R.layout.app_dropdown_text, spinnerItems);
				accountSpinner.setAdapter(accountAdapter);
				accountSpinner
						.setPrompt(context.getString(R.string.label_select_an_account));
				accountSpinner.setVisibility(View.VISIBLE);
				findViewById(R.id.spinner_accounts_placeholder)
						.setVisibility(View.GONE);

			}
		}

	}

	/**
	 * Pairs an account id with its display label; the label is used for sorting and for the
	 * spinner text.
	 */
	public class AccountItem {
		private String accountId;
		private String label;

		public AccountItem(String accountId, String label) {
			this.accountId = accountId;
			this.label = label;
		}

		public String getAccountId() {
			return accountId;
		}

		public String getLabel() {
			return label;
		}
	}

	/**
	 * Maps the spinner position to the id at the same index in accountIds, records it as the
	 * selected and previous account, and then re-evaluates the front capture.
	 */
	class AccountSelectedListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> arg0, View v, int position,
			long row) {
		int index = position;
		selectedAccount = accountIds.get(index);
		previousAccount = selectedAccount;
		updateFrontViewState();

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}


}

	/**
	 * If the back image was already captured when a request fails, the server-unreachable dialog
	 * also makes sure the submit button is visible when the dialog starts. Otherwise a plain
	 * dialog is shown; in both cases the base class's onError runs afterwards.
	 */
	@Override
	public void onError() {

		if ((backLayout.getTag() != null)
				&& (backLayout.getTag().equals(OndotConstants.IMAGE_CAPTURED_TAG))) {
			// User has entered info, and accepted, but submit failed
			OnDotDialogUtils.showDialog(this, new SimpleListenerAdapter() {
						@Override
						@SuppressLint("RestrictedApi")
						public void onStart() {
							if(fab.getVisibility() == View.GONE)
								fab.setVisibility(View.VISIBLE);
						}
					}, getString(R.string.app_appName_value),
					getString(R.string.app_global_serverUnreachable_text),
					getString(R.string.app_global_ok_text),
					null, null);
		} else {
			OnDotDialogUtils.showDialog(
					this,
					null,
					getString(R.string.app_appName_value),
					getString(R.string.app_global_serverUnreachable_text),
					getString(R.string.app_global_ok_text),
					null, null);
		}
		super.onError();
	}
	/**
	 * Reads the return code from a nested map. Code 2 shows the message and resets the capture
	 * views. Code 3 reads responseStatus from the first entry of a JSON array: status 0 shows a
	 * two-button dialog, and any other status shows the message and resets.
	 */
	private void handleResponseCode(Map<String, Object> response) {
		if (response.containsKey(IntKeyXorDecoder.decryptStringWithKey(-14,""))) {
			Map<String, Object> codes = (Map<String, Object>) response
					.get(IntKeyXorDecoder.decryptStringWithKey(5,""));

			int returnCode = getIntValue(codes);
			if (returnCode == 2) {
				if (codes.containsKey(IntKeyXorDecoder.decryptStringWithKey(3,""))) {
					String msg = resolveValue(codes,
							(String) null);

					if (msg != null && msg.length() > 0) {
						OnDotDialogUtils.showDialog(this,
								new SimpleListenerAdapter() {
							@Override
							public void onStart() {
								try{
									resetCaptureViews();
								} catch(NullPointerException e){

								}
							}

						}, getString(R.string.app_appName_value), msg, getString(R.string.app_global_ok_text),
								null, null);
					}
				}
			} else if (returnCode == 3) {
				if (codes.containsKey(IntKeyXorDecoder.decryptStringWithKey(28,""))) {
					String msg = resolveValue(codes,
							(String) null);
					try {
						JSONArray array = new JSONArray(response
								.get(IntKeyXorDecoder.decryptStringWithKey(105,"")).toString());
						if (!array.toString().trim()
								.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(1,""))) {
							JSONObject obj = (JSONObject) array.get(0);
							this.responseStatus = obj.optInt(IntKeyXorDecoder.decryptStringWithKey(855,""));

						}
					} catch (JSONException e) {
						logger.logDebug(IntKeyXorDecoder.decryptStringWithKey(130,""), e.getMessage());
					}
					// If responseStatus is still -1, or keeps an earlier value because parsing
					// failed, the non-zero branch runs.
					if (this.responseStatus == 0) {
						if (msg != null && msg.length() > 0) {
							OnDotDialogUtils.showDialog(this,
									new SimpleListenerAdapter() {
								@Override
								public void onStart() {
									try{
										resetCaptureViews();
									} catch(NullPointerException e){

									}
								}

								// This callback sends the submit request again with a different
								// action code, sumPowersOfTwo({3}), and otherwise the same fields
								// that submitDeposit sends. An amount that can't be parsed is sent
								// as 0.0.
								@Override
								public void onPause() {
									if (requestController == null) {
										requestController = new RequestController(
												DepositCheckCaptureHome.this,
												DepositCheckCaptureHome.this);
									}
									HashMap data = new HashMap();
									data.put(IntKeyXorDecoder.decryptStringWithKey(2,""),
											OnDotApiUtils.sumPowersOfTwo(new int[] { 3 }));
									data.put(IntKeyXorDecoder.decryptStringWithKey(125,""),
											selectedAccount);
									double d2;
									try {
										d2 = Double.parseDouble(replaceSubstring(amountField.getText().toString(),
												IntKeyXorDecoder.decryptStringWithKey(5,""), "").trim());
									} catch (Exception localException1) {
										logger.logDebug(IntKeyXorDecoder.decryptStringWithKey(525,""), localException1.getMessage());
										d2 = 0.0;
									}
									data.put(IntKeyXorDecoder.decryptStringWithKey(315,""), d2);
									data.put(IntKeyXorDecoder.decryptStringWithKey(6,""),
											DepositCheckCaptureHome.getPendingAccount());
									requestController.handleAction(IntKeyXorDecoder.decryptStringWithKey(3,""), data);
								}
							}, getString(R.string.app_appName_value), msg,
									getString(R.string.app_global_cancel_text), getString(R.string.confirm), null);
						}
					} else {
						if (msg != null && msg.length() > 0) {
							OnDotDialogUtils.showDialog(this,
									new SimpleListenerAdapter() {
								@Override
								public void onStart() {
									try{
										resetCaptureViews();
									} catch(NullPointerException e){

									}
								}

							}, getString(R.string.app_appName_value), msg, getString(R.string.app_global_ok_text),
									null, null);
						}
					}

				}
			}
		}

	}
/**
 * Always re-enables the front capture; the back capture is re-enabled only if the back image was
 * already captured.
 */
private void resetCaptureViews() {
		setFrontViewEnabled(true);
		if (backLayout != null && backLayout.getTag() != null
				&& (backLayout.getTag().equals(OndotConstants.IMAGE_CAPTURED_TAG))) {
			setBackViewEnabled(true);
		}
	}
	/**
	 * Restores the selected account, using a default when the key is missing, and enables the
	 * front capture unless the account equals the compared value. The amount text is then
	 * restored; when its key is absent, setText receives null.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		selectedAccount = savedInstanceState.getString(
				IntKeyXorDecoder.decryptStringWithKey(43,""), IntKeyXorDecoder.decryptStringWithKey(137,""));
		if (!selectedAccount
				.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(107,""))) {
			setFrontViewEnabled(true);
		}
		Object t = savedInstanceState.getString(
				IntKeyXorDecoder.decryptStringWithKey(4,""));
		amountField.setText((String) t);
	}

/**
 * Saves the selected account and the trimmed amount text so that onRestoreInstanceState can read
 * them back.
 */
@Override
		public void onSaveInstanceState(Bundle outState) {

			outState.putString(XorStringDecoder.decryptString("", 517), selectedAccount);
			outState.putString(XorStringDecoder.decryptString("", -3), amountField.getText().toString().trim());
			super.onSaveInstanceState(outState);
		}
		/**
		 * An intent int extra of 1 sends the user to the landing page; -1 is the default when the
		 * extra is absent.
		 */
		@Override
	public void onResume() {
		super.onResume();
		if (getIntent().getIntExtra(IntKeyXorDecoder.decryptStringWithKey(735,""), -1) == 1) {
			navigateToLanding();
		}
	}
/**
 * Asks the base class to move focus after 500 ms; a NullPointerException here is ignored.
 */
@Override
	public void onPostResume() {
		try {
			super.onPostResume();
			super.scheduleFocus(500L);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Static setter for the pending account that is shared by all instances and sent with each
	 * submit request.
	 */
	public static void setPendingAccount(String acct) {
		sPendingAccount = acct;
	}

	public static String getPendingAccount() {
		return sPendingAccount;
	}

	/**
	 * Compares labels without regard to case, so "checking 34" sorts before "Savings 12"; a null
	 * label throws NullPointerException, which is caught and counted as equal (0).
	 */
	private static int compareAccountLabels(AccountItem account1,
											AccountItem account2) {
		try {
			return account1.getLabel().compareToIgnoreCase(account2.getLabel());
		} catch (NullPointerException e) {
			return 0;
		}
	}

	// Static accessors used by the listener classes
	public static String getSelectedAccount(DepositCheckCaptureHome e) {
		return e.selectedAccount;
	}

	/**
	 * Sets the account on the given screen and returns it; it returns null if the screen is null.
	 */
	public static String setSelectedAccount(DepositCheckCaptureHome e, String account) {
		try {
			e.selectedAccount = account;
			return account;
		} catch (NullPointerException ex) {
			return null;
		}
	}
	public static void handleAmountFocus(DepositCheckCaptureHome e, View v, boolean hasFocus) {
		e.onAmountFocusChanged(v, hasFocus);
	}
	public static void clearAmount(DepositCheckCaptureHome e, ImageButton clearBtn, View v) {
		e.clearAmountField(clearBtn, v);
	}
	public static CustomEditText getAmountField(DepositCheckCaptureHome e) {
		return e.amountField;
	}
	public static void triggerStateUpdate(DepositCheckCaptureHome e) {
		e.updateFrontViewState();
	}
	public static ArrayList getAccountIds(DepositCheckCaptureHome e) {
		return e.accountIds;
	}
	/**
	 * Used as the comparator for Collections.sort in onData; it delegates to compareAccountLabels.
	 */
	public static int compareAccounts(AccountItem account1, AccountItem account2) {
		return compareAccountLabels(account1, account2);
	}
	/**
	 * Stores the controller on the given screen and returns it; it returns null if the screen is
	 * null.
	 */
	public static RequestController setRequestController(DepositCheckCaptureHome e, RequestController requestController) {
		try {
			e.requestController = requestController;
			return requestController;
		} catch (NullPointerException ex) {
			return null;
		}
	}
	public static RequestController getRequestController(DepositCheckCaptureHome e) {
		return e.requestController;
	}
	public static void resetCaptureState(DepositCheckCaptureHome e) {
		e.resetCaptureViews();
	}
	public static String getPreviousAccount(DepositCheckCaptureHome e) {
		return e.previousAccount;
	}
	/**
	 * Looks up a display name through OnDotAppUtils.getDisplayName; it returns null if that call
	 * throws NullPointerException.
	 */
	public static String getAppText(Context application, String code, String section, String attribute, String groupId) {
		try {
			return OnDotAppUtils.getDisplayName(application, code, section, attribute, groupId);
		} catch (NullPointerException e) {
			return null;
		}
	}
	/**
	 * The parameters shadow the fields of the same names. On a back click with an account chosen,
	 * the camera starts for request code 1041 and the chosen account is returned as the new
	 * previousAccount; without an account a message is shown. In every other case previousAccount
	 * comes back unchanged.
	 */
	private String resolveLastAccount(View v, String selectedAccount, String previousAccount){
		if (v.getId() == R.id.layoutBackView) {
			if (!selectedAccount.equalsIgnoreCase("")) {
				Intent intent = new Intent(DepositCheckCaptureHome.this,
						DepositCheckCameraPreview.class);
				intent.putExtra(
						IntKeyXorDecoder.decryptStringWithKey(6,""),
						IntKeyXorDecoder.decryptStringWithKey(-35,""));

				intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(44,""),
						IntKeyXorDecoder.decryptStringWithKey(903,""));
				intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(371,""),
						getString(R.string.camera_back));
				getNavigator().startForResult(intent,1041,this);
				return selectedAccount;
			} else {
				showMessage(getString(R.string.account_select), false);
			}
		}
		return previousAccount;
	}
	/**
	 * Queries AccountProvider at CONTENT_URI followed by the account id, then builds a display
	 * name from two columns of each row. Each row overwrites the previous result, so the last row
	 * wins, and the method returns "" when there are no rows. The cursor is closed before
	 * returning.
	 */
	private String queryAccountName(String account){
		String settings = "";
		Uri aURI =  Uri.parse(AccountProvider.CONTENT_URI + settings + account);
		String[] PROJECTION = {
				IntKeyXorDecoder.decryptStringWithKey(90,""),
				IntKeyXorDecoder.decryptStringWithKey(17,""),
				IntKeyXorDecoder.decryptStringWithKey(1353,""),
				IntKeyXorDecoder.decryptStringWithKey(-93,""),
				IntKeyXorDecoder.decryptStringWithKey(149,"")};
		String someUnknown = "";

		Cursor cur = this.getContentResolver().query(aURI, PROJECTION, null,
				null, null);
		while (cur.moveToNext()) {
			String bank = cur.getString(cur
					.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(2623,"")));
			String branch = cur.getString(cur
					.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(1749,"")));
			someUnknown = getAppText(getApplicationContext(), bank, IntKeyXorDecoder.decryptStringWithKey(1053,""), IntKeyXorDecoder.decryptStringWithKey(69,""), branch);

		}
		if (!cur.isClosed())
			cur.close();
		return someUnknown;
	}

    /** The id of the check capture that the card server gave; "" until it gave one. */
    private static String captureId = "";

    public static String getCaptureId() {
        return captureId;
    }

    public static void setCaptureId(String id) {
        // A null id is stored as "", so getCaptureId never returns null.
        captureId = id == null ? "" : id;
    }

	/**
	 * Does the same as clearAmount: it empties the amount field on the given screen and hides the
	 * clear button.
	 */
	public static void onImageButtonClick(DepositCheckCaptureHome e, ImageButton clearBtn, View v) {
		e.clearAmountField(clearBtn, v);
	}
}
