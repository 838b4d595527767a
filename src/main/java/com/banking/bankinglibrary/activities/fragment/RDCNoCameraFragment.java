/*
 * Tells the user that check deposit is unavailable and offers the institution's phone and email
 * contacts taken from FISpecificConfiguration. onCreateView inflates the layout, and
 * onActivityCreated then fills it. Each contact button is shown and wired to onClick only when its
 * label and value are both non-blank. onClick reads the configuration again when a button is
 * pressed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PrefsStore;

public class RDCNoCameraFragment extends BaseBankingFragment {

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((TextView) findViewById(R.id.header_text1))
                .setText(Utils.formatString(R.string.Title_CheckDepositUnavailable,
                        Utils.getString(R.string.check_deposit_header)));
        setViewState(0);

        Button buttonCall = (Button) findViewById(R.id.call);

        FISpecificConfiguration fiSpecificConfiguration =
                (FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);

        String lbl = fiSpecificConfiguration.getPhone().getLabel().getString();
        String phonenumber = fiSpecificConfiguration.getPhone().getPhoneNumber();

        // A missing or blank number or label hides the call button and its shadow view;
        // whitespace-only values count as blank.
        if (phonenumber == null || phonenumber.trim().length() <= 0
                || null == lbl || lbl.trim().length() <= 0) {
            buttonCall.setVisibility(View.GONE);
            findViewById(R.id.shadow2_callus).setVisibility(View.GONE);
        } else if (!DeviceFeatures.hasTelephony()) {
            // no telephony: show the number instead of the call button
            buttonCall.setVisibility(View.GONE);
            findViewById(R.id.shadow2_callus).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txt_number)).setText(phonenumber);
        } else {
            // The button shows the configured label, not the number; onClick reads the number
            // again.
            buttonCall.setText(lbl);
            buttonCall.setOnClickListener(this);
        }

        String emailId = fiSpecificConfiguration.getEmail().getAddress();
        String emaillbl = fiSpecificConfiguration.getEmail().getLabel().getString();
        // Email follows the same rule without a telephony branch: a blank address or label hides
        // the button and its shadow.
        if (emailId == null || emailId.trim().length() <= 0
                || null == emaillbl || emaillbl.trim().length() <= 0) {
            findViewById(R.id.email).setVisibility(View.GONE);
            findViewById(R.id.shadow3_email).setVisibility(View.GONE);
        } else {
            Button buttonEmail = (Button) findViewById(R.id.email);
            buttonEmail.setText(emaillbl);
            buttonEmail.setOnClickListener(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Stores the check drawer icon's resource id under currentSelectedMenuId each time the
        // screen resumes.
        PrefsStore.putInt(R.drawable.icon_drawer_check, "currentSelectedMenuId");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = wrapInflater(inflater).inflate(R.layout.rdc_nocamera_layout, null);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.email) {
            FISpecificConfiguration fiSpecificConfiguration =
                    (FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
            String emailId = fiSpecificConfiguration.getEmail().getAddress();
            Utils.logDebug();

            // EXTRA_EMAIL takes a String array, hence the one-element array; subject and body come
            // from string resources, and the chooser lets the user pick the mail app.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.emailsub));
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.emailbody));
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } else if (id == R.id.call) {
            FISpecificConfiguration fiSpecificConfiguration =
                    (FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
            String phonenumber = fiSpecificConfiguration.getPhone().getPhoneNumber();
            Utils.dialPhoneNumber(phonenumber);
        } else if (id == R.id.Btn_Logout) {
            // Logout goes to the base fragment's handler; ids not listed here are ignored.
            super.onClick(view);
        }
    }

}
