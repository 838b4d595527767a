package com.obvora.internal.data;

// Forwards to the callback selected by kind.
public final class SwitchedFunction implements io.reactivex.rxjava3.functions.Function {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    /**
     * Kind 0 routes to the feed-for-user callback of PulsateDataManager. Any other value, not only 1, goes to
     * the PulsateDataManager default.
     */
    public SwitchedFunction(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        switch (this.kind) {
            case 0:
                return PulsateDataManager.switchedFunctionApplyZero(function, obj);
            default:
                return PulsateDataManager.switchedFunctionApplyDefault(function, obj);
        }
    }
}
