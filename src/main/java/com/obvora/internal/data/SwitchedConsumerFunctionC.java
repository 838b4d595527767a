/*
 * Wraps a Kotlin one-argument function as both an RxJava 3 Function and a Consumer. The kind from
 * the constructor selects a helper in each method separately, and the case labels of the two
 * switches do not overlap.
 */
package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity;
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceActivity;
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofenceJob;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate;

// Forwards to the callback selected by kind.
public final class SwitchedConsumerFunctionC implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public SwitchedConsumerFunctionC(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Kinds 0, 1, 3, 4 and 7 have cases. Kinds 2, 5, 6, 8 and up, and negatives all go to
        // PulsateSessionManagerPrivate through default.
        switch (this.kind) {
            case 0:
                return PulsateDataManager.switchedConsumerFunctionCApplyZero(function, obj);
            case 1:
                return PulsateDataManager.switchedConsumerFunctionCApplyOne(function, obj);
            case 3:
                return PulsateDataManager.switchedConsumerFunctionCApplyThree(function, obj);
            case 4:
                return PulsateRequestManager.switchedConsumerFunctionCApplyFour(function, obj);
            case 7:
                return PulsateSendGeofenceJob.switchedConsumerFunctionCApplySeven(function, obj);
            default:
                return PulsateSessionManagerPrivate.switchedConsumerFunctionCApplyDefault(function, obj);
        }
    }

    @Override
    public final void accept(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Only kinds 2 and 5 have cases. Kinds such as 0 or 7, which have apply branches, reach
        // PulsateDebugGeofenceActivity here.
        switch (this.kind) {
            case 2:
                PulsateDataManager.switchedConsumerFunctionCAcceptTwo(function, obj);
                return;
            case 5:
                PulsateDebugBeaconActivity.switchedConsumerFunctionCAcceptFive(function, obj);
                return;
            default:
                PulsateDebugGeofenceActivity.switchedConsumerFunctionCAcceptDefault(function, obj);
                return;
        }
    }
}
