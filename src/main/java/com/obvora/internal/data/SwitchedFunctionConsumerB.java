/*
 * Wraps a Kotlin one-argument function as both an RxJava 3 Function and a Consumer. The kind
 * chosen at construction affects apply only, while accept has a single target.
 */
package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment;

// Forwards to the callback selected by kind.
public final class SwitchedFunctionConsumerB implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public SwitchedFunctionConsumerB(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Kinds 0 through 3 stay in PulsateDataManager. Kind 4, and any value outside 0 to 3, goes
        // to PulsateRequestManager.
        switch (this.kind) {
            case 0:
                return PulsateDataManager.switchedFunctionConsumerBApplyZero(function, obj);
            case 1:
                return PulsateDataManager.switchedFunctionConsumerBApplyOne(function, obj);
            case 2:
                return PulsateDataManager.switchedFunctionConsumerBApplyTwo(function, obj);
            case 3:
                return PulsateDataManager.switchedFunctionConsumerBApplyThree(function, obj);
            default:
                return PulsateRequestManager.switchedFunctionConsumerBApplyDefault(function, obj);
        }
    }

    @Override
    public final void accept(Object obj) {
        // accept ignores kind: every instance routes it to the same
        // PulsateDebugGeofenceLogListFragment helper.
        PulsateDebugGeofenceLogListFragment.switchedFunctionConsumerBAccept(this.function, obj);
    }
}
