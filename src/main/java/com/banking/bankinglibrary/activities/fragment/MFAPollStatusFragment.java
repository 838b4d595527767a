/*
 * Waits for the answer to an out-of-band MFA challenge sent by text or call to the number given in
 * the intent extras. On a fresh start it registers with AppSession under the class-wide startTime
 * key and starts PollStatusService. Statuses reach handleMfaStatus from two paths: onPollStatus,
 * and data containers that onResume reads from the session. handleMfaStatus leaves for
 * MFAOOBStatusActivity on DENIED, EXCEEDED or a first-time ACCEPTED, restarts the flow on any
 * other ACCEPTED, shows a retry dialog on TIMEDOUT and restyles the screen on INVALID. requestId,
 * pollTimer, invalidCodeEntered and messageText are static, so every instance shares them and they
 * survive recreation of the fragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFAOOBStatusActivity;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialSuccessDC;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.services.PollStatusService;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Timer;

import events.AppSession;
import polling.PollStatusListener;
import tracking.AnalyticsTracker;

public class MFAPollStatusFragment extends BaseLoginFragment implements PollStatusListener {

	/**
	 * Marks that no request is outstanding; onResume then checks nothing and checkPendingStatus
	 * always finishes the flow.
	 */
	private static final int DEFAULT_REQUEST_CODE = -1;

	public String idType;
	public String phoneNumber;
	public String countryCode;
	public boolean isTextProtocol;

	/**
	 * Set when an INVALID status is handled and cleared on a fresh start and in onFlowComplete;
	 * for text mode it selects the invalid-code wording of dialog 1002.
	 */
	public static boolean invalidCodeEntered;
	/**
	 * Overwritten each time dialog 1002 is built.
	 */
	public static String messageText;
	/**
	 * This is fixed when the class loads, so every instance registers and clears the same listener
	 * key with AppSession.
	 */
	public static final long startTime = System.currentTimeMillis();

	/**
	 * Within this class it is only read on recreation and cancelled and cleared in clearSession; a
	 * non-null timer on recreation queues dialog 102 as pending.
	 */
	public static Timer pollTimer;
	/**
	 * Set to 1028 on a fresh start or through setRequestId, and reset to -1 after any non-null
	 * status is handled, on cancel and in clearSession.
	 */
	public static int requestId = MFAPollStatusFragment.DEFAULT_REQUEST_CODE;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = wrapInflater(inflater).inflate(R.layout.mfa_poll_status_layout, null);
		return rootView;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getIntent().hasExtra("keyIdType")) {
			idType = getIntent().getStringExtra("keyIdType");
		}
		if (getIntent().hasExtra("phoneNumber")) {
			phoneNumber = getIntent().getStringExtra("phoneNumber");
		}
		if (getIntent().hasExtra("countryCode")) {
			countryCode = getIntent().getStringExtra("countryCode");
		}
		// The protocol flag is read only when a phone number extra exists, defaulting to text when
		// "keyProtocalStatus" is absent; without a phone number it stays false and the call
		// wording is used.
		if (getIntent().hasExtra("phoneNumber")) {
			isTextProtocol = getIntent().getBooleanExtra("keyProtocalStatus", true);
		}

		// Runs after the extras are read because the prompt is built from phoneNumber, countryCode
		// and isTextProtocol.
		updateMfaPrompt();

		setViewState(0);
		loadComplete = false;

		AppSession.getInstance().setListener(startTime, this);

		// On recreation neither the service nor the static fields are touched, so an attempt that
		// is already running carries on.
		if (savedInstanceState != null) {

			if (MFAPollStatusFragment.pollTimer != null) {
				BaseBankingFragment.pendingDialogId = 102;
			}
		} else {
			// The extra is removed once the service has started, so running this method again on
			// the same intent does not start the service a second time.
			if (getIntent().hasExtra("START_POLL_SERVICE")) {

				startService(new Intent(appContext, PollStatusService.class));
				getIntent().removeExtra("START_POLL_SERVICE");
			}
			// A fresh attempt resets the shared request id, dialog text and invalid-code flag.
			MFAPollStatusFragment.requestId = 1028;
			MFAPollStatusFragment.messageText = null;
			MFAPollStatusFragment.invalidCodeEntered = false;
		}

	}

	/**
	 * Builds the waiting prompt for text or call mode and logs which one was shown. With
	 * countryCode "1" and phoneNumber "5551234567" it formats "1 5551234567"; a null or empty
	 * country code formats the number alone.
	 */
	public final void updateMfaPrompt() {

		final Button send_again = (Button) findViewById(R.id.btn_sendAgain);
		send_again.setOnClickListener(this);

		final TextView headerView = (TextView) findViewById(R.id.txt_header_text);
		final TextView messageHeader = (TextView) findViewById(R.id.txt_messageHeader);
		final TextView messageTextView = (TextView) findViewById(R.id.txt_messageText);
		final TextView awhileText = (TextView) findViewById(R.id.txt_awhileText);
		final RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.descriptionParent);

		final ImageView accessDeniedImage = (ImageView) findViewById(R.id.img_attention);
		accessDeniedImage.setVisibility(View.GONE);

		String formattedNumber;
		if (TextUtils.isEmpty(countryCode)) {
			formattedNumber = Utils.formatPhoneNumber(phoneNumber);
		} else {
			formattedNumber = Utils.formatPhoneNumber(countryCode + " " + phoneNumber);
		}
		final String phoneNumberText = formattedNumber;

		if (isTextProtocol) {
			final String textingPhoneNumberText = Utils.getFormattedString(R.string.mfa_text_you_at, phoneNumberText);
			headerView.setText(textingPhoneNumberText);
			send_again.setText(Utils.getString(R.string.mfa_text_again));
			send_again.setContentDescription(Utils.getString(R.string.mfa_text_again));
			awhileText.setText(Utils.getString(R.string.mfa_been_awhile_text));
			messageHeader.setText(Utils.getString(R.string.mfa_text_us_back));
			messageTextView.setText(Utils.getString(R.string.mfa_text_message));
			AnalyticsTracker.logEvent(IfsAppState.MFA_TEXTED_YOU);

		} else {
			final String callPhoneNumberText = Utils.getFormattedString(R.string.mfa_calling_you_at, phoneNumberText);

			headerView.setText(callPhoneNumberText);
			send_again.setText(Utils.getString(R.string.mfa_call_again));
			send_again.setContentDescription(Utils.getString(R.string.mfa_call_again));
			awhileText.setText(Utils.getString(R.string.mfa_been_awhile_call));
			messageHeader.setText(Utils.getString(R.string.mfa_call_coming));
			messageTextView.setText(Utils.getString(R.string.mfa_call_message));

			AnalyticsTracker.logEvent(IfsAppState.MFA_CALLED_YOU);
		}

	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(final View v) {
		// Send-again only opens confirmation dialog 1002; the resend happens from that dialog's
		// positive button.
		if (v.getId() == R.id.btn_sendAgain) {
			showDialog(1002);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public final void onSessionEnd() {

		// The listener is cleared and the flow completed before the base class handles the end of
		// the session.
		clearMfaStatus();
		onFlowComplete();
		super.onSessionEnd();
	}

	@Override
	public final void onResume() {
		// The precedence is a success container first, which is treated as ACCEPTED, then the
		// request's container. A container with an attempt count above 0 counts as INVALID
		// whatever its status, so a count of 2 shows the wrong-code screen; otherwise the
		// container's own status is used.
		super.onResume();
		AppSession dataContainerManager = AppSession.getInstance();

		ClientCredentialDataContainer dataContainer = null;
		// The instanceof check also covers a null or foreign container, which leaves dataContainer
		// null.
		if (dataContainerManager.getContainerForRequest(requestId) instanceof ClientCredentialDataContainer) {
			dataContainer = (ClientCredentialDataContainer) dataContainerManager.getContainerForRequest(requestId);
		}
		final ClientCredentialSuccessDC successDataContainer = (ClientCredentialSuccessDC) dataContainerManager
				.getDataContainerByName(ClientCredentialSuccessDC.class.getName());

		// With requestId at -1, a result still left in the session is ignored on resume.
		if (requestId != DEFAULT_REQUEST_CODE) {
			if (successDataContainer != null) {
				handleMfaStatus("ACCEPTED");

			} else if (dataContainer != null) {

				if (dataContainer.getAttemptCount() > 0) {
					handleMfaStatus("INVALID");
					AnalyticsTracker.logEvent(IfsAppState.MFA_INVALID_RESPONSE);
				} else {
					handleMfaStatus(dataContainer.getMFAStatus());
				}

			}
		}
	}

	@Override
	public final boolean onRequestCancelled() {

		// Cancelling re-enables send-again and drops the outstanding request id; returning true
		// reports the cancel as handled.
		Button send_again = (Button) findViewById(R.id.btn_sendAgain);
		send_again.setEnabled(true);
		requestId = DEFAULT_REQUEST_CODE;
		return true;
	}

	@Override
	public final void clearSession() {

		// The shared timer is cancelled and cleared, and the poll service stopped, before the base
		// session is cleared.
		if (null != pollTimer) {
			pollTimer.cancel();
			pollTimer = null;
		}

		final Intent pollService = new Intent(appContext, PollStatusService.class);
		getActivity().stopService(pollService);

		requestId = DEFAULT_REQUEST_CODE;
		super.clearSession();
	}

	@Override
	public final void onRetry() {
		// Re-enables send-again and starts the poll service again.
		super.onRetry();
		((Button) findViewById(R.id.btn_sendAgain)).setEnabled(true);
		startService(new Intent(appContext, PollStatusService.class));
	}

	@Override
	public final void handleBackPress() {
		this.showDialog(113);
	}

	@Override
	public final Dialog onCreateDialog(final int pCurrentDialogId) {
		// Any dialog already shown is dismissed before the new one is built.
		dismissDialog();

		switch (pCurrentDialogId) {
		// The timeout dialog cannot be cancelled; its only button retries through
		// MFATryAgainClickListener.
		case 1001: {
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.mfa_alert_title_sorry);
			builder.setIcon(Utils.getDrawable(R.drawable.icon_dialog_alert_holo_light));
			builder.setMessage(R.string.mfa_didnt_get_respose_in_time);

			builder.setCancelable(false).setPositiveButton(Utils.getString(R.string.mfa_try_again), new MFATryAgainClickListener(this));
			return builder.create();

		}
		case 1002: {

			int resendActionText = 0;
			// Only text mode has two messages, chosen by invalidCodeEntered; call mode always uses
			// the allow-call message.
			if (isTextProtocol) {

				if (invalidCodeEntered) {
					messageText = Utils.getString(R.string.mfa_invalid_text_msg);
				} else {
					messageText = Utils.getString(R.string.mfa_allow_text_msg);
				}
				resendActionText = R.string.mfa_text_me_again;
			} else {
				resendActionText = R.string.mfa_call_again;
				messageText = Utils.getString(R.string.mfa_allow_call_msg);
			}

			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(messageText).setPositiveButton(resendActionText, new MFAPollResendClickListener(this))
					.setNegativeButton(R.string.ActionSheetButton_Cancel, new PollStatusDialogClickListener(this));
			return builder.create();
		}
		default:
			return super.onCreateDialog(pCurrentDialogId);
		}
	}

	@Override
	public final void handleMfaStatus(final String mfaStatus) {

		// A null status is ignored entirely and leaves requestId unchanged; any non-null status,
		// known or not, resets requestId at the end.
		if (null != mfaStatus) {
			if (mfaStatus.equalsIgnoreCase("ACCEPTED")) {

				final MFADataContainer mfaDataContainer = (MFADataContainer) AppSession.getInstance().getDataContainerByName(
						MFADataContainer.class.getName());

				// First-time OOB users see MFAOOBStatusActivity, which also receives the phone
				// number. Other users wait behind dialog 102 while the MFA flow restarts, the same
				// steps as MFAOOBStatusFragment's go-to-account button.
				if (mfaDataContainer.isFirstTimeOOBUser()) {
					// The listener under startTime is set to null before this screen is replaced,
					// as in the DENIED and EXCEEDED branches.
					AppSession.getInstance().setListener(startTime, null);

					final Intent displaySuccessIntent = new Intent(appContext, MFAOOBStatusActivity.class);
					displaySuccessIntent.putExtra("mfaKeySuccess", mfaStatus);
					displaySuccessIntent.putExtra("phoneNumber", phoneNumber);

					startActivityAndFinish(displaySuccessIntent);
				} else {
					currentRequestId = R.string.Please_wait;
					showDialog(102);
					restartMfaFlow();
				}

			} else if (mfaStatus.equalsIgnoreCase("DENIED")) {
				AppSession.getInstance().setListener(startTime, null);
				Intent successIntent = new Intent(appContext, MFAOOBStatusActivity.class);
				successIntent.putExtra("mfaKeySuccess", mfaStatus);
				startActivityAndFinish(successIntent);

			} else if (mfaStatus.equalsIgnoreCase("EXCEEDED")) {
				AppSession.getInstance().setListener(startTime, null);
				Intent successIntent = new Intent(appContext, MFAOOBStatusActivity.class);
				successIntent.putExtra("mfaKeySuccess", mfaStatus);
				startActivityAndFinish(successIntent);
			} else if (mfaStatus.equalsIgnoreCase("TIMEDOUT")) {
				// TIMEDOUT keeps this screen and offers a retry through dialog 1001.
				showDialog(1001);

			} else if (mfaStatus.equalsIgnoreCase("INVALID")) {

				final Button send_again = (Button) findViewById(R.id.btn_sendAgain);
				send_again.setOnClickListener(this);

				final TextView headerView = (TextView) findViewById(R.id.txt_header_text);
				final TextView messageHeader = (TextView) findViewById(R.id.txt_messageHeader);
				final TextView messageTextView = (TextView) findViewById(R.id.txt_messageText);
				final RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.descriptionParent);
				// The flag is set in both modes, but only text mode restyles the screen; call mode
				// keeps its current views.
				invalidCodeEntered = true;
				if (isTextProtocol) {

					relLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_us));
					headerView.setText(Utils.getString(R.string.mfa_alert_title_wrong_code));
					send_again.setText(Utils.getString(R.string.mfa_text_again));
					send_again.setContentDescription(Utils.getString(R.string.mfa_text_again));
					messageHeader.setText(R.string.mfa_try_again_escalation);
					messageTextView.setText(R.string.mfa_text_message_invalid_response);
					final ImageView accessDeniedImage = (ImageView) findViewById(R.id.img_attention);
					accessDeniedImage.setVisibility(View.VISIBLE);
				}

			}
			requestId = MFAPollStatusFragment.DEFAULT_REQUEST_CODE;
		}
	}

	@Override
	public final void onFlowComplete() {
		AppSession.getInstance().removeDataContainer(ClientCredentialSuccessDC.class.getName());
		// Also called from onSessionEnd; it removes the success container and sends event 1028
		// with no data.
		AppSession.getInstance().dispatchEvent(1028, null);
		invalidCodeEntered = false;
	}

	@Override
	public final void clearMfaStatus() {
		AppSession.getInstance().setListener(startTime, null);
	}

	@Override
	public final void onFlowResult(int nextAction) {
		// Only next action 101 reaches the base class; any other value is dropped.
		if (nextAction == 101) {
			super.onFlowResult(nextAction);
		}
	}

	@Override
	public final void checkPendingStatus() {
		AppSession dataContainerManager = AppSession.getInstance();
		ClientCredentialDataContainer dataContainer = null;
		if (dataContainerManager.getContainerForRequest(requestId) instanceof ClientCredentialDataContainer) {
			dataContainer = (ClientCredentialDataContainer) dataContainerManager.getContainerForRequest(requestId);
		}
		final ClientCredentialSuccessDC successDC = (ClientCredentialSuccessDC) dataContainerManager
				.getDataContainerByName(ClientCredentialSuccessDC.class.getName());

		// The flow finishes with 1 unless a request is outstanding and either a success container
		// exists or the request's container holds a status other than INITIATED. With requestId
		// 1028, no success container and status INITIATED it finishes; with requestId -1 it always
		// does.
		if (!((requestId != DEFAULT_REQUEST_CODE) && ((successDC != null) || ((dataContainer != null) && !"INITIATED".equals(dataContainer.getMFAStatus()))))) {
			finishFlow(1);
		}

	}

	/** A status that the poll service reports is handled like one found in the session. */
	@Override
	public final void onPollStatus(final String status) {
		handleMfaStatus(status);
	}

	@Override
	public final void setRequestId(final int requestId) {
		// Writes the static field, so every instance sees the new id.
		MFAPollStatusFragment.requestId = requestId;
	}

	/** Cancel on the send-again confirmation (dialog 1002): the dialog closes, nothing is resent. */
	public final void handleDialogClick() {
		dismissDialog();
	}
}
