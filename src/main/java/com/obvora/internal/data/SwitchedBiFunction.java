/*
 * Adapts a Kotlin two-argument function to RxJava 3's BiFunction. An integer kind, fixed at
 * construction, picks which PulsateDataManager helper receives the function and both operands.
 */
package com.obvora.internal.data;

// Forwards to the callback selected by kind.
public final class SwitchedBiFunction implements io.reactivex.rxjava3.functions.BiFunction {
    public final int kind;
    public final kotlin.jvm.functions.Function2 function;

    public SwitchedBiFunction(kotlin.jvm.functions.Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj, Object other) {
        kotlin.jvm.functions.Function2 function = this.function;
        // Only kind 0 has its own branch, so 1, -1 or any other value goes to the default helper.
        switch (this.kind) {
            case 0:
                return PulsateDataManager.switchedBiFunctionApplyZero(function, obj, other);
            default:
                return PulsateDataManager.switchedBiFunctionApplyDefault(function, obj, other);
        }
    }
}
