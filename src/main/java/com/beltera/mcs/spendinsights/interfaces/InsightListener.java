package com.beltera.mcs.spendinsights.interfaces;

/**
 * The spend screen that the insight list (and its map) belongs to.
 */
public interface InsightListener {
}
