package com.banking.bankinglibrary.billpay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;

public class BillPayEBillEnrollmentData implements Parcelable
{
    /**
     * Parcelable requires this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BillPayEBillEnrollmentData> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new BillPayEBillEnrollmentData(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new BillPayEBillEnrollmentData[size];
        }
    };

    /**
     * 0 until set; only accountId and status survive parcelling.
     */
    public int status = 0;
    public @Nullable EBillEnrollmentDataContainer enrollmentData;
    public String accountId = "";

    public BillPayEBillEnrollmentData(String accountId, EBillEnrollmentDataContainer enrollmentData)
    {
        this.accountId = accountId;
        this.enrollmentData = enrollmentData;
    }

    /**
     * Reads in the same order writeToParcel writes. enrollmentData is not parcelled, so it is null
     * here.
     */
    public BillPayEBillEnrollmentData(Parcel in)
    {
        this.accountId = in.readString();
        this.status = in.readInt();
    }

    @Override
    public final int describeContents() {return 0;}

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // Order must match the Parcel constructor: accountId, then status.
        dest.writeString(this.accountId);
        dest.writeInt(this.status);
    }
}
