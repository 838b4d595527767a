package com.beltera.mcs.spendinsights.interfaces;

/**
 * The spend tab of the card hub: its chart's merchant picks, and whether it has anything to show.
 */
public interface SpendLandingListener extends MerchantInsightListener {

    void onEmptyNotify(boolean loading);

    /** A slice of the spend chart was tapped. */
    default void onSliceClick() {
    }
}
