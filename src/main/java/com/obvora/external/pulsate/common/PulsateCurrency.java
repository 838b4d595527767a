package com.obvora.external.pulsate.common;

/**
 * The currency of a revenue event, with the code it is sent under.
 */
public enum PulsateCurrency {
    USD("USD"),
    EUR("EUR"),
    GBP("GBP"),
    CAD("CAD");

    public final String mCurrencySymbol;

    PulsateCurrency(String currencySymbol) {
        mCurrencySymbol = currencySymbol;
    }
}
