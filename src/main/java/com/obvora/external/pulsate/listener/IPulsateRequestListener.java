package com.obvora.external.pulsate.listener;

/**
 * Answer of one request to the messaging server: onSuccess once it was accepted, onError with the
 * cause otherwise.
 */
public interface IPulsateRequestListener {
    void onSuccess();

    void onError(Throwable throwable);
}
