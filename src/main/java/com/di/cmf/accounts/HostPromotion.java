/*
 * Immutable record of one promotion reported for an account: its sequence number, name, type,
 * balance, rate, and effective, expiry and termination dates. Every value, including the balance,
 * rate and dates, stays an unparsed string, so callers must parse and validate them themselves.
 */
package com.di.cmf.accounts;

public final class HostPromotion {

    //region Constructors

    public HostPromotion(String mSequenceNumber, String mName, String mType, String mBalance,
                          String mRate, String mEffectiveDate, String mExpiredDate,
                          String mTerminationDate) {
        // Eight string arguments are bound by position with no checks, so null values or dates
        // passed in the wrong order are stored as given.
        this.mSequenceNumber = mSequenceNumber;
        this.mName = mName;
        this.mType = mType;
        this.mBalance = mBalance;
        this.mRate = mRate;
        this.mEffectiveDate = mEffectiveDate;
        this.mExpiredDate = mExpiredDate;
        this.mTerminationDate = mTerminationDate;
    }

    //endregion

    //region Getters

    public String getBalance() {
        return mBalance;
    }

    public String getEffectiveDate() {
        return mEffectiveDate;
    }

    public String getExpiredDate() {
        return mExpiredDate;
    }

    public String getName() {
        return mName;
    }

    public String getRate() {
        return mRate;
    }

    public String getSequenceNumber() {
        return mSequenceNumber;
    }

    public String getTerminationDate() {
        return mTerminationDate;
    }

    public String getType() {
        return mType;
    }

    //endregion

    //region Members

    final String mSequenceNumber;
    final String mName;
    final String mType;
    final String mBalance;
    final String mRate;
    final String mEffectiveDate;
    final String mExpiredDate;
    final String mTerminationDate;

    //endregion

    //region Methods

    @Override
    public String toString() {
        // Lists all eight fields in constructor order and prints null for any missing value, so
        // the whole promotion can be logged in one line.
        return "HostPromotion{" +
                "mSequenceNumber=" + mSequenceNumber + "," + 
                "mName=" + mName + "," + 
                "mType=" + mType + "," + 
                "mBalance=" + mBalance + "," + 
                "mRate=" + mRate + "," + 
                "mEffectiveDate=" + mEffectiveDate + "," + 
                "mExpiredDate=" + mExpiredDate + "," + 
                "mTerminationDate=" + mTerminationDate + "}";
    }

    //endregion
}
