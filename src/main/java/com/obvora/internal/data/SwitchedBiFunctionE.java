/*
 * Adapts a Kotlin two-argument function to RxJava 3's BiFunction. Kinds 0, 1 and 2, fixed at
 * construction, go to PulsateDataManager helpers, and any other kind goes to a helper on
 * PulsateCardThreadFragment.
 */
package com.obvora.internal.data;

import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment;

// Forwards to the callback selected by kind.
public final class SwitchedBiFunctionE implements io.reactivex.rxjava3.functions.BiFunction {
    public final int kind;
    public final kotlin.jvm.functions.Function2 function;

    public SwitchedBiFunctionE(kotlin.jvm.functions.Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj, Object other) {
        kotlin.jvm.functions.Function2 function = this.function;
        // Kind 3, as well as any negative or larger value, falls to PulsateCardThreadFragment. The
        // default label written before case 0 does not stop kind 0 from matching its own case.
        switch (this.kind) {
            case 1:
                return PulsateDataManager.switchedBiFunctionEApplyOne(function, obj, other);
            case 2:
                return PulsateDataManager.switchedBiFunctionEApplyTwo(function, obj, other);
            default:
                return PulsateCardThreadFragment.switchedBiFunctionEApplyDefault(function, obj, other);
            case 0:
                return PulsateDataManager.switchedBiFunctionEApplyZero(function, obj, other);
        }
    }
}
