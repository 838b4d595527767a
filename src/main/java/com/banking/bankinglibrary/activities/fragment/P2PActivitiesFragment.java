/*
 * Shows the P2P payment history list. On creation it asks the host P2PActivity to load request
 * 1036, or builds the list at once if a payments container already exists. When 1036 loads or
 * refreshes, the host fragment reloads and the fragment shows payments or an error dialog.
 * showPayments groups payments into on-hold, pending and completed sections, adds an optional
 * to-do item, and fills the list, empty view and last-update label. waitingForPayments survives
 * recreation so the request is not sent twice, and the list scroll position is kept in the
 * arguments bundle from onDetach to onResume.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.adapters.P2PPaymentsAdapter;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMitigationChannelEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import fonts.FontLoader;
import app.banking.helpers.DateUtils;
import p2pitems.PaymentItem;
import p2pitems.TodoItem;
import events.AppSession;
import tracking.AnalyticsTracker;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class P2PActivitiesFragment extends P2PBaseActivity
{
	public View emptyView;
	public ListView listView;
	public Typeface messageTypeface;
	public Typeface headerTypeface;
    /**
     * The list last built by showPayments, assigned inside its synchronized block and handed to
     * the adapter the first time it is created.
     */
    public ArrayList payments = null;
    public P2PPaymentsAdapter paymentAdapter;
    public P2PActivity activity;
    /**
     * True from sending request 1036 until onDataLoaded for it; it stops onActivityCreated from
     * sending the request again.
     */
    public boolean waitingForPayments = false;
    
    @Override
	public final void onDataRefresh(int requestCode, Bundle extras) 
    {
		// 1036 is the payment activities request
		if(1036 == requestCode)
		{
			this.activity.reloadFragment();
			// Errors are looked up under the same request code after the host has reloaded.
			ErrorDataContainer errorData = AppSession.getInstance().getErrorData(requestCode);

	    	if (errorData != null)
	    	{
                this.activity.showErrorDialog(errorData);
	    	}
		}
	}

	@Override
	public final void onDataLoaded(int requestCode, Bundle extras) 
	{
		if(1036 == requestCode) 
		{
			this.activity.reloadFragment();
			P2PPaymentsDataContainer paymentsContainer = P2PBaseActivity.getPaymentsContainer();
			// With no container nothing is shown, but the flag below is still cleared so a later
			// onActivityCreated may request again.
			if (paymentsContainer != null)
			{
				showPayments();
			}
			
			waitingForPayments = false;
	    }
	}

	public final void showPayments() 
	{
        ArrayList paymentList;
        // The lock covers grouping and assigning payments; the view updates below run outside it.
        synchronized (this) 
        {
            P2PPaymentsDataContainer paymentsContainer = P2PBaseActivity.getPaymentsContainer();
            paymentList = new ArrayList();
            final ArrayList onHold = new ArrayList();
            
            final ArrayList pending = new ArrayList();
            final ArrayList completed = new ArrayList();
            int onHoldCount = 0;
            // Callers only reach here after seeing a non-null payments container.
            for (final P2PPaymentDataContainer payment : paymentsContainer.getPayments()) 
            {
                // Gift card payments are not listed
                if(payment.getPaymentType() == P2PPaymentTypeEnum.SENDER_GIFT_CARD
                   || payment.getPaymentType() == P2PPaymentTypeEnum.RECEIVER_GIFT_CARD)
                {
                    continue;
                }
                switch (payment.getStatus()) {
                    case ON_HOLD: {
                        // On-hold payments are listed only for the MOBILE mitigation channel; all
                        // others are only counted for the to-do item.
                        if (P2PMitigationChannelEnum.MOBILE == payment.getMitigationChannel()) {
                            onHold.add(new PaymentItem(payment));
                            break;
                        }
                        ++onHoldCount;
                        break;
                    }
                    case IN_PROGRESS:
                    case PENDING: {
                        // Pending or in-progress rows are kept for senders and for receivers with
                        // a deposit account; a receiver without one is dropped.
                        if (payment.getPaymentType() == P2PPaymentTypeEnum.SENDER || (payment.getPaymentType() == P2PPaymentTypeEnum.RECEIVER && payment.getDepositAccount() != null)) {
                            pending.add(new PaymentItem(payment));
                            break;
                        }
                        break;
                    }

                    // Any other status is listed as completed.
                    default: {
                        completed.add(new PaymentItem(payment));
                        break;
                    }
                }
            }
            final int todoCount = getTodoCount();
            if (todoCount > 0) {
                final TodoItem todoItem = new TodoItem(todoCount);
                todoItem.count = onHoldCount;
                onHold.add(todoItem);
            }
            // Final order is on-hold (to-do last), then pending, then completed.
            paymentList.addAll(onHold);
            paymentList.addAll(pending);
            paymentList.addAll(completed);
            this.payments = paymentList;
        }
        if (paymentList.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
        else {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.listView.setOnItemClickListener(new PaymentMethodItemClickListener(this));
            // The footer and adapter are created only on first display; the footer count check
            // keeps a second footer from being added.
            if (this.listView.getAdapter() == null) {
                if (this.listView.getFooterViewsCount() <= 0) {
                    // The last argument false makes the footer row non-selectable.
                    this.listView.addFooterView(((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.p2p_activities_footer, (ViewGroup)null), (Object)null, false);
                }
                this.paymentAdapter = new P2PPaymentsAdapter(this.getApplicationContext(), (ArrayList)this.payments);
                this.listView.setAdapter(this.paymentAdapter);
            }
            this.paymentAdapter.notifyDataSetChanged();
            final String lastUpdatedDate = P2PBaseActivity.getPaymentsContainer().getLastUpdatedDate();
            if (!TextUtils.isEmpty((CharSequence)lastUpdatedDate)) {
                final TextView textView = (TextView)this.findViewById(R.id.activities_last_update);
                // If the date does not parse with this pattern, the label is left as it was.
                final Date date = DateUtils.parseDate(lastUpdatedDate, "MM-dd-yyyy HH:mm:ss Z");
                if (date != null) {
                    // Style constants 2 and 1 are DateFormat.MEDIUM for the date and
                    // DateFormat.LONG for the time.
                    final String format = DateFormat.getDateTimeInstance(2, 1).format(date);

                    textView.setText((CharSequence)Utils.getFormattedString(R.string.p2p_activities_last_update_label, format));
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
        AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_ACTIVITY_LOADED_RESULTS);
	}

	@Override
    public final void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
        this.activity = (P2PActivity) getActivity();
        this.listView = (ListView) this.findViewById(R.id.payment_history_list);
        this.showProgress(0);
        this.headerTypeface = FontLoader.load(13, this.appContext);
        this.messageTypeface = FontLoader.load(11, this.appContext);
        final TextView activitiesLastUpdate = (TextView) this.findViewById(R.id.activities_last_update);
        final TextView lockedTopMessage = (TextView) this.findViewById(R.id.locked_top_message);
        final TextView lockedBottomMessage = (TextView) this.findViewById(R.id.locked_bottom_message);
        activitiesLastUpdate.setTypeface(this.headerTypeface);
        lockedTopMessage.setTypeface(this.messageTypeface);
        lockedBottomMessage.setTypeface(this.headerTypeface);
        // Restoring the flag keeps a recreated fragment from sending a duplicate request while one
        // is still outstanding.
        if (savedInstanceState != null)
        {
            this.waitingForPayments = savedInstanceState.getBoolean("IsWaitingForPayments");
        }    
        // There are three cases: no data and no request sends request 1036; existing data is shown
        // now; no data with a request pending waits for onDataLoaded.
        if (P2PBaseActivity.getPaymentsContainer() == null && !this.waitingForPayments) 
        {
            this.activity.applyFragmentState(1036, null);
            this.waitingForPayments = true;
        }
        else if (P2PBaseActivity.getPaymentsContainer() != null) 
        {
            this.showPayments();
        }
        this.activity.showTabs();
    }

	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extras)
    {
        AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_ACTIVITY_ENTRY);
        rootView = wrapInflater(inflater).inflate(R.layout.p2p_activities_layout, (ViewGroup) null);
        emptyView = this.rootView.findViewById(R.id.activities_unavailable_message);
        return rootView;
    }
	
	@Override
	public final void onDetach()
	{
		super.onDetach();
		if (listView != null)
		{
			Bundle extras = this.getArguments();

			if (extras != null)
			{
				// The scroll state goes into the arguments bundle, which stays with the fragment,
				// so onResume can restore it; with no arguments it is not saved.
				extras.putParcelable("ListViewSaveState", listView.onSaveInstanceState());
			}
		}
	}

	@Override
    public final void onResume()
    {
        super.onResume();
        Bundle extras = this.getArguments();

        if (extras != null)
        {
            Parcelable savedState = extras.getParcelable("ListViewSaveState");
            if (savedState != null)
            {
                this.listView.onRestoreInstanceState(savedState);
            }
        }
    }

	@Override
    public final void onSaveInstanceState(Bundle outState) 
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IsWaitingForPayments", this.waitingForPayments);
    }
}
