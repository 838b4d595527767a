/*
 * Holds one mobile cash account record as four immutable strings and moves it through Android
 * parcels. writeToParcel writes the id, account number, institution user id and mobile cash
 * customer id in that order. The Parcel constructor reads four strings and passes them to the
 * public constructor in argument order, which must match that write order. CREATOR only delegates
 * to the Parcel constructor.
 */
package com.banking.bankinglibrary.model.datacontainer.mobilecash;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An account registered for mobile cash (card-free ATM withdrawal): its id, its number, the
 * user it belongs to and the user's mobile cash customer id.
 */
public class MobileCashAccount implements Parcelable {

    private final String id;
    private final String accountNumber;
    private final String institutionUserId;
    private final String mobileCashCustomerId;

    public MobileCashAccount(String id, String accountNumber, String institutionUserId, String mobileCashCustomerId) {
        this.id = id;
        this.accountNumber = accountNumber;
        this.institutionUserId = institutionUserId;
        this.mobileCashCustomerId = mobileCashCustomerId;
    }

    protected MobileCashAccount(Parcel in) {
        // Java evaluates arguments left to right, so the four reads fill id, accountNumber,
        // institutionUserId and mobileCashCustomerId in that order.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getId() {
        return id;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getInstitutionUserId() {
        return institutionUserId;
    }

    public String getMobileCashCustomerId() {
        return mobileCashCustomerId;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(accountNumber);
        dest.writeString(institutionUserId);
        dest.writeString(mobileCashCustomerId);
    }

    public static final Creator<MobileCashAccount> CREATOR = new Creator<MobileCashAccount>() {
        @Override
        public MobileCashAccount createFromParcel(Parcel in) {
            return new MobileCashAccount(in);
        }

        @Override
        public MobileCashAccount[] newArray(int size) {
            return new MobileCashAccount[size];
        }
    };
}
