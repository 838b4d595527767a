/*
 * Wraps a Kotlin one-argument function as both an RxJava 3 Function and a Consumer. The
 * constructor's kind is switched on separately in apply and accept, which send it to data,
 * request, beacon-repo or debug log-list helpers.
 */
package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment;
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment;

// Forwards to the callback selected by kind.
public final class SwitchedFunctionConsumerC implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public SwitchedFunctionConsumerC(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Kind 2 has no case, so it falls to the default and reaches PulsateBeaconRepo, as do 5, 6
        // and negatives. The default label sitting before cases 3 and 4 does not keep those kinds
        // from matching.
        switch (this.kind) {
            case 0:
                return PulsateDataManager.switchedFunctionConsumerCApplyZero(function, obj);
            case 1:
                return PulsateDataManager.switchedFunctionConsumerCApplyOne(function, obj);
            default:
                return PulsateBeaconRepo.switchedFunctionConsumerCApplyDefault(function, obj);
            case 3:
                return PulsateDataManager.switchedFunctionConsumerCApplyThree(function, obj);
            case 4:
                return PulsateRequestManager.switchedFunctionConsumerCApplyFour(function, obj);
        }
    }

    @Override
    public final void accept(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Kinds 2 and 6 have cases. Kinds 0, 1, 3 and 4, which have apply branches, reach
        // PulsateDebugGeofenceLogListFragment here.
        switch (this.kind) {
            case 2:
                PulsateDataManager.switchedFunctionConsumerCAcceptTwo(function, obj);
                return;
            case 6:
                PulsateDebugBeaconLogListFragment.switchedFunctionConsumerCAcceptSix(function, obj);
                return;
            default:
                PulsateDebugGeofenceLogListFragment.switchedFunctionConsumerCAcceptDefault(function, obj);
                return;
        }
    }
}
