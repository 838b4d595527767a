/*
 * Lets one Kotlin one-argument function serve RxJava 3 as either a Consumer or a Function. Both
 * paths pass the stored function and the incoming value to separate PulsateDataManager static
 * helpers, with no kind to choose between them.
 */
package com.obvora.internal.data;

public final class DelegatingConsumerFunction implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    public final kotlin.jvm.functions.Function1 function;

    public DelegatingConsumerFunction(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        PulsateDataManager.delegatingConsumerFunctionAccept(this.function, obj);
    }

    @Override
    public final Object apply(Object obj) {
        return PulsateDataManager.delegatingConsumerFunctionApply(this.function, obj);
    }
}
