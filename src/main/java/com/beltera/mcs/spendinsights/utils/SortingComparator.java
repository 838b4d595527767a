/*
 * Holds several sort rules in one raw Comparator, picked by the kind given at construction:
 * merchant type insights by spend, strings, dynamic link page groups, or sortable items by two
 * order keys.
 */
package com.beltera.mcs.spendinsights.utils;

import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.UserRegistrationActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;

import java.util.Comparator;

public final class SortingComparator implements Comparator {

    public final int kind;

    public SortingComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return SpendInsightUtils.compareMerchantTypeSpendOrder((MerchantTypeInsight) obj, (MerchantTypeInsight) obj2);
            case 1:
                return UserRegistrationActivity.compareStrings((String) obj, (String) obj2);
            case 2:
                return BaseActivity.compareDynamicLinks((DynamicLinkPageGroup) obj, (DynamicLinkPageGroup) obj2);
            default:
                // Every kind above 2 lands here; items sort ascending by primaryOrder and fall
                // back to secondaryOrder on ties, e.g. primary 4 vs 4 with secondary 1 vs 3 gives
                // -2, so the first item sorts first.
                sorting.SortableItem a = (sorting.SortableItem) obj;
                sorting.SortableItem b = (sorting.SortableItem) obj2;
                int i = a.primaryOrder;
                int i2 = b.primaryOrder;
                if (i == i2) {
                    return a.secondaryOrder - b.secondaryOrder;
                }
                return i - i2;
        }
    }
}
