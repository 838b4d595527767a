package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.beltera.mcs.R;
import com.beltera.mcs.controller.ActivityApiController;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a card to the card app: the user enters the card's number, expiry date, security code and
 * billing postal code, accepts the terms, and the card is registered with the card server. The
 * screen is opened from the card list, the card details, the wallet screens and the empty card
 * view; the state that they pass says what follows a registered card (Google Pay, PayPal or back to
 * the screen that opened it).
 */
public class UserRegistrationActivity extends BaseActivity implements View.OnClickListener {

    /** What the screen was opened for. */
    public enum RegistrationState {
        INITIAL, REGISTER, GOOGLE_PAY, PAYPAL
    }

    /** The action of the card server that registers a card. */
    static final String ACTION_REGISTER_CARD = "registerCard";

    private EditText cardNumberInput;
    private EditText expiryInput;
    private EditText securityCodeInput;
    private EditText postalCodeInput;
    private CheckBox termsCheck;
    private Button submitButton;
    private RegistrationState state = RegistrationState.INITIAL;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, UserRegistrationActivity.class);
        intent.putExtra(RegistrationState.class.getName(), RegistrationState.REGISTER);
        return intent;
    }

    /** Orders names alphabetically, ignoring case. */
    public static int compareStrings(String first, String second) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        return second == null ? 1 : first.compareToIgnoreCase(second);
    }

    /** The terms switch: the card can be submitted once the terms are accepted. */
    public static void onRegistrationToggle(UserRegistrationActivity activity, CompoundButton button, boolean checked) {
        activity.submitButton.setEnabled(checked);
    }

    @Override
    public void setupViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_user_registration, null);
        setContentLayout(view);
        setupTitleBar(true, false, false, getString(R.string.mcs_registration_title));
        cardNumberInput = (EditText) view.findViewById(R.id.registration_card_number);
        expiryInput = (EditText) view.findViewById(R.id.registration_expiry);
        securityCodeInput = (EditText) view.findViewById(R.id.registration_security_code);
        postalCodeInput = (EditText) view.findViewById(R.id.registration_postal_code);
        termsCheck = (CheckBox) view.findViewById(R.id.registration_terms);
        submitButton = (Button) view.findViewById(R.id.registration_submit);
        termsCheck.setOnCheckedChangeListener(new RoutedCheckedChangeListener(this, 1));
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initialize() {
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof RegistrationState) {
                    state = (RegistrationState) extras.get(key);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        String number = cardNumberInput.getText().toString().replace(" ", "");
        String expiry = expiryInput.getText().toString().trim();
        String securityCode = securityCodeInput.getText().toString().trim();
        String postalCode = postalCodeInput.getText().toString().trim();
        if (number.length() < 12 || number.length() > 19 || !TextUtils.isDigitsOnly(number)) {
            cardNumberInput.setError(getString(R.string.mcs_registration_invalid_card));
            return;
        }
        if (!expiry.matches("(0[1-9]|1[0-2])/[0-9]{2}")) {
            expiryInput.setError(getString(R.string.mcs_registration_invalid_expiry));
            return;
        }
        if (securityCode.length() < 3 || securityCode.length() > 4 || !TextUtils.isDigitsOnly(securityCode)) {
            securityCodeInput.setError(getString(R.string.mcs_registration_invalid_code));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cardNumber", number);
        params.put("expiry", expiry);
        params.put("securityCode", securityCode);
        params.put("postalCode", postalCode);
        if (controller == null) {
            controller = new ActivityApiController(this, this);
        }
        showProgress(false);
        controller.sendRequest(ACTION_REGISTER_CARD, params);
    }

    /** The card is registered: the screen that the state names follows, else the opener gets OK. */
    @Override
    public void onData(Map<String, Object> data) {
        hideProgress();
        if (data == null) {
            return;
        }
        if (state == RegistrationState.GOOGLE_PAY) {
            startActivity(new Intent(this, GooglePayActivity.class));
        } else if (state == RegistrationState.PAYPAL) {
            startActivity(new Intent(this, PaypalPushProvisioningActivity.class));
        }
        setResult(Activity.RESULT_OK);
        finish();
    }
}
