/*
 * Wraps a Kotlin one-argument function as both an RxJava 3 Function and a Consumer. apply uses the
 * kind to pick among data, request, beacon-repo and geofence-repo helpers, and accept picks
 * between two debug geofence helpers.
 */
package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo;
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment;
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment;

// Forwards to the callback selected by kind.
public final class SwitchedFunctionConsumer implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public SwitchedFunctionConsumer(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Kinds 0, 1 and 2 have cases. Kind 3, kind 4 and any other value go to
        // PulsateGeofenceRepo.
        switch (this.kind) {
            case 0:
                return PulsateDataManager.switchedFunctionConsumerApplyZero(function, obj);
            case 1:
                return PulsateRequestManager.switchedFunctionConsumerApplyOne(function, obj);
            case 2:
                return PulsateBeaconRepo.switchedFunctionConsumerApplyTwo(function, obj);
            default:
                return PulsateGeofenceRepo.switchedFunctionConsumerApplyDefault(function, obj);
        }
    }

    @Override
    public final void accept(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Only kind 4 has a case here. Kinds 0 to 3 and all others go to PulsateDebugMapFragment,
        // so kind 4 reaches the geofence repo in apply and the geofence log list in accept.
        switch (this.kind) {
            case 4:
                PulsateDebugGeofenceLogListFragment.switchedFunctionConsumerAcceptFour(function, obj);
                return;
            default:
                PulsateDebugMapFragment.switchedFunctionConsumerAcceptDefault(function, obj);
                return;
        }
    }
}
