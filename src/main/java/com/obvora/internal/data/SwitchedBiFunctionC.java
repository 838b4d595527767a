/*
 * Adapts a Kotlin two-argument function to RxJava 3's BiFunction. The constructor's kind selects
 * one of three PulsateDataManager helpers, and each receives the function and both operands.
 */
package com.obvora.internal.data;

// Forwards to the callback selected by kind.
public final class SwitchedBiFunctionC implements io.reactivex.rxjava3.functions.BiFunction {
    public final int kind;
    public final kotlin.jvm.functions.Function2 function;

    public SwitchedBiFunctionC(kotlin.jvm.functions.Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj, Object other) {
        kotlin.jvm.functions.Function2 function = this.function;
        // Java matches case labels wherever default sits, so kind 0 still reaches its own helper
        // even though its label comes last. Kind 2 or any unlisted value takes default.
        switch (this.kind) {
            case 1:
                return PulsateDataManager.switchedBiFunctionCApplyOne(function, obj, other);
            default:
                return PulsateDataManager.switchedBiFunctionCApplyDefault(function, obj, other);
            case 0:
                return PulsateDataManager.switchedBiFunctionCApplyZero(function, obj, other);
        }
    }
}
