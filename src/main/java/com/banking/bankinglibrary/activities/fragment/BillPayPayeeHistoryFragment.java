/*
 * Shows the bill-payment history for one payee, named by the PAYEE_ID intent extra, by switching
 * between four panels: loading, history list, empty state and error. When the activity is created,
 * it reuses the history cached in BillPayManager if that cache belongs to the same payee.
 * Otherwise it builds a request and shows the loading panel. Replies arrive in dispatchMessage,
 * which clears the in-flight flag and then either renders the cache or passes the message to
 * onRequestError. The two state flags are saved across recreation, and the event-bus registration
 * between onStart and onStop lets a tapped row open its payment details.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.AppSession;
import events.PayeeSelectedEvent;
import app.banking.helpers.BillPayManager;
import app.banking.helpers.ComponentLocator;
import tracking.AnalyticsTracker;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayPaymentDetailsActivity;
import com.banking.bankinglibrary.adapters.BillPaymentHistoryAdapter;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeHistoryDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeePaymentHistoryInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel;

import java.util.ArrayList;

/**
 * Fragment for bill pay payee history view.
 */
public class BillPayPayeeHistoryFragment extends BaseBankingFragment {

    /**
     * The four panels below take turns: every method that changes the view hides all four and then
     * shows one, so exactly one is visible at a time.
     */
    public View historyLayout;
    public View noHistoryLayout;
    public View errorLayout;
    public View loadingPanel;
    public RecyclerView historyList;
    /**
     * Read from the intent in onActivityCreated and never null after that, since the default is an
     * empty string. Replies are checked against it so that a cache left from another payee is not
     * shown.
     */
    public String payeeId;
    /**
     * True when the payee id is missing or the last request failed. It is saved in
     * onSaveInstanceState so a recreated screen returns to the error panel instead of fetching
     * again.
     */
    public boolean isErrorState;
    /**
     * Guards requestPaymentHistory against duplicate requests. It is cleared by dispatchMessage
     * for every reply, whether it succeeded or failed.
     */
    public boolean isRequestOngoing;
    /**
     * Attached to the try-again icon once, in onActivityCreated.
     */
    public final BillPayPayeeHistoryFragment.RetryClickListener retryClickListener = new RetryClickListener();

    /**
     * Maps each payment to a view model, keeping the cache's order. An empty payment list gives an
     * empty result, which showHistory turns into the no-history panel.
     */
    public static ArrayList<BillPaymentViewModel> createViewModels(BillPayPayeeHistoryDataContainer container) {
        ArrayList<BillPaymentViewModel> data = new ArrayList<BillPaymentViewModel>(container.getPaymentList().size());
        for (Payment payment : container.getPaymentList())
            data.add(new BillPaymentViewModel(payment));

        return data;
    }

    /**
     * Sends at most one request at a time. When a request is already marked as ongoing, nothing
     * is resent and only the loading panel is shown while that reply is awaited.
     */
    public final void requestPaymentHistory(String requestedPayeeId) {
        if (!this.isRequestOngoing) {
            // The request object is filled and then passed to applyBaseInfo only on this branch.
            // Setting the flag before that call marks it in flight from this point on.
            BillPayPayeePaymentHistoryInfoObj requestObj = new BillPayPayeePaymentHistoryInfoObj();
            requestObj.setPriority(1);
            requestObj.setPayeeId(requestedPayeeId);
            this.isRequestOngoing = true;
            this.applyBaseInfo(requestObj, true);
        }

        // By this point the flag is always true: either it already was, or the block above set it.
        // So every call ends on the loading panel.
        if (this.isRequestOngoing) {
            this.loadingPanel.setVisibility(View.VISIBLE);
            this.noHistoryLayout.setVisibility(View.GONE);
            this.historyLayout.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * arg2 carries the error code used to look up the session's error container, and arg1 carries
     * the network status code. Both go to the ErrorHandler, which decides the action.
     */
    public final void onRequestError(Message message) {
        ErrorDataContainer dataContainer =
                AppSession.getInstance().getErrorDataContainer(message.arg2);

        ErrorStatus errorStatus =
                ((ErrorHandler) ComponentLocator.get(ErrorHandler.class)).handle(
                        NetworkEventListener.Status.fromCode(message.arg1),
                        dataContainer);

        // A session timeout leaves the panels as they are and hands control to
        // handleSessionTimeout. Every other action shows the error panel and, usually, a dialog.
        if (ErrorStatus.Action.SESSION_TIMEOUT == errorStatus.action) {
            handleSessionTimeout(2);
        } else {
            this.showErrorState();
            // error 1075 with a container needs no dialog
            if (dataContainer == null || 1075 != message.arg2)
                ErrorDialogFragment.newInstance(errorStatus, null)
                        .show(getActivity().getSupportFragmentManager(),
                                ErrorDialogFragment.class.getSimpleName());
        }
    }

    public final void showErrorState() {
        this.historyLayout.setVisibility(View.GONE);
        this.noHistoryLayout.setVisibility(View.GONE);
        this.loadingPanel.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.isErrorState = true;
    }

    @Override
    public final void dispatchMessage(Message message) {
        // Cleared before the status switch, so a retry can send a new request after either
        // outcome.
        this.isRequestOngoing = false;
        switch (message.arg1) {
            case NetworkService.STATUS_SUCCESS:
                BillPayPayeeHistoryDataContainer historyData =
                        BillPayManager.getPayeeHistory();
                // A success reply is trusted only if the shared cache now holds this payee's
                // history. For example, if the cache holds payee "B" while this screen shows "A",
                // the reply is treated as an error.
                if (historyData == null || !this.payeeId.equals(historyData.getPayeeId())) {
                    this.onRequestError(message);
                    break;
                }

                this.showHistory(createViewModels(historyData));
                break;
            default:
                // Non-success statuses go to the base class's handling, not to onRequestError.
                super.dispatchMessage(message);
                return;
        }
    }

    /**
     * All panels are hidden first, so this method is correct whatever state came before, including
     * loading or error.
     */
    public final void showHistory(ArrayList<BillPaymentViewModel> historyData) {
        this.loadingPanel.setVisibility(View.GONE);
        this.noHistoryLayout.setVisibility(View.GONE);
        this.historyLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);

        if (historyData.isEmpty()) {
            this.noHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            this.historyLayout.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are built on each call. The list is filled only
            // when there is at least one payment.
            BillPaymentHistoryAdapter adapter = new BillPaymentHistoryAdapter(getActivity(), historyData);
            this.historyList.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            this.historyList.setLayoutManager(layoutManager);
            DividerItemDecoration divider = new DividerItemDecoration(this.historyList.getContext(), layoutManager.getOrientation());
            this.historyList.addItemDecoration(divider);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.historyLayout = this.findViewById(R.id.history_layout);
        this.noHistoryLayout = this.findViewById(R.id.no_payee_history_layout);
        this.loadingPanel = this.findViewById(R.id.payee_history_loading_panel);
        this.errorLayout = this.findViewById(R.id.payee_history_error_layout);
        this.historyList = (RecyclerView) this.findViewById(R.id.history_list);
        ((TextView) this.findViewById(R.id.bill_pay_zero_state_text)).setText(Utils.getResourceString(R.string.bill_pay_no_payment_history));
        ((TextView) this.findViewById(R.id.bill_pay_error_state_text)).setText(Utils.getResourceString(R.string.bill_pay_payment_history_load_error));
        // Retry is handled by the listener, which re-enters requestPaymentHistory with the same
        // payee id.
        this.findViewById(R.id.bill_pay_try_again_icon).setOnClickListener(this.retryClickListener);
        AnalyticsTracker.track(IfsAppState.TRACK_PAYEE_PAYMENT_HISTORY);
        Intent startupIntent = getIntent();
        // The default of an empty string makes a missing title hide the header instead of showing
        // a blank one.
        String title = startupIntent.getExtras().getString("PAYEE_DISPLAY_NAME", "");
        TextView headerText = (TextView) this.findViewById(R.id.bill_pay_payee_header_text);
        if (!TextUtils.isEmpty(title))
            headerText.setText(title);
        else
            headerText.setVisibility(View.GONE);

        this.payeeId = startupIntent.getExtras().getString("PAYEE_ID", "");
        // An empty payee id cannot be requested, so the screen goes straight to the error panel
        // and retry does nothing.
        if (!TextUtils.isEmpty(this.payeeId)) {
            this.isErrorState = false;
            this.isRequestOngoing = false;
            // Keys must match those written in onSaveInstanceState.
            if (savedInstanceState != null) {
                this.isErrorState = savedInstanceState.getBoolean("IS_ERROR_STATE", false);
                this.isRequestOngoing = savedInstanceState.getBoolean("ON_GOING_REQUEST_ID", false);
            }
        } else
            this.isErrorState = true;

        if (!this.isErrorState) {
            BillPayPayeeHistoryDataContainer historyData = BillPayManager.getPayeeHistory();
            // A cache hit for the same payee renders at once with no network call, for example
            // after a rotation that followed a successful load.
            if (historyData != null && this.payeeId.equals(historyData.getPayeeId())) {
                this.isRequestOngoing = false;
                this.showHistory(createViewModels(historyData));
            } else {
                // A request saved as ongoing may have gone with the process, so it is sent again.
                this.isRequestOngoing = false;
                this.requestPaymentHistory(this.payeeId);
            }
        } else
            this.showErrorState();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with attachToRoot false, so the container supplies only layout
        // parameters and the framework attaches the returned view.
        this.rootView = inflater.inflate(R.layout.bill_pay_payee_history_layout, container, false);
        return this.rootView;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and returns false. Every other key goes to the base
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onPaymentDetailsRequest(PayeeSelectedEvent event) {
        // The event's payeeId field holds the id of the tapped payment, and that id is looked up
        // in the cached history.
        String paymentId = event.payeeId;
        if (!TextUtils.isEmpty(paymentId)) {
            AnalyticsTracker.track(IfsAppState.TRACK_PAYEE_PAYMENT_HISTORY_DETAILS);
            BillPayPayeeHistoryDataContainer historyData =
                    BillPayManager.getPayeeHistory();
            // With no cache, no details screen is started, but the slide transition below still
            // runs.
            if (historyData != null) {
                Payment payment = historyData.findPaymentById(paymentId);
                Intent paymentDetailsIntent = new Intent(getActivity(),
                        BillPayPaymentDetailsActivity.class);
                paymentDetailsIntent.putExtra("PAYMENT", payment);
                this.startActivity(paymentDetailsIntent);

            }

            getActivity().overridePendingTransition(R.anim.activity_right_slide_in, R.anim.activity_right_slide_out);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These two flags are the only state saved here. The history itself stays in
        // BillPayManager's cache.
        outState.putBoolean("IS_ERROR_STATE", this.isErrorState);
        outState.putBoolean("ON_GOING_REQUEST_ID", this.isRequestOngoing);
    }

    @Override
    public final void onStart() {
        // Registering in onStart and unregistering in onStop means onPaymentDetailsRequest only
        // receives events while the fragment is started.
        Utils.getEventBus().register(this);
        super.onStart();
    }

    @Override
    public final void onStop() {
        Utils.getEventBus().unregister(this);
        super.onStop();
    }

    private final class RetryClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // Clearing isErrorState before the request means a reply that fails will set it again
            // through showErrorState.
            if (!TextUtils.isEmpty(payeeId)) {
                isErrorState = false;
                requestPaymentHistory(payeeId);
            }
        }
    }
}
