/*
 * Raw Comparator that forwards to one of two static comparison routines chosen by kind: 0 orders
 * StateParameterModel values relative to the State in target, and any other kind, for example 1,
 * compares items for the funding-account list activity held in target. The constructor takes
 * target before kind.
 */
package com.beltera.mcs.dynamicworkflow.core;

import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.views.paymentpayoff.PaymentFundingAccountListActivity;

import java.util.Comparator;

public final class OrderingComparator implements Comparator {
    public final int kind;
    public final Object target;

    public OrderingComparator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object first, Object second) {
        int kind = this.kind;
        Object target = this.target;
        // Being a raw Comparator, compare receives plain Objects. Kind 0 casts them to
        // StateParameterModel, so a list of other types fails only when it is sorted.
        switch (kind) {
            case 0:
                return StateResolver.compareParameters((State) target, (StateParameterModel) first, (StateParameterModel) second);
            default:
                return PaymentFundingAccountListActivity.compareItems((PaymentFundingAccountListActivity) target, first, second);
        }
    }
}
