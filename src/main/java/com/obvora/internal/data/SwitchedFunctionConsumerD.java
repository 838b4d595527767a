/*
 * Wraps a Kotlin one-argument function as both an RxJava 3 Function and a Consumer. The kind set
 * at construction picks an apply helper among data, request and geofence code, and separately an
 * accept helper among data, beacon debug and session code.
 */
package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment;
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofence;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate;

// Forwards to the callback selected by kind.
public final class SwitchedFunctionConsumerD implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public SwitchedFunctionConsumerD(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Kinds 0, 1, 3 and 4 have cases. Kinds 2 and 5, values above 5 and negatives all go to
        // PulsateSendGeofence.
        switch (this.kind) {
            case 0:
                return PulsateDataManager.switchedFunctionConsumerDApplyZero(function, obj);
            case 1:
                return PulsateDataManager.switchedFunctionConsumerDApplyOne(function, obj);
            case 3:
                return PulsateDataManager.switchedFunctionConsumerDApplyThree(function, obj);
            case 4:
                return PulsateRequestManager.switchedFunctionConsumerDApplyFour(function, obj);
            default:
                return PulsateSendGeofence.switchedFunctionConsumerDApplyDefault(function, obj);
        }
    }

    @Override
    public final void accept(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Kinds 2 and 5 have cases. For example, kind 0 reaches PulsateSessionManagerPrivate here,
        // though its apply branch stays in PulsateDataManager.
        switch (this.kind) {
            case 2:
                PulsateDataManager.switchedFunctionConsumerDAcceptTwo(function, obj);
                return;
            case 5:
                PulsateDebugBeaconLogListFragment.switchedFunctionConsumerDAcceptFive(function, obj);
                return;
            default:
                PulsateSessionManagerPrivate.switchedFunctionConsumerDAcceptDefault(function, obj);
                return;
        }
    }
}
