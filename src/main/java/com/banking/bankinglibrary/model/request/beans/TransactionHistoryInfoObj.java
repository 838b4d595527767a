/*
 * Holds the parameters of a transaction history request (type 1003): the account, the user, the
 * date range and the retail TIN choice. The caller sets them before sending, and the request code
 * reads them back through the getters.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches one page of an account's transaction history: the transactions between the start and
 * the end date (yyyy-MM-dd).
 */
public class TransactionHistoryInfoObj extends BaseInfoObj {

    private String accountId;
    private String userId;
    private String startDate;
    private String endDate;
    /**
     * Defaults to false when the caller never sets it.
     */
    private boolean retailTinSelected;

    public TransactionHistoryInfoObj() {
        super(1003);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores nothing here; it reads the customer id held by the base class.
     */
    public String getFiCustomerId() {
        return getFICustomerId();
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isRetailTinSelected() {
        return retailTinSelected;
    }

    public void setRetailTinSelected(boolean retailTinSelected) {
        this.retailTinSelected = retailTinSelected;
    }
}
