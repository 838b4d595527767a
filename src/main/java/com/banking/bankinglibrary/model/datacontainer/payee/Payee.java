/*
 * Holds a bill pay payee that screens pass around as a Parcelable and sort by name. CREATOR reads
 * the fields in the same order writeToParcel writes them, so both must change together.
 */
package com.banking.bankinglibrary.model.datacontainer.payee;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payee of the user's bill pay: a company or person with the user's account number there.
 * Only ACTIVE payees can be paid; eBillStatus tells whether the payee sends eBills. Payees sort
 * by name, whatever its case.
 */
public class Payee implements Parcelable, Comparable<Payee> {

    /**
     * Where the payee stands with eBills for the user.
     */
    public enum EBillStatus {
        NOT_AVAILABLE, AVAILABLE, PENDING, ENROLLED, BILLS_AVAILABLE
    }

    public static final Parcelable.Creator<Payee> CREATOR = new Parcelable.Creator<Payee>() {
        @Override
        public Payee createFromParcel(Parcel in) {
            Payee payee = new Payee();
            payee.payeeId = in.readString();
            payee.payeeName = in.readString();
            payee.payeeAccNumber = in.readString();
            // The status stays as the raw server string, and isActive interprets it.
            payee.status = in.readString();
            String eBillStatus = in.readString();
            // The eBill status travels as its constant name and is rebuilt with valueOf, so both
            // sides must share the same constant names; a null status stays null.
            payee.eBillStatus = eBillStatus == null ? null : EBillStatus.valueOf(eBillStatus);
            // The boolean travels as an int: 1 for true, 0 for false.
            payee.ebillEditable = in.readInt() != 0;
            return payee;
        }

        @Override
        public Payee[] newArray(int size) {
            return new Payee[size];
        }
    };

    private String payeeId;
    private String payeeName;
    private String payeeAccNumber;
    private String status;
    private EBillStatus eBillStatus;
    private boolean ebillEditable;

    public String getPayeeId() {
        return payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeAccNumber() {
        return payeeAccNumber;
    }

    /**
     * A missing status counts as active. Otherwise the match ignores case, so "active" gives true
     * and "CLOSED" gives false.
     */
    public boolean isActive() {
        return status == null || "ACTIVE".equalsIgnoreCase(status);
    }

    public EBillStatus getEBillStatus() {
        return eBillStatus;
    }

    public boolean isEbillEditable() {
        return ebillEditable;
    }

    @Override
    public int compareTo(Payee other) {
        // Null names compare as empty strings, so they sort first. Case is ignored, so "bank"
        // sorts before "Credit".
        return String.CASE_INSENSITIVE_ORDER.compare(payeeName == null ? "" : payeeName,
                other.payeeName == null ? "" : other.payeeName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payeeId);
        dest.writeString(payeeName);
        dest.writeString(payeeAccNumber);
        dest.writeString(status);
        dest.writeString(eBillStatus == null ? null : eBillStatus.name());
        dest.writeInt(ebillEditable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
