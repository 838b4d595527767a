/*
 * Carries an electronic bill's eight text fields through Android parcels. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order into a new object, so
 * both lists must change together. A field added to only one of them would shift every later value
 * into the wrong field. In the shown code, only the payment status can be changed after the bill
 * is built.
 */
package com.banking.bankinglibrary.model.datacontainer.eBill;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bill a payee sent the user electronically. Dates are ISO dates, amounts decimal strings.
 */
public class EBill implements Parcelable {

    public static final Parcelable.Creator<EBill> CREATOR = new Parcelable.Creator<EBill>() {
        @Override
        public EBill createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor and fills the private fields directly,
            // which the nested class is allowed to do. The read order below mirrors writeToParcel
            // exactly.
            EBill bill = new EBill();
            bill.billId = in.readString();
            bill.payeeId = in.readString();
            bill.payeeName = in.readString();
            bill.paymentStatus = in.readString();
            bill.dueDate = in.readString();
            bill.receivedDate = in.readString();
            bill.dueAmount = in.readString();
            bill.minDueAmount = in.readString();
            return bill;
        }

        @Override
        public EBill[] newArray(int size) {
            return new EBill[size];
        }
    };

    private String billId;
    private String payeeId;
    private String payeeName;
    private String paymentStatus;
    private String dueDate;
    private String receivedDate;
    private String dueAmount;
    private String minDueAmount;

    public String getBillId() {
        return billId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * The only setter, so the status can change while every other field keeps the value read from
     * the parcel.
     */
    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public String getMinDueAmount() {
        return minDueAmount;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout that createFromParcel reads. A null string is
        // written and read back as null.
        dest.writeString(billId);
        dest.writeString(payeeId);
        dest.writeString(payeeName);
        dest.writeString(paymentStatus);
        dest.writeString(dueDate);
        dest.writeString(receivedDate);
        dest.writeString(dueAmount);
        dest.writeString(minDueAmount);
    }
}
