/*
 * Lists the cached MFA numbers as rows with text-me and call-me buttons, adds an authenticator row
 * for returning users who have a TOTP token, and starts an out-of-band verification for the chosen
 * number and channel. Each enabled channel button carries its ContactInfo as a view tag. onClick
 * reads that tag, and sendChannelRequest stores it in the static selectedContact before calling
 * loadBaseInfo. handleSessionTimeout forwards that contact to MFAPollStatusActivity, and
 * resetState clears it. The can't-access button sends first-time users to MFAUpdateChannelActivity
 * and others to MFASecurityInfoActivity.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import cache.DataCache;
import com.banking.bankinglibrary.activities.MFAPollStatusActivity;
import com.banking.bankinglibrary.activities.MFASecurityInfoActivity;
import com.banking.bankinglibrary.activities.MFAUpdateChannelActivity;
import com.banking.bankinglibrary.activities.MFAVerifyCodeActivity;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * This class represents MFA Confirm ID Fragment.
 */
public class MFAConfirmIdFragment extends BaseLoginFragment {

	/** The selected item. */
	public static ContactInfo selectedContact;

	/**
	 * True after text-me, false after call-me; sent to the poll screen as keyProtocalStatus.
	 */
	public static boolean isSmsChannel;

	/**
	 * Recomputed in onActivityCreated; it picks the can't-access wording and whether the
	 * authenticator row may appear.
	 */
	public static boolean hasTotpToken;

	@Override
	public final void handleSessionTimeout() {
		// Does nothing until a channel has been chosen, because the poll screen needs the chosen
		// contact's details.
		if (selectedContact != null) {
			Intent intent = new Intent(appContext, MFAPollStatusActivity.class);
			intent.putExtra("phoneNumber", selectedContact.getContactInfo());
			intent.putExtra("keyProtocalStatus", isSmsChannel);
            intent.putExtra("keyIdType", selectedContact.getIDType());
			intent.putExtra("countryCode", selectedContact.getCountryCode());
			intent.putExtra("START_POLL_SERVICE", true);

			startActivityAndFinish(intent);
		}
	}

	@Override
	public final void resetState() {
        selectedContact = null;
        isSmsChannel = false;
	}

	/**
	 * Fetched from DataCache on every call; nothing is kept in a field.
	 */
	public final MFADataContainer getMfaDataContainer() {
		return (MFADataContainer) DataCache.Companion.getInstance().getDataContainer(MFADataContainer.class.getName());
	}
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		hasTotpToken = getMfaDataContainer().getTotpTokenId() == null ? false : true;
		
		//initialize defaults
		isBackAllowed = false;
		
		Button cantAccess = (Button) findViewById(R.id.btn_cant_access);
		List<String> displayNumberList = getMfaDataContainer().getDisplayNumberList();
		// True only for two or more numbers; with one number the singular label is used and the
		// padding layout is hidden.
		boolean showMultiple = displayNumberList != null && displayNumberList.size() > 1;
		if (showMultiple) {
			cantAccess.setText(hasTotpToken ? Utils.getResString(R.string.mfa_cant_access_methods): Utils.getResString(R.string.mfa_cant_access_numbers));
		}
		else {
			cantAccess.setText(hasTotpToken ? Utils.getResString(R.string.mfa_cant_access_method) : Utils.getResString(R.string.mfa_cant_access_number));
			View paddingLayout = findViewById(R.id.layout_padding);
			if (paddingLayout != null) {
				// INVISIBLE keeps the layout's space while hiding it.
				paddingLayout.setVisibility(View.INVISIBLE);
			}
		}
		
		cantAccess.setOnClickListener(this);
		TextView headerInfo=(TextView)findViewById(R.id.txt_header_info);
		headerInfo.setText(Html.fromHtml(getString(R.string.mfa_verify_identity_text)));
		// A retry replaces the normal header with the HTML "didn't get response" text and shows
		// the icon.
		if(getIntent().hasExtra("keyTryAgain")){
			headerInfo.setText(Html.fromHtml(Utils.getResString(R.string.mfa_didnt_get_respose)));
			ImageView headerImage = (ImageView) findViewById(R.id.header_image_icon);
			if(headerImage != null){
				headerImage.setVisibility(View.VISIBLE);
			}
		}

		MFADataContainer mfaDataContainer = getMfaDataContainer();

		Map<String, ContactInfo> callMap = mfaDataContainer.getCallMap();
		Map<String, ContactInfo> smsMap = mfaDataContainer.getSmsMap();
		List<String> displayNumberList1 = mfaDataContainer.getDisplayNumberList();

		LinearLayout numberLayout = (LinearLayout) findViewById(R.id.number_row_layout);
		if (displayNumberList1 != null && displayNumberList1.size() > 0) {
			for (String number : displayNumberList1) {
				// Both maps are keyed by the display string; a number missing from a map gets that
				// channel's button disabled.
				ContactInfo smsContactInfo = smsMap.get(number);
				ContactInfo callContactInfo = callMap.get(number);
				View row = getLayoutInflater().inflate(R.layout.mfa_number_row, null);

				Button textMeBt = (Button) row.findViewById(R.id.btn_txtme);
				textMeBt.setText(Utils.getResString(R.string.mfa_text_me));
				String btDescription = null;
				if (smsContactInfo != null) {
					textMeBt.setOnClickListener(this);
					// The tag is what onClick passes on to sendChannelRequest.
					textMeBt.setTag(smsContactInfo);
					textMeBt.setEnabled(true);
					btDescription = getResources().getString(R.string.enabled_text_btn);
				}
				else {
					textMeBt.setEnabled(false);
					// Disabled buttons get their own content description so accessibility services
					// report the state.
					btDescription = getResources().getString(R.string.disabled_text_btn);
				}
				textMeBt.setContentDescription(btDescription);

				Button callMeBt = (Button) row.findViewById(R.id.btn_callme);
				callMeBt.setText(Utils.getResString(R.string.mfa_call_me));
				if (callContactInfo != null) {
					callMeBt.setOnClickListener(this);
					callMeBt.setTag(callContactInfo);
					callMeBt.setEnabled(true);
				}
				else {
					callMeBt.setEnabled(false);
				}

				// Formatting is applied only when the number is non-empty and has at least one
				// channel; otherwise the raw string is shown.
				ContactInfo contactInfo = smsContactInfo != null ? smsContactInfo : callContactInfo;
				String phoneStr = number;
				if (contactInfo != null && !TextUtils.isEmpty(number)) {
					phoneStr = Utils.formatPhoneNumber(phoneStr);
				}

				TextView phoneNum = (TextView) row.findViewById(R.id.txt_phone_num);
				phoneNum.setText(phoneStr);
				numberLayout.addView(row);
			}
		}
		
		// returning users with a TOTP token get an authenticator row
		if (!mfaDataContainer.isFirstTimeOOBUser() && hasTotpToken) {
			View totpRow = getLayoutInflater().inflate(R.layout.mfa_verify_totp_row, null);
			TextView authenticatorText = (TextView) totpRow.findViewById(R.id.authenticatorTextID);
			authenticatorText.setText(Utils.getResString(R.string.mfa_totp_text));
			Button verifyBt = (Button) totpRow.findViewById(R.id.btn_verify);
			verifyBt.setText(Utils.getResString(R.string.mfa_verify_text));
			verifyBt.setOnClickListener(this);
			numberLayout.addView(totpRow);
		}
		setViewState(0);
	}

	@Override
    public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the base class's inflater wrapper is used.
		this.rootView = wrapInflater(inflater).inflate(
				R.layout.mfa_text_me_call_me_layout, null);
	
		return this.rootView;
		
	}

	/**
	 * Method sends channel request.
	 * 
	 * @param protocol
	 *            the protocol
	 * @param contactInfo
	 *            {@link ContactInfo} object
	 */
	public final void sendChannelRequest(String protocol, ContactInfo contactInfo) {
		InitOOBwithDestInfoObj initOOBDestObj = new InitOOBwithDestInfoObj();
		// Stored before the request so a session timeout can forward this contact; contactInfo
		// must be non-null because its getters are read at once.
		selectedContact = contactInfo;
		initOOBDestObj.setChannelType(protocol);
		initOOBDestObj.setIdType(selectedContact.getIDType());
		initOOBDestObj.setContactInfo(selectedContact.getContactInfo());
		loadBaseInfo(initOOBDestObj);
	}

	@Override
	public void onClick(View view) {
		MFADataContainer mfaDataContainer = getMfaDataContainer();
        int id = view.getId();
        if (id == R.id.btn_cant_access) {
            if (mfaDataContainer.isFirstTimeOOBUser()) {
                Intent intent = new Intent(appContext, MFAUpdateChannelActivity.class);
                List<String> displayNumberList1 = getMfaDataContainer().getDisplayNumberList();
                // showAddRow is true only when more than one number is cached.
                intent.putExtra("showAddRow",
                        displayNumberList1 != null && displayNumberList1.size() > 1);
                startActivityAndFinish(intent);
            } else {
                startActivityAndFinish(new Intent(appContext, MFASecurityInfoActivity.class));
            }
        } else if (id == R.id.btn_txtme) {
            isSmsChannel = true;
            sendChannelRequest("SMS", (ContactInfo) view.getTag());
        } else if (id == R.id.btn_callme) {
            isSmsChannel = false;
            sendChannelRequest("VOICE", (ContactInfo) view.getTag());
        } else if (id == R.id.btn_verify) {
            startActivityAndFinish(new Intent(appContext, MFAVerifyCodeActivity.class));
        }

        // Runs for every click, including after one of the activities above has been started.
        super.onClick(view);
	}
}
