/*
 * Shows a static MFA security information screen with the configured bank phone number. The number
 * can be tapped to call on devices that can place calls. A grant for phone-permission request code
 * 5 dials it, and a denial shows an explanation dialog. Back press opens dialog 113.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import app.banking.helpers.ConfigurationProvider;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import permission.CallCapabilityCheck;
import app.banking.helpers.PermissionHelper;

public class MFASecurityInfoFragment extends BaseLoginFragment {

	public static final int NO_REQUEST_CODE = 0;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = wrapInflater(inflater).inflate(R.layout.mfa_static_info_layout, null);
		return rootView;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setViewState(0);
		final FISpecificConfiguration fiSpecificConfiguration = (FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
		final String bankNum = fiSpecificConfiguration.getPhone().getPhoneNumber();
		final TextView number = (TextView) findViewById(R.id.txt_phnum);

		// A null or empty configured number hides both the number row and its divider image.
		if (bankNum != null && bankNum.length() > 0) {
			// Parentheses and hyphens are removed before formatting, so "(555) 123-4567" becomes
			// "555 1234567" and keeps its space.
			number.setText(Utils.formatPhoneNumber(bankNum.replace("(", "").replace(")", "").replace("-", "")));
			if (CallCapabilityCheck.isCallCapable()) {

				number.setOnClickListener(new SecurityInfoCallClickListener(this));
			} else {
				number.setTextColor(getResources().getColor(R.color.black));
			}
		} else {

			final LinearLayout numberLayout = (LinearLayout) findViewById(R.id.layout_number);
			final ImageView imgLine = (ImageView) findViewById(R.id.img_line);
			imgLine.setVisibility(View.GONE);
			numberLayout.setVisibility(View.GONE);

		}
	}

	@Override
	public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		switch (requestCode) {
		case 5: {

			// Reset before the results are checked, on grant and denial alike.
			PermissionHelper.permissionRequested = false;

			if (PermissionHelper.isAllGranted(grantResults)) {
				// Dials the configured value, not the stripped text shown on screen.
				Utils.callNumber(((FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)).getPhone().getPhoneNumber());
			} else {

				PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
			}
			break;
		}
		}
	}

	@Override
	public final void handleBackPress() {
		this.showDialog(113);
	}
}
