package com.banking.bankinglibrary.model.datacontainer;

/**
 * The outcome of a transfer as the core API answers it (TransferResponseModel), kept in the app
 * session for the screens that follow: the balances of both accounts after it, its fee, a loan's payoff amount, its status
 * and the Reg E text the confirmation shows.
 */
public class EpoxyTransferResponse {

    private String fromAccountId;
    private String toAccountId;
    private String fromAccountAvailableBalance;
    private String fromAccountBalance;
    private String toAccountAvailableBalance;
    private String toAccountBalance;
    private String toAcctPayOffAmount;
    private String transferFee;
    private String transferStatus;
    private String regE;

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getToAccountId() {
        return toAccountId;
    }

    public String getFromAccountAvailableBalance() {
        return fromAccountAvailableBalance;
    }

    public String getFromAccountBalance() {
        return fromAccountBalance;
    }

    public String getToAccountAvailableBalance() {
        return toAccountAvailableBalance;
    }

    public String getToAccountBalance() {
        return toAccountBalance;
    }

    public String getToAcctPayOffAmount() {
        return toAcctPayOffAmount;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public String getTransferStatus() {
        return transferStatus;
    }

    public String getRegE() {
        return regE;
    }
}
