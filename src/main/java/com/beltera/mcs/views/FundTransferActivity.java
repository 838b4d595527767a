/*
 * Runs a form that moves money between two accounts: an amount field with a keystroke filter, a
 * source spinner and a destination spinner, a confirm dialog, and a request sent through the API
 * controller. Intent extras supply the currency symbol, reference id, account number, type and
 * group id. Loader 0 queries the content provider with the reference id, and each cursor row's
 * JSON columns are parsed into filtered debit and credit lists that back the spinners. Picking an
 * item stores that account's reference id in the spinner's tag, which validation and the request
 * read. onData handles the reply: codes -1 and 2 show a message, and code 0 builds a summary,
 * returns it with RESULT_OK and finishes; transferInProgress blocks a second send until a reply or
 * error arrives.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.adapters.FundTransferAccountAdapter;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.FundTransferProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.JsonParser;
import com.beltera.mcs.widgets.CustomEditText;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the click listener for the action button, and relies on the base activity for the
 * title bar, controller field, logger, message and confirm dialogs, timers and loader callbacks.
 */
public class FundTransferActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Its text goes into the request parameters unchanged, and is parsed again with
     * Double.parseDouble when the success summary is built, so it must still hold a plain number
     * when the reply arrives.
     */
    private CustomEditText amountInput;
    private ImageButton clearButton;
    TextView titleAmountType;
    private CustomSpinner fromSpinner;
    private CustomSpinner toSpinner;
    private LinearLayout fromAccountLayout;
    private LinearLayout toAccountLayout;
    private TextView fromTransferText;
    private TextView toTransferText;
    /**
     * Read from the intent in setupContentView; getStringExtra returns null when the extra is
     * absent. It is used both in the loader URI and as the reference id of the fallback account.
     */
    private String accountReferenceId;
    /**
     * Both values start as empty strings but are overwritten from the intent in setupContentView,
     * so they can become null; they feed only the fallback account built from the intent.
     */
    private String fromAccountNumber = "";
    private String fromAccountType = "";
    /**
     * Set to true in sendTransferRequest and cleared in onData and onError; onClick ignores the
     * send button while it is true, so one request is in flight at a time.
     */
    private boolean transferInProgress;
    /**
     * Stays an empty string unless readIntentExtras finds a non-null extra. It picks which group's
     * messages and account details are looked up, and is given to the fallback account.
     */
    private String actGroupId = "";
    /**
     * The lists that the spinner adapters actually show. The selection listeners rebuild each one
     * from its filtered master copy so that the account picked on the other side is removed.
     */
    ArrayList<OndotAccount> fromAccounts = new ArrayList<OndotAccount>();
    ArrayList<OndotAccount> toAccounts = new ArrayList<OndotAccount>();
    /**
     * Set by the selection listeners as type, separator and number, and read only when the success
     * summary is built.
     */
    String fromAccountDescription = "";
    String toAccountDescription = "";
    /**
     * Built once in the static initializer; it is null if building it throws ParseException.
     */
    static final String cursorProjection[];
    /**
     * These defaults of 7 and 2 are replaced with integer resources in setupContentView, before
     * the amount filter is installed. The filter reads both on every keystroke to build its
     * pattern.
     */
    private int amountDigits = 7, amountDecimals = 2;

    /**
     * Master lists rebuilt from each cursor row by populateFromAccounts and populateToAccounts.
     * The spinner lists are refilled from these on every selection, so they must keep every
     * eligible account.
     */
    ArrayList<OndotAccount> filteredAccounts = new ArrayList<OndotAccount>();
    ArrayList<OndotAccount> filteredToAccounts = new ArrayList<OndotAccount>();

    /**
     * Changes actGroupId only when the extra exists and its value is not null; otherwise the empty
     * default stays and group lookups use it.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra(com.beltera.mcs.StringDecoder.decode("", 611))
                && getIntent().getStringExtra(com.beltera.mcs.StringDecoder.decode("", 17))
                != null) {
            actGroupId = getIntent().getStringExtra(com.beltera.mcs.StringDecoder.decode("", 150));
        }
    }

    /**
     * Creates the controller lazily, at most once; sendTransferRequest repeats the same null check
     * so a request can still be sent if this has not run yet.
     */
    @Override
    public void initController() {
        if (controller == null)
            this.controller = new ActivityApiController(this, this);
    }

    /**
     * Static bridges used by the listeners below. The ParseException catch throws that exception
     * type away silently, so the label is just left unchanged.
     */
    public static void setFromTransferTextStatic(FundTransferActivity target, String value, TextView imageButton) {
        try {
            target.setFromTransferText(value, imageButton);
        } catch (FundTransferActivity$ParseException ex) {
        }
    }

    public static void setToTransferTextStatic(FundTransferActivity target, String value, TextView imageButton) {
        try {
            target.setToTransferText(value, imageButton);
        } catch (FundTransferActivity$ParseException ex) {
        }
    }

    /**
     * Plain accessors that give the anonymous watchers and listeners the private views.
     */
    public static CustomEditText getAmountInput(FundTransferActivity target) {
        return target.amountInput;
    }

    public static CustomSpinner getToSpinner(FundTransferActivity target) {
        return target.toSpinner;
    }

    public static CustomSpinner getFromSpinner(FundTransferActivity target) {
        return target.fromSpinner;
    }

    /**
     * Called from the confirm dialog callback; it sends without checking the form again, so
     * validation must already have passed in onClick.
     */
    public static void submitTransferStatic(FundTransferActivity target) {
        target.sendTransferRequest();
    }

    public static ImageButton getClearButton(FundTransferActivity target) {
        return target.clearButton;
    }

    /**
     * Builds the whole form, reads the intent extras and wires the amount field. It must run
     * before the loader delivers rows, because the populate methods and listeners use the spinners
     * it finds.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void setupContentView() {
        // The layout is inflated through the LayoutInflater system service, looked up by name, and
        // handed to the base activity's content area instead of being set with setContentView
        // directly.
        View fundTransferLayout = ((LayoutInflater) getSystemService(com.beltera.mcs.StringDecoder.decode("", -44)))
                .inflate(R.layout.layout_fund_transfer, null);
        setContentLayout(fundTransferLayout);

        setupTitleBar(true, true, false, getString(R.string.fund_transfer));

        fromAccountLayout = (LinearLayout) findViewById(R.id.from_account);
        toAccountLayout = (LinearLayout) findViewById(R.id.to_account);

        // The currency symbol defaults to the string resource and is replaced only when the intent
        // carries the matching extra.
        String currencySymbol = getString(R.string.default_currency);
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey(com.beltera.mcs.StringDecoder.decode("", 13))) {
            currencySymbol = (getIntent()
                    .getStringExtra(com.beltera.mcs.StringDecoder.decode("", 5)));
        }

        // These three extras describe the account the screen was opened for; they become the
        // fallback account in both spinners.
        accountReferenceId = getIntent().getStringExtra(
                (com.beltera.mcs.StringDecoder.decode("", 1575)));
        fromAccountNumber = getIntent().getStringExtra(
                (com.beltera.mcs.StringDecoder.decode("", 1271)));
        fromAccountType = getIntent().getStringExtra(
                (com.beltera.mcs.StringDecoder.decode("", 85)));

        // Fills actGroupId, which onData later uses for message and account-detail lookups.
        readIntentExtras();

        // The title bar's action button is the send trigger; onClick tells it apart by its view
        // id.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
        actionButton.setContentDescription(getResources().getString(R.string.send_button));

        TextInputLayout amountField = (TextInputLayout) findViewById(R.id.text_input1);
        amountInput = (CustomEditText) findViewById(R.id.amount);
        clearButton = (ImageButton) findViewById(R.id.clear_text);
        titleAmountType = (TextView) findViewById(R.id.title_amount_type);
        fromTransferText = (TextView) findViewById(R.id.found_transfer_text_from);
        toTransferText = (TextView) findViewById(R.id.found_transfer_text_to);

        titleAmountType.setText(currencySymbol);
        // The spoken label joins the hint with the currency symbol, for example hint text, a
        // space, then the symbol read above.
        amountField.setContentDescription(getResources().getString(R.string.hint_transaction_amount_in) + " " + titleAmountType.getText());

        fromSpinner = (CustomSpinner) findViewById(R.id.spinner_fund_transfer_select_from);
        toSpinner = (CustomSpinner) findViewById(R.id.spinner_fund_transfer_select_to);

        // The limits are read before the filter is attached, so the first keystroke already sees
        // the resource values rather than 7 and 2.
        amountDigits = getResources().getInteger(R.integer.app_accounts_maxAllowedFundTransferAmountDigits_value);
        amountDecimals = getResources().getInteger(R.integer.app_global_maxAllowedAmountDecimals_value);

        actionButton.setImageResource(R.drawable.transfer);

        amountInput.setFilters(new InputFilter[]{amountFilter});
        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {

                // Runs on every edit, so the clear button is shown exactly while the field holds
                // text.
                setClearButtonVisible(!getAmountInput(FundTransferActivity.this).getText().toString().isEmpty(), getClearButton(FundTransferActivity.this));
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {


            }
        });

        // On focus loss the typed amount is reformatted; see onAmountFocusChange.
        amountInput.setOnFocusChangeListener((v, hasFocus) -> onAmountFocusChange(v, hasFocus));

        clearButton.setOnClickListener((v) -> onClearClick(v));

        // Starts idle, so the first tap on send is accepted.
        transferInProgress = false;

        fromSpinner.setPrompt(getString(R.string.app_account_select));
        toSpinner.setPrompt(getString(R.string.app_account_select));

        // Sets the title bar to come after the title text in accessibility traversal order.
        titleBar.setAccessibilityTraversalAfter(R.id.titlebar_text);
    }

    /**
     * A field initializer, so it exists before setupContentView installs it. Each edit is routed
     * to filterAmountInput.
     */
    InputFilter amountFilter = (source, start, end, dest, dstart, dend) ->
            filterAmountInput(source, start, end, dest, dstart, dend);

    /**
     * Acts only when focus leaves a non-empty field: the text is parsed as a double, reformatted
     * with a DecimalFormat pattern, and the cursor is moved to the end. setText also passes
     * through amountFilter, so the formatted text is kept only if it satisfies the same pattern. A
     * parse failure is logged and the text stays as typed.
     */
    private void onAmountFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !TextUtils.isEmpty(amountInput.getText())) {
            try {

                double amount = Double.parseDouble(amountInput.getText()
                        .toString());
                amountInput.setText(new DecimalFormat(com.beltera.mcs.TextDecoder.decode(3, ""))
                        .format(amount));

                amountInput.setSelection(amountInput.getText().length());
            } catch (Exception ex) {
                logger.error(com.beltera.mcs.TextDecoder.decode(129, ""), ex.getMessage(), ex);
            }
        }
    }

    /**
     * Empties the field, hides the clear button at once without waiting for the watcher, then
     * returns input and accessibility focus to the field so a screen reader announces it.
     */
    private void onClearClick(View v) {
        amountInput.setText("");
        clearButton.setVisibility(View.GONE);

        amountInput.requestFocus();
        amountInput.setFocusable(true);
        amountInput.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        amountInput.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    /**
     * Marks the transfer as in progress, clears any error highlight, hides the keyboard, then
     * sends both spinner tags and the amount under fixed keys. The reply comes back through onData
     * or onError, and both of them clear the flag.
     */
    private void sendTransferRequest() {
        transferInProgress = true;
        OnDotAppUtils.highlightField(this, amountInput, false);
        InputMethodManager imm = (InputMethodManager) getSystemService(com.beltera.mcs.TextDecoder.decode(525, ""));
        imm.hideSoftInputFromWindow(actionButton.getWindowToken(), 0);

        if (controller == null)
            this.controller = new ActivityApiController(this, this);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(com.beltera.mcs.TextDecoder.decode(-23, ""), toSpinner.getTag());
        params.put(com.beltera.mcs.TextDecoder.decode(13, ""), fromSpinner.getTag());
        // The Editable object itself is put into the map, not a String copy of its text.
        params.put(com.beltera.mcs.TextDecoder.decode(80, ""), amountInput.getText());
        this.controller.sendRequest(com.beltera.mcs.TextDecoder.decode(197, ""), params);
    }

    /**
     * Checks in a fixed order and stops at the first failure: source chosen, destination chosen,
     * the two differ, amount present, amount parses and is above zero. Each failure marks the
     * matching label or field and moves focus to it, and announces it for accessibility where
     * possible.
     */
    private boolean validateTransferForm() {

        if (fromSpinner.getTag() == null) {
            fromTransferText.setTextColor(ContextCompat.getColor(this, R.color.Red));
            fromAccountLayout.setFocusable(true);
            fromAccountLayout.requestFocus();
            fromAccountLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            return false;
        } else if (toSpinner.getTag() == null) {
            toTransferText.setTextColor(ContextCompat.getColor(this, R.color.Red));
            toAccountLayout.setFocusable(true);
            toAccountLayout.requestFocus();
            toAccountLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            return false;
        } else if (fromSpinner.getTag().toString().equalsIgnoreCase((String) toSpinner.getTag().toString())) {
            toTransferText.setTextColor(ContextCompat.getColor(this, R.color.Red));
            fromTransferText.setTextColor(ContextCompat.getColor(this, R.color.Red));
            toAccountLayout.setFocusable(true);
            toAccountLayout.requestFocus();
            toAccountLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

            showMessage(getString(R.string.select_differnt_from_to_account), false);
            return false;
        } else if (amountInput.getText().toString().isEmpty()) {
            amountInput.requestFocus();
            amountInput.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(com.beltera.mcs.TextDecoder.decode(143, ""));
            imm.showSoftInput(amountInput, InputMethodManager.SHOW_IMPLICIT);
            OnDotAppUtils.highlightField(this, amountInput, true);
            return false;
        } else {
            // amount starts at 0.0, so a parse failure falls into the <= 0 branch; errorMessage
            // then picks the text. For example, "abc" throws and shows the invalid-amount message,
            // while "0" parses to 0 and shows the must-be-greater-than-zero message.
            double amount = 0.0;
            String errorMessage = "";
            try {
                amount = OnDotAppUtils.parseAmount(amountInput
                        .getText().toString());
            } catch (Exception ex) {

                errorMessage = getString(R.string.message_enter_valid_amount);
            }

            if (amount <= 0) {
                amountInput.requestFocus();
                if (errorMessage.length() > 0)
                    OnDotAppUtils.showFieldError(this, amountInput, errorMessage,
                            true);
                else
                    OnDotAppUtils.showFieldError(
                            this,
                            amountInput,
                            getString(R.string.message_amount_greater_than_zero),
                            true);
                return false;
            }
        }

        return true;
    }

    /**
     * Handles the transfer reply. The flag is cleared before anything else so that every early
     * return leaves the form able to send again.
     */
    @Override
    public void onData(Map<String, Object> parameters) {
        transferInProgress = false;

        if (parameters == null)
            return;

        // The base activity gets the first chance at the response; if it reports the response
        // handled, this method does nothing more.
        if (this.isHandled(this.readResponse(parameters)))
            return;

        if (parameters.containsKey(com.beltera.mcs.TextDecoder.decode(6, ""))) {
            Map<String, Object> data = (Map<String, Object>) parameters
                    .get(com.beltera.mcs.TextDecoder.decode(3, ""));
            if (data == null)
                return;

            // The status code is read as text and parsed as an int; any code other than -1, 2 or 0
            // leads to no visible action, and the activity stays open.
            int errorCode = Integer.parseInt(data
                    .get(com.beltera.mcs.TextDecoder.decode(36, "")).toString());
            // Failure path: a message key is preferred and resolved through AssetManager for the
            // current group. If the looked-up text contains a marker and extra data is present,
            // the data is formatted into it. Without a key, a raw message from the data is shown,
            // and with neither nothing is shown.
            if (errorCode == -1 || errorCode == 2) {

                if (data.containsKey(com.beltera.mcs.TextDecoder.decode(50, ""))
                        && data.get(com.beltera.mcs.TextDecoder.decode(42, "")) != null) {
                    AssetManager assets = AssetManager.getInstance();
                    String response = assets.lookupMessage(this.getApplicationContext(),
                            data.get(com.beltera.mcs.TextDecoder.decode(123, "")).toString(), actGroupId);

                    if (data.containsKey(com.beltera.mcs.TextDecoder.decode(4, ""))
                            && response.contains(com.beltera.mcs.TextDecoder.decode(71, ""))) {
                        response = AssetManager.formatMessage(response, data.get(com.beltera.mcs.TextDecoder.decode(4, "")));
                    }
                    this.showMessage(response, false);
                } else if (data.containsKey(com.beltera.mcs.TextDecoder.decode(-93, "")) &&
                        data.get(com.beltera.mcs.TextDecoder.decode(-10, "")) != null) {
                    this.showMessage(data.get(com.beltera.mcs.TextDecoder.decode(539, "")).toString(),
                            false);
                }
            } else if (errorCode == 0) {
                ArrayList<HashMap<String, Object>> responseFromAccounts = new ArrayList<HashMap<String, Object>>();
                ArrayList<HashMap<String, Object>> responseToAccounts = new ArrayList<HashMap<String, Object>>();
                AssetManager assets = AssetManager.getInstance();
                // A map of account details keyed by account id. Debit and credit entries whose id
                // is not a key are skipped, and a null map skips them all.
                Map<String, Object> accountDetails = assets.loadAccountDetails(getApplicationContext(),
                        com.beltera.mcs.TextDecoder.decode(6, ""), actGroupId);
                ArrayList<HashMap<String, Object>> accounts = (ArrayList<HashMap<String, Object>>) parameters
                        .get(com.beltera.mcs.TextDecoder.decode(3, ""));
                for (HashMap<String, Object> account : accounts) {
                    HashMap<String, Object> debitBuckets = (HashMap<String, Object>) account
                            .get(com.beltera.mcs.TextDecoder.decode(146, ""));
                    if (debitBuckets.size() > 0) {
                        for (Map.Entry<String, Object> bucket : debitBuckets.entrySet()) {
                            responseFromAccounts = new ArrayList<HashMap<String, Object>>();

                            ArrayList<HashMap<String, Object>> debits = (ArrayList<HashMap<String, Object>>) bucket
                                    .getValue();
                            // A null debit list shows a message and returns before the summary is
                            // built, so the activity does not finish.
                            if (debits == null) {
                                showMessage(com.beltera.mcs.TextDecoder.decode(-74, ""), false);
                                return;
                            }
                            for (HashMap<String, Object> debit : debits) {
                                if (debit.get(com.beltera.mcs.TextDecoder.decode(166, "")) != null
                                        && accountDetails != null
                                        && accountDetails.containsKey(debit.get(com.beltera.mcs.TextDecoder.decode(-13, "")).toString())) {
                                    // Each summary line holds two values copied from the debit
                                    // entry and two from its matching detail record, all stored
                                    // with toString, so the later String casts succeed.
                                    HashMap<String, Object> accountOutput = new HashMap<String, Object>();
                                    HashMap<String, Object> accountResponse = (HashMap<String, Object>) accountDetails
                                            .get(debit.get(com.beltera.mcs.TextDecoder.decode(6, "")).toString());

                                    accountOutput.put(
                                            (com.beltera.mcs.TextDecoder.decode(1131, "")),
                                            debit.get(com.beltera.mcs.TextDecoder.decode(5, ""))
                                                    .toString());
                                    accountOutput.put(
                                            (com.beltera.mcs.TextDecoder.decode(5, "")),
                                            debit.get(com.beltera.mcs.TextDecoder.decode(5, "")).toString());
                                    accountOutput
                                            .put(com.beltera.mcs.TextDecoder.decode(2745, ""),
                                                    accountResponse
                                                            .get(com.beltera.mcs.TextDecoder.decode(6, ""))
                                                            .toString());

                                    accountOutput
                                            .put(com.beltera.mcs.TextDecoder.decode(-32, ""),
                                                    accountResponse
                                                            .get(com.beltera.mcs.TextDecoder.decode(531, ""))
                                                            .toString());

                                    responseFromAccounts.add(accountOutput);
                                }
                            }
                        }
                    }

                    HashMap<String, Object> creditBuckets = (HashMap<String, Object>) account
                            .get(com.beltera.mcs.TextDecoder.decode(4, ""));
                    if (creditBuckets.size() > 0) {
                        for (Map.Entry<String, Object> bucket : creditBuckets.entrySet()) {
                            responseToAccounts = new ArrayList<HashMap<String, Object>>();

                            ArrayList<HashMap<String, Object>> credits = (ArrayList<HashMap<String, Object>>) bucket
                                    .getValue();
                            // Credit entries take the same steps as debits, but with no null check
                            // on the list and no null check on the entry's first field.
                            for (HashMap<String, Object> credit : credits) {
                                if (accountDetails != null
                                        && accountDetails.containsKey(credit.get(com.beltera.mcs.TextDecoder.decode(12, "")).toString())) {
                                    HashMap<String, Object> accountOutput = new HashMap<String, Object>();
                                    HashMap<String, Object> accountResponse = (HashMap<String, Object>) accountDetails
                                            .get(credit.get(com.beltera.mcs.TextDecoder.decode(41, "")).toString());

                                    accountOutput.put((com.beltera.mcs.TextDecoder.decode(225, "")),
                                            credit.get(com.beltera.mcs.TextDecoder.decode(3, "")).toString());
                                    accountOutput.put((com.beltera.mcs.TextDecoder.decode(5, "")),
                                            credit.get(com.beltera.mcs.TextDecoder.decode(1701, "")).toString());
                                    accountOutput
                                            .put(com.beltera.mcs.TextDecoder.decode(190, ""),
                                                    accountResponse
                                                            .get(com.beltera.mcs.TextDecoder.decode(1323, ""))
                                                            .toString());

                                    accountOutput
                                            .put(com.beltera.mcs.TextDecoder.decode(1449, ""),
                                                    accountResponse
                                                            .get(com.beltera.mcs.TextDecoder.decode(1989, ""))
                                                            .toString());

                                    responseToAccounts.add(accountOutput);
                                }
                            }
                        }
                    }
                }

                // Starts the summary with the transferred label and the amount reparsed from the
                // text field at reply time, formatted with the default currency resource rather
                // than the symbol from the intent.
                StringBuilder messageBuilder = new StringBuilder();
                messageBuilder
                        .append(getString(R.string.transferred)
                                + " "
                                + OnDotAppUtils.formatAmount(getApplicationContext(), Double
                                .parseDouble(amountInput.getText().toString()), getString(R.string.default_currency)) + com.beltera.mcs.TextDecoder.decode(4, ""));
                // The source account description set by the from-spinner listener, followed by one
                // line for each debit entry collected above.
                messageBuilder.append(getString(R.string.title_from_account)
                        + " " + fromAccountDescription + "\n");
                for (HashMap<String, Object> debit : responseFromAccounts) {
                    // The amount stored as text by the debit loop is parsed back into a double so
                    // formatAmount can render it in the currency format.
                    double amount = Double.parseDouble((String) debit
                            .get(com.beltera.mcs.TextDecoder.decode(2419, "")));
                    messageBuilder
                            .append((String) debit.get(com.beltera.mcs.TextDecoder.decode(525, ""))
                                    + com.beltera.mcs.TextDecoder.decode(84, "")
                                    + OnDotAppUtils.formatAmount(getApplicationContext(), amount,
                                    getString(R.string.default_currency))
                                    + "\n");
                }

                // A blank line separates the debit block from the destination block, which lists
                // each credit entry in the same way.
                messageBuilder
                        .append("\n" + getString(R.string.title_to_account)
                                + " " + toAccountDescription + "\n");
                for (HashMap<String, Object> credit : responseToAccounts) {
                    double amount = Double.parseDouble((String) credit
                            .get(com.beltera.mcs.TextDecoder.decode(165, "")));
                    messageBuilder
                            .append((String) credit.get(com.beltera.mcs.TextDecoder.decode(67, "")) + com.beltera.mcs.TextDecoder.decode(108, "")
                                    + OnDotAppUtils.formatAmount(getApplicationContext(), amount,
                                    getString(R.string.default_currency))
                                    + "\n");
                }

                // The summary goes back to the caller as a single string extra with RESULT_OK,
                // then finish closes the form.
                Intent i = new Intent();
                i.putExtra(com.beltera.mcs.TextDecoder.decode(83, ""), messageBuilder.toString());
                setResult(RESULT_OK, i);
                finish();
            }
        }
    }

    /**
     * Lets the base activity report the error, then allows another send. If the base call throws
     * ParseException, the catch swallows it.
     */
    @Override
    public void onError() {
        try {
            super.onError();
            transferInProgress = false;
        } catch (FundTransferActivity$ParseException ex) {
        }
    }

    /**
     * Sets the selected text on the given view, normally the spinner's first child, and resets the
     * destination label to the normal text color, undoing the red set by validation. Nothing
     * happens when the view is null.
     */
    private void setToTransferText(String fromText, TextView fromTransferText) {
        String newFromText = fromText;
        if (fromTransferText != null) {
            fromTransferText.setText(newFromText);
            toTransferText.setTextColor(ContextCompat.getColor(this, R.color.color_app_text));
        }
    }

    /**
     * Same as setToTransferText, but resets the source label's color.
     */
    private void setFromTransferText(String fromText, TextView fromTransferText) {
        String newFromText = fromText;
        if (fromTransferText != null) {
            fromTransferText.setText(newFromText);
            this.fromTransferText.setTextColor(ContextCompat.getColor(this, R.color.color_app_text));
        }
    }

    /**
     * Rebuilds filteredToAccounts from one cursor row. The eligible JSON supplies the list of
     * accounts, and the ineligible JSON, when present, only decides whether the fallback account
     * is added. A null eligible value leaves the list as the previous row left it.
     */
    private void populateToAccounts(String eligibleCredits,
                                    String ineligibleCredits) throws IOException {
        if (eligibleCredits != null) {
            ArrayList<Object> debits = new ArrayList<Object>();
            ArrayList<Object> credits = (ArrayList<Object>) JsonParser.parse(
                    eligibleCredits).get(com.beltera.mcs.TextDecoder.decode(22, ""));

            if (ineligibleCredits != null) {
                debits = (ArrayList<Object>) JsonParser
                        .parse(ineligibleCredits).get(com.beltera.mcs.TextDecoder.decode(107, ""));
            }

            filteredToAccounts.clear();
            for (Object account : credits) {
                HashMap<String, Object> accountResponse = (HashMap<String, Object>) account;
                String accountId = accountResponse.get(com.beltera.mcs.TextDecoder.decode(70, "")).toString();
                String accountNumber = accountResponse.get(com.beltera.mcs.TextDecoder.decode(48, "")).toString();
                String referenceId = accountResponse.get(com.beltera.mcs.TextDecoder.decode(5, "")).toString();
                // The group id defaults to the app's group resource and is replaced when the entry
                // carries a non-null group value; the debit side defaults to an empty string
                // instead.
                String groupId = getApplicationContext().getString(R.string.app_default_group_id);
                if (accountResponse.containsKey(com.beltera.mcs.TextDecoder.decode(37, "")) &&
                        accountResponse.get(com.beltera.mcs.TextDecoder.decode(3, "")) != null) {
                    groupId = accountResponse.get(com.beltera.mcs.TextDecoder.decode(-51, ""))
                            .toString();
                }

                // Type and state come from display-name lookups and can be null when the lookup
                // throws ParseException.
                String eligibleCreditActType =
                        lookupAccountDetail(getApplicationContext(), accountId, com.beltera.mcs.TextDecoder.decode(527, ""),
                                com.beltera.mcs.TextDecoder.decode(391, ""), groupId);
                String eligibleCreditActState =
                        lookupAccountDetail(getApplicationContext(), accountId, com.beltera.mcs.TextDecoder.decode(975, ""),
                                com.beltera.mcs.TextDecoder.decode(80, ""), groupId);

                OndotAccount account2 = new OndotAccount();
                account2.init();
                account2.setAccountReferenceId(referenceId);
                account2.setactState(eligibleCreditActState);
                account2.setactNumber(accountNumber);
                account2.setactType(eligibleCreditActType);
                account2.setisActEnabled(true);
                account2.setAlertEnabled(false);
                account2.setLastUpdateTime(Long.MIN_VALUE);
                account2.setActGroupId(groupId);

                // An entry whose reference id matches the destination spinner's current tag is
                // left out.
                addAccountIfChanged(toSpinner, filteredToAccounts,
                        account2, referenceId);
            }

            addEmptyAccount(filteredToAccounts, toSpinner, debits);
        }
    }

    /**
     * Adds the account unless the spinner's tag equals the reference id, ignoring case; a null tag
     * always adds. For example, tag "R1" and id "r1" skip the add, while tag "R1" and id "R2" add
     * it.
     */
    private void addAccountIfChanged(CustomSpinner targetSpinner, ArrayList<OndotAccount> targetAccountList, OndotAccount account, String originalAccountReferenceId) {
        if (targetSpinner.getTag() == null || (targetSpinner.getTag() != null && !targetSpinner.getTag().toString()
                .equalsIgnoreCase(originalAccountReferenceId))) {
            targetAccountList.add(account);
        }
    }

    // Adds the account passed in the intent when the list is empty or ineligible entries exist.
    private void addEmptyAccount(ArrayList<OndotAccount> targetAccountList, CustomSpinner targetSpinner, ArrayList<Object> filteredAccounts) {
        // For example, with three eligible accounts and one ineligible entry the fallback is added
        // as a fourth item; with no eligible accounts and no ineligible list it becomes the only
        // item. "" + accountReferenceId turns a null id into the text "null".
        if (targetAccountList.isEmpty() || (filteredAccounts != null && !filteredAccounts.isEmpty())) {
            OndotAccount account = new OndotAccount();
            account.init();
            account.setAccountReferenceId("" + accountReferenceId);
            account.setactName("");
            account.setactState("");
            account.setactNumber(fromAccountNumber);
            account.setIssuerName("");
            account.setactType(fromAccountType);
            account.setisActEnabled(true);
            account.setAlertEnabled(false);
            account.setLastUpdateTime(Long.MIN_VALUE);
            account.setActGroupId(actGroupId);

            addAccountIfChanged(targetSpinner, targetAccountList, account, "" + accountReferenceId);
        }
    }

    /**
     * Mirrors populateToAccounts for the source side but writes the exclusion rule and the
     * fallback account inline. The group id defaults to an empty string, and name and issuer are
     * set to empty strings.
     */
    private void populateFromAccounts(String eligibleDebits,
                                      String ineligibleDebits) throws IOException {
        if (eligibleDebits != null) {
            ArrayList<Object> filteredDebits = new ArrayList<Object>();
            ArrayList<Object> eligibleDebitAccounts = (ArrayList<Object>) JsonParser.parse(
                    eligibleDebits).get(com.beltera.mcs.TextDecoder.decode(783, ""));

            if (ineligibleDebits != null) {
                filteredDebits = (ArrayList<Object>) JsonParser.parse(
                        ineligibleDebits).get(com.beltera.mcs.TextDecoder.decode(-59, ""));
            }

            filteredAccounts.clear();

            for (Object eligibleAccountResponse : eligibleDebitAccounts) {
                HashMap<String, Object> eligibleDebit = (HashMap<String, Object>) eligibleAccountResponse;
                String eligibleDebitId = eligibleDebit.get(com.beltera.mcs.TextDecoder.decode(167, "")).toString();
                String eligibleDebitNumber = eligibleDebit.get(com.beltera.mcs.TextDecoder.decode(6, "")).toString();
                String eligibleDebitReferenceId = eligibleDebit.get(com.beltera.mcs.TextDecoder.decode(149, "")).toString();
                String eligibleDebitGroupId = "";

                if (eligibleDebit.containsKey(com.beltera.mcs.TextDecoder.decode(385, "")) &&
                        eligibleDebit.get(com.beltera.mcs.TextDecoder.decode(40, "")) != null) {
                    eligibleDebitGroupId = eligibleDebit.get(com.beltera.mcs.TextDecoder.decode(66, ""))
                            .toString();
                }

                String eligibleDebitActType =
                        lookupAccountDetail(getApplicationContext(), eligibleDebitId, com.beltera.mcs.TextDecoder.decode(33, ""),
                                com.beltera.mcs.TextDecoder.decode(4, ""), eligibleDebitGroupId);
                String eligibleDebitActState =
                        lookupAccountDetail(getApplicationContext(), eligibleDebitId, com.beltera.mcs.TextDecoder.decode(5, ""),
                                com.beltera.mcs.TextDecoder.decode(1575, ""), eligibleDebitGroupId);

                OndotAccount account = new OndotAccount();
                account.init();
                account.setAccountReferenceId(eligibleDebitReferenceId);
                account.setactName("");
                account.setactState(eligibleDebitActState);
                account.setactNumber(eligibleDebitNumber);
                account.setIssuerName("");
                account.setactType(eligibleDebitActType);
                account.setisActEnabled(true);
                account.setAlertEnabled(false);
                account.setLastUpdateTime(Long.MIN_VALUE);
                account.setActGroupId(eligibleDebitGroupId);
                // The same rule as addAccountIfChanged: skip the entry whose reference id matches
                // the source spinner's current tag, ignoring case.
                if (fromSpinner.getTag() == null || !fromSpinner.getTag().toString()
                        .equalsIgnoreCase(eligibleDebitReferenceId))
                    filteredAccounts.add(account);
            }

            // Adds the account passed in the intent when the list is empty or ineligible entries exist.
            if (filteredAccounts.isEmpty() || (filteredDebits != null && !filteredDebits.isEmpty())) {
                OndotAccount account = new OndotAccount();
                account.init();
                account.setAccountReferenceId("" + accountReferenceId);
                account.setactName("");
                account.setactState("");
                account.setactNumber(fromAccountNumber);
                account.setIssuerName("");
                account.setactType(fromAccountType);
                account.setisActEnabled(true);
                account.setAlertEnabled(false);
                account.setLastUpdateTime(Long.MIN_VALUE);
                account.setActGroupId(actGroupId);

                if (fromSpinner.getTag() == null || !fromSpinner.getTag().toString()
                        .equalsIgnoreCase("" + accountReferenceId))
                    filteredAccounts.add(account);
            }
        }

    }

    // Rejects edits whose result does not match the amount pattern.
    private CharSequence filterAmountInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Every edit first clears any error highlight left by validation.
        OnDotAppUtils.highlightField(FundTransferActivity.this, amountInput, false);
        // Builds the text the field would hold if the edit went through. For example, with dest
        // "12.3", dstart and dend both 4, and source "4", temp becomes "12.34".
        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
        String temp = builder.toString();

        // The pattern is put together from decoded pieces with amountDigits - 1 and amountDecimals
        // inserted; with the defaults of 7 and 2, the numbers 6 and 2 are inserted.
        String regex = com.beltera.mcs.StringDecoder.decode("", 3) + (amountDigits - 1)
                + com.beltera.mcs.StringDecoder.decode("", 135) + amountDecimals
                + com.beltera.mcs.StringDecoder.decode("", 2303);

        // On a mismatch, a deletion (empty source) returns the text it would remove, which cancels
        // the deletion, and an insertion returns an empty string, which drops the typed
        // characters. Returning null keeps the edit, as the InputFilter contract says.
        if (!matchesPattern(temp, regex)) {
            if (source.length() == 0) {
                return dest.subSequence(dstart, dend);
            }
            return "";
        }

        return null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only loader id 0 is served. The URI is the provider's content URI with the reference id
        // added straight on, with no separator, so a null id adds "null".
        if (id == 0) {
            return new CursorLoader(this,
                    Uri.parse(new StringBuilder().append(FundTransferProvider.CONTENT_URI).append("")
                            .append(accountReferenceId).toString()),
                    cursorProjection, null, null, null);
        }
        return null;
    }

    /**
     * For each row, the lists are cleared and both populate methods run, destination first, each
     * reading the current spinner tag to leave out the selected account. Then fresh adapters and
     * listeners are attached, so when there are several rows the last one wins. An exception is
     * logged and the loop moves on to the next row.
     */
    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        super.onCursorLoaded(loader, cursor);

        if (cursor != null && loader.getId() == 0) {
            while (cursor.moveToNext()) {
                try {
                    toAccounts.clear();
                    fromAccounts.clear();
                    populateToAccounts(cursor.getString(cursor
                                    .getColumnIndex(com.beltera.mcs.TextDecoder.decode(35, ""))),
                            cursor.getString(cursor
                                    .getColumnIndex(com.beltera.mcs.TextDecoder.decode(4, ""))));

                    populateFromAccounts(
                            cursor.getString(cursor.getColumnIndex(com.beltera.mcs.TextDecoder.decode(70, ""))),
                            cursor.getString(cursor.getColumnIndex(com.beltera.mcs.TextDecoder.decode(1551, ""))));
                    toAccounts.addAll(filteredToAccounts);

                    fromAccounts.addAll(filteredAccounts);

                    FundTransferAccountAdapter fromAdapter = new FundTransferAccountAdapter(FundTransferActivity.this,
                            (LayoutInflater) getSystemService(com.beltera.mcs.TextDecoder.decode(69, "")),
                            R.layout.app_dropdown_text, fromAccounts);

                    fromSpinner.setAdapter(fromAdapter);

                    FundTransferAccountAdapter toAdapter = new FundTransferAccountAdapter(FundTransferActivity.this,
                            (LayoutInflater) getSystemService(com.beltera.mcs.TextDecoder.decode(74, "")),
                            R.layout.app_dropdown_text, toAccounts);

                    toSpinner.setAdapter(toAdapter);
                    fromSpinner
                            .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(
                                        AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                                    // The spinner's first child is taken as the TextView that
                                    // shows the selection. Its visible text is type, separator and
                                    // full number; its spoken text drops the number's first
                                    // character, so "1234" is read as type plus "234".
                                    TextView v = (TextView) arg0.getChildAt(0);

                                    StringBuilder builder = new StringBuilder();
                                    builder.append(fromAccounts.get(arg2)
                                            .getactType());
                                    builder.append(com.beltera.mcs.StringDecoder.decode("", 29));
                                    builder.append(fromAccounts.get(arg2).getactNumber());
                                    String description = builder.toString();

                                    builder = new StringBuilder();
                                    builder.append(fromAccounts.get(arg2)
                                            .getactType());
                                    builder.append(com.beltera.mcs.StringDecoder.decode("", 5));
                                    builder.append(fromAccounts.get(arg2).getactNumber()
                                            .substring(1));
                                    String contentDescription = builder.toString();
                                    v.setContentDescription(contentDescription);

                                    FundTransferActivity.setFromTransferTextStatic(FundTransferActivity.this, description, v);
                                    // The tag becomes the selected account's reference id, which
                                    // validation compares and sendTransferRequest sends.
                                    FundTransferActivity.getFromSpinner(FundTransferActivity.this)
                                            .setTag(fromAccounts.get(arg2).getAccountReferenceId());
                                    fromAccountDescription =
                                            fromAccounts.get(arg2).getactType() + com.beltera.mcs.StringDecoder.decode("", 18)
                                                    + fromAccounts.get(arg2).getactNumber();
                                    // Refills the destination list from its master copy and
                                    // removes the element equal to the chosen source account,
                                    // using List.remove(Object) and so the model's equals.
                                    toAccounts.clear();
                                    toAccounts.addAll(filteredToAccounts);
                                    toAccounts.remove(fromAccounts.get(arg2));
                                }

                                @Override
                                public void onNothingSelected(
                                        AdapterView<?> arg0) {

                                }
                            });
                    toSpinner
                            .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(
                                        AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                                    // Same steps as the source listener, using the destination
                                    // list and labels.
                                    TextView v = (TextView) arg0.getChildAt(0);

                                    StringBuilder builder = new StringBuilder();
                                    builder.append(toAccounts.get(arg2)
                                            .getactType());
                                    builder.append(com.beltera.mcs.TextDecoder.decode(697, ""));
                                    builder.append(toAccounts.get(arg2).getactNumber());
                                    String description = builder.toString();

                                    builder = new StringBuilder();
                                    builder.append(toAccounts.get(arg2)
                                            .getactType());
                                    builder.append(com.beltera.mcs.TextDecoder.decode(1155, ""));
                                    builder.append(toAccounts.get(arg2).getactNumber()
                                            .substring(1));
                                    String contentDescription = builder.toString();
                                    v.setContentDescription(contentDescription);

                                    FundTransferActivity.setToTransferTextStatic(FundTransferActivity.this, description, v);
                                    FundTransferActivity.getToSpinner(FundTransferActivity.this)
                                            .setTag(toAccounts.get(arg2).getAccountReferenceId());
                                    toAccountDescription =
                                            toAccounts.get(arg2).getactType() + com.beltera.mcs.TextDecoder.decode(4, "")
                                                    + toAccounts.get(arg2).getactNumber();
                                    // Refills the source list from its master copy and removes the
                                    // element equal to the chosen destination account.
                                    fromAccounts.clear();
                                    fromAccounts.addAll(filteredAccounts);
                                    fromAccounts.remove(toAccounts.get(arg2));
                                }

                                @Override
                                public void onNothingSelected(
                                        AdapterView<?> arg0) {

                                }
                            });
                } catch (Exception ex) {
                    logger.log(com.beltera.mcs.TextDecoder.decode(-52, ""), ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Hands every finished load to onCursorLoaded; a ParseException from it is discarded.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        try {
            onCursorLoaded(loader, cursor);
        } catch (FundTransferActivity$ParseException ex) {
        }
    }

    /**
     * Nothing is released on reset; the lists and adapters keep what they already hold.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    /**
     * Callers pass the account id as name; the result comes from the display-name lookup and is
     * null when that lookup throws ParseException.
     */
    public static String lookupAccountDetail(Context context, String name,
                                             String referenceId, String actType, String actGroupId) {
        String tempAccountDetail = null;
        try {
            tempAccountDetail = OnDotAppUtils
                    .getDisplayName(context, name, referenceId, actType, actGroupId);
        } catch (FundTransferActivity$ParseException ex) {

        }

        return tempAccountDetail;
    }

    static {
        // Runs once at class load. If building the array throws ParseException, the projection
        // stays null, which ContentResolver queries treat as all columns.
        String temp[];
        try {
            temp = new String[]{com.beltera.mcs.StringDecoder.decode("", 1519),
                    com.beltera.mcs.StringDecoder.decode("", 1287),
                    com.beltera.mcs.StringDecoder.decode("", 8)};
        } catch (FundTransferActivity$ParseException ex) {
            temp = null;
        }
        cursorProjection = temp;
    }

    @Override
    public void onClick(View v) {
        // Only the action button is handled; other views that share this listener do nothing here.
        int id = v.getId();
        if (id == R.id.action_button) {
            // A tap while a request is in flight is dropped, and the form is not validated again.
            if (transferInProgress)
                return;

            if (!validateTransferForm())
                return;

            // The transfer is sent only when the user confirms; choosing no leaves the form as it
            // is, with the flag still false.
            DialogCallback callback = new DialogCallback() {
                @Override
                public void onConfirm() {
                    try {
                        FundTransferActivity.submitTransferStatic(FundTransferActivity.this);
                    } catch (FundTransferActivity$ParseException ex) {
                    }
                }
            };
            // The dialog uses the app name as its title, the confirmation text, and yes and no
            // labels; the last argument is null.
            showConfirmDialog(callback, getString(R.string.app_appName_value),
                    getString(R.string.fund_transfer_confirmation), getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text), null);
        }
    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // Restarts the base activity's timer with 1000 ms and false on every resume.
            super.startTimer((long) 1000, false);
        } catch (FundTransferActivity$ParseException ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first; then the rotation lock is applied with the single value 0.
        super.onCreate(savedInstanceState);
        int rotationLockers[] = {0};
        this.lockRotation(rotationLockers);
    }

    /** The shared click listener's entry: the clear button empties the amount. */
    public static void onFundTransferClick(FundTransferActivity activity, View view) {
        // Does the same as the clear button's own listener, so both paths empty the field and move
        // focus back to it.
        activity.onClearClick(view);
    }
}
