/*
 * Handles Done on the check deposit confirmation screen. It builds an intent for the account
 * detail screen, routes it through AccountNavigation with the fragment's router and activity, then
 * finishes the fragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.activities.AccountDetailActivity;

import app.banking.helpers.AccountNavigation;
import routing.RouterInterface;

public final class CheckDepositDoneClickListener implements View.OnClickListener
{
	public final CheckDepositConfirmationFragment fragment;

	public CheckDepositDoneClickListener(CheckDepositConfirmationFragment checkDepositConfirmationFragment)
	{
		this.fragment = checkDepositConfirmationFragment;
	}

	@Override
	public void onClick(View view) 
	{
		CheckDepositConfirmationFragment fr = this.fragment;
		RouterInterface router = fr.router;
		FragmentActivity byActivity = fr.getActivity();
		
		Intent intent = new Intent(fr.appContext, AccountDetailActivity.class);
		// SINGLE_TOP together with REORDER_TO_FRONT brings an existing account detail activity
		// forward instead of stacking a new copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		AccountNavigation.route(router, byActivity, intent);
		// Finishing after routing drops the confirmation screen from the back stack.
		fr.finish();
	}
}
