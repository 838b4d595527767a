/*
 * Collects a card number and an email, validates them, and sends them through the controller as a
 * login-ID lookup. cardNumberFilter, attached in initialize, inserts a space before each new group
 * of four digits. submitForm checks both fields, strips those spaces and passes the values to
 * controller.handleAction. The reply arrives in onData, which either returns the login ID to the
 * caller through setResult and finishes, or shows it as a message.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.IgnoreCaseRequestController;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgotLoginId extends BaseActivity implements View.OnClickListener {

    private EditText cardNumberField;
    private EditText emailField;

    InputFilter cardNumberFilter = (source, start, end, dest, dstart, dend) -> formatCardNumber(source, start, end, dest, dstart, dend);

    /**
     * Follows the InputFilter contract: returning null keeps the typed text, an empty string drops
     * it, and any other value replaces it. For example, typing 5 after "1234" gives dstart 4, so "
     * 5" is inserted and the field reads "1234 5".
     */
    private static CharSequence formatCardNumber(CharSequence scr, int start, int end, Spanned dest, int dstart, int dend) {

        // 16 digits plus 3 separating spaces
        int maxLenOfCardNumber = 19;
        // this is when we press delete button, don't autocomplete it
        if (scr.length() > 0) {
            // The whole insertion is accepted or rejected by its first character alone.
            if (!Character.isDigit(scr.charAt(0))) {
                return "";
            }

            // Once 19 characters precede the cursor, any further input is dropped.
            if (dstart >= maxLenOfCardNumber) {
                return "";
            }

            // Positions 4, 9 and 14 come right after a complete four-digit group, so a space is
            // put before the new digit.
            if (dstart == 4 || dstart == 9 || dstart == 14 || dstart == 19) { // start of a new group of four digits

                return new StringBuilder().append(" ").append(scr).toString();
            }

        }

        return null;
    }

    public void submitForm() {

        try

        {
            // Each check marks its own field and stops, so only the first failing field is
            // reported.
            if (cardNumberField.getText().toString().equalsIgnoreCase("")) {
                cardNumberField.requestFocus();
                cardNumberField.setError(new StringBuilder().append(getString(R.string.required_fields)).append(" ").append(cardNumberField.getHint()).toString());
                return;
            }

            if (emailField.getText().toString().equalsIgnoreCase("")) {
                emailField.requestFocus();
                emailField.setError(new StringBuilder().append(getString(R.string.required_fields)).append(" ").append(emailField.getHint()).toString());
                return;
            }

            // The email format is checked only after both fields are non-empty.
            if (!matchesRegex(emailField.getText().toString(), IntKeyXorDecoder.decryptStringWithKey(6, "X/Sh'qM T?=(O8Ot;mY4@+1$0@%,_)D-9=Sh'qM T?=(?N?I8>3B{6f\\3E\u001d:pop8oc"))) {
                OnDotAppUtils.setFieldError(this, emailField, true);
                showMessage(getString(R.string.app_global_enterValidEmail_text), false);
                return;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(IntKeyXorDecoder.decryptStringWithKey(-111, "x|caaIz}mrtx"));
            inputMethodManager.hideSoftInputFromWindow(cardNumberField.getWindowToken(), 0);
            final Map<String, Object> nameValuePairs = new HashMap<>();
            // Spaces added by cardNumberFilter are removed, so the request carries digits only.
            nameValuePairs.put(IntKeyXorDecoder.decryptStringWithKey(7, "di{nEy`ljb"), cardNumberField.getText().toString().replace(" ", ""));
            nameValuePairs.put(IntKeyXorDecoder.decryptStringWithKey(38, "cji`fJhi|jcb"), emailField.getText().toString());
            controller.handleAction(IntKeyXorDecoder.decryptStringWithKey(945, "w}aszbBk|hu}p{"), nameValuePairs);
        } catch (NullPointerException ignored) {
        }

    }

    private String extractLoginId(Map<String, Object> data) {

        try {
            return resolveValue(data, null);
        } catch (NullPointerException ignored) {
            return null;
        }
    }

    @Override
    public void setupViews() {
        if (controller == null) {
            controller = new IgnoreCaseRequestController(this, this);
        }

    }

    @Override
    public void initialize() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(64, ", ;,11\u0019.&/&*8(<"));
        final View contentView = inflater.inflate(R.layout.layout_forgot_loginid, null);
        setContentLayout(contentView);
        setupTitleBar(true, false, false, getString(R.string.app_forgot_forgotUsername_text));
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(this);
        cardNumberField = findViewById(R.id.user_card_no);
        cardNumberField.addTextChangedListener(new OnDotAppUtils.CardNumberTextWatcher(this, null, cardNumberField, 16));
        // setFilters replaces any filters already on the field, leaving cardNumberFilter as the
        // only one.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = cardNumberFilter;
        cardNumberField.setFilters(FilterArray);
        emailField = findViewById(R.id.user_email);

    }

    @Override
    public void onClick(View v) {
        // Only a view with id action_button triggers submission; other clicks are ignored.
        switch (v.getId()) {

            case R.id.action_button:
                submitForm();
                break;


        }

    }

    @Override
    public void onData(final Map<String, Object> data) {

        if (data == null) {
            return;
        }
        // Three early exits leave the screen unchanged: null data, isDevDeployment returning true
        // for the description, or no nested map.
        Map<String, Object> errors = getNestedMap2(data);
        String ErrorDesc = getStringValue2(data);
        if (isDevDeployment(ErrorDesc)) {
            return;
        }

        if (errors == null) {
            return;
        }
        int errorCode = getIntValue(errors);
        String loginId = extractLoginId(errors);
        // Code 0 returns the login ID to the calling activity with result code 100. Codes -1 and 2
        // share one branch that shows loginId as a message only when it is non-empty.
        switch (errorCode) {
            case 0:
                Intent returnIntent = new Intent();
                returnIntent.putExtra(XorStringDecoder.decryptString(") 54)./", 68), loginId);
                setResult(100, returnIntent);
                finish();
                break;
            case -1:

            case 2:

                if (!TextUtils.isEmpty(loginId)) {

                    showMessage(loginId, false);
                    break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Clearing the fields on every resume means that coming back to this screen shows an
            // empty form.
            cardNumberField.setText("");
            emailField.setText("");
        } catch (NullPointerException ignored) {
        }

    }

}
