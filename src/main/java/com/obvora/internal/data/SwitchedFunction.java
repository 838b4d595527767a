package com.obvora.internal.data;

// Forwards to the callback selected by kind.
public final class SwitchedFunction implements ef.f_2 {
    public final int kind;
    public final vf.l_2 function;

    /**
     * Kind 0 routes to the nested feedForCurrentUser$2 class. Any other value, not only 1, goes to
     * the PulsateDataManager default.
     */
    public SwitchedFunction(int i, vf.l_2 function) {
        this.kind = i;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        Object result;
        int i = this.kind;
        vf.l_2 function = this.function;
        switch (i) {
            case 0:
                result = PulsateDataManager$feedForCurrentUser$2.switchedFunctionApplyZero(function, obj);
                return result;
            default:
                result = PulsateDataManager.switchedFunctionApplyDefault(function, obj);
                return result;
        }
    }
}
