/*
 * Shows one payee's eBill screen: a pending or waiting panel, or the latest bill's amounts with
 * pay, file and view actions. onActivityCreated reads the payee id and an optional parcelled bill
 * from the launch intent, builds a PayeeEBillState, then calls either refreshStatusViews or
 * loadBill. loadBill binds a held or cached bill, or sends a request whose reply reaches
 * onLoadComplete; that method switches on the session's requestType to rebind, open the bill image
 * or finish. Confirmation dialogs post events that the subscribers here receive only between
 * onStart and onStop, and they turn those events into file or stop requests.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.banking.helpers.BillPayManager;
import app.banking.helpers.ComponentLocator;
import app.banking.helpers.DateUtils;
import org.greenrobot.eventbus.Subscribe;
import ebill.PayeeEBillState;
import events.AppSession;
import tracking.AnalyticsTracker;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayEBillEnrollmentActivity;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.events.BillPayFileEBillConfirmationEvent;
import com.banking.bankinglibrary.events.BillPayFileEBillRejectEvent;
import com.banking.bankinglibrary.events.BillPayStopEBillConfirmationEvent;
import com.banking.bankinglibrary.events.BillPayStopEBillRejectEvent;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.StopEBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ViewEBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.BillQuery;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayFileEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayStopEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayViewEBillInfoObj;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayEBillViewModel;

import java.util.ArrayList;

/**
 * Fragment for managing existing EBills.
 */
public class BillPayManageEBillFragment extends BaseBankingFragment {

	public static final int DEFAULT_FLAG = 0;
	/**
	 * The payee comes from BillPayManager by payeeId. ebillState wraps it and decides between the
	 * pending and active layouts and which menu items are visible.
	 */
	public Payee payee;
	public String payeeId;
	public String payeeDisplayName;
	public PayeeEBillState ebillState;
	
	public View ebillContainer;
	public View pendingContainer;
	public View activeContainer;
	public LinearLayout minimumRow;
	public LinearLayout dueOnRow;
	public LinearLayout totalAmountRow;
	public Button payButton;
	public Button fileEBillButton;
	public Button viewBillButton;
	public TextView paymentStatusView;
	public TextView pendingStatusView;
	/**
	 * Held bill. It is saved under "KEY_EBILL_ID" in onSaveInstanceState and is cleared after a
	 * payee reload so loadBill cannot reuse a stale bill.
	 */
	public EBill eBill;
	/**
	 * Set only by bindEBillModel, and set to an empty string when the view model has no id.
	 */
	public String eBillId;
	
	/**
	 * Attached to the pay button only inside bindEBillModel, so eBillId has already been assigned
	 * when it fires. It hands payeeId and eBillId back to the caller under result code 112 and
	 * closes the screen.
	 */
	public final View.OnClickListener doneClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("payeeId", payeeId);
			returnIntent.putExtra("KEY_EBILL_ID", eBillId);
			getActivity().setResult(112, returnIntent);
			finish();
		}
	};
	
	public final View.OnClickListener fileEBillClickListener =  new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Confirming posts BillPayFileEBillConfirmationEvent, which
			// onBillPayFileConfirmationClick receives while the bus registration from onStart is
			// active.
			final ConfirmDialogFragment2 df = ConfirmDialogFragment2.newInstance(
					Utils.getString(R.string.bill_pay_file_ebill_confirmation_title),
					Utils.getString(R.string.bill_pay_file_ebill_confirmation_message),
					Utils.getString(R.string.bill_pay_ebill_stop_confirmation_confirm),
					new BillPayFileEBillConfirmationEvent(),
					Utils.getString(R.string.bill_pay_ebill_stop_confirmation_cancel),
					new BillPayFileEBillRejectEvent());

			df.show(getFragmentManager(), BillPayManageEBillFragment.this.getClass().getName());
		}
	};
	
	public final View.OnClickListener viewBillClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Requests the bill by eBillId. The 1080 branch of onLoadComplete opens the image URL
			// from the reply.
			BillPayViewEBillInfoObj infoObj = new BillPayViewEBillInfoObj();
			
			infoObj.setBillId(eBillId);
			loadBaseInfo(infoObj);
		}
	};
	
	
	
	/**
	 * Dispatches on AppSession's requestType and reads each reply from its session data container.
	 * Codes with no branch here are ignored.
	 */
	@Override
	public final void onLoadComplete() {
		
		switch (AppSession.getInstance().requestType) {
			case 1081:
				// Only a case-insensitive "COMPLETE" status refreshes state and closes the screen.
				// Any other status leaves the screen open with nothing changed.
				if ("COMPLETE".equalsIgnoreCase(((StopEBillDataContainer)AppSession.getInstance().getDataContainer(StopEBillDataContainer.class.getName())).getStatus())) {
					AnalyticsTracker.trackEvent(IfsAppEvent.TRACK_EBILL_DELETE);
					BillPayManager.markPayeeForRefresh(payeeId);

					// Cached payment rules are removed only when they belong to this payee; rules
					// cached for another payee are kept.
					if (!TextUtils.isEmpty(payeeId)) {
						PaymentRulesDataContainer prdc = BillPayManager.getPaymentRulesDataContainer();
						if ((prdc != null) && payeeId.equals(prdc.getPayeeId())) {
							AppSession.getInstance().removeDataContainer(PaymentRulesDataContainer.class.getName());
						}
					}

					// Result code 107 carries payeeId back to the caller.
					Intent returnIntent = new Intent(getApplicationContext(), BillPayActivity.class);
					returnIntent.putExtra("payeeId", payeeId);
					getActivity().setResult(107, returnIntent);
					finish();
				}
				break;
			case 1080:
				ViewEBillDataContainer viewEBillDataContainer = (ViewEBillDataContainer)AppSession.getInstance().getDataContainer(ViewEBillDataContainer.class.getName());
				final String billImageUrl = viewEBillDataContainer.getImageUrl();
				// An invalid URL ends the branch with no message to the user.
				if (Utils.isValidUrl(billImageUrl)) {
					AnalyticsTracker.trackState(IfsAppState.TRACK_VIEW_EBILL);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(billImageUrl));

					// Checks that some app can handle the URL before starting it, because
					// startActivity throws when no activity matches. If none matches, a toast is
					// shown instead.
					if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
						startActivity(intent);
					} else {
						Toast.makeText(appContext, Utils.getString(R.string.supported_applications_not_found), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 1089:
				AnalyticsTracker.trackEvent(IfsAppEvent.FILE_EBILL_SUCCESS);
				// Marks the payee and bills for refresh, then closes without setting a result.
				BillPayManager.markPayeeForRefresh(payeeId);
				BillPayManager.markBillsForRefresh();
		        finish();
				break;
			// Reached after onActivityResult reloads the payee. The freshly loaded payee wins; if
			// the container or its payee is null, the old payee is kept and re-stored.
			case 1083:
				BillPayPayeeDataContainer payeeDataContainer = BillPayManager.getPayeeDataContainer();
				if (payeeDataContainer != null) {
		            final Payee newPayee = payeeDataContainer.getPayee();
		            if (newPayee != null) {
		            	payee = newPayee;
		            }
				}
				BillPayManager.updatePayee(payee);
				BillPayManager.markPayeeForRefresh(payeeId);
				// Clearing eBill and removing the cached EBillsDataContainer means loadBill skips
				// its first two branches. It then requests bills from the server when the payee is
				// enrolled.
				eBill = null;
				ebillState = new PayeeEBillState(payee);
				if (ebillState.isPending()) {
					refreshStatusViews();
				} else {
					if (BillPayManager.getEBillsDataContainer() != null)
						AppSession.getInstance().removeDataContainer(EBillsDataContainer.class.getName());
					
					loadBill();
				}
				
				break;
			case 1079: {
				// The reply binds only if its latest bill belongs to this payee; otherwise the
				// status panel is shown.
				if (hasEBillForPayee()) {
					eBill = BillPayManager.getEBillsDataContainer().getLatestEBill();
					bindEBillModel(new BillPayEBillViewModel(eBill));
				} else {
					refreshStatusViews();
				}
					
				break;
			}
		}
	}
	
	/**
	 * Shows the pending EBill state and its status texts.
	 */
	public final void refreshStatusViews() {
		// Also hides the active container and action buttons, so this works as the fallback view
		// after a bill was bound. paymentStatusView is the same ebill_payment_status view that
		// bindEBillModel writes.
		ebillContainer.setVisibility(View.VISIBLE);
		findViewById(R.id.errorIcon).setVisibility(View.GONE);
		findViewById(R.id.ebill_active_actions_container).setVisibility(View.GONE);
		pendingContainer.setVisibility(View.VISIBLE);
		activeContainer.setVisibility(View.GONE);

		// Pending gives the pending texts. Otherwise, BILLS_AVAILABLE or an enrolled payee gives
		// the waiting texts. Anything else gives empty strings.
		paymentStatusView.setText(ebillState.isPending() ? Utils.getString(R.string.bill_pay_ebill_pending_info) :
			(((ebillState.payee != null && Payee.EBillStatus.BILLS_AVAILABLE == ebillState.payee.getEBillStatus()) || ebillState.isEnrolled()) ? Utils.getString(R.string.bill_pay_ebill_waiting_info) : ""));
		pendingStatusView.setText(ebillState.isPending() ? Utils.getString(R.string.bill_pay_ebill_pending_msg) :
			(((ebillState.payee != null && Payee.EBillStatus.BILLS_AVAILABLE == ebillState.payee.getEBillStatus()) || ebillState.isEnrolled()) ? Utils.getString(R.string.bill_pay_ebill_waiting_msg) : ""));
	}

		
	@Override
	public final void handleServerMessage(Message msg) {
		// The progress dialog is dismissed first, so it never stays open behind the error dialog
		// or the timeout flow.
		dismissDialog();
		// msg.arg2 selects the stored error container and msg.arg1 is the network status code.
		// ErrorHandler combines the two into an action.
		ErrorDataContainer errorDataContainer = AppSession.getInstance().getErrorDataContainer(msg.arg2);
		
		NetworkEventListener.Status networkStatus = NetworkEventListener.Status.fromCode(msg.arg1);
		ErrorHandler errorHandler = (ErrorHandler)ComponentLocator.getComponent(ErrorHandler.class);
		ErrorStatus errorStatus = errorHandler.getErrorStatus(networkStatus, errorDataContainer);
		
		if (ErrorStatus.Action.SESSION_TIMEOUT.equals(errorStatus.action)) {
			handleSessionTimeout(2);
		} else {
			ErrorDialogFragment.newInstance(errorStatus, null).show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
		}
	}

	/**
	 * True only when cached bills exist, the list is non-empty, and the latest bill's payee id
	 * equals payeeId. payeeId is read with a "" default, so equals is not called on null.
	 */
	public final boolean hasEBillForPayee() {
		EBillsDataContainer ebillsDataContainer = BillPayManager.getEBillsDataContainer();

		return (ebillsDataContainer != null && !ebillsDataContainer.geteBills().isEmpty() && payeeId.equals(ebillsDataContainer.getLatestEBill().getPayeeId()));
	}
	
	/**
	 * Order of precedence: the held bill, then a matching cached bill, then a server request. A
	 * request is sent only when payeeId is non-empty and the payee is enrolled. If none applies,
	 * the views are left as they were.
	 */
	public final void loadBill() {
        if (eBill != null) {
			bindEBillModel(new BillPayEBillViewModel(eBill));
        } else if (hasEBillForPayee()) {
			eBill = BillPayManager.getEBillsDataContainer().getLatestEBill();
			bindEBillModel(new BillPayEBillViewModel(eBill));
        } else if (!TextUtils.isEmpty(payeeId) && ebillState.isEnrolled()) {
			BillQuery.Filter.Id payeeIdObj = new BillQuery.Filter.Id(payeeId);
			BillQuery query = new BillQuery();
			BillQuery.Filter filter = new BillQuery.Filter();
			ArrayList<BillQuery.Filter.Id> ids = new ArrayList<>();
			ids.add(payeeIdObj);
			filter.setPayeeIds(ids);
			query.setFilter(filter);
			// The request carries code 1079 with a filter listing this single payee id. Its reply
			// is handled by the 1079 branch of onLoadComplete.
			BillPayBaseInfoObj reqInfoObj = new BillPayEBillInfoObj(1079, query);
			reqInfoObj.setPriority(1);
            loadBaseInfo(reqInfoObj);
        }
	}
	
	public final void bindEBillModel(BillPayEBillViewModel viewModel) {
        // An empty view model falls back to refreshStatusViews.
        if (!viewModel.isEmpty()) {
			ebillContainer.setVisibility(View.VISIBLE);
			TextView paymentStatus = (TextView) findViewById(R.id.ebill_payment_status);
			eBillId = TextUtils.isEmpty(viewModel.billId) ? "" : viewModel.billId;
			
            if (viewModel.isOverdue()) {
                findViewById(R.id.errorIcon).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.errorIcon).setVisibility(View.GONE);
            }

            String eBillPaymentStatus = "";

            // FILED_MARKED_PAID shows the waiting text, UNPAID shows due or overdue depending on
            // isOverdue, and any other or empty status shows "". For example, "unpaid" with
            // isOverdue true shows the overdue text and the error icon.
            if (!TextUtils.isEmpty(viewModel.paymentStatus)) {
                if (BillPayEBillViewModel.EBillStatus.FILED_MARKED_PAID.toString().equalsIgnoreCase(viewModel.paymentStatus)) {
                    eBillPaymentStatus = Utils.getString(R.string.bill_pay_ebill_waiting_info);
                } else if (BillPayEBillViewModel.EBillStatus.UNPAID.toString().equalsIgnoreCase(viewModel.paymentStatus) && !viewModel.isOverdue()) {
                    eBillPaymentStatus = Utils.getString(R.string.bill_pay_ebill_payment_due);
                } else if (BillPayEBillViewModel.EBillStatus.UNPAID.toString().equalsIgnoreCase(viewModel.paymentStatus)  && viewModel.isOverdue()) {
                    eBillPaymentStatus = Utils.getString(R.string.bill_pay_ebill_payment_overdue);
                }
            }

			paymentStatus.setText(eBillPaymentStatus);

			pendingContainer.setVisibility(View.GONE);
			activeContainer.setVisibility(View.VISIBLE);
            
            // Each row shares one layout, so its value sits under ts_account_name and its label
            // under ts_label.
            TextView minimumValue = (TextView) minimumRow.findViewById(R.id.ts_account_name);
            TextView dueOnValue = (TextView) dueOnRow.findViewById(R.id.ts_account_name);
            TextView totalAmountValue = (TextView) totalAmountRow.findViewById(R.id.ts_account_name);
            
            minimumValue.setText(TextUtils.isEmpty(viewModel.minimumAmount) ? "" : Utils.formatAmount(viewModel.minimumAmount));
            // The ISO due date is parsed and reformatted as "MMM dd, yyyy". An empty date clears
            // the text.
            dueOnValue.setText(TextUtils.isEmpty(viewModel.dueDate) ? null :
                    DateUtils.formatDate(
                            DateUtils.parseIsoDate(viewModel.dueDate),
                            "MMM dd, yyyy"));
            // The total is read from the underlying EBill's due amount, not from a view-model
            // field.
            String dueAmount = viewModel.eBill.getDueAmount();
            totalAmountValue.setText(TextUtils.isEmpty(dueAmount) ? "" : Utils.formatAmount(dueAmount));
            
            findViewById(R.id.ebill_active_actions_container).setVisibility(View.VISIBLE);
            // Listeners are attached only here, so the action buttons do nothing until a non-empty
            // bill has been bound.
            payButton.setOnClickListener(doneClickListener);
            fileEBillButton.setOnClickListener(fileEBillClickListener);
            viewBillButton.setOnClickListener(viewBillClickListener);
        } else {
            refreshStatusViews();
        }
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		ebillContainer = findViewById(R.id.ebill_container);
		pendingContainer = findViewById(R.id.pending_ebill_container);
		activeContainer = findViewById(R.id.active_ebill_container);
		
		minimumRow = (LinearLayout) findViewById(R.id.ebill_minimum_row);
        ((TextView) minimumRow.findViewById(R.id.ts_label)).setText(Utils.getString(R.string.bill_pay_ebill_minimum));
		
        dueOnRow = (LinearLayout) findViewById(R.id.ebill_due_on_row);
        ((TextView) dueOnRow.findViewById(R.id.ts_label)).setText(Utils.getString(R.string.bill_pay_ebill_due_on));
		
        totalAmountRow = (LinearLayout) findViewById(R.id.ebill_total_amount_row);
        ((TextView) totalAmountRow.findViewById(R.id.ts_label)).setText(Utils.getString(R.string.bill_pay_ebill_total_amount));
		
        payButton = (Button) findViewById(R.id.ebill_pay_bill_button);
        fileEBillButton = (Button) findViewById(R.id.file_ebill_button);
        viewBillButton = (Button) findViewById(R.id.ebill_view_bill_button);
		
        paymentStatusView = (TextView) findViewById(R.id.ebill_payment_status);
        pendingStatusView = (TextView) findViewById(R.id.pending_ebill_status);
        
		AnalyticsTracker.trackState(IfsAppState.TRACK_MANAGE_EBILL);
		setViewState(DEFAULT_FLAG);
		Intent extra = getIntent();
		// getExtras() is dereferenced directly, so the launch intent must carry extras.
		payeeId = extra.getExtras().getString("PAYEE_ID", "");
		payeeDisplayName = extra.getExtras().getString("PAYEE_DISPLAY_NAME", "");
		// On first creation the bill comes from the intent. On recreation it comes from saved
		// state, but only if the intent also has UNPAID_BILL. Without that extra, eBill stays null
		// and loadBill uses the cache or the server.
		if (extra.hasExtra("UNPAID_BILL") && savedInstanceState == null) {
			eBill = (EBill) extra.getParcelableExtra("UNPAID_BILL");
		} else if (extra.hasExtra("UNPAID_BILL") && savedInstanceState != null) {
			eBill = (EBill) savedInstanceState.getParcelable("KEY_EBILL_ID");
		}
		
		if (!TextUtils.isEmpty(payeeDisplayName)) {
			((TextView) findViewById(R.id.ebill_payee_name)).setText(payeeDisplayName);
		}
		
		payee = BillPayManager.getPayee(payeeId);
		ebillState = new PayeeEBillState(payee);
		if (ebillState.isPending()) {
			refreshStatusViews();
		} else {
			loadBill();
		}
	}

	@Override
	public final void onActivityResult(final int requestResult, final int resultResponse, final Intent data) {
		// Request code 1 is the enrollment activity started from the menu. A successful return
		// reloads the payee, which continues in the 1083 branch. Any other outcome leaves the
		// current state as it is.
		if (requestResult == 1 && resultResponse == Activity.RESULT_OK) {

			if (payee != null) {
				loadBaseInfo(new BillPayPayeeInfoObj(1083, 2, payee.getPayeeId()));
			}
		}
	}
	
	@Subscribe
	public void onBillPayFileConfirmationClick(BillPayFileEBillConfirmationEvent event) {

		// Files the held eBill with status FILED_MARKED_PAID.
		BillPayFileEBillInfoObj infoObj = new BillPayFileEBillInfoObj(eBill);
		
		infoObj.setPaymentStatus(BillPayEBillViewModel.EBillStatus.FILED_MARKED_PAID.toString());
		loadBaseInfo(infoObj);
	}
	
	@Subscribe
	public void onBillPayStopConfirmationClick(BillPayStopEBillConfirmationEvent event) {
		BillPayStopEBillInfoObj infoObj = new BillPayStopEBillInfoObj();
		
		// With an empty payeeId no stop request is sent and the confirmation has no effect.
		if (!TextUtils.isEmpty(payeeId)) {
			infoObj.setPayeeId(payeeId);
			loadBaseInfo(infoObj);
		}
	}
	
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Utils.prepareMenu(menu);
		
		inflater.inflate(R.menu.billpay_manage_ebill_menu, menu);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
        return inflater.inflate(R.layout.bill_pay_manage_ebill_fragment, container, false);
	}
	
    @Override
    public final void onDestroy() {
        // cleanup unused EBILL feature data
        if (!getActivity().isChangingConfigurations() && BillPayManager.getEBillsDataContainer() != null)
            AppSession.getInstance().removeDataContainer(EBillsDataContainer.class.getName());

        super.onDestroy();
    }
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without setting a result, unlike the pay button.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if (id == R.id.ebill_update_info_item) {
			AnalyticsTracker.trackState(IfsAppState.TRACK_UPDATE_EBILL_INFO);
			Intent intent = new Intent(getApplicationContext(), BillPayEBillEnrollmentActivity.class);
			intent.putExtra("PAYEE_ID", payeeId);
			intent.putExtra("PAYEE_DISPLAY_NAME", payeeDisplayName);
			startActivityForResult(intent, 1);
			
			return true;
		} else if (id == R.id.ebill_stop_bill_item){
			final ConfirmDialogFragment2 df = ConfirmDialogFragment2.newInstance(
					Utils.getString(R.string.bill_pay_ebill_stop_confirmation_title),
					Utils.getString(R.string.bill_pay_ebill_stop_confirmation_message),
					Utils.getString(R.string.bill_pay_ebill_stop_confirmation_confirm),
					new BillPayStopEBillConfirmationEvent(),
					Utils.getString(R.string.bill_pay_ebill_stop_confirmation_cancel),
					new BillPayStopEBillRejectEvent());

			df.show(getFragmentManager(), getClass().getName());
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		// Both items start hidden and appear only when the state is known and not pending. The
		// update item also needs an editable payee.
		menu.findItem(R.id.ebill_update_info_item).setVisible(false);
		menu.findItem(R.id.ebill_stop_bill_item).setVisible(false);
		
		if (ebillState != null && !(ebillState.isPending())) {
			if (ebillState.payee != null && ebillState.payee.isEbillEditable()) {
				menu.findItem(R.id.ebill_update_info_item).setVisible(true);
			} else {
				menu.findItem(R.id.ebill_update_info_item).setVisible(false);
			}
			
			menu.findItem(R.id.ebill_stop_bill_item).setVisible(true);
		}
		
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// eBill may be null here; onActivityCreated then restores null.
		outState.putParcelable("KEY_EBILL_ID", eBill);
	}
	
	@Override
	public final void onStart() {
		// The bus subscription covers only the started period, so confirmation events posted while
		// the fragment is stopped are not received here.
		Utils.getEventBus().register(this);

		super.onStart();
	}
	
	@Override
	public final void onStop() {
		Utils.getEventBus().unregister(this);
		
		super.onStop();
	}
	
}
