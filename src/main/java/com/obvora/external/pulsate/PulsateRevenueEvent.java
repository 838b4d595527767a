package com.obvora.external.pulsate;

import com.obvora.external.pulsate.common.PulsateCurrency;

/**
 * A revenue event of the user: its name, the amount and the currency it was made in.
 */
public class PulsateRevenueEvent {

    public final String mEventName;
    public final double mAmount;
    public final PulsateCurrency mCurrency;

    public PulsateRevenueEvent(String eventName, double amount, PulsateCurrency currency) {
        mEventName = eventName;
        mAmount = amount;
        mCurrency = currency;
    }

    @Override
    public String toString() {
        return "PulsateRevenueEvent(" + mEventName + ", " + mAmount + " " + mCurrency + ")";
    }
}
