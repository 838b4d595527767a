/*
 * Wraps one Kotlin Function1 so it can be passed as either an RxJava3 Function or Consumer. apply
 * and accept take different routes, each passing the stored target and the value to a separate
 * static helper.
 */
package com.obvora.internal.features.debug;

import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

public final class DebugCallbackAdapter implements Consumer, Function {
    public final Function1 target;

    public DebugCallbackAdapter(Function1 target) {
        this.target = target;
    }

    @Override // functions.Function
    public final Object apply(Object obj) {
        // The helper's return value becomes the mapped result.
        return PulsateDebugLogger.applyMapping(this.target, obj);
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        PulsateDebugMapFragment.relayResumeFourth(this.target, obj);
    }
}
