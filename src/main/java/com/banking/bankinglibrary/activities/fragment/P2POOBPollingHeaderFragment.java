/*
 * Shows the header line above the polling screen, either "texting you at" or "calling you at"
 * followed by the phone number. The number, country code and protocol come from intent extras on
 * first creation and from saved state afterwards. While resumed, it listens on the event bus. An
 * invalid-response event switches the SMS header to the wrong-code title with an attention icon,
 * and a restart-polling event restores the normal text.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseActivity;
import com.banking.bankinglibrary.events.OOBInvalidResponseEvent;
import com.banking.bankinglibrary.events.OOBRestartPollingEvent;
import com.banking.bankinglibrary.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

public class P2POOBPollingHeaderFragment extends BaseActivity {

    public String countryCode;
    /**
     * True when the protocol extra equals "SMS". When restoring from a bundle without the key, it
     * defaults to true.
     */
    public boolean isSmsProtocol;
    public String phoneNumber;

    /**
     * Dialogs are disabled: this returns false, and createDialog returns null for any ID.
     */
    public final boolean isDialogEnabled() {
        return false;
    }

    public final Dialog createDialog(int _arg0) {
        return null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            phoneNumber = intent.getStringExtra("oob_phone_number_key");
            countryCode = intent.getStringExtra("oob_country_code_key");
            isSmsProtocol = "SMS".equals(intent.getStringExtra("oob_protocol_key"));
        } else {
            final Bundle bundle = savedInstanceState;
            phoneNumber = bundle.getString("oob_phone_number_key");
            countryCode = bundle.getString("oob_country_code_key");
            isSmsProtocol = bundle.getBoolean("oob_protocol_key", true);
        }
        // The header is written on both creation paths.
        updateHeaderText();
    }

    @Override
    public final View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _args) {
        rootView = _inflater.inflate(R.layout.p2p_oob_polling_header_layout, null);
        return rootView;
    }

    /**
     * Only SMS changes the header; for calls this does nothing. It is delivered only while
     * registered, between onResume and onPause.
     */
    @Subscribe
    public void onInvalidResponse(final OOBInvalidResponseEvent _event) {
        TextView txt = (TextView) findViewById(R.id.txt_header_text);
        if (isSmsProtocol) {
            txt.setText(Utils.getString(R.string.p2p_oob_alert_title_wrong_code));
            ImageView img = (ImageView) findViewById(R.id.img_attention);
            img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        // Unregistered here, so events posted while paused are not received.
        Utils.getEventBus().unregister(this);
        super.onPause();
    }

    /**
     * OOBPollingFragment posts this after a new polling request completes. Calling
     * updateHeaderText hides the attention icon and restores the normal text.
     */
    @Subscribe
    public void onRestartPolling(final OOBRestartPollingEvent _event) {
        updateHeaderText();
    }

    @Override
    public final void onResume() {
        // Registration makes both @Subscribe methods receive events from here on.
        Utils.getEventBus().register(this);
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle _outState) {
        super.onSaveInstanceState(_outState);
        _outState.putString("oob_phone_number_key", phoneNumber);
        _outState.putString("oob_country_code_key", countryCode);
        _outState.putBoolean("oob_protocol_key", isSmsProtocol);
    }

    /**
     * Hides the attention icon and prefixes "+code " when a country code is present. Example:
     * countryCode "1" with phoneNumber "5551234567" gives "+1 5551234567" before formatting.
     * Without a code, phoneNumber is formatted as it is.
     */
    public final void updateHeaderText() {
        TextView txt = (TextView) findViewById(R.id.txt_header_text);
        ImageView img = (ImageView) findViewById(R.id.img_attention);
        img.setVisibility(View.GONE);
        String phoneNum = this.phoneNumber;
        if (!TextUtils.isEmpty(countryCode)) {
            phoneNum = "+" + countryCode + " " + phoneNumber;
        }
        phoneNum = Utils.formatPhoneNumber(phoneNum);
        if (isSmsProtocol) {
            txt.setText(Utils.getFormattedString(R.string.p2p_oob_text_you_at, phoneNum));
        }
        else {
            txt.setText(Utils.getFormattedString(R.string.p2p_oob_calling_you_at, phoneNum));
        }
    }
}
