/*
 * Runs a business transfer in two requests to the bank, with every step reading and writing the
 * same fields. chooseAccount fills fromAccount and toAccount from the session's account list, and
 * the type row sets overpaymentOption for loans. proceedToStep turns those fields into a
 * TransferMoneyRequestBody and sends it through a TransferCommand. onTransferSuccess keeps the
 * bank's answer, may swap in a payoff amount, and opens TransferConfirmationDialogFragment with
 * the same values. sendRequest rebuilds the request and sends it with requestId through
 * TransferWithRequestIdCommand. onRecipientTransferSuccess stores the outcome in AppSession, opens
 * TransferDetailActivity and closes this screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.TransferDetailActivity;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.OverpaymentSelectionBottomSheet;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TransferConfirmationDialogFragment;
import com.banking.bankinglibrary.components.AccountListDialog;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EpoxyTransferResponse;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.TransferCommand;
import com.banking.core.commands.TransferWithRequestIdCommand;
import com.banking.core.models.request.TransferMoneyRequestBody;
import com.banking.core.models.response.ErrorResponse;
import com.banking.core.models.response.TransferResponseModel;

import java.util.ArrayList;
import java.util.List;

import events.AppSession;

/**
 * The transfer screen of a business user: the user picks the account to draw on (the linked
 * account) and the one to pay, enters the amount (or for a loan, how the payment applies), and
 * the transfer is checked with the bank, confirmed and then made.
 */
public class BusinessTransferFragment extends BaseBankingFragment
        implements TransferCommand.Listener, TransferWithRequestIdCommand.Listener {

    /**
     * Set by chooseAccount in mode 100 and read by buildRequest and both success callbacks, so it
     * must be chosen before a request is built.
     */
    public Account fromAccount;
    /**
     * Picking a new account to pay also resets the amount to "0.00" and the overpayment option to
     * REGULAR.
     */
    public Account toAccount;
    /** The amount to send, as plain decimal text. */
    public String amount = "0.00";
    /**
     * proceedToStep and sendRequest set this from the step and overpaymentOption;
     * onTransferSuccess reads it to decide whether a payoff amount replaces the entered amount.
     */
    public TransferUtils.TransferType transferType = TransferUtils.TransferType.TRANSFER;
    /**
     * Chosen through the bottom sheet and shown in typeText; buildRequest feeds it into both the
     * transfer type and the payment option code.
     */
    public TransferUtils.LoanOverpaymentDisplayOption overpaymentOption = TransferUtils.LoanOverpaymentDisplayOption.REGULAR;
    /** The transfer as the bank checked it, until it is confirmed or changed. */
    public EpoxyTransferResponse pendingTransfer;
    /** The transfer to make once the user confirms it. */
    public TransferMoneyRequestBody transferRequest;
    /**
     * sendRequest passes this to TransferWithRequestIdCommand; the code here only reads it.
     */
    public String requestId;

    public TextView fromAccountView;
    public TextView toAccountView;
    public MoneyControl amountControl;
    public EditText amountEditText;
    public LinearLayout amountRow;
    public LinearLayout typeRow;
    public View typeRowTopBorder;
    public TextView typeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapInflater(inflater).inflate(R.layout.business_transfer_layout, container, false);
        fromAccountView = rootView.findViewById(R.id.bt_from_account);
        toAccountView = rootView.findViewById(R.id.bt_to_account);
        amountRow = rootView.findViewById(R.id.bt_amount_row);
        amountControl = rootView.findViewById(R.id.bt_amount);
        // MoneyControl is assignable to EditText, so this is the same view held in a second field,
        // not a separate one.
        amountEditText = amountControl;
        typeRow = rootView.findViewById(R.id.bt_type_row);
        typeRowTopBorder = rootView.findViewById(R.id.bt_type_border);
        typeText = rootView.findViewById(R.id.bt_type_text);
        fromAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 100 selects the account drawn on; see chooseAccount.
                chooseAccount(100);
            }
        });
        toAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any mode other than 100 selects the account paid.
                chooseAccount(101);
            }
        });
        typeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OverpaymentSelectionBottomSheet sheet = new OverpaymentSelectionBottomSheet();
                // Passes the paid account's type, or null when none is chosen yet, so a tap before
                // any pick still opens the sheet.
                sheet.setLoanAccountId(toAccount == null ? null : toAccount.getAccountType());
                sheet.setItemClickListener(new LoanOverpaymentOptionItemClickListener(BusinessTransferFragment.this));
                sheet.show(requireActivity().getSupportFragmentManager(), "TransfersOverpaymentBottomSheetDialogFragment");
            }
        });
        Button transferButton = rootView.findViewById(R.id.bt_transfer_button);
        transferButton.setOnClickListener(new DispatchingClickListener(this, 2));
        // The field starts from the kept amount, so a recreated view shows the current value
        // rather than the layout's default.
        amountControl.setAmount(amount);
        return rootView;
    }

    //region names the account listeners use
    public final MoneyControl getAmountView() {
        return amountControl;
    }

    public final View getAmountLayout() {
        return amountRow;
    }

    public final View getLoanOverpaymentView() {
        return typeRow;
    }

    public final TransferUtils.LoanOverpaymentDisplayOption getLoanOverpaymentDisplayOption() {
        return overpaymentOption;
    }

    public final void setLoanOverpaymentDisplayOption(TransferUtils.LoanOverpaymentDisplayOption option) {
        overpaymentOption = option;
    }

    /** The account drawn on. */
    public final Account getLinkedAccount() {
        return fromAccount;
    }

    public final void setLinkedAccount(Account account) {
        fromAccount = account;
    }
    //endregion

    /** The account paid. */
    public final void setSelectedAccount(Account account) {
        toAccount = account;
    }

    public final void refreshLinkedAccount() {
        // An empty label stands for no account chosen.
        fromAccountView.setText(fromAccount == null ? "" : TransferUtils.getAccountDisplayName(fromAccount));
    }

    /** Shows the account paid and, for a loan, how the payment applies. */
    public final void refreshTransferForm() {
        toAccountView.setText(toAccount == null ? "" : TransferUtils.getAccountDisplayName(toAccount));
        updateTypeRow(toAccount);
    }

    /**
     * The option label is updated even while the row is hidden, so it is current when a loan
     * account makes the row appear; the row and its border show or hide together.
     */
    public final void updateTypeRow(Account account) {
        boolean loan = TransferUtils.isLoanAccount(account);
        typeText.setText(overpaymentOption.toString());
        typeRow.setVisibility(loan ? View.VISIBLE : View.GONE);
        typeRowTopBorder.setVisibility(loan ? View.VISIBLE : View.GONE);
    }

    /** The amount field's text without grouping separators; "" when it is empty. */
    public final String getAmountText() {
        // A null Editable counts as empty text before cleaning.
        Editable text = amountControl.getText();
        return TransferUtils.cleanAmount(text == null ? "" : text.toString());
    }

    public final void showAlert(int messageRes, int titleRes) {
        showLocalizedError(messageRes, titleRes);
    }

    public final void showAlertMessage(int titleRes, String message) {
        setErrorStatusMessage(titleRes, message);
    }

    /** Lists the user's accounts to pick from: 100 the account drawn on, 101 the account paid. */
    public final void chooseAccount(final int mode) {
        // When the session has no AccountDetailsDataContainer or no sorted list, the dialog opens
        // with no rows.
        AccountDetailsDataContainer details = (AccountDetailsDataContainer) AppSession.getInstance()
                .getData(AccountDetailsDataContainer.class.getName());
        final List<Account> accounts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (details != null && details.getSortedList() != null) {
            // accounts and names are filled in the same order, so a tapped row's position indexes
            // the matching account.
            for (Account account : details.getSortedList()) {
                accounts.add(account);
                names.add(TransferUtils.getAccountDisplayName(account));
            }
        }
        final AccountListDialog dialog = new AccountListDialog(requireContext());
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Account account = accounts.get(position);
                // Mode 100 changes only the account drawn on and its label; the rest of the form
                // stays as it is.
                if (mode == 100) {
                    setLinkedAccount(account);
                    refreshLinkedAccount();
                } else {
                    setSelectedAccount(account);
                    // A new paid account starts over: option REGULAR, amount "0.00" in both the
                    // field and amount, amount row visible, then the label and loan row refresh
                    // for that account.
                    overpaymentOption = TransferUtils.LoanOverpaymentDisplayOption.REGULAR;
                    amount = "0.00";
                    amountControl.setAmount("0.00");
                    amountRow.setVisibility(View.VISIBLE);
                    refreshTransferForm();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(list);
        dialog.show();
    }

    /**
     * Checks the transfer with the bank: 11 reads a loan's payoff amount, 12 the fee of a transfer.
     * The answer opens the confirmation.
     */
    public final void proceedToStep(int step) {
        // The step and the overpayment option together give the transfer type that
        // onTransferSuccess later checks.
        transferType = TransferUtils.getTransferType(step, overpaymentOption);
        transferRequest = buildRequest(step);
        // The progress message and the request code both come from the step.
        executeCommand(new TransferCommand(requireContext(), transferRequest, this),
                TransferUtils.getMessageRes(step), TransferUtils.getRequestCode(step));
    }

    /** Makes the confirmed transfer (10), once for its request id. */
    public final void sendRequest(int step) {
        // The request is built again from the current fields, so after a loan check it carries the
        // payoff amount that onTransferSuccess put into amount.
        transferType = TransferUtils.getTransferType(step, overpaymentOption);
        transferRequest = buildRequest(step);
        executeCommand(new TransferWithRequestIdCommand(requireContext(), requestId, transferRequest, this),
                TransferUtils.getMessageRes(step), TransferUtils.getRequestCode(step));
    }

    /**
     * Both accounts must be chosen before this runs, since their identifiers are read directly.
     */
    private TransferMoneyRequestBody buildRequest(int step) {
        double value;
        try {
            // Amount text that fails to parse becomes 0.0 instead of stopping the request; the
            // default "0.00" also gives 0.0.
            value = Double.parseDouble(TransferUtils.cleanAmount(amount));
        } catch (NumberFormatException e) {
            value = 0.0;
        }
        // The third argument is true only for LOC_PAYDOWN or TEST_LOC_PAYDOWN, and the fifth only
        // for PAYOFF or TEST_PAYOFF; the payment option code comes from overpaymentOption for
        // every type.
        TransferUtils.TransferType type = TransferUtils.getTransferType(step, overpaymentOption);
        return new TransferMoneyRequestBody(value, fromAccount.getAcctIdentifier(), "",
                type == TransferUtils.TransferType.LOC_PAYDOWN || type == TransferUtils.TransferType.TEST_LOC_PAYDOWN,
                TransferUtils.getPaymentOptionCode(TransferUtils.getPaymentOptionType(overpaymentOption)),
                type == TransferUtils.TransferType.PAYOFF || type == TransferUtils.TransferType.TEST_PAYOFF,
                toAccount.getAcctIdentifier(), null);
    }

    /** The checked transfer: a payoff takes the amount the bank names; then the user confirms. */
    @Override
    public final void onTransferSuccess(TransferResponseModel responseModel) {
        dismissDialog();
        // A null model or response leaves pendingTransfer null; the confirmation still opens, with
        // an empty fee.
        pendingTransfer = responseModel == null ? null : responseModel.getTransferResponse();
        // The bank's figure replaces the amount only for a loan payment with a non-empty payoff
        // amount; for example, an entered "100.00" with a payoff of "2450.10" is confirmed and
        // then sent as "2450.10".
        if (pendingTransfer != null && TransferUtils.isLoanPayment(transferType)
                && !TextUtils.isEmpty(pendingTransfer.getToAcctPayOffAmount())) {
            amount = pendingTransfer.getToAcctPayOffAmount();
        }
        TransferConfirmationDialogFragment confirmation = new TransferConfirmationDialogFragment();
        // The dialog gets the same accounts, amount and option that sendRequest will build the
        // request from.
        confirmation.fromAccount = fromAccount;
        confirmation.toAccount = toAccount;
        confirmation.transferAmount = amount;
        confirmation.selectedPaymentOption = overpaymentOption;
        confirmation.transferFee = pendingTransfer == null || pendingTransfer.getTransferFee() == null ? "" : pendingTransfer.getTransferFee();
        confirmation.positiveButtonListener = new ActionClickListener4(this, 0);
        // Cancel only closes the dialog; pendingTransfer, transferRequest and the form keep their
        // values.
        confirmation.negativeButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        confirmation.show(requireActivity().getSupportFragmentManager(), TransferConfirmationDialogFragment.class.getSimpleName());
    }

    @Override
    public final void onTransferError(ErrorResponse response) {
        // The error goes to the base handler and no field changes, so the user can try again with
        // the same values.
        handleErrorResponse(response);
    }

    /** The transfer is made: its outcome is kept and the confirmation screen shows it. */
    @Override
    public final void onRecipientTransferSuccess(TransferResponseModel model) {
        dismissDialog();
        // The outcome goes into the session only when the response carries one; the detail screen
        // opens either way.
        EpoxyTransferResponse done = model == null ? null : model.getTransferResponse();
        if (done != null) {
            AppSession.getInstance().putData(done);
        }
        Intent intent = new Intent(requireContext(), TransferDetailActivity.class);
        // The detail screen must read these exact extra keys; the amount travels under "Transfer
        // Account".
        intent.putExtra("from Account", TransferUtils.getAccountDisplayName(fromAccount));
        intent.putExtra("to Account", TransferUtils.getAccountDisplayName(toAccount));
        intent.putExtra("Transfer Account", amount);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onRecipientError(ErrorResponse response) {
        handleErrorResponse(response);
    }
}
