/*
 * Lists the user's MFA phone numbers from the session's MFADataContainer, one row each with an
 * edit button. When there is exactly one number it adds a row for adding another. The edit button
 * stores the row's ContactInfo as its tag. onClick reads that tag to open MFAAddChannelActivity in
 * edit mode (activityType 2) with the contact's fields. The add button opens it in add mode
 * (activityType 1), and both paths finish this screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import events.AppSession;

public class MFAUpdateChannelFragment extends BaseLoginFragment {

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = wrapInflater(inflater).inflate(R.layout.mfa_text_me_call_me_layout, null);
		return rootView;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final Button cantAccessButton = (Button) findViewById(R.id.btn_cant_access);
		// This screen reuses the text-me/call-me layout and hides its can't-access button.
		cantAccessButton.setVisibility(View.GONE);

		setViewState(0);

		final MFADataContainer mfaDataContainer = (MFADataContainer) AppSession.getInstance().getDataContainerByName(MFADataContainer.class.getName());

		final TextView header_info_text = (TextView) findViewById(R.id.txt_header_info);
		// The header is singular by default and switched to the plural text only when more than
		// one number is listed.
		header_info_text.setText(R.string.mfa_update_number);

		final LinearLayout numberRowLayout = (LinearLayout) findViewById(R.id.number_row_layout);

		final List<String> numberList = mfaDataContainer.getDisplayNumberList();
		final Map<String, ContactInfo> tempContactInfoMap = new HashMap<String, ContactInfo>();
		// The SMS entries are put after the call entries, so a number found in both maps resolves
		// to its SMS ContactInfo.
		tempContactInfoMap.putAll(mfaDataContainer.getCallMap());
		tempContactInfoMap.putAll(mfaDataContainer.getSmsMap());

		// A null or empty list adds no rows at all, not even the add row, and the header stays
		// singular.
		if ((numberList != null) && (numberList.size() > 0)) {

			if (numberList.size() > 1) {

				header_info_text.setText(R.string.mfa_update_numbers);
			}

			for (final String number : numberList) {
				// Each displayed number is looked up in the merged map, and the row shows the
				// ContactInfo's own value, formatted.
				final ContactInfo contactInfo = tempContactInfoMap.get(number);
				final View addNumberRow = getLayoutInflater().inflate(R.layout.mfa_edit_num_row, null);

				final TextView number_view_textView = (TextView) addNumberRow.findViewById(R.id.txt_phone_num);
				number_view_textView.setText(Utils.formatPhoneNumber(contactInfo.getContactInfo()));
				final Button editNumberButton = (Button) addNumberRow.findViewById(R.id.btn_edit);
				editNumberButton.setOnClickListener(this);

				// The tag carries the ContactInfo to onClick, which reads the edit extras from it.
				editNumberButton.setTag(contactInfo);

				numberRowLayout.addView(addNumberRow);
			}
		}

		// The add row appears only for exactly one number: two numbers give two edit rows and no
		// add row, one gives an edit row plus the add row.
		if ((numberList != null) && (numberList.size() == 1)) {

			final View addNumberRow = getLayoutInflater().inflate(R.layout.mfa_row_add_num, null);

			final Button add_btn = (Button) addNumberRow.findViewById(R.id.btn_add);
			add_btn.setOnClickListener(this);
			numberRowLayout.addView(addNumberRow);
		}

		// Unlike the sibling MFA screens, this one marks loading complete directly and does not
		// change the view state afterwards.
		loadComplete = true;
	}

	@Override
	public void onClick(final View v) {
		final int id = v.getId();

		if (id == R.id.btn_edit) {

			final Intent activity = new Intent(appContext, MFAAddChannelActivity.class);
			final ContactInfo contactInformationAdd = (ContactInfo) v.getTag();

			// Edit mode passes the contact's country code, number, default flag and id type on to
			// the next screen.
			activity.putExtra("activityType", 2);
			activity.putExtra("countryCode", contactInformationAdd.getCountryCode());
			activity.putExtra("phoneNumber", contactInformationAdd.getContactInfo());
			activity.putExtra("isDefault", contactInformationAdd.getDefault());
			activity.putExtra("keyIdType", contactInformationAdd.getIDType());

			startActivityAndFinish(activity);
		} else if (id == R.id.btn_add) {

			final Intent activity = new Intent(appContext, MFAAddChannelActivity.class);
			// Add mode sends an empty "addNumbers" extra with activityType 1 and no contact
			// details.
			activity.putExtra("addNumbers", "");
			activity.putExtra("activityType", 1);
			startActivityAndFinish(activity);
		} else {
			// Clicks from any other view go to the base fragment.
			super.onClick(v);
		}

	}
}
