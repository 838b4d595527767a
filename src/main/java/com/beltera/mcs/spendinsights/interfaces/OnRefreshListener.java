package com.beltera.mcs.spendinsights.interfaces;

/**
 * Told when the spend screen refreshes its data.
 */
public interface OnRefreshListener {

    void onRefresh();
}
