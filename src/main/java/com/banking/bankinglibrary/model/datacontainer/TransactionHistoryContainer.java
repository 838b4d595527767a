package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an account's transaction history (the transactions between startDate and endDate),
 * kept in the session under this class name. moreAvailable tells whether older transactions
 * exist before the page.
 */
public class TransactionHistoryContainer extends BaseDataContainer {

    private String accountId;
    private String startDate;
    private String endDate;
    private boolean moreAvailable;
    private List<HistoryItem> transactions = new ArrayList<>();

    public String getAccountId() {
        return accountId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isMoreAvailable() {
        return moreAvailable;
    }

    public List<HistoryItem> getTransactions() {
        return transactions == null ? new ArrayList<HistoryItem>() : transactions;
    }
}
