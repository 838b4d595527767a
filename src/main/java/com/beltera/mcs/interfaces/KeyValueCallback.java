/*
 * Callback for keyed values, with separate methods for string and untyped values.
 */
package com.beltera.mcs.interfaces;

public interface KeyValueCallback {
    void onStringSet(String key, String value);
    void onValueSet(String key, Object value);
}
