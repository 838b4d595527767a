/*
 * Wraps a Kotlin one-argument function as both an RxJava 3 Consumer and a Function, with a kind
 * fixed at construction. accept and apply switch on that same kind, but over different case sets,
 * so one kind can reach unrelated targets through the two methods.
 */
package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment;
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment;
import com.obvora.internal.features.location.beacon.jobs.PulsateSendBeacon;

// Forwards to the callback selected by kind.
public final class SwitchedConsumerFunction implements io.reactivex.rxjava3.functions.Consumer, io.reactivex.rxjava3.functions.Function {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public SwitchedConsumerFunction(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Only kinds 0 and 2 have cases. Kind 1, or any other value, goes to
        // PulsateDebugGeofenceLogListFragment.
        switch (this.kind) {
            case 0:
                PulsateDataManager.switchedConsumerFunctionAcceptZero(function, obj);
                return;
            case 2:
                PulsateDebugBeaconLogListFragment.switchedConsumerFunctionAcceptTwo(function, obj);
                return;
            default:
                PulsateDebugGeofenceLogListFragment.switchedConsumerFunctionAcceptDefault(function, obj);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Only kind 1 reaches PulsateRequestManager. For example, kind 0 makes accept go to
        // PulsateDataManager but makes apply go to PulsateSendBeacon through default.
        switch (this.kind) {
            case 1:
                return PulsateRequestManager.switchedConsumerFunctionApplyOne(function, obj);
            default:
                return PulsateSendBeacon.switchedConsumerFunctionApplyDefault(function, obj);
        }
    }
}
