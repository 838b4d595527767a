package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;

import java.util.List;

/**
 * Told when the user picks a merchant type of the spend insights, and when the places of the
 * spend map (their centroids) have been sent for. A screen takes each under one of the names.
 */
public interface InsightsActionListener {

    default void onMerchantTypeInsight(MerchantTypeInsight insight) {
        onMerchantTypeSelected(insight);
    }

    default void onMerchantTypeSelected(MerchantTypeInsight insight) {
    }

    default void onCentroidResult(boolean sent, List<CentroidRequest> requests, int requestCode) {
        onCentroidsLoaded(sent, requests, requestCode);
    }

    default void onCentroidsLoaded(boolean sent, List<CentroidRequest> requests, int requestCode) {
    }
}
