/*
 * Adapts a Kotlin two-argument function to RxJava 3's BiFunction, with the kind set at
 * construction. Kinds 0 and 1 go to PulsateDataManager helpers, and every other kind goes to a
 * helper on PulsateFeedRecyclerAdapter.
 */
package com.obvora.internal.data;

import com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter;

// Forwards to the callback selected by kind.
public final class SwitchedBiFunctionD implements io.reactivex.rxjava3.functions.BiFunction {
    public final int kind;
    public final kotlin.jvm.functions.Function2 function;

    public SwitchedBiFunctionD(kotlin.jvm.functions.Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj, Object other) {
        kotlin.jvm.functions.Function2 function = this.function;
        // Placing default before case 0 does not affect matching. For example, kind 2 reaches
        // PulsateFeedRecyclerAdapter and kind 0 still reaches PulsateDataManager.
        switch (this.kind) {
            case 1:
                return PulsateDataManager.switchedBiFunctionDApplyOne(function, obj, other);
            default:
                return PulsateFeedRecyclerAdapter.switchedBiFunctionDApplyDefault(function, obj, other);
            case 0:
                return PulsateDataManager.switchedBiFunctionDApplyZero(function, obj, other);
        }
    }
}
