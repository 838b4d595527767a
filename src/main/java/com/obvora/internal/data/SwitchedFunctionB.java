package com.obvora.internal.data;

// Forwards to the callback selected by kind.
public final class SwitchedFunctionB implements io.reactivex.rxjava3.functions.Function {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    /**
     * Kinds 0 to 3 have cases, and 4 or any other value reaches the default. Only kind 0 leaves
     * PulsateDataManager, going to its feed-for-user callback.
     */
    public SwitchedFunctionB(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        kotlin.jvm.functions.Function1 function = this.function;
        switch (this.kind) {
            case 0:
                return PulsateDataManager.switchedFunctionBApplyZero(function, obj);
            case 1:
                return PulsateDataManager.switchedFunctionBApplyOne(function, obj);
            case 2:
                return PulsateDataManager.switchedFunctionBApplyTwo(function, obj);
            case 3:
                return PulsateDataManager.switchedFunctionBApplyThree(function, obj);
            default:
                return PulsateDataManager.switchedFunctionBApplyDefault(function, obj);
        }
    }
}
