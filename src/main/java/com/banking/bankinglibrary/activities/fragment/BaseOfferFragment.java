package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.banking.bankinglibrary.adapters.OfferRedemptionAdapter;
import com.banking.bankinglibrary.components.ImageLoader;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

public class BaseOfferFragment extends BaseBankingFragment {

	/**
	 * Set only as a side effect of findSelectedAccountIndex. Being static, it is shared by all
	 * instances.
	 */
	public static String prAccountId;

	/**
	 * Finds the index of the last selected account in the given list and stores its PR account id.
	 * @param accounts the accounts to search
	 * @return the index of the last selected account, or 0 if it is not found
	 */
	public static int findSelectedAccountIndex(List accounts) 
	{
		int selectedAccountIndex = 0;
		String lastSelectedAccountId = null;

		// get the results of the last account selected
		SharedPreferences sharedPrefs = Utils.context.getSharedPreferences(Utils.getPrefsName(androidx.core.view.x0_2.t()), Context.MODE_PRIVATE);
		lastSelectedAccountId = sharedPrefs.getString("KEY_PR_SELECTED_ACC_ID", null);

		// use the results of the last account selected, if available, and if we have account values to iterate through
		if (accounts != null && accounts.size() > 0)
		{
			// iterate to match the accounts to get the account index
			for (int i = 0; i < accounts.size(); i++) 
			{
				AccountOfferRedemption account = (AccountOfferRedemption) accounts.get(i);
				// A null stored id never matches equalsIgnoreCase, so the first account is used.
				if (account.getAccountId().equalsIgnoreCase(lastSelectedAccountId)) 
				{
					selectedAccountIndex = i;
					break;
				}
			}
			
			// get the PR account id
			prAccountId = ((AccountOfferRedemption) accounts.get(selectedAccountIndex)).getPRAccountId();
		}

		return selectedAccountIndex;
	}
	
	@Override
	public final void clearState() {
		// Drops the adapter instance and the image cache, then releases the loader.
		OfferRedemptionAdapter.instance = null;
		ImageLoader.getInstance().cache = null;
		ImageLoader.getInstance().clear();
		ImageLoader.getInstance().release();
	}
	
	@Override
	public final void onLowMemory() {
		// On low memory only clear() is called. The adapter instance is kept and the loader is not
		// released.
		ImageLoader.getInstance().clear();
		super.onLowMemory();
	}
	
}
