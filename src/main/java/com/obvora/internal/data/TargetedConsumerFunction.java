package com.obvora.internal.data;

// Forwards to the callback selected by kind; accept expects a PulsateDataManager target.
public final class TargetedConsumerFunction implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final Object target;

    /**
     * The target comes first. accept casts it to PulsateDataManager and apply casts it to kotlin.jvm.functions.Function1.
     * Unless the target is both types, one of the two methods throws ClassCastException.
     */
    public TargetedConsumerFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * accept ignores kind, so every instance takes this single path.
     */
    @Override
    public final void accept(Object obj) {
        PulsateDataManager.targetedConsumerFunctionAccept((PulsateDataManager) this.target, obj);
    }

    @Override
    public final Object apply(Object obj) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                return PulsateDataManager.targetedConsumerFunctionApplyZero((kotlin.jvm.functions.Function1) target, obj);
            case 1:
                return PulsateDataManager.targetedConsumerFunctionApplyOne((kotlin.jvm.functions.Function1) target, obj);
            case 2:
                return PulsateDataManager.targetedConsumerFunctionApplyTwo((kotlin.jvm.functions.Function1) target, obj);
            default:
                return PulsateDataManager.targetedConsumerFunctionApplyDefault((kotlin.jvm.functions.Function1) target, obj);
        }
    }
}
