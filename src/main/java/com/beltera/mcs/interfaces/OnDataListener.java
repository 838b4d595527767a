package com.beltera.mcs.interfaces;

import java.util.Map;

/**
 * Told the data of a server answer.
 */
public interface OnDataListener {

    void onData(Map<String, Object> response);
}
