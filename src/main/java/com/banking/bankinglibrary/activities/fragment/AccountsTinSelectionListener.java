package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment;
import events.AppSession;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

/**
 * The accounts screen's answer to the tax id (TIN) bottom sheet: another TIN is handed on to the
 * screen's {@link DelegatingEventListener}, which selects it and fetches its accounts.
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
        new DelegatingEventListener(fragment).onTinSelected(tinAccount);
    }
}
