/*
 * Shows a form for adding a bill-pay payee, picks one of three field sets (factor 2, 3 or 6) from
 * the launching intent or saved state, checks each field as the user types, and sends the new
 * payee to the server. onActivityCreated reads the merchant extras, sets factorType and calls
 * setupFactorFields, which shows the views for that factor and attaches the TextWatchers. Each
 * watcher shows or hides its error label and then calls updateSubmitButton, which treats any
 * visible error label as blocking. onClick builds the request for the current factor and runs it
 * on an AddPayeeClient task, and the result comes back through the event bus to
 * merchantSearchResponse, which is registered only between onStart and onStop. On success that
 * handler requests the new payee's details, and dispatchMessage then adds the payee to the cached
 * list and opens the payee options screen, while certain server error codes switch the form to
 * factor 6 instead.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayPayeeOptionsActivity;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.PhoneNumberEditText;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.bp.addpayee.dataobjs.AddPayeeServiceUrl;
import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorType;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor2PayeeTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor3AddressTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor3PayeeTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor6AddressTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor6PayeeTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantIdTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeResponseTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PhoneNumberTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PhoneNumberType;
import com.di.mobilesdk.bp.addpayee.dataobjs.ValidationErrorTag;
import com.di.mobilesdk.bp.addpayee.events.BillPayEventType;

import billpay.AddPayeeClient;
import events.AddPayeeErrorEvent;
import events.AddPayeeFailedEvent;
import events.AddPayeeSuccessEvent;
import events.BillPayErrorEvent;
import events.BillPayEvent;
import fonts.FontLoader;
import app.banking.helpers.BillPayManager;
import app.banking.helpers.ComponentLocator;
import com.banking.bankinglibrary.services.NetworkService;
import tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;

/**
 * Add Merchant
 */
public class BillPayAddPayeeFragment extends BaseBankingFragment {

    /**
     * factorType starts at this value, and no factor branch in updateSubmitButton,
     * setupFactorFields or onClick matches it, so the button stays disabled and a click sends
     * nothing. A saved bundle without "mFactor" also restores to this value, because getInt
     * returns 0.
     */
    public static final int DEFAULT_FACTOR = 0;
    /**
     * Factor 2 asks for nickname and account number and sends the merchant id; onActivityCreated
     * picks it when the intent flags the merchant with "add_merchant_globe_key".
     */
    private static final int FACTOR_2 = 2;
    /**
     * Factor 3 adds a billing zip code to the factor 2 fields; it is the fallback for a merchant
     * from the intent that is not flagged globe.
     */
    private static final int FACTOR_3 = 3;
    /**
     * Factor 6 asks for a full address, an optional account number and a phone number; it is
     * chosen for the "add_payee_add_name" extra or after some server error codes.
     */
    private static final int FACTOR_6 = 6;
    public EditText nicknameInput;
    public EditText yourAccountInput;
    public EditText confirmAccountInput;
    /**
     * Refers to either the billingzipcode view or the payee_zipcode view, depending on the factor,
     * so several methods look it up again by id before reading it.
     */
    public EditText zipCodeInput;
    public EditText address1Input;
    public EditText address2Input;
    public EditText cityInput;
    public TextView stateFullNameText;
    public EditText stateInput;
    public PhoneNumberEditText phoneInput;
    /**
     * Set once in onCreateView from the bill-pay config; a null config value counts as false. It
     * decides whether an empty phone number is an error in factor 6.
     */
    public Boolean phoneRequired = false;
    public Button addPayeeButton;
    /**
     * Registered in onStart and unregistered in onStop, so add-payee results posted while the
     * fragment is stopped do not reach merchantSearchResponse.
     */
    public org.greenrobot.eventbus.EventBus eventBus;
    /**
     * merchantIdDomain and merchantIdValue come from intent extras and go into the MerchantIdTag
     * of factor 2 and factor 3 requests only; the factor 6 builder does not read them.
     */
    public String merchantIdDomain;
    public String merchantIdValue;
    public boolean globeMerchant;
    public String merchantName;
    /**
     * A new client is made on every click; its serviceUrl must be set before an AddPayeeTask runs,
     * which onClick does first.
     */
    public AddPayeeClient payeeAsyncTask;
    /**
     * Written to the saved-state bundle under "mFactor" so a recreated fragment shows the same
     * field set.
     */
    public int factorType = DEFAULT_FACTOR;
    /**
     * The visibility of these error labels is the only error state; updateSubmitButton reads it
     * instead of checking the texts again.
     */
    public TextView accountErrorText;
    public TextView confirmAccountErrorText;
    public TextView address1ErrorText;
    public TextView cityErrorText;
    public TextView stateErrorText;
    public TextView zipCodeErrorText;
    public TextView phoneErrorText;
    /**
     * ZipCodeWatcher writes to this label in factor 3 and to zipCodeErrorText in the other
     * factors.
     */
    public TextView billingZipCodeErrorText;
    /**
     * One instance of each watcher lives as long as the fragment; setupFactorFields attaches them
     * to the inputs.
     */
    public final AccountNumberWatcher accountWatcher = new AccountNumberWatcher();
    public final ConfirmAccountWatcher confirmAccountWatcher = new ConfirmAccountWatcher();
    public final AddressWatcher address1Watcher = new AddressWatcher();
    public final CityWatcher cityWatcher = new CityWatcher();
    public final StateWatcher stateWatcher = new StateWatcher();
    public final ZipCodeWatcher zipCodeWatcher = new ZipCodeWatcher();
    public final PhoneWatcher phoneWatcher = new PhoneWatcher();

    /**
     * Works out whether the add button may be pressed. It first sets anyError if any of the seven
     * error labels it reads is visible, even one belonging to a field the current factor hides. It
     * then checks the non-empty fields that factor requires. For example, in factor 3 with
     * nickname "Gas", account "123" typed twice and zip "12345", and no visible errors, the button
     * is enabled. Factor 6 does not require the nickname or the account number.
     */
    public final void updateSubmitButton() {
        // Disabled first, so a factorType that matches no branch leaves the button disabled.
        addPayeeButton.setEnabled(false);

        final boolean hasAcctNickname = !TextUtils.isEmpty(nicknameInput.getText());
        final boolean hasYourAccount = !TextUtils.isEmpty(yourAccountInput.getText());
        final boolean hasConfirmAccount = !TextUtils.isEmpty(confirmAccountInput.getText());
        final boolean isAccountInputError = accountErrorText.getVisibility() == View.VISIBLE;
        final boolean isConfirmAccountInputError = confirmAccountErrorText.getVisibility() == View.VISIBLE;
        final boolean isZipcodeError = zipCodeErrorText.getVisibility() == View.VISIBLE;
        final boolean isAddress1Error = address1ErrorText.getVisibility() == View.VISIBLE;
        final boolean isCityError = cityErrorText.getVisibility() == View.VISIBLE;
        final boolean isStateError = stateErrorText.getVisibility() == View.VISIBLE;
        final boolean isPhoneError = phoneErrorText.getVisibility() == View.VISIBLE;
        final boolean anyError = isAccountInputError || isConfirmAccountInputError || isZipcodeError
                || isAddress1Error || isCityError || isStateError || isPhoneError;

        if (factorType == FACTOR_2) {
            // Nickname and both account number inputs are required
            addPayeeButton.setEnabled((!anyError) && hasAcctNickname && hasYourAccount
                    && hasConfirmAccount);
        } else if (factorType == FACTOR_3) {
            // Looked up again by id because zipCodeInput may still refer to the factor 6 zip view
            // after a factor switch.
            zipCodeInput = (EditText) findViewById(R.id.billingzipcode);
            final boolean hasBillingZipCode = !TextUtils.isEmpty(zipCodeInput.getText());
            addPayeeButton.setEnabled((!anyError) && hasAcctNickname && hasYourAccount
                    && hasConfirmAccount && hasBillingZipCode);

        } else if (factorType == FACTOR_6) {
            // Same lookup for the factor 6 zip view, so the emptiness check reads the field the
            // user can see.
            zipCodeInput = (EditText) findViewById(R.id.payee_zipcode);
            final boolean hasAddress1 = !TextUtils.isEmpty(address1Input.getText());
            final boolean hasCity = !TextUtils.isEmpty(cityInput.getText());
            final boolean hasState = !TextUtils.isEmpty(stateInput.getText());
            final boolean hasPhone = !TextUtils.isEmpty(phoneInput.getText());
            final boolean hasZipCode = !TextUtils.isEmpty(zipCodeInput.getText());

            // phoneRequired only decides whether an empty phone field blocks the button. A
            // malformed phone number that was entered still blocks it through phoneErrorText.
            if (phoneRequired) {
                // Address, city, state, phone number and zip code are required
                addPayeeButton.setEnabled((!anyError) && hasAddress1
                        && hasCity && hasState && hasPhone && hasZipCode);
            } else {
                // Address, city, state and zip code are required
                addPayeeButton.setEnabled((!anyError) && hasAddress1
                        && hasCity && hasState && hasZipCode);
            }
        }

    }

    /**
     * Reads the visible fields into a factor 3 payee. It relies on zipCodeInput pointing at the
     * billing zip view, which setupFactorFields sets for factor 3. The confirmation field is not
     * sent, because the watchers have already checked that it matches.
     */
    public final Factor3PayeeTag buildFactor3Payee() {
        final String mName = merchantName;
        final String mAcctNickname = nicknameInput.getText().toString();
        final String mAcctNumber = yourAccountInput.getText().toString();
        final String mAcctZipCode = zipCodeInput.getText().toString();

        // The zip code is sent exactly as typed, for example "12345-6789". The factor 6 builder
        // strips the dash instead.
        Factor3AddressTag address = new Factor3AddressTag(mAcctZipCode);
        MerchantIdTag merchantIdTag = new MerchantIdTag(merchantIdDomain, merchantIdValue);
        return new Factor3PayeeTag(mName, mAcctNickname, mAcctNumber, address, merchantIdTag);
    }

    /**
     * Builds a factor 6 payee from the address fields. It attaches a work phone only when the
     * phone field has text, so the server gets one of two payee shapes.
     */
    public final Factor6PayeeTag buildFactor6Payee() {
        // Looked up again so the zip is read from the factor 6 view even if zipCodeInput was last
        // pointed at the billing zip.
        zipCodeInput = (EditText) findViewById(R.id.payee_zipcode);
        final String mName = merchantName;
        final String mAcctNickname = nicknameInput.getText().toString();

        final String mAcctNumber;
        if (!TextUtils.isEmpty(yourAccountInput.getText())) {
            mAcctNumber = yourAccountInput.getText().toString();
        } else {
            // The account number is optional in factor 6, so an empty field is sent as a single
            // space rather than an empty string.
            mAcctNumber = " ";
        }

        final String mAcctAddress1 = address1Input.getText().toString();
        final String mAcctAddress2 = address2Input.getText().toString();
        // Address lines are joined with one space; "12 Main St" and an empty second line give "12
        // Main St " with a trailing space.
        final String mAcctAddress = mAcctAddress1 + " " + mAcctAddress2;
        final String mAcctCity = cityInput.getText().toString();
        // The state is upper-cased before sending, so "ca" is sent as "CA".
        final String mAcctState = stateInput.getText().toString().toUpperCase();
        // Everything except letters and digits is removed, so "12345-6789" becomes "123456789".
        final String mAcctZipCode = zipCodeInput.getText().toString().replaceAll("[^a-zA-Z0-9]", "");
        final String mAcctCountry = "US";
        final Factor6AddressTag address = new Factor6AddressTag(mAcctAddress, mAcctCity,
                mAcctState, mAcctCountry, mAcctZipCode);

        final Factor6PayeeTag payee;
        // Punctuation is stripped first, so "(555) 123-4567" becomes "5551234567", and
        // PhoneNumberUtils.formatNumber then reformats those digits.
        if (!TextUtils.isEmpty(phoneInput.getText())) {
            final String mAcctPhoneNumber = PhoneNumberUtils.formatNumber
                    (phoneInput.getText().toString().replaceAll("[^a-zA-Z0-9]", ""));
            final PhoneNumberTag phoneNumber = new PhoneNumberTag(PhoneNumberType.WORK,
                    mAcctPhoneNumber);
            payee = new com.di.mobilesdk.bp.addpayee.dataobjs.
                    Factor6PayeeTag(mName, mAcctNickname, mAcctNumber, address, phoneNumber);
        } else {
            payee = new com.di.mobilesdk.bp.addpayee.dataobjs.
                    Factor6PayeeTag(mName, mAcctNickname, mAcctNumber, address);
        }
        return payee;

    }

    /**
     * Back closes the screen through finish and returns false; every other key goes to the base
     * class. It tests event.getKeyCode rather than the keyCode argument.
     */
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inflates the layout and caches every view the other methods use. It must run before
     * onActivityCreated, which reads these fields without null checks.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.bill_pay_add_payee_layout, container, false);

        // Only fetched here; registration waits until onStart.
        eventBus = Utils.getEventBus();

        nicknameInput = (EditText) findViewById(R.id.nicknameInput);
        yourAccountInput = (EditText) findViewById(R.id.your_account_number);
        confirmAccountInput = (EditText) findViewById(R.id.confirm_account_number);
        // Starts on the billing zip view; setupFactorFields moves it to the payee_zipcode view for
        // factor 6.
        zipCodeInput = (EditText) findViewById(R.id.billingzipcode);
        address1Input = (EditText) findViewById(R.id.payee_address1);
        address2Input = (EditText) findViewById(R.id.payee_address2);
        cityInput = (EditText) findViewById(R.id.payee_city);
        stateInput = (EditText) findViewById(R.id.payee_state);
        phoneInput = (PhoneNumberEditText) findViewById(R.id.payee_phone);
        // phoneInput is null-checked only here. setupFactorFields and onActivityCreated use it
        // directly, so the layout must contain payee_phone.
        if (phoneInput != null) {
            phoneInput.setFormattingRequired(true);
        }

        addPayeeButton = (Button) findViewById(R.id.Btn_AddPayee);

        // The fragment itself handles the click, so onClick below runs the request.
        addPayeeButton.setOnClickListener(this);
        final Boolean phoneRequiredBool = BillPayManager.getBillPayConfig().requiresPayeePhoneNumber();
        // A null config value is treated as not required, so auto-unboxing cannot throw.
        phoneRequired = (phoneRequiredBool != null && phoneRequiredBool);

        accountErrorText = (TextView) findViewById(R.id.account_error_text);
        confirmAccountErrorText = (TextView)
                findViewById(R.id.confaccount_error_text);
        address1ErrorText = (TextView) findViewById(R.id.payee_address1_error_text);
        cityErrorText = (TextView) findViewById(R.id.payee_city_error_text);
        stateFullNameText = (TextView) findViewById(R.id.payee_statefullname);
        stateErrorText = (TextView) findViewById(R.id.payee_state_error_text);
        zipCodeErrorText = (TextView) findViewById(R.id.payee_zipcode_error_text);
        phoneErrorText = (TextView) findViewById(R.id.payee_phone_error_text);
        billingZipCodeErrorText = (TextView) findViewById(R.id.billingzipcode_error_text);
        return rootView;
    }

    /**
     * Puts the form into the state for factorType. It hides every conditional view, shows the ones
     * the factor needs, points zipCodeInput at the right zip view and finally attaches the
     * watchers. It runs on first creation, on restore, and again when a server error switches the
     * form to factor 6.
     */
    public final void setupFactorFields() {
        findViewById(R.id.billingaddresswithnickname).setVisibility(View.GONE);
        findViewById(R.id.billingaddressTxt).setVisibility(View.GONE);
        findViewById(R.id.billingaddressavailable).setVisibility(View.GONE);
        findViewById(R.id.billingzipcoderequired).setVisibility(View.GONE);
        // The factor 6 zip view is hidden by id here; the zip view zipCodeInput currently refers
        // to is hidden just below.
        findViewById(R.id.payee_zipcode).setVisibility(View.GONE);

        // Hide everything that will be conditionally displayed
        address1Input.setVisibility(View.GONE);
        address2Input.setVisibility(View.GONE);
        cityInput.setVisibility(View.GONE);
        stateInput.setVisibility(View.GONE);
        phoneInput.setVisibility(View.GONE);
        zipCodeInput.setVisibility(View.GONE);

        // The merchant name is also set as the content description so screen readers read the
        // header.
        final TextView header = (TextView) findViewById(R.id.add_payee_header);
        header.setText(merchantName);
        header.setContentDescription(merchantName);

        // The nickname is filled with the merchant name only when it is empty, so a nickname the
        // user typed or a restored one survives later calls.
        if (TextUtils.isEmpty(nicknameInput.getText().toString())) {
            nicknameInput.setText(merchantName);
            nicknameInput.setContentDescription(merchantName);
        }

        if (factorType == FACTOR_2) {
            findViewById(R.id.billingaddressTxt).setVisibility(View.VISIBLE);
            findViewById(R.id.billingaddressavailable).setVisibility(View.VISIBLE);
            // The last visible field of each factor gets the Done action: the confirm account
            // field in factor 2 and the billing zip in factor 3.
            confirmAccountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else if (factorType == FACTOR_3) {
            findViewById(R.id.billingaddressTxt).setVisibility(View.VISIBLE);
            findViewById(R.id.billingzipcoderequired).setVisibility(View.VISIBLE);
            findViewById(R.id.billingzipcode).setVisibility(View.VISIBLE);

            // zipCodeInput is pointed at the billing zip before the watchers are attached, so
            // ZipCodeWatcher and buildFactor3Payee use this view.
            zipCodeInput = (EditText) findViewById(R.id.billingzipcode);
            zipCodeInput.setVisibility(View.VISIBLE);
            zipCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else if (factorType == FACTOR_6) {
            findViewById(R.id.billingaddresswithnickname).setVisibility(View.VISIBLE);
            // Switched to the factor 6 zip view; the same lookup is repeated a few steps below.
            zipCodeInput = (EditText) findViewById(R.id.payee_zipcode);

            address1Input.setVisibility(View.VISIBLE);
            address2Input.setVisibility(View.VISIBLE);
            cityInput.setVisibility(View.VISIBLE);
            stateInput.setVisibility(View.VISIBLE);

            phoneInput.setVisibility(View.VISIBLE);
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

            zipCodeInput = (EditText) findViewById(R.id.payee_zipcode);
            zipCodeInput.setVisibility(View.VISIBLE);

            TextView yourAcccountLabel = (TextView) findViewById(R.id.youraccountTxt);

            String yourAcccountLabelText = Utils.getString(R.string.addPayee_youraccount);
            // The account label gets the optional-text suffix because factor 6 sends a space when
            // the account number is empty.
            yourAcccountLabelText = yourAcccountLabelText + " " + Utils.getString(R.string.addPayee_optional_text);
            yourAcccountLabel.setText(yourAcccountLabelText);
            yourAcccountLabel.setContentDescription(yourAcccountLabelText);

            // The address prompt is a format resource filled with the merchant name.
            String billingAddressTvText = String.format(Utils.getString(R.string.addPayee_billingaddress_withnickname), merchantName);
            TextView billingAddresswithnicknameTxt = (TextView) findViewById(
                    R.id.billingaddresswithnickname);
            billingAddresswithnicknameTxt.setText(billingAddressTvText);
            billingAddresswithnicknameTxt.setContentDescription(billingAddressTvText);

            // When the phone is not required, the hint gains the optional-text suffix; the
            // required case keeps the layout's hint.
            if (!phoneRequired) {
                String phoneText = Utils.getString(R.string.addPayee_phone_helptext) + " " + Utils.getString(R.string.addPayee_optional_text);
                phoneInput.setHint(phoneText);
            }
        }

                    // The watchers are attached only after zipCodeInput is set, so ZipCodeWatcher
                    // goes on the zip view of the current factor. Every watcher is attached
                    // whatever the factor, and each one checks factorType itself.
                    yourAccountInput.addTextChangedListener(accountWatcher);
                    confirmAccountInput.addTextChangedListener(confirmAccountWatcher);
                    address1Input.addTextChangedListener(address1Watcher);
                    cityInput.addTextChangedListener(cityWatcher);
                    stateInput.addTextChangedListener(stateWatcher);
                    zipCodeInput.addTextChangedListener(zipCodeWatcher);
                    phoneInput.addTextChangedListener(phoneWatcher);

    }

    /**
     * Reads the merchant data from the intent, picks the factor (or restores it), applies fonts
     * and sets the first button state. It depends on the views onCreateView cached.
     */
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Intent intent = getIntent();

        if (intent != null) {
            // A payee entered by name carries no merchant id, so merchantIdDomain and
            // merchantIdValue stay null; only factor 6 is used for it, and factor 6 does not read
            // them.
            if (intent.hasExtra("add_payee_add_name")) {
                merchantName = intent.getStringExtra("add_payee_add_name");
            } else {
                merchantName = intent.getStringExtra("add_merchant_name_key");
                globeMerchant = intent.getBooleanExtra("add_merchant_globe_key", false);
                final String domain = intent.getStringExtra("add_merchant_id_domain_key");
                final String value = intent.getStringExtra("add_merchant_id_value_key");
                merchantIdDomain = domain;
                merchantIdValue = value;

            }
        }

        // On restore the factor comes from the bundle and no analytics state is sent again;
        // merchant fields were already re-read from the intent above.
        if (null != savedInstanceState) {
            factorType = savedInstanceState.getInt("mFactor");
            setupFactorFields();

        } else if (intent != null) {
            // Priority is the name extra first (factor 6), then the globe flag (factor 2),
            // otherwise factor 3, and each choice logs its own analytics state.
            if (intent.hasExtra("add_payee_add_name")) {
                factorType = FACTOR_6;
                setupFactorFields();
                AnalyticsTracker.trackState(IfsAppState.BP_ADD_PAYEE_FACTOR_6);
            } else if (globeMerchant) {
                factorType = FACTOR_2;
                setupFactorFields();
                AnalyticsTracker.trackState(IfsAppState.BP_ADD_PAYEE_FACTOR_2);
            } else {
                factorType = FACTOR_3;
                setupFactorFields();
                AnalyticsTracker.trackState(IfsAppState.BP_ADD_PAYEE_FACTOR_3);
            }
        }

        // The same FontLoader typeface is applied to every label, input and error text on the
        // form.
        final Typeface typeface = FontLoader.getTypeface(13, appContext);
        ((TextView) findViewById(R.id.add_payee_header)).setTypeface(typeface);
        ((TextView) findViewById(R.id.nicknameTxt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.nicknameOptionalTxt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.youraccountTxt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.billingaddressTxt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.billingaddressavailable)).setTypeface(
                typeface);
        ((TextView) findViewById(R.id.billingzipcoderequired)).setTypeface(typeface);
        ((TextView) findViewById(R.id.billingaddresswithnickname)).setTypeface(
                typeface);
        ((TextView) findViewById(R.id.billingaddressavailable)).setTypeface(typeface);
        ((TextView) findViewById(R.id.billingzipcoderequired)).setTypeface(typeface);
        ((TextView) findViewById(R.id.billingaddresswithnickname)).setTypeface(
                typeface);
        // Both zip views are styled: payee_zipcode by id and the billing zip through zipCodeInput,
        // because zipCodeInput refers to only one of them.
        stateFullNameText.setTypeface(typeface);
        ((EditText) findViewById(R.id.payee_zipcode)).setTypeface(typeface);

        nicknameInput.setTypeface(typeface);
        yourAccountInput.setTypeface(typeface);
        confirmAccountInput.setTypeface(typeface);
        zipCodeInput.setTypeface(typeface);
        address1Input.setTypeface(typeface);
        address2Input.setTypeface(typeface);
        cityInput.setTypeface(typeface);
        stateInput.setTypeface(typeface);
        phoneInput.setTypeface(typeface);

        accountErrorText.setTypeface(typeface);
        confirmAccountErrorText.setTypeface(typeface);
        billingZipCodeErrorText.setTypeface(typeface);
        address1ErrorText.setTypeface(typeface);
        cityErrorText.setTypeface(typeface);
        stateErrorText.setTypeface(typeface);
        zipCodeErrorText.setTypeface(typeface);
        phoneErrorText.setTypeface(typeface);

        // Run once here so the button matches a prefilled nickname or restored text before any
        // watcher fires.
        updateSubmitButton();
        setViewState(0);

    }

    /**
     * The factor is saved because onActivityCreated needs it to rebuild the same fields after
     * recreation.
     */
    @Override
    public final void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("mFactor", factorType);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration makes this fragment's @Subscribe method receive the client's events while
        // started.
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistered so a stopped fragment does not handle add-payee results.
        eventBus.unregister(this);
    }

    /**
     * Shows dialog 102, builds the add-payee URL and headers from the add_new_payee_url resource,
     * and starts an AddPayeeTask with the request for the current factor on the shared thread
     * pool. The outcome arrives later as a BillPayEvent in merchantSearchResponse. Exceptions
     * thrown while building or starting the task are caught and only logged.
     */
    @Override
    public void onClick(final View view) {
        showDialog(102);
        try {
            final String endpoint = Utils.getString(R.string.add_new_payee_url);
            final String addAlertRequestURL = RequestHeaders.buildUrl(endpoint);
            HashMap headers = RequestHeaders.buildHeaders(1, endpoint);
            final AddPayeeServiceUrl payeeRequest = new AddPayeeServiceUrl(addAlertRequestURL);
            payeeAsyncTask = new AddPayeeClient(getActivity(), eventBus, headers);
            payeeAsyncTask.serviceUrl = payeeRequest;

            if (factorType == FACTOR_2) {
                final String mName = merchantName;
                final String mAcctNickname = nicknameInput.getText().toString();
                final String mAcctNumber = yourAccountInput.getText().toString();
                final MerchantIdTag merchantIdTag = new MerchantIdTag(merchantIdDomain, merchantIdValue);
                // Factor 2 builds its request inline: merchant name, nickname, account number and
                // merchant id, with no address.
                final Factor2PayeeTag request = new Factor2PayeeTag(mName, mAcctNickname, mAcctNumber, merchantIdTag);
                payeeAsyncTask.new AddPayeeTask(request).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);

            } else if (factorType == FACTOR_3) {

                final Factor3PayeeTag payee = buildFactor3Payee();

                payeeAsyncTask.new AddPayeeTask(payee).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);

            } else if (factorType == FACTOR_6) {
                final Factor6PayeeTag newPayee = buildFactor6Payee();
                payeeAsyncTask.new AddPayeeTask(newPayee).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Throwable t) {
            t.getMessage();
            Utils.logDebug();
        }

        // Tracked after every click, including when the request was not started.
        AnalyticsTracker.trackEvent(IfsAppEvent.ADD_PAYEE);

    }

    /**
     * Handles every BillPayEvent on the bus and branches on the ordinal of its eventType, so
     * changing the order of BillPayEventType constants changes which branch runs. The casts show
     * the mapping: ordinal 3 is AddPayeeSuccessEvent, 2 is AddPayeeFailedEvent and 4 is
     * AddPayeeErrorEvent.
     */
    @org.greenrobot.eventbus.Subscribe
    public void merchantSearchResponse(final BillPayEvent response) {
        response.getClass().getName();
        Utils.logDebug();

        final BillPayEventType event = response.eventType;
        final ErrorType errorEvent = ErrorType.ADD_PAYEE_INPUT;

        switch (event.ordinal()) {
            // On success the new payee's id is used to request its details with request code 1083;
            // dispatchMessage looks for that same code in arg2. The progress dialog is dismissed
            // even when the id is null, and in that case nothing else happens.
            case 3:
                final AddPayeeSuccessEvent payeeResponse = (AddPayeeSuccessEvent)
                        response;

                final PayeeResponseTag payee = payeeResponse.payeeResponseTag;
                if (payee.getId() != null) {
                    final BillPayPayeeInfoObj payeeInfoRequest = new BillPayPayeeInfoObj(
                            1083, 2, payee.getId().getValue());
                    loadBaseInfo(payeeInfoRequest);
                }
                dismissDialog();
                break;

            // Chooses a message in this order: the first validation error message, then the
            // errorTag message unless the code is "IPEMER018", otherwise a full error dialog. For
            // example, a response with no validation errors, message "Bad account" and some other
            // code shows "Bad account", while the same response with code "IPEMER018" goes to the
            // dialog branch.
            case 2:
                final AddPayeeFailedEvent failed = (AddPayeeFailedEvent)
                        response;

                final List<ValidationErrorTag> validationError = failed.errorTag.getValidationError();
                String validationErrorMessage = "";
                final ErrorTag errorTag = failed.errorTag;

                if (validationError != null) {
                    // Only the first validation error is shown; the rest of the list is ignored.
                    validationErrorMessage = validationError.get(0).getErrorMessage();
                }
                final String errorTagMessage = errorTag.getErrorMessage();
                final String errorCode = errorTag.getErrorCode();

                //If validationError is not empty,Show non-duplicate error message
                if (!Utils.isNullOrEmpty(validationErrorMessage)) {
                    setErrorStatusWithCode(R.string.addPayee_generic_error_title,
                            R.string.p2p_error_button,
                            validationErrorMessage);
                } else if (!Utils.isNullOrEmpty(errorTagMessage) && !"IPEMER018".equalsIgnoreCase(errorCode)) {     //If validationError is empty & errorTagMessage is not empty,Show non-duplicate error message
                    setErrorStatusWithCode(R.string.addPayee_generic_error_title,
                            R.string.p2p_error_button,
                            errorTagMessage);
                } else {
                    // The progress dialog is dismissed before the error dialog is shown.
                    dismissDialog();

                    final ErrorDataContainer errorDataContainer = new ErrorDataContainer();
                    final String type = failed.eventType.toString();
                    final String mErrorCode = errorTag.getErrorCode();

                    // The error code is looked up as a string resource name in the app package;
                    // getIdentifier returns 0 when there is none, and the server's message is used
                    // instead. In both branches the last setErrorType call replaces "USER_ERROR"
                    // or "APP_ERROR" with the event type name.
                    int resolvedID = getActivity().getResources().getIdentifier(mErrorCode, "string",
                            getActivity().getPackageName());

                    if (resolvedID != 0 && !TextUtils.isEmpty(Utils.getString(resolvedID))) {
                        errorDataContainer.setErrorType("USER_ERROR");
                        errorDataContainer.setErrorMessage(Utils.getString(resolvedID));
                        errorDataContainer.setErrorCode(mErrorCode);
                        errorDataContainer.setErrorType(type);
                    } else {
                        errorDataContainer.setErrorType("APP_ERROR");
                        errorDataContainer.setErrorMessage(errorTag.getErrorMessage());
                        errorDataContainer.setErrorCode(mErrorCode);
                        errorDataContainer.setErrorType(type);
                    }

                    // The ErrorHandler from ComponentLocator turns the container into dialog data
                    // under the server-error status.
                    final NetworkEventListener.Status status = NetworkEventListener.Status.STATUS_SERVER_ERROR;
                    final ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(
                            ((ErrorHandler) ComponentLocator.get(ErrorHandler.class)).buildErrorData(status,
                                    errorDataContainer), null);
                    fragment.show(getActivity().getSupportFragmentManager(),ErrorDialogFragment.class.getSimpleName());

                    final String errorCode404 = errorDataContainer.getErrorCode();
                    // For these listed codes the form switches to factor 6 and redraws, so the
                    // user can enter an address. The phone error is hidden so it does not block
                    // the button; the button state updates again on the next edit.
                    if ("IPEMER017".equalsIgnoreCase(errorCode404)
                            || "IPEMER018".equalsIgnoreCase(errorCode404)
                            || "IPEMER021".equalsIgnoreCase(errorCode404)
                            || "IPECPY107".equalsIgnoreCase(errorCode404)
                            || "IPEMER026".equalsIgnoreCase(errorCode404)) {

                        factorType = FACTOR_6;
                        setupFactorFields();
                        phoneErrorText.setVisibility(View.GONE);
                    }
                }
                break;

            // Dismisses the progress dialog and shows the generic error only for the three
            // add-payee error types; other types are dropped after the dialog closes.
            case 4:
                dismissDialog();

                final BillPayErrorEvent errorInfo = (AddPayeeErrorEvent) response;

                final ErrorType type = errorInfo.errorType;
                if (errorEvent == type ||
                        ErrorType.ADD_PAYEE_ERROR == type
                        || ErrorType.ADD_PAYEE_RESPONSE == type) {
                    final Throwable errorCause = errorInfo.cause;
                    if (errorCause != null) {
                        errorCause.getMessage();
                    }
                    Utils.logDebug();
                    setErrorStatusWithCode(R.string.addPayee_generic_error_title,
                            R.string.p2p_error_button, Utils.getString(R.string.generic_error_message));
                }

                break;

            // This branch only logs matching add-payee errors; it neither dismisses the dialog nor
            // shows a message.
            case 5:
                final BillPayErrorEvent errors = (BillPayErrorEvent) response;

                final ErrorType errorType = errors.errorType;
                if (errorEvent == errorType ||
                        ErrorType.ADD_PAYEE_ERROR == errorType
                        || ErrorType.ADD_PAYEE_RESPONSE == errorType) {
                    final Throwable errorCause = errors.cause;
                    if (errorCause != null) {
                        errorCause.getMessage();
                    }
                    Utils.logDebug();
                }
                break;
            // Network failures of the three add-payee types show the generic error. For Volley's
            // NoConnectionError the inner cause is also logged.
            case 6:
                final BillPayErrorEvent networkErrors = (BillPayErrorEvent) response;

                final ErrorType errorType1 = networkErrors.errorType;
                if (errorEvent == errorType1
                        || ErrorType.ADD_PAYEE_ERROR == errorType1
                        || ErrorType.ADD_PAYEE_RESPONSE == errorType1) {
                    final Throwable errorCause = networkErrors.cause;
                    if (errorCause != null) {
                        errorCause.getMessage();
                        Utils.logDebug();

                        if (errorCause instanceof NoConnectionError) {
                            final Throwable cause = errorCause.getCause();

                            if (null != cause) {
                                cause.getMessage();
                                Utils.logDebug();
                            }
                        }
                    }
                    setErrorStatusWithCode(R.string.addPayee_generic_error_title,
                            R.string.p2p_error_button, Utils.getString(R.string.generic_error_message));
                }
                break;
            // Only logged; no UI change.
            case 7:
                event.toString();
                Utils.logDebug();
                break;
            default:
                break;
        }


    }

    /**
     * Handles the reply to the payee-details request sent after a successful add. On success with
     * arg2 1083 it takes the payee from BillPayManager, adds it to the cached payee list if that
     * list exists, opens BillPayPayeeOptionsActivity with the "selected_payee" and
     * "from_add_payee" extras, and finishes. A success with another arg2 only dismisses the
     * dialog, and failures go to the base class.
     */
    @Override
    public final void dispatchMessage(final Message msg) {
        if (msg.arg1 == NetworkService.STATUS_SUCCESS) {
            dismissDialog();
            if (msg.arg2 == 1083) {
                final Payee payee = BillPayManager.getPayeeInfo().getPayee();
                if (BillPayManager.getPayees() != null) {
                    BillPayManager.getPayees().addPayee(payee);
                }
                final Intent i = new Intent(getApplicationContext(),
                        BillPayPayeeOptionsActivity.class);
                i.putExtra("selected_payee", payee);
                i.putExtra("from_add_payee", true);
                startActivity(i);
                finish();
            }
        } else {
            super.dispatchMessage(msg);
        }
    }

    /**
     * Checks the first account number field and keeps both account error labels in step with each
     * other.
     */
    final class AccountNumberWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            final String cs = confirmAccountInput.getText().toString();
            // An empty account number is an error only in factors 2 and 3, because factor 6 treats
            // it as optional.
            if (TextUtils.isEmpty(editable.toString()) && (factorType == FACTOR_2 || factorType == FACTOR_3)) {

                accountErrorText.setVisibility(View.VISIBLE);
                final String errorString = Utils.getString(R.string.addPayee_emtpy_accountnumber);
                accountErrorText.setText(errorString);
                accountErrorText.setContentDescription(errorString);
            } else if (!TextUtils.isEmpty(cs) && !cs.equalsIgnoreCase(editable.toString())) {
                accountErrorText.setVisibility(View.VISIBLE);
                final String errorString = Utils.getString(R.string.addPayee_accountnumber_nomatch);
                accountErrorText.setText(errorString);
                accountErrorText.setContentDescription(errorString);
            } else {
                accountErrorText.setVisibility(View.GONE);
                // Both labels are cleared because a match also resolves an earlier confirm-field
                // mismatch.
                confirmAccountErrorText.setVisibility(View.GONE);
            }
            updateSubmitButton();
        }
    }

    /**
     * Checks the confirm field against the first account field whenever the confirm text changes.
     */
    final class ConfirmAccountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            final String yas = yourAccountInput.getText().toString();
            // An empty confirm field counts as a mismatch once the first field has text: with
            // "123" and "" the labels differ, so the error shows.
            if (!yas.isEmpty() && !yas.equalsIgnoreCase(editable.toString())) {
                confirmAccountErrorText.setVisibility(View.VISIBLE);
                final String errorString = Utils.getString(R.string.addPayee_accountnumber_nomatch);
                confirmAccountErrorText.setText(errorString);
                confirmAccountErrorText.setContentDescription(errorString);
            } else {
                confirmAccountErrorText.setVisibility(View.GONE);
                accountErrorText.setVisibility(View.GONE);
            }
            updateSubmitButton();
        }
    }

    /**
     * Shows an error for an empty first address line; the label is changed only in factor 6 and
     * left as it is otherwise.
     */
    final class AddressWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // Reads address1Input directly rather than the editable; both refer to the same text
            // because this watcher is attached only to that field.
            if (TextUtils.isEmpty(address1Input.getText()) && (factorType == FACTOR_6)) {
                address1ErrorText.setVisibility(View.VISIBLE);
                final String errorString = Utils.getString(R.string.addPayee_empty_address);
                address1ErrorText.setText(errorString);
                address1ErrorText.setContentDescription(errorString);
            } else if (factorType == FACTOR_6) {
                address1ErrorText.setVisibility(View.GONE);
            }
            updateSubmitButton();
        }
    }

    /**
     * Same rule as the address watcher, applied to the city field: empty is an error in factor 6,
     * and other factors leave the label alone.
     */
    final class CityWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            final boolean isEmpty = TextUtils.isEmpty(editable.toString());
            if (isEmpty && (factorType == FACTOR_6)) {
                cityErrorText.setVisibility(View.VISIBLE);
                final String errorString = Utils.getString(R.string.addPayee_empty_city);
                cityErrorText.setText(errorString);
                cityErrorText.setContentDescription(errorString);
            } else if (factorType == FACTOR_6) {
                cityErrorText.setVisibility(View.GONE);
            }
            updateSubmitButton();
        }
    }

    /**
     * Checks the two-letter state code. At exactly two characters it looks up the full name; an
     * empty result or "Invalid State" shows the error, otherwise it shows the name and clears the
     * error. Any other length only hides the full name, so an error shown earlier stays until a
     * valid two-letter code or an empty field is entered.
     */
    final class StateWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            final String stateShortForm = editable.toString();
            final String stateFullName = BillPayManager.getStateFullName(stateShortForm);
            // This length check runs in every factor, unlike the empty check below, which applies
            // only to factor 6.
            if (editable.length() == 2) {   //As soon as the user types last char
                if (TextUtils.isEmpty(stateFullName) || stateFullName.equals("Invalid State")) {
                    stateErrorText.setVisibility(View.VISIBLE);
                    String errorString = Utils.getString(R.string.addPayee_empty_state);
                    stateErrorText.setText(errorString);
                    stateErrorText.setContentDescription(errorString);
                } else {
                    stateFullNameText.setVisibility(View.VISIBLE);
                    stateFullNameText.setText(stateFullName);
                    stateFullNameText.setContentDescription(stateFullName);
                    stateErrorText.setVisibility(View.GONE);
                }
            } else if (TextUtils.isEmpty(editable.toString()) && (factorType == FACTOR_6)) {
                stateErrorText.setVisibility(View.VISIBLE);
                final String errorString = Utils.getString(R.string.addPayee_empty_state);
                stateErrorText.setText(errorString);
                stateErrorText.setContentDescription(errorString);
            } else if (factorType == FACTOR_6) {
                stateFullNameText.setVisibility(View.GONE);
            }
            updateSubmitButton();
        }
    }

    /**
     * Inserts the dash after the fifth digit of a zip code and, when the user deletes that dash,
     * also removes the neighbouring digit so the dash is not put straight back. It then checks the
     * result against the five or five-plus-four pattern.
     */
    final class ZipCodeWatcher implements TextWatcher {

        /**
         * Set while this watcher edits the text itself, because delete and insert call the watcher
         * again before returning.
         */
        private boolean updatingText;
        private boolean deletingDash;
        private boolean deleteForward;
        private int deletePosition;

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
            // Avoid reentrancy
            if (updatingText) {
                return;
            }

            // Don't format if text is still selected
            final int selectionStart = Selection.getSelectionStart(s);
            final int selectionEnd = Selection.getSelectionEnd(s);
            // Detects a single-character deletion of a dash with no selected range. For example,
            // backspace in "12345-6" with the cursor after the dash gives start 5, count 1, after
            // 0 and a cursor at 6, so deleteForward becomes true.
            if (s.length() > 1 && count == 1 && after == 0 && s.charAt(start) == '-'
                    && selectionStart == selectionEnd) {
                // Zip code dash deletion requested
                deletingDash = true;
                deletePosition = start;
                // If the selection is left aligned to the previous character, we want to delete
                // backwards
                deleteForward = selectionStart == start + 1;
            } else {
                deletingDash = false;
            }
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // Avoid reentrancy
            if (updatingText) {
                return;
            }

            updatingText = true;
            // With deleteForward set, the character before the dash's old position is removed:
            // "12345-6" loses its dash to become "123456", then the 5 is deleted, giving "12346",
            // which is too short to get a dash again. Otherwise the character after is removed, so
            // "12345-6" becomes "12345".
            if (deletingDash && deletePosition > 0) {
                if (deleteForward) {
                    if (deletePosition - 1 < editable.length()) {
                        editable.delete(deletePosition - 1, deletePosition);
                    }
                } else {
                    if (deletePosition < editable.length()) {
                        editable.delete(deletePosition, deletePosition + 1);
                    }
                }
            }
            // Exactly six characters without a dash get one after the fifth: "123456" becomes
            // "12345-6". Pasting "123456789" gets no dash and then fails the pattern.
            if (editable.length() == 6 && editable.toString().indexOf("-", 0) == -1) {
                editable.insert(5, "-");
            }


            updatingText = false;

            // Factor 3 reports errors on the billing zip label and the other factors on the payee
            // zip label.
            TextView errorText = zipCodeErrorText;
            if (factorType == FACTOR_3) {
                errorText = billingZipCodeErrorText;
            }
            if (!TextUtils.isEmpty(editable.toString())) {
                // Accepts five digits with an optional dash and four digits, so "12345" and
                // "12345-6789" pass and "12345-678" fails.
                if (editable.toString().matches("\\d{5}(-\\d{4})?")) {
                    errorText.setVisibility(View.GONE);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    final String errorString = Utils.getString(R.string.addPayee_empty_zipcode);
                    errorText.setText(errorString);
                    errorText.setContentDescription(errorString);
                }
            } else if (factorType == FACTOR_6 || factorType == FACTOR_3) {
                errorText.setVisibility(View.VISIBLE);
                final String errorString = Utils.getString(R.string.addPayee_empty_zipcode);
                errorText.setText(errorString);
                errorText.setContentDescription(errorString);
            }
            updateSubmitButton();
        }
    }

    /**
     * Checks the phone field in factor 6. A text of exactly "1" is cleared, so the number cannot
     * begin with that digit, and clearing it calls this watcher again with empty text.
     */
    final class PhoneWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            final boolean otpEnter = editable.toString().equalsIgnoreCase("1");
            if (otpEnter && editable.length() == 1) {
                phoneInput.setText("");
                phoneInput.setContentDescription("");
            }
            // An empty phone number is an error only when the config requires a phone number.
            if (phoneRequired && TextUtils.isEmpty(editable.toString()) && (factorType == FACTOR_6)) {
                phoneErrorText.setVisibility(View.VISIBLE);
                final String errorString = Utils.getString(R.string.addPayee_empty_phone);
                phoneErrorText.setText(errorString);
                phoneErrorText.setContentDescription(errorString);
            } else if (!editable.toString().matches("[(]?\\d{3}[)]?\\s?-?\\s?\\d{3}\\s?-?\\s?\\d{4}") && !TextUtils.isEmpty(editable.toString()) && (factorType == FACTOR_6)) {
                phoneErrorText.setVisibility(View.VISIBLE);
                final String errorString = Utils.getString(R.string.addPayee_empty_phone);
                phoneErrorText.setText(errorString);
                phoneErrorText.setContentDescription(errorString);
            } else if (factorType == FACTOR_6) {
                // Otherwise the phone error is cleared, but only in factor 6; other factors leave
                // the label unchanged.
                phoneErrorText.setVisibility(View.GONE);
            }
            updateSubmitButton();
        }
    }
}
