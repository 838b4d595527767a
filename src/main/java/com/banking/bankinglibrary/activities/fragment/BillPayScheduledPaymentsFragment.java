/*
 * Shows a list of scheduled bill payments with a footer total, and switches among loading, list,
 * empty and error views. showState is the hub: LOADING and REFRESH show the spinner and call
 * loadOrShowData, which either sends a request through applyBaseInfo or moves straight to
 * DATA_AVAILABLE. A successful reply with code 1009 reaches dispatchMessage, which reloads the
 * model from BillPayDataHolder and picks NO_DATA or DATA_AVAILABLE; handleErrorMessage shows the
 * error view and either a dialog or the session-timeout path. requestInFlight and dataState are
 * saved in the bundle, restored in onActivityCreated, and the state is replayed once the views are
 * found.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayPaymentDetailsActivity;
import com.banking.bankinglibrary.adapters.ScheduledPaymentsAdapter;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.beans.ScheduleInfoObj;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel;

import cache.DataCache;

import java.util.List;

import helpers.BillPayDataHolder;

import app.banking.helpers.AccessibilityUtils;

import models.ScheduledPaymentsModel;

import tracking.AnalyticsTracker;

import app.banking.helpers.ComponentLocator;
import com.banking.bankinglibrary.services.NetworkService;

public class BillPayScheduledPaymentsFragment extends BaseBankingFragment implements BillPayActivity.RefreshListener, AdapterView.OnItemClickListener {

    /**
     * Bundle key for requestInFlight, shared by onSaveInstanceState and onActivityCreated.
     */
    public final String REQUEST_STATE_KEY = "SCHEDULED_PAYMENTS_REQUEST_STATE";

    /**
     * Bundle key for dataState, shared by the same save and restore pair.
     */
    public final String DATA_STATE_KEY = "SCHEDULED_PAYMENTS_DATA_STATE";

    /**
     * Seeded in the constructor from BillPayDataHolder and updated in place when a 1009 reply
     * arrives, so the adapter and the footer total always read this one instance.
     */
    public final ScheduledPaymentsModel scheduledPaymentsModel;

    public View footerView;

    public ListView listView;

    public TextView totalValueView;

    public View loadingView;

    public View errorView;

    public View noDataView;

    public ImageView tryAgainIcon;

    /**
     * Stops repeated LOADING or REFRESH transitions from sending duplicate requests; it is cleared
     * both on a 1009 success and in handleErrorMessage.
     */
    public boolean requestInFlight = false;

    /**
     * Starts as LOADING, so the first onActivityCreated without a saved bundle begins loading.
     */
    public ScheduledPaymentsDataState dataState;

    public BillPayScheduledPaymentsFragment() {

        this.dataState = ScheduledPaymentsDataState.LOADING;

        this.scheduledPaymentsModel = new ScheduledPaymentsModel(BillPayDataHolder.getScheduledPayments());
    }

    /**
     * showList runs on every DATA_AVAILABLE, so the footer-count check keeps the footer from being
     * stacked again; totalValueView is only assigned here.
     */
    public final void addFooter(ListView listView) {

        if (listView.getFooterViewsCount() == 0) {

            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            footerView = layoutInflater.inflate(R.layout.bill_pay_scheduled_payments_list_footer, listView, false);

            totalValueView = (TextView) footerView.findViewById(R.id.bill_pay_scheduled_payments_total_value);

            listView.addFooterView(footerView);
        }
    }

    @Override
    public void handleErrorMessage(Message message) {

        hideView(loadingView);

        // Clearing the flag lets the retry icon's LOADING transition send a fresh request.
        requestInFlight = false;

        showState(ScheduledPaymentsDataState.ERROR);

        // message.arg2 is used as the key for looking up cached error details, and arg1 carries
        // the status code.
        ErrorDataContainer errorData = DataCache.getInstance().getErrorData(message.arg2);

        ErrorStatus status = ComponentLocator.get(ErrorHandler.class)
                .resolve(NetworkEventListener.Status.fromCode(message.arg1), errorData);

        if (ErrorStatus.Action.SESSION_TIMEOUT == status.getAction()) {

            // A resolved session-timeout action goes to the base-class timeout handling instead of
            // a dialog.
            handleSessionTimeout(2);

        } else {

            ErrorDialogFragment.newInstance(status, null).showSafely(getActivity().getSupportFragmentManager(),
                    ErrorDialogFragment.class.getSimpleName());
        }
    }

    public final void findViews() {

        loadingView = findViewById(R.id.scheduled_payments_loading_view);

        errorView = findViewById(R.id.scheduled_payments_error_view);

        noDataView = findViewById(R.id.scheduled_payments_no_data_view);

        listView = (ListView) findViewById(R.id.scheduled_payments_list_view);

        listView.setNestedScrollingEnabled(true);

        tryAgainIcon = (ImageView) findViewById(R.id.bill_pay_try_again_icon);

        // The retry icon sits inside the error view and restarts loading.
        tryAgainIcon.setOnClickListener(retryClickListener);
    }

    public final void hideView(View view) {

        view.setVisibility(View.GONE);
    }

    /**
     * Requests when the model is empty or stale; otherwise the cached payments are shown at once
     * without a network call.
     */
    public final void loadOrShowData() {

        if (scheduledPaymentsModel.isEmpty() || scheduledPaymentsModel.needsRefresh()) {

            requestScheduledPayments();

        } else {

            showState(ScheduledPaymentsDataState.DATA_AVAILABLE);
        }
    }

    public final void requestScheduledPayments() {

        if (!requestInFlight) {

            // The success reply for this request is handled in dispatchMessage under code 1009.
            applyBaseInfo(new ScheduleInfoObj(), true);

            requestInFlight = true;
        }
    }

    public final void setTotalText(String totalText) {

        // Null until addFooter has run; showList adds the footer first, so its own call always
        // finds the view.
        if (totalValueView != null) {

            totalValueView.setText(totalText);

            // The spoken form of the amount is set so screen readers read the total as money
            // rather than raw characters.
            totalValueView.setContentDescription(AccessibilityUtils.toSpokenAmount(totalText));
        }
    }

    public final void showState(ScheduledPaymentsDataState dataState) {

        // Stored first so that onSaveInstanceState saves the latest state even when this switch
        // moves to another state.
        this.dataState = dataState;

        switch (dataState) {

            // NO_DATA and ERROR only reveal their own view; the callers that reach them have
            // already hidden the spinner, and REFRESH or LOADING hides the rest.
            case LOADING:
            case REFRESH: {

                hideView(noDataView);
                hideView(listView);
                hideView(errorView);

                showView(loadingView);

                // This can reenter showState with DATA_AVAILABLE, so a LOADING call on fresh
                // cached data ends with dataState set to DATA_AVAILABLE.
                loadOrShowData();

                break;
            }
            case DATA_AVAILABLE: {

                showView(listView);
                hideView(loadingView);

                showList();

                break;
            }
            case NO_DATA: {

                showView(noDataView);

                break;
            }
            case ERROR: {

                showView(errorView);

                break;
            }
        }
    }

    public final void showList() {

        // A new adapter is built on each call from the current view models, so updated data
        // replaces the old rows.
        ScheduledPaymentsAdapter adapter = new ScheduledPaymentsAdapter(this.appContext, this.scheduledPaymentsModel.getViewModels());

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        addFooter(listView);

        setTotalText(scheduledPaymentsModel.getTotalText());
    }

    public final void showView(View view) {

        view.setVisibility(View.VISIBLE);
    }

    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Hiding errorView here is repeated by the LOADING branch, which hides it too.
            hideView(errorView);

            showState(ScheduledPaymentsDataState.LOADING);
        }
    };

    @Override
    public void onRefresh() {

        // A refresh from the activity only reloads when the model reports stale data; otherwise
        // the current list stays.
        if (scheduledPaymentsModel.needsRefresh()) {

            showState(ScheduledPaymentsDataState.REFRESH);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {

            requestInFlight = savedInstanceState.getBoolean(REQUEST_STATE_KEY, false);

            // A saved ERROR state shows the error view again after recreation, but no new error
            // dialog appears.
            dataState = (ScheduledPaymentsDataState) savedInstanceState.getSerializable(DATA_STATE_KEY);
        }

        // The views must be found before showState, because every branch touches them.
        findViews();

        showState(dataState);
    }

    /**
     * This method is invoked when the application is ready to create the view.
     *
     * This sets the fragment layout.
     *
     * @param inflater The inflater to render the layout.
     * @param container The view where the fragment will be placed.
     * @param savedInstanceState Bundle thats has all the fragment data when recreating. If the application is starting fresh this
     *                           will be null
     *
     * @see BaseBankingFragment#wrapInflater(LayoutInflater)
     *
     * @return The created view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflater is wrapped by the base class before use, and the root is kept in rootView
        // so findViewById can look up the child views.
        rootView = wrapInflater(inflater).inflate(R.layout.bill_pay_scheduled_payments_layout, container, false);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        List<BillPaymentViewModel> viewModels = scheduledPaymentsModel.getViewModels();

        // The footer row sits at index size, so it is skipped; with three payments, a footer tap
        // gives position 3 and 3 < 3 fails.
        if (position < viewModels.size()) {

            BillPaymentViewModel viewModel = viewModels.get(position);

            if (viewModel != null) {

                Intent intent =  new Intent(getActivity(), BillPayPaymentDetailsActivity.class);

                // The details activity receives the payment under the "PAYMENT" key.
                intent.putExtra("PAYMENT", viewModel.getPayment());

                startActivity(intent);

                AnalyticsTracker.track(IfsAppState.TRACK_SCHEDULE_PAYMENT_HISTORY_DETAILS);

                // The slide transition is set after startActivity, so it applies to the activity
                // that was just launched.
                getActivity().overridePendingTransition(R.anim.activity_right_slide_in, R.anim.activity_right_slide_out);
            }
        }
    }

    /**
     * Helps in saving fragment data during scenarios like device rotation.
     *
     * @param outState Bundle to hold data to be saved temporarily.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save state here
        outState.putBoolean(REQUEST_STATE_KEY, requestInFlight);
        // Saves the enum directly, which works because enums are Serializable.
        outState.putSerializable(DATA_STATE_KEY, dataState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checks again on each start, so data that became stale while stopped reloads on return.
        if (scheduledPaymentsModel.needsRefresh()) {

            showState(ScheduledPaymentsDataState.REFRESH);
        }
    }

    @Override
    public void dispatchMessage(Message message) {

        //if it's not response simple let the super class handle
        if (message.arg1 != NetworkService.STATUS_SUCCESS) {

            // Non-success messages are passed to the base class unchanged.
            super.dispatchMessage(message);

        } else {

            //Parse request response
            switch (message.arg2) {

                // Only code 1009 is handled; other success codes fall through with no effect.
                case 1009: {

                    hideView(loadingView);

                    requestInFlight = false;

                    scheduledPaymentsModel.update(BillPayDataHolder.getScheduledPayments());

                    // An empty result after an update shows the no-data view rather than an empty
                    // list.
                    if (scheduledPaymentsModel.isEmpty()) {
                        showState(ScheduledPaymentsDataState.NO_DATA);
                    }
                    else {
                        showState(ScheduledPaymentsDataState.DATA_AVAILABLE);
                    }

                    break;
                }
            }
        }
    }

    /**
     * The states showState switches on; REFRESH acts the same as LOADING.
     */
    public enum ScheduledPaymentsDataState {

        LOADING, DATA_AVAILABLE, NO_DATA, REFRESH, ERROR
    }
}
