/*
 * Holds one bill payment that screens pass to each other as a Parcelable. The protected Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, ending with the
 * nested delivery address. A field added to one must go in the same place in the other. The amount
 * and dates stay strings; getFormattedDate is the one method that turns a date into display text,
 * through DateUtils.
 */
package com.banking.bankinglibrary.model.datacontainer.schedulepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;

import app.banking.helpers.DateUtils;

/**
 * One bill payment as the payment service keeps it: who is paid, from which funding account, how
 * much and when. Dates are ISO dates (yyyy-MM-dd), the amount is a decimal string, the status one
 * of BillPaymentViewModel.PaymentStatus.
 */
public class Payment implements Parcelable {

    /**
     * Android rebuilds a Payment through this creator, which hands off to the Parcel constructor.
     */
    public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    /**
     * Every value is kept as text, as received; nothing here parses or checks it.
     */
    private String paymentId;
    private String payeeId;
    private String payeeName;
    private String payeeAccountNumber;
    private String fundingAccountId;
    /**
     * Holds a decimal string; nothing in this class reads it as a number.
     */
    private String amount;
    private String paymentDate;
    private String expectedDeliveryDate;
    private String deliveryMethod;
    private String paymentStatus;
    private String memo;
    private String note;
    private String billId;
    private String revision;
    private String confirmationNumber;
    private String accountNickName;
    /**
     * Parcelled as a nested Parcelable, written last.
     */
    private ExpeditedCheckPaymentAddress deliveryAddress;

    /**
     * Leaves every field null until it is set.
     */
    public Payment() {
    }

    /**
     * Must read the seventeen values in writeToParcel's order. A mismatch shifts every later value
     * into the wrong field.
     */
    protected Payment(Parcel in) {
        paymentId = in.readString();
        payeeId = in.readString();
        payeeName = in.readString();
        payeeAccountNumber = in.readString();
        fundingAccountId = in.readString();
        amount = in.readString();
        paymentDate = in.readString();
        expectedDeliveryDate = in.readString();
        deliveryMethod = in.readString();
        paymentStatus = in.readString();
        memo = in.readString();
        note = in.readString();
        billId = in.readString();
        revision = in.readString();
        confirmationNumber = in.readString();
        accountNickName = in.readString();
        // The address class's loader lets Android find that Parcelable's creator. A null address
        // written by writeParcelable reads back as null.
        deliveryAddress = in.readParcelable(ExpeditedCheckPaymentAddress.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentId);
        dest.writeString(payeeId);
        dest.writeString(payeeName);
        dest.writeString(payeeAccountNumber);
        dest.writeString(fundingAccountId);
        dest.writeString(amount);
        dest.writeString(paymentDate);
        dest.writeString(expectedDeliveryDate);
        dest.writeString(deliveryMethod);
        dest.writeString(paymentStatus);
        dest.writeString(memo);
        dest.writeString(note);
        dest.writeString(billId);
        dest.writeString(revision);
        dest.writeString(confirmationNumber);
        dest.writeString(accountNickName);
        // Passes the caller's flags on, so the nested address is written under the same rules.
        dest.writeParcelable(deliveryAddress, flags);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The payment date as the screens show it; the ISO text when it can't be read.
     */
    public String getFormattedDate() {
        // Turns the yyyy-MM-dd payment date into MM/dd/yyyy text, so year, month and day become
        // month/day/year.
        return DateUtils.reformatIsoDate(paymentDate, "MM/dd/yyyy");
    }

    public String getPaymentId() {
        return paymentId;
    }

    /**
     * Ids, amount, payment date, memo and bill id have setters; the other fields have none in this
     * class.
     */
    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeAccountNumber() {
        return payeeAccountNumber;
    }

    public String getFundingAccountId() {
        return fundingAccountId;
    }

    public void setFundingAccountId(String fundingAccountId) {
        this.fundingAccountId = fundingAccountId;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Stores the text as given; a non-numeric string is kept as is.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    /**
     * Expects yyyy-MM-dd text, the form getFormattedDate reformats.
     */
    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getNote() {
        return note;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getRevision() {
        return revision;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    /** The name of the account the payment is paid from. */
    public String getAccountNickName() {
        return accountNickName;
    }

    /** Where an overnight check goes; null for other delivery methods. */
    public ExpeditedCheckPaymentAddress getAddress() {
        return deliveryAddress;
    }
}
