package com.banking.bankinglibrary.model.datacontainer.tinaccounts;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.List;

import app.banking.helpers.AccountPosition;

/**
 * The tax ids (TINs) the user holds accounts under, and the one chosen for each feature: the
 * accounts screen, check deposit (RDC) and push notifications. A feature without a choice uses
 * the first TIN.
 */
public class TINAccountsDataContainer extends BaseDataContainer {

    private List<TINAccount> tinAccounts = new ArrayList<TINAccount>();

    private TINAccount selectedTINAccount;
    private TINAccount selectedTINAccountForRDC;
    private TINAccount selectedTINAccountForPushNotification;

    public List<TINAccount> getTinAccounts() {
        return tinAccounts;
    }

    public TINAccount getSelectedTINAccount() {
        return orFirst(selectedTINAccount);
    }

    public void setSelectedTINAccount(TINAccount tinAccount) {
        selectedTINAccount = tinAccount;
    }

    public TINAccount getSelectedTINAccountForRDC() {
        return orFirst(selectedTINAccountForRDC);
    }

    public void setSelectedTINAccountForRDC(TINAccount tinAccount) {
        selectedTINAccountForRDC = tinAccount;
    }

    public void setSelectedTINAccountForPushNotification(TINAccount tinAccount) {
        selectedTINAccountForPushNotification = tinAccount;
    }

    public TINAccount getSelectedTINAccountForPushNotification() {
        return orFirst(selectedTINAccountForPushNotification);
    }

    /**
     * The TINs offered on the accounts screen: all of them, in the order the indexed selection
     * ({@link #getSelectedTINAccountIndexed()}) counts them.
     */
    public List<TINAccount> getActiveTINAccounts() {
        return tinAccounts;
    }

    /**
     * The TINs offered for push notification settings: all of them, as
     * {@link #getSelectedTINAccountForPushNotificationIndexed()} counts them.
     */
    public List<TINAccount> getActiveTINAccountsForPushNotification() {
        return tinAccounts;
    }

    /**
     * The TINs that can deposit checks: those holding at least one account.
     */
    public List<TINAccount> getActiveTINAccountsForRDC() {
        List<TINAccount> active = new ArrayList<TINAccount>();
        for (TINAccount tinAccount : tinAccounts) {
            if (!tinAccount.getAccounts().isEmpty()) {
                active.add(tinAccount);
            }
        }
        return active;
    }

    /**
     * The TINs offered for scheduled recurring transfers: like the deposit list, those holding at
     * least one account.
     */
    public List<TINAccount> getActiveTINAccountsForSRT() {
        return getActiveTINAccountsForRDC();
    }

    /**
     * The TIN chosen for the accounts screen with its place among all TINs.
     */
    public AccountPosition<TINAccount> getSelectedTINAccountIndexed() {
        return new AccountPosition<TINAccount>(tinAccounts, getSelectedTINAccount());
    }

    public AccountPosition<TINAccount> getSelectedTINAccountForRDCIndexed() {
        List<TINAccount> active = getActiveTINAccountsForRDC();
        TINAccount selected = selectedTINAccountForRDC == null && !active.isEmpty()
                ? active.get(0) : getSelectedTINAccountForRDC();
        return new AccountPosition<TINAccount>(active, selected);
    }

    public AccountPosition<TINAccount> getSelectedTINAccountForPushNotificationIndexed() {
        return new AccountPosition<TINAccount>(tinAccounts, orFirst(selectedTINAccountForPushNotification));
    }

    public TINAccount getTINAccountByGuid(String productUserGuid) {
        for (TINAccount tinAccount : tinAccounts) {
            if (productUserGuid != null && productUserGuid.equals(tinAccount.getProductUserGuid())) {
                return tinAccount;
            }
        }
        return null;
    }

    /**
     * The TIN holding the account, null when none does.
     */
    public TINAccount findOwnerTIN(Account account) {
        for (TINAccount tinAccount : tinAccounts) {
            if (tinAccount.getAccounts().contains(account)) {
                return tinAccount;
            }
        }
        return null;
    }

    private TINAccount orFirst(TINAccount tinAccount) {
        if (tinAccount == null && !tinAccounts.isEmpty()) {
            return tinAccounts.get(0);
        }
        return tinAccount;
    }
}
