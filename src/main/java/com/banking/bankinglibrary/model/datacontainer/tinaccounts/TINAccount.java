package com.banking.bankinglibrary.model.datacontainer.tinaccounts;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * A tax id (TIN) under which the user holds accounts: the user's own (retail) or a business's.
 * Identified by its product user guid.
 */
public class TINAccount {

    private String productUserGuid;
    private String locationName;
    private boolean retailTin;
    private List<Account> accounts = new ArrayList<Account>();

    public String getProductUserGuid() {
        return productUserGuid;
    }

    public String getLocationName() {
        return locationName;
    }

    public boolean isRetailTin() {
        return retailTin;
    }

    public List<Account> getAccounts() {
        return accounts;
    }
}
