package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;

/**
 * Told when a merchant type of the spend chart is selected.
 */
public interface MerchantInsightListener {

    void onMerchantSelected(MerchantTypeInsight insight);

    default void onInsightSelected(MerchantTypeInsight insight) {
        onMerchantSelected(insight);
    }
}
