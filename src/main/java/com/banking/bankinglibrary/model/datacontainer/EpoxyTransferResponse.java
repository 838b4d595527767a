package com.banking.bankinglibrary.model.datacontainer;

/**
 * The outcome of a transfer as the core API answers it, kept in the app session for the screens
 * that follow: the balances of both accounts after it, its fee, a loan's payoff amount, its status
 * and the Reg E text the confirmation shows.
 */
public class EpoxyTransferResponse {

    private final String fromAccountId;
    private final String toAccountId;
    private String fromAccountAvailableBalance;
    private String fromAccountBalance;
    private String toAccountAvailableBalance;
    private String toAccountBalance;
    private String toAcctPayOffAmount;
    private String transferFee;
    private String transferStatus;
    private String regE;

    private EpoxyTransferResponse(Builder builder) {
        fromAccountId = builder.fromAccountId;
        toAccountId = builder.toAccountId;
        fromAccountAvailableBalance = builder.fromAccountAvailableBalance;
        fromAccountBalance = builder.fromAccountBalance;
        toAccountAvailableBalance = builder.toAccountAvailableBalance;
        toAccountBalance = builder.toAccountBalance;
        toAcctPayOffAmount = builder.toAcctPayOffAmount;
        transferFee = builder.transferFee;
        transferStatus = builder.transferStatus;
        regE = builder.regE;
    }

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

    /** Builds a response for the two accounts of a transfer. */
    public static final class Builder {
        private final String fromAccountId;
        private final String toAccountId;
        private String fromAccountAvailableBalance;
        private String fromAccountBalance;
        private String toAccountAvailableBalance;
        private String toAccountBalance;
        private String toAcctPayOffAmount;
        private String transferFee;
        private String transferStatus;
        private String regE;

        public Builder(String fromAccountId, String toAccountId) {
            this.fromAccountId = fromAccountId;
            this.toAccountId = toAccountId;
        }

        public Builder fromAccountAvailableBalance(String value) {
            fromAccountAvailableBalance = value;
            return this;
        }

        public Builder fromAccountBalance(String value) {
            fromAccountBalance = value;
            return this;
        }

        public Builder toAccountAvailableBalance(String value) {
            toAccountAvailableBalance = value;
            return this;
        }

        public Builder toAccountBalance(String value) {
            toAccountBalance = value;
            return this;
        }

        public Builder toAcctPayOffAmount(String value) {
            toAcctPayOffAmount = value;
            return this;
        }

        public Builder transferFee(String value) {
            transferFee = value;
            return this;
        }

        public Builder transferStatus(String value) {
            transferStatus = value;
            return this;
        }

        public Builder regE(String value) {
            regE = value;
            return this;
        }

        public EpoxyTransferResponse build() {
            return new EpoxyTransferResponse(this);
        }
    }
}
