package com.banking.bankinglibrary.model.datacontainer;

/**
 * The answer to a transfer: its confirmation number, the fee it cost, the pay-off amount of the
 * loan it went to and the message (such as a Regulation E notice) the detail screen shows.
 */
public class TransferDetailDataContainer extends BaseDataContainer {

    private String confirmationNumber;
    private String transferFee;
    private String toAcctPayOffAmount;
    private String message;

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public String getToAcctPayOffAmount() {
        return toAcctPayOffAmount;
    }

    public String getMessage() {
        return message;
    }
}
