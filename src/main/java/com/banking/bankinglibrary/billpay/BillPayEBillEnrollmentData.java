package com.banking.bankinglibrary.billpay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;

/**
 * Where an eBill enrolment stands on the screen: the payee's name, the service's last answer (the
 * tokens of the current step) and how many steps were answered so far.
 */
public class BillPayEBillEnrollmentData implements Parcelable
{
    /**
     * Parcelable requires this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BillPayEBillEnrollmentData> CREATOR = new Parcelable.Creator<BillPayEBillEnrollmentData>() {
        @Override
        public final BillPayEBillEnrollmentData createFromParcel(Parcel parcel) {
            return new BillPayEBillEnrollmentData(parcel);
        }

        @Override
        public final BillPayEBillEnrollmentData[] newArray(int size) {
            return new BillPayEBillEnrollmentData[size];
        }
    };

    /**
     * 0 until the first answer; only payeeName and stepCount survive parcelling.
     */
    public int stepCount = 0;
    /** The service's last answer; not parcelled (the screen reads it again from the session). */
    public @Nullable EBillEnrollmentDataContainer enrollmentContainer;
    public String payeeName = "";

    public BillPayEBillEnrollmentData(String payeeName, EBillEnrollmentDataContainer enrollmentContainer)
    {
        this.payeeName = payeeName;
        this.enrollmentContainer = enrollmentContainer;
    }

    /**
     * Reads in the same order writeToParcel writes. enrollmentContainer is not parcelled, so it is
     * null here.
     */
    public BillPayEBillEnrollmentData(Parcel in)
    {
        this.payeeName = in.readString();
        this.stepCount = in.readInt();
    }

    @Override
    public final int describeContents() {return 0;}

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // Order must match the Parcel constructor: payeeName, then stepCount.
        dest.writeString(this.payeeName);
        dest.writeInt(this.stepCount);
    }
}
