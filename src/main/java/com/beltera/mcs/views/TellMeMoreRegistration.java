/*
 * Shows a help screen for trouble with a one-time registration code and returns the user's choice
 * to the activity that opened it. initialize inflates the popup layout, reads a feature flag from
 * preferences and three boolean intent extras into fields, and then calls configureOtpPopup, which
 * depends on those fields already being set. configureOtpPopup looks up six title/option text
 * rows, hides or fills them according to the flags, colours link-like ranges and attaches click
 * handlers. Clicks on option rows 1, 2 and 5 reach onClick, which finishes with result code 1001
 * or 1002; contact rows carry a phone number in their view tag instead.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener;
import com.banking.bankinglibrary.activities.fragment.MultiClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TellMeMoreRegistration extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Six title/option row pairs from the popup layout, matched by index; they are assigned in
	 * configureOtpPopup and compared by identity in onClick.
	 */
	TextView titleTextView0;
	TextView optionTextView0;
	TextView titleTextView1;
	TextView optionTextView1;
	TextView titleTextView2;
	TextView optionTextView2;
	TextView titleTextView3;
	TextView optionTextView3;
	TextView titleTextView4;
	TextView optionTextView4;
	TextView titleTextView5;
	TextView optionTextView5;
	
	/**
	 * All three flags stay false unless initialize finds them set; they must be assigned before
	 * configureOtpPopup runs, because it only reads them.
	 */
	boolean restartRequested = false;
	boolean showNotReceivedEmail = false;
	boolean tokenResendEnabled = false;


	/**
	 * Static entry point that forwards to the private button handler, so callers outside the class
	 * can trigger it with an activity reference.
	 */
	public static void relayContactUsButtonClick(TellMeMoreRegistration activity, View v) {
		activity.onContactUsButtonClick(v);
	}

	/**
	 * Static entry point that forwards to the private link handler; like the button relay, it
	 * opens ContactUs.
	 */
	public static void relayContactUsLinkClick(TellMeMoreRegistration activity, View v){
		activity.onContactUsLinkClick(v);
	}

	private void onContactUsLinkClick(View v) {
		// Any exception from starting ContactUs is caught and ignored, so a failed launch leaves
		// the user on this screen with no message.
		try {
			Intent i = new Intent(this, ContactUs.class);
			startActivity(i);
		} catch (Exception e) {
		}
	}

	private void onContactUsButtonClick(View v) {
		try {
			Intent intent = new Intent(TellMeMoreRegistration.this, ContactUs.class);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds every row of the popup. The view lookups must run after initialize has set the
	 * content layout, or findViewById finds no views.
	 */
	private void configureOtpPopup(boolean otpExpired) {
		titleTextView0 = (TextView) findViewById(R.id.otp_popup_title0);
		titleTextView1 = (TextView) findViewById(R.id.otp_popup_title1);
		titleTextView2 = (TextView) findViewById(R.id.otp_popup_title2);
		titleTextView3 = (TextView) findViewById(R.id.otp_popup_title3);
		titleTextView4 = (TextView) findViewById(R.id.otp_popup_title4);
		titleTextView5 = (TextView) findViewById(R.id.otp_popup_title5);

		optionTextView0 = (TextView) findViewById(R.id.otp_popup_option0);
		optionTextView1 = (TextView) findViewById(R.id.otp_popup_option1);
		optionTextView2 = (TextView) findViewById(R.id.otp_popup_option2);
		optionTextView3 = (TextView) findViewById(R.id.otp_popup_option3);
		optionTextView4 = (TextView) findViewById(R.id.otp_popup_option4);
		optionTextView5 = (TextView) findViewById(R.id.otp_popup_option5);

		// Row 5 starts hidden; later branches may set its text but never make it visible again.
		titleTextView5.setVisibility(View.GONE);
		optionTextView5.setVisibility(View.GONE);

		// When the code has not expired, rows 0, 4 and 5 get their texts, and rows 1 to 4 are
		// hidden, leaving row 0 as the only visible row.
		if (!otpExpired) {

			titleTextView0.setText(getResources().getString(R.string.app_registration_dtpCodeExpired_text));

			optionTextView0.setText(getResources().getString(R.string.app_registration_dtpContactUserToResendCode_text));

			titleTextView4.setText(getResources().getString(R.string.app_registration_dtpDonotReceivedEmail_text));

			optionTextView4.setText(getResources().getString(R.string.app_registration_dtpCheckYourJunk_text));

			titleTextView5.setText(getResources().getString(R.string.app_registration_dtpHavingIssueRestartRegistration_text));

			optionTextView5.setText(getResources().getString(R.string.app_registration_dtpClickHereToRestart_text));


			titleTextView1.setVisibility(View.GONE);
			optionTextView1.setVisibility(View.GONE);

			titleTextView2.setVisibility(View.GONE);
			optionTextView2.setVisibility(View.GONE);

			titleTextView3.setVisibility(View.GONE);
			optionTextView3.setVisibility(View.GONE);

			optionTextView4.setVisibility(View.GONE);
			titleTextView4.setVisibility(View.GONE);
		}
		// Hides rows 3 and 5 regardless of the expiry state.
		if (showNotReceivedEmail) {
			titleTextView3.setVisibility(View.GONE);
			optionTextView3.setVisibility(View.GONE);

			titleTextView5.setVisibility(View.GONE);
			optionTextView5.setVisibility(View.GONE);
		}
		// These listeners route to onClick; a later setOnClickListener on the same view replaces
		// them, as happens to option row 1 in the restart branch.
		optionTextView1.setOnClickListener(this);
		optionTextView2.setOnClickListener(this);
		optionTextView5.setOnClickListener(this);
		// Fallback phone number, used unless the asset map supplies one below.
		String contactNumberToCall = getString(R.string.contact_no);

		Map<String, Object> fetchedArray = AssetStore.getInstance().getMap(
				this,
				IntKeyXorDecoder.decryptStringWithKey(120, ""),
				IntKeyXorDecoder.decryptStringWithKey(94, ""),
				getApplicationContext().getString(R.string.app_default_group_id));


		// The number is only replaced when the map, its list entry and the inner value are all
		// non-null; only the first entry of the list is read.
		if (fetchedArray != null) {
			if (fetchedArray.containsKey(IntKeyXorDecoder.decryptStringWithKey(163, ""))
					&& fetchedArray.get(IntKeyXorDecoder.decryptStringWithKey(68, "")) != null) {

				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> contactArray = (ArrayList<HashMap<String, Object>>) fetchedArray.get(IntKeyXorDecoder.decryptStringWithKey(79, ""));
				HashMap<String, Object> contactNumberMap = contactArray.get(0);

				if (contactNumberMap != null) {
					if (contactNumberMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(68, ""))
							&& contactNumberMap.get(IntKeyXorDecoder.decryptStringWithKey(531, "")) != null) {
						contactNumberToCall = androidx.activity.result.c_2.f(2703, "", contactNumberMap);
					}
				}
			}
		}


		// The normal flow. Contact rows become tappable only when the resend feature flag is on.
		if (!restartRequested) {

			if (tokenResendEnabled) {

				// One listener is shared by rows 3 and 4; each row's tag holds the contact number.
				DispatchingClickListener clickListener = new DispatchingClickListener(this, 19);

				optionTextView3.setTag(contactNumberToCall);
				optionTextView3.setOnClickListener(clickListener);
				StringBuilder helpMessage1 = new StringBuilder();
				optionTextView3.setText(helpMessage1.append(optionTextView3.getText().toString()).append("").toString());

				if (otpExpired) {
					optionTextView4.setTag(contactNumberToCall);
					optionTextView4.setOnClickListener(clickListener);
					StringBuilder helpMessage2 = new StringBuilder();
					optionTextView4.setText(helpMessage2.append(optionTextView4.getText().toString()).append("").toString());
				}
			} else {
				// With the feature off, the contact rows are made inert by clearing any listener.
				optionTextView3.setOnClickListener(null);
				optionTextView4.setOnClickListener(null);

				if (!optionTextView3.getText().toString().endsWith("")) {
					StringBuilder helpMessage1 = new StringBuilder();
					optionTextView3.setText(helpMessage1.append(optionTextView3.getText()).append("").toString());
				}


				if (otpExpired) {
					StringBuilder helpMessage2 = new StringBuilder();
					optionTextView4.setText(helpMessage2.append(optionTextView4.getText()).append("").toString());
				}
			}



			// Colours only the first characters of the resend text, as many as the send text has.
			// Example: a 20-character resend text and a 4-character send text give a span over
			// indices 0 to 4, meaning characters 0 to 3. The length check keeps the span end
			// inside the string.
			String resendToken = getString(R.string.app_registration_resendSecurityToken_text);

			SpannableString str1 = new SpannableString(resendToken);
			String emailInput = getString(R.string.app_registration_send_text);
			if (resendToken.length() > emailInput.length()) {
				str1.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0, emailInput.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			optionTextView1.setMovementMethod(LinkMovementMethod.getInstance());
			optionTextView1.setText(str1);

			// Row 2 gets its own SpannableString and span object, because a span instance attached
			// to one text cannot be shared with another.
			resendToken = getString(R.string.app_registration_resendSecurityToken_text);
			SpannableString resendEmail = new SpannableString(resendToken);
			if (resendToken.length() > emailInput.length()) {
				resendEmail.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0, emailInput.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			optionTextView2.setMovementMethod(LinkMovementMethod.getInstance());
			optionTextView2.setText(resendEmail);

			// Colours from the start of the first marker string to the end of the second. Example:
			// first marker at index 10, second at index 25, added length 6, giving a span of 10 to
			// 31. Both markers must occur in the row text, because indexOf returns -1 otherwise
			// and setSpan rejects a negative start.
			if (otpExpired && tokenResendEnabled) {

				String helpMessage3 = optionTextView3.getText().toString();
				SpannableString resendString = new SpannableString(helpMessage3);
				ForegroundColorSpan foregroundHyperlinkTextColor = new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink));
				String stringToUpdate1 = IntKeyXorDecoder.decryptStringWithKey(85, "");
				int stringToUpdate1Pos = helpMessage3.indexOf(stringToUpdate1);

				String stringToUpdate2 = IntKeyXorDecoder.decryptStringWithKey(203, "");
				int stringToUpdate2Pos = helpMessage3.indexOf(stringToUpdate2);

				resendString.setSpan(foregroundHyperlinkTextColor, stringToUpdate1Pos, stringToUpdate2Pos
								+ IntKeyXorDecoder.decryptStringWithKey(166, "").length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				optionTextView3.setText(resendString);

				// The same marker-based colouring is applied to row 4 with a different set of
				// markers.
				helpMessage3 = optionTextView4.getText().toString();
				resendString = new SpannableString(helpMessage3);
				foregroundHyperlinkTextColor = new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink));
				stringToUpdate1 = IntKeyXorDecoder.decryptStringWithKey(79, "");
				stringToUpdate1Pos = helpMessage3.indexOf(stringToUpdate1);

				stringToUpdate2 = IntKeyXorDecoder.decryptStringWithKey(47, "");
				stringToUpdate2Pos = helpMessage3.indexOf(stringToUpdate2);

				resendString.setSpan(foregroundHyperlinkTextColor,
						stringToUpdate1Pos,
						stringToUpdate2Pos
								+ IntKeyXorDecoder.decryptStringWithKey(17, "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				optionTextView4.setText(resendString);

			} else {
				optionTextView3.setText(optionTextView3.getText());
				optionTextView4.setText(optionTextView4.getText());
			}

			// The wording of the last row depends on expiry: a new-token prompt if the code
			// expired, a restart prompt otherwise. Its click leads onClick to return result 1002.
			String clickHereToRestart;
			if (otpExpired) {
				clickHereToRestart = getString(R.string.app_registration_clickHereForNewToken_text);
			} else {
				clickHereToRestart = getString(R.string.app_registration_dtpClickHereToRestart_text);
			}

			SpannableString clickToRestart = new SpannableString(clickHereToRestart);

			if (clickHereToRestart.length() > emailInput.length()) {
				clickToRestart.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0, emailInput.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}

			optionTextView5.setMovementMethod(LinkMovementMethod.getInstance());
			optionTextView5.setText(clickToRestart);
		} else {

			optionTextView0.setText(getString(R.string.otp_help_checkoutthese));
			titleTextView1.setText(getString(R.string.otp_help_phone_number_not_entered_correct));
			optionTextView1.setText(getString(R.string.otp_help_phone_number_incorrect_contact_card_issuer));

			SpannableString sendText = new SpannableString(optionTextView2.getText());
			String emailInput = getString(R.string.app_registration_send_text);
			// Same guard as above: the span covers only as many leading characters as the send
			// text has, and only if row 2's text is longer.
			if (optionTextView2.getText().length() > emailInput.length()) {
				sendText.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0, emailInput.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			optionTextView2.setMovementMethod(LinkMovementMethod.getInstance());
			optionTextView2.setText(sendText);

			titleTextView3.setVisibility(View.GONE);
			optionTextView3.setVisibility(View.GONE);
			titleTextView5.setVisibility(View.GONE);
			optionTextView5.setVisibility(View.GONE);

			if (tokenResendEnabled) {

				// Replaces the onClick listener set earlier on row 1, so in this branch a tap on
				// row 1 no longer returns result 1001.
				MultiClickListener clickListener = new MultiClickListener(this, 19);

				optionTextView1.setTag(contactNumberToCall);
				optionTextView1.setOnClickListener(clickListener);

				String helpMessage1 = optionTextView1.getText().toString();
				SpannableString contactString = new SpannableString(helpMessage1);
				ForegroundColorSpan foregroundHyperlinkTextColor = new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink));
				// Marker-based colouring again, so both markers must be present in row 1's text.
				int stringToUpdate1Pos = helpMessage1.indexOf(IntKeyXorDecoder.decryptStringWithKey(75, ""));
				int stringToUpdate2Pos = helpMessage1.indexOf(IntKeyXorDecoder.decryptStringWithKey(31, ""));
				contactString.setSpan(foregroundHyperlinkTextColor, stringToUpdate1Pos, stringToUpdate2Pos
								+ IntKeyXorDecoder.decryptStringWithKey(149, "").length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				optionTextView1.setText(contactString);

				// Row 4 shares row 1's listener and carries the same contact number in its tag.
				optionTextView4.setTag(contactNumberToCall);
				optionTextView4.setOnClickListener(clickListener);
				StringBuilder helpMessage2 = new StringBuilder();
				optionTextView4.setText(helpMessage2.append(optionTextView4.getText().toString()).append("").toString());

				String helpMessage3 = optionTextView4.getText().toString();
				SpannableString resendString = new SpannableString(helpMessage3);
				foregroundHyperlinkTextColor = new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink));
				// Row 4 is coloured from its first marker to the end of its second, which means
				// both markers must occur in the text.
				stringToUpdate1Pos = helpMessage3.indexOf(IntKeyXorDecoder.decryptStringWithKey(100, ""));
				stringToUpdate2Pos = helpMessage3.indexOf(IntKeyXorDecoder.decryptStringWithKey(403, ""));
				resendString.setSpan(foregroundHyperlinkTextColor, stringToUpdate1Pos, stringToUpdate2Pos
								+ IntKeyXorDecoder.decryptStringWithKey(-38, "").length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				optionTextView4.setText(resendString);
			}
		}
	}

	/**
	 * Left empty; all view setup happens in initialize and configureOtpPopup.
	 */
	@Override
	public void setupViews() {
	}

	@Override
	public void initialize() {

		// The service name comes from the decoder and is used to get a LayoutInflater for the
		// popup layout.
		LayoutInflater inflator = (LayoutInflater) getSystemService(
				IntKeyXorDecoder.decryptStringWithKey(20, "")
		);
		View popupView = inflator.inflate(R.layout.layout_user_reg_otp_popup, null);
		// The popup becomes the screen content before the landing screen opens with the "having
		// trouble" title.
		setContentLayout(popupView);
		openLandingScreen(true, false, false, getResources().getString(R.string.app_registration_havingTrouble_screen_title));

		PreferenceListStore prefs = PreferenceListStore.getInstance(this);
		String featureKey = IntKeyXorDecoder.decryptStringWithKey(181,"");

		// The feature flag comes from stored preferences rather than from the intent.
		tokenResendEnabled = prefs.hasEnabledFeature(featureKey);
		boolean otpExpired = false;

		// Each extra defaults to false when it is absent, so a bare intent shows the normal,
		// unexpired layout.
		if (getIntent() != null) {
			otpExpired = getIntent().getBooleanExtra(IntKeyXorDecoder.decryptStringWithKey(102, ""), false);
			restartRequested = getIntent().getBooleanExtra(IntKeyXorDecoder.decryptStringWithKey(160, ""), false);
			showNotReceivedEmail = getIntent().getBooleanExtra(IntKeyXorDecoder.decryptStringWithKey(136, ""), false);
		}
		// Must run last, after all three flags and the expiry state are known.
		configureOtpPopup(otpExpired);
	}


	/**
	 * Rows 1 and 2 finish with result 1001 and an empty intent, row 5 finishes with 1002, and taps
	 * on any other view are ignored here.
	 */
	@Override
	public void onClick(View v) {
		if (v == optionTextView1 || v == optionTextView2) {
			Intent intent = new Intent();
			setResult(1001, intent);
			finish();
		} else if (v == optionTextView5) {
			setResult(1002);
			finish();
		}

	}

}
