/*
 * Adapts a Kotlin two-argument function to RxJava 3's BiFunction. The kind chosen at construction
 * picks one of three PulsateDataManager helpers, and each receives the function and both operands.
 */
package com.obvora.internal.data;

// Forwards to the callback selected by kind.
public final class SwitchedBiFunctionB implements io.reactivex.rxjava3.functions.BiFunction {
    public final int kind;
    public final kotlin.jvm.functions.Function2 function;

    public SwitchedBiFunctionB(kotlin.jvm.functions.Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj, Object other) {
        kotlin.jvm.functions.Function2 function = this.function;
        // Kinds 0 and 1 have branches. Kind 2, any larger value and any negative value all take
        // the default helper.
        switch (this.kind) {
            case 0:
                return PulsateDataManager.switchedBiFunctionBApplyZero(function, obj, other);
            case 1:
                return PulsateDataManager.switchedBiFunctionBApplyOne(function, obj, other);
            default:
                return PulsateDataManager.switchedBiFunctionBApplyDefault(function, obj, other);
        }
    }
}
