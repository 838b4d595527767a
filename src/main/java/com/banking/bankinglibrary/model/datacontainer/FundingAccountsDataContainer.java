package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts the user can pay bills from, from the funding accounts response.
 */
public class FundingAccountsDataContainer extends BaseDataContainer {

    private List<FundingAccount> fundingAccounts = new ArrayList<FundingAccount>();

    public List<FundingAccount> getFundingAccounts() {
        return fundingAccounts == null ? new ArrayList<FundingAccount>() : fundingAccounts;
    }
}
