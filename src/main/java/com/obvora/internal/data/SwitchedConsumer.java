/*
 * Wraps a Kotlin one-argument function as both an RxJava 3 Consumer and a Function. accept uses
 * the kind to spread calls over helpers in PulsateDataManager, PulsateGeofenceManager and
 * PulsateSessionManagerPrivate, while apply always goes to PulsateRequestManager.
 */
package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate;

// Forwards to the callback selected by kind.
public final class SwitchedConsumer implements io.reactivex.rxjava3.functions.Consumer, io.reactivex.rxjava3.functions.Function {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    /**
     * Unlike the BiFunction wrappers, this constructor takes kind before the function.
     */
    public SwitchedConsumer(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        // Kind 2 has no case label, so it takes default to PulsateSessionManagerPrivate, as do 4
        // and any negative kind.
        switch (this.kind) {
            case 0:
                PulsateDataManager.switchedConsumerAcceptZero(function, obj);
                return;
            case 1:
                PulsateDataManager.switchedConsumerAcceptOne(function, obj);
                return;
            case 3:
                PulsateGeofenceManager.switchedConsumerAcceptThree(function, obj);
                return;
            default:
                PulsateSessionManagerPrivate.switchedConsumerAcceptDefault(function, obj);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // apply ignores kind: every instance sends apply to the same PulsateRequestManager helper.
        return PulsateRequestManager.switchedConsumerApply(this.function, obj);
    }
}
