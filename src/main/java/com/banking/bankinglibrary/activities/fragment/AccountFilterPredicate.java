/*
 * Tests an input with a rule picked by the integer given at construction. Action 0 tests an
 * Account for being a summary, and any other action tests a String for being non-null.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.Objects;
import java.util.function.Predicate;

public final class AccountFilterPredicate implements Predicate {
    public final int action;

    public AccountFilterPredicate(int action) {
        this.action = action;
    }

    @Override
    public final boolean test(Object obj) {
        // The casts are not checked, so action 0 needs Account inputs and any other action needs
        // String inputs, or a ClassCastException is thrown.
        switch (action) {
            case 0:
                return ((Account) obj).isSummary();
            default:
                return Objects.nonNull((String) obj);

        }
    }
}
