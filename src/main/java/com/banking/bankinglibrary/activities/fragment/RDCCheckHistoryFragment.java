/*
 * Shows the remote deposit check history list. state records one of four modes: none, history
 * shown, shut off or waiting for history. It is saved under KEY_DATA_STATE so onActivityCreated
 * can rebuild the same view after recreation. On a fresh start the config shut-off switch shows
 * the unavailable message. Otherwise cached history in AppSession is shown, or it is requested
 * through loadBaseInfo and loaded in onLoadComplete. Tapping a row opens the detail activity for
 * that transaction.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.RDCHistoryDetailActivity;
import com.banking.bankinglibrary.adapters.RemoteDepositHistoryAdapter;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.bankinglibrary.model.request.beans.RDCTransactionInfoObj;

import app.banking.helpers.RemoteDepositUtils;
import app.banking.helpers.ViewFinder;
import events.AppSession;

import java.util.Collections;
import java.util.List;

public class RDCCheckHistoryFragment 
	extends BaseBankingFragment
	implements AdapterView.OnItemClickListener
{
	public List<RemoteDepositTransaction> transactions;
	public RemoteDepositHistoryAdapter adapter;
	public ListView listView;
	public TextView messageView;
	public ProgressBar progressBar;
	/**
	 * Starts as NO_STATE; a saved NO_STATE or missing key leads onActivityCreated to call
	 * loadTransactions.
	 */
	public int state = NO_STATE;
	
	private static final int NO_STATE 			   = -1;
	private static final int HISTORY_FRAGMENT 	   = 1;
	private static final int SHUT_OFF_FROM_CONFIG  = 2;
	private static final int HISTORY_NOT_RECEIVED  = 3;

	@Override
	public final boolean shouldShowError() 
	{
		showUnavailable();
		this.progressBar.setVisibility(View.GONE);
		// Recording SHUT_OFF_FROM_CONFIG makes a recreated fragment show the unavailable message
		// again instead of reloading.
		this.state = SHUT_OFF_FROM_CONFIG;
		return false;
	}
	
	@Override
	public final void onSessionTimeout()
	{
	}
	
	@Override
	public final void onLoadComplete()
	{
		this.progressBar.setVisibility(View.GONE);
		// The state is set before loading so it is correct even if the container turns out to be
		// null.
		this.state = HISTORY_FRAGMENT;
		loadTransactions();
	}
	
	public final void requestTransactionHistory()
	{		
		RDCConfiguration rdcConfiguration = (RDCConfiguration) ViewFinder.getConfiguration(RDCConfiguration.class);
		// The shut-off switch is checked again here; when it is on, nothing is requested and the
		// state is left unchanged.
		boolean isShutoffSwitch = rdcConfiguration.getDepositHistory().isShutOffSwitch();
		
		if (!isShutoffSwitch)
		{
			RDCTransactionInfoObj obj = new RDCTransactionInfoObj();
			obj.setRDCSessionId(AppSession.getInstance().rdcSessionId);
			this.loadBaseInfo(obj);
			
			// Saving HISTORY_NOT_RECEIVED lets a recreated fragment show only the progress bar and
			// wait for onLoadComplete rather than request again.
			this.state = HISTORY_NOT_RECEIVED;
			this.progressBar.setVisibility(View.VISIBLE);
		}
	}

	public final void showUnavailable()
	{
		this.messageView.setText(R.string.history_unavailable);
		this.messageView.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.GONE);
	}
	
	public final void loadTransactions()
	{
		RDCTransactionDataContainer rdcTransactionDataContainer = (RDCTransactionDataContainer) AppSession.getInstance().getDataContainer(RDCTransactionDataContainer.class.getName());

		// A null container leaves every view, including a visible progress bar, as it is.
		if (rdcTransactionDataContainer != null)
		{
			this.progressBar.setVisibility(View.GONE);
			this.transactions = rdcTransactionDataContainer.getRemoteDepositTransactionsList();
	
			if (this.transactions != null && !this.transactions.isEmpty())
			{
				// The list is sorted in place, and the same sorted list backs the adapter, so
				// click positions in onItemClick index the order shown.
				Collections.sort(this.transactions, new RemoteDepositUtils.RemoteDepositComparator());

				// The first load creates the adapter; later loads clear and refill the existing
				// one.
				if (this.listView.getAdapter() == null)
				{
					this.adapter = new RemoteDepositHistoryAdapter(this.appContext, this.transactions);
					this.listView.setAdapter(this.adapter);
				}
				else
				{
					this.adapter.clear();
					this.adapter.addAll(this.transactions);
					this.adapter.notifyDataSetChanged();
				}
			}
			else
			{
				// A null or empty list shows the no-transaction message in place of the list.
				this.messageView.setText(R.string.RDC_check_history_no_transaction);
				this.messageView.setVisibility(View.VISIBLE);
				this.listView.setVisibility(View.GONE);
			}		
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// The progress bar is shown at start only when a session is active.
		if(isSessionActive())
		{
			// The list's own progress bar shows while the history loads.
			this.progressBar.setVisibility(View.VISIBLE);
		}
		
		RDCConfiguration rdcConfiguration = (RDCConfiguration) ViewFinder.getConfiguration(RDCConfiguration.class);
		boolean isShutoffSwitch = rdcConfiguration.getDepositHistory().isShutOffSwitch();
		
		if (isShutoffSwitch)
		{
			this.showUnavailable();
		}
		else if (savedInstanceState == null)
		{
			RDCTransactionDataContainer rdcTransactionDataContainer = (RDCTransactionDataContainer) AppSession.getInstance().getDataContainer(RDCTransactionDataContainer.class.getName());
			
			if(rdcTransactionDataContainer == null)
			{
				this.requestTransactionHistory();
			}	
			else
			{
				this.loadTransactions();
			}
		}
		else
		{
			// A missing key yields NO_STATE, which reaches the default branch and loads whatever
			// history is cached.
			this.state = savedInstanceState.getInt("KEY_DATA_STATE", NO_STATE);
			
			switch (this.state)
			{
				case SHUT_OFF_FROM_CONFIG:
					this.showUnavailable();
					break;
				// While waiting, only the progress bar is shown; no new request is made and
				// onLoadComplete fills the list.
				case HISTORY_NOT_RECEIVED:
					this.progressBar.setVisibility(View.VISIBLE);
					break;
				default:
					this.loadTransactions();
			}
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.rootView = this.wrapInflater(inflater).inflate(R.layout.rdc_check_history_fragment, container, false);
		this.listView = (ListView)this.rootView.findViewById(R.id.list_check_history);	
		this.listView.setOnItemClickListener(this);
		this.listView.setNestedScrollingEnabled(true);
		this.messageView = (TextView) this.rootView.findViewById(R.id.history_unavailable_message);
		this.progressBar = (ProgressBar) this.findViewById(R.id.transactionPBar);
		
		return this.rootView;	
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
	{
		// Positions at or beyond the list size, or any click before transactions is set, are
		// ignored.
		if (this.transactions != null && position < this.transactions.size())
		{
			RemoteDepositTransaction currentTransaction = this.transactions.get(position);
			Intent intent = new Intent(this.getActivity(), RDCHistoryDetailActivity.class);
			intent.putExtra("RDC_SELECTED_TRANSACTION", currentTransaction);
			startActivity(intent);
		}
	}	
	
	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("KEY_DATA_STATE", state);
	}
}
