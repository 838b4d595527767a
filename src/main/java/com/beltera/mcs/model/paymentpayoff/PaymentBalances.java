/*
 * Holds one account's payment balances as text for the payment screens, with one getter and setter
 * per field. No setter checks, parses or converts its value, so a getter returns exactly what was
 * last set, or null if it was never set.
 */
package com.beltera.mcs.model.paymentpayoff;

/**
 * The balances of a card account that the payment portfolio shows: minimum due (amount and date), current and statement balance, and their dates.
 */
public class PaymentBalances {

    /**
     * Amounts are kept as strings, so this class does no arithmetic or comparison on them; any
     * parsing is left to the code that reads them.
     */
    private String minDueAmount;
    private String minDueDate;
    private String lastStatementDate;
    private String currentBalance;
    private String statementBalance;
    private String balanceAsOfDate;

    public String getMinDueAmount() {
        return minDueAmount;
    }

    public void setMinDueAmount(String minDueAmount) {
        this.minDueAmount = minDueAmount;
    }

    public String getMinDueDate() {
        return minDueDate;
    }

    public void setMinDueDate(String minDueDate) {
        this.minDueDate = minDueDate;
    }

    public String getLastStatementDate() {
        return lastStatementDate;
    }

    public void setLastStatementDate(String lastStatementDate) {
        this.lastStatementDate = lastStatementDate;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getStatementBalance() {
        return statementBalance;
    }

    public void setStatementBalance(String statementBalance) {
        this.statementBalance = statementBalance;
    }

    public String getBalanceAsOfDate() {
        return balanceAsOfDate;
    }

    public void setBalanceAsOfDate(String balanceAsOfDate) {
        this.balanceAsOfDate = balanceAsOfDate;
    }
}
