package com.banking.core.models.response;

/**
 * The core API's answer to a transfer: the transfer's outcome and both accounts' balances after it.
 */
public class TransferResponseModel {

    private TransferResponse transferResponse;

    public TransferResponseModel(TransferResponse transferResponse) {
        this.transferResponse = transferResponse;
    }

    public TransferResponse getTransferResponse() {
        return transferResponse;
    }

    /** One transfer's outcome. */
    public static class TransferResponse {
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
}
