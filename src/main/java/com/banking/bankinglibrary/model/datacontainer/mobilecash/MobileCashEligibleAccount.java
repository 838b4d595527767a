/*
 * Wraps a single account number and carries it through Android parcels. writeToParcel writes that
 * one string, and CREATOR rebuilds the object through the Parcel constructor, which reads it back.
 */
package com.banking.bankinglibrary.model.datacontainer.mobilecash;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A checking account the mobile cash service accepts for withdrawals, known by its number.
 */
public class MobileCashEligibleAccount implements Parcelable {

    private final String accountNumber;

    public MobileCashEligibleAccount(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    protected MobileCashEligibleAccount(Parcel in) {
        // Reads the one string writeToParcel wrote; a null number comes back as null.
        this(in.readString());
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    @Override
    public int describeContents() {
        // Zero, because only a string is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountNumber);
    }

    public static final Creator<MobileCashEligibleAccount> CREATOR = new Creator<MobileCashEligibleAccount>() {
        @Override
        public MobileCashEligibleAccount createFromParcel(Parcel in) {
            return new MobileCashEligibleAccount(in);
        }

        @Override
        public MobileCashEligibleAccount[] newArray(int size) {
            return new MobileCashEligibleAccount[size];
        }
    };
}
