/*
 * Shows the bill pay tab listing the payees held in the session's PayeeDataContainer, sorted, with
 * loading and empty views, and opens the payee options screen for a tapped payee. refreshPayeeList
 * rebuilds the adapter from the session and runs on start and on a 1008 reply, success or error;
 * refreshAdapter only redraws and restores the scroll position. While attached, the fragment is
 * the hosting BillPayActivity's existing payee listener and is also added to a PayeeListenerHost.
 * Between onStart and onStop, merchant search events hide or show the whole tab. Removals go
 * through animatePayeeRemoval and removePayee.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayPayeeOptionsActivity;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.adapters.PayeeAdapter;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import app.theme.ColorResources;
import com.banking.bankinglibrary.services.NetworkService;
import events.AppSession;
import listeners.PayeeListenerHost;
import fonts.FontLoader;
import events.MerchantSearchClearEvent;
import events.MerchantSearchRequestEvent;
import responses.MerchantResponse;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Display existing payee details
 */
public class BillPayExistingPayeeFragment extends BaseBankingFragment implements AdapterView.OnItemClickListener,
        BillPayActivity.ExistingPayeeListener, BillPayActivity.PayeeAddedListener {

    public ListView payeeList;
    public PayeeAdapter payeeAdapter;
    /**
     * Sorted payee list read from the session container; removePayee deletes from this list.
     */
    public List<Payee> payees;
    /**
     * Saved across recreation; while true, refreshPayeeList shows the loading view in place of the
     * list.
     */
    public boolean payeesLoading;
    /**
     * First visible row, captured in onPause, saved with the state and applied by refreshAdapter.
     */
    public int topListPosition;
    /**
     * Static, so shared by every instance. It is set when a first creation finds no payee
     * container or a 1008 error arrives, which lets refreshPayeeList show the empty view without a
     * container.
     */
    public static boolean noPayeeDataLoaded;

    public View noPayeesView;
    public View loadingView;
    public View addPayeeLayout;

    private static final String TOP_LIST_POSITION = "TOP_LIST_POSITION";
    private static final String BP_SHOW_PAYEE_LIST = "BP_SHOW_PAYEE_LIST";

    @Override
    public Dialog createDialog(int id) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        pInflater = getLayoutInflater(pSavedInstanceState);
        rootView = pInflater.inflate(R.layout.bill_pay_existing_payees_layout, pContainer, false);

        // With adding payees disabled, the saved visibility, loading flag and scroll position are
        // not read, so the tab stays visible and the fields keep their defaults.
        if (!Utils.isAddPayeeDisabled()) {
            payeesLoading = false;
            topListPosition = 0;

            boolean showPayeeList = true;
            if (pSavedInstanceState != null) {
                showPayeeList = pSavedInstanceState.getBoolean(BP_SHOW_PAYEE_LIST, true);
                payeesLoading = pSavedInstanceState.getBoolean("PAYEES_LOADING", false);
                topListPosition = pSavedInstanceState.getInt(TOP_LIST_POSITION, 0);
            }

            // Keeps the tab hidden if it was hidden when saved, for example during a merchant
            // search.
            if (!showPayeeList) {
                rootView.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    @Override
    public void dispatchMessage(Message message) {
        int type = message.arg1;
        switch (type) {
            case NetworkService.STATUS_SUCCESS:
                int subType = message.arg2;

                switch (subType) {
                    // Success code 1008 ends loading and rebuilds the list from the session; other
                    // success codes are ignored, and other statuses go to the base class.
                    case 1008:

                        payeesLoading = false;
                        noPayeeDataLoaded = false;
                        loadingView.setVisibility(View.GONE);
                        refreshPayeeList();
                        break;

                    default:
                        break;
                }
                break;

            default:
                super.dispatchMessage(message);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle pSavedInstanceState) {

        super.onActivityCreated(pSavedInstanceState);
        // Added as a payee listener here and removed in onDestroy.
        if (getActivity() instanceof PayeeListenerHost) {
            ((PayeeListenerHost)
                    getActivity()).addListener(BillPayExistingPayeeFragment.this);
        }

        // Only a first creation samples the session; after recreation, the static flag keeps its
        // last value.
        if (pSavedInstanceState == null) {
            noPayeeDataLoaded = ((PayeeDataContainer) AppSession.getInstance().getDataContainer(PayeeDataContainer.class.getName())) == null;
        }

        TextView listHeader = (TextView) findViewById(R.id.existing_payees_list_header_text);
        listHeader.setBackgroundColor(ColorResources.getHeaderColor());
        listHeader.setTypeface(FontLoader.getTypeface(11, appContext));

        //Add Payee Layout
        addPayeeLayout = findViewById(R.id.bill_pay_add_payee_layout);

        //Existing Payee List
        payeeList = (ListView) findViewById(R.id.existing_payee_list);
        payeeList.setNestedScrollingEnabled(true);

        //Loading View
        loadingView = findViewById(R.id.existing_payees_loading);

        //No Payees View
        noPayeesView = findViewById(R.id.bill_pay_no_existing_payees);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new BillPayPaddingListener(this));
    }

    @Override
    public void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        // Only a BillPayActivity host gets this fragment as its existing payee listener, and
        // onDetach clears it; any other host fails the cast and is only logged.
        try {
            final BillPayActivity billPayActivity = (BillPayActivity) getActivity();
            synchronized (billPayActivity) {
                billPayActivity.existingPayeeListener = this;
            }
        } catch (ClassCastException e) {
            Utils.logTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (getActivity() instanceof PayeeListenerHost) {
            ((PayeeListenerHost) getActivity()).removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            final BillPayActivity billPayActivity = (BillPayActivity) getActivity();
            synchronized (billPayActivity) {
                billPayActivity.existingPayeeListener = null;
            }
        } catch (ClassCastException e) {
            Utils.logTrace();
        }
    }

    public boolean allowsCollapse() {
        return false;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions at or past the payee count belong to the footer spacer, so tapping them opens
        // nothing.
        if (pos < payees.size()) {
            Intent payeeOption = new Intent(getApplicationContext(), BillPayPayeeOptionsActivity.class);
            Payee selectedPayee = payees.get(pos);
            payeeOption.putExtra("selected_payee", selectedPayee);
            // The result for request code 104 arrives in onActivityResult, which hands it to
            // BillPayActivity.
            startActivityForResult(payeeOption, 104);
        }
    }

    /**
     * The answer of the payee options (104) comes back to this tab, which started them; the bill
     * pay screen acts on it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() instanceof BillPayActivity) {
            ((BillPayActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the existing adapter and returns to the row saved in onPause.
        refreshAdapter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Visibility is saved so that onCreateView can hide the tab again after recreation.
        outState.putBoolean(BP_SHOW_PAYEE_LIST, rootView.getVisibility() == View.VISIBLE);
        outState.putBoolean("PAYEES_LOADING", payeesLoading);
        outState.putInt(TOP_LIST_POSITION, topListPosition);
    }

    @Override
    public void onStart() {
        // The list is rebuilt before the base onStart runs, and bus events arrive only between
        // onStart and onStop.
        refreshPayeeList();
        super.onStart();
        Utils.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Utils.getEventBus().unregister(this);
    }

    @Override
    public void onPause() {
        // Captured here because onSaveInstanceState writes this field, not the list's live
        // position.
        topListPosition = payeeList != null ? payeeList.getFirstVisiblePosition() : 0;
        super.onPause();
    }

    public void refreshPayeeList() {
        if (payeesLoading) {
            loadingView.setVisibility(View.VISIBLE);
            payeeList.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            payeeList.setVisibility(View.VISIBLE);
        }

        // The 90-pixel spacer is added once, and only in portrait; a list first filled in
        // landscape gets no spacer on that pass.
        if (payeeList.getFooterViewsCount() == 0) { // Don't add if footer already set.
            Activity activity = getActivity();
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                View footerView = new View(getActivity());
                footerView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, 90));
                payeeList.addFooterView(footerView);
            }
        }
        setViewState(0);

        // Fetch the existing payee details from the session
        PayeeDataContainer payeeDataContainer = (PayeeDataContainer) AppSession.getInstance().getDataContainer(PayeeDataContainer.class.getName());

        // With no session container, views change only when the static flag marks the data as
        // missing; otherwise they keep their current state.
        if (payeeDataContainer != null) {
            payees = payeeDataContainer.getPayeeList();
            if (payees != null && !payees.isEmpty()) {
                addPayeeLayout.setVisibility(View.VISIBLE);
                noPayeesView.setVisibility(View.GONE);
                // Sorts in place by Payee's natural order, so list positions match the adapter
                // positions onItemClick uses.
                Collections.sort(payees);
                payeeAdapter = new PayeeAdapter(getActivity(), payees);
                payeeList.setAdapter(payeeAdapter);
                payeeList.setOnItemClickListener(this);
            } else {
                addPayeeLayout.setVisibility(View.GONE);
                noPayeesView.setVisibility(View.VISIBLE);

                // With adding disabled, the plain empty view is swapped for the disabled view. Its
                // two lines are filled from resources, and each line is also set as its content
                // description.
                if (Utils.isAddPayeeDisabled()) {
                    noPayeesView.setVisibility(View.GONE);
                    View disabledTextView = findViewById(R.id.bill_pay_add_payee_disabled);
                    TextView noDataLine1 = (TextView) disabledTextView.findViewById(R.id.no_data_line_1);
                    String line1 = Utils.getString(R.string.bp_no_payee_line_1);
                    noDataLine1.setText(line1);
                    noDataLine1.setContentDescription(line1);

                    TextView noDataLine2 = (TextView) disabledTextView.findViewById(R.id.no_data_line_2);
                    String line2 = Utils.getString(R.string.bp_no_payee_line_2);
                    noDataLine2.setText(line2);
                    noDataLine2.setContentDescription(line2);
                    disabledTextView.setVisibility(View.VISIBLE);
                }

            }
        } else if (BillPayExistingPayeeFragment.noPayeeDataLoaded) {
            addPayeeLayout.setVisibility(View.GONE);
            noPayeesView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshAdapter() {
        if (payees != null && !payees.isEmpty() && payeeList != null && payeeAdapter != null) {
            payeeAdapter.notifyDataSetChanged();
            // Scroll is restored only to a row inside the list and never to row 0. For example,
            // with 5 payees a saved position of 7 is ignored, while 3 is applied.
            if (payees.size() > topListPosition && topListPosition > 0) {
                payeeList.setSelectionFromTop(topListPosition, 0);
            }
        }
    }

    /**
     * Shows the payee list and refreshes it
     */
    @Override
    public void onPayeeAdded() {
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        // Builds the list only when no adapter exists yet; otherwise the current one is just
        // redrawn.
        if (payeeAdapter != null) {
            refreshAdapter();
        } else {
            refreshPayeeList();
        }
    }

    /**
     * Without a selected row view, the payee is removed at once. Otherwise the row shrinks from
     * its height to 1 pixel over one second, and the row and payee id are handed to the update and
     * end listeners.
     */
    public void animatePayeeRemoval(String payeeId) {
        Utils.logTrace();
        View selectedItem = payeeAdapter.selectedItemView;
        if (selectedItem == null) {
            // When no payee is removed, for example the id is not in the list or the list is
            // empty, the empty state is shown.
            if (removePayee(payeeId)) {
                if (payees.isEmpty()) {
                    payeeAdapter.notifyDataSetChanged();
                    addPayeeLayout.setVisibility(View.GONE);
                    noPayeesView.setVisibility(View.VISIBLE);
                } else {
                    refreshAdapter();
                }
            } else {
                addPayeeLayout.setVisibility(View.GONE);
                noPayeesView.setVisibility(View.VISIBLE);
            }
        } else {
            payeeAdapter.animatingItemView = selectedItem;
            final PayeeRemovalAnimation animation = new PayeeRemovalAnimation(selectedItem, payeeId);
            final ValueAnimator animator = ValueAnimator.ofInt(selectedItem.getHeight(), 1)
                    .setDuration(1000);
            animator.addListener(new PayeeAnimationEndListener(animation));
            animator.addUpdateListener(new PayeeAnimationUpdateListener(animation));
            animator.start();
        }
    }

    /**
     * Removes the first payee whose id matches, ignoring case, and shows a snackbar with its name
     * and formatted account number. Returns false when nothing matches or the list is null or
     * empty.
     */
    public boolean removePayee(String payeeId) {
        if (payees != null && payees.size() > 0) {
            Iterator<Payee> payeeIterator = payees.iterator();
            while (payeeIterator.hasNext()) {
                Payee payee = payeeIterator.next();
                if (payee.getPayeeId().equalsIgnoreCase(payeeId)) {
                    payeeIterator.remove();
                    String message = Utils.getFormattedString(R.string.bill_pay_payee_deleted,
                            payee.getPayeeName() + " " + Utils.formatAccountNumber(payee.getPayeeAccNumber()));
                    Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                            .show();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void handleServerMessage(Message inMsg) {
        // A 1008 error ends loading like a success but marks payee data as missing, so
        // refreshPayeeList can show the empty view without a container.
        if (inMsg.arg2 == 1008) {
            AppSession.getInstance().getErrorData(inMsg.arg2);
            payeesLoading = false;
            noPayeeDataLoaded = true;
            loadingView.setVisibility(View.GONE);
            refreshPayeeList();
        } else {
            super.handleServerMessage(inMsg);
        }
    }

    /**
     * Holds the row being animated, its original layout params and the payee id; the id is stored
     * in the field named message.
     */
    public final class PayeeRemovalAnimation {

        public final BillPayExistingPayeeFragment outerFragment = BillPayExistingPayeeFragment.this;
        public final View target;
        public final ViewGroup.LayoutParams layoutParams;
        public final String message;

        public PayeeRemovalAnimation(View target, String payeeId) {
            this.target = target;
            layoutParams = this.target.getLayoutParams();
            this.message = payeeId;
        }
    }

    @Subscribe
    public void merchantSearchRequest(MerchantSearchRequestEvent merchantSearchRequestEvent) {
        rootView.setVisibility(View.GONE);
    }

    @Subscribe
    public void merchantSearchClear(MerchantSearchClearEvent merchantSearchClearEvent) {
        rootView.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void merchantSearchResponse(MerchantResponse merchantSearchResponseEvent) {
        // Goes by the response type's ordinal. Ordinals 0, 1, 4 and 5 hide the tab, 2, 3 and 6
        // show it, and any other value leaves it as it is.
        switch (merchantSearchResponseEvent.type.ordinal()) {
            case 0:
            case 1:
            case 4:
            case 5:
                rootView.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 6:
                rootView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
