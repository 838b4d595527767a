/*
 * Sorts two unrelated model types with one raw Comparator, choosing the rule from the kind given
 * at construction: merchant type insights by name order, or fraud alert transactions.
 */
package com.beltera.mcs.spendinsights.utils;

import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.views.fraudalert.FraudAlertResponse;
import com.beltera.mcs.views.fraudalert.FraudAlertTransaction;

import java.util.Comparator;

public final class InsightComparator implements Comparator {

    public final int kind;

    public InsightComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Any kind other than 0 uses the transaction rule, so passing objects that do not match
        // the kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                return SpendInsightUtils.compareMerchantTypeNamesOrder((MerchantTypeInsight) obj, (MerchantTypeInsight) obj2);
            default:
                return FraudAlertResponse.compareTransactions((FraudAlertTransaction) obj, (FraudAlertTransaction) obj2);
        }
    }
}
