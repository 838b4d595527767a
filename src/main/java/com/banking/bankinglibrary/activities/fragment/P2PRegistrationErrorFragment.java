/*
 * Shows the P2P registration error screen. It styles the detail and hold-instruction text with
 * loaded typefaces, and wires a call-us button and a button back to the summary. The call-us
 * button is hidden when no call can be placed. A permission result for request code 5 dials the
 * configured phone number once access is granted, reading the same configuration that the button
 * check uses.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.banking.helpers.ConfigurationProvider;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SummaryClickListener;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import fonts.FontLoader;
import permission.CallCapabilityCheck;
import app.banking.helpers.PermissionHelper;

public class P2PRegistrationErrorFragment extends P2PBaseActivity
{
	public static final int DEFAULT_STATE = 0;
	public Typeface holdTypeface;
	public Typeface detailTypeface;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// DEFAULT_STATE is 0, the same value the other registration fragments here pass to
		// setViewState.
		setViewState(DEFAULT_STATE);

		holdTypeface = FontLoader.getTypeface(13, appContext);
		FontLoader.getTypeface(11,
				appContext);

		detailTypeface = FontLoader.getTypeface(2,
				appContext);

		((TextView) findViewById(R.id.p2p_detailText))
				.setTypeface(detailTypeface);

		((TextView) findViewById(R.id.hold_instructions))
				.setTypeface(holdTypeface);

		Button contactUs = (Button) findViewById(R.id.Btn_callus);
		contactUs.setOnClickListener(new CallUsClickListener(this));

		Button verifyToSumm = (Button) findViewById(R.id.Btn_verifyTosummary);
		verifyToSumm.setOnClickListener(new SummaryClickListener(this, 4));

		//Hide Call us button if phone number is empty or calls are not possible
		FISpecificConfiguration fiConfig = (FISpecificConfiguration) ConfigurationProvider
				.getConfiguration(FISpecificConfiguration.class);
		String phoneNumber = fiConfig.getPhone().getPhoneNumber();
		// TextUtils.isEmpty treats both null and "" as empty. Either that or a device that cannot
		// place calls sets the button to GONE, which leaves no blank space in the layout.
		if (TextUtils.isEmpty(phoneNumber) || !CallCapabilityCheck.canMakeCalls())
		{
			contactUs.setVisibility(View.GONE);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflating with a null parent means no layout parameters from the container are applied
		// to the root view.
		rootView = wrapInflater(inflater).inflate(
				R.layout.p2p_registration_error_layout, null);

		return rootView;
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
	}

	@Override
	public final void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults)
	{
		switch (requestCode)
		{
			case 5:
			{
				// The shared pending-request flag is cleared before the outcome is checked,
				// whether granted or denied, so a later call tap can ask for the permission again.
				PermissionHelper.permissionRequested = false;
				if (PermissionHelper.isAllGranted(grantResults))
				{
					FISpecificConfiguration fiConfig = (FISpecificConfiguration) ConfigurationProvider
							.getConfiguration(FISpecificConfiguration.class);
					// The number is read from configuration at result time instead of being kept
					// from the button tap, so the dial uses whatever the configuration then holds.
					String phoneNumber = fiConfig.getPhone().getPhoneNumber();
					Utils.dialPhoneNumber(phoneNumber);
				}
				else
				{
					// On denial an explanation dialog is shown and no call is placed.
					PermissionHelper.showPermissionDeniedDialog(getActivity(),
							R.string.phonecall_permission_explanation_title,
							R.string.error_phonecall_permission_denied, true);
				}
			}
		}
	}
}
