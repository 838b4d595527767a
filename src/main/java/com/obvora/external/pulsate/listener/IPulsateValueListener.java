package com.obvora.external.pulsate.listener;

/**
 * Answer of one SDK lookup: onSuccess with the value, or onError with the cause.
 */
public interface IPulsateValueListener<T> {
    void onSuccess(T value);

    void onError(Throwable throwable);
}
