package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The customer's accounts, as the account listing answers them, kept in the session under this
 * class name. A screen that changes balances (a transfer, a payment) invalidates it, so the
 * accounts screen fetches the listing again the next time it starts.
 */
public class AccountDetailsDataContainer extends BaseDataContainer {

    private List<Account> accounts = new ArrayList<>();

    private transient boolean invalidated;

    /**
     * The accounts in the order the server answered them.
     */
    public List<Account> getList() {
        return accounts == null ? Collections.<Account>emptyList() : accounts;
    }

    /**
     * The accounts grouped by category (deposit accounts first, then loans, investments and the
     * rest), keeping the server's order within each category.
     */
    public List<Account> getSortedList() {
        List<Account> sorted = new ArrayList<>(getList());
        Collections.sort(sorted, Comparator.comparing(Account::getAccountCategoryEnum));
        return sorted;
    }

    public boolean isInvalidated() {
        return invalidated;
    }

    public void invalidate(boolean invalidated) {
        this.invalidated = invalidated;
    }
}
