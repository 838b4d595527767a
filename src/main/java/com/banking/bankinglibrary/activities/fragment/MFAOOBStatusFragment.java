/*
 * Shows the final result of an out-of-band MFA check, which arrives as the "mfaKeySuccess" intent
 * extra, and sets the header, info text, images and the single button to match it. ACCEPTED wires
 * the button to restart the MFA flow, while DENIED and EXCEEDED wire it to clear the session and
 * restart the app. Every status is also logged to analytics. The screen also shows the configured
 * bank phone number, which can be tapped to call on devices that can place calls. The
 * phone-permission result for request code 5 then either places that call or shows a
 * permission-denied dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.banking.helpers.ConfigurationProvider;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import permission.CallCapabilityCheck;
import app.banking.helpers.PermissionHelper;
import tracking.AnalyticsTracker;

public class MFAOOBStatusFragment extends BaseLoginFragment {

	public static final int DEFAULT_REQUEST_CODE = 0;

	/**
	 * Filled only from the "mfaKeySuccess" extra and compared case-insensitively, so "accepted"
	 * and "ACCEPTED" take the same branch.
	 */
	public String mfaStatus;

	/**
	 * Used for the DENIED and EXCEEDED outcomes; the session is cleared first and the app
	 * restarted after.
	 */
	public final View.OnClickListener loginAgainListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			clearSession();
			restartApp();
		}
	};

	/**
	 * Used only for ACCEPTED. It sets currentRequestId to the Please_wait string before showing
	 * dialog 102 and then restarts the MFA flow, the same steps
	 * MFAPollStatusFragment.handleMfaStatus takes for an accepted user who is not a first-time OOB
	 * user.
	 */
	public final View.OnClickListener goToAccountListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			currentRequestId = R.string.Please_wait;
			showDialog(102);
			restartMfaFlow();
		}
	};

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = wrapInflater(inflater).inflate(R.layout.mfa_response_layout, null);
		return rootView;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The field is assigned only when the extra is present.
		if (getIntent().hasExtra("mfaKeySuccess")) {

			mfaStatus = getIntent().getStringExtra("mfaKeySuccess");
		}

		// The view state is set to 0 before the views are filled and to 4 once they are, with
		// loadComplete cleared in between.
		setViewState(0);
		final Button goToAccountButton = (Button) findViewById(R.id.btn_common);
		final TextView headerView = (TextView) findViewById(R.id.txt_header_text);
		final TextView infoView = (TextView) findViewById(R.id.txt_info);

		final FISpecificConfiguration fiSpecificConfiguration = (FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
		final String bankNum = fiSpecificConfiguration.getPhone().getPhoneNumber();
		final TextView number = (TextView) findViewById(R.id.txt_phnum);
		final ImageView image = (ImageView) findViewById(R.id.img_header);
		// The header image starts hidden; only the ACCEPTED branch makes it visible again.
		if (image != null) {
			image.setVisibility(View.GONE);
		}

		// The number row is handled only when the layout contains it; a null or empty configured
		// number hides the whole row.
		if (findViewById(R.id.layout_number) != null) {
			final LinearLayout numberLayout = (LinearLayout) findViewById(R.id.layout_number);
			if (bankNum != null && bankNum.length() > 0) {
				number.setText(Utils.formatPhoneNumber(bankNum));
				// Without call capability the number stays visible but has no click listener and
				// is drawn in black.
				if (CallCapabilityCheck.isCallCapable()) {

					number.setOnClickListener(new MfaCallClickListener(this));
				} else {
					number.setTextColor(getResources().getColor(R.color.black));
				}
			} else {
				numberLayout.setVisibility(View.GONE);
			}

		}

		// ACCEPTED hides the number row even if it was filled above. A status other than these
		// three leaves the button without a listener and logs no event.
		if (mfaStatus.equalsIgnoreCase("ACCEPTED")) {

			goToAccountButton.setOnClickListener(goToAccountListener);
			goToAccountButton.setText(R.string.mfa_go_to_account);
			headerView.setText(R.string.mfa_success);
			infoView.setText(Html.fromHtml(Utils.getString(R.string.mfa_important_info_1)));
			final ImageView onbViewImg = (ImageView) findViewById(R.id.img_header);
			onbViewImg.setVisibility(View.VISIBLE);
			final LinearLayout numberLayout = (LinearLayout) findViewById(R.id.layout_number);
			numberLayout.setVisibility(View.GONE);
			AnalyticsTracker.logEvent(IfsAppState.MFA_SUCCESS);
		} else if (mfaStatus.equalsIgnoreCase("DENIED")) {

			goToAccountButton.setOnClickListener(loginAgainListener);
			goToAccountButton.setText(R.string.mfa_log_in_again);
			headerView.setText(R.string.mfa_login_denied);
			infoView.setText(R.string.mfa_denied_access);

			final ImageView accessDeniedImage = (ImageView) findViewById(R.id.img_attention);
			accessDeniedImage.setVisibility(View.VISIBLE);
			AnalyticsTracker.logEvent(IfsAppState.MFA_LOGIN_DENIED);

		} else if (mfaStatus.equalsIgnoreCase("EXCEEDED")) {

			// EXCEEDED keeps the button's layout text and only replaces its listener.
			goToAccountButton.setOnClickListener(loginAgainListener);
			headerView.setText(R.string.mfa_to_many_attempt);
			infoView.setText(R.string.mfa_login_again_info);

			final ImageView accessDeniedImage = (ImageView) findViewById(R.id.img_attention);
			accessDeniedImage.setVisibility(View.VISIBLE);
			AnalyticsTracker.logEvent(IfsAppState.MFA_TOO_MANY_INVALID);
		}

		loadComplete = false;
		setViewState(4);
	}

	@Override
	public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Only request code 5 is handled; any other code is ignored.
		switch (requestCode) {
		case 5: {

			// The permissionRequested flag is reset before the results are checked, whatever the
			// outcome.
			PermissionHelper.permissionRequested = false;

			if (PermissionHelper.isAllGranted(grantResults)) {
				// The number is read again from configuration rather than from the text view, so
				// the unformatted value is dialled.
				Utils.callNumber(((FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)).getPhone().getPhoneNumber());
			} else {

				PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
			}
			break;
		}
		}
	}

}
