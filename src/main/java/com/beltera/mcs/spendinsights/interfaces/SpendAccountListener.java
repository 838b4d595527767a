package com.beltera.mcs.spendinsights.interfaces;

/**
 * A spend screen that shows the user's accounts beside the cards.
 */
public interface SpendAccountListener {
}
