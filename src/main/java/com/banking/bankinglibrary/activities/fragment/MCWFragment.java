/*
 * Runs a two-stage cash withdrawal screen. In the setup stage the user picks a deposit account and
 * an amount; in the ready stage the screen shows the amount that is waiting. Each resume registers
 * the fragment on the shared event bus. Unless state is TRANSACTION_READY, it then reruns
 * checkScannerPrerequisites, which admits the setup stage only after checking camera permission,
 * camera presence, scanner availability, eligible accounts and any staged transaction. Views and
 * dialogs post events back over the bus, and the handlers update amount and accountId and validate
 * them with AccountBalanceHelper.getTransferError against maxWithdrawal. Prompts built here are
 * mostly non-cancelable McwDialogFragment instances whose buttons carry integer codes that the
 * three dialog listeners dispatch on.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.Subscribe;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.AccountListAdapter2;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.AccountListDialog;
import com.banking.bankinglibrary.components.MCWAccountView;
import com.banking.bankinglibrary.components.MCWAmountView;
import com.banking.bankinglibrary.components.MCWReadyView;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.McwDialogFragment;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogNeutralEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.MobileCashConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import events.AccountSelectedEvent;
import events.AccountsRefreshEvent;
import events.AmountSelectedEvent;
import events.ContinueEvent;
import events.OpenAccountListEvent;
import app.banking.helpers.AccountBalanceHelper;
import app.banking.helpers.CurrencyFormatter;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.ViewFinder;
import scanner.ScannerHelper;
import events.AppSession;
import app.theme.ColorResources;
import com.banking.bankinglibrary.services.NetworkService;
import tracking.AnalyticsTracker;

import java.util.ArrayList;

/**
 * Keeps the withdrawal draft (amount, accountId) and the screen state in fields, so they survive
 * recreation only through onSaveInstanceState and the restore in onCreateView.
 */
public class MCWFragment extends BaseBankingFragment {

	/**
	 * Values of state. NEUTRAL is the reset value, while TRANSACTION_READY and SCAN_FAILED change
	 * how resume, cancel and dialog confirmation behave.
	 */
	public static final int NEUTRAL = 0;
	public static final int TRANSACTION_READY = 1;
	public static final int SCAN_FAILED = 99;

	public final ScannerHelper scannerHelper = new ScannerHelper();

	/**
	 * Dialog code whose confirmation clears the staged transaction and the amount and then redraws
	 * the setup stage; the too-large and invalid-amount dialogs use it.
	 */
	private static final int ACCOUNT_BUTTON = 5;

	/**
	 * Confirmation codes for the save-result dialog: SCAN_SUCCESSFUL when staging succeeds and
	 * SCAN_FAILED_DIALOG when it fails. TRANSFER_FAILED marks the no-camera error dialog, whose
	 * confirmation posts an accounts refresh.
	 */
	private static final int SCAN_SUCCESSFUL = 2;
	private static final int SCAN_FAILED_DIALOG = 3;
	private static final int TRANSFER_FAILED = 8;

	// State Variables
	public boolean existingDialogShown;
	public final AccountBalanceHelper mobileCashManager = new AccountBalanceHelper();

	// Event bus registration
	public boolean registeredForEvents;

	// Local Variables
	public View setupContainer;
	/**
	 * After showSetupState or showReadyState runs, exactly one of readyContainer and
	 * setupContainer is visible.
	 */
	public View readyContainer;
	public MCWAccountView accountView;
	public MCWReadyView readyView;
	public MCWAmountView amountView;
	public Button continueButton;
	public Button saveButton;
	public Button cancelButton;
	public Button beginButton;

	/**
	 * Taken from the host activity in onCreateView. Every McwDialogFragment here is shown through
	 * it, so no such dialog can be shown before onCreateView has run.
	 */
	public FragmentManager fragmentManager;

	/**
	 * Set to NEUTRAL in onCreateView before any saved value overwrites it. onResume shows the
	 * ready stage only when it equals TRANSACTION_READY.
	 */
	public int state;

	/**
	 * Configured withdrawal maximum. It is read once in onCreateView, passed to each
	 * getTransferError call and shown as the upper bound in the invalid-amount dialog.
	 */
	public int maxWithdrawal;
	/**
	 * Current draft amount. It is zero after every reset and is compared with exact float equality
	 * in onAmountSelected.
	 */
	public float amount;
	/**
	 * Identifier of the chosen deposit account. It stays null until a staged transaction, a
	 * selection event, a restore or selectDefaultAccount sets it.
	 */
	public String accountId;

	/**
	 * Checks scanner availability, the camera permission and any staged transaction
	 * before the setup state is shown.
	 */
	public final void checkScannerPrerequisites() {

		// The Play Services status is read first but acted on only after the permission and camera
		// checks pass.
		Context context = Utils.appContext;
		scannerHelper.getClass();
		int ret = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

		/* ret is the Play Services status, or after a successful check:
		 *   	-8 = barcode detector not operational yet
		 *   	-9 = barcode detector not operational and device storage is low
		 */
		if (ret == 0
				&& !new BarcodeDetector.Builder(context).setBarcodeFormats(256).build().isOperational()) {
			// Registering a null receiver for the low-storage action returns the current sticky
			// broadcast if there is one, so a non-null result means storage is low right now.
			if (context.registerReceiver(null, new IntentFilter("android.intent.action.DEVICE_STORAGE_LOW")) != null) {
				ret = -9;
			} else {
				ret = -8;
			}
		}

		// Order matters here: a pending rationale wins over a new request, so a user who denied
		// the camera earlier sees the explanation dialog instead of another system prompt.
		if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
				Manifest.permission.CAMERA)) {
			PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.mcw_permission_explanation_title, R.string.mcw_permission_denied, true);
		} else if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			// Set before the request. While it is true the staged-transaction dialog is not
			// opened, and onRequestPermissionsResult clears it before rerunning this method.
			existingDialogShown = true;
			// onRequestPermissionsResult does not check request code 4 and handles every result
			// the same way.
			requestPermissions(
					new String[]{Manifest.permission.CAMERA}, 4);
		} else if (!DeviceFeatures.hasCamera()) {
			showErrorDialog(R.string.mcw_no_camera_dialog_title, R.string.mcw_no_camera_dialog, TRANSFER_FAILED);

		} else {
			// Check the status of Play Services and the barcode detector
			boolean scannerFails = false;
			// Example: ret -8 lets the flow go on to the account checks even though the detector
			// is not operational yet. ret -9, or any other nonzero Play Services status, stops the
			// flow here.
			switch (ret) {
				case 0:
				case -8:
					/* Play Services is ready, or only the barcode detector is not operational yet.
					 * Both let the flow go on.
					 */
					break;
				default:
					scannerFails = true;
					break;
			}

			if (scannerFails) {
				// -9 gets its own storage message with code 10, and the confirmation of code 10
				// posts an accounts refresh.
				if (ret == -9) {
					showErrorDialog(R.string.mcw_scanner_storage_title, R.string.mcw_scanner_storage_message, 10);
				} else {
					// A resolvable Play Services status gets the library's own error dialog with
					// request code 19. Any other status falls back to the generic unavailable
					// message.
					if (GoogleApiAvailability.getInstance().isUserResolvableError(ret)) {
						GoogleApiAvailability.getInstance()
								.getErrorDialog(getActivity(), ret, 19,
										new PlayServicesErrorCancelListener()).show();
					} else {
						showErrorDialog(R.string.mcw_scanner_unavailable_title, R.string.mcw_scanner_unavailable_message, 10);
					}
				}
			} else {

				mobileCashManager.getClass();
				// If the deposit list is empty, the flow ends with the error dialog carrying code
				// 9.
				ArrayList<Account> accounts = AccountBalanceHelper.getDepositAccounts();
				// Check to see if there are eligible accounts
				if (accounts.isEmpty()) {
					showErrorDialog(R.string.mcw_no_eligible_acct_title, R.string.mcw_no_eligible_acct, 9);
				} else {

					if (AccountBalanceHelper.hasValidStagedTransaction()) {
						// We have a saved item, so show the appropriate dialog
						if (!existingDialogShown) {
							// The flag stops later resumes from opening the staged dialog again
							// until a dialog confirmation or a permission result clears it.
							existingDialogShown = true;
							// The staged amount and account replace the current draft before
							// validation.
							amount = AccountBalanceHelper.getMcwAmount();
							accountId = AccountBalanceHelper.getMcwId();
							// Formatted now, so the invalid-amount title still shows the staged
							// value after amount is zeroed in the code-5 branch.
							String formattedAmount = AccountBalanceHelper.formatAmount(Float.toString(amount));

							// Only error codes 0, 5, 6 and 3 open a dialog. Any other code leaves
							// existingDialogShown true and shows nothing.
							int errors = AccountBalanceHelper.getTransferError(amount, accountId, maxWithdrawal);
							if (0 == errors) {
								String dialogMessage = Utils.getText(R.string.mcw_staged_transaction_dialog);
								String dialogTitle = Utils.formatText(R.string.mcw_staged_transaction_dialog_title, formattedAmount);
								String positiveLabel = Utils.getText(R.string.mcw_existing_withdrawal_edit_btn);
								// All three buttons carry code 1: confirming keeps the draft for
								// editing, rejecting cancels it, and the neutral button posts
								// ContinueEvent.
								DialogConfirmationEvent positiveEvent = new DialogConfirmationEvent(1);
								String negativeLabel = Utils.getText(R.string.mcw_cancel_dialog_btn);
								DialogRejectionEvent negativeEvent = new DialogRejectionEvent(1);
								String neutralLabel = Utils.getText(R.string.mcw_continue_button);
								DialogNeutralEvent neutralEvent = new DialogNeutralEvent(1);
								McwDialogFragment dialogFragment = new McwDialogFragment();
								Bundle mcwBundle = new Bundle();
								mcwBundle.putString("MCW_TITLE", dialogTitle);
								mcwBundle.putString("MCW_MESSAGE", dialogMessage);
								mcwBundle.putString("MCW_POSITIVE_LABEL", positiveLabel);
								mcwBundle.putParcelable("MCW_POSITIVE_EVENT", positiveEvent);
								mcwBundle.putString("MCW_NEGATIVE_LABEL", negativeLabel);
								mcwBundle.putParcelable("MCW_NEGATIVE_EVENT", negativeEvent);
								mcwBundle.putString("MCW_NEUTRAL_LABEL", neutralLabel);
								mcwBundle.putParcelable("MCW_NEUTRAL_EVENT", neutralEvent);
								dialogFragment.setArguments(mcwBundle);
								// Non-cancelable, so the dialog closes only through a button and
								// the event that button carries.
								dialogFragment.setCancelable(false);
								dialogFragment.show(fragmentManager);
							} else if (errors == 5) {
								// Code 5 drops the staged amount but keeps the staged account, and
								// the dialog offers only edit or cancel.
								amount = 0;
								String dialogMessage = Utils.getText(R.string.mcw_staged_invalid_amount_dialog);
								String dialogTitle = Utils.formatText(R.string.mcw_staged_invalid_amount_title, formattedAmount);
								String positiveLabel = Utils.getText(R.string.mcw_existing_withdrawal_edit_btn);
								DialogConfirmationEvent positiveEvent = new DialogConfirmationEvent(1);
								String negativeLabel = Utils.getText(R.string.mcw_cancel_dialog_btn);
								DialogRejectionEvent negativeEvent = new DialogRejectionEvent(1);
								McwDialogFragment dialogFragment = new McwDialogFragment();
								Bundle mcwBundle = new Bundle();
								mcwBundle.putString("MCW_TITLE", dialogTitle);
								mcwBundle.putString("MCW_MESSAGE", dialogMessage);
								mcwBundle.putString("MCW_POSITIVE_LABEL", positiveLabel);
								mcwBundle.putParcelable("MCW_POSITIVE_EVENT", positiveEvent);
								mcwBundle.putString("MCW_NEGATIVE_LABEL", negativeLabel);
								mcwBundle.putParcelable("MCW_NEGATIVE_EVENT", negativeEvent);
								mcwBundle.putString("MCW_NEUTRAL_LABEL", null);
								mcwBundle.putParcelable("MCW_NEUTRAL_EVENT", null);
								dialogFragment.setArguments(mcwBundle);
								dialogFragment.setCancelable(false);
								dialogFragment.show(fragmentManager);
							} else if (errors == 6) {
								// Confirming code 6 resets to the default account. Code 3 confirms
								// through ACCOUNT_BUTTON, which resets the amount but keeps the
								// account.
								showOkDialog(R.string.mcw_staged_invalid_account_title, R.string.mcw_staged_invalid_account_dialog, 6);
							} else if (errors == 3) {
								showOkDialog(R.string.mcw_invalid_staged_amount_title, R.string.mcw_invalid_staged_amount, ACCOUNT_BUTTON);
							}
						}
					} else {
						// The updateAcc preference is cleared once base info is requested, so the
						// next pass shows the setup stage directly. In this branch
						// onMessageReceived shows the setup stage, on a successful message with
						// arg2 1002.
						if (PrefsStore.getBoolean("updateAcc")) {
							AccountDetailsInfoObj accountDetailsInfoObj = new AccountDetailsInfoObj();
							accountDetailsInfoObj.setFIID(Utils
									.getText(R.string.fiid));
							accountDetailsInfoObj
									.setFICustomerId(AppSession.getCurrent().customerId);
							loadBaseInfo(accountDetailsInfoObj);
							PrefsStore.putBoolean("updateAcc", false);
						} else {
							showSetupState();
						}
					}
				}
			}
		}
	}

	/**
	 * Enable or disable continue and cancel buttons
	 *
	 * @param enable Enable Buttons
	 */
	public final void setActionButtonsEnabled(boolean enable) {
		// Both buttons share one flag, so a valid draft enables continue and cancel together.
		continueButton.setEnabled(enable);
		cancelButton.setEnabled(enable);
	}

	/**
	 * Sets the default account
	 */
	public final void selectDefaultAccount() {
		mobileCashManager.getClass();
		ArrayList<Account> depositAccounts = AccountBalanceHelper.getDepositAccounts();
		if (depositAccounts.isEmpty()) {
			showErrorDialog(R.string.mcw_no_eligible_acct_title, R.string.mcw_no_eligible_acct, 9);
		} else {
			// The first entry of getDepositAccounts becomes the default. On an empty list
			// accountId keeps its earlier value and the error dialog with code 9 is shown.
			accountId = depositAccounts.get(0).getAcctIdentifier();
		}
	}

	/**
	 * Pushes the draft into the views and fills a missing account with the default. It enables the
	 * action buttons only when getTransferError returns 0 for amount, accountId and maxWithdrawal.
	 */
	public final void showSetupState() {
		amountView.setAmount(amount);

		if (accountId == null) {
			selectDefaultAccount();
		}

		accountView.setAccount(accountId);
		// Enable the action buttons only for a valid transfer
		mobileCashManager.getClass();
		if (0 == AccountBalanceHelper.getTransferError(amount, accountId, maxWithdrawal)) {
			setActionButtonsEnabled(true);
		} else {
			setActionButtonsEnabled(false);
		}

		// Hiding ready before showing setup leaves exactly one container visible.
		readyContainer.setVisibility(View.GONE);
		setupContainer.setVisibility(View.VISIBLE);
	}


	/**
	 * Common Dialog Builder
	 */
	public final void showErrorDialog(int titleId, int bodyId, int positiveEvent) {
		// Shows a single Close button. positiveEvent becomes the DialogConfirmationEvent code, so
		// the caller decides what onDialogConfirmationEvent does after the dialog closes.
		String dialogMessage = Utils.getText(bodyId);
		String dialogTitle = Utils.getText(titleId);
		String positiveLabel = Utils.getText(R.string.mcw_close_dialog_btn);
		DialogConfirmationEvent confirmationEvent = new DialogConfirmationEvent(positiveEvent);
		McwDialogFragment dialogFragment = new McwDialogFragment();
		Bundle mcwBundle = new Bundle();
		mcwBundle.putString("MCW_TITLE", dialogTitle);
		mcwBundle.putString("MCW_MESSAGE", dialogMessage);
		mcwBundle.putString("MCW_POSITIVE_LABEL", positiveLabel);
		mcwBundle.putParcelable("MCW_POSITIVE_EVENT", confirmationEvent);
		mcwBundle.putString("MCW_NEGATIVE_LABEL", null);
		mcwBundle.putParcelable("MCW_NEGATIVE_EVENT", null);
		mcwBundle.putString("MCW_NEUTRAL_LABEL", null);
		mcwBundle.putParcelable("MCW_NEUTRAL_EVENT", null);
		dialogFragment.setArguments(mcwBundle);
		dialogFragment.setCancelable(false);
		dialogFragment.show(fragmentManager);
	}

	/**
	 * Set the invalid amount dialog contents
	 */
	public final void showInvalidAmountDialog() {
		// Example: maxWithdrawal 500 becomes "500", which formatAmount turns into the display
		// string used as the upper bound; the lower bound is a fixed 20 formatted the same way.
		String maxWithDrawValue = Integer.toString(maxWithdrawal);
		mobileCashManager.getClass();
		String value = AccountBalanceHelper.formatAmount(maxWithDrawValue);
		String minWithDrawValue = Integer.toString(20);
		String minDecryptValue = AccountBalanceHelper.formatAmount(minWithDrawValue);
		String dialogMessage;
		dialogMessage = Utils.formatText(R.string.mcw_invalid_amount, minDecryptValue, value);
		String dialogTitle = Utils.getText(R.string.mcw_invalid_amount_title);
		String positiveLabel = Utils.getText(R.string.mcw_ok_dialog_btn);
		// With ACCOUNT_BUTTON, closing this dialog clears the staged transaction and the amount
		// and redraws the setup stage.
		DialogConfirmationEvent dialogConfirmationEvent = new DialogConfirmationEvent(ACCOUNT_BUTTON);
		McwDialogFragment dialogFragment = new McwDialogFragment();
		Bundle mcwBundle = new Bundle();
		mcwBundle.putString("MCW_TITLE", dialogTitle);
		mcwBundle.putString("MCW_MESSAGE", dialogMessage);
		mcwBundle.putString("MCW_POSITIVE_LABEL", positiveLabel);
		mcwBundle.putParcelable("MCW_POSITIVE_EVENT", dialogConfirmationEvent);
		mcwBundle.putString("MCW_NEGATIVE_LABEL", null);
		mcwBundle.putParcelable("MCW_NEGATIVE_EVENT", null);
		mcwBundle.putString("MCW_NEUTRAL_LABEL", null);
		mcwBundle.putParcelable("MCW_NEUTRAL_EVENT", null);
		dialogFragment.setArguments(mcwBundle);
		dialogFragment.setCancelable(false);
		dialogFragment.show(fragmentManager);
	}

	/**
	 * Common OK Dialog Builder
	 */
	public final void showOkDialog(int titleId, int bodyId, int positiveEvent) {
		// Same shape as showErrorDialog but with an OK label. positiveEvent again picks the
		// confirmation branch.
		String dialogMessage = Utils.getText(bodyId);
		String dialogTitle = Utils.getText(titleId);
		String positiveLabel = Utils.getText(R.string.mcw_ok_dialog_btn);
		DialogConfirmationEvent confirmationEvent = new DialogConfirmationEvent(positiveEvent);
		McwDialogFragment dialogFragment = new McwDialogFragment();
		Bundle mcwBundle = new Bundle();
		mcwBundle.putString("MCW_TITLE", dialogTitle);
		mcwBundle.putString("MCW_MESSAGE", dialogMessage);
		mcwBundle.putString("MCW_POSITIVE_LABEL", positiveLabel);
		mcwBundle.putParcelable("MCW_POSITIVE_EVENT", confirmationEvent);
		mcwBundle.putString("MCW_NEGATIVE_LABEL", null);
		mcwBundle.putParcelable("MCW_NEGATIVE_EVENT", null);
		mcwBundle.putString("MCW_NEUTRAL_LABEL", null);
		mcwBundle.putParcelable("MCW_NEUTRAL_EVENT", null);
		dialogFragment.setArguments(mcwBundle);
		dialogFragment.setCancelable(false);
		dialogFragment.show(fragmentManager);
	}

	public final void showReadyState() {
		readyView.setAmountText(amount);
		readyContainer.setVisibility(View.VISIBLE);
		setupContainer.setVisibility(View.GONE);

		// Announce that money is waiting
		StringBuilder fullAnnouncement = new StringBuilder();
		// readyView.amount is read after setAmountText, so the announcement uses the value that
		// was just set.
		String announcementText = Utils.formatText(R.string.mcw_money_waiting, readyView.amount);
		fullAnnouncement.append(announcementText).append(" ").append(Utils.getText(R.string.mcw_to_complete));
		// Only accessibility services speak this text; the visible amount comes from readyView
		// itself.
		readyView.announceForAccessibility(fullAnnouncement.toString());
	}

	@Override
	public final void onMessageReceived(Message msg) {
		// Only successful messages with arg2 1002 show the setup stage, and every message still
		// reaches the base class.
		if (1002 == msg.arg2) {
			if (NetworkService.STATUS_SUCCESS == msg.arg1) {
				showSetupState();
			}
		}
		super.onMessageReceived(msg);
	}

	/**
	 * Account selected listener
	 *
	 * @param event The account selected event
	 */
	@Subscribe
	public void onAccountSelected(AccountSelectedEvent event) {
		// The amount is kept and checked again against the new account.
		accountId = event.accountId;

		mobileCashManager.getClass();
		int errors = AccountBalanceHelper.getTransferError(amount, accountId, maxWithdrawal);
		// Clear the amount if it is too large for the selected account.
		if (5 == errors) {
			showOkDialog(R.string.mcw_withdrawal_too_large_title, R.string.mcw_withdrawal_too_large, ACCOUNT_BUTTON);
			amount = 0;
			amountView.setAmount(0);
			setActionButtonsEnabled(false);
		} else {
			// Enable the Continue Button if Validated
			boolean convertAmount = 0 == errors;
			// Any other nonzero code only disables the buttons, without a dialog.
			setActionButtonsEnabled(convertAmount);
		}
	}

	/**
	 * Amount selected listener
	 *
	 * @param event The amount selected event
	 */
	@Subscribe
	public void onAmountSelected(AmountSelectedEvent event) {
		mobileCashManager.getClass();
		float currentAmount;
		try {
			// Text that cannot be parsed counts as 0 instead of passing the error on.
			currentAmount = CurrencyFormatter.parseAmount(event.amount);
		} catch (Throwable e) {
			e.getMessage();
			Utils.logError();
			currentAmount = 0;
		}

		// Do nothing for unchanged values
		if (amount == currentAmount) {
			// Exact float comparison: choosing 40 again after 40 returns here with no dialog, so a
			// warning is not repeated.
			return;
		}

		amount = currentAmount;

		// Validation uses the new amount together with the current account.
		int errors = AccountBalanceHelper.getTransferError(amount, accountId, maxWithdrawal);
		switch (errors) {
			case 0:
				setActionButtonsEnabled(true);
				// Only the valid case updates readyView, so it keeps the last valid amount until
				// showReadyState sets it from the field.
				readyView.setAmountText(amount);
				break;
			case 1:
				// Don't show an error dialog, just don't enable the button.
				setActionButtonsEnabled(false);
				break;
			case 5:
				setActionButtonsEnabled(false);
				showOkDialog(R.string.mcw_withdrawal_too_large_title, R.string.mcw_withdrawal_too_large, ACCOUNT_BUTTON);
				break;
			// Codes other than 0, 1 and 5 open the invalid-amount dialog, which states both
			// bounds.
			default:
				setActionButtonsEnabled(false);
				showInvalidAmountDialog();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated without attaching; the container attaches the returned root itself.
		rootView = inflater.inflate(R.layout.mcw_layout, container, false);

		// Populate the view objects
		setupContainer = findViewById(R.id.setup_container);
		readyContainer = findViewById(R.id.ready_container);
		accountView = (MCWAccountView) findViewById(R.id.mobile_cash_account);
		readyView = (MCWReadyView) findViewById(R.id.mobile_cash_ready);
		amountView = (MCWAmountView) findViewById(R.id.mobile_cash_amount);
		continueButton = (Button) findViewById(R.id.mobile_cash_continue);
		saveButton = (Button) findViewById(R.id.mobile_cash_save);
		cancelButton = (Button) findViewById(R.id.mobile_cash_cancel);
		beginButton = (Button) findViewById(R.id.mobile_cash_begin);

		// Map Buttons to callbacks
		continueButton.setOnClickListener(new MCWConfirmClickListener(this));
		beginButton.setOnClickListener(new MCWSubmitClickListener(this));
		cancelButton.setOnClickListener(new MCWCancelClickListener(this));
		saveButton.setOnClickListener(new MCWSaveClickListener(this));

		// Default value, overwritten below when a saved state exists.
		state = NEUTRAL;

		mobileCashManager.getClass();
		MobileCashConfiguration mobileCashConfiguration = ViewFinder.getConfiguration(MobileCashConfiguration.class);
		// The maximum is read once per view creation and is refreshed only when the view is
		// created again.
		maxWithdrawal = mobileCashConfiguration.getWithdrawalAmount().getMaximum();

		// The activity's manager, not a child manager, hosts every McwDialogFragment shown here.
		fragmentManager = getActivity().getSupportFragmentManager();

		// Restores the four values written by onSaveInstanceState, with defaults of false,
		// NEUTRAL, null and 0.
		if (savedInstanceState != null) {
			existingDialogShown = savedInstanceState.getBoolean(LOCAL_EXISTING_DIALOG, false);
			state = savedInstanceState.getInt(LOCAL_STATE, NEUTRAL);
			accountId = savedInstanceState.getString(LOCAL_ACCOUNT_ID, null);
			amount = savedInstanceState.getFloat(LOCAL_AMOUNT, 0);
		}

		return rootView;
	}

	/**
	 * Dialog confirmation listener
	 *
	 * @param event The event to confirm
	 */
	@Subscribe
	public void onDialogConfirmationEvent(DialogConfirmationEvent event) {
		// Every confirmation clears the flag, so the next prerequisite check may show a staged
		// transaction again.
		existingDialogShown = false;

		// Code 1 (edit) keeps the staged amount and account as the draft in the views and removes
		// the staged copy.
		if (1 == event.code) {
			//Just set the values on the fragment.
			AnalyticsTracker.track(IfsAppState.MCW_SAVED_TRANSACTION_EDITED);
			accountView.setAccount(accountId);
			amountView.setAmount(amount);
			mobileCashManager.getClass();
			AccountBalanceHelper.clearStagedTransaction();
		} else if (ACCOUNT_BUTTON == event.code) {
			// Invalid amount: clear the staged transaction and the amount, then reset the setup state
			mobileCashManager.getClass();
			AccountBalanceHelper.clearStagedTransaction();
			amount = 0;
			showSetupState();
		} else if (6 == event.code) {
			// Invalid Account.
			// Reset to the setup state with the default account
			state = NEUTRAL;
			mobileCashManager.getClass();
			AccountBalanceHelper.clearStagedTransaction();
			amount = 0;
			selectDefaultAccount();
			showSetupState();
		} else if ((7 == event.code)
				|| (TRANSFER_FAILED == event.code)
				|| (9 == event.code)
				|| (4 == event.code)
				|| (10 == event.code)
				|| ((TRANSACTION_READY == state) || (SCAN_FAILED == state))
		) {
			Utils.getEventBus().post(new AccountsRefreshEvent());
		}
	}

	/**
	 * Dialog neutral listener
	 *
	 * @param event The event to neutralize
	 */
	@Subscribe
	public void onDialogNeutralEvent(DialogNeutralEvent event) {
		// Only code 1, the staged dialog's continue button, does anything: it tracks the choice
		// and posts ContinueEvent to other subscribers.
		if (1 == event.code) {
			AnalyticsTracker.track(IfsAppState.MCW_SAVED_TRANSACTION_CONTINUED);
			Utils.getEventBus().post(new ContinueEvent());
		}
	}


	/**
	 * Dialog rejection listener
	 *
	 * @param event The event to reject
	 */
	@Subscribe
	public void onDialogRejectionEvent(DialogRejectionEvent event) {
		// Code 4 is ignored. Every other rejection runs the cancel path, and code 1 also tracks
		// the staged-transaction cancellation first.
		if (4 != event.code) {
			if (1 == event.code) {
				AnalyticsTracker.track(IfsAppState.MCW_SAVED_TRANSACTION_CANCELLED);
			}
			// Process as if cancel button pressed
			onMCWCancel(null);
		}
	}


	/**
	 * Clears the staged transaction in every state. Outside SCAN_FAILED it also resets state,
	 * amount and account and redraws setup. It then disables the actions and shows a feedback
	 * dialog with code 4, whose confirmation posts an accounts refresh.
	 */
	public void onMCWCancel(View target) {
		mobileCashManager.getClass();
		AccountBalanceHelper.clearStagedTransaction();
		if (SCAN_FAILED != state) {
			state = NEUTRAL;
			mobileCashManager.getClass();
			AccountBalanceHelper.clearStagedTransaction();
			amount = 0;
			selectDefaultAccount();
			showSetupState();
		}
		setActionButtonsEnabled(false);

		String feedbackForMessageBody = Utils.getText(R.string.mcw_transaction_cancelled);
		String feedbackForPositiveLabel = Utils.getText(R.string.mcw_ok_dialog_btn);
		DialogConfirmationEvent feedbackForConfirmationEvent = new DialogConfirmationEvent(4);
		McwDialogFragment feedbackForDialogFragment = new McwDialogFragment();
		Bundle feedbackForMcwBundle = new Bundle();
		feedbackForMcwBundle.putString("MCW_TITLE", null);
		feedbackForMcwBundle.putString("MCW_MESSAGE", feedbackForMessageBody);
		feedbackForMcwBundle.putString("MCW_POSITIVE_LABEL", feedbackForPositiveLabel);
		feedbackForMcwBundle.putParcelable("MCW_POSITIVE_EVENT", feedbackForConfirmationEvent);
		feedbackForMcwBundle.putString("MCW_NEGATIVE_LABEL", null);
		feedbackForMcwBundle.putParcelable("MCW_NEGATIVE_EVENT", null);
		feedbackForMcwBundle.putString("MCW_NEUTRAL_LABEL", null);
		feedbackForMcwBundle.putParcelable("MCW_NEUTRAL_EVENT", null);
		feedbackForDialogFragment.setArguments(feedbackForMcwBundle);
		feedbackForDialogFragment.setCancelable(false);
		feedbackForDialogFragment.show(fragmentManager, MCWFragment.class.getSimpleName());
	}

	/**
	 * Stages the current draft. The boolean from stageTransaction picks the message and the
	 * confirmation code, 2 on success and 3 on failure, and only success is tracked.
	 */
	public void onMCWSave(View target) {
		// Save the current account and amount
		String dialogMessage;
		int event;
		mobileCashManager.getClass();
		if (AccountBalanceHelper.stageTransaction(amount, accountId)) {
			AnalyticsTracker.track(IfsAppState.MCW_TRANSACTION_SAVED);
			dialogMessage = Utils.getText(R.string.mcw_transaction_saved);
			event = SCAN_SUCCESSFUL;
		} else {
			dialogMessage = Utils.getText(R.string.mcw_transaction_save_failed);
			event = SCAN_FAILED_DIALOG;
		}

		String positiveLabel = Utils.getText(R.string.mcw_ok_dialog_btn);
		DialogConfirmationEvent confirmationEvent = new DialogConfirmationEvent(event);
		McwDialogFragment dialogFragment = new McwDialogFragment();
		Bundle mcwBundle = new Bundle();
		mcwBundle.putString("MCW_TITLE", null);
		mcwBundle.putString("MCW_MESSAGE", dialogMessage);
		mcwBundle.putString("MCW_POSITIVE_LABEL", positiveLabel);
		mcwBundle.putParcelable("MCW_POSITIVE_EVENT", confirmationEvent);
		mcwBundle.putString("MCW_NEGATIVE_LABEL", null);
		mcwBundle.putParcelable("MCW_NEGATIVE_EVENT", null);
		mcwBundle.putString("MCW_NEUTRAL_LABEL", null);
		mcwBundle.putParcelable("MCW_NEUTRAL_EVENT", null);
		dialogFragment.setArguments(mcwBundle);
		dialogFragment.setCancelable(false);
		dialogFragment.show(fragmentManager, MCWFragment.class.getSimpleName());
	}

	/**
	 * Open account list event listener
	 *
	 * @param event The account list event to open
	 */
	@Subscribe
	public void onOpenAccountList(OpenAccountListEvent event) {
		// Builds a new dialog for each event and lists the deposit accounts as they are at that
		// moment. Tapping a row selects it on accountView and closes the dialog.
		AccountListDialog accountListDialog = new AccountListDialog(getActivity());
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogLayout = inflater.inflate(R.layout.mcw_account_list_layout,
				null, false);
		TextView title = (TextView) dialogLayout.findViewById(R.id.title);
		title.setText(getString(R.string
				.mcw_popup_title_from));
		// The header color is read from the theme each time the list opens.
		title.setBackgroundColor(ColorResources.getDialogHeaderColor());
		ListView list = (ListView) dialogLayout.findViewById(R.id.list);
		mobileCashManager.getClass();
		ArrayList<Account> depositAccountList = AccountBalanceHelper.getDepositAccounts();
		Context context = getContext();
		AccountListAdapter2 accountListAdapter2 = new AccountListAdapter2(depositAccountList, context);
		list.setAdapter(accountListAdapter2);
		accountListDialog.setContentView(dialogLayout);

		AccountItemClickListener accountItemClickListener = new AccountItemClickListener(accountView, accountListDialog);
		list.setOnItemClickListener(accountItemClickListener);
		accountListDialog.show();
	}

	@Override
	public final void onPause() {
		// The flag pairs each unregister with an earlier register, so a second pause never
		// unregisters twice.
		if (registeredForEvents) {
			registeredForEvents = false;
			(Utils.getEventBus()).unregister(this);
		}
		super.onPause();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// A denial shows the explanation dialog; otherwise clearing the flag and rerunning the
		// whole check decides what to show, so the staged-transaction dialog can appear after the request.
		existingDialogShown = false;
		// An empty result array, as from an interrupted request, skips this branch and reruns the
		// full check.
		if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.mcw_permission_explanation_title, R.string.mcw_permission_denied, true);
			return;
		}
		checkScannerPrerequisites();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Registering before the checks below lets events from the dialogs they open reach this
		// fragment.
		if (!registeredForEvents) {
			(Utils.getEventBus()).register(this);
			registeredForEvents = true;
		}
		if (TRANSACTION_READY == state) {
			showReadyState();
		} else {
			checkScannerPrerequisites();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// These keys must match the reads in onCreateView, or a restore silently falls back to the
		// defaults.
		bundle.putBoolean(LOCAL_EXISTING_DIALOG, existingDialogShown);
		bundle.putInt(LOCAL_STATE, state);
		bundle.putString(LOCAL_ACCOUNT_ID, accountId);
		bundle.putFloat(LOCAL_AMOUNT, amount);
	}

	/**
	 * Bundle keys shared by onSaveInstanceState and the restore in onCreateView.
	 */
	private static final String LOCAL_EXISTING_DIALOG = "LOCAL_EXISTING_DIALOG";
	private static final String LOCAL_STATE = "LOCAL_STATE";
	private static final String LOCAL_ACCOUNT_ID = "LOCAL_ACCOUNT_ID";
	private static final String LOCAL_AMOUNT = "LOCAL_AMOUNT";

	/**
	 * Static, so it holds no reference to the fragment, only to the account view and the dialog it
	 * acts on.
	 */
	public static final class AccountItemClickListener implements AdapterView.OnItemClickListener {
		public final MCWAccountView accountView;
		public final BottomSheetDialog dialog;

		public AccountItemClickListener(MCWAccountView accountView, AccountListDialog accountListDialog) {
			this.accountView = accountView;
			dialog = accountListDialog;
		}

		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each row's tag is read as its Account, so the list adapter must tag its row views
			// with one.
			Account account = (Account) view.getTag();
			accountView.selectAccount(account);
			// Closed after the selection, so the choice reaches accountView first.
			dialog.dismiss();
		}
	}
}
