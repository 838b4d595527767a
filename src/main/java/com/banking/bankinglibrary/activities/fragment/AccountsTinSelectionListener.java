package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment;
import events.AppSession;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

/**
 * The accounts screen's answer to the tax id (TIN) bottom sheet: another TIN becomes the
 * session's selection and the accounts of that TIN are fetched.
 */
public final class AccountsTinSelectionListener implements TinChoiceBottomSheetDialogFragment.TinChoiceListener {

    private final AccountsFragment fragment;

    public AccountsTinSelectionListener(AccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTinSelected(TINAccount tinAccount) {
        TINAccountsDataContainer tins = AppSession.getInstance().tinAccounts;
        // Picking the TIN already shown changes nothing.
        if (tins == null || tinAccount == tins.getSelectedTINAccount()) {
            return;
        }
        tins.setSelectedTINAccount(tinAccount);
        fragment.refreshAccountDetails();
    }
}
