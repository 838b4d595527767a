package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import events.AppSession;

import app.banking.helpers.AccessibilityUtils;
import app.banking.helpers.BusinessDateHelper;
import app.banking.helpers.ComponentLocator;
import app.banking.helpers.DateUtils;
import app.banking.helpers.ViewFinder;

import listeners.RetryListener;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.components.AppRatingsHelper;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ScheduledBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel.PaymentStatus;

/**
 *  This Class is extended from {@link BaseBankingFragment}
 */

public class BillPayConfirmationFragment extends BaseBankingFragment implements RetryListener {

	// The from account name being passed to the receipt screen from the calling class intent
	public String fromAccountName;
	// The from account number being passed to the receipt screen from the calling class intent
	public String fromAccountNumber;
	// The bill "Amount" being passed to the receipt screen from the calling class intent
	public String billAmount;
	// The bill "Fee" amount being passed to the receipt screen from the calling class intent
	public String billFeeAmount;
	// The boolean flag to show the app ratings based on fi configuration
	public boolean appRatingsEnabled;
	// The Bill pay payee's expedited check payment adress passed into the receipt screen
	public String expeditedCheckAddress;
	// The UI Component - "To"(label) Text View
	public TextView toLabel;
	// The UI Component - "From"(label) Text View
	public TextView fromLabel;
	// The UI Component - "Amount" Text (label) View
	public TextView amountLabel;
	// The UI Component - "Fee"(label) Text View
	public TextView feeLabel;
	// The UI Component - "Send On"(label) Text View
	public TextView sendOnLabel;
	// The UI Component - "Deliver By"(label) Text View
	public TextView deliverByLabel;
	// The UI Component - "Payment Type"(label) Text View
	public TextView paymentTypeLabel;
	// The UI Component - "Payment Status"(label) Text View
	public TextView statusLabel;
	// The UI Component - "Memo" Text View
	public TextView memoText;
	// The UI Component - "Confirmation"(label) Text View
	public TextView confirmationLabel;
	// The UI Component - "To Account Name" Text View
	public TextView toAccountName;
	// The UI Component - "To Account Number" Text View
	public TextView toAccountNumber;
	// The UI Component - "From Account Name" Text View
	public TextView fromAccountNameView;
	// The UI Component - "From Account Number" Text View
	public TextView fromAccountNumberView;
	// The UI Component - "Amount" (value) Text View
	public TextView amountValue;
	// The UI Component - "Fee" (value) Text View
	public TextView feeValue;
	// The UI Component - "Confirmation" (value) Text View
	public TextView confirmationValue;
	// The UI Component - "Send On" (value) Text View
	public TextView sendOnValue;
	// The UI Component - "Deliver By" (value) Text View
	public TextView deliverByValue;
	// The UI Component - "Payment Type" (value) Text View
	public TextView paymentTypeValue;
	// The UI Component - "Payment Status" (value) Text View
	public TextView statusValue;
	// The UI Component - "To" (row) LinearLayout
	public LinearLayout toRow;
	// The UI Component - "To" (checkaddress row) LinearLayout
	public LinearLayout payeeCheckAddressRow;
	// The UI Component - "From" (row) LinearLayout
	public LinearLayout fromRow;
	// The UI Component - "Send On" (row) LinearLayout
	public LinearLayout sendOnRow;
	// The UI Component - "Deliver By" (row) LinearLayout
	public LinearLayout deliverByRow;
	// The UI Component - "Amount" (row) LinearLayout
	public LinearLayout amountRow;
	// The UI Component - "Fee" (row) LinearLayout
	public LinearLayout feeRow;
	// The UI Component - "Payment Type" (row) LinearLayout
	public LinearLayout paymentTypeRow;
	// The UI Component - "Payment Status" (row) LinearLayout
	public LinearLayout paymentStatusRow;
	// The UI Component - "Memo" (row) LinearLayout
	public LinearLayout memoRow;
	// The UI Component - "Confirmation" (row) LinearLayout
	public LinearLayout confirmationRow;
	// The view after Memo field
	public View afterMemoSeparator;
	// The UI Component - LinearLayout for displaying message
	public LinearLayout messageRowLayout;
	// The UI Component - MessageText View field
	public TextView messageText;
	// The message icon
	public ImageView messageIcon;
	// The UI Component - make another payment button Layout
	public LinearLayout makeAnotherPaymentLayout;
	// The UI Component - view scheduled payments button Layout
	public LinearLayout viewScheduledPaymentsLayout;
	// The UI Component - cancel payment button Layout
	public LinearLayout cancelPaymentLayout;
	// The UI Component - view scheduled payments button
	public IFSButton viewScheduledPaymentsButton;
	// The UI Component - make another payments button
	public IFSButton makeAnotherPaymentButton;
	// The UI Component - Cancel payment button
	public IFSButton cancelPaymentButton;

	/**
	 * Finishes without setting a result.
	 */
	public final View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Result code 103 is set before finish(), so the calling activity receives it together with
	 * this intent.
	 */
	public final View.OnClickListener viewScheduledClickListener = new View.OnClickListener() {
		@Override		
		public void onClick(View v) {
			Intent scheduledPaymentsIntent = new Intent(getApplicationContext(), BillPayActivity.class);
			getActivity().setResult(103, scheduledPaymentsIntent);
			finish();
		}
	};
	public final View.OnClickListener cancelPaymentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Id 104 is the id for which createDialog builds the cancel confirmation.
			showDialog(104);
		}
	};

	/**
	 *	Method to get the string value from the Bundle
	 * @param key - to get the string data from the Bundle
	 * @param data - the Bundle to read the string value from
	 * @return - string value for the given key, or an empty string if the key is absent
	 */
	public static String getExtraString(String key, Bundle data) {
		// Only a null bundle or a missing key gives "". A key stored with a null value still
		// returns null, so callers must treat both null and "" as empty.
		if (data != null && data.containsKey(key)) {
			return data.getString(key);
		}
		TextUtils.isEmpty("");
		return "";
	}

	/**
	 *	Method to set text and its description for the content which is shown in the Receipt screen
	 * @param textView - textView for a particular text
	 * @param text - text to display
	 */
	public static void setTextAndDescription(TextView textView, String text) {
		// A null view is skipped. The content description is set to the same text so screen
		// readers speak what is shown.
		if (textView != null) {
			textView.setText(text);
			textView.setContentDescription(text);
		}
	}

	/**
	 *	Shows the app ratings dialog.
	 */
	@Override
	public final void onRetry() {
		// Id 1 maps in createDialog to the dialog held by the shared AppRatingsHelper instance.
		showDialog(1);
	}

	/**
	 *	Method which is being invoked when there is error in loading the Receipt.
	 * @param msg - Server Message
	 */
	@Override
	public final void handleServerMessage(Message msg) {
		// arg2 carries the key of the error container and arg1 the network status code;
		// ErrorHandler combines both into one ErrorStatus.
		ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(msg.arg2);
		NetworkEventListener.Status status  = NetworkEventListener.Status.fromCode(msg.arg1);
		ErrorHandler errorHandler = ComponentLocator.get(ErrorHandler.class);
        ErrorStatus errorStatus = errorHandler.getErrorStatus(status, errorContainer);

		// A session timeout goes to login instead of showing an error dialog on a screen that can
		// no longer be used.
		if(ErrorStatus.Action.SESSION_TIMEOUT == errorStatus.action) {
			handleSessionTimeout(2);
		} else {
			ErrorDialogFragment.newInstance(errorStatus, null).show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
		}
	}

	/**
	 *	Method to create a dialog depending on its id
	 * @param dialogId - dialog id
	 * @return - dialog object of specified dialog id
	 */
	@Override
	public final Dialog createDialog(int dialogId) {
		Dialog dialog = null;
		switch (dialogId) {
			case 1:
				// This dialog belongs to the AppRatingsHelper singleton, not to this fragment, and
				// is shared by every screen that uses the helper.
				dialog = AppRatingsHelper.getInstance(appContext).dialog;
				break;
			case 104:
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(Utils.formatString(R.string.bill_cancel_confirmation, Utils
						.getString(R.string.logout_keyword)))
						.setTitle(Utils.getString(R.string.AlertTitle_Confirmation))
						.setCancelable(false).setPositiveButton(R.string.AlertButton_Yes, new BillPayCancelConfirmListener(this))
						.setNegativeButton(R.string.AlertButton_No, new BillPayCancelDialogListener(this));
				dialog = builder.create();
				break;
			default:
				dialog = super.createDialog(dialogId);
				break;
		}
		return dialog;
	}

	/**
	 *	Method in which the device's back button according to its index is handled.
	 * @param keyCode - the hardware key code of the pressed key
	 * @param event - the key event of the pressed key
	 * @return - true if the event was handled, false otherwise
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, but the event is still passed to super, and its result is what
		// gets returned.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 *	Method to get a message from the server
	 * @param msg - message from the server
	 */
	@Override
	public final void dispatchMessage(Message msg) {
		dismissDialog();
		switch (msg.arg1) {
			case NetworkService.STATUS_SUCCESS:
				if(msg.arg2 == 1011){
					dismissDialog();
					// The scheduled-bill container is removed before BillPayActivity starts, so
					// that screen cannot read the earlier entry from AppSession.
					AppSession.getInstance().removeContainer(ScheduledBillDataContainer.class.getName());
					startActivity(new Intent(getApplicationContext(), BillPayActivity.class));
				}
				break;
			default:
				super.dispatchMessage(msg);
		}
	}

	/**
	 *	Method to handle when the fragment has completed its layout.
	 * @param savedInstanceState - Bundle object that contains the activities previous frozen state(if there was one)
	 * */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showLoading(0);
		if (getIntent() != null && getIntent().getExtras() != null) {
			/* Get the instance of an Intent which will passed to pick the fromAccountName account number and amount passed*/
			Bundle data = getIntent().getExtras();
			fromAccountName = getExtraString("from Account", data);
			fromAccountNumber = getExtraString("displayFromAccNumber", data);
			billAmount = getExtraString("bill amount", data);
			billFeeAmount = getExtraString("bill fee amount", data);
			// The address is set only when the extra is present. Otherwise it stays null and the
			// check-address row is left as the layout defines it.
			if(getIntent().hasExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS")){
				ExpeditedCheckPaymentAddress expeditedCheckPaymentAddress =  getIntent().getParcelableExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS");
				expeditedCheckAddress = expeditedCheckPaymentAddress.getFormattedAddress();
			}
		}


		// This may be null or have no payment. In that case no row is filled in, but the header
		// animation and app ratings still run.
		SchedulePaymentConfirmationDataContainer container = (SchedulePaymentConfirmationDataContainer) AppSession.
																						getInstance().
																							getContainer(SchedulePaymentConfirmationDataContainer.class.getName());

		final ImageView animHeaderImage = (ImageView) ((LinearLayout)rootView
				.findViewById(R.id.ts_success_animation_header))
				.findViewById(R.id.success_payment_tick_imageview);

		// Animate only on first creation; otherwise set the static success drawable
		final AnimationDrawable headerAnimation = (AnimationDrawable) animHeaderImage.getBackground();
		if (savedInstanceState == null && headerAnimation != null) {
			headerAnimation.start();
		} else {
			animHeaderImage.setBackground(ContextCompat.getDrawable(getApplicationContext(),
					R.drawable.success_animation_layer_22));
		}
		/*
		 * Setting all the values in the UI defined at the top
		 * */
		if(container != null && container.getPayment() != null){
			//TO, FROM AND AMOUNT -- START

			toRow = (LinearLayout) rootView.findViewById(R.id.ts_to_row);
			payeeCheckAddressRow = (LinearLayout)rootView.findViewById(R.id.bill_pay_dialog_payee_check_address);
			fromRow = (LinearLayout) rootView.findViewById(R.id.ts_from_row);
			amountRow = (LinearLayout) rootView.findViewById(R.id.ts_amount_row);
			feeRow = (LinearLayout) rootView.findViewById(R.id.ts_fee_row);
			sendOnRow = (LinearLayout) rootView.findViewById(R.id.ts_send_on_row);
			deliverByRow = (LinearLayout) rootView.findViewById(R.id.ts_deliver_by_row);
			paymentTypeRow = (LinearLayout) rootView.findViewById(R.id.ts_payment_type_row);
			paymentStatusRow = (LinearLayout) rootView.findViewById(R.id.ts_payment_status_row);
			memoRow = (LinearLayout) rootView.findViewById(R.id.ts_confirmation_memo_row);
			afterMemoSeparator = rootView.findViewById(R.id.after_memo_separator);
			confirmationRow = (LinearLayout) rootView.findViewById(R.id.ts_confirmation_row);
		
			// BUTTONS AND MESSAGE ROW
			makeAnotherPaymentLayout = (LinearLayout) rootView.findViewById(R.id.bill_pay_confirmation_screen_btn_make_another_payment);
			viewScheduledPaymentsLayout = (LinearLayout)rootView.findViewById(R.id.bill_pay_confirmation_screen_view_scheduled_payments_btn);
			cancelPaymentLayout = (LinearLayout)rootView.findViewById(R.id.bill_pay_confirmation_screen_btn_cancel_payment);
			messageRowLayout = (LinearLayout) rootView.findViewById(R.id.ts_confirmation_message_row);

			// All the tiles in the Receipt View
			toLabel = (TextView) toRow.findViewById(R.id.ts_label);
			// Every row reuses the ids ts_label, ts_value and ts_account_name. Each lookup must
			// therefore go through its own row view; a lookup on rootView would return the first
			// match only.
			fromLabel = (TextView) fromRow.findViewById(R.id.ts_label);
			amountLabel = (TextView) amountRow.findViewById(R.id.ts_label);
			feeLabel = (TextView) feeRow.findViewById(R.id.ts_label);
			sendOnLabel = (TextView) sendOnRow.findViewById(R.id.ts_label);
			deliverByLabel = (TextView) deliverByRow.findViewById(R.id.ts_label);
			paymentTypeLabel = (TextView) paymentTypeRow.findViewById(R.id.ts_label);
			statusLabel = (TextView) paymentStatusRow.findViewById(R.id.ts_label);
			confirmationLabel = (TextView) confirmationRow.findViewById(R.id.ts_label);
			toAccountName = (TextView) toRow.findViewById(R.id.ts_account_name);
			toAccountNumber = (TextView) toRow.findViewById(R.id.ts_account_number);
			fromAccountNameView = (TextView) fromRow.findViewById(R.id.ts_account_name);
			fromAccountNumberView = (TextView) fromRow.findViewById(R.id.ts_account_number);
			amountValue = (TextView) amountRow.findViewById(R.id.ts_value);
			feeValue = (TextView) feeRow.findViewById(R.id.ts_value);
			sendOnValue = (TextView) sendOnRow.findViewById(R.id.ts_value);
			deliverByValue = (TextView) deliverByRow.findViewById(R.id.ts_value);
			paymentTypeValue = (TextView) paymentTypeRow.findViewById(R.id.ts_value);
			statusValue = (TextView) paymentStatusRow.findViewById(R.id.ts_value);
			memoText = (TextView) memoRow.findViewById(R.id.confirmation_screen_memo_text);
			confirmationValue = (TextView) confirmationRow.findViewById(R.id.ts_value);
			messageText = (TextView) messageRowLayout.findViewById(R.id.message_text);
			messageIcon = (ImageView) messageRowLayout.findViewById(R.id.message_icon);
			// All three button layouts contain a view with the id terminal_button, so each button
			// is found inside its own layout.
			makeAnotherPaymentButton = (IFSButton)makeAnotherPaymentLayout.findViewById(R.id.terminal_button);
			viewScheduledPaymentsButton = (IFSButton)viewScheduledPaymentsLayout.findViewById(R.id.terminal_button);
			cancelPaymentButton = (IFSButton)cancelPaymentLayout.findViewById(R.id.terminal_button);

			Payment payment = container.getPayment();

			payment.getPaymentId();
			final String dateStr = payment.getPaymentDate();
			payment.getPaymentStatus();
			payment.getAmount();
			payment.getRevision();

			payment.getPayeeId();
			final String payeeName = payment.getPayeeName();
			String payeeAccountNumber = payment.getPayeeAccountNumber();

			String deliveryDateStr = payment.getExpectedDeliveryDate();
			String confirmationNumber = payment.getConfirmationNumber();

			PaymentStatus paymentStatus = PaymentStatus.UNKNOWN;
			// valueOf throws IllegalArgumentException for a name that is not a constant and
			// NullPointerException for null. Both become UNKNOWN. The match is case-sensitive:
			// "SENT" gives SENT, but "sent" gives UNKNOWN.
			try {
				paymentStatus = PaymentStatus.valueOf(payment.getPaymentStatus());
			} catch (IllegalArgumentException e) {
				paymentStatus = PaymentStatus.UNKNOWN;
			} catch (NullPointerException e) {
				paymentStatus = PaymentStatus.UNKNOWN;
			}
			final String paymentState = Utils.getString(paymentStatus.getStringResId());

			final String paymentType = BillPaymentViewModel.getPaymentType(payment);
			String type;
			if (TextUtils.isEmpty(payment.getBillId())) {
				type = BillPaymentViewModel.getPaymentType(payment);
			} else {
				type = Utils.getString(R.string.bill_pay_payment_details_type_ebill);
			}

			payment.getFundingAccountId();
			payment.getAccountNickName();
			payment.getBillId();
			payment.getAddress();
			payment.getNote();
			final String memo = payment.getMemo();


			// This status is parsed the same way, and it alone decides which of the view-scheduled
			// and cancel buttons appear.
			PaymentStatus paymentMoveStatus = PaymentStatus.UNKNOWN;

			try {
				paymentMoveStatus = PaymentStatus.valueOf(payment.getPaymentStatus());
			} catch (IllegalArgumentException e) {
				paymentMoveStatus = PaymentStatus.UNKNOWN;
			} catch (NullPointerException e) {
				paymentMoveStatus = PaymentStatus.UNKNOWN;
			}

			String maskedToAccountNumber = Utils.maskAccountNumber(payeeAccountNumber);
			final String toAccountNumberFromContainer = maskedToAccountNumber;
			// Amount and fee come from the intent extras, not from the Payment, so they are ""
			// when the caller did not pass them.
			final String amountFromContainer = billAmount;
			final String feeFromContainer = billFeeAmount;

			// Only month and day are shown, in the localized pattern for "MMM d", e.g. "Mar 5" in
			// an English locale.
			final String formattedPaymentDate = DateUtils.reformatDate(dateStr, DateUtils.getLocalizedDatePattern("MMM d"));

			final String formattedDeliveryDate;

			BillPayConfiguration.BillPayPaymentModel paymentModel = BusinessDateHelper.getPaymentModel();
			// The expected delivery date is formatted only in the SEND_ON model. In DELIVER_BY it
			// is "", and the Deliver By row shows the payment date instead.
			if(BillPayConfiguration.BillPayPaymentModel.SEND_ON == paymentModel){
				formattedDeliveryDate = DateUtils.reformatDate(deliveryDateStr, DateUtils.getLocalizedDatePattern("MMM d"));
			}else{
				formattedDeliveryDate = "";
			}

			final String confirmationNumberFromContainer = confirmationNumber;
			// A null or empty memo becomes "", which hides the memo row and its separator further
			// down.
			final String memoFromContainer = TextUtils.isEmpty(memo) ? "" : memo;
			final String paymentTypeFromContainer = paymentType;
			final String paymentStatusMoveFromContainer = paymentState;
			BillPayConfiguration billPayConfiguration = ViewFinder.getConfiguration(BillPayConfiguration.class);
			String successMessageToBeShownAfterOperation = billPayConfiguration.getSuccessMessage().getString();

			toLabel.setText(R.string.generic_to);
			fromLabel.setText(R.string.generic_from);
			amountLabel.setText(R.string.generic_amount);
			feeLabel.setText(R.string.bill_pay_payment_details_fees_label);
			sendOnLabel.setText(R.string.Send_on);
			deliverByLabel.setText(R.string.Deliver_by);
			paymentTypeLabel.setText(R.string.bill_pay_payment_details_type_label);
			statusLabel.setText(R.string.bill_pay_payment_details_status_label);
			confirmationLabel.setText(R.string.Conf_screen);

			if (!TextUtils.isEmpty(fromAccountNumber)) {
				setTextAndDescription(fromAccountNumberView, fromAccountNumber);
			}

			if (!TextUtils.isEmpty(expeditedCheckAddress)) {
				TextView expeditedCheckAddressTextView = (TextView) payeeCheckAddressRow.findViewById(R.id.bill_pay_payee_formatted_check_address);
				payeeCheckAddressRow.setVisibility(View.VISIBLE);
				expeditedCheckAddressTextView.setText(expeditedCheckAddress);
				expeditedCheckAddressTextView.setContentDescription(expeditedCheckAddress);
			}

			if (!TextUtils.isEmpty(fromAccountName)) {
				setTextAndDescription(fromAccountNameView, fromAccountName);
			}
			// The From row is hidden only when both name and number are empty. If only one is
			// present, the other view keeps its layout text.
			if (TextUtils.isEmpty(fromAccountNumber) && TextUtils.isEmpty(fromAccountName)) {
				fromRow.setVisibility(View.GONE);
			}


			if (!TextUtils.isEmpty(toAccountNumberFromContainer)) {
				setTextAndDescription(toAccountNumber, toAccountNumberFromContainer);
			}

			if (!TextUtils.isEmpty(payeeName)) {
				setTextAndDescription(toAccountName, payeeName);
			}
			// The masking is done a second time here. The To row is hidden only when both the
			// masked number and the payee name are empty.
			if (TextUtils.isEmpty(Utils.maskAccountNumber(payeeAccountNumber)) && TextUtils.isEmpty(payeeName)) {
				toRow.setVisibility(View.GONE);
			}


			if (!TextUtils.isEmpty(amountFromContainer)) {
				amountValue.setText(amountFromContainer);
				// The visible text stays as passed in, while the spoken form comes from
				// AccessibilityUtils.formatBalance.
				amountValue.setContentDescription(AccessibilityUtils.formatBalance(amountFromContainer));
			} else {
				amountRow.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(feeFromContainer)) {
				setTextAndDescription(feeValue, feeFromContainer);
			} else {
				feeRow.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(memoFromContainer)) {
				setTextAndDescription(memoText, memoFromContainer);
			} else {
				memoRow.setVisibility(View.GONE);
				// The separator goes with the memo row, but it is shown again below when a success
				// message is displayed.
				afterMemoSeparator.setVisibility(View.GONE);
			}

			
			// In DELIVER_BY the payment date goes under Deliver By and Send On is hidden. If that
			// date is empty, neither row is touched. Any other model leaves both rows as laid out.
			switch (BusinessDateHelper.getPaymentModel()) {

				case SEND_ON:
					if (!TextUtils.isEmpty(formattedPaymentDate)) {
						setTextAndDescription(sendOnValue, formattedPaymentDate);
						sendOnRow.setVisibility(View.VISIBLE);
					} else {
						sendOnRow.setVisibility(View.GONE);
					}
					if(!TextUtils.isEmpty(formattedDeliveryDate)){
						deliverByRow.setVisibility(View.VISIBLE);
						setTextAndDescription(deliverByValue, formattedDeliveryDate);

					}else{
						deliverByRow.setVisibility(View.GONE);
					}
					
					break;

				case DELIVER_BY:
					if(!TextUtils.isEmpty(formattedPaymentDate)){
						setTextAndDescription(deliverByValue, formattedPaymentDate);
						deliverByRow.setVisibility(View.VISIBLE);
						sendOnRow.setVisibility(View.GONE);
					}
					break;
				
				default:
					//do nothing
					break;
			}
			
			if (!TextUtils.isEmpty(paymentTypeFromContainer)) {
				setTextAndDescription(paymentTypeValue, paymentTypeFromContainer);
			} else {
				paymentTypeRow.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(paymentStatusMoveFromContainer)) {
				setTextAndDescription(statusValue, paymentStatusMoveFromContainer);
			} else {
				paymentStatusRow.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(confirmationNumberFromContainer)) {
				confirmationValue.setText(confirmationNumberFromContainer);
				setTextAndDescription(confirmationValue, confirmationNumberFromContainer);
			} else {
				confirmationRow.setVisibility(View.GONE);
			}

			//Successful Payment Message being shown on  the confirmation screen
			if (!TextUtils.isEmpty(successMessageToBeShownAfterOperation)) {
				// The message row follows the separator, so the separator is restored even when
				// the memo row hid it.
				if (afterMemoSeparator.getVisibility() == View.GONE) {
					afterMemoSeparator.setVisibility(View.VISIBLE);
				}
				// Multi-line is allowed so that a long configured message wraps instead of being
				// cut off.
				messageText.setSingleLine(false);
				messageIcon.setContentDescription(successMessageToBeShownAfterOperation);
				setTextAndDescription(messageText, successMessageToBeShownAfterOperation);
			} else {
				messageRowLayout.setVisibility(View.GONE);
			}

			makeAnotherPaymentButton.setText(R.string.bill_pay_confirmation_screen_make_another_payment);

			// A completed or sent payment has nothing left to schedule, so the view-scheduled
			// button is removed.
			boolean isMoveStatusCompletedOrInProcess =
					paymentMoveStatus == PaymentStatus.COMPLETED || paymentMoveStatus == PaymentStatus.SENT;

			if (isMoveStatusCompletedOrInProcess) {
				viewScheduledPaymentsButton.setVisibility(View.GONE);
			} else {
				viewScheduledPaymentsButton.setText(R.string.bill_pay_view_scheduled_payments);
				viewScheduledPaymentsButton.setButtonStyle(IFSButton.ButtonStyle.SECONDARY);
			}

			// Cancel is offered only for statuses outside this list. An unparsable status counts
			// as UNKNOWN, so it never offers cancel.
			boolean isMoveStatusUnknownOrProcessing =
					paymentMoveStatus == PaymentStatus.UNKNOWN || paymentMoveStatus == PaymentStatus.PENDING
							|| paymentMoveStatus == PaymentStatus.IN_PROCESS
							|| paymentMoveStatus == PaymentStatus.COMPLETED || paymentMoveStatus == PaymentStatus.SENT;

			if (isMoveStatusUnknownOrProcessing) {
				cancelPaymentButton.setVisibility(View.GONE);
			} else {
				cancelPaymentButton.setVisibility(View.VISIBLE);
				cancelPaymentButton.setText(R.string.bill_pay_confirmation_screen_cancel_payment);
				cancelPaymentButton.setButtonStyle(IFSButton.ButtonStyle.SECONDARY);

			}
			// "Make another payment" only finishes this screen and returns to the caller.
			makeAnotherPaymentButton.setOnClickListener(backClickListener);
			cancelPaymentButton.setOnClickListener(cancelPaymentClickListener);
			viewScheduledPaymentsButton.setOnClickListener(viewScheduledClickListener);
		}

		FISpecificConfiguration fiSpecificConfiguration = (FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
		appRatingsEnabled = fiSpecificConfiguration.getAppRatings().isEnabled();
		if (savedInstanceState == null && appRatingsEnabled) {
			// Invoke App Ratings only when view is created for the first time
			// so app ratings is invoked only once on entry into the screen
			AppRatingsHelper.getInstance(appContext).appRatingsListener = this;
			AppRatingsHelper.getInstance(appContext).activity = getActivity();
			AppRatingsHelper.getInstance(appContext).trigger(-1, "EVENT_BILLPAY");
			AppRatingsHelper.getInstance(appContext).register("EVENT_BILLPAY");
		}

		/*If App Ratings enabled then setting listener to same instance*/
		if(appRatingsEnabled) {
			// This runs on every creation, including recreation, so the shared helper always
			// refers to this fragment and its current activity.
			AppRatingsHelper.getInstance(appContext).appRatingsListener = this;
			AppRatingsHelper.getInstance(appContext).activity = getActivity();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached to the container here; the fragment manager attaches it.
		// rootView must be set before onActivityCreated reads from it.
		rootView = inflater.inflate(R.layout.bill_pay_confirmation_fragment_layout, container, false);
		return rootView;
	}
	
	@Override
	 public final void onDestroy() {
		// The helper is released only under the same condition under which this fragment attached
		// itself to it.
		if(appRatingsEnabled) {
			AppRatingsHelper.getInstance(appContext).release();
		}
		 super.onDestroy();
	}

    /**
     * Shows the dialog of the id, as the other screens' showLoading does (102 is the wait dialog);
     * an id of no dialog, such as 0, shows none.
     */
    public final void showLoading(final int dialogId) {
        showDialog(dialogId);
    }
}
