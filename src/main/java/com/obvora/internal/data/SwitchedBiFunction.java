package com.obvora.internal.data;

// Forwards to the callback selected by kind.
public final class SwitchedBiFunction implements ef.b_2 {
    public final int kind;
    public final vf.p_2 function;

    /**
     * Unlike the single-argument classes, the function comes first and the kind second. Any kind
     * but 0 takes the default.
     */
    public SwitchedBiFunction(vf.p_2 function, int i) {
        this.kind = i;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj, Object other) {
        int i = this.kind;
        vf.p_2 function = this.function;
        switch (i) {
            case 0:
                return PulsateDataManager.switchedBiFunctionApplyZero(function, obj, other);
            default:
                return PulsateDataManager.switchedBiFunctionApplyDefault(function, obj, other);
        }
    }
}
