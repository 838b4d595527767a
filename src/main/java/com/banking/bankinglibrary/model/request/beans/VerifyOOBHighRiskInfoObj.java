/*
 * Carries the polling request for an out-of-band verification (type 1049) and can be passed
 * between Android components as a Parcelable. writeToParcel writes the six strings and then the
 * base class's customer id. The Parcel constructor reads them back in the same order, and CREATOR
 * is how Android rebuilds the object. Any field added to one side must be added at the same
 * position on the other.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks whether the customer has confirmed the out-of-band verification of a held payment
 * (request 1049), sent again and again while the screen polls: the verification's state handle,
 * the payment and its transaction, and the number and channel the code went to.
 */
public class VerifyOOBHighRiskInfoObj extends BaseInfoObj implements Parcelable {

    private String stateHandle;
    private String paymentId;
    private String trnxId;
    private String contactInfo;
    private String channelType;
    private String idType;

    public VerifyOOBHighRiskInfoObj() {
        super(1049);
    }

    /**
     * Calls this() first so the rebuilt object gets request type 1049, then reads the fields in
     * the exact order writeToParcel writes them; a read out of order would put each value into the
     * wrong field.
     */
    protected VerifyOOBHighRiskInfoObj(Parcel in) {
        this();
        stateHandle = in.readString();
        paymentId = in.readString();
        trnxId = in.readString();
        contactInfo = in.readString();
        channelType = in.readString();
        idType = in.readString();
        // Read last to match writeToParcel; the customer id is the only base class value that goes
        // through the parcel.
        setFICustomerId(in.readString());
    }

    public String getStateHandle() {
        return stateHandle;
    }

    public void setStateHandle(String stateHandle) {
        this.stateHandle = stateHandle;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getTrnxId() {
        return trnxId;
    }

    public void setTrnxId(String trnxId) {
        this.trnxId = trnxId;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    /** SMS or VOICE. */
    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor above.
        dest.writeString(stateHandle);
        dest.writeString(paymentId);
        dest.writeString(trnxId);
        dest.writeString(contactInfo);
        dest.writeString(channelType);
        dest.writeString(idType);
        dest.writeString(getFICustomerId());
    }

    /**
     * Android looks up this static field by name to rebuild the object from a parcel.
     */
    public static final Creator<VerifyOOBHighRiskInfoObj> CREATOR = new Creator<VerifyOOBHighRiskInfoObj>() {
        @Override
        public VerifyOOBHighRiskInfoObj createFromParcel(Parcel in) {
            return new VerifyOOBHighRiskInfoObj(in);
        }

        @Override
        public VerifyOOBHighRiskInfoObj[] newArray(int size) {
            return new VerifyOOBHighRiskInfoObj[size];
        }
    };
}
