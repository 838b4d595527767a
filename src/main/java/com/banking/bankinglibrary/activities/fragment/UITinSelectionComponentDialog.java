package com.banking.bankinglibrary.activities.fragment;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

import events.AppSession;

/**
 * The tax id (TIN) chooser of the accounts screen: a bottom sheet listing the user's TINs. Picking
 * another TIN goes to the screen's {@link AccountsTinSelectionListener}, which fetches its accounts.
 */
public class UITinSelectionComponentDialog implements TinChoiceBottomSheetDialogFragment.TinChoiceListener {

    private final AccountsFragment.AccountDetailHost host;
    private final Runnable onTinChanged;
    private AccountDetailsDataContainer accounts;
    private boolean refresh;
    private TinChoiceBottomSheetDialogFragment.TinChoiceListener screenListener;

    public UITinSelectionComponentDialog(AccountsFragment.AccountDetailHost host, Runnable onTinChanged) {
        this.host = host;
        this.onTinChanged = onTinChanged;
    }

    /**
     * Shows the chooser when the user holds more than one TIN.
     *
     * @param accounts the accounts loaded for the current TIN, marked stale on a change
     * @param refresh  true to run the callback when another TIN is picked
     */
    public void show(AccountDetailsDataContainer accounts, boolean refresh) {
        this.accounts = accounts;
        this.refresh = refresh;
        TINAccountsDataContainer tins = AppSession.getInstance().tinAccounts;
        if (tins == null || tins.getTinAccounts().size() < 2) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) host;
        screenListener = new AccountsTinSelectionListener(host.getAccountsFragment());
        TinChoiceBottomSheetDialogFragment.Companion
                .newInstance(tins.getTinAccounts(), tins.getSelectedTINAccount(), this)
                .show(activity.getSupportFragmentManager(), "TIN_CHOICE_DIALOG");
    }

    @Override
    public void onTinSelected(TINAccount tinAccount) {
        TINAccountsDataContainer tins = AppSession.getInstance().tinAccounts;
        TINAccount previous = tins == null ? null : tins.getSelectedTINAccount();
        if (screenListener != null) {
            screenListener.onTinSelected(tinAccount);
        }
        if (tins == null || tinAccount == previous) {
            return;
        }
        tins.setSelectedTINAccount(tinAccount);
        if (accounts != null) {
            accounts.invalidate(true);
        }
        // The screen's listener has already fetched the new TIN's accounts.
        if (refresh && onTinChanged != null && screenListener == null) {
            onTinChanged.run();
        }
    }
}
