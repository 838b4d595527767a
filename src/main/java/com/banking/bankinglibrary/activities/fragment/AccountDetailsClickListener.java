/*
 * Turns a TIN account selection into an account details request: each selection builds a new
 * AccountDetailsInfoObj from the account and the fiid string resource, then hands it to the owning
 * TransferFragment through loadBaseInfo.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import ui.transfer.TINAccountSelectListener;

/**
 * Requests the account details of the selected TIN account for
 * {@link TransferFragment}.
 */
public final class AccountDetailsClickListener implements TINAccountSelectListener {
	/**
	 * Receives every request this listener builds; it is set once in the constructor.
	 */
	public final TransferFragment fragment;

	public AccountDetailsClickListener(TransferFragment transferFragment) {
		this.fragment = transferFragment;
	}

	/** {@inheritDoc} */
	@Override
	public final void onAccountSelected(TINAccount account) {
		/** AccountDetails Object **/
		AccountDetailsInfoObj mAccountDetails;
		mAccountDetails = new AccountDetailsInfoObj();
		mAccountDetails.setFIID(Utils.getString(R.string.fiid));
		// Identifies the customer by the selected account's product user GUID.
		mAccountDetails.setFICustomerId(account.getProductUserGuid());
		mAccountDetails.setRetailTinSelected(account.isRetailTin());
		fragment.loadBaseInfo(mAccountDetails);
	}
}
