/*
 * Drives a money transfer screen: the user picks a source account, a destination account or
 * intra-FI recipient, an amount, an optional memo and, for loans, an overpayment type, then
 * submits. Sheets list accounts read from the session and recipients fetched in the background by
 * RecipientLoader, whose load state decides which rows appear. Requests go through command objects
 * when Epoxy is enabled, or through request beans otherwise, and replies come back through
 * listener callbacks or through onLoadComplete and handleServerMessage, keyed by the session's
 * request type. A completed 1065 or 1066 request shows a confirmation dialog, and a completed 1005
 * or 1064 request reloads accounts and then opens the detail screen. UiHandler runs list refreshes
 * and announcements on the main looper, and transferInProgress blocks a second submission until a
 * reply or error arrives.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ActivityDialogClickListener;
import com.banking.bankinglibrary.activities.AddIntraFIRecipientActivity;
import com.banking.bankinglibrary.activities.StepUpAuthenticationActivity;
import com.banking.bankinglibrary.activities.TransferDetailActivity;
import com.banking.bankinglibrary.adapters.TransferAccountsAdapter;
import com.banking.bankinglibrary.adapters.transfer.RowTrackingStruct;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.AccountListDialog;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.components.SwipeActionCallback;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EpoxyTransferResponse;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.TransferDetailDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientResponse;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientBaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;
import com.banking.bankinglibrary.model.request.beans.IntraFITransferMoneyInfoObj;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.model.request.beans.TransferMoneyInfoObj;
import com.banking.bankinglibrary.tab.components.MyEditText;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.DeleteSingleRecipientCommand;
import com.banking.core.commands.GetAccountsCommand;
import com.banking.core.commands.GetRecipientsCommand;
import com.banking.core.commands.GetSingleRecipientCommand;
import com.banking.core.commands.TransferCommand;
import com.banking.core.commands.TransferWithRequestIdCommand;
import com.banking.core.models.request.TransferMoneyRequestBody;
import com.banking.core.models.response.AccountsResponseModel;
import com.banking.core.models.response.ErrorResponse;
import com.banking.core.models.response.TransferResponseModel;

import androidx.core.content.ContextCompat;
import compat.DynamicLinkEntry;
import androidx.activity.result.contract.ActivityResultContracts;
import events.AppSession;
import app.banking.helpers.AccessibilityUtils;
import app.banking.helpers.AccountNavigation;
import app.banking.helpers.AccountUtils;
import app.banking.helpers.AccountViewUtils;
import app.banking.helpers.ConfigStore;
import app.banking.helpers.CurrencyFormatter;
import app.banking.helpers.DateUtils;
import app.banking.helpers.DismissClickListener2;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.ViewFinder;
import androidx.core.content.res.ResourcesCompat;
import rows.TransferAccountItem;
import rows.TransferMessageItem;
import rows.TransferPlaceholderItem;
import ui.transfer.TransferRecipient;
import util.StringUtils;
import app.theme.ColorResources;
import com.banking.bankinglibrary.services.NetworkService;
import tracking.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The fragment is itself the listener for its sheet rows, swipe gestures and every command it
 * runs, so each command's success or error comes back to a method here. Bean-based requests report
 * through onLoadComplete and handleServerMessage instead, which switch on AppSession's request
 * type.
 */
public class TransferAmountFragment extends BaseBankingFragment
        implements TransferAccountsAdapter.TransferRowListener, SwipeActionCallback.Listener,
        GetSingleRecipientCommand.SingleRecipientListener, DeleteSingleRecipientCommand.DeleteSingleRecipientListener,
        TransferWithRequestIdCommand.Listener, TransferCommand.Listener, GetAccountsCommand.GetAccountsListener {

    /**
     * Static, so one value is shared by every instance of the fragment; onResume resets it to
     * false.
     */
    public static boolean refreshPending;
    public LinearLayout fromRow;
    public LinearLayout toRow;
    public ConstraintLayout amountRow;
    public Button transferButton;
    public TextView helocWarning;
    public LinearLayout transferTypeRow;
    public View transferTypeTopBorder;
    public MoneyControl amountInput;
    public LinearLayout contextMsgRow;
    public ImageView contextMsgIcon;
    public LinearLayout memoRow;
    public MyEditText memoText;
    /**
     * The open bottom sheet, if any. dismissListener sets it back to null, so showBottomSheet
     * builds a new dialog next time, and onSaveInstanceState saves bottomSheetType only while this
     * dialog is showing.
     */
    public AccountListDialog sheetDialog;
    /**
     * Read at the end of initViews. getMemoText dereferences it, so building a request before
     * initViews has run would fail.
     */
    public TransferConfiguration.TransferMemoConfiguration memoConfig;
    /**
     * Account type of the chosen destination. createOverpaymentSheet asks TransferUtils for the
     * options of this type, and the value is saved and restored across recreation.
     */
    public String selectedToAccountType;

    /**
     * Which sheet is open: 100 the source list, 101 the destination list, 102 the overpayment
     * options, 0 none. It is saved only while the sheet is showing, and initViews reopens the
     * saved sheet.
     */
    public int bottomSheetType;
    /**
     * Tracks the recipient list's load state. It is created in onCreateView before restoreState
     * and initViews, which both use it.
     */
    public RecipientLoader recipientLoader;

    /**
     * Main-looper handler through which sheet refreshes, selection of a new recipient and
     * accessibility announcements run. It is set to null in onDestroy, and
     * announceForAccessibility and onRecipientCreated check for that before posting.
     */
    public UiHandler uiHandler;

    /**
     * Row the user swiped for deletion, kept until the delete dialog is answered. It survives
     * recreation under DELETE_TARGET_KEY, and createDialog puts its label into dialog 99.
     */
    public RowTrackingStruct deleteTarget;
    /**
     * Cached recipient found for deleteTarget while holding the lock; removeDeletedRecipient reads
     * it to fill the delete command's parameters.
     */
    public IntraFIRecipientBaseDataContainer recipientTarget;
    public boolean transferButtonEnabled;
    public boolean toItemSelected = false;
    public boolean fromItemSelected = false;
    public boolean amountEntered = false;
    public boolean helocSelected = false;
    public double enteredAmount = 0.0;
    /**
     * Position of the chosen destination in the list getToAccountItems builds, or -1 when none.
     * initViews uses it to restore the selection after recreation, so it relies on that list
     * having the same order as when saved.
     */
    public int toItemIndex = -1;
    public int fromItemIndex = -1;
    /**
     * Set by applySelectedAccount in source mode. validateAmount, buildTransferRequest,
     * openTransferDetail and dialog 104 read it without a null check, so a source must be chosen
     * before any of them run.
     */
    public Account fromAccount = null;
    /**
     * At most one of toAccount and toRecipient is set: choosing an account clears toRecipient, and
     * choosing a recipient clears toAccount. submitTransfer and submitCurrentTransfer pick the
     * request kind by which one is non-null.
     */
    public Account toAccount = null;
    public IntraFIRecipientBaseDataContainer toRecipient = null;
    public String payOffAmountText;
    /**
     * Amount text used for requests and the confirmation dialog; it may hold grouping separators,
     * which getAmountText strips. It is reset to 0.00 on a fresh start and whenever a new
     * destination account is chosen.
     */
    public String transferAmount = null;
    /**
     * Formatted fee shown in dialog 104; null hides the fee row. It is cleared before each
     * submission and refilled by loadTransferFee.
     */
    public String transferFee = null;
    /**
     * REGULAR means a plain transfer; any other value marks a loan overpayment, which changes the
     * request's payment option and transfer type and sends onTransferButtonClick down a separate
     * path.
     */
    public TransferUtils.LoanOverpaymentDisplayOption overpaymentType = TransferUtils.LoanOverpaymentDisplayOption.REGULAR;
    public boolean showOverpaymentRow = false;
    /**
     * When true, validateAmount compares the amount with the source balance instead of the
     * configured maximum, and getAccountsByType hides sources that have neither an available nor a
     * current balance.
     */
    public boolean verifySourceFunds;
    public TransferAccountsAdapter accountAdapter;
    /**
     * Rows shown in the open account sheet, or null when no sheet is open. Deletion and
     * state-saving code search it for the swiped or checked row.
     */
    public ArrayList currentAccounts;
    /**
     * Checked row read back from the saved state. addRecipientsToList marks the matching row
     * checked again once recipients are loaded and then clears this field, so it applies once.
     */
    public RowTrackingStruct pendingRemoveRow;
    public AccountDetailsDataContainer accountDetails;
    /**
     * Guards against a second submission while one is in flight. It is cleared when a
     * transfer-related load completes or fails, and saved across recreation.
     */
    public boolean transferInProgress;
    public boolean toRecipientMode = false;
    /**
     * Set when the step-up screen is launched; onActivityResult and onResume clear it, and
     * onResume also dismisses the shown dialog.
     */
    public boolean stepUpPending = false;
    /**
     * A new random UUID on each submitTransfer call, passed to TransferWithRequestIdCommand for
     * non-test transfer types. A step-up retry in onActivityResult sends whatever id is already
     * held here.
     */
    public String requestId;

    /**
     * Starts true. The first onLoadComplete shows the cutoff dialog when TransferUtils requires
     * confirmation and then clears it; onResume and onTransferButtonClick also show that dialog
     * and set it to false.
     */
    public boolean overpaymentPrompted = true;
    /**
     * Set when a recipient screen returns a refresh code; the next 1067 completion clears it and
     * skips the delete dialog.
     */
    public boolean returningFromRecipientAdd = false;
    /**
     * Registered as a field so it exists before the fragment reaches the created state, which the
     * activity result API requires; results go to the static onRecipientActivityResult.
     */
    public final ActivityResultLauncher<Intent> recipientLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public final void onActivityResult(ActivityResult result) {
            TransferAmountFragment.onRecipientActivityResult(TransferAmountFragment.this, result);
        }
    });

    public final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public final void onDismiss(DialogInterface dialog) {
            TransferAmountFragment.this.sheetDialog = null;
        }
    };


    /**
     * Linear search by equals that returns the first match or -1. Callers pass freshly built item
     * lists, so a match depends on how TransferRecipient.equals compares items rather than on
     * object identity. Example: a three-row list whose second row equals the recipient yields 1.
     */
    public static int indexOfAccount(ArrayList accountList, TransferRecipient recipient) {
        for (int index = 0; index < accountList.size(); index++) {
            if (((TransferRecipient) accountList.get(index)).equals(recipient)) {
                return index;
            }
        }
        return -1;
    }


    /**
     * Sends request type 1067 only when the lucky transfer feature is on; otherwise nothing is
     * requested and no 1067 completion follows. TransferUtils' pending state is cleared first, and
     * onLoadComplete handles the reply.
     */
    private void requestScheduledTransferInfo() {
        if (TransferUtils.isLuckyTransferEnabled()) {
            ScheduledTransferInfoObj reqBean = new ScheduledTransferInfoObj(1067);
            reqBean.setFIID(Utils.encode(Utils.getString(R.string.fiid)));
            reqBean.setFICustomerId(AppSession.getInstance().userId);
            TransferUtils.clearPendingState();
            applyBaseInfo(reqBean, false);
        }
    }



    /**
     * Sends a transfer to the account in toAccount. The guard turns repeat calls into no-ops until
     * a completion or error clears transferInProgress. With Epoxy on, a request body goes through
     * a command; otherwise a request bean goes through loadBaseInfo, and the reply comes back
     * through onLoadComplete or handleServerMessage.
     */
    private void submitAccountTransfer(final int baseRequestType) {
        if (transferInProgress) {
            return;
        }
        transferInProgress = true;
        if (Utils.isEpoxyEnabled()) {
            TransferMoneyRequestBody requestBody = buildTransferRequest(baseRequestType, toAccount.getAcctIdentifier(), null);
            executeTransferCommand(requestBody, baseRequestType);
        } else {
            // The transfer type combines the base request type with the overpayment choice, so the
            // same base type can send different types when a loan overpayment is selected.
            TransferUtils.TransferType transferType = TransferUtils.getTransferType(baseRequestType, overpaymentType);
            String fromAcctId = fromAccount.getAcctIdentifier();
            String toAcctId = toAccount.getAcctIdentifier();
            // The request goes under the code that onLoadComplete answers (1065 a check, 1005 a transfer ...).
            TransferMoneyInfoObj reqBean = new TransferMoneyInfoObj(TransferUtils.getRequestCode(baseRequestType));
            reqBean.setAmount(getAmountText());
            reqBean.setFromAccount(fromAcctId);
            reqBean.setToAccount(toAcctId);
            reqBean.setUserId(AppSession.getInstance().userId);
            reqBean.setTransferType(transferType.name());
            // Ordinals 1 to 6 of the overpayment option carry a payment option type in the
            // request; any other ordinal sends none.
            switch (overpaymentType.ordinal()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    reqBean.setPaymentOptionType(TransferUtils.getPaymentOptionType(overpaymentType).name());
                    break;
                default:
                    break;
            }
            // The memo is added only when getMemoText returns text, which needs memos enabled in
            // configuration and a non-empty field.
            if (!getMemoText().isEmpty()) {
                reqBean.setTransferMemo(getMemoText());
            }
            loadBaseInfo(reqBean);
        }
    }


    /**
     * Posts the text as message 99 to uiHandler instead of announcing directly, so the
     * announcement runs on the main looper through fromRow. Nothing happens when accessibility is
     * off, when the handler was dropped in onDestroy, or when the text is empty.
     */
    private void announceForAccessibility(CharSequence text) {
        if (AccessibilityUtils.isAccessibilityEnabled(appContext) && uiHandler != null && !TextUtils.isEmpty(text)) {
            Bundle bundle = new Bundle();
            bundle.putString("ACCESSIBILITY_STRING_KEY", text.toString());
            Message msg = new Message();
            msg.what = 99;
            msg.setData(bundle);
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Chooses the command by transfer type: the four TEST_ types go through TransferCommand
     * without a request id, and every other type through TransferWithRequestIdCommand carrying
     * requestId. The loading message and command id both come from TransferUtils for the base
     * type.
     */
    private void executeTransferCommand(TransferMoneyRequestBody requestBody, int baseRequestType) {
        int commandId = TransferUtils.getRequestCode(baseRequestType);
        int messageResId = TransferUtils.getMessageRes(baseRequestType);
        TransferUtils.TransferType transferType = TransferUtils.getTransferType(baseRequestType, overpaymentType);
        boolean isTestTransfer = transferType == TransferUtils.TransferType.TEST_LOC_PAYDOWN
                || transferType == TransferUtils.TransferType.TEST_LUCKY_TRANSFER
                || transferType == TransferUtils.TransferType.TEST_PAYOFF
                || transferType == TransferUtils.TransferType.TEST_TRANSFER;

        if (isTestTransfer) {
            transferType.name();
            TransferCommand command = new TransferCommand(requireContext(), requestBody, TransferAmountFragment.this);
            executeCommand(command, messageResId, commandId);
        } else {
            transferType.name();
            TransferWithRequestIdCommand command = new TransferWithRequestIdCommand(requireContext(), requestId, requestBody, TransferAmountFragment.this);
            executeCommand(command, messageResId, commandId);
        }
    }

    /**
     * Static entry for the final submission: it closes the open dialog, gives the attempt a fresh
     * requestId, then sends base type 10 to an account or 15 to a recipient. With neither
     * destination set nothing is sent. The button is re-enabled at once, and a second tap is held
     * off by transferInProgress instead.
     */
    public static void submitTransfer(TransferAmountFragment fragmentHelper) {
        fragmentHelper.dismissDialog();
        fragmentHelper.requestId = UUID.randomUUID().toString();
        if (fragmentHelper.toAccount != null) {
            fragmentHelper.submitAccountTransfer(10);
        } else if (fragmentHelper.toRecipient != null) {
            fragmentHelper.submitRecipientTransfer(15);
        }
        fragmentHelper.setTransferButtonEnabled(true);
    }

    /**
     * Result codes 103, 104 and 105 refresh the lucky transfer data, and the flag makes the
     * resulting 1067 completion skip the delete dialog. Other result codes are ignored.
     */
    public static void onRecipientActivityResult(TransferAmountFragment fragmentHelper, ActivityResult result) {
        int resultCode = result.getResultCode();
        boolean shouldRefresh = (103 == resultCode) || (104 == resultCode) || (105 == resultCode);
        if (shouldRefresh) {
            fragmentHelper.returningFromRecipientAdd = true;
            fragmentHelper.requestScheduledTransferInfo();
        }
    }

    /**
     * Runs on a transfer button tap, hiding the keyboard first. When TransferUtils requires
     * confirmation only the cutoff dialog is shown and nothing is validated or sent. Otherwise,
     * once validateAmount passes, the button is disabled; a loan overpayment to an account sends
     * base type 11, while any other case stores the cleaned typed amount in transferAmount and
     * calls submitCurrentTransfer.
     */
    public static void onTransferButtonClick(TransferAmountFragment fragmentHelper) {
        fragmentHelper.transferFee = null;
        AnalyticsTracker.trackEvent(IfsAppEvent.MAKE_TRANSFER);
        ((InputMethodManager) fragmentHelper.getSystemService("input_method")).hideSoftInputFromWindow(fragmentHelper.amountInput.getWindowToken(), 0);
        if (TransferUtils.isConfirmationRequired()) {
            fragmentHelper.overpaymentPrompted = false;
            fragmentHelper.showCutoffDialog();
        } else if (fragmentHelper.validateAmount()) {
            fragmentHelper.setTransferButtonEnabled(false);
            if (TransferUtils.isLoanOverpayment(fragmentHelper.overpaymentType)) {
                // An overpayment is only sent for an account destination; with a recipient
                // selected this branch sends nothing.
                if (fragmentHelper.toAccount != null) {
                    fragmentHelper.submitAccountTransfer(11);
                }
            } else {
                Editable amountText = fragmentHelper.amountInput.getText();
                // Worked example: typed text 1,250.00 becomes 1250.00 after removing the grouping
                // separator and any comma and trimming.
                String cleanedAmount = (amountText == null ? "" : amountText.toString()).replace(Utils.getGroupingSeparator(), "").replace(",", "").trim();
                fragmentHelper.transferAmount = cleanedAmount;
                fragmentHelper.submitCurrentTransfer();
            }
        }
    }

    /**
     * Rebuilds the rows of the open destination sheet from getToAccountItems, so newly loaded
     * recipients, error rows or removals appear. It does nothing unless that sheet (type 101) is
     * open with an adapter and rows. The adapter's header view, if any, is set back to
     * wrap-content height (-2) and released before the rows are replaced and section headers
     * reinserted.
     */
    public static void refreshAccountAdapter(TransferAmountFragment fragmentHelper) {
        if (101 == fragmentHelper.bottomSheetType) {
            TransferAccountsAdapter adapter = fragmentHelper.accountAdapter;
            if (adapter != null && fragmentHelper.currentAccounts != null) {
                View headerView = adapter.headerView;
                if (headerView != null) {
                    ViewGroup.LayoutParams params = headerView.getLayoutParams();
                    params.height = -2;
                    adapter.headerView.setLayoutParams(params);
                    adapter.headerView = null;
                }
                TransferAccountsAdapter currentAdapter = fragmentHelper.accountAdapter;
                currentAdapter.rows = fragmentHelper.getToAccountItems();
                currentAdapter.insertSectionHeaders();
                currentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the Epoxy request body. The amount comes from getAmountText, so transferAmount must
     * hold a parseable number; an empty or null amount makes parseDouble throw. The two boolean
     * flags mark line-of-credit paydown and payoff, each true for the type and its TEST_ variant.
     */
    private TransferMoneyRequestBody buildTransferRequest(int baseRequestType, String toAccountId, String toRecipientId) {
        double amount = Double.parseDouble(getAmountText());
        String fromAccountId = this.fromAccount.getAcctIdentifier();
        String memo = getMemoText();
        TransferUtils.TransferType transferType = TransferUtils.getTransferType(baseRequestType, overpaymentType);
        return new TransferMoneyRequestBody(amount, fromAccountId, memo,
                transferType == TransferUtils.TransferType.TEST_LOC_PAYDOWN || transferType == TransferUtils.TransferType.LOC_PAYDOWN,
                TransferUtils.getPaymentOptionCode(TransferUtils.getPaymentOptionType(overpaymentType)),
                transferType == TransferUtils.TransferType.TEST_PAYOFF || transferType == TransferUtils.TransferType.PAYOFF,
                toAccountId, toRecipientId);
    }

    /**
     * Strips grouping separators and commas from transferAmount and trims it; a null amount
     * becomes an empty string. Example: 12,000.50 gives 12000.50.
     */
    private String getAmountText() {
        String amount = transferAmount;

        return (amount != null) ? amount.replace(Utils.getGroupingSeparator(), "").replace(",", "").trim()
                : "";
    }

    /**
     * Returns null for a null model, otherwise the model's transfer response.
     */
    private static EpoxyTransferResponse toEpoxyResponse(TransferResponseModel responseModel) {
        if (responseModel == null) {
            return null;
        }
        return responseModel.getTransferResponse();
    }

    /**
     * Returns the memo only when configuration enables memos and the field is not empty; otherwise
     * an empty string, which callers treat as no memo.
     */
    private String getMemoText() {
        return memoConfig.isTransferMemoEnabled() && !TextUtils.isEmpty(memoText.getText()) ? String.valueOf(memoText.getText()) : "";
    }

    /**
     * Builds destination rows: each transfer-to account as a row of mode 101, a single
     * no-eligible-account message row (91) when there are none, then the recipient rows, error row
     * or placeholder from addRecipientsToList. The message row is added before recipients, so with
     * no eligible accounts both the message and the recipients show. A new list is built on every
     * call.
     */
    public final ArrayList getToAccountItems() {
        ArrayList items = getAccountsByType(101);
        ArrayList arrayList = new ArrayList<>(items.size());
        Iterator<Account> it = ((ArrayList<Account>) items).iterator();
        while (it.hasNext()) {
            arrayList.add(new TransferAccountItem(it.next(), 101));
        }
        if (arrayList.isEmpty()) {
            arrayList.add(new TransferMessageItem(Utils.getString(R.string.no_eligible_account), 91));
        }
        addRecipientsToList(arrayList);
        return arrayList;
    }

    /**
     * Closes the open sheet and clears its state before opening the add-recipient screen under
     * request code 99.
     */
    @Override
    public void onAddRecipient() {
        resetSelectionState();
        Intent intent = new Intent(getApplicationContext(), AddIntraFIRecipientActivity.class);
        requireActivity().startActivityForResult(intent, 99);
    }

    /**
     * Shows or hides the transfer type row and records the choice in showOverpaymentRow, which is
     * saved and restored. Showing it also refreshes the row's text from overpaymentType.
     */
    public void setOverpaymentRowVisible(boolean visible) {
        if (visible) {
            transferTypeRow.setVisibility(View.VISIBLE);
            showTransferType();
            showOverpaymentRow = true;
        } else {
            transferTypeRow.setVisibility(View.GONE);
            showOverpaymentRow = false;
        }
    }

    @Override
    public final void onRecipientError(ErrorResponse response) {
        handleErrorResponse(response);
    }

    /**
     * Keeps the field in step with the view so the enabled state can be saved and restored.
     */
    public void setTransferButtonEnabled(boolean enabled) {
        transferButton.setEnabled(enabled);
        transferButtonEnabled = enabled;
    }

    /**
     * INVISIBLE keeps the button's space in the layout; initViews calls this when there are no
     * accounts.
     */
    public void hideTransferButton() {
        transferButton.setVisibility(View.INVISIBLE);
        transferButtonEnabled = false;
    }

    /**
     * Called when a bean request finishes; AppSession's request type picks the follow-up. After
     * the switch the one-shot overpaymentPrompted flag may show the cutoff dialog, and the flag is
     * cleared after every completion.
     */
    @Override
    public void onLoadComplete() {
        AppSession session = AppSession.getInstance();
        switch (session.requestType) {
            // Accounts were reloaded after a transfer: the update flag is cleared and the detail
            // screen opens.
            case 1002:
                PrefsStore.putBoolean("updateAcc", false);
                openTransferDetail();
                break;
            // A finished transfer: the guard is lifted, the cached account details are invalidated
            // and reloaded under request type 1002, by command when the navigator is on the
            // accounts home page and by request bean otherwise. That 1002 completion then opens
            // the detail screen.
            case 1005:
            case 1064: {
                transferInProgress = false;
                PrefsStore.putBoolean("updateAcc", true);
                AccountDetailsDataContainer details = (AccountDetailsDataContainer) session.getData(AccountDetailsDataContainer.class.getName());
                if (details != null) {
                    details.invalidate(true);
                }
                if (AccountNavigation.INSTANCE.getNavigator().isAccountsHomePage()) {
                    executeCommand(new GetAccountsCommand(requireContext(), true, false, TransferAmountFragment.this),
                            R.string.Loading_Ret_AccInfo_Message, 1002);
                } else {
                    AccountDetailsInfoObj accountInfo = new AccountDetailsInfoObj();
                    accountInfo.setFIID(Utils.getString(R.string.fiid));
                    accountInfo.setFICustomerId(AppSession.getInstance().getCustomerId());
                    accountInfo.setRequestType(1002);
                    loadBaseInfo(accountInfo);
                }
                break;
            }
            // Payoff amount reply: the raw amount becomes transferAmount and a formatted copy
            // becomes payOffAmountText, then validateAmount runs and on success confirmation
            // dialog 104 appears. A missing or empty payoff amount shows a backend error instead.
            case 1045: {
                transferInProgress = false;
                boolean payoffLoaded = false;
                if (Utils.isEpoxyEnabled()) {
                    EpoxyTransferResponse payoffResponse = (EpoxyTransferResponse) session.getData(EpoxyTransferResponse.class.getName());
                    if (payoffResponse != null && !TextUtils.isEmpty(payoffResponse.getToAcctPayOffAmount())) {
                        transferAmount = payoffResponse.getToAcctPayOffAmount();
                        payOffAmountText = Utils.formatAmount(payoffResponse.getToAcctPayOffAmount());
                        payoffLoaded = true;
                    }
                } else {
                    TransferDetailDataContainer details = (TransferDetailDataContainer) session.getData(TransferDetailDataContainer.class.getName());
                    if (details != null && !TextUtils.isEmpty(details.getToAcctPayOffAmount())) {
                        transferAmount = details.getToAcctPayOffAmount();
                        payOffAmountText = Utils.formatAmount(details.getToAcctPayOffAmount());
                        payoffLoaded = true;
                    }
                }
                if (payoffLoaded) {
                    if (validateAmount()) {
                        showDialog(104);
                    }
                } else {
                    showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
                }
                setTransferButtonEnabled(true);
                break;
            }
            // Recipients arrived: while holding the shared lock the state becomes loaded (2), then
            // message 1 rebuilds the open destination sheet.
            case 1061: {
                RecipientLoader loader = this.recipientLoader;
                IntraFIRecipientsUtils utils = IntraFIRecipientsUtils.INSTANCE;
                if (utils.isIntraFITransferEnabled()) {
                    synchronized ("LOAD_MANAGER_STATE_KEY") {
                        loader.loadState = 2;
                        utils.getIntraFIRecipientsList().size();
                    }
                    uiHandler.sendEmptyMessage(1);
                }
                break;
            }
            // A single recipient was loaded; RecipientLoader adds it to the cache and selects it.
            case 1062:
                recipientLoader.onRecipientCreated();
                break;
            // Lifts the guard, reads any fee into transferFee and shows confirmation dialog 104,
            // whose fee row depends on that value, so loadTransferFee has to run before
            // showDialog.
            case 1065:
            case 1066:
                transferInProgress = false;
                loadTransferFee();
                showDialog(104);
                break;
            // Subscriptions arrived for the delete decision. A recipient may be deleted only when
            // the subscription list is null or holds no unexpired lucky transfer subscriptions for
            // it; with no deleteTarget the blocked dialog 98 appears. Example: a count of 2 for
            // the swiped recipient shows dialog 98.
            case 1067:
                if (returningFromRecipientAdd) {
                    returningFromRecipientAdd = false;
                    break;
                }
                if (deleteTarget != null) {
                    Subscriptions subscriptionsList = TransferUtils.getActiveSubscriptions();
                    boolean canDelete = subscriptionsList == null || subscriptionsList.getUnexpiredSubscriptionCountForRecipientTransfer("LUCKY_TRANSFER", deleteTarget.id) == 0;
                    showRecipientDeleteDialog(canDelete);
                } else {
                    showRecipientDeleteDialog(false);
                }
                break;
            default:
                break;
        }
        // overpaymentPrompted starts true, so after the first completion the cutoff dialog may
        // appear here once.
        if (overpaymentPrompted) {
            if (TransferUtils.isConfirmationRequired()) {
                showCutoffDialog();
            }
        }
        overpaymentPrompted = false;
    }

    /**
     * Binds views and listeners and rebuilds the screen from restored fields; restoreState must
     * run first so the selection flags, indexes and amount are already set. A null bundle means a
     * fresh start.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initViews(Bundle bundle) {

        if (bundle != null) {
            // Overpayment type, destination account type and overpayment row visibility are read
            // back here rather than in restoreState.
            overpaymentType = (TransferUtils.LoanOverpaymentDisplayOption) bundle.getSerializable("TRANSFER_OVERPAYMENT_TYPE");
            selectedToAccountType = bundle.getString("SELECTED_TO_ACCOUNT_TYPE");
            showOverpaymentRow = bundle.getBoolean("SHOW_OVERPAYMENT_ROW");
        }

        this.transferButton = (Button) findViewById(R.id.Btn_TransferAmt);
        transferButton.setFilterTouchesWhenObscured(false);
        this.fromRow = (LinearLayout) findViewById(R.id.tr_from_row);
        toRow = (LinearLayout) findViewById(R.id.tr_to_row);
        amountRow = (ConstraintLayout) findViewById(R.id.tr_amount_row);
        transferTypeRow = (LinearLayout) findViewById(R.id.tr_transfer_type);
        transferTypeTopBorder = findViewById(R.id.transfer_type_row_top_border);
        this.amountInput = (MoneyControl) findViewById(R.id.tfrAmntEditTxt);
        helocWarning = (TextView) findViewById(R.id.heloc_warning_textview_id);

        AppSession session = AppSession.getInstance();
        FromAccountClickListener fromAccountClickListener = new FromAccountClickListener();
        fromRow.setOnClickListener(fromAccountClickListener);
        fromRow.setOnTouchListener(fromAccountClickListener);

        ToAccountClickListener toAccountClickListener = new ToAccountClickListener();
        toRow.setOnClickListener(toAccountClickListener);
        toRow.setOnTouchListener(toAccountClickListener);

        AmountInputListener amountInputListener = new AmountInputListener();
        amountRow.setOnClickListener(amountInputListener);
        amountRow.setOnTouchListener(amountInputListener);
        amountInput.addTextChangedListener(amountInputListener);

        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
            amountInput.addTextChangedListener(amountInputListener);
            amountRow.setContentDescription(buildAmountDescription());
        }

        transferTypeRow.setOnClickListener(new ActionClickListener3(this, 3));
        getWindow().setSoftInputMode(33);
        // Input is limited to the range 0 to the configured maximum transfer amount.
        amountInput.setMinMaxFilter("0", Utils.getString(R.string.tranfer_max_amount));
        accountDetails = (AccountDetailsDataContainer) session.getData(AccountDetailsDataContainer.class.getName());
        // Accounts that a transfer has changed since are read again, as the accounts screen does
        // (under a request id of their own: 1002 is the reload after this screen's own transfer).
        if (accountDetails != null && accountDetails.isInvalidated()) {
            AccountDetailsInfoObj accountInfo = new AccountDetailsInfoObj();
            accountInfo.setFIID(Utils.getString(R.string.fiid));
            accountInfo.setFICustomerId(AppSession.getInstance().getCustomerId());
            accountInfo.setRequestType(1001);
            loadBaseInfo(accountInfo);
        }
        // Applies the restored transferButtonEnabled before the click handler is attached.
        setupTransferButton();
        List<Account> accountList = accountDetails != null ? accountDetails.getSortedList() : null;

        // With no accounts the amount field is disabled and the transfer button hidden; the
        // empty-state view is only set up on a fresh start.
        if (accountList == null || accountList.isEmpty()) {

            if (bundle == null) {
                updateNoAccountView();
            }

            amountInput.setClickable(false);
            amountInput.setOnEditorActionListener(null);
            amountInput.setEnabled(false);
            amountInput.setKeyListener(null);
            hideTransferButton();
        } else {

            // Reapplies the saved source and destination by index. The selected flags are only
            // true when the index was found, so these lines rely on the rebuilt lists having the
            // same order as when the state was saved.
            if (fromItemSelected) {
                TransferRecipient fromItem = (TransferRecipient) getFromAccountItems().get(fromItemIndex);
                applySelectedAccount(100, fromItem);
            }

            if (toItemSelected) {
                TransferRecipient toItem = (TransferRecipient) getToAccountItems().get(toItemIndex);
                applySelectedAccount(101, toItem);
            }
        }

        // Without an entered amount the field shows 0.00; otherwise the restored transferAmount is
        // shown.
        if (this.amountEntered) {
            amountInput.setVisibility(View.VISIBLE);
        } else {
            transferAmount = "0.00";
        }

        amountInput.setAmount(transferAmount);
        setOverpaymentRowVisible(showOverpaymentRow);
        // Reopens the sheet that was showing when the state was saved.
        switch (bottomSheetType) {
            case 100: {
                View fromSheet = createAccountSheet(100);
                showBottomSheet(fromSheet);
                break;
            }
            case 101: {
                // The saved checked row is restored before loadRecipients and createAccountSheet,
                // so addRecipientsToList can check it again when the rows are built.
                if (bundle != null) {
                    this.pendingRemoveRow = (RowTrackingStruct) bundle.getParcelable("BOTTOM_SHEET_REMOVE_ROW");
                }
                recipientLoader.loadRecipients();
                View toSheet = createAccountSheet(101);
                showBottomSheet(toSheet);
                break;
            }
            case 102: {
                View overpaySheet = createOverpaymentSheet();
                showBottomSheet(overpaySheet);
                break;
            }
            default:
                break;
        }
        // memoConfig is set only here, after any sheet was rebuilt; the memo row is shown only
        // when memos are enabled.
        this.memoConfig = ((TransferConfiguration) ViewFinder.getConfig(TransferConfiguration.class)).getTransferMemoConfiguration();

        if (memoConfig.isTransferMemoEnabled()) {
            memoRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On a fresh start it clears selections, sets the amount to 0.00, enables the button and reads
     * the verify-source-funds setting. Otherwise it copies the saved values back, reusing the
     * saved verifySourceFunds, so a change to that setting only takes effect on a fresh start.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            this.toItemIndex = -1;
            this.fromItemIndex = -1;
            this.toItemSelected = false;
            this.fromItemSelected = false;
            this.transferAmount = "0.00";
            this.transferFee = null;
            this.bottomSheetType = 0;
            this.transferButtonEnabled = true;
            loadVerifySourceFundsSetting();
        } else {
            this.toItemIndex = savedInstanceState.getInt("TO_ITEM_SELECTED");
            this.fromItemIndex = savedInstanceState.getInt("FROM_ITEM_SELECTED");
            this.verifySourceFunds = savedInstanceState.getBoolean("VERIFY_SOURCE_FUND_BOOL");
            this.toItemSelected = savedInstanceState.getBoolean("TO_ITEM_SELECTED_BOOL");
            this.fromItemSelected = savedInstanceState.getBoolean("FROM_ITEM_SELECTED_BOOL");
            this.amountEntered = savedInstanceState.getBoolean("AMOUNT_ENTERED");
            this.transferAmount = savedInstanceState.getString("TRANSFER_AMOUNT");
            this.transferFee = savedInstanceState.getString("TRANSFER_FEE");
            this.bottomSheetType = savedInstanceState.getInt("BOTTOM_SHEET_TYPE_KEY");
            this.transferButtonEnabled = savedInstanceState.getBoolean("TRANSFER_BUTTON_ENABLED_KEY");
            this.helocSelected = savedInstanceState.getBoolean("IS_HELOC_SELCTED_BOOL");
            this.enteredAmount = savedInstanceState.getDouble("ENTERED_AMOUNT");
        }
    }

    /**
     * Opens the detail screen with the names and masked numbers of source and destination and the
     * amount, then finishes this activity; fromAccount must be set. A recipient destination adds
     * its nickname and uses the recipient name as the destination.
     */
    public final void openTransferDetail() {
        Intent intent = new Intent(appContext, TransferDetailActivity.class);
        intent.putExtra("from Account", TransferUtils.getAccountDisplayName(fromAccount));
        intent.putExtra("Transfer Account", transferAmount);
        intent.putExtra("displayFromAccNumber", fromAccount.getDisplayAccNumber());
        if (toRecipient != null) {
            intent.putExtra("RECIPIENTNICKNAME", toRecipient.getNickName());
        }
        if (toAccount != null) {
            intent.putExtra("to Account", TransferUtils.getAccountDisplayName(toAccount));
            intent.putExtra("displayToAccNumber", toAccount.getDisplayAccNumber());
        } else if (toRecipient != null) {
            intent.putExtra("to Account", toRecipient.getIntraFIRecipientName());
            intent.putExtra("displayToAccNumber", toRecipient.getDisplayAccountNumber());
        }
        startActivity(intent);
        finish();
    }

    /**
     * Dialog 99 asks the user to confirm the deletion; dialog 98 tells the user the recipient
     * cannot be deleted.
     */
    public final void showRecipientDeleteDialog(boolean canDeleteRecipient) {
        if (canDeleteRecipient) {
            showDialog(99);
        } else {
            showDialog(98);
        }
    }

    /**
     * Used for destination accounts (mode 101) and by applyPaymentArguments. After applying the
     * selection it resets the amount to 0.00, shows the amount row, records the account type and
     * resets the overpayment choice to REGULAR; the transfer type row appears only for loan
     * accounts. The item must wrap an Account, since its target is cast.
     */
    public final void selectFromAccount(int targetType, TransferRecipient selectedItem) {
        applySelectedAccount(targetType, selectedItem);
        this.transferAmount = "0.00";
        this.amountInput.setAmount("0.00");
        amountRow.setVisibility(View.VISIBLE);
        selectedToAccountType = selectedItem.getAccountType();
        overpaymentType = TransferUtils.LoanOverpaymentDisplayOption.REGULAR;
        boolean isLoan = TransferUtils.isLoanAccount((Account) selectedItem.getTarget());
        setOverpaymentRowVisible(isLoan);
    }

    /**
     * Empty hook called after each selection is applied.
     */
    public void onAccountRowSelected() {
    }


    /**
     * Undoes a pending delete: when the destination sheet is open, the swiped row is found by type
     * and id, unhighlighted, unchecked and passed to the adapter's row click handler. deleteTarget
     * is cleared in every case.
     */
    public final void clearDeleteTarget() {
        if (deleteTarget != null && 101 == bottomSheetType) {
            if (currentAccounts != null) {
                TransferRecipient targetRecipient = null;
                boolean found = false;
                Iterator it = currentAccounts.iterator();
                while (!found && it.hasNext()) {
                    targetRecipient = (TransferRecipient) it.next();
                    if (targetRecipient.getType() == deleteTarget.type && targetRecipient.getId().equals(deleteTarget.id)) {
                        found = true;
                    }
                }
                if (found) {
                    targetRecipient.setHighlighted(false);
                    targetRecipient.setChecked(false);
                    accountAdapter.handleRowClick(targetRecipient);
                }
            }
        }
        deleteTarget = null;
    }

    /**
     * Carries out a confirmed delete. It first notes whether the swiped row is in the open sheet
     * and whether it is the chosen destination. The recipient is dropped from the cache only when
     * recipients are loaded (2) and the row is a recipient (type 1), and only then is request 1063
     * sent. Finally message 3 clears the destination if it was the deleted one, else message 5
     * just rebuilds the sheet.
     */
    public final void removeDeletedRecipient() {
        if (deleteTarget != null) {
            boolean found = false;
            boolean deletingSelected = false;
            boolean removed = false;
            if (101 == bottomSheetType && currentAccounts != null) {
                Iterator it = currentAccounts.iterator();
                while (!found && it.hasNext()) {
                    TransferRecipient item = (TransferRecipient) it.next();
                    if (item.getType() == deleteTarget.type && item.getId().equals(deleteTarget.id)) {
                        if (toRecipient != null && item.getId().equals(toRecipient.getId())) {
                            deletingSelected = true;
                        }
                        found = true;
                    }
                }
            }
            RecipientLoader loader = recipientLoader;
            if (loader != null) {
                int deleteType = deleteTarget.type;
                String deleteId = deleteTarget.id;
                // String literals are interned, so this lock is one monitor shared by every
                // TransferAmountFragment and RecipientLoader that names the same literal, not a
                // per-instance lock.
                synchronized ("LOAD_MANAGER_STATE_KEY") {
                    if (2 == loader.loadState && 1 == deleteType) {
                        IntraFIRecipientsUtils utils = IntraFIRecipientsUtils.INSTANCE;
                        recipientTarget = utils.findRecipient(deleteId);
                        removed = utils.removeRecipient(recipientTarget);
                    }
                }
                // Only a successful removal from the cache with a non-empty id sends the server
                // request, so a delete while recipients are still loading changes nothing on the
                // server.
                if (removed && 1 == deleteTarget.type && !TextUtils.isEmpty(deleteTarget.id)) {
                    if (Utils.isEpoxyEnabled()) {
                        if (recipientTarget != null) {
                            EpoxyIntraFIRecipientResponse epoxyRecipientTarget = (EpoxyIntraFIRecipientResponse) recipientTarget;
                            Context context = requireContext();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("recipientId", epoxyRecipientTarget.getId());
                            params.put("recipientAccountNumber", epoxyRecipientTarget.getAccountId());
                            params.put("recipientNickname", epoxyRecipientTarget.getNickName());
                            params.put("recipientLastname", epoxyRecipientTarget.getPassCode());
                            executeCommand(new DeleteSingleRecipientCommand(context, params, TransferAmountFragment.this),
                                    R.string.deleting_recipient_message, 1063);
                        }
                    } else {

                        IntraFIRecipientInfoObj requestBean = new IntraFIRecipientInfoObj(1063);
                        requestBean.setFIID(Utils.getString(R.string.fiid));
                        requestBean.setFICustomerId(AppSession.getInstance().userId);
                        requestBean.setRecipientId(deleteTarget.id);
                        applyBaseInfo(requestBean, true);
                    }
                    AnalyticsTracker.trackState(IfsAppState.TRANSFER_RECIPIENT_REMOVED);
                }
            }
            deleteTarget = null;
            if (found) {
                if (deletingSelected) {
                    uiHandler.sendEmptyMessage(3);
                } else {
                    uiHandler.sendEmptyMessage(5);
                }
            }
        }
    }

    /**
     * Loads one recipient by the id carried in the dynamic link entry, as request 1062; an empty
     * id does nothing.
     */
    public void onRecipientSelected(DynamicLinkEntry entry) {
        String recipientId = (String) entry.value;
        if (!TextUtils.isEmpty(recipientId)) {
            if (Utils.isEpoxyEnabled()) {
                executeCommand(new GetSingleRecipientCommand(requireContext(), recipientId, TransferAmountFragment.this), R.string.loading_recipient_message, 1062);
            } else {
                IntraFIRecipientInfoObj requestBean = new IntraFIRecipientInfoObj(1062);
                requestBean.setFIID(Utils.getString(R.string.fiid));
                requestBean.setFICustomerId(AppSession.getInstance().userId);
                requestBean.setRecipientId(recipientId);
                applyBaseInfo(requestBean, false);
            }
        }
    }

    /**
     * Called when a sheet row is chosen; the sheet is closed first. An account row (type 0) in
     * source mode (100) sets the source and the HELOC flag and refreshes the amount description,
     * while in destination mode (101) it goes through selectFromAccount. A recipient row (type 1)
     * sets the destination, shows the amount row, resets the overpayment choice and hides the
     * transfer type row.
     */
    public final void onAccountSelected(int selectionMode, TransferRecipient selectedItem) {
        resetSelectionState();
        switch (selectedItem.getType()) {
            case 0:
                if (selectionMode != 100) {
                    if (selectionMode == 101) {
                        selectFromAccount(selectionMode, selectedItem);
                    }
                } else {
                    applySelectedAccount(selectionMode, selectedItem);
                    // helocSelected is true when the source's account type name equals
                    // HOME_EQUITY_LOAN; it drives the warning under the amount.
                    helocSelected = selectedItem.getAccountTypeName().equals(Account.AccountTypeEnum.HOME_EQUITY_LOAN.name());
                    updateAmountDescription();
                }
                break;
            case 1:
                applySelectedAccount(selectionMode, selectedItem);
                amountRow.setVisibility(View.VISIBLE);
                selectedToAccountType = selectedItem.getAccountType();
                overpaymentType = TransferUtils.LoanOverpaymentDisplayOption.REGULAR;
                setOverpaymentRowVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the fee from whichever response the active backend path stored. In the Epoxy path the
     * fee is turned into text and dropped when it is not numeric; a fee of 2.5 passes the check
     * and is formatted by Utils.formatAmount. Any empty result sets transferFee to null, which
     * hides the fee row in dialog 104.
     */
    public final void loadTransferFee() {
        AppSession session = AppSession.getInstance();
        String feeValue = null;
        if (Utils.isEpoxyEnabled()) {
            EpoxyTransferResponse container = (EpoxyTransferResponse) session.getData(EpoxyTransferResponse.class.getName());
            if (container != null) {
                feeValue = String.valueOf(container.getTransferFee());
                if (!Utils.isNumeric(feeValue)) {
                    feeValue = "";
                }
            }
        } else {
            TransferDetailDataContainer container = (TransferDetailDataContainer) session.getData(TransferDetailDataContainer.class.getName());
            if (container != null) {
                feeValue = container.getTransferFee();
            }
        }
        if (!TextUtils.isEmpty(feeValue)) {
            transferFee = Utils.formatAmount(feeValue);
        } else {
            transferFee = null;
        }
    }

    /**
     * Starts deleting a swiped row: records it as deleteTarget, then picks the dialog. With lucky
     * transfer off, or with Epoxy on, deletion is offered at once. Otherwise known subscriptions
     * decide immediately, and when none are held yet request 1067 is sent and onLoadComplete
     * decides. Nothing happens unless the destination sheet is open.
     */
    public final void checkLuckyTransfer(TransferRecipient itemToBeDeleted) {
        if (101 == bottomSheetType && currentAccounts != null && accountAdapter != null) {
            deleteTarget = new RowTrackingStruct(itemToBeDeleted.getType(), itemToBeDeleted.getId(), itemToBeDeleted.getLabel());
            if (!TransferUtils.isLuckyTransferEnabled()) {
                showRecipientDeleteDialog(true);
            } else {
                if (TransferUtils.isLuckyTransferEnabled() && Utils.isEpoxyEnabled()) {
                    showRecipientDeleteDialog(true);
                    return;
                }
                Subscriptions subscriptionsList = TransferUtils.getActiveSubscriptions();
                if (subscriptionsList != null) {
                    boolean canDelete = subscriptionsList.getUnexpiredSubscriptionCountForRecipientTransfer("LUCKY_TRANSFER", itemToBeDeleted.getId()) == 0;
                    showRecipientDeleteDialog(canDelete);
                } else {
                    requestScheduledTransferInfo();
                }
            }
        }
    }

    /**
     * Same guard and two paths as submitAccountTransfer, but the destination is the selected
     * recipient and no payment option is set.
     */
    public final void submitRecipientTransfer(final int baseRequestType) {
        if (transferInProgress) {
            return;
        }
        transferInProgress = true;
        if (Utils.isEpoxyEnabled()) {
            // The recipient id fills both the account-id and recipient-id arguments of the request
            // body.
            TransferMoneyRequestBody requestBody = buildTransferRequest(baseRequestType, toRecipient.getId(), toRecipient.getId());
            executeTransferCommand(requestBody, baseRequestType);
        } else {
            TransferUtils.TransferType transferType = TransferUtils.getTransferType(baseRequestType, overpaymentType);
            String fromAcctId = fromAccount.getAcctIdentifier();
            String toRecipientId = toRecipient.getId();
            IntraFITransferMoneyInfoObj reqBean = new IntraFITransferMoneyInfoObj(TransferUtils.getRequestCode(baseRequestType));
            reqBean.setAmount(getAmountText());
            reqBean.setFromAccount(fromAcctId);
            reqBean.setUserId(AppSession.getInstance().userId);
            reqBean.setTransferType(transferType.name());
            reqBean.setToRecipientId(toRecipientId);
            if (!getMemoText().isEmpty()) {
                reqBean.setTransferMemo(getMemoText());
            }
            loadBaseInfo(reqBean);
        }
    }

    /**
     * When opened with a pay button to Transfer argument, preselects the destination row whose id
     * matches and prefills the amount with the minimum payment, else the next payment, else 0.00.
     * amountEntered becomes true only when one of those two amounts exists; no match leaves the
     * screen unchanged.
     */
    public final void applyPaymentArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            String payButtonId = bundle.getString("pay button to Transfer", "");

            if (!TextUtils.isEmpty(payButtonId)) {
                ArrayList items = getToAccountItems();
                TransferRecipient targetItem = null;

                for (int i = 0; i < items.size(); i++) {
                    TransferRecipient item = (TransferRecipient) items.get(i);
                    if (item.getId() != null && item.getId().equals(payButtonId)) {
                        targetItem = item;
                        break;
                    }
                }

                if (targetItem != null) {
                    selectFromAccount(101, targetItem);
                    Account targetAccount = (Account) targetItem.getTarget();
                    String minPaymentStr = targetAccount.getMinimumPaymentAmount();
                    String nextPaymentStr = targetAccount.getNextPayment();
                    String amountToUse = "0.00";

                    if (!TextUtils.isEmpty(minPaymentStr)) {
                        amountEntered = true;
                        amountToUse = minPaymentStr;
                    } else if (!TextUtils.isEmpty(nextPaymentStr)) {
                        amountEntered = true;
                        amountToUse = nextPaymentStr;
                    }

                    amountInput.setVisibility(View.VISIBLE);
                    amountInput.setAmount(amountToUse);
                }
            }
        }
    }

    /**
     * Stores the transfer response in the session, where loadTransferFee and the 1045 branch look
     * for it, then passes control to onAppCheck.
     */
    @Override
    public final void onTransferSuccess(TransferResponseModel responseModel) {
        if (responseModel != null) {
            EpoxyTransferResponse container = toEpoxyResponse(responseModel);
            AppSession.getInstance().putData(container);
            onAppCheck(true);
        }
    }

    /**
     * Sends base type 12 to an account or 14 to a recipient after clearing any earlier fee;
     * returns false when no destination is chosen.
     */
    public boolean submitCurrentTransfer() {
        transferFee = null;
        if (toAccount != null) {
            submitAccountTransfer(12);
            return true;
        }
        if (toRecipient != null) {
            submitRecipientTransfer(14);
            return true;
        }
        return false;
    }

    public void setupTransferButton() {
        transferButton.setEnabled(transferButtonEnabled);
        transferButton.setOnClickListener(new ClickDispatcher(this, 2));
    }

    /**
     * Reuses the current dialog when one exists, otherwise creates one; the dismiss listener nulls
     * the field so a closed dialog is not reused.
     */
    public final void showBottomSheet(View sheetView) {
        if (sheetDialog == null) {
            sheetDialog = new AccountListDialog(requireContext());
        }
        sheetDialog.setContentView(sheetView);
        sheetDialog.setOnDismissListener(dismissListener);
        sheetDialog.show();
    }

    /**
     * Handles a failed request, chosen by the session's request type; message.arg2 selects the
     * stored error. Cases that deal with the error set handled, and the rest go to the base class.
     * The transfer button is re-enabled after every failure.
     */
    @Override
    public void handleServerMessage(Message message) {
        ErrorDataContainer error = AppSession.getInstance().getError(message.arg2);
        boolean handled = false;
        switch (AppSession.getInstance().requestType) {
            // Even when the account reload fails, the detail screen still opens.
            case 1002: {
                dismissDialog();
                openTransferDetail();
                break;
            }
            // Recipient load failed: unless the session expired, the state becomes 3 and the
            // cached recipients are removed while holding the lock, then message 2 rebuilds the
            // sheet, which now shows the error row. An expired session goes to the base class.
            case 1061: {
                if (!isSessionExpired(error)) {
                    if (error != null) {
                        error.getErrorType();
                        error.getHttpStatusCode();
                        error.getErrorCode();
                        error.getErrorMessage();
                        error.getStatusMessage();
                    }
                    synchronized ("LOAD_MANAGER_STATE_KEY") {
                        recipientLoader.loadState = 3;
                        AppSession.getInstance().removeData(IntraFIRecipientsDataContainer.class.getName());
                    }
                    uiHandler.sendEmptyMessage(2);
                    handled = true;
                }
                break;
            }
            case 1062: {
                if (!isSessionExpired(error)) {
                    ErrorDataContainer loadError = AppSession.getInstance().getError(message.arg2);
                    if (loadError != null) {
                        loadError.getErrorType();
                        loadError.getHttpStatusCode();
                        loadError.getErrorCode();
                        loadError.getErrorMessage();
                        loadError.getStatusMessage();
                    }
                    dismissDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    int title = R.string.AlertTitle_Sorry;
                    int msg = R.string.intra_fi_unable_to_load_recipient;
                    builder.setTitle(title);
                    builder.setMessage(msg);
                    builder.setPositiveButton(R.string.AlertButton_OK, new DismissClickListener2());
                    builder.show();
                    handled = true;
                }
                break;
            }
            // Delete errors show a backend error here and are marked handled, so the base handler
            // skips them.
            case 1063: {
                // An expired session is left to the base class.
                if (!isSessionExpired(error)) {
                    ErrorDataContainer deleteError = AppSession.getInstance().getError(message.arg2);
                    if (deleteError != null) {
                        deleteError.getErrorType();
                        deleteError.getHttpStatusCode();
                        deleteError.getErrorCode();
                        deleteError.getErrorMessage();
                        deleteError.getStatusMessage();
                    }
                    dismissDialog();
                    showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
                    handled = true;
                }
                break;
            }
            // Subscription lookup failed: dialog 97 reports a backend error.
            case 1067: {
                if (!isSessionExpired(error)) {
                    dismissDialog();
                    showDialog(97);
                    handled = true;
                }
                break;
            }
            // Transfer failures (1005 and 1064) may carry a step-up code in the error message.
            // TFR_10071 shows the configured risk advice message for the current locale; TFR_10072
            // opens the step-up screen under request code 100, and onActivityResult resends the
            // transfer when it succeeds.
            default: {
                int requestType = AppSession.getInstance().requestType;
                boolean stepUpHandled = false;
                if ((requestType == 1005 || requestType == 1064) && error != null && error.getErrorMessage() != null && !isSessionExpired(error)) {
                    String errorMessage = error.getErrorMessage();
                    if (errorMessage.contains("TFR_10071")) {
                        transferInProgress = false;
                        String errorMsg = ((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)).getStepUpAuth().getRiskAdvice().getErrorMessage().getStringForLocale(Utils.getLocale());
                        setErrorStatusMessage(R.string.AlertTitle_Sorry, errorMsg);
                        stepUpHandled = true;
                    } else if (errorMessage.contains("TFR_10072")) {
                        transferInProgress = false;
                        Intent intent = new Intent(getApplicationContext(), StepUpAuthenticationActivity.class);
                        UserConfigurationDataContainer userConfig = (UserConfigurationDataContainer) AppSession.getInstance().getData(UserConfigurationDataContainer.class.getName());
                        String stepupURL = userConfig.getStepUpAuthenticationTransferUrl();
                        intent.putExtra("KEY_SSO_WEBVIEW_TITLE", Utils.getString(R.string.NavBarTitle_Step_Up_Authentication));
                        intent.putExtra("KEY_SSO_REQUEST_URL", stepupURL);
                        stepUpPending = true;
                        startActivityForResult(intent, 100);
                        stepUpHandled = true;
                    }
                }
                if (stepUpHandled) {
                    handled = true;
                } else {
                    // Any other error lifts the guard. A server error whose code has a localized
                    // message is shown here, with the overpayment title when the code is in
                    // overpay_error_codes; everything else goes to the base class.
                    transferInProgress = false;
                    if (message.arg1 == NetworkService.STATUS_SERVER_ERROR && error != null && !isSessionExpired(error)) {
                        AlertInfo alertInfo = null;
                        String errorCode = error.getErrorCode();
                        if (!TextUtils.isEmpty(errorCode)) {
                            String localizedMessage = getLocalizedErrorMessage(errorCode);
                            if (!TextUtils.isEmpty(localizedMessage)) {
                                List<String> overpayErrorCodes = Arrays.asList(getResources().getStringArray(R.array.overpay_error_codes));
                                int titleResId = overpayErrorCodes.contains(errorCode) ? R.string.overpayment_error_amount_incorrect_dialog_title : R.string.AlertTitle_Sorry;
                                alertInfo = new AlertInfo(titleResId, localizedMessage);
                            }
                        }
                        if (alertInfo != null) {
                            String messageBody = alertInfo.message;
                            showError(alertInfo.titleRes, messageBody);
                            handled = true;
                        }
                    }
                }
                break;
            }
        }
        if (!handled) {
            super.handleServerMessage(message);
        }
        setTransferButtonEnabled(true);
    }

    /**
     * Checks in order and stops at the first problem: no source opens the source sheet, no
     * destination opens the destination sheet, no amount focuses the amount row; then the minimum,
     * then either the source balance (with verifySourceFunds) or the maximum, and finally source
     * and destination must differ. Returns true only when all pass and the text parsed. A loan
     * overpayment checks transferAmount, which holds the payoff, instead of the typed text.
     */
    public boolean validateAmount() {
        String amountText;
        boolean isValid = false;
        if (TransferUtils.isLoanOverpayment(overpaymentType)) {
            amountText = transferAmount.replace(Utils.getGroupingSeparator(), "").replace(",", "").trim();
        } else {
            amountText = getAmountInputText().replace(Utils.getGroupingSeparator(), "").replace(",", "").trim();
        }

        float enterAmount;
        boolean parsed = false;
        // Unparseable text counts as 0; parsed stays false, so the result stays false even if
        // later checks pass.
        try {
            enterAmount = Float.parseFloat(amountText);
            parsed = true;
        } catch (Exception e1) {
            enterAmount = 0.0f;
        }

        if (!fromItemSelected) {
            fromRow.performClick();
        } else if (!toItemSelected) {
            toRow.performClick();
        } else if (!amountEntered) {
            amountRow.performClick();
        } else if (TextUtils.isEmpty(amountText) || enterAmount < Float.parseFloat(Utils.getString(R.string.transfer_min_amount))) {
            String formattedMinAmount = Utils.formatAmount(Utils.getString(R.string.transfer_min_amount));
            String formattedMessage = Utils.getFormattedString(R.string.Invalid_ammount_filled, formattedMinAmount);
            setErrorStatusMessage(R.string.Dialog_Information_Title, formattedMessage);
        } else {
            boolean showValidationError = false;
            if (verifySourceFunds) {
                float sourceBalance = 0.0f;
                // Only the exact text 0.00 counts as no available balance; the current balance is
                // used then, and if neither is usable the balance stays 0. Example: available
                // 0.00, current 250.00 and an amount of 300 show the insufficient-funds message.
                if (fromAccount.getAvailableBalance() != null && !fromAccount.getAvailableBalance().equalsIgnoreCase("0.00")) {
                    sourceBalance = Float.parseFloat(fromAccount.getAvailableBalance());
                } else if (fromAccount.getCurrentBalance() != null && !fromAccount.getCurrentBalance().equalsIgnoreCase("0.00")) {
                    sourceBalance = Float.parseFloat(fromAccount.getCurrentBalance());
                }

                if (enterAmount > sourceBalance) {
                    String msgText;
                    if (TransferUtils.isLoanOverpayment(overpaymentType) && !TextUtils.isEmpty(payOffAmountText)) {
                        msgText = Utils.getFormattedString(R.string.overpayment_insufficient_amount_message, payOffAmountText);
                    } else {
                        msgText = Utils.getString(R.string.dialog_insufficient_amount);
                    }
                    setErrorStatusMessage(R.string.Dialog_Information_Title, msgText);
                    showValidationError = true;
                }
            } else if (enterAmount > Float.parseFloat(Utils.getString(R.string.tranfer_max_amount))) {
                String maxAmount = Utils.getString(R.string.tranfer_max_amount);
                maxAmount = Utils.formatAmount(maxAmount);
                String msg = Utils.getFormattedString(R.string.Invalid_max_ammount_filled, maxAmount);
                setErrorStatusMessage(R.string.Dialog_Information_Title, msg);
                showValidationError = true;
            }

            if (!showValidationError) {
                // Account.equals decides whether source and destination are the same account.
                if (fromAccount != null && fromAccount.equals(toAccount)) {
                    showLocalizedError(R.string.Select_dif_account, R.string.Dialog_Information_Title);
                } else {
                    isValid = parsed;
                }
            }
        }
        return isValid;
    }

    @Override
    public final void onTransferError(ErrorResponse response) {
        handleErrorResponse(response);
    }

    /**
     * Builds dialogs by id and records the id in the base class's pendingDialogId. 97 reports a
     * backend error, 98 blocks a delete, 99 confirms a delete naming the swiped row, and 104 is
     * the transfer confirmation; any other id goes to the base class.
     */
    @Override
    public Dialog createDialog(int dialogId) {
        BaseBankingFragment.pendingDialogId = dialogId;
        if (dialogId != 104) {
            switch (dialogId) {
                case 97: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setMessage(R.string.AlertMessage_BackendServerError);
                    builder.setCancelable(false).setNegativeButton(R.string.AlertButton_OK, new ChoiceDialogClickListener(this, 1));
                    return builder.create();
                }
                case 98: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setMessage(R.string.intra_fi_block_delete_recipient_message);
                    builder.setCancelable(false).setNegativeButton(R.string.AlertButton_OK, new DialogClickListener(this, 3));
                    return builder.create();
                }
                case 99: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    RowTrackingStruct target = deleteTarget;
                    builder.setMessage(target != null
                            ? Utils.getFormattedString(R.string.intra_fi_delete_recipient_remove_message, target.label)
                            : Utils.getString(R.string.intra_fi_delete_recipient_message));
                    builder.setCancelable(false)
                            .setPositiveButton(Utils.getString(R.string.intra_fi_remove_positive_button), new FragmentClickListener(this, 3))
                            .setNegativeButton(Utils.getString(R.string.intra_fi_remove_negative_button),
                                    new ActivityDialogClickListener(this, 3));
                    return builder.create();
                }
                default:
                    return super.createDialog(dialogId);
            }
        }
        // Confirmation dialog 104 shows source, destination (account or recipient), amount, a
        // transfer type row for non-REGULAR choices, and the fee and configured message from
        // bindFeeAndMessage.
        Context context = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.transfer_dialog, null);
        ((TextView) dialogView.findViewById(R.id.Txt_DialogFrom)).setText(TransferUtils.getAccountDisplayName(fromAccount));
        ((TextView) dialogView.findViewById(R.id.txt_fromAccNumber)).setText(fromAccount.getDisplayAccNumber());
        if (toAccount != null) {
            TextView toAccNumLabel = (TextView) dialogView.findViewById(R.id.txt_toAccNumber);
            toAccNumLabel.setVisibility(View.VISIBLE);
            toAccNumLabel.setText(toAccount.getDisplayAccNumber());
            ((TextView) dialogView.findViewById(R.id.Txt_DialogTo)).setText(TransferUtils.getAccountDisplayName(toAccount));
        } else if (toRecipient != null) {
            TextView toAccNumLabel = (TextView) dialogView.findViewById(R.id.txt_toAccNumber);
            toAccNumLabel.setVisibility(View.VISIBLE);
            toAccNumLabel.setText(toRecipient.getDisplayAccountNumber());
            ((TextView) dialogView.findViewById(R.id.Txt_DialogTo)).setText(toRecipient.getNickName());
        }
        String groupingSeparator = Utils.getGroupingSeparator();
        // When no amount was stored, the typed text is cleaned and stored, so the dialog and later
        // requests use the same value.
        if (transferAmount == null) {
            transferAmount = getAmountInputText().replace(groupingSeparator, "").replace(",", "").trim();
        }
        ((TextView) dialogView.findViewById(R.id.Txt_DialogAmount)).setText(Utils.formatAmount(transferAmount));
        if (overpaymentType != TransferUtils.LoanOverpaymentDisplayOption.REGULAR) {
            ((TextView) dialogView.findViewById(R.id.transfer_type_value)).setText(overpaymentType.toString());
            dialogView.findViewById(R.id.transfer_confirmation_type_row).setVisibility(View.VISIBLE);
        }
        bindFeeAndMessage(context, dialogView);
        builder.setView(dialogView);
        builder.setCancelable(false)
                .setPositiveButton(Utils.getString(R.string.AlertButton_Yes), new DialogButtonClickListener(this, 1))
                .setNegativeButton(Utils.getString(R.string.AlertButton_No), new DialogActionListener(this, 1));
        builder.setTitle(Utils.getString(R.string.transfer_confirmation_dialog_title));
        return builder.create();
    }


    @Override
    public final void onRecipientTransferSuccess(TransferResponseModel model) {
        if (model != null) {
            EpoxyTransferResponse container = toEpoxyResponse(model);
            AppSession.getInstance().putData(container);
            onAppCheck(true);
        }
    }

    /**
     * Appends recipient rows by load state: loaded (2) adds the cached recipients, failed (3) adds
     * an error row (92), and 0 or 1 adds a loading placeholder. Nothing is added when intra-FI
     * transfer is off.
     */
    public void addRecipientsToList(ArrayList accountItems) {
        IntraFIRecipientsUtils utils = IntraFIRecipientsUtils.INSTANCE;
        if (utils.isIntraFITransferEnabled()) {
            int loadState = recipientLoader.loadState;
            if (2 == loadState) {
                utils.addRecipientsToTransferList(accountItems);
                // Once recipients are in the list, the row checked before recreation is checked
                // again, and the saved row is dropped so this happens once.
                RowTrackingStruct removeRow = pendingRemoveRow;
                if (removeRow != null) {
                    boolean found = false;
                    Iterator it = accountItems.iterator();
                    while (!found && it.hasNext()) {
                        TransferRecipient item = (TransferRecipient) it.next();
                        if (item.getType() == removeRow.type && item.getId().equals(removeRow.id)) {
                            item.setChecked(true);
                            found = true;
                        }
                    }
                    pendingRemoveRow = null;
                }
            } else if (3 == loadState) {
                String errorMessage = Utils.getString(R.string.intra_fi_error_recipients);
                accountItems.add(new TransferMessageItem(errorMessage, 92));
            } else {
                accountItems.add(new TransferPlaceholderItem());
            }
        }
    }

    /**
     * The fee row shows only when transferFee is not empty, with a tinted alert icon and the fee
     * text rendered as legacy-mode HTML. The configured confirmation message, when set, is shown
     * too, and on phones its scroll container is made visible.
     */
    public final void bindFeeAndMessage(Context ctx, View dialogView) {
        if (!TextUtils.isEmpty(transferFee)) {
            TextView feeTextView = (TextView) dialogView.findViewById(R.id.transfer_fee_text);
            Resources resources = getResources();
            Drawable iconDrawable = ResourcesCompat.getDrawable(resources, R.drawable.icon_alert_transfer_fee, null);
            if (iconDrawable != null) {
                int tintColor = ContextCompat.getColor(ctx, R.color.transfer_alert_icon);
                iconDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            }
            feeTextView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
            String formattedFee = Utils.getFormattedString(R.string.dialog_transfer_fee_text, transferFee);
            feeTextView.setText(Html.fromHtml(formattedFee, Html.FROM_HTML_MODE_LEGACY));
            dialogView.findViewById(R.id.transfer_fee_row).setVisibility(View.VISIBLE);
        }
        String confirmMessage = ((TransferConfiguration) ViewFinder.getConfig(TransferConfiguration.class)).getConfirmationMessage().getString();
        if (!TextUtils.isEmpty(confirmMessage)) {
            TextView messageTextView = (TextView) dialogView.findViewById(R.id.confirmation_message_text);
            messageTextView.setText(confirmMessage);
            messageTextView.setVisibility(View.VISIBLE);
            if (!Utils.isTablet()) {
                View scrollView = dialogView.findViewById(R.id.confirmation_message_scroll);
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes the amount row's spoken text and shows the HELOC warning only when a HELOC source
     * is chosen and a warning is configured.
     */
    public final void updateAmountDescription() {
        amountRow.setContentDescription(buildAmountDescription());
        boolean showwarning = helocSelected && TransferUtils.getHelocWarning() != null;
        if (showwarning) {
            helocWarning.setText(TransferUtils.getHelocWarning());
            helocWarning.setContentDescription(TransferUtils.getHelocWarning());
            helocWarning.setVisibility(View.VISIBLE);
        } else {
            helocWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored preference with the resource default as fallback; only text that
     * Boolean.parseBoolean accepts, such as true or TRUE, turns verification on.
     */
    public final void loadVerifySourceFundsSetting() {
        boolean verify = false;

        if (AppSettingsDataContainer.getInstance() != null && ConfigStore.getPrefOrDefault(R.bool.default_verify_source_funds, "transferVerifySourceFunds") != null && Boolean.parseBoolean(ConfigStore.getPrefOrDefault(R.bool.default_verify_source_funds, "transferVerifySourceFunds"))) {

            verify = true;
        }
        this.verifySourceFunds = verify;
    }

    /**
     * Swaps the transfer form for an empty-state message when there are no accounts, or the only
     * account has status CLOSED in any letter case. Two accounts with one closed still show the
     * form.
     */
    public final void updateNoAccountView() {
        List<Account> accountList = accountDetails != null ? accountDetails.getSortedList() : null;
        if (accountList == null || accountList.isEmpty() || (accountList.size() == 1 && accountList.get(0).getAccountStatus().equalsIgnoreCase("CLOSED"))) {
            View noAccountView = findViewById(R.id.no_account_layout);
            TextView line1 = (TextView) noAccountView.findViewById(R.id.no_data_line_1);
            line1.setVisibility(View.GONE);
            TextView line2 = (TextView) noAccountView.findViewById(R.id.no_data_line_2);
            line2.setText(Utils.getString(R.string.no_account_found));
            findViewById(R.id.transfer_container).setVisibility(View.GONE);
            noAccountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forgets the open sheet and its rows and closes the dialog, after which the dismiss listener
     * nulls sheetDialog; the window is then set to pan for the keyboard.
     */
    public final void resetSelectionState() {
        bottomSheetType = 0;
        currentAccounts = null;
        accountAdapter = null;
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Shows the chosen item in the source (100) or destination (101) row and stores it. An account
     * (type 0) fills three text lines by category, and any other mode returns before anything
     * changes. A recipient (type 1) is only accepted in mode 101. Each accepted path ends by
     * announcing what became visible.
     */
    public final void applySelectedAccount(int selectionMode, TransferRecipient selectedItem) {
        if (selectedItem.getType() == 0) {
            TextView regDLine = (TextView) findViewById(R.id.tr_from_regd_line);
            TextView payoffLine = (TextView) findViewById(R.id.tr_to_payoff_amount_line);
            TextView topLine;
            TextView middleLine;
            TextView bottomLine;
            if (selectionMode == 101) {
                topLine = (TextView) findViewById(R.id.tr_to_top_line);
                middleLine = (TextView) findViewById(R.id.tr_to_middle_line);
                bottomLine = (TextView) findViewById(R.id.tr_to_bottom_line);
            } else {
                if (selectionMode != 100) {
                    return;
                }
                topLine = (TextView) findViewById(R.id.tr_from_top_line);
                middleLine = (TextView) findViewById(R.id.tr_from_middle_line);
                bottomLine = (TextView) findViewById(R.id.tr_from_bottom_line);
            }
            String label = selectedItem.getLabel();
            topLine.setVisibility(View.VISIBLE);
            topLine.setText(label);
            topLine.setContentDescription(label);
            Account target = (Account) selectedItem.getTarget();
            // The payoff line is hidden first and shown again below only for loan categories that
            // have a payoff amount.
            if (selectionMode == 101 && payoffLine != null) {
                payoffLine.setVisibility(View.GONE);
            }
            if (selectionMode == 101 || selectionMode == 100) {
                middleLine.setVisibility(View.VISIBLE);
                // DEPOSIT shows the joint owner label and the available balance, or the current
                // one.
                if ("DEPOSIT".equalsIgnoreCase(target.getCategory())) {
                    AccountViewUtils.setTextOrHide(middleLine, AccountViewUtils.getJointOwnerLabel(target));
                    AccountViewUtils.setTextOrHide(bottomLine, CurrencyFormatter.format(AccountViewUtils.getAvailableOrCurrentBalance(target)));
                } else {
                    boolean isLoan = "LOAN".equalsIgnoreCase(target.getCategory());
                    String emptyText = "";
                    // Other loans: as destination, the due date as MMM d, the next payment or
                    // balance, and a payoff line when the payoff is set, not zero after formatting
                    // and not suppressed; as source, only the balance line.
                    if (isLoan && target.getAccountTypeEnum() != Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
                        if (selectionMode == 101) {
                            AccountViewUtils.setTextOrHide(middleLine,
                                    !TextUtils.isEmpty(target.getDueDate())
                                            ? Utils.getFormattedString(R.string.due_prefix, DateUtils.formatDate(target.getDueDate(), "MMM d")) : "");
                            AccountViewUtils.setTextOrHide(bottomLine, CurrencyFormatter.format(AccountViewUtils.getNextPaymentOrBalance(target, 101)));
                            AccountViewUtils.setTextOrHide(payoffLine,
                                    !TextUtils.isEmpty(target.getPayOffAmount())
                                            && !Utils.formatAmount(target.getPayOffAmount()).equals(Utils.formatAmount("0.00"))
                                            && !AccountUtils.isPayoffAmountSuppressed()
                                            ? Utils.getFormattedString(R.string.transfer_to_account_payoff_text,
                                            Utils.formatAmount(target.getPayOffAmount())) : emptyText);
                        } else {
                            middleLine.setVisibility(View.GONE);
                            AccountViewUtils.setTextOrHide(bottomLine, CurrencyFormatter.format(AccountViewUtils.getNextPaymentOrBalance(target, 100)));
                        }
                    } else if ("LOAN".equalsIgnoreCase(target.getCategory())
                            && target.getAccountTypeEnum() == Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
                        if (selectionMode == 101) {
                            // The credit card middle line depends on which values exist: both give
                            // the minimum-due-of-statement text, only the statement balance gives
                            // the statement text, only the next payment gives the minimum-due
                            // text, and neither gives null.
                            AccountViewUtils.setTextOrHide(middleLine,
                                    !TextUtils.isEmpty(target.getNextPayment())
                                            && !TextUtils.isEmpty(target.getLastStateMentBal())
                                            ? Utils.getFormattedString(R.string.Tranfer_min_due_of_message, CurrencyFormatter.format(target.getNextPayment()),
                                            CurrencyFormatter.format(target.getLastStateMentBal()))
                                            : TextUtils.isEmpty(target.getNextPayment())
                                            && !TextUtils.isEmpty(target.getLastStateMentBal())
                                            ? Utils.getFormattedString(R.string.Tranfer_stmt_bal_message, CurrencyFormatter.format(target.getLastStateMentBal()))
                                            : TextUtils.isEmpty(target.getLastStateMentBal())
                                            && !TextUtils.isEmpty(target.getNextPayment())
                                            ? Utils.getFormattedString(R.string.Tranfer_min_due_message, CurrencyFormatter.format(target.getNextPayment()))
                                            : null);
                            AccountViewUtils.setTextOrHide(bottomLine, CurrencyFormatter.format(AccountViewUtils.getCreditBalance(target, 101)));
                            if (!TextUtils.isEmpty(target.getPayOffAmount())
                                    && !Utils.formatAmount(target.getPayOffAmount()).equals(Utils.formatAmount("0.00"))
                                    && !AccountUtils.isPayoffAmountSuppressed()) {
                                AccountViewUtils.setTextOrHide(payoffLine,
                                        Utils.getFormattedString(R.string.transfer_to_account_payoff_text,
                                                Utils.formatAmount(target.getPayOffAmount())));
                            }
                        } else {
                            middleLine.setVisibility(View.GONE);
                            AccountViewUtils.setTextOrHide(bottomLine, CurrencyFormatter.format(AccountViewUtils.getCreditBalance(target, 100)));
                        }
                    } else if ("INVESTMENT".equalsIgnoreCase(target.getCategory())) {
                        AccountViewUtils.setTextOrHide(middleLine, AccountViewUtils.getJointOwnerLabel(target));
                        AccountViewUtils.setTextOrHide(bottomLine, CurrencyFormatter.format(target.getCurrentBalance()));
                    } else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(target.getCategory())) {
                        AccountViewUtils.setTextOrHide(middleLine, target.getPrimaryHolderName());
                        AccountViewUtils.setTextOrHide(bottomLine, Utils.getString(R.string.Transfer_linked));
                    } else if ("TIERED_LOAN".equalsIgnoreCase(target.getCategory())) {
                        AccountViewUtils.setTextOrHide(bottomLine,
                                CurrencyFormatter.format(target.hasAvailableBalance() ? target.getAvailableBalance()
                                        : target.getCurrentBalance()));
                        if (selectionMode == 101) {
                            AccountViewUtils.setTextOrHide(payoffLine,
                                    !TextUtils.isEmpty(target.getPayOffAmount()) && !AccountUtils.isPayoffAmountSuppressed()
                                            ? Utils.getFormattedString(R.string.transfer_to_account_payoff_text,
                                            Utils.formatAmount(target.getPayOffAmount())) : emptyText);
                        }
                    }
                }
            }
            String prefix;
            if (100 == selectionMode) {
                findViewById(R.id.tr_from_layout).setVisibility(View.VISIBLE);
                fromAccount = target;
                // The index is looked up in a freshly built source list; -1 leaves
                // fromItemSelected false, which stops validateAmount at the source step.
                fromItemSelected = -1 != (fromItemIndex = indexOfAccount(getFromAccountItems(), selectedItem));
                onAccountRowSelected();
                regDLine.setVisibility(View.GONE);
                // Configuration chooses whether total or regular RegD info decides; the line shows
                // only when that info exists and AccountUtils produces text for it.
                if (((TransferConfiguration) ViewFinder.getConfig(TransferConfiguration.class))
                        .shouldUseTotalTransferCountForRegD() ? target.hasTotalRegDInfo() : target.hasRegDInfo()) {
                    String regDText = AccountUtils.getRegDText(target);
                    if (!TextUtils.isEmpty(regDText)) {
                        regDLine.setText(regDText);
                        regDLine.setVisibility(View.VISIBLE);
                    }
                }
                prefix = Utils.getString(R.string.from_account_prefix);
            } else {
                toRecipientMode = false;
                findViewById(R.id.tr_to_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.tr_to_recipient_layout).setVisibility(View.GONE);
                toAccount = target;
                toRecipient = null;
                toItemSelected = -1 != (toItemIndex = indexOfAccount(getToAccountItems(), selectedItem));
                onAccountRowSelected();
                prefix = Utils.getString(R.string.to_account_prefix);
                String accountType = target.getAccountType();
                TransferConfiguration.ContextualMessageConfiguration contextConfig = ((TransferConfiguration) ViewFinder.getConfig(TransferConfiguration.class))
                        .getContextualMessageConfiguration();
                String contextMessage;
                // The contextual message comes from configuration by destination account type;
                // null hides its row.
                if (contextConfig != null && contextConfig.isContextMessageEnabled()) {
                    contextMessage = contextConfig.getContextualMessagesByAccountType(accountType);
                } else {
                    contextMessage = null;
                }
                if (contextMessage == null) {
                    contextMsgRow.setVisibility(View.GONE);
                } else {
                    contextMsgRow.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.transfer_context_msg_label)).setText(contextMessage);
                    contextMsgIcon.setContentDescription(contextMessage);
                }
            }
            // The announcement is the prefix followed by the text of the lines that are visible.
            announceForAccessibility((prefix + AccountViewUtils.joinVisibleText(topLine, middleLine, bottomLine, payoffLine)));
        } else if (101 == selectionMode && 1 == selectedItem.getType()) {
            toRecipientMode = true;
            findViewById(R.id.tr_to_layout).setVisibility(View.GONE);
            findViewById(R.id.tr_to_recipient_layout).setVisibility(View.VISIBLE);
            contextMsgRow.setVisibility(View.GONE);
            TextView recipientLine = (TextView) findViewById(R.id.tr_to_recipient_line);
            String label = selectedItem.getLabel();
            recipientLine.setText(label);
            recipientLine.setContentDescription(label);
            toRecipient = (IntraFIRecipientBaseDataContainer) selectedItem.getTarget();
            toAccount = null;
            toItemSelected = -1 != (toItemIndex = indexOfAccount(getToAccountItems(), selectedItem));
            onAccountRowSelected();
            announceForAccessibility(Utils.getString(R.string.to_recipient_prefix) + selectedItem.getLabel());
        }
    }

    /**
     * Creates the handler, loader and memo watcher before restoreState and initViews, which may
     * load recipients and post announcements. The loader's saved state and the delete target are
     * read back before loadRecipients, so a saved loaded or failed state decides whether a fetch
     * is made.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapInflater(inflater).inflate(R.layout.transfer_amount_layout, container, false);
        bottomSheetType = 0;
        uiHandler = new UiHandler();
        // Weak reference, so a message arriving after the fragment is collected is ignored.
        uiHandler.fragment = new WeakReference<>(this);
        recipientLoader = new RecipientLoader();
        deleteTarget = null;
        pendingRemoveRow = null;
        transferInProgress = false;

        contextMsgRow = (LinearLayout) rootView.findViewById(R.id.tr_context_msg_row);
        contextMsgIcon = (ImageView) rootView.findViewById(R.id.context_msg_icon);
        MemoClickListener memoClickListener = new MemoClickListener();
        memoRow = (LinearLayout) rootView.findViewById(R.id.tr_memo_row);
        memoRow.setOnClickListener(memoClickListener);
        memoRow.setOnTouchListener(memoClickListener);
        memoText = (MyEditText) rootView.findViewById(R.id.tr_memo_text);

        // The memo row gets a spoken description only when accessibility is on; otherwise the
        // watcher gets null and sets none.
        LinearLayout memoRowAccessible = AccessibilityUtils.isAccessibilityEnabled(requireContext()) ? this.memoRow : null;
        memoText.addTextChangedListener(new MemoWatcher(memoText, memoRowAccessible));

        if (savedInstanceState != null) {
            recipientLoader.loadState = savedInstanceState.getInt("LOAD_MANAGER_STATE_KEY");
            deleteTarget = (RowTrackingStruct) savedInstanceState.getParcelable("DELETE_TARGET_KEY");
            transferInProgress = savedInstanceState.getBoolean("TRANSFER_IN_PROGRESS_KEY");
        }
        recipientLoader.loadRecipients();
        setViewState(0);
        restoreState(savedInstanceState);
        initViews(savedInstanceState);
        applyPaymentArguments();
        return rootView;
    }

    /**
     * Dropping uiHandler stops announceForAccessibility and onRecipientCreated from posting; an
     * open sheet is closed.
     */
    @Override
    public final void onDestroy() {
        uiHandler = null;
        if (sheetDialog != null) {
            resetSelectionState();
        }
        super.onDestroy();
    }

    /**
     * Unregistering here pairs with the registration in onResume.
     */
    @Override
    public final void onPause() {
        Utils.getEventBus().unregister(this);
        super.onPause();
    }

    /**
     * Registers on the event bus, refreshes the empty-state view and records the transfers menu
     * entry as current.
     */
    @Override
    public final void onResume() {
        try {
            boolean isIntrafiEnabled = IntraFIRecipientsUtils.INSTANCE.isIntraFITransferEnabled();
            // The cutoff dialog shows on resume when intra-FI is off or the one-shot flag is
            // already spent, and only if the fragment tagged f0 is visible and confirmation is
            // required. Any exception here is swallowed, so resume carries on.
            if (!isIntrafiEnabled || !overpaymentPrompted) {
                TransferAmountFragment.refreshPending = false;
                Fragment visibleFragment = (TransferAmountFragment) getParentFragmentManager().findFragmentByTag("f0");
                boolean isVisible = visibleFragment != null && !visibleFragment.isHidden();
                if (isVisible && TransferUtils.isConfirmationRequired()) {
                    overpaymentPrompted = false;
                    showCutoffDialog();
                }
            }
        } catch (Exception e) {
            // ignore
        }
        // Back from the step-up screen: the shown dialog is dismissed and the flag cleared.
        if (stepUpPending) {
            dismissDialog();
            stepUpPending = false;
        }
        Utils.getEventBus().register(this);
        updateNoAccountView();
        PrefsStore.putInt(R.drawable.icon_transfers, "currentSelectedMenuId");
        super.onResume();
    }

    /**
     * Saves selections, flags, amount and loader state under the keys that restoreState, initViews
     * and onCreateView read. The amount saved is the raw typed text, or 0.00 when no field or text
     * exists. For an open destination sheet the first checked row is saved so it can be checked
     * again.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("FROM_ITEM_SELECTED_BOOL", fromItemSelected);
        bundle.putBoolean("TO_ITEM_SELECTED_BOOL", toItemSelected);
        bundle.putInt("FROM_ITEM_SELECTED", fromItemIndex);
        bundle.putInt("TO_ITEM_SELECTED", toItemIndex);
        bundle.putBoolean("VERIFY_SOURCE_FUND_BOOL", verifySourceFunds);
        bundle.putSerializable("TRANSFER_OVERPAYMENT_TYPE", overpaymentType);
        bundle.putString("SELECTED_TO_ACCOUNT_TYPE", selectedToAccountType);
        bundle.putBoolean("SHOW_OVERPAYMENT_ROW", showOverpaymentRow);
        bundle.putBoolean("TRANSFER_BUTTON_ENABLED_KEY", transferButtonEnabled);
        bundle.putBoolean("TRANSFER_IN_PROGRESS_KEY", transferInProgress);
        bundle.putBoolean("IS_HELOC_SELCTED_BOOL", helocSelected);
        bundle.putDouble("ENTERED_AMOUNT", enteredAmount);
        // The sheet type is saved only while the dialog is showing; otherwise the restore reads 0
        // and no sheet reopens.
        if (sheetDialog != null && sheetDialog.isShowing()) {
            bundle.putInt("BOTTOM_SHEET_TYPE_KEY", bottomSheetType);
        }
        String amountText = amountInput != null
                ? (amountInput.getText() == null ? "0.00" : amountInput.getText().toString())
                : "0.00";
        bundle.putString("TRANSFER_AMOUNT", amountText);
        bundle.putBoolean("AMOUNT_ENTERED", amountEntered);
        bundle.putString("TRANSFER_FEE", transferFee);
        if (deleteTarget != null) {
            bundle.putParcelable("DELETE_TARGET_KEY", deleteTarget);
        }
        if (recipientLoader != null) {
            synchronized ("LOAD_MANAGER_STATE_KEY") {
                bundle.putInt("LOAD_MANAGER_STATE_KEY", recipientLoader.loadState);
            }
        }
        if (bottomSheetType > 0) {
            RowTrackingStruct checkedRow = null;
            if (101 == bottomSheetType && currentAccounts != null) {
                String checkedId = null;
                String checkedLabel = null;
                int checkedType = -1;
                Iterator it = currentAccounts.iterator();
                while (-1 == checkedType && it.hasNext()) {
                    TransferRecipient item = (TransferRecipient) it.next();
                    if (item.isChecked()) {
                        checkedType = item.getType();
                        checkedId = item.getId();
                        checkedLabel = item.getLabel();
                    }
                }
                if (-1 != checkedType && !TextUtils.isEmpty(checkedId)) {
                    checkedRow = new RowTrackingStruct(checkedType, checkedId, checkedLabel);
                }
            }
            if (checkedRow != null) {
                bundle.putParcelable("BOTTOM_SHEET_REMOVE_ROW", checkedRow);
            }
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewState(0);
        restoreState(savedInstanceState);
        initViews(savedInstanceState);
        applyPaymentArguments();
        super.onCreate(savedInstanceState);
    }

    /**
     * Request 100 is the step-up screen: result 101 resends the transfer (base 10 to an account,
     * 15 to a recipient) with the existing requestId, RESULT_CANCELED (0) closes the dialog, and
     * any other result shows a backend error.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (100 == requestCode) {
            stepUpPending = false;
            if (101 == resultCode) {
                if (toAccount != null) {
                    submitAccountTransfer(10);
                } else if (toRecipient != null) {
                    submitRecipientTransfer(15);
                }
            } else if (0 == resultCode) {
                dismissDialog();
            } else {
                showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Writes the overpayment choice into the transfer type row and announces it with its prefix.
     */
    public final void showTransferType() {
        ((TextView) findViewById(R.id.tr_transfer_type_input)).setText(overpaymentType.toString());
        announceForAccessibility(Utils.getString(R.string.transfer_type_prefix) + overpaymentType.toString());
    }

    /**
     * Information dialog whose message is TransferUtils' current time formatted by StringUtils in
     * TransferUtils' time zone. With lucky transfer on it offers Dismiss and Continue; otherwise
     * only OK.
     */
    public final void showCutoffDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.Dialog_Information_Title)
                .setMessage(StringUtils.format(TransferUtils.getCurrentTime(), "${HH:mm}", TransferUtils.timeZone))
                .setCancelable(false);
        if (TransferUtils.isLuckyTransferEnabled()) {
            builder.setNegativeButton(R.string.AlertButton_Dismiss, new ChoiceDialogClickListener(this, 0))
                    .setPositiveButton(R.string.AlertButton_Continue, new FragmentDialogClickListener(this, 3));
        } else {
            builder.setNegativeButton(R.string.AlertButton_OK, new CancelActionClickListener(this));
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reads the sorted accounts from the session on each call, so reloads show at once. Mode 100
     * keeps transfer-from accounts, any other mode keeps transfer-to accounts, and missing data
     * gives an empty list.
     */
    public final ArrayList getAccountsByType(int selectionMode) {
        AccountDetailsDataContainer container = (AccountDetailsDataContainer) AppSession.getInstance().getData(AccountDetailsDataContainer.class.getName());
        List<Account> accounts = container != null ? container.getSortedList() : null;
        boolean requireBalance = verifySourceFunds;
        ArrayList list = new ArrayList<>();
        AppSettingsDataContainer.getInstance();
        if (accounts != null) {
            for (Account account : accounts) {
                if (selectionMode == 100) {
                    // Source accounts without any balance are skipped when funds must be verified
                    if (account.isTransferFrom()
                            && !(requireBalance && !account.hasAvailableBalance() && !account.hasCurrentBalance())) {
                        list.add(account);
                    }
                    continue;
                }
                if (account.isTransferTo()) {
                    list.add(account);
                }
            }
        }
        return list;
    }

    /**
     * Builds source rows like getToAccountItems does for destinations, but without recipient rows.
     */
    public final ArrayList getFromAccountItems() {
        ArrayList items = getAccountsByType(100);
        ArrayList arrayList = new ArrayList<>(items.size());
        Iterator<Account> it = ((ArrayList<Account>) items).iterator();
        while (it.hasNext()) {
            arrayList.add(new TransferAccountItem(it.next(), 100));
        }
        if (arrayList.isEmpty()) {
            arrayList.add(new TransferMessageItem(Utils.getString(R.string.no_eligible_account), 91));
        }
        return arrayList;
    }

    /**
     * Spoken amount: the label, a carriage return, the amount read as a balance, then the HELOC
     * warning appended directly when it applies.
     */
    public final String buildAmountDescription() {
        String amountString = getAmountInputText();
        StringBuilder amountDescription =
                new StringBuilder(Utils.getString(R.string.Transfer_amount) + '\r' + AccessibilityUtils.formatBalance(amountString));
        boolean showwarning = helocSelected && TransferUtils.getHelocWarning() != null;
        if (showwarning) {
            amountDescription.append(TransferUtils.getHelocWarning());
        }
        return amountDescription.toString();
    }

    /**
     * Stores the reloaded accounts and passes control to onAppCheck; a null response is ignored.
     */
    @Override
    public final void onAccountsSuccess(AccountsResponseModel response) {
        if (response != null) {
            Utils.storeAccountsResponse(response);
            onAppCheck(true);
        }
    }

    /**
     * During a swipe (action state 1) of more than 100 pixels either way, the row is marked
     * selectable only if it is a recipient row; smaller moves change nothing.
     */
    @Override
    public final void onSwipeProgress(RecyclerView.ViewHolder viewHolder, float dX, int actionState) {
        boolean z = true;
        if (1 == actionState && 100.0f < Math.abs(dX)) {
            TransferAccountsAdapter.TransferRowViewHolder rowHolder = (TransferAccountsAdapter.TransferRowViewHolder) viewHolder;
            if (1 != rowHolder.item.getType()) {
                z = false;
            }
            rowHolder.selectable = z;
        }
    }

    /**
     * Builds the list sheet for source (100) or destination (101): sets bottomSheetType, builds
     * the rows and adapter, and attaches swipe handling with drag off. Returns null when no
     * inflater is available.
     */
    @SuppressLint("InflateParams")
    public final View createAccountSheet(int selectedAccountType) {
        String sheetTitle = selectedAccountType == 100
                ? getString(R.string.transfer_sheet_title_from)
                : getString(R.string.transfer_sheet_title_to);
        View v = null;
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            v = inflater.inflate(R.layout.transfers_account_list_layout, null);
            RecyclerView listRV = (RecyclerView) v.findViewById(R.id.list);
            listRV.setHasFixedSize(false);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listRV.setLayoutManager(mLayoutManager);
            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(listRV.getContext(), mLayoutManager.getOrientation());
            listRV.addItemDecoration(dividerItemDecoration);
            TextView titleTV = (TextView) v.findViewById(R.id.title);
            titleTV.setText(sheetTitle);
            titleTV.setBackgroundColor(ColorResources.getDialogHeaderColor());
            this.bottomSheetType = selectedAccountType;
            currentAccounts = (100 == selectedAccountType)
                    ? getFromAccountItems() : getToAccountItems();
            accountAdapter =
                    new TransferAccountsAdapter(appContext, this, currentAccounts, selectedAccountType);
            listRV.setAdapter(accountAdapter);
            SwipeActionCallback swipeActionCallback =
                    new SwipeActionCallback(accountAdapter, this);
            swipeActionCallback.swipeEnabled = true;
            swipeActionCallback.dragEnabled = false;
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeActionCallback);
            itemTouchHelper.attachToRecyclerView(listRV);
            listRV.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            Context ctx = getApplicationContext();
            if (AccessibilityUtils.isAccessibilityEnabled(ctx)) {
                titleTV.setClickable(true);
                announceForAccessibility(titleTV.getText());
            }
        }
        return v;
    }

    @Override
    public final void onAccountsError(ErrorResponse error) {
        handleErrorResponse(error);
    }

    /**
     * Raw text of the amount field, separators included; empty when the field has no text.
     */
    public final String getAmountInputText() {
        String amountText;
        Editable text = amountInput.getText();
        if (text == null) {
            amountText = "";
        } else {
            amountText = text.toString();
        }
        return amountText;
    }

    /**
     * Sheet of overpayment options for the chosen destination's account type; a chosen row goes to
     * LoanOverpaymentOptionSelectListener.
     */
    public final View createOverpaymentSheet() {
        bottomSheetType = 102;
        String sheetTitle = Utils.getString(R.string.overpayment_selection_popup_title);
        View view = View.inflate(requireContext(), R.layout.transfer_overpayment_layout, null);
        ListView list = (ListView) view.findViewById(R.id.list);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(sheetTitle);
        title.setContentDescription(sheetTitle);
        title.setBackgroundColor(ColorResources.getDialogHeaderColor());
        list.setAdapter(
                new LoanOverpaymentOptionAdapter(
                        requireActivity(), R.layout.transfer_overpayment_row, TransferUtils.getOverpaymentOptions(selectedToAccountType)));
        list.setOnItemClickListener(new LoanOverpaymentOptionSelectListener(this));
        Context ctx = requireContext();
        if (AccessibilityUtils.isAccessibilityEnabled(ctx)) {
            title.setClickable(true);
            announceForAccessibility(title.getText());
        }
        return view;
    }

    /**
     * Title resource and message pair for a server error alert.
     */
    public static final class AlertInfo {
        public final int titleRes;
        public final String message;

        public AlertInfo(int titleRes, String message) {
            this.titleRes = titleRes;
            this.message = message;
        }
    }


    /**
     * Checks memo text against every configured pattern after each change and reverts the change
     * when any pattern rejects it.
     */
    public static final class MemoWatcher implements TextWatcher {

        public String previousText;
        public final EditText editText;
        public final View descriptionView;
        public final String label;

        public MemoWatcher(MyEditText editText, LinearLayout linearLayout) {
            this.editText = editText;
            this.descriptionView = linearLayout;
            this.label = linearLayout != null ? Utils.getString(R.string.transfer_memo_label) : "";
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text before the change so a rejected change can be undone.
            previousText = s.toString();
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // The watcher detaches while it edits the text, so its own setText and append do not
            // trigger it again, and it reattaches at the end.
            this.editText.removeTextChangedListener(this);
            List<TransferConfiguration.ValidatorConfiguration> validators =
                    ((TransferConfiguration) ViewFinder.getConfig(TransferConfiguration.class))
                            .getTransferMemoConfiguration()
                            .getValidators();
            boolean matches = true;
            if (validators != null && !validators.isEmpty()) {
                for (int index = 0; index < validators.size(); index++) {
                    String pattern = validators.get(index).getValidatorPattern();
                    // Each non-empty pattern must match the whole memo. Example: with a pattern
                    // allowing only letters and spaces, typing 1 after ab puts the text back to
                    // ab.
                    if (!TextUtils.isEmpty(pattern) && !Pattern.compile(pattern).matcher(s).matches()) {
                        matches = false;
                    }
                }
            }
            // Invalid input is reverted to the text before the change
            if (!matches && !TextUtils.isEmpty(s.toString())) {
                // The text is replaced by its previous value; an emptied field is left as it is.
                this.editText.setText("");
                this.editText.append(this.previousText);
            }
            if (this.descriptionView != null) {
                // Spoken description: memo label, a carriage return, then the current text.
                this.descriptionView.setContentDescription(this.label + '\r' + this.editText.getText());
            }
            this.editText.addTextChangedListener(this);
        }
    }


    /**
     * Runs fragment updates on the main looper by message code: 1, 2 and 5 rebuild the destination
     * sheet, 3 also clears the chosen destination, 6 selects a newly added recipient and 99 speaks
     * text through fromRow.
     */
    public static final class UiHandler extends Handler {
        public WeakReference<TransferAmountFragment> fragment;

        /**
         * Bound to the main looper, so messages sent from any thread run on the UI thread.
         */
        public UiHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            TransferAmountFragment helper = fragment.get();
            if (helper != null) {
                switch (msg.what) {
                    case 1:
                    case 2:
                    case 5:
                        TransferAmountFragment.refreshAccountAdapter(helper);
                        break;
                    // Sent when the deleted recipient was the chosen destination: both destination
                    // layouts are hidden and the selection cleared, so validateAmount asks for a
                    // destination again.
                    case 3:
                        TransferAmountFragment.refreshAccountAdapter(helper);
                        helper.findViewById(R.id.tr_to_layout).setVisibility(View.GONE);
                        helper.findViewById(R.id.tr_to_recipient_layout).setVisibility(View.GONE);
                        helper.toRecipient = null;
                        helper.toAccount = null;
                        helper.toItemSelected = false;
                        helper.toItemIndex = -1;
                        break;
                    // Finds the new recipient by type and id in a fresh destination list and
                    // selects it; if it is not found nothing changes.
                    case 6: {
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            int newRowType = bundle.getInt("NEW_RECIPIENT_TYPE_KEY");
                            String newRowId = bundle.getString("NEW_RECIPIENT_ID_KEY");
                            boolean deferRefresh = TransferAmountFragment.refreshPending;
                            if (IntraFIRecipientsUtils.INSTANCE.isIntraFITransferEnabled()) {
                                TransferRecipient targetItem = null;
                                for (TransferRecipient item : (ArrayList<TransferRecipient>) helper.getToAccountItems()) {
                                    if (item.getType() == newRowType && item.getId().equals(newRowId)) {
                                        targetItem = item;
                                        break;
                                    }
                                }
                                if (targetItem != null) {
                                    helper.onAccountSelected(101, targetItem);
                                }
                            }
                        }
                        break;
                    }
                    case 99: {
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            String text = bundle.getString("ACCESSIBILITY_STRING_KEY");
                            if (helper.fromRow != null && !TextUtils.isEmpty(text)) {
                                helper.fromRow.announceForAccessibility(text);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Handles taps on the amount row and changes to the amount text.
     */
    public final class AmountInputListener
            implements View.OnClickListener,
            View.OnTouchListener,
            TextWatcher {

        @Override
        public final void afterTextChanged(Editable s) {
            amountRow.setContentDescription(TransferAmountFragment.this.buildAmountDescription());
            try {
                // Plain numbers update enteredAmount and the HELOC line; text with separators such
                // as 1,000.00 throws and keeps the previous value.
                enteredAmount = Double.parseDouble(s.toString());
                updateAmountDescription();
            } catch (NumberFormatException e) {
                e.toString();
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onClick(View view) {
            amountRow.setContentDescription(TransferAmountFragment.this.buildAmountDescription());
            // The keyboard is shown 100 ms later, after focus has moved; tapping the row marks the
            // amount entered even if nothing is typed.
            view.requestFocus();
            boolean amountVisible = amountInput.getVisibility() == View.VISIBLE;
            if (!amountVisible) {
                amountInput.setVisibility(View.VISIBLE);
            }
            final InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService("input_method");
            amountInput.postDelayed(
                    new Runnable() {
                        @Override
                        public final void run() {
                            amountInput.requestFocus();
                            inputMethodManager.showSoftInput(amountInput, 0);
                        }
                    },
                    100L);
            amountEntered = true;
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // On ACTION_UP (1) the touch becomes a click and is consumed; other events fall
            // through.
            if (1 == event.getAction()) {
                amountRow.setContentDescription(TransferAmountFragment.this.buildAmountDescription());
                view.performClick();
                return true;
            }
            return false;
        }
    }


    /**
     * Builds and opens a new source sheet on each tap.
     */
    public final class FromAccountClickListener
            implements View.OnClickListener, View.OnTouchListener {

        @Override
        public void onClick(View view) {
            view.requestFocus();
            boolean pending = refreshPending;
            View sheet = createAccountSheet(100);
            showBottomSheet(sheet);
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            if (1 == event.getAction()) {
                view.performClick();
                return true;
            }
            return false;
        }
    }

    /**
     * Tapping the memo row focuses the memo field and shows the keyboard after 100 ms.
     */
    public final class MemoClickListener
            implements View.OnTouchListener, View.OnClickListener {

        @Override
        public void onClick(View view) {
            view.requestFocus();
            boolean pending = refreshPending;
            final InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService("input_method");
            memoText.postDelayed(
                    new Runnable() {
                        @Override
                        public final void run() {
                            memoText.requestFocus();
                            inputMethodManager.showSoftInput(memoText, 0);
                        }
                    },
                    100L);
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (1 == action) {
                view.performClick();
                return true;
            }
            return false;
        }
    }


    /**
     * Tracks loading of intra-FI recipients in loadState: 0 not started, 1 request sent, 2 loaded,
     * 3 failed. Changes made from load replies hold the shared string lock.
     */
    public final class RecipientLoader implements GetRecipientsCommand.RecipientsListener {
        public int loadState = 0;

        /** The fragment the loaded recipients go to. */
        public TransferAmountFragment getFragment() {
            return TransferAmountFragment.this;
        }

        /**
         * Decides whether to fetch. In states 0 and 2 an empty cache fetches and a filled one
         * counts as loaded; in state 3 it fetches again only when the cache is empty; state 1
         * counts as loaded without a new fetch. Does nothing when intra-FI transfer is off.
         */
        public final void loadRecipients() {
            IntraFIRecipientsUtils utils = IntraFIRecipientsUtils.INSTANCE;
            if (utils.isIntraFITransferEnabled()) {
                List recipients = utils.getIntraFIRecipientsList();
                synchronized ("LOAD_MANAGER_STATE_KEY") {
                    switch (loadState) {
                        case 1:
                            recipients.size();
                            loadState = 2;
                            break;
                        case 3:
                            if (recipients.size() == 0) {
                                fetchRecipients();
                            }
                            break;
                        case 0:
                        case 2:
                            if (recipients.size() <= 0) {
                                fetchRecipients();
                            } else {
                                loadState = 2;
                                recipients.size();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * Marks the load as sent (1) and requests the list as 1061, by command with Epoxy on and
         * by request bean otherwise.
         */
        public final void fetchRecipients() {
            boolean isEpoxyEnabled = Utils.isEpoxyEnabled();
            if (isEpoxyEnabled) {
                loadState = 1;
                GetRecipientsCommand command = new GetRecipientsCommand(requireContext(), this);
                executeCommand(command, R.string.loading_recipients_message, 1061);
            } else {
                IntraFIRecipientInfoObj requestBean = new IntraFIRecipientInfoObj(1061);
                requestBean.setFIID(Utils.getString(R.string.fiid));
                requestBean.setFICustomerId(AppSession.getInstance().userId);
                loadState = 1;
                applyBaseInfo(requestBean, true);
            }
        }

        /**
         * Adds the recipient from the 1062 reply to the cache, but only once the list is loaded
         * (2). A false return from addRecipient still counts as accepted, so a recipient already
         * cached is still selected. It then posts message 6 with type 1 and the id, so UiHandler
         * selects it in the destination row.
         */
        public final void onRecipientCreated() {
            IntraFIRecipientsUtils utils = IntraFIRecipientsUtils.INSTANCE;
            IntraFIRecipientBaseDataContainer recipient = (IntraFIRecipientBaseDataContainer) utils.getNewIntraFIRecipient();
            boolean accepted = false;
            if (recipient != null) {
                synchronized ("LOAD_MANAGER_STATE_KEY") {
                    if (2 == loadState) {
                        if (!utils.addRecipient(recipient)) {
                            recipient.getId();
                        }
                        accepted = true;
                    }
                }
            }
            if (accepted) {
                TransferAmountFragment fragment = TransferAmountFragment.this;
                String id = recipient.getId();
                if (fragment.uiHandler != null && !TextUtils.isEmpty(id)) {
                    Message message = new Message();
                    message.what = 6;
                    Bundle bundle = new Bundle();
                    bundle.putInt("NEW_RECIPIENT_TYPE_KEY", 1);
                    bundle.putString("NEW_RECIPIENT_ID_KEY", id);
                    message.setData(bundle);
                    fragment.uiHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Refreshes the recipient load state before building the destination sheet, so its rows match
     * the current state.
     */
    public final class ToAccountClickListener
            implements View.OnClickListener, View.OnTouchListener {

        @Override
        public void onClick(View view) {
            view.requestFocus();
            boolean pending = refreshPending;
            recipientLoader.loadRecipients();
            View sheet = createAccountSheet(101);
            showBottomSheet(sheet);
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            if (1 == event.getAction()) {
                view.performClick();
                return true;
            }
            return false;
        }
    }
}
