package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.spendinsights.model.LocationCluster;

/**
 * The spend map: told when the places of the spend (their clusters) have loaded.
 */
public interface OnClusterListener {

    void onClusterLoaded(LocationCluster cluster, int responseCode, String message);
}
