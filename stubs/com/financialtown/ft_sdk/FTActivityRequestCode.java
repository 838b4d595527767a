// Stand-in for the FinancialTown video / ratings SDK (not the vendor's code): request codes of the SDK's screens.
package com.financialtown.ft_sdk;

public enum FTActivityRequestCode {
    TERMS(7001),
    RATING(7002);

    public final int value;

    FTActivityRequestCode(int value) {
        this.value = value;
    }
}
