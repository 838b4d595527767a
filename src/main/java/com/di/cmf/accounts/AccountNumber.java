/*
 * Immutable holder for one account's number in several parallel forms: a host value, a raw host
 * value, and values for display, bill pay, PFM, plastic card and RDC. Each is kept as a plain
 * string and returned by its own getter.
 */
package com.di.cmf.accounts;

public final class AccountNumber {

    //region Constructors

    public AccountNumber(String mHostValue, String mDisplayValue, String mBillPayValue,
                         String mPfmValue, String mPlasticCardValue, String mRdcAccountValue,
                         String mRawHostValue) {
        // All seven arguments are strings taken by position, so swapping two of them still
        // compiles; none is checked, and null is stored as given.
        this.mHostValue = mHostValue;
        this.mDisplayValue = mDisplayValue;
        this.mBillPayValue = mBillPayValue;
        this.mPfmValue = mPfmValue;
        this.mPlasticCardValue = mPlasticCardValue;
        this.mRdcAccountValue = mRdcAccountValue;
        this.mRawHostValue = mRawHostValue;
    }

    //endregion

    //region Getters

    public String getBillPayValue() {
        return mBillPayValue;
    }

    public String getDisplayValue() {
        return mDisplayValue;
    }

    public String getHostValue() {
        return mHostValue;
    }

    public String getPfmValue() {
        return mPfmValue;
    }

    public String getPlasticCardValue() {
        return mPlasticCardValue;
    }

    public String getRawHostValue() {
        return mRawHostValue;
    }

    public String getRdcAccountValue() {
        return mRdcAccountValue;
    }

    //endregion

    //region Members

    final String mHostValue;
    final String mDisplayValue;
    final String mBillPayValue;
    final String mPfmValue;
    final String mPlasticCardValue;
    final String mRdcAccountValue;
    final String mRawHostValue;

    //endregion

    //region Methods

    @Override
    public String toString() {
        // Renders all seven values in full and in constructor order, with any null shown as the
        // word null.
        return "AccountNumber{" +
                "mHostValue=" + mHostValue + "," +
                "mDisplayValue=" + mDisplayValue + "," +
                "mBillPayValue=" + mBillPayValue + "," +
                "mPfmValue=" + mPfmValue + "," +
                "mPlasticCardValue=" + mPlasticCardValue + "," +
                "mRdcAccountValue=" + mRdcAccountValue + "," +
                "mRawHostValue=" + mRawHostValue + "}";
    }

    //endregion
}
