/*
 * Wraps a Kotlin one-argument function as both an RxJava 3 Consumer and a Function. The kind set
 * at construction drives two separate switches: accept picks between two helpers, and apply
 * spreads across request, settings, beacon, geofence and session helpers.
 */
package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment;
import com.obvora.internal.features.location.beacon.jobs.PulsateSendBeaconJob;
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofence;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate;

// Forwards to the callback selected by kind.
public final class SwitchedConsumerFunctionB implements io.reactivex.rxjava3.functions.Consumer, io.reactivex.rxjava3.functions.Function {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public SwitchedConsumerFunctionB(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Any kind other than 0 goes to PulsateDebugBeaconLogListFragment, including the kinds
        // that have apply branches.
        switch (this.kind) {
            case 0:
                PulsateDataManager.switchedConsumerFunctionBAcceptZero(function, obj);
                return;
            default:
                PulsateDebugBeaconLogListFragment.switchedConsumerFunctionBAcceptDefault(function, obj);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Kinds 1, 2, 4 and 5 have cases. Kinds 0 and 3, plus any value above 5 or below 0, take
        // default to PulsateSessionManagerPrivate. So kind 0 uses PulsateDataManager in accept but
        // the session helper in apply.
        switch (this.kind) {
            case 1:
                return PulsateRequestManager.switchedConsumerFunctionBApplyOne(function, obj);
            case 2:
                return PulsateSettingsRepo.switchedConsumerFunctionBApplyTwo(function, obj);
            case 4:
                return PulsateSendBeaconJob.switchedConsumerFunctionBApplyFour(function, obj);
            case 5:
                return PulsateSendGeofence.switchedConsumerFunctionBApplyFive(function, obj);
            default:
                return PulsateSessionManagerPrivate.switchedConsumerFunctionBApplyDefault(function, obj);
        }
    }
}
