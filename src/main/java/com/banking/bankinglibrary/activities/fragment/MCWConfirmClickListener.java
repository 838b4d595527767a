/*
 * Handles confirm on a withdrawal amount. It passes the fragment's amount, account id and maximum
 * withdrawal to AccountBalanceHelper.getTransferError. Any nonzero code shows the invalid-amount
 * dialog; zero moves the fragment to ready state.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import app.banking.helpers.AccountBalanceHelper;

public final class MCWConfirmClickListener implements View.OnClickListener
{
	public final MCWFragment fragment;

	public MCWConfirmClickListener(MCWFragment mcwFragment)
	{
		this.fragment = mcwFragment;
	}

	@Override
	public void onClick(View view) 
	{
		MCWFragment mcwFragment = this.fragment;
		float amount = mcwFragment.amount;
		String accountId = mcwFragment.accountId;
		float maxWithdrawal = mcwFragment.maxWithdrawal;
		
		int transferError = AccountBalanceHelper.getTransferError(amount, accountId, maxWithdrawal);
		
		if (transferError != 0)
		{
			mcwFragment.showInvalidAmountDialog();
		}
		else 
		{
			// ready state
			mcwFragment.state = 1;
			// state is set to 1 before showReadyState runs, so the fragment is already in ready
			// state when the view updates.
			mcwFragment.showReadyState();
		}
	}
}
