package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Moves money from one of the user's accounts to another: the body of the transfer request. The
 * request type is the transfer's base request (10 a transfer, 11 a loan overpayment); the user id
 * fills the path and the retail TIN choice the headers, neither goes in the body.
 */
@Root(name = "Transfer", strict = false)
public class TransferMoneyInfoObj extends BaseInfoObj {

    @Element(name = "amount")
    private String amount;

    @Element(name = "fromAccount")
    private String fromAccount;

    @Element(name = "toAccount", required = false)
    private String toAccount;

    @Element(name = "transferType", required = false)
    private String transferType;

    @Element(name = "paymentOptionType", required = false)
    private String paymentOptionType;

    @Element(name = "transferMemo", required = false)
    private String transferMemo;

    private String userId;
    private boolean retailTinSelected;

    public TransferMoneyInfoObj(int requestType) {
        super(requestType);
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public void setPaymentOptionType(String paymentOptionType) {
        this.paymentOptionType = paymentOptionType;
    }

    public String getTransferMemo() {
        return transferMemo;
    }

    public void setTransferMemo(String transferMemo) {
        this.transferMemo = transferMemo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isRetailTinSelected() {
        return retailTinSelected;
    }

    public void setRetailTinSelected(boolean retailTinSelected) {
        this.retailTinSelected = retailTinSelected;
    }
}
