package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.userConfiguration.P2PConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PCommonObj;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMitigationChannelEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.p2p.P2PDataManager;
import com.banking.bankinglibrary.p2p.P2POOBErrorNotificationEnum;
import com.banking.bankinglibrary.p2p.P2POOBNotificationEnum;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;
import app.banking.helpers.CurrencyFormatter;
import app.banking.helpers.PermissionHelper;
import app.banking.helpers.ViewFinder;
import p2pcommon.ContactHelper;
import p2pitems.TodoItem;
import tracking.AnalyticsTracker;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Shows the details of a P2P payment, or the To Do summary when launched
 * with the To Do marker id.
 * 
 * On-hold sender payments get a resolve or call button. OOB notifications
 * continue or fail the pending payment.
 */
public class P2PPaymentDetailFragment extends P2PBaseActivity {
	/**
	 * Zero means no token label was chosen; tokenType below holds a string resource id and is
	 * compared against this value.
	 */
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Set in onActivityCreated by casting the host activity; every callback below uses it for
	 * navigation, so they rely on that cast having run.
	 */
	public P2PActivity p2pActivity;
	/**
	 * Set only by the id search in onActivityCreated. It stays null for the To Do view or when no
	 * cached payment matches, yet handleOobNotification and onDataLoaded read it directly.
	 */
	public P2PPaymentDataContainer paymentContainer = null;
	/**
	 * Read from the "P2P_PAYMENT_ID" argument; empty or missing leaves the screen unfilled.
	 */
	public String paymentId;

	/**
	 * True after a reload has restarted polling. While it is set, a payment that is not found does
	 * not trigger another refreshFragment. It is cleared by onCreateView and refreshPending, and
	 * kept across re-creation through the saved state.
	 */
	public boolean isReloading;

	/**
	 * Non-null only between handleIntent and the next onResume, which shows the error screen and
	 * clears it.
	 */
	public Bundle pendingArgs;

	/**
	 * Read only for the To Do view; picks the plural on-hold text when above zero.
	 */
	public int onHoldCount;

	@Override
	public final void onDataRefresh(int taskId, Bundle args) {
		if (1041 == taskId) {
			// To handle any error reported
			p2pActivity.reloadFragment();
			// The session keys errors by task id; a null result means only the reload happens and
			// no dialog is shown.
			ErrorDataContainer errorContainer = AppSession.getInstance().getError(
					taskId);
			if (errorContainer != null) {
				p2pActivity.showErrorDialog(errorContainer);
			}
		} else {
			// Error type passed to the error screen
			P2POOBErrorNotificationEnum errorType = P2POOBErrorNotificationEnum.OOB_SERVICE_ERROR;

			// for OOB
			if (1053 == taskId) {
				p2pActivity.reloadFragment();
				// Marked before the replacement so the activity clears state on exit after the OOB
				// flow failed.
				p2pActivity.setClearOnExit();
				AnalyticsTracker.trackEvent(IfsAppState.TRACK_POPMONEY_OOB_PAYMENT_ERROR_AFTER_CONTINUE);

				Bundle bundle = new Bundle();
				// Both OOB branches pass the same errorType, so the error screen cannot tell a
				// failed continue from a failed cancel.
				bundle.putSerializable("p2p_error_type_key",
						errorType);
				p2pActivity.replaceFragment(
						Utils.getString(R.string.p2p_activities_tab_tag),
						P2PActivitiesErrorFragment.class, bundle, false);
			} else if (1054 == taskId) {
				p2pActivity.reloadFragment();
				p2pActivity.setClearOnExit();
				AnalyticsTracker.trackEvent(IfsAppState.TRACK_POPMONEY_OOB_PAYMENT_ERROR_AFTER_FAIL);
				// Go to error screen
				Bundle bundle = new Bundle();
				bundle.putSerializable("p2p_error_type_key",
						errorType);
				p2pActivity.replaceFragment(
						Utils.getString(R.string.p2p_activities_tab_tag),
						P2PActivitiesErrorFragment.class, bundle, false);
			}
		}
	}

	@Override
	public final boolean handleIntent(Intent intent) {
		Utils.checkSession();

		pendingArgs = new Bundle();
		Serializable serializable = intent
				.getSerializableExtra("oob_error_type_key");
		pendingArgs.putSerializable("p2p_error_type_key", serializable);
		return true;
	}

	@Override
	public final boolean handleOobNotification(P2POOBNotificationEnum postAction,
			Intent intent) {
		// The three OOB identifiers come from the notification intent, not from paymentContainer,
		// and pass through unchanged as the oob_* parameters.
		String trnxId = intent
				.getStringExtra("trnxid_key");
		String paymentId = intent
				.getStringExtra("oob_payment_id_key");
		String handleId = intent
				.getStringExtra("state_handle_key");

		Utils.checkSession();
		postAction.toString();
		Utils.checkSession();

		// Token type uses the same priority as resolveSentToToken, which is phone, then email,
		// then account, so the type matches the token searched below. For example, an empty phone
		// token and a non-empty email token give EMAIL_TOKEN. It stays null when all three are
		// empty.
		P2PContactTokenTypeEnum tokenType = null;

		// OOB post payment action received
		// send payment inputs parameters to server
		if (TextUtils.isEmpty(paymentContainer.getSentToPhoneToken()) == false) {
			tokenType = P2PContactTokenTypeEnum.PHONE_TOKEN;
		} else if (TextUtils.isEmpty(paymentContainer.getSentToEmailToken()) == false) {
			tokenType = P2PContactTokenTypeEnum.EMAIL_TOKEN;
		} else if (TextUtils.isEmpty(paymentContainer.getSentToAccountToken()) == false) {
			tokenType = P2PContactTokenTypeEnum.ACCOUNT_TOKEN;
		}

		// Rebuilds the original send-payment inputs from paymentContainer. This needs a from
		// account, an amount and a transfer speed to be set, or the dereferences fail.
		Bundle commonParams = new Bundle();
		commonParams.putString("p2p_key_payment_fromaccountid",
				paymentContainer.getFromAccount().getId());
		commonParams.putString("p2p_key_payment_amount",
				paymentContainer.getAmount().getAmount().toString());
		commonParams.putString("p2p_key_payment_message",
				paymentContainer.getMessageText());
		commonParams.putSerializable("p2p_key_payment_tokentype", tokenType);
		String tokenid = null;
		String sentToToken;
		
		// get token id from contactinfo
		P2PContactsDataContainer contactContainer = (P2PContactsDataContainer) AppSession.getInstance()
				.getData(P2PContactsDataContainer.class.getName());
		// Looks for the first contact that owns the payment's sent-to token and stops as soon as
		// one matches. With no contacts container or no match, tokenid stays null and is still put
		// in the bundle.
		if (contactContainer != null) {
			sentToToken = resolveSentToToken(paymentContainer);
			Iterator<P2PContactDataContainer> iterator = contactContainer
					.getContacts().iterator();
			while (null == tokenid && iterator.hasNext()) {
				P2PContactDataContainer contactInformation = iterator.next();
				P2PCommonObj tokenObj = contactInformation
						.getContactTokenFromContactInfo(sentToToken);
				if (tokenObj != null) {
					tokenid = tokenObj.getId();
				}
			}
		}

		commonParams.putString("p2p_key_payment_tokenid", tokenid);
		commonParams.putSerializable("p2p_key_payment_transferspeed",
				paymentContainer.getTransferSpeed());
		commonParams.putString("p2p_key_payment_secondfactortoken",
				paymentContainer.getSecondFactorToken());
		commonParams.putString("p2p_key_oob_trnx_id", trnxId);
		commonParams.putString("p2p_key_oob_handle_id", handleId);
		commonParams.putString("p2p_key_oob_payment_id", paymentId);

		// Only CONTINUE_PAYMENT and FAIL_PAYMENT start a task, with 1053 and 1054 respectively.
		// Any other action returns false and the built bundle is discarded. Only the continue path
		// records an analytics event.
		if (P2POOBNotificationEnum.CONTINUE_PAYMENT == postAction) {
			AnalyticsTracker.trackEvent(IfsAppState.TRACK_POPMONEY_OOB_RESEND_PAYMENT_INIT);
			p2pActivity.applyFragmentState(
					1053, commonParams);
		} else if (P2POOBNotificationEnum.FAIL_PAYMENT == postAction) {
			p2pActivity.applyFragmentState(
					1054, commonParams);
		} else {
			return false;
		}

		return true;
	}

	@Override
	public final void refreshPending() {
		isReloading = false;
		p2pActivity.refreshFragment();
	}

	@Override
	public final void onDataLoaded(int taskId, Bundle args) {
		if (1041 == taskId) {
			p2pActivity.reloadFragment();
			if (P2PPaymentStatusEnum.ON_HOLD != paymentContainer.getStatus()) {
				// Removing by id keeps the cached list from still showing this payment after the
				// refresh.
				getPaymentsContainer()
						.removePayment(paymentContainer.getId());
				p2pActivity.refreshFragment();
			} else { // still in the ON_HOLD status
				// Set before polling restarts so that onActivityCreated does not start its own
				// refresh while the poll runs. Polling is stopped, flagged paused and started
				// again, and the whole step is skipped when the activity has no data manager.
				isReloading = true;
				P2PDataManager dataManager = p2pActivity.dataManager;
				if (dataManager != null) {
					dataManager.stopPolling();
					dataManager.paused = true;
					dataManager.startPolling();
				}
			}
		} else if (1053 == taskId) {
			// Navigate to the pending or acknowledge screen
			p2pActivity.reloadFragment();
			AnalyticsTracker.trackEvent(IfsAppState.TRACK_POPMONEY_OOB_PAYMENT_CONTINUED_SUCCEEDED);
			// Reads the payment the session holds under the container's class name, not this
			// fragment's paymentContainer. When the session has none, the fragment is reloaded but
			// nothing navigates.
			P2PPaymentDataContainer payment = (P2PPaymentDataContainer) AppSession.getInstance()
					.getData(
							P2PPaymentDataContainer.class.getName());

			if (payment != null) {
				String id = payment.getId();
				P2PPaymentStatusEnum status = payment.getStatus();
				String providerId = payment.getProviderId();
				P2PContactsDataContainer contactContainer = (P2PContactsDataContainer) AppSession.getInstance()
						.getData(P2PContactsDataContainer.class.getName());
				// Same token search as in handleOobNotification, but it keeps the whole contact
				// for its names. Without a match, both names stay empty strings.
				P2PContactDataContainer contact = null;
				if (contactContainer != null) {
					String sentToToken = resolveSentToToken(payment);
					Iterator<P2PContactDataContainer> iterator = contactContainer
							.getContacts().iterator();
					while (null == contact && iterator.hasNext()) {
						P2PContactDataContainer contactInformation = iterator
								.next();
						P2PCommonObj tokenObj = contactInformation
								.getContactTokenFromContactInfo(sentToToken);
						if (tokenObj != null) {
							contact = contactInformation;
						}
					}
				}
				String firstName = "";
				String lastName = "";
				if (contact != null) {
					firstName = contact.getFirstName();
					lastName = contact.getLastName();
				}
				// These reads assume the session payment has a from account, a transfer speed and
				// an amount.
				String fromAccountName = payment.getFromAccount().getNickname();
				String deliverBy = payment.getTransferSpeed().transferSpeed;
				String amount = payment.getAmount().getAmount().toString();
				String displayAccountNumber = payment.getFromAccount()
						.getDisplayAccountNumber();
				String senttoToken = resolveSentToToken(payment);

				// Same polling restart as in the 1041 branch, done before leaving this screen.
				isReloading = true;
				P2PDataManager dataManager = p2pActivity.dataManager;
				if (dataManager != null) {
					dataManager.stopPolling();
					dataManager.paused = true;
					dataManager.startPolling();
				}

				Bundle successBundle = new Bundle();
				successBundle.putString("P2P_PAYMENT_ID",
						id);
				successBundle.putString("P2P_TO_LASTNAME",
						lastName);
				successBundle.putString("P2P_TO_FIRSTNAME",
						firstName);
				successBundle.putString("P2P_CONFIRMATION",
						providerId);
				successBundle.putSerializable("P2P_PAYMENT_STATUS",
						status);
				successBundle.putString("P2P_FROM_ACCOUNT",
						fromAccountName);
				successBundle.putString("P2P_DELIVERY_SPEED", deliverBy);
				successBundle.putString("P2P_SENDMONEY_AMOUNT", amount);
				successBundle.putString("P2P_DISPLAY_ACCOUNT_NUMBER",
						displayAccountNumber);
				successBundle.putString("P2P_SENT_TO_TOKEN",
						senttoToken);

				// An ON_HOLD payment goes to the pending screen on the pay tab. Any other status
				// goes to the acknowledge screen on the activities tab.
				if (status == P2PPaymentStatusEnum.ON_HOLD) {
					status.value();
					Utils.checkSession();
					// navigate to Pending Screen
					p2pActivity.replaceFragment(
							Utils.getString(R.string.p2p_pay_tab_tag),
							P2PPendingFragment.class, successBundle, false);
				} else { // navigate to Acknowledge Screen
					// To display an appropriate success message
					if (payment.getSecondFactorToken() != null) {
						// The flag is added for any non-null second-factor token, including an
						// empty one. The acknowledge screen reads it to pick its message.
						successBundle.putBoolean(
								"P2P_PAYMENT_IS_SHARED_SECRET", true);
					}

					p2pActivity.replaceFragment(
							Utils.getString(R.string.p2p_activities_tab_tag),
							P2PSendMoneyDetailsFragment.class, successBundle,
							false);
				}
			}
		} else if (1054 == taskId) {
			// A successful fail task still ends on the error screen, but with OOB_ERROR_NONE
			// rather than the OOB_SERVICE_ERROR used in onDataRefresh.
			p2pActivity.reloadFragment();
			p2pActivity.setClearOnExit();
			AnalyticsTracker.trackEvent(IfsAppState.TRACK_POPMONEY_OOB_PAYMENT_FAILED);
			// Go to error screen
			Bundle bundle = new Bundle();
			bundle.putSerializable("p2p_error_type_key",
					P2POOBErrorNotificationEnum.OOB_ERROR_NONE);
			p2pActivity.replaceFragment(
					Utils.getString(R.string.p2p_activities_tab_tag),
					P2PActivitiesErrorFragment.class, bundle,
					false);
		}
	}

	/**
	 * Returns the first non-empty token in phone, email, account order, or null when all are
	 * empty. For example, phone "" and account "x" returns "x".
	 */
	public final String resolveSentToToken(P2PPaymentDataContainer payment) {
		if (TextUtils.isEmpty(payment.getSentToPhoneToken()) == false) {
			return payment.getSentToPhoneToken();
		} else if (TextUtils.isEmpty(payment.getSentToEmailToken()) == false) {
			return payment.getSentToEmailToken();
		} else if (TextUtils
				.isEmpty(payment.getSentToAccountToken()) == false) {
			return payment.getSentToAccountToken();
		}
		return null;
	}

	/**
	 * Restores the reloading state and fills in either the To Do summary or
	 * the details of the payment named in the arguments.
	 * 
	 * @param savedInstanceState
	 *            the saved state, if the fragment is re-created
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// restore state, if any
		if (savedInstanceState != null) {
			// Restored after onCreateView has reset the flag, so a saved true value survives
			// re-creation.
			isReloading = savedInstanceState.getBoolean("p2p_is_reloading_key");
		}

		p2pActivity = (P2PActivity) getActivity();

		Bundle args = getArguments();
		if (args != null) {
			paymentId = args
					.getString("P2P_PAYMENT_ID");
			// The To Do marker is matched ignoring case, while payment ids below are matched
			// case-sensitively with equals.
			if (TodoItem.TODO_ID.equalsIgnoreCase(paymentId)) {
				onHoldCount = args
						.getInt("P2P_WEB_ON_HOLD_COUNT");
			}
		}
		p2pActivity.actionBarWrapper.setHomeEnabled(true);

		p2pActivity.hideTabs();

		// With no payment id, neither view is filled and the layout keeps its default visibility.
		if (!TextUtils.isEmpty(paymentId)) {
			// To Do summary view
			if (paymentId.equalsIgnoreCase(TodoItem.TODO_ID)) {
				LinearLayout TodoLayout = (LinearLayout) findViewById(R.id.todoDetails);
				TodoLayout.setVisibility(View.VISIBLE);

				// The To Do count is used both to pick the plural form and as its format argument.
				String HeaderText = Utils.getQuantityFormattedString(R.plurals.p2p_todo_detail_subheader,
								P2PBaseActivity.getTodoCount(), P2PBaseActivity.getTodoCount());

				TextView HeaderTextView = (TextView) findViewById(R.id.p2p_payment_subheader);
				HeaderTextView.setText(HeaderText);

				// update the top and bottom text views depending on the number
				// of on-hold items present (if any)
				findViewById(R.id.required_attention_row).setVisibility(View.VISIBLE);

				TextView infoTextView = (TextView) findViewById(R.id.ts_todo_info);
				TextView detailTextView = (TextView) findViewById(R.id.ts_todo_detail);

				if (onHoldCount > 0) {
					infoTextView.setText(Utils.getQuantityFormattedString(
									R.plurals.p2p_todo_onhold_detail_body, onHoldCount, onHoldCount));
				} else {
					infoTextView.setText(Utils.getString(R.string.p2p_todo_detail_1));
				}

				// Uses the configured To Do message when present. Otherwise it formats
				// p2p_todo_detail_2 with the P2P navigation item's label, and falls back to the
				// static item's label resource when that item or its label is missing.
				String subHeaderText = ((P2PConfiguration) ViewFinder.findViewInstance(P2PConfiguration.class))
						.getTodoItemsMessage().getString();
				if (TextUtils.isEmpty(subHeaderText)) {
					// fall back to the P2P navigation label
					StaticNavigationItem navigationItem = StaticNavigationItem.P2P;
					String defaultLabel = Utils.getString(navigationItem.getLabelResourceId());
					LinkedHashMap<String, Item> navigationItems = NavigationManager.itemMap;
					Item item = NavigationManager.findItem(navigationItem.getId());
					String label = item != null && item.getLabel() != null ? item.getLabel().getString()
							: defaultLabel;
					subHeaderText = Utils.getFormattedString(R.string.p2p_todo_detail_2, label);
				}

				detailTextView.setText(subHeaderText);

			} else { // single payment detail view
				// find the current payment and update the UI
				P2PPaymentDataContainer currentPayment = null;
				String paymentIdMatch = paymentId;
				// Reset before the search so a payment from an earlier pass does not stay attached
				// when the id is no longer cached.
				paymentContainer = null;

				P2PPaymentsDataContainer paymentsContainer = getPaymentsContainer();
				if (paymentsContainer != null) {
					Iterator<P2PPaymentDataContainer> iterator = paymentsContainer
							.getPayments().iterator();
					// Linear search that stops at the first payment with an equal id; it assigns
					// both the local and the field.
					while (null == currentPayment && iterator.hasNext()) {
						P2PPaymentDataContainer paymentTemp = iterator.next();
						if (paymentTemp.getId().equals(paymentIdMatch)) {
							currentPayment = paymentContainer = paymentTemp;
						}
					}
				}

				// When the payment is not found, the fragment asks once for a refresh unless a
				// reload is already under way, and all detail rows stay hidden.
				if (paymentContainer == null) {
					// refresh this fragment
					if (!isReloading) {
						p2pActivity.refreshFragment();
					}
				} else {

					// update the receiver name based on payment type
					switch (paymentContainer.getPaymentType()) {
					case RECEIVER: {
						String sentFromToken = paymentContainer
								.getSenderName();
						if (!TextUtils.isEmpty(sentFromToken)) {
							TextView senderTokenView = (TextView) findViewById(R.id.ts_from_account);
							senderTokenView.setText(sentFromToken);
							findViewById(R.id.ts_from_row).setVisibility(View.VISIBLE);
						}
						String amount = paymentContainer.getAmount().getAmount().toString();
						if (!TextUtils.isEmpty(amount)) {
							TextView amountView = (TextView) findViewById(R.id.ts_amount);
							amountView.setText(CurrencyFormatter.format(amount));
							findViewById(R.id.ts_amount_row).setVisibility(View.VISIBLE);
						}
					}
						break;
					case SENDER: {
						String sendTo = paymentContainer.getSentToContact();
						if (!TextUtils.isEmpty(sendTo)) {
							TextView senderTokenView = (TextView) findViewById(R.id.ts_to_account);
							senderTokenView.setText(sendTo);
							findViewById(R.id.ts_to_row)
									.setVisibility(View.VISIBLE);
						}

						String amount = paymentContainer.getAmount().getAmount().toString();
						if (!TextUtils.isEmpty(amount)) {
							TextView amountView = (TextView) findViewById(R.id.ts_amount);
							amountView.setText(CurrencyFormatter.format(amount));
							findViewById(R.id.ts_amount_row).setVisibility(View.VISIBLE);
						}

						String fromAccountNickName = null;
						String fromAccountNumber = null;
						String fromAccount = null;

						fromAccountNickName = paymentContainer
								.getFromAccount().getNickname();
						fromAccountNumber = paymentContainer
								.getFromAccount().getDisplayAccountNumber();

						// Joins nickname and number, for example "Checking" and "x1234" give
						// "Checking x1234". With no nickname, only the number is shown.
						if (!TextUtils.isEmpty(fromAccountNickName)) {
							fromAccount = String.format("%s %s",
									fromAccountNickName, fromAccountNumber);
						} else {
							fromAccount = fromAccountNumber;
						}
						if (!TextUtils.isEmpty(fromAccount)) {
							TextView payFromView = (TextView) findViewById(R.id.ts_from_account);
							payFromView.setText(fromAccount);
							findViewById(R.id.ts_from_row).setVisibility(View.VISIBLE);
						}

						String deliverBy = null;
						P2PTransferSpeedEnum transferSpeed = paymentContainer
								.getTransferSpeed();

						if(null != transferSpeed) {
							
							deliverBy = transferSpeed.transferSpeed;
							
							// A fee above zero is appended to the speed label, so a fee of 1.50
							// gives "<speed> ($1.50)". A zero fee leaves the label alone. The fee
							// container must be present whenever a transfer speed is set.
							BigDecimal paymentFee = paymentContainer
								.getPaymentFee().getAmount();
							if(BigDecimal.ZERO.compareTo(paymentFee) < 0) {
								deliverBy = String.format("%s ($%s)", deliverBy, paymentFee.toString());
							}
	
							TextView deliverView = (TextView) findViewById(R.id.ts_deliver_by);
							deliverView.setText(deliverBy);
							findViewById(R.id.ts_deliver_by_row).setVisibility(View.VISIBLE);
						}
						String sendToToken = "";
						// This chain checks email first and tests for null rather than emptiness.
						// A non-null but empty email token is therefore chosen over a phone token,
						// and then the emptiness check below hides the row.
						int tokenType = DEFAULT_VALUE;
						if (paymentContainer.getSentToEmailToken() != null) {
							sendToToken = paymentContainer
									.getSentToEmailToken();
							tokenType = R.string.p2p_token_name_email;

						} else if (paymentContainer.getSentToPhoneToken() != null) {
							sendToToken = ContactHelper.formatToken(
									paymentContainer.getSentToPhoneToken(),
									P2PContactTokenTypeEnum.PHONE_TOKEN);
							tokenType = R.string.p2p_token_name_phone;

						} else if (paymentContainer.getSentToAccountToken() != null) {
							sendToToken = paymentContainer
									.getSentToAccountToken();
							tokenType = R.string.p2p_token_name_account;

						}
						if (tokenType > DEFAULT_VALUE
								&& !TextUtils.isEmpty(sendToToken)) {
							TextView contactText = (TextView) findViewById(R.id.ts_token_text);
							// tokenType is a string resource id, so this overload looks up the
							// label text.
							contactText.setText(tokenType);

							TextView contactNumber = (TextView) findViewById(R.id.ts_token);
							contactNumber.setText(sendToToken);

							findViewById(R.id.ts_token_row).setVisibility(View.VISIBLE);
						}
						if (paymentContainer.isCancelable()) {
							Button cancelPaymentBtn = (Button) findViewById(R.id.Btn_CancelPayment);
							cancelPaymentBtn.setVisibility(View.VISIBLE);
							View.OnClickListener cancelListener = new ContactIdClickListener(
									this);
							cancelPaymentBtn.setOnClickListener(cancelListener);
						}

						// on-hold payments offer an in-app resolve or a call
						if (paymentContainer.getStatus() == P2PPaymentStatusEnum.ON_HOLD) {
							P2PMitigationChannelEnum mitigationChannelEnum = paymentContainer
									.getMitigationChannel();
							findViewById(R.id.ts_additional_info).setVisibility(
									View.VISIBLE);

							boolean canMakeCalls = Utils.canMakeCalls();
							P2PUserDataContainer userDataContainer = (P2PUserDataContainer) AppSession.getInstance()
									.getData(
											P2PUserDataContainer.class.getName());

							// The call button is offered when the device cannot call, the
							// mitigation channel is not MOBILE, or the user is not eligible.
							// Otherwise the in-app resolve button is shown, plus a tappable
							// contact-us row when the FI phone number is non-empty.
							if (!canMakeCalls
									|| !P2PMitigationChannelEnum.MOBILE
											.equals(mitigationChannelEnum)
									|| !ContactHelper.isContactEligible(userDataContainer)) {

								TextView callView = (TextView) findViewById(R.id.Btn_resolve);
								callView.setVisibility(View.VISIBLE);
								callView.setText(R.string.p2p_payment_detail_button_call);
								View.OnClickListener callListener = new CallPhoneClickListener(
										this);
								callView.setOnClickListener(callListener);
							} else {
								findViewById(R.id.Btn_resolve).setVisibility(
										View.VISIBLE);
								findViewById(R.id.Btn_resolve)
										.setOnClickListener(
												new OobResolveClickListener(this));
								P2PFIDataContainer fiContainer = getFiContainer();
								if (fiContainer != null) {

									String fiPhoneNumber = fiContainer
											.getPhoneNumber();
									if (!TextUtils.isEmpty(fiPhoneNumber)) {
										findViewById(R.id.ts_contact_us_row)
												.setVisibility(View.VISIBLE);
										TextView contactUs = (TextView) findViewById(R.id.ts_contact_us);
										contactUs.setText(fiPhoneNumber);
										View.OnClickListener listener = new CallPhoneClickListener(
												this);
										contactUs.setOnClickListener(listener);
									}
								}
							}
						}
					}
						break;
					// Returning here skips the status, confirmation and message rows for types
					// other than sender and receiver.
					default:
						return;
					}

					// Needs a non-null status; its description fills the status row.
					String paymentStatus = paymentContainer.getStatus().description;
					if (!TextUtils.isEmpty(paymentStatus)) {
						TextView statusView = (TextView) findViewById(R.id.ts_payment_status);
						statusView.setText(paymentStatus);
						findViewById(R.id.ts_status_row).setVisibility(View.VISIBLE);
					}

					String confirmation = paymentContainer.getProviderId();
					if (!TextUtils.isEmpty(confirmation)) {
						TextView confirmationView = (TextView) findViewById(R.id.ts_confirmation_number);
						confirmationView.setText(confirmation);
						findViewById(R.id.ts_confirmation_number_row).setVisibility(View.VISIBLE);
					}

					String messageText = paymentContainer.getMessageText();
					if (!TextUtils.isEmpty(messageText)) {
						TextView addInfoView = (TextView) findViewById(R.id.ts_additional_info);
						addInfoView.setText(messageText);
						addInfoView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Inflates the payment detail layout.
	 * 
	 * @param inflater
	 *            the inflater to wrap and inflate with
	 * @param container
	 *            the parent view for the layout params
	 * @param savedInstanceState
	 *            the saved state, if any
	 * 
	 *            returns the fragment's root view
	 */
	@Override
	public final View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Cleared for each new view; onActivityCreated may then restore it from saved state.
		isReloading = false;
		// The inflated view is kept in the inherited rootView as well as returned.
		return rootView = wrapInflater(inflater).inflate(
				R.layout.p2p_activities_detail_layout,
				container, false);
	}

	/**
	 * Dials the FI phone number once the phone permission is granted,
	 * otherwise explains why it is needed.
	 * 
	 * @param requestCode
	 *            the request code passed in
	 * @param permissions
	 *            the requested permissions
	 * @param grantResults
	 *            the grant results for the corresponding permissions
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only request code 5 is handled. The shared permissionRequested flag is reset before the
		// result is read, so a later tap can ask again.
		if (5 == requestCode) {
			// reset flag
			PermissionHelper.permissionRequested = false;

			if (PermissionHelper.isAllGranted(grantResults)) {
				// phone permission granted. Just dial.

				P2PFIDataContainer fiContainer = getFiContainer();
				if (fiContainer != null) {
					// Dials the FI number from the cached container; nothing happens if that
					// container is missing.
					Utils.dialPhoneNumber(fiContainer.getPhoneNumber());
				}
			} else {
				PermissionHelper.showPermissionDeniedDialog(getActivity(),
						R.string.phonecall_permission_explanation_title,
						R.string.error_phonecall_permission_denied, true);
			}
		}
	}

	/*
	 * non-javadoc. For P2P OOB display error view when resume
	 */
	@Override
	public final void onResume() {
		super.onResume();

		if (pendingArgs != null) {
			// The local copy is captured because the field is cleared before the posted task runs.
			// Clearing it at once also keeps a second resume from posting the error screen again.
			final Bundle errorArgs = pendingArgs;
			// Shown once the fragments are resumed: their manager runs no transaction meanwhile.
			getView().post(new Runnable() {
				public void run() {
					p2pActivity.replaceFragment(
							Utils.getString(R.string.p2p_activities_tab_tag),
							P2PActivitiesErrorFragment.class, errorArgs,
							false);
				}
			});
			pendingArgs = null;
		}
	}

	/*
	 * non-javadoc.
	 * 
	 * Save states of this class prior to be destroyed and recreated
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onActivityCreated under the same key.
		outState.putBoolean("p2p_is_reloading_key", isReloading);
	}
}
