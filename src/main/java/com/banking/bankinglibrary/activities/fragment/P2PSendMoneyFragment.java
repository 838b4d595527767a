/*
 * Builds and runs the send-money form. onActivityCreated reads the recipient from the arguments,
 * the user's accounts from AppSession and the limit from the institution data. It then binds the
 * views and attaches listener classes that call back into the public fields and methods here.
 * Typed amounts go through updateAmount into payment, and FormState.update then enables send
 * through isValid. An account choice goes through setSelectedAccount, and refreshDeliveryOptions
 * fills speedList for the speed dialog. submitPayment sets sending and opens the confirmation.
 * onDataLoaded for request 1037 pushes the details screen with the form's values.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.adapters.P2PAccountAdapter;
import com.banking.bankinglibrary.adapters.TransferSpeedAdapter;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PCurrencyCodeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMoney;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.p2p.P2PTabHost;
import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import events.AppSession;

/**
 * The send-money screen of the pay tab: the recipient chosen on the contact list, the account the
 * money comes from, the amount, the delivery speed and a message. Send asks for a confirmation,
 * which hands the payment to the activity as fragment state 1037.
 */
public class P2PSendMoneyFragment extends P2PBaseActivity {

    public static final int DEFAULT_STATE = 0;

    /** The dialogs the form opens to pick a value. */
    public enum SendMoneyDialogType {
        FROM_ACCOUNT,
        DELIVER_SPEED
    }

    public P2PActivity p2pActivity;
    public P2PTabHost tabHost;

    /** The recipient, from the arguments, and the token the payment is sent to. */
    public P2PContactEntry contactEntry;
    public P2PToken contactToken;
    /**
     * Set only when a contact came in the arguments. It decides the To text and the personalised
     * amount hint.
     */
    public boolean hasRecipient;
    public String recipientName;

    /** The accounts the user may pay from, the one chosen, and the one the payment is sent from. */
    public final ArrayList<P2PAccountDataContainer> accounts = new ArrayList<>();
    public P2PAccountDataContainer selectedAccount;
    /**
     * setSelectedAccount sets this and selectedAccount together. isValid checks fromAccount, while
     * refreshDeliveryOptions checks selectedAccount.
     */
    public P2PAccountDataContainer fromAccount;

    /** The speeds the institution offers; null until an account is chosen. */
    public List<P2PTransferSpeed> transferSpeeds;
    /** The speeds the speed dialog lists, in its order. */
    public final ArrayList<P2PTransferSpeed> speedList = new ArrayList<>();
    public P2PTransferSpeedEnum deliverySpeed;
    /**
     * deliverySpeed holds the choice. updateDeliverySpeedView copies it here, and onDataLoaded
     * reports this copy.
     */
    public P2PTransferSpeedEnum transferSpeed;

    /**
     * Starts at zero, so isValid fails until a positive amount is typed.
     */
    public P2PMoney payment = new P2PMoney(BigDecimal.ZERO, P2PCurrencyCodeEnum.USD);
    /** The largest amount one payment may carry; null when the institution sets none. */
    public BigDecimal maxAmount;
    public boolean amountEntered;
    public boolean confirmEnabled;
    /**
     * Set by submitPayment. While it is true, a second submit returns at once and FormState keeps
     * send disabled.
     */
    public boolean sending;
    public String secondFactorToken;

    /** The message: the text kept for the payment, the text being typed and its limit. */
    public String memo = "";
    public String enteredText = "";
    public int maxLength = 140;
    /**
     * 140 is the message limit and also the starting count shown in character_count.
     */
    public int remainingCharacters = 140;

    public View firstRowView;
    public View labelView;
    public TextView toField;
    public TextView fromField;
    public View recipientButton;
    public TextView helperView;
    public LinearLayout amountRow;
    public TextView amountHintView;
    public EditText amountField;
    /**
     * amountInput and inputField both point at amountField once onActivityCreated runs, so
     * hideKeyboard uses the amount field's window token.
     */
    public EditText amountInput;
    public EditText inputField;
    public EditText messageField;
    public TextView speedView;
    public TextView messageView;
    public Button sendButton;

    /**
     * The one FormState instance; onAmountChanged and updateDisplay both call it to recheck the
     * send button.
     */
    public final FormState loader = new FormState();

    /** Keeps the send button in step with the form. */
    public final class FormState {
        public void update() {
            if (sendButton != null) {
                // Reads the outer fragment's state. Before the views are bound, sendButton is null
                // and the call does nothing.
                sendButton.setEnabled(!sending && isValid(P2PSendMoneyFragment.this));
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // container. rootView is kept for the later findViewById calls.
        rootView = wrapInflater(inflater).inflate(R.layout.p2p_send_money_layout, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        p2pActivity = (P2PActivity) getActivity();
        // The cast expects a P2PActivity host. The tab host is reached through that activity's P2P
        // fragment.
        tabHost = p2pActivity.getP2PFragment().tabHost;

        final Bundle args = getArguments();
        if (args != null) {
            contactEntry = args.getParcelable("p2p_key_send_contact_entry");
            // The send-specific key wins; the general contact key is the fallback.
            if (contactEntry == null) {
                contactEntry = args.getParcelable("p2p_key_contact_entry");
            }
        }
        if (contactEntry != null) {
            // A contact without a token reference gets a new token built from its id, its token
            // info and its token type.
            contactToken = contactEntry.getTokenReference() != null ? contactEntry.getTokenReference()
                    : new P2PToken(contactEntry.getId(), contactEntry.getContactTokenInfo(), contactEntry.getContactTokenType());
            // Empty name parts are dropped, so a contact with only a first name shows that name
            // with no trailing space.
            recipientName = TextUtils.join(" ", nonEmpty(contactEntry.getFirstName(), contactEntry.getLastName()));
            hasRecipient = true;
        }

        final P2PUserDataContainer user = (P2PUserDataContainer) AppSession.getInstance().getData(P2PUserDataContainer.class.getName());
        if (user != null) {
            // With no user data the list stays empty, so no account is chosen and isValid keeps
            // send disabled.
            accounts.addAll(user.getAccounts());
        }
        final P2PFIDataContainer fi = getFiContainer();
        if (fi != null) {
            // A null limit from the institution data means any positive amount passes isValid.
            maxAmount = fi.getMaxAmount();
        }

        firstRowView = findViewById(R.id.p2p_first_row);
        labelView = findViewById(R.id.p2p_to_label);
        toField = (TextView) findViewById(R.id.p2p_to_field);
        recipientButton = findViewById(R.id.p2p_recipient_button);
        fromField = (TextView) findViewById(R.id.p2p_from_field);
        helperView = (TextView) findViewById(R.id.p2p_helper_text);
        amountRow = (LinearLayout) findViewById(R.id.p2p_amount_row);
        amountHintView = (TextView) findViewById(R.id.p2p_amount_hint);
        amountField = (EditText) findViewById(R.id.p2p_amount_field);
        amountInput = amountField;
        inputField = amountField;
        messageField = (EditText) findViewById(R.id.p2p_message_field);
        speedView = (TextView) findViewById(R.id.p2p_delivery_speed);
        messageView = (TextView) findViewById(R.id.p2p_message_preview);
        sendButton = (Button) findViewById(R.id.p2p_send_button);

        toField.setText(hasRecipient ? recipientName : "");
        if (contactToken != null && !TextUtils.isEmpty(contactToken.getValue())) {
            helperView.setText(contactToken.getValue());
        }
        if (hasRecipient && !TextUtils.isEmpty(recipientName)) {
            amountHintView.setText(Utils.getFormattedResString(R.string.p2p_send_money_amount_hint, recipientName));
        }

        fromField.setOnClickListener(new P2PFromAccountClickListener(this));
        recipientButton.setOnClickListener(new P2PSendMoneyPayTabListener(this));
        findViewById(R.id.p2p_money_layout).setOnClickListener(new P2PAmountFieldClickListener(this));
        amountField.setOnClickListener(new P2PAmountFieldClickListener(this));
        amountField.addTextChangedListener(new P2PAmountTextWatcher(this));
        amountField.setOnEditorActionListener(new P2PEditorActionListener(this));
        speedView.setOnClickListener(new SendMoneyDeliverSpeedListener(this));
        messageView.setOnClickListener(new P2PSendMoneyMessageListener(this));
        messageField.addTextChangedListener(new CharacterCountWatcher(this));
        messageField.setOnEditorActionListener(new P2PSendMoneyEditorActionListener(this));
        findViewById(R.id.p2p_message_done).setOnClickListener(view -> validateAndContinue());
        findViewById(R.id.p2p_send_money_greyout).setOnClickListener(new SendMoneyHideKeyboardClickListener(this));
        sendButton.setOnClickListener(new P2PSendMoneyClickListener(this));
        ((TextView) findViewById(R.id.character_count)).setText(Integer.toString(remainingCharacters));

        // With one account there is nothing to choose.
        if (accounts.size() == 1) {
            setSelectedAccount(accounts.get(0));
        }
        // This must come after the account choice, because speeds are offered only once
        // selectedAccount is set. With several accounts, no speed is set yet.
        refreshDeliveryOptions();
        if (transferSpeeds != null && !transferSpeeds.isEmpty()) {
            // The first speed offered becomes the default choice.
            deliverySpeed = transferSpeeds.get(0).getDeliverySpeed();
        }
        refreshAmountFormat(this);
        // Runs last, so the speed label, the memo and the send button show the defaults just set.
        updateDisplay();
    }

    private static List<String> nonEmpty(String... parts) {
        final List<String> kept = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                kept.add(part);
            }
        }
        return kept;
    }

    public void setSelectedAccount(final P2PAccountDataContainer account) {
        selectedAccount = account;
        fromAccount = account;
        // The fields are updated even when fromField is not yet bound; only the label waits.
        if (fromField != null && account != null) {
            // A nickname and a display number are joined with a space. If the nickname is missing,
            // the number shows alone.
            fromField.setText(TextUtils.join(" ", nonEmpty(account.getNickname(), account.getDisplayAccountNumber())));
        }
    }

    /** Shows the currency format the amount is typed in. */
    public static void refreshAmountFormat(final P2PSendMoneyFragment fragment) {
        // The hint is the currency symbol followed by 0.00.
        fragment.amountField.setHint(Utils.getCurrencySymbol() + "0.00");
    }

    /** Reads the amount field into the payment. */
    public void updateAmount() {
        // Removes the currency symbol and thousands commas. With a $ symbol, "$1,234.50" becomes
        // "1234.50".
        final String clean = amountField.getText().toString().replace(Utils.getCurrencySymbol(), "").replace(",", "").trim();
        BigDecimal amount = BigDecimal.ZERO;
        try {
            // An empty field or stray characters throw here, which leaves the amount at zero and
            // the form invalid.
            amount = new BigDecimal(clean);
        } catch (NumberFormatException e) {
            // An empty or partial amount counts as none.
        }
        payment.setCurrencyCode(P2PCurrencyCodeEnum.USD);
        payment.setAmount(amount);
        onAmountChanged(amount);
    }

    public void onAmountChanged(final BigDecimal amount) {
        // The amount argument is not read; update looks at payment again through isValid.
        loader.update();
    }

    /** The speeds offered once an account is chosen. */
    public void refreshDeliveryOptions() {
        final P2PFIDataContainer fi = getFiContainer();
        // Speeds are offered only when an account is chosen and the institution lists at least
        // one. Otherwise transferSpeeds is null and speedList ends up empty.
        transferSpeeds = (selectedAccount != null && fi != null && !fi.getTransferSpeeds().isEmpty()) ? fi.getTransferSpeeds() : null;
        speedList.clear();
        if (transferSpeeds != null) {
            speedList.addAll(transferSpeeds);
        }
    }

    public void updateDeliverySpeedView() {
        transferSpeed = deliverySpeed;
        if (speedView == null) {
            return;
        }
        String text = "";
        if (deliverySpeed != null) {
            // The label starts with the enum's text. Each matching entry with a fee appends "
            // (fee)", so two matching entries would append two fees.
            text = deliverySpeed.transferSpeed;
            for (P2PTransferSpeed speed : speedList) {
                if (speed.getDeliverySpeed() == deliverySpeed && !TextUtils.isEmpty(speed.getFeeAmount())) {
                    text = text + " (" + Utils.formatAmount(speed.getFeeAmount()) + ")";
                }
            }
        }
        // A null speed leaves the label empty.
        speedView.setText(text);
    }

    public void updateDisplay() {
        updateDeliverySpeedView();
        // The preview shows the confirmed memo, not the text still being typed.
        messageView.setText(memo);
        loader.update();
    }

    public static void showSendMoneyDialog(final P2PSendMoneyFragment fragment, final SendMoneyDialogType type) {
        // A new dialog is built on each call. Each item listener is given the dialog along with
        // the fragment.
        final Dialog dialog = new Dialog(fragment.getActivity());
        final ListView list = new ListView(fragment.getActivity());
        if (type == SendMoneyDialogType.FROM_ACCOUNT) {
            dialog.setTitle(R.string.p2p_send_money_from_title);
            // Both adapters use the fragment's own lists, so they list whatever accounts and
            // speeds those lists hold at that moment.
            list.setAdapter(new P2PAccountAdapter(fragment.getActivity(), R.layout.p2p_sendmoney_popup_from_list_row, fragment.accounts));
            list.setOnItemClickListener(new P2PAccountItemClickListener(fragment, dialog));
        } else {
            dialog.setTitle(R.string.p2p_send_money_speed_title);
            list.setAdapter(new TransferSpeedAdapter(fragment.getActivity(), R.layout.p2p_sendmoney_popup_deliverspeed_list_row, fragment.speedList));
            list.setOnItemClickListener(new P2PSpeedItemClickListener(fragment, dialog));
        }
        dialog.setContentView(list);
        dialog.show();
    }

    /** A payment needs a recipient, an account, an amount above zero and within the limit. */
    public static boolean isValid(final P2PSendMoneyFragment fragment) {
        final BigDecimal amount = fragment.payment != null ? fragment.payment.getAmount() : null;
        // With a limit of 25, an amount of 50 fails and 25 passes. Zero or a negative amount
        // always fails.
        return fragment.contactToken != null
                && fragment.fromAccount != null
                && amount != null && amount.compareTo(BigDecimal.ZERO) > 0
                && (fragment.maxAmount == null || amount.compareTo(fragment.maxAmount) <= 0);
    }

    /** Asks the user to confirm the payment. */
    public void submitPayment() {
        if (sending) {
            return;
        }
        sending = true;
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.p2p_send_money_confirm_dialog);
        // The dialog cannot be cancelled, so it ends only through its send or cancel buttons.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.p2p_confirm_message)).setText(Utils.getFormattedResString(
                R.string.p2p_send_money_confirm_message,
                Utils.formatAmount(payment.getAmount()), recipientName, fromField.getText().toString()));
        dialog.findViewById(R.id.p2p_confirm_send).setOnClickListener(new P2PConfirmSendClickListener(this, dialog));
        dialog.findViewById(R.id.p2p_confirm_cancel).setOnClickListener(new P2PCancelSendClickListener(this, dialog));
        dialog.show();
    }

    /** The payment went out (request 1037): the details of the transfer are shown next. */
    @Override
    public void onDataLoaded(final int requestId, final Bundle result) {
        // Only request 1037 with a result bundle goes on; anything else is ignored.
        if (requestId != 1037 || result == null) {
            return;
        }
        final Bundle details = new Bundle();
        details.putString("P2P_FROM_ACCOUNT", fromField.getText().toString());
        details.putString("P2P_TO_FIRSTNAME", contactEntry != null ? contactEntry.getFirstName() : null);
        details.putString("P2P_TO_LASTNAME", contactEntry != null ? contactEntry.getLastName() : null);
        // toPlainString avoids exponent form, so an amount of 1E+2 is written as 100.
        details.putString("P2P_SENDMONEY_AMOUNT", payment.getAmount().toPlainString());
        details.putString("P2P_CONFIRMATION", result.getString("confirmationNumber"));
        details.putString("P2P_DELIVERY_SPEED", transferSpeed != null ? transferSpeed.transferSpeed : "");
        details.putBoolean("P2P_PAYMENT_IS_SHARED_SECRET", false);
        // The details screen is pushed onto the pay tab, found by its tag.
        p2pActivity.pushFragment(Utils.getString(R.string.p2p_pay_tab_tag), P2PSendMoneyDetailsFragment.class, details);
    }

    /** The amount keyboard's Done: closes the keyboard and takes the amount. */
    public void submitMoney() {
        hideKeyboard();
        refreshState();
    }

    /** The message keyboard's Done: keeps the message and returns to the form. */
    public void validateAndContinue() {
        hideKeyboard();
        // Typed text becomes the memo only here. refreshState then writes memo back into
        // messageField, so text that was not confirmed this way is replaced.
        memo = enteredText;
        refreshState();
    }

    public void hideKeyboard() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        final InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }

    /** Returns the form to its resting state after editing the amount or the message. */
    public void refreshState() {
        // Hides the temporary message box and shows the form's scroll view again, leaving the
        // editing layout.
        findViewById(R.id.tmp_msg_box_layout).setVisibility(View.GONE);
        findViewById(R.id.ScrollView01).setVisibility(View.VISIBLE);
        tabHost.showTabBar();
        final View greyout = findViewById(R.id.p2p_send_money_greyout);
        if (greyout != null) {
            greyout.setVisibility(View.GONE);
        }
        // On phones the amount label is hidden. On tablets the To label and the first row are
        // shown instead.
        if (!Utils.isTablet()) {
            findViewById(R.id.p2p_amount_label).setVisibility(View.GONE);
        } else if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
            firstRowView.setVisibility(View.VISIBLE);
        }
        amountHintView.setVisibility(View.GONE);
        amountRow.setVisibility(View.VISIBLE);
        // Turns the recipient and account controls back on.
        firstRowView.setEnabled(true);
        fromField.setEnabled(true);
        toField.setEnabled(true);
        recipientButton.setEnabled(true);
        helperView.setVisibility(View.VISIBLE);
        messageField.setText(memo);
        // The amount field is parsed again so that payment matches it before updateDisplay
        // rechecks the send button.
        updateAmount();
        updateDisplay();
    }
}
