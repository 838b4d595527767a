/*
 * Callback that delivers a single int value to its implementer.
 */
package com.beltera.mcs.interfaces;

public interface IntCallback {
    void onIntValue(int value);
}
