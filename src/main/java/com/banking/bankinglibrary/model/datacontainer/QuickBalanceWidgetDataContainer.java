package com.banking.bankinglibrary.model.datacontainer;

import java.util.ArrayList;
import java.util.List;

import di.com.commonmodule.datacontainers.WearBalance;

/**
 * The balances the quick balance widget shows, kept in the session under this class name until
 * the widget is refreshed or removed.
 */
public class QuickBalanceWidgetDataContainer extends BaseDataContainer {

    private final List<WearBalance> balances;

    public QuickBalanceWidgetDataContainer(List<WearBalance> balances) {
        this.balances = balances == null ? new ArrayList<WearBalance>() : new ArrayList<>(balances);
    }

    public List<WearBalance> getBalances() {
        return balances;
    }
}
