package com.beltera.mcs.interfaces;

import java.util.Map;

/**
 * Told the outcome of a request to the card services' server: its data, or that it failed.
 */
public interface ApiCallback {

    void onData(Map<String, Object> result);

    void onError();
}
