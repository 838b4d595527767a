package com.di.cmf.accounts;

/**
 * An account as the account screens show it: its additional attributes and whether it is past due.
 */
public final class NativeAccount {

    public NativeAccount(NativeAccountAttributes mAdditionalAttributes, boolean mIsAccountPastDue) {
        this.mAdditionalAttributes = mAdditionalAttributes;
        this.mIsAccountPastDue = mIsAccountPastDue;
    }

    public NativeAccountAttributes getAdditionalAttributes() {
        return mAdditionalAttributes;
    }

    public boolean getIsAccountPastDue() {
        return mIsAccountPastDue;
    }

    final NativeAccountAttributes mAdditionalAttributes;
    final boolean mIsAccountPastDue;
}
