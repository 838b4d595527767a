package com.beltera.mcs.spendinsights.interfaces;

/**
 * A spend screen that shows the user's cards: told when they or their insights change.
 */
public interface SpendCardListener {

    default void onCardsChanged() {
    }

    default void onInsightsUpdated() {
    }
}
