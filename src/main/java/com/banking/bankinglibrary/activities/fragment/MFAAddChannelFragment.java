/*
 * Collects a phone number and country for a new or replacement MFA contact channel, checks it, and
 * sends it as an out-of-band init request through loadBaseInfo, using protocol "SMS" or "VOICE"
 * depending on the button pressed. State is kept in static fields (requestType, isTextMeChannel,
 * phoneNumber, selectedCountry, duplicateNumberMessage). sendVerificationRequest writes them, the
 * overridden hooks checkDuplicateNumber and handleSessionTimeout read them, and resetState clears
 * them. setSelectedCountry keeps the country button, text-me button, list highlight and input
 * formatting in step with the chosen country. On session timeout the number, country code and
 * channel go to MFAPollStatusActivity; in the update flow, the cached MFA number list is first
 * rewritten with the new contact info.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import cache.DataCache;
import com.banking.bankinglibrary.activities.MFAPollStatusActivity;
import com.banking.bankinglibrary.adapters.CountryListAdapter;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.PhoneNumberEditText;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.InitOOBDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj;
import com.banking.bankinglibrary.utils.CountryUtils;
import com.banking.bankinglibrary.utils.CountryUtils.Country;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;

import tracking.AnalyticsTracker;

/**
 * This class represents MFA Add Channel Fragment.
 */
public class MFAAddChannelFragment extends BaseLoginFragment implements OnItemClickListener {

	/** Request type of the last add channel request. */
	public static int requestType =-1;

	/** used to indicate  chanell type used to add new channel, if it is textme it will be true, in case of callme it will be false */
	public static boolean isTextMeChannel;

	/** The entered phone number. */
	public static String phoneNumber;

	/** The selected country. */
	public static Country selectedCountry = CountryUtils.defaultCountry;

	/** The duplicate number message for send verification request. */
	public static String duplicateNumberMessage;
	/**
	 * Same list object as CountryUtils.countryList; the country picker adapter is built over it in
	 * onActivityCreated.
	 */
	public static final ArrayList<Country> countries = CountryUtils.countryList;
	public PhoneNumberEditText phoneNumberInput;
	public Button textMeButton;
	public Button countryCodeButton;
	public ListView countryCodeList;
	public CountryListAdapter countryAdapter;
	/**
	 * Copied into the ContactInfo sent by sendVerificationRequest; stays true unless an update
	 * intent (activityType 2) carries isDefault=false.
	 */
	public boolean isDefaultChannel;
	/**
	 * Set only in the update flow (activityType 2); when non-null it is attached to the outgoing
	 * ContactInfo and makes handleSessionTimeout rewrite the cached number list.
	 */
	public String idType;

	@Override
	public final void handleBackPress() {

		showDialog(113);

	}

	@Override
	public final void handleSessionTimeout() {
		// Takes the unformatted string from the input, the same form sendVerificationRequest sends
		// as contact info, and also overwrites the static phoneNumber.
		phoneNumber = phoneNumberInput.getOriginalString();

		Intent intent = new Intent(appContext, MFAPollStatusActivity.class);

		intent.putExtra("phoneNumber", phoneNumber);

		intent.putExtra("countryCode", selectedCountry.countryCode);
		// Carries isTextMeChannel: true after the text-me button, false after call-me.
		intent.putExtra("keyProtocalStatus", isTextMeChannel);

		intent.putExtra("START_POLL_SERVICE", true);

		// For a plain add idType is null, so the cache is left untouched and no keyIdType extra is
		// sent.
		if (this.idType != null) {
			String data = null;
			InitOOBDataContainer initOOBDataContainer = ((InitOOBDataContainer) DataCache.Companion.getInstance().getDataContainer(InitOOBDataContainer.class.getName()));
			if (initOOBDataContainer != null) {
				// In the update flow the intent's phoneNumber extra is the number being replaced;
				// its position in the display list is where the new number goes.
				String originalNickName = getIntent().getStringExtra("phoneNumber");
				MFADataContainer mfaDataContainer = (MFADataContainer) DataCache.Companion.getInstance().getDataContainer(MFADataContainer.class.getName());
				int index = mfaDataContainer.getDisplayNumberList().indexOf(originalNickName);
				if (index != -1) {
					// Replace the old number with the new contact info
					ContactInfo smsContactInfo = initOOBDataContainer.getSMSContactInfo(), callContactInfo = initOOBDataContainer.getCallContactInfo();
					// Voice contact info is preferred over SMS when both exist, e.g. call X and
					// SMS Y gives X; if neither exists the cached list is not changed.
					String newContactInfo = callContactInfo != null ? callContactInfo.getContactInfo() : (smsContactInfo != null ? smsContactInfo.getContactInfo() : null);

					if (newContactInfo != null) {
						// Replacing at the same index keeps the list order. Both new channel
						// entries are then registered, and entries for the old number are removed.
						mfaDataContainer.getDisplayNumberList().set(index, newContactInfo);
						mfaDataContainer.addContactInfo(smsContactInfo);
						mfaDataContainer.addContactInfo(callContactInfo);
						mfaDataContainer.removeContactInfo(originalNickName);
					}
				}

				// The id type follows the chosen channel: SMS info when text-me was picked and SMS
				// info exists, otherwise call info, otherwise null. So a text-me choice with no
				// SMS info falls back to the call entry's id type.
				data = isTextMeChannel && initOOBDataContainer.getSMSContactInfo() != null ? initOOBDataContainer.getSMSContactInfo().getIDType()
						: initOOBDataContainer.getCallContactInfo()
						 != null ? initOOBDataContainer.getCallContactInfo().getIDType() : null;
			}
			if (data != null) {
				intent.putExtra("keyIdType", data);
			}
		}

		startActivityAndFinish(intent);
	}

	@Override
	public final void resetState() {
		// Clears every static field written by sendVerificationRequest and onClick, so a later
		// instance does not see a stale request type or message.
		isTextMeChannel = false;
		phoneNumber = null;
		duplicateNumberMessage = null;
		requestType = -1;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = wrapInflater(inflater).inflate(R.layout.mfa_no_number_layout, null);
		return this.rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getWindow().setSoftInputMode(241);
		// Starts from the default country, then restores the one that onSaveInstanceState stored
		// if the fragment is being recreated.
		setSelectedCountry(CountryUtils.defaultCountry);
		Country country = savedInstanceState == null ? null : savedInstanceState.getParcelable("KEY_SELECTED_COUNTRY");
		if(country != null)
		{
			setSelectedCountry(country);
		}
		setViewState(0);
		// adding data
		textMeButton = (Button) findViewById(R.id.btn_textme);
		textMeButton.setOnClickListener(this);

		Button callButton = (Button) findViewById(R.id.btn_callme);
		callButton.setOnClickListener(this);
		// default value
		isBackAllowed = false;
		// Defaults for a plain add; the activityType cases below may turn back navigation on or
		// mark the channel as non-default.
		isDefaultChannel = true;
		Intent intent = getIntent();

		// activityType 1 is an add (header changes only with an addNumbers extra), 2 updates an
		// existing number, and 3 is a retry; any other value keeps the defaults above.
		if (intent.hasExtra("activityType")) {
			switch (intent.getIntExtra("activityType", 0)) {
				case 1: {
					if (this.getIntent().hasExtra("addNumbers")) {
						((TextView) this.findViewById(R.id.txt_header_info)).setText(R.string.mfa_add_number);
						isBackAllowed = true;
					}
					break;
				}
				case 2: {
					Intent mfaIntent = getIntent();
					if (mfaIntent.hasExtra("phoneNumber")) {
						if (this.phoneNumberInput != null) {
							phoneNumberInput.setHint(Utils.getResString(R.string.mfa_enter_mobile));
						}
						// The static phoneNumber now holds the number being replaced, which
						// handleSessionTimeout later looks up through the same intent extra.
						phoneNumber = mfaIntent.getStringExtra("phoneNumber");
						setSelectedCountry(selectedCountry);
						isBackAllowed = true;
						((TextView) this.findViewById(R.id.txt_header_info)).setText(Utils.getFormattedResString(R.string.mfa_update,  Utils.formatPhoneNumber(phoneNumber)));
						// In the update flow a missing isDefault extra makes the new channel
						// non-default.
						isDefaultChannel = mfaIntent.getBooleanExtra("isDefault", false);
						idType = mfaIntent.getStringExtra("keyIdType");
					}
					break;
				}
				case 3: {
					if (getIntent().hasExtra("keyTryAgain")) {
						((TextView) this.findViewById(R.id.txt_header_info)).setText(R.string.mfa_didnt_get_respose);
						((ImageView) findViewById(R.id.header_image_icon)).setVisibility(View.VISIBLE);
						isBackAllowed = false;
					}
				}
				break;
			}
		}
		// Runs after the switch for any activityType, so in case 3 it replaces the plain header
		// text with the HTML-rendered one; the image is null-checked here, unlike in case 3.
		if(intent.hasExtra("keyTryAgain")){
			((TextView) this.findViewById(R.id.txt_header_info)).setText(Html.fromHtml(Utils.getResString(R.string.mfa_didnt_get_respose)));
			ImageView headerImage = (ImageView) findViewById(R.id.header_image_icon);
			if(headerImage != null){
				headerImage.setVisibility(View.VISIBLE);
			}
		}

		//adding data to country id selection
		countryCodeButton = (Button) findViewById(R.id.button_country_code_selector);
		countryCodeButton.setOnClickListener(this);
		countryCodeList = (ListView) this.findViewById(R.id.country_code_list);
		// Rows come from the shared countries list; onItemClick maps a clicked position back to a
		// Country through this adapter.
		countryAdapter = new CountryListAdapter(getApplicationContext(), R.layout.country_list_row, R.id.country_name, countries);
		countryCodeList.setAdapter(countryAdapter);
		countryCodeList.setOnItemClickListener(this);
		phoneNumberInput = (PhoneNumberEditText) findViewById(R.id.edt_mobile_number);
		// Focus goes to the number field so the keyboard targets it at once.
		phoneNumberInput.requestFocus();
		phoneNumberInput.setOnClickListener(new MFAAddChannelClickListener(this));
		phoneNumberInput.setOnEditorActionListener(new MFAEditorActionListener(this));
		// Called again now that the button, adapter and input exist, so the chosen country is
		// applied to them; the earlier calls could only set the static field.
		setSelectedCountry(selectedCountry);
		//adding web footer info
		TextView webInfo = (TextView) this.findViewById(R.id.web_footer_info);
		String textNumber = Utils.getResString(R.string.mfa_contact_sms_number);
		FISpecificConfiguration fiConfig = (FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
		String termsAndConditionURL = fiConfig.getMfa().getTermsAndConditions().getUrl();
		// The terms link is appended only for a non-null, non-zero-length URL; otherwise the
		// footer is just the SMS-number text.
		boolean value = termsAndConditionURL !=null && termsAndConditionURL.length()>0;
		String termsCondition = value ? Utils.getFormattedResString(R.string.mfa_display_for_hyperlink, termsAndConditionURL) : "";
	    // textNumber fills both placeholders of the format string.
	    String webTextDisplay = Utils.getFormattedResString(R.string.mfa_call_text_info, textNumber,textNumber)+termsCondition;
		// Needed for links in the HTML footer to respond to taps.
		webInfo.setMovementMethod(LinkMovementMethod.getInstance());
		webInfo.setText(Html.fromHtml(webTextDisplay));



	}

	/**
	 * Method sets country field on UI.
	 *
	 * @param country {@link Country} object
	 */
	public final void setSelectedCountry(Country country) {
		selectedCountry = country;
		String countryId = country.countryCode;
		// Each view is guarded because this runs from onActivityCreated before the views are
		// looked up; in that case only the static selection changes.
		if (countryCodeButton != null && textMeButton != null) {
			// An empty country code shows the default country's code instead.
			countryCodeButton.setText(TextUtils.isEmpty(countryId) ? CountryUtils.defaultCountry.countryCode : countryId);
			// Text-me stays enabled only for the default country; choosing any other country
			// leaves only call-me usable.
			if(!country.equals(CountryUtils.defaultCountry)) {
				textMeButton.setEnabled(false);
			} else {
				textMeButton.setEnabled(true);
			}
		}
		if (countryAdapter != null) {
			countryAdapter.selectedCountry = country;
			countryAdapter.notifyDataSetChanged();
		}
		if (phoneNumberInput != null) {
			// Input formatting is on only for the default country, matching the validation in
			// sendVerificationRequest, which also applies only to that country.
			phoneNumberInput.setFormattingRequired(country.equals(CountryUtils.defaultCountry));
		}
	}

	@Override
	public final boolean checkDuplicateNumber() {

		// Looks up the error stored under the request type that sendVerificationRequest recorded;
		// after resetState this is -1.
		ErrorDataContainer container = DataCache.Companion.getInstance().getErrorDataContainer(requestType);

		if (container != null) {
			// Returns false and shows duplicateNumberMessage only for an APP_ERROR whose code
			// equals the duplicate_number resource string, ignoring case; no error, or any other
			// error, returns true.
			if (container.getErrorCode() != null
					&& container.getErrorType().equalsIgnoreCase("APP_ERROR")
					&& container.getErrorCode().equalsIgnoreCase(Utils.getResString(R.string.duplicate_number))) {

				setErrorStatusWithDetails(R.string.mfa_alert_title_oops, R.string.AlertButton_OK,
						Utils.getResDrawable(R.drawable.icon_dialog_alert),
						duplicateNumberMessage);

				return false;
			}
		}
		return true;
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Read back in onActivityCreated so the chosen country survives recreation.
		savedInstanceState.putParcelable("KEY_SELECTED_COUNTRY", selectedCountry);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Keeps the unformatted number in the static field after the view is torn down.
		phoneNumber = phoneNumberInput.getOriginalString();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setSelectedCountry(countryAdapter.countries.get(position));
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Brings the keyboard back and puts the cursor at the end of the number before collapsing
		// the list.
		imm.showSoftInput(phoneNumberInput, 0);
		phoneNumberInput.setSelection(phoneNumberInput.getText().length());
		MFAAddChannelFragment.this.hideCountryList();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_textme) {
			isTextMeChannel = true;
			sendVerificationRequest("SMS");
		} else if (id == R.id.btn_callme) {
			isTextMeChannel = false;
			sendVerificationRequest("VOICE");
		} else if (id == R.id.button_country_code_selector) {
			// The button toggles the list: shown when gone, otherwise hidden.
			if (this.countryCodeList.getVisibility() == View.GONE) {
				MFAAddChannelFragment.this.showCountryList();
			} else {
				MFAAddChannelFragment.this.hideCountryList();
			}
		} else {
			// Ids not handled here go to the base class.
			super.onClick(view);
		}
	}

	/**
	 * Checks the entered number, then builds a single ContactInfo with the given protocol and
	 * sends it; an empty or rejected number only shows an alert and reports the invalid-number
	 * analytics state.
	 */
	public final void sendVerificationRequest(String protocol) {

		String phoneNumberWithDash = phoneNumberInput.getText().toString();
		String phoneNumberWithOutDash = phoneNumberInput.getOriginalString();
		// The country code is taken from the button text without '+', e.g. "+44" becomes "44";
		// when empty, the ContactInfo gets no country code.
		String countryCode = countryCodeButton.getText().toString().replace("+", "");
		// analytics state reported for an invalid number
		IfsAppState omnitureCode = IfsAppState.MFA_INVALID_NUMBER;
		if (phoneNumberWithOutDash != null && phoneNumberWithOutDash.length() > 0) {
			// && binds tighter than ||, so the isValidPhoneNumber check applies only to the
			// default country, while the mfanumber555 prefix check applies to every country.
			if (selectedCountry.equals(CountryUtils.defaultCountry) && !Utils.isValidPhoneNumber(phoneNumberWithDash) ||
					phoneNumberWithOutDash.startsWith(Utils.getResString(R.string.mfanumber555))) {
				// Invalid phone number
				int msg = R.string.mfa_alert_invalid_number;
				Drawable icon = Utils.getResDrawable(R.drawable.icon_dialog_alert);
				setErrorStatusWithDetails(R.string.mfa_alert_title_oops, R.string.mfa_try_again, icon, Utils.getResString(msg));
				AnalyticsTracker.Companion.trackState(omnitureCode);
				return;
			}
			ContactInfo selectedContactInfo = new ContactInfo();
			selectedContactInfo.setDefault(isDefaultChannel);
			selectedContactInfo.setActivated(true);
			selectedContactInfo.setNickname(Utils.getResString(R.string.cellphone));
			selectedContactInfo.setProtocol(protocol);
			selectedContactInfo.setContactInfo(phoneNumberWithOutDash);
			if(!TextUtils.isEmpty(countryCode))
			{
				selectedContactInfo.setCountryCode(countryCode);
			}
			// Prepared before the request so checkDuplicateNumber can show it if the server
			// reports a duplicate.
			duplicateNumberMessage = Utils.getFormattedResString(R.string.mfa_duplicate_number_msg1, Utils.formatPhoneNumber(phoneNumberWithOutDash));
			if (this.idType != null) {
				selectedContactInfo.setIDType(idType);
			}
			InitOOBwithNewDestInfoObj initOOBwithNewDestInfoObj = new InitOOBwithNewDestInfoObj();
			initOOBwithNewDestInfoObj.addContactInfo(selectedContactInfo);
			// Recorded so checkDuplicateNumber can find this request's error in the cache.
			requestType = initOOBwithNewDestInfoObj.getRequestType();
			loadBaseInfo(initOOBwithNewDestInfoObj);
		} else {
			// An empty input gets the same alert and analytics state as a rejected number.
			int msg = R.string.mfa_alert_invalid_number;
			Drawable icon = Utils.getResDrawable(R.drawable.icon_dialog_alert);
			setErrorStatusWithDetails(R.string.mfa_alert_title_oops, R.string.mfa_try_again, icon, Utils.getResString(msg));
			AnalyticsTracker.Companion.trackState(omnitureCode);
		}
	}

	/**
	 * Expands the list from zero height over 300 ms and flips the arrow up; visibility is set at
	 * once so the animation can be seen.
	 */
	private void showCountryList() {
		if(this.countryCodeList.getVisibility() != View.VISIBLE) {
			Animation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
			animation.setDuration(300);
			this.countryCodeList.startAnimation(animation);
			countryCodeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
			this.countryCodeList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Collapses over 200 ms; visibility becomes GONE only in onAnimationEnd, so the list stays
	 * visible while it shrinks, and the guard skips the call when it is already hidden.
	 */
	public final void hideCountryList() {
		if(this.countryCodeList.getVisibility() == View.VISIBLE) {
			Animation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
			animation.setDuration(200);
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					countryCodeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					countryCodeList.setVisibility(View.GONE);
				}
			});
			this.countryCodeList.startAnimation(animation);
		}
	}
}
