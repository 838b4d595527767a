/*
 * Runs the screen that creates a scheduled recurring transfer or edits an existing one, chosen by
 * whether subscriptionViewModel is null. The fragment keeps the chosen accounts, amountText,
 * memoValue and configData. In edit mode, onAccountRowSelected compares them with the subscription
 * to enable the update button. A click on the create or update button validates the amount and
 * opens confirmation dialog 104, which summarises accounts, amount and recurrence.
 * buildTransferActions and buildSubscriptionEntries turn that state into request entries. Server
 * answers are routed by AppSession's requestType through onLoadComplete and handleServerMessage; a
 * saved subscription with status "A" ends the screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AddIntraFIRecipientActivity;
import com.banking.bankinglibrary.activities.SRTCreateSubscriptionConfigurationActivity;
import com.banking.bankinglibrary.activities.SRTViewActivity;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.SRTConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTEndConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTRepeatsConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.subscription.Entry;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionAction;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;
import com.banking.bankinglibrary.model.request.beans.SRTSubmitSubscriptionInfoObj;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;
import com.banking.core.commands.GetSingleRecipientCommand;
import com.banking.core.commands.GetRecipientsCommand;
import com.banking.core.commands.TransferCommand;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import tracking.AnalyticsTracker;
import compat.DynamicLinkEntry;
import events.AppSession;
import app.banking.helpers.CurrencyFormatter;
import app.banking.helpers.DateUtils;
import app.banking.helpers.ViewFinder;
import app.theme.ColorResources;
import ui.transfer.IntraFIRecipientItem;
import ui.transfer.TransferRecipient;
import widgets.KeyBoardDismissListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Allows the user to create or edit a subscription. The following modes are supported:
 * - Create a new subscription. This requires a null {@link #subscriptionViewModel}.
 * - Edit an existing subscription. This requires non-null {@link #subscriptionViewModel}.
 */
public class SRTEditSubscriptionFragment extends TransferAmountFragment
    implements GetRecipientsCommand.RecipientsListener, TransferCommand.Listener {

  //region Fields
  // subscription being edited, null in create mode
  public ScheduledTransferViewModel subscriptionViewModel;
  // current subscription configuration
  public SRTConfigurationData configData;
  /**
   * Created in onViewCreated and reused by AmountInputListener to open the configuration screen,
   * so it is null until the view exists.
   */
  public ConfigRowListener configRowListener;
  // repeat frequency row
  public TextView repeatFrequencyView;
  // Life type row
  public TextView lifeTypeView;
  // update subscription button
  public FloatingActionButton updateFab;
  /**
   * Copied from configData by showConfigSummary; buildSubscriptionEntries reads it, so a summary
   * must have been shown for a non-null configuration before entries are built.
   */
  public SRTRepeatsConfigurationData repeatsConfig;
  public SRTEndConfigurationData endConfig;
  /**
   * Null until it is filled from the memo field, the saved bundle or the subscription;
   * updateMemoDirty treats null and empty alike.
   */
  public String memoValue = null;
  /** The amount as typed (digits and separator, no currency sign); "" until one is entered. */
  public String amountText = "";
  //endregion

  //region OnClickListeners
  // click listener for create button
  public final View.OnClickListener createClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Strips the currency symbol and thousands separators so the same digits later go into
      // TXNAMOUNT; with a "$" symbol, "$1,250.00" becomes "1250.00".
      SRTEditSubscriptionFragment.this.amountText =
          getAmountInputText()
              .replace(Utils.getCurrencySymbol(), "")
              .replace(",", "")
              .trim();
      // validateAmount also requires a configuration and opens the configuration screen when there
      // is none. When submitCurrentTransfer returns true, a fee request is under way and the
      // dialog is left to onLoadComplete.
      if (validateAmount() && !submitCurrentTransfer()) {
        AnalyticsTracker.trackEvent(IfsAppEvent.TRACK_SRT_CREATE);
        // Dialog id 104 is the confirmation summary built in createDialog.
        showDialog(104);
      }
    }
  };
  // click listener for update button
  public final View.OnClickListener updateClickListener1 = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      SRTEditSubscriptionFragment.this.amountText =
          getAmountInputText()
              .replace(Utils.getCurrencySymbol(), "")
              .replace(",", "")
              .trim();
      if (validateAmount() && !submitCurrentTransfer()) {
        // Same flow as create; only the analytics event differs, and the dialog title is chosen by
        // mode inside createDialog.
        AnalyticsTracker.trackEvent(IfsAppEvent.TRACK_SRT_UPDATE);
        showDialog(104);
      }
    }
  };
  //endregion

  //region Helpers
  // index of the last item whose id matches, or -1
  public static int findAccountIndex(String id, ArrayList accounts) {
    // Need to loop through all
    int index = -1;
    // Scans every item and keeps overwriting the index, so the last match wins: for ids [A, B, A]
    // and id A the result is 2. TextUtils.equals lets a null id match an item whose id is null.
    // Each item is cast to TransferRecipient, so any other element type throws.
    for (int i = 0; i < accounts.size(); i++) {
      if (TextUtils.equals(id, ((TransferRecipient) accounts.get(i)).getId())) {
        index = i;
      }
    }

    return index;
  }

  // index of the first intraFI recipient whose id matches, or -1
  private static int findRecipientIndex(String id, ArrayList accounts) {
    // Unlike findAccountIndex, this returns the first match and skips anything that is not an
    // IntraFIRecipientItem. For [account X, recipient X] and id X the result is 1.
    for (int i = 0; i < accounts.size(); i++) {
      TransferRecipient item = (TransferRecipient) accounts.get(i);
      if (item instanceof IntraFIRecipientItem && item.getId().equals(id)) {
        return i;
      }
    }
    return -1;
  }

  // the amount input without the currency symbol and thousands separators
  private String strippedAmountInputText() {
    // Produces the same text as the inline stripping in the click listeners and createDialog, so
    // the stored amountText always has one format.
    return getAmountInputText()
        .replace(Utils.getCurrencySymbol(), "")
        .replace(",", "")
        .trim();
  }
  //endregion

  //region Listeners
  @Override
  public final void onAddRecipient() {
    // Uses the host activity's startActivityForResult, so the result with request code 99 goes to
    // the activity, not to this fragment's onActivityResult, which only handles code 1.
    resetSelectionState();
    final Intent intent = new Intent(getApplicationContext(), AddIntraFIRecipientActivity.class);
    getActivity().startActivityForResult(intent, 99);
  }
  //endregion

  //region Configuration
  @Override
  public final void addRecipientsToList(ArrayList list) {
    super.addRecipientsToList(list);
  }

  @Override
  public final void setOverpaymentRowVisible(boolean value) {
    // Hides the transfer type row and clears showOverpaymentRow whatever value is passed, so the
    // overpayment choice stays hidden on this screen.
    transferTypeRow.setVisibility(View.GONE);
    showOverpaymentRow = false;
  }
  //endregion

  //region Behavior
  // In edit mode the update button is enabled instead of the transfer button
  @Override
  public final void setTransferButtonEnabled(boolean enabled) {
    // In edit mode the floating update button stands in for the transfer button; the flag is still
    // stored so onAccountRowSelected and the listeners can OR further changes into it.
    if (this.subscriptionViewModel != null) {
      updateFab.setEnabled(enabled);
      this.transferButtonEnabled = enabled;
    } else {
      super.setTransferButtonEnabled(enabled);
    }
  }

  // In edit mode the update button is hidden instead of the transfer button
  @Override
  public final void hideTransferButton() {
    if (this.subscriptionViewModel != null) {
      updateFab.setVisibility(View.GONE);
      transferButtonEnabled = false;
    } else {
      super.hideTransferButton();
    }
  }

  @Override
  public final boolean submitCurrentTransfer() {
    // Casts the config lookup straight to TransferConfiguration, so the lookup must return that
    // type.
    final TransferConfiguration transferData =
        (TransferConfiguration) ViewFinder.getConfig(TransferConfiguration.class);

    // Short-circuits: with fee verification off, the base submission never runs and false sends
    // the click listeners straight to the confirmation dialog.
    return transferData.getScheduledRecurringTransfersConfiguration().shouldVerifyFees()
        && super.submitCurrentTransfer();
  }
  //endregion

  //region UI
  @Override
  public final void setupTransferButton() {
    // updateFab is looked up in onViewCreated before the base setup runs, so it exists here in
    // edit mode.
    if (this.subscriptionViewModel == null) {
      transferButton.setText(Utils.getString(R.string.srt_button_label));
      transferButton.setEnabled(transferButtonEnabled);
      transferButton
          .setOnClickListener(createClickListener);
    } else {
      transferButton.setVisibility (View.GONE);
      // In edit mode this routes the stored flag to updateFab through the override above.
      setTransferButtonEnabled(transferButtonEnabled);
      updateFab.setVisibility (View.VISIBLE);
      updateFab.setOnClickListener(updateClickListener1);
    }
  }
  //endregion

  //region Request Handling
  @Override
  public final void onLoadComplete() {
    // The request type recorded in AppSession picks which pending request this completion belongs
    // to.
    switch (AppSession.getInstance().requestType) {
      case 1065:
        // Request 1065 also loads the transfer fee before the confirmation dialog opens; request
        // 1066 opens it without a fee load.
        transferInProgress = false;
        loadTransferFee();
        showDialog(104);
        break;
      case 1066:
        transferInProgress = false;
        showDialog(104);
        break;
      // Request 1068 is the save answer; any status other than "A" falls through without leaving
      // the screen.
      case 1068:
        final Subscription retUpdateFeatures =
            (Subscription) AppSession.getInstance().getData(Subscription.class.getName());
        if (retUpdateFeatures != null && retUpdateFeatures.getStatus().equals("A")) {
          final Intent intent = new Intent(getApplicationContext(),
              SRTViewActivity.class);
          // create mode
          if (this.subscriptionViewModel == null) {
            // Create mode opens SRTViewActivity in SUCCESS mode with a view model built from the
            // returned subscription, then reports result 103 to the caller and finishes.
            AnalyticsTracker.trackState(IfsAppState.TRACK_SRT_TERMINAL_SUCCESS_PAGE);
            intent.putExtra("EDIT_SUBSCRIPTION_MODE_KEY", "SUCCESS");
            intent.putExtra("EDIT_SUBSCRIPTION_KEY",
                new ScheduledTransferViewModel(retUpdateFeatures));
            startActivity(intent);
            final Intent resultIntent = new Intent();
            getActivity().setResult(103, resultIntent);
            finish();
          } else {
            // Edit mode starts no activity: the intent with mode UPDATED goes back to the caller
            // as result 105.
            AnalyticsTracker.trackState(IfsAppState.TRACK_SRT_EDIT_SUCCESS_PAGE);
            final ScheduledTransferViewModel featuresContainer =
                new ScheduledTransferViewModel(retUpdateFeatures);
            intent.putExtra("EDIT_SUBSCRIPTION_MODE_KEY", "UPDATED");
            intent.putExtra("EDIT_SUBSCRIPTION_KEY", featuresContainer);
            intent.putExtra("EDIT_SUBSCRIPTION_KEY",
                new ScheduledTransferViewModel(retUpdateFeatures));
            getActivity().setResult(105, intent);
            finish();
          }
          // Runs after either success path, dropping the cached Subscriptions data from the
          // session.
          AppSession.getInstance().removeData(Subscriptions.class.getName());
        }
        break;
      case 1062:
        // Request 1062 is the single-recipient load started by onRecipientSelected on both API
        // paths.
        recipientLoader.onRecipientCreated();
        break;
    }
  }

  // In edit mode fills the selections, amount and memo from the subscription
  @Override
  public final void restoreState(Bundle savedInstanceState) {
    // Seeds state from the subscription only on a fresh start; after recreation the saved bundle
    // wins, so edits made before rotation are kept.
    if (this.subscriptionViewModel != null && savedInstanceState == null) {
      // Recipient transfers match only IntraFIRecipientItem entries, first match; account
      // transfers fall back to findAccountIndex on the to-account id.
      if (subscriptionViewModel.getRecipientId() != null) {
        String id = subscriptionViewModel.getRecipientId();
        ArrayList accounts = getToAccountItems();
        int j = -1;
        // Loop through all intraFI recipients
        for (int i = 0; i < accounts.size(); i++) {
          TransferRecipient item = (TransferRecipient) accounts.get(i);
          if (item instanceof IntraFIRecipientItem &&
              item.getId().equals(id)) {
            j = i;
            break;
          }
        }
        toItemIndex = j;
      } else {
        toItemIndex =
            SRTEditSubscriptionFragment.findAccountIndex(subscriptionViewModel.getToAccountId(),
                getToAccountItems());
      }
      fromItemIndex =
          SRTEditSubscriptionFragment.findAccountIndex(subscriptionViewModel.getFromAccountId(),
              getFromAccountItems());
      // An index of -1 means the subscription's account or recipient is missing from the loaded
      // list, and that side is shown as unselected.
      toItemSelected = (-1 != toItemIndex);
      fromItemSelected = (-1 != fromItemIndex);
      // A missing or unparsable stored amount leaves amountText empty instead of failing the
      // screen.
      try {
        String amount = subscriptionViewModel.getAmount();
        amountText = String.valueOf(CurrencyFormatter.parseAmount(amount));
      } catch (Throwable ignored) {
        amountText = "";
      }
      amountEntered = !TextUtils.isEmpty(amountText);
      // the amount field shows the base screen's transferAmount
      transferAmount = amountText;
      memoValue = this.subscriptionViewModel.getMemoText();
      // Nothing differs from the subscription yet, so the update button starts disabled;
      // onAccountRowSelected enables it once a value changes.
      transferButtonEnabled = false;
      transferFee = null;
      resetSelectionState();
      loadVerifySourceFundsSetting();
    } else {
      super.restoreState(savedInstanceState);
      if (savedInstanceState != null) {
        // Restores the memo saved in onSaveInstanceState, so it survives recreation in both modes.
        memoValue = savedInstanceState.getString("SAVE_MEMO_TEXT_KEY");
      }
    }
  }

  // In edit mode enables the update button when anything differs from the subscription
  @Override
  public final void onAccountRowSelected() {
    // The check only applies in edit mode; in create mode the base screen manages the button.
    if (this.subscriptionViewModel != null) {
      final int newToIndex = this.subscriptionViewModel.getRecipientId() != null
          ? findRecipientIndex(this.subscriptionViewModel.getRecipientId(), getToAccountItems())
          : SRTEditSubscriptionFragment
              .findAccountIndex(this.subscriptionViewModel.getToAccountId(), getToAccountItems());
      // Plain assignment, not OR, resets the flag on every call, so all differences are recomputed
      // from scratch and undoing every change disables the update button again.
      this.transferButtonEnabled = (toItemIndex != newToIndex);
      final int newFromIndex =
          SRTEditSubscriptionFragment
              .findAccountIndex(this.subscriptionViewModel.getFromAccountId(), getFromAccountItems());
      this.transferButtonEnabled |= (fromItemIndex != newFromIndex);
      // Both sides are compared as formatted strings. If the subscription holds the string
      // formatCurrency gives for 50, typing 60 makes them differ and enables the button.
      final String amount = Utils.formatCurrency(amountText);
      this.transferButtonEnabled |= !amount.equals(subscriptionViewModel.getAmount());
      // Relies on SRTConfigurationData.equals, so a configuration picked again with identical
      // values does not count as a change.
      this.transferButtonEnabled |= !configData.equals(this.subscriptionViewModel.getConfigData());
      // Adds only the memo's difference; it never clears the flag computed above.
      updateMemoDirty();
      setTransferButtonEnabled(transferButtonEnabled);
    }
  }

  @Override
  public final void onRecipientSelected(DynamicLinkEntry recipient) {
    // The link entry's value is taken to be the recipient id string.
    String recipientId = (String) recipient.value;
    if (Utils.isNewApiEnabled()) {
      final GetSingleRecipientCommand command =
          new GetSingleRecipientCommand(requireContext(), recipientId, this);
      // Both branches tag the request as 1062, so onLoadComplete and handleServerMessage route
      // either API path the same way.
      executeCommand(command, R.string.loading_recipient_message, 1062);
    } else {
      final IntraFIRecipientInfoObj recipientInfoObj =
          new IntraFIRecipientInfoObj(1062);
      recipientInfoObj.setFIID(Utils.getString(R.string.fiid));
      recipientInfoObj
          .setFICustomerId(AppSession.getInstance().customerId);
      recipientInfoObj.setRecipientId(recipientId);
      // The old API path builds the request bean by hand with the institution id, the session's
      // customer id and the recipient id.
      applyBaseInfo(recipientInfoObj, false);
    }
  }

  // Handle server messages
  @Override
  public final void handleServerMessage(Message msg) {
    boolean handled = false;
    // Cleared on every server message, errors included, so a later submit is not blocked.
    this.transferInProgress = false;
    final ErrorDataContainer errorDataContainer =
        AppSession.getInstance().getError(msg.arg2);

    switch (AppSession.getInstance().requestType) {
      case 1062:
        // Recipient loads are delegated at once and marked handled, so the base handler is not run
        // a second time below.
        super.handleServerMessage(msg);
        handled = true;
        break;
      case 1068:
        // For the save request, an application error with a non-empty message in a live session is
        // shown as an error dialog.
        if (null != errorDataContainer
            && (!isSessionExpired(errorDataContainer))
            && errorDataContainer.getErrorType().equalsIgnoreCase("APP_ERROR")) {
          String message = errorDataContainer.getErrorMessage();
          if (!TextUtils.isEmpty(message)) {
            showError(R.string.Dialog_Error_Msg_Title, message);
            handled = true;
          }
        } else if (null != errorDataContainer &&
            errorDataContainer.getErrorCode().equalsIgnoreCase(Utils.getString(R.string.USER_ERROR_28013)) &&
            errorDataContainer.getErrorType().equalsIgnoreCase("USER_ERROR")) {
          String message = Utils.getString(R.string.srt_invalid_end_date_message);
          if (!TextUtils.isEmpty(message)) {
            setErrorStatusMessage(R.string.AlertTitle_Sorry, message);
            handled = true;
          }
        }
        break;
    }

    // Anything not matched above, including save errors with an empty message, gets the base
    // handling.
    if (!handled) {
      super.handleServerMessage(msg);
    }
  }

  @Override
  public final boolean validateAmount() {
    // Returns true only when the base check passes and a configuration exists.
    boolean validAmount = super.validateAmount();
    if (validAmount) {
      if (configData != null) {
        return true;
      } else {
        // With no configuration yet, opens the configuration screen under request code 1 and
        // returns false, so neither click listener shows the dialog; onActivityResult stores the
        // chosen configuration.
        final Intent intent = new Intent(getApplicationContext(),
            SRTCreateSubscriptionConfigurationActivity.class);
        intent.putExtra("CONFIGKEY",
            configData);
        startActivityForResult(intent, 1);
      }
    }
    return false;
  }
  //endregion

  //region Initialization and Creation
  @Override
  public final Dialog createDialog(final int id) {
    // Records the pending dialog id in the shared static before building.
    BaseBankingFragment.pendingDialogId = id;
    switch (id) {
      case 104:
        final FragmentActivity activity = getActivity();
        final int layout = R.layout.transfer_dialog;
        final int icon = R.drawable.icon_dialog_alert_holo_light;
        final AlertDialog.Builder alertDialogBuilder =
            new AlertDialog.Builder(activity);

        final LayoutInflater inflater =
            LayoutInflater.from(activity);
        final View alertDialogContent =
            inflater.inflate(layout, null);

        // From Account Name
        final android.widget.TextView accountFrom = (android.widget.TextView) alertDialogContent
            .findViewById(R.id.Txt_DialogFrom);
        // fromAccount is used without a null check, so an account must be selected before dialog
        // 104 is created.
        accountFrom.setText(TransferUtils.getAccountName(this.fromAccount));

        final android.widget.TextView accountFromSummary =
            (android.widget.TextView) alertDialogContent
                .findViewById(R.id.txt_fromAccNumber);
        accountFromSummary.setText(this.fromAccount.getDisplayAccNumber());

        // An account target shows its name and number; otherwise a recipient target shows its
        // nickname.
        if (this.toAccount != null) {
          // To Account Number
          final android.widget.TextView accountNoSummary =
              (android.widget.TextView) alertDialogContent
                  .findViewById(R.id.txt_toAccNumber);
          accountNoSummary.setVisibility(View.VISIBLE);
          accountNoSummary.setText(this.toAccount.getDisplayAccNumber());

          final android.widget.TextView accountTo =
              (android.widget.TextView) alertDialogContent
                  .findViewById(R.id.Txt_DialogTo);
          // To Account Name
          accountTo.setText(TransferUtils.getAccountName(this.toAccount));
        } else if (this.toRecipient != null) {
          final android.widget.TextView accountNoSummary = (android.widget.TextView) alertDialogContent
              .findViewById(R.id.txt_toAccNumber);
          accountNoSummary.setVisibility(View.VISIBLE);

          final android.widget.TextView accountTo =
              (android.widget.TextView) alertDialogContent
                  .findViewById(R.id.Txt_DialogTo);
          accountTo.setText(this.toRecipient.getNickName());
        }

        // Transfer Amount
        this.amountText = this.getAmountInputText()
            .replace(Utils.getCurrencySymbol(), "")
            .replace(",", "")
            .trim();

        final android.widget.TextView amountDialog =
            (android.widget.TextView) alertDialogContent
                .findViewById(R.id.Txt_DialogAmount);
        amountDialog.setText(Utils.formatCurrency(this.amountText));

        final View repeatsRow =
            alertDialogContent.findViewById(R.id.srt_repeats_row);
        repeatsRow.setVisibility(View.VISIBLE);

        final android.widget.TextView repeatsSummary =
            (android.widget.TextView) alertDialogContent.findViewById(R.id.srt_frequency_value);
        // configData is used without a null check; the click path only reaches this dialog after
        // validateAmount confirmed a configuration.
        String repeat = TransferUtils.getFrequencyText(this.configData.getRepeatFrequency());

        repeatsSummary.setText(repeat);

        final String lifeTypeText =
            TransferUtils.getLifeTypeText(this.configData);
        final android.widget.TextView lifetypeSummary =
            (android.widget.TextView) alertDialogContent.findViewById(R.id.srt_life_type_value);

        // Some configurations yield no life-type text, and the row is then hidden, not left blank.
        if (!TextUtils.isEmpty(lifeTypeText)) {
          lifetypeSummary.setVisibility(View.VISIBLE);
          lifetypeSummary.setText(lifeTypeText);
        } else {
          lifetypeSummary.setVisibility(View.GONE);
        }

        bindFeeAndMessage(activity, alertDialogContent);

        alertDialogBuilder.setView(alertDialogContent);
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose Yes
        // (SubscriptionSaveClickListener) or No (SRTEditSubscriptionDialogListener), both given
        // this fragment.
        alertDialogBuilder.setCancelable(false).setPositiveButton(
                Utils.getString(R.string.AlertButton_Yes),
                new SubscriptionSaveClickListener(this))
            .setNegativeButton(Utils.getString(R.string.AlertButton_No),
                new SRTEditSubscriptionDialogListener(this));
        if (this.subscriptionViewModel == null) {
          alertDialogBuilder.setTitle(
              Utils.getString(R.string.schedule_transfer_confirmation_dialog_title));
        } else {
          alertDialogBuilder.setTitle(
              Utils.getString(R.string.schedule_transfer_update_dialog_title));
        }

        alertDialogBuilder.setIcon(Utils.getDrawable(icon));

        return alertDialogBuilder.create();
      default:
        return super.createDialog(id);
    }
  }

  /** Saves the scheduled transfer with the older banking API; the answer comes as request 1068. */
  public final void submitSubscription(final SRTSubmitSubscriptionInfoObj submitObj) {
    loadBaseInfo(submitObj);
  }

  /**
   * Builds two actions in order: a TRNSFR action with the transfer details, then a SENDMSG action
   * whose only entry is PROTOCOL EMAIL.
   */
  public final ArrayList<SubscriptionAction> buildTransferActions() {
    ArrayList<SubscriptionAction> subscriptionActions = new ArrayList<>();
    ArrayList<Entry> transferEntries = new ArrayList<>();
    Entry fromAcctEntry =
        new Entry("FROMACCT",
            this.fromAccount.getAcctIdentifier());
    // toRecipientMode decides which target is read, so toRecipient or toAccount must be set to
    // match. The two branches add their entries in opposite order: type then recipient, versus
    // account then type.
    if (this.toRecipientMode) {
      Entry tranType =
          new Entry("TRNSFRTYPE",
              "LUCKY_TRANSFER");
      Entry toAcctEntry =
          new Entry("RECIPIENTID",
              this.toRecipient.getId());
      transferEntries.add(tranType);
      transferEntries.add(toAcctEntry);
    } else {
      Entry tranType =
          new Entry("TRNSFRTYPE",
              "TRANSFER");
      Entry toAcctEntry =
          new Entry("TOACCT",
              this.toAccount.getAcctIdentifier());
      transferEntries.add(toAcctEntry);
      transferEntries.add(tranType);
    }

    Entry merchantInquiry =
        new Entry("PAYMENTOPTIONTYPE",
            "DEFAULT");
    // amountText must already be stripped; createDialog refreshes it just before the user
    // confirms.
    Entry amountEntry =
        new Entry("TXNAMOUNT", this.amountText);
    transferEntries.add(fromAcctEntry);
    transferEntries.add(merchantInquiry);
    transferEntries.add(amountEntry);
    // getting the memo entered at this point
    this.memoValue = memoText.getText().toString();
    // A memo entry is sent only when scheduled-transfer memos are enabled and the text is
    // non-empty.
    if (memoConfig.isScheduledTransferMemoEnabled()
        && (!TextUtils.isEmpty(memoValue))) {
      Entry memoEntry =
          new Entry("MEMO",
              memoValue);
      transferEntries.add(memoEntry);
    }
    SubscriptionAction transferAction =
        new SubscriptionAction("TRNSFR",
            transferEntries);

    subscriptionActions.add(transferAction);
    ArrayList<Entry> transferSuccessEntries = new ArrayList<>();
    Entry successEntry =
        new Entry("PROTOCOL",
            "EMAIL");
    transferSuccessEntries.add(successEntry);
    SubscriptionAction emailSuccess =
        new SubscriptionAction("SENDMSG",
            transferSuccessEntries);
    subscriptionActions.add(emailSuccess);

    return subscriptionActions;
  }

  /**
   * Finishes on the back key.
   */
  @Override
  public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
    // Reads the key from the event, not the keyCode argument; back is consumed by finishing, any
    // other key goes to the base handler.
    boolean result = (event.getKeyCode() == KeyEvent.KEYCODE_BACK);

    if (result) {
      finish();
    } else {
      result = super.onKeyDown(keyCode, event);
    }

    return result;
  }
  //endregion

  //region Storage Methods
  /**
   * Assembles the Constraint entries for a subscription.
   */
  public final ArrayList<Entry> buildSubscriptionEntries() {
    // Needs configData, repeatsConfig and endConfig to be non-null; the latter two come from
    // showConfigSummary.
    ArrayList<Entry> subscriptionEntries = new ArrayList<>();
    // The frequency is sent by enum name, except MONTHLYTWICE: its key field with the new API,
    // MONTHLY's name without it.
    String repeatFrequencyKey = configData.getRepeatFrequency().name();
    // MONTHLYTWICE is sent as MONTHLY unless the new API is enabled
    if (SubscriptionFrequencyCondition.RepeatFrequency.MONTHLYTWICE ==
        this.configData.getRepeatFrequency()) {
      repeatFrequencyKey = Utils.isNewApiEnabled()
          ? SubscriptionFrequencyCondition.RepeatFrequency.MONTHLYTWICE.key
          : SubscriptionFrequencyCondition.RepeatFrequency.MONTHLY.name();
    }

    switch (this.configData.getRepeatFrequency()) {
      // Twice-monthly sends both chosen days as one comma-joined value: if the on and and values
      // map to "1" and "15", DAYSOFMONTH is "1,15".
      case MONTHLYTWICE:
        final String frontSideStringValue =
            SubscriptionFrequencyCondition
                .stringToDayOfMonth(this.repeatsConfig.getRepeatsOnValue());
        final String backSideStringValue =
            SubscriptionFrequencyCondition
                .stringToDayOfMonth(this.repeatsConfig.getRepeatsAndValue());
        String combinedStringValue = frontSideStringValue + "," + backSideStringValue;
        Entry additionalEntry =
            new Entry("DAYSOFMONTH",
                combinedStringValue);
        subscriptionEntries.add(additionalEntry);
        break;
      case MONTHLY:
        final String monthsValue =
            SubscriptionFrequencyCondition
                .stringToDayOfMonth(this.repeatsConfig.getRepeatsOnValue());
        Entry monthsEntry =
            new Entry("DAYSOFMONTH",
                monthsValue);
        subscriptionEntries.add(monthsEntry);
        break;
      // All four week-based frequencies share one DAYOFWEEK entry taken from the repeats-on value;
      // any other frequency adds no day entry.
      case EVERY8WEEKS:
      case EVERY4WEEKS:
      case BIWEEKLY:
      case WEEKLY:
        final String weeksValue =
            SubscriptionFrequencyCondition.DayOfWeek
                .dayFromString(this.repeatsConfig.getRepeatsOnValue()).value;
        Entry weeksEntry =
            new Entry("DAYOFWEEK",
                weeksValue);
        subscriptionEntries.add(weeksEntry);
        break;
      default:
        break;
    }

    Entry lifeTypeEntry;
    lifeTypeEntry =
        new Entry("LIFETYPE",
            this.endConfig.getEndsConfigKey());

    // The life-type key decides the extra entry: a transaction count is sent under the key as is,
    // an end date is sent converted, and any other life type sends only LIFETYPE.
    final boolean isTransactions =
        this.endConfig.getEndsConfigKey()
            .equals(SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.value);
    final boolean isEndDate =
        this.endConfig.getEndsConfigKey()
            .equals(SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.value);
    Entry additionalLifeTypeEntry;
    if (isTransactions) {
      additionalLifeTypeEntry =
          new Entry(this.endConfig.getEndsConfigKey(),
              this.endConfig.getEndsConfigValue());
      subscriptionEntries.add(additionalLifeTypeEntry);
    } else if (isEndDate) {
      // Convert date to API compatible date
      String endDateSoon =
          this.endConfig.getEndsConfigValue();
      if (null != endDateSoon) {
        // Converts the displayed "MMM dd, yyyy" text to the "MM/dd/yyyy" form sent in the request;
        // a null date is passed through as null.
        endDateSoon =
            DateUtils.formatDate(DateUtils.parseDate(endDateSoon, "MMM dd, yyyy"), "MM/dd/yyyy");
      }

      additionalLifeTypeEntry =
          new Entry(this.endConfig.getEndsConfigKey(),
              endDateSoon);
      subscriptionEntries.add(additionalLifeTypeEntry);
    }
    Entry isRecurringEntry;
    String startDate = this.configData.getStartDate();
    if (null != startDate) {
      // Same conversion for the start date; a null start date goes out as a STARTDATE entry with a
      // null value.
      startDate = DateUtils.formatDate(DateUtils.parseDate(startDate, "MMM dd, yyyy"), "MM/dd/yyyy");
    }

    isRecurringEntry =
        new Entry("STARTDATE",
            startDate);
    Entry frequencyEntry =
        new Entry("FREQUENCY",
            repeatFrequencyKey);

    // Final order: optional day entry, optional life-type value, then LIFETYPE, STARTDATE and
    // FREQUENCY.
    subscriptionEntries.add(lifeTypeEntry);
    subscriptionEntries.add(isRecurringEntry);
    subscriptionEntries.add(frequencyEntry);

    return subscriptionEntries;
  }
  //endregion

  //region Configuration Storage Methods
  // load the subscription configuration into configuration preview controls.
  public final void showConfigSummary(SRTConfigurationData previewConfig) {
    // A null configuration leaves the views and the cached repeatsConfig and endConfig untouched.
    if (previewConfig != null) {

      SubscriptionFrequencyCondition.RepeatFrequency repeatFrequency = previewConfig.getRepeatFrequency();
      this.repeatsConfig = previewConfig.getRepeatsConfig();
      this.endConfig = previewConfig.getEndConfig();

      this.repeatFrequencyView.setText(TransferUtils.getFrequencyText(repeatFrequency));

      final String repeatSummaryText =
          TransferUtils.getLifeTypeText(previewConfig);

      if (!TextUtils.isEmpty(repeatSummaryText)) {
        lifeTypeView.setVisibility(View.VISIBLE);
        lifeTypeView.setText(repeatSummaryText);
      } else {
        lifeTypeView.setVisibility(View.GONE);
      }
    }
  }
  //endregion

  //region Tools
  public final void updateMemoDirty() {
    // Only ORs into the flag, so callers must reset it first, as onAccountRowSelected does. Null
    // and empty count as equal: an empty field against a null memo is clean, while an empty field
    // against "Rent" is dirty. Reads subscriptionViewModel, so it is for edit mode only.
    if (TextUtils.isEmpty(memoValue)) {
      transferButtonEnabled |= !TextUtils.isEmpty(subscriptionViewModel.getMemoText());
    } else {
      transferButtonEnabled |= !memoValue.equals(subscriptionViewModel.getMemoText());
    }
  }
  //endregion

  //region Activity Lifecycle Handling
  @Override
  public final void onCreate(final Bundle savedInstance) {
    super.onCreate(savedInstance);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 is the configuration screen, opened from the config row or validateAmount; a
    // cancelled result keeps the previous configuration.
    if (requestCode == 1) {
      if (resultCode == Activity.RESULT_OK) {
        this.configData =
            data.getParcelableExtra("CONFIGKEY");
        // Re-runs the edit-mode comparison, since a new configuration may enable the update
        // button, then refreshes the summary rows.
        this.onAccountRowSelected();
        showConfigSummary(this.configData);
      }
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);

    // Only edit mode saves a subscription, so a recreated create screen restores a null view model
    // and stays in create mode.
    if (this.subscriptionViewModel != null) {
      savedInstanceState.putParcelable("SAVE_SUBSCRIPTION_KEY",
          this.subscriptionViewModel);
    }

    savedInstanceState.putParcelable("SAVE_CONFIG_DATA_KEY",
        this.configData);

    savedInstanceState.putString("SAVE_MEMO_TEXT_KEY", memoValue);
  }
  //endregion

  //region StartActivity
  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    // Read the subscription and configuration before calling the super method
    if (savedInstanceState != null) {
      // On recreation the bundle restores the mode and configuration; the memo comes back later in
      // restoreState.
      this.subscriptionViewModel = savedInstanceState.getParcelable(
          "SAVE_SUBSCRIPTION_KEY");
      this.configData = savedInstanceState.getParcelable(
          "SAVE_CONFIG_DATA_KEY");
    } else {
      Intent activityInvokingIntent = getIntent();
      // On first launch, edit mode comes from the intent extra and seeds configData from the
      // subscription, so the summary shows its schedule.
      if (activityInvokingIntent.hasExtra("EDIT_SUBSCRIPTION_KEY")) {
        this.subscriptionViewModel = activityInvokingIntent.getParcelableExtra(
            "EDIT_SUBSCRIPTION_KEY");
        if (this.subscriptionViewModel != null) {
          this.configData = subscriptionViewModel.getConfigData();
        }
      }
    }

    //Get configuration row objects:
    repeatFrequencyView = (TextView) findViewById(
        R.id.tr_srt_config_repeat_frequency_description);
    lifeTypeView = (TextView) findViewById(
        R.id.tr_srt_config_life_type_description);

    updateFab = (FloatingActionButton) findViewById(R.id.update_transfer_fab);
    updateFab.setBackgroundTintList(ColorConfig.toColorStateList(ColorResources.getPrimaryColor()));
    updateFab.setFilterTouchesWhenObscured(false);

    // subscriptionViewModel, configData and updateFab are set above, so any override the base
    // class runs from here sees the right mode.
    super.onViewCreated(view, savedInstanceState);

    // show config row
    this.configRowListener = new ConfigRowListener();
    LinearLayout configRow =
        (LinearLayout) findViewById(R.id.tr_srt_config_row);
    configRow.setVisibility(View.VISIBLE);
    configRow.setOnClickListener(this.configRowListener);
    // The touch listener turns a finger lift into performClick, so click and touch both reach
    // onClick.
    configRow.setOnTouchListener(this.configRowListener);

    // One listener covers editor actions, focus changes, keyboard dismissal and text edits of the
    // amount field.
    AmountInputListener amountInputListener =
        new AmountInputListener(SRTEditSubscriptionFragment.this);
    amountInput.setOnEditorActionListener(amountInputListener);
    amountInput.setOnFocusChangeListener(amountInputListener);
    amountInput.setKeyBoardDismissListener(amountInputListener);
    amountInput.addTextChangedListener(amountInputListener);

    // Setup the memo edit text
    if (memoConfig.isScheduledTransferMemoEnabled()) {
      memoRow.setVisibility(View.VISIBLE);
      // Memo tracking is wired only in edit mode, and the field is prefilled from memoValue when
      // it holds text.
      if (this.subscriptionViewModel != null) {
        // edit mode
        String memo = this.memoValue;
        if (memoText != null && !TextUtils.isEmpty(memo)) {
          memoText.setText(memo);
        }
        if (memoText != null) {
          SubscriptionMemoListener memoInputListener =
              new SubscriptionMemoListener();
          memoText
              .setOnEditorActionListener(memoInputListener);
          memoText.setOnFocusChangeListener(memoInputListener);
          memoText.setKeyBoardDismissListener(memoInputListener);
          memoText.addTextChangedListener(memoInputListener);
          // Computes the initial enabled state of the update button once the memo is in place.
          onAccountRowSelected();
        }
      }
    } else {
      memoRow.setVisibility(View.GONE);
    }

    // A null configuration in create mode leaves the summary rows as laid out.
    showConfigSummary(this.configData);

    if (this.subscriptionViewModel == null) {
      AnalyticsTracker.trackState(IfsAppState.TRACK_SRT_CREATE_PAGE);
    } else {
      AnalyticsTracker.trackState(IfsAppState.TRACK_SRT_EDIT_PAGE);
    }
  }
  //endregion

  //region Listeners
  // Listener for subscription configuration row
  // starts the subscription configuration activity
  public final class ConfigRowListener implements View.OnClickListener, View.OnTouchListener {
    @Override
    public void onClick(final View view) {
      // Moves focus to the row so a focused amount or memo field can commit its text through its
      // focus-loss listener before the comparison runs.
      view.requestFocus();
      SRTEditSubscriptionFragment fragment = SRTEditSubscriptionFragment.this;
      fragment.onAccountRowSelected();
      final Intent intent = new Intent(fragment.getApplicationContext(),
          SRTCreateSubscriptionConfigurationActivity.class);
      // Passes the current configuration so the configuration screen opens with it; the result
      // comes back under request code 1.
      intent.putExtra("CONFIGKEY", fragment.configData);
      fragment.startActivityForResult(intent, 1);
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
      // Consuming ACTION_UP stops the view's own touch handling from firing a second click; all
      // other actions return false.
      if (MotionEvent.ACTION_UP == event.getAction()) {
        view.performClick();
        return true;
      }
      return false;
    }
  }

  // Define the click listener for memo edit text
  public final class SubscriptionMemoListener implements android.widget.TextView.OnEditorActionListener,
      View.OnFocusChangeListener, KeyBoardDismissListener, TextWatcher {

    public final WeakReference<SRTEditSubscriptionFragment> fragmentRef =
        new WeakReference<>(SRTEditSubscriptionFragment.this);

    @Override
    public final boolean onEditorAction(final android.widget.TextView v, final int actionId, final KeyEvent event) {
      final SRTEditSubscriptionFragment fragment = fragmentRef.get();

      // Next and Done commit the memo and re-run the full comparison; returning false leaves the
      // key to the normal IME handling.
      if (fragment != null && (EditorInfo.IME_ACTION_NEXT == actionId
          || EditorInfo.IME_ACTION_DONE == actionId)) {
        fragment.memoValue = fragment.memoText.getText().toString();
        fragment.onAccountRowSelected();
      }

      return false;
    }

    @Override
    public final void onKeyBoardDismissed() {
      final SRTEditSubscriptionFragment fragment = fragmentRef.get();

      if (fragment != null) {
        fragment.memoValue = fragment.memoText.getText().toString();
        fragment.onAccountRowSelected();
      }
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
      final SRTEditSubscriptionFragment fragment = fragmentRef.get();

      if (fragment != null && (!hasFocus)) {
        fragment.memoValue = fragment.memoText.getText().toString();
        fragment.onAccountRowSelected();
      }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {
      // not used
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
      // not used
    }

    @Override
    public final void afterTextChanged(final Editable s) {
      final SRTEditSubscriptionFragment fragment = fragmentRef.get();

      // Runs on each keystroke in edit mode. Because updateMemoDirty only ORs, the button stays
      // enabled after a change until the next full recompute in onAccountRowSelected.
      if (fragment != null && fragment.subscriptionViewModel != null) {
        // only in edit mode
        fragment.memoValue = s.toString();
        fragment.updateMemoDirty();
        fragment.setTransferButtonEnabled(fragment.transferButtonEnabled);
      }
    }
  }

  // Listener for the amount input
  public final class AmountInputListener implements android.widget.TextView.OnEditorActionListener,
      KeyBoardDismissListener, View.OnFocusChangeListener, TextWatcher {

    public final WeakReference<SRTEditSubscriptionFragment> fragmentRef;

    public AmountInputListener(final SRTEditSubscriptionFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void afterTextChanged(final Editable s) {
      final SRTEditSubscriptionFragment fragment = fragmentRef.get();

      // Edit mode only: this stores the raw field text, symbol and separators included, and
      // formats it for the comparison; stripping and the full recompute wait for focus loss,
      // keyboard dismissal or an editor action.
      if (fragment != null && fragment.subscriptionViewModel != null) {
        // only in edit mode
        final String text = s.toString();
        // outer and fragment are the same fragment here, since onViewCreated builds the listener
        // with SRTEditSubscriptionFragment.this.
        final SRTEditSubscriptionFragment outer = SRTEditSubscriptionFragment.this;
        outer.amountText = text;
        final String amount = Utils.formatCurrency(fragment.amountText);
        final boolean wasEnabled = fragment.transferButtonEnabled;
        // ORing with the previous state means typing can enable the button but never disable it.
        fragment.setTransferButtonEnabled(fragment.transferButtonEnabled =
            !amount.equals(outer.subscriptionViewModel.getAmount()) | wasEnabled);
      }
    }

    @Override
    public final void onKeyBoardDismissed() {
      final SRTEditSubscriptionFragment fragment = fragmentRef.get();

      if (fragment != null) {
        // Focus loss, keyboard dismissal and editor actions store the input text without the
        // currency symbol and separators and run the full recompute.
        fragment.amountText = fragment.strippedAmountInputText();
        fragment.onAccountRowSelected();
      }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {
      // not used
    }

    @Override
    public final boolean onEditorAction(final android.widget.TextView v, final int actionId, final KeyEvent event) {
      if (EditorInfo.IME_ACTION_NEXT == actionId || EditorInfo.IME_ACTION_DONE == actionId) {
        final SRTEditSubscriptionFragment fragment = fragmentRef.get();

        if (fragment != null) {
          // no configuration yet, open the configuration screen
          if (fragment.configData == null) {
            fragment.configRowListener.onClick(v);
          }
          fragment.amountText = fragment.strippedAmountInputText();
          fragment.onAccountRowSelected();
        }
      }

      // Returning false leaves the IME action to the default handling.
      return false;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
      final SRTEditSubscriptionFragment fragment = fragmentRef.get();

      if (fragment != null && (!hasFocus)) {
        fragment.amountText = fragment.strippedAmountInputText();
        fragment.onAccountRowSelected();
      }
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
      // not used
    }
  }
  //endregion
}
