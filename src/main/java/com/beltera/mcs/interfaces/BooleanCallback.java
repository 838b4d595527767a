/*
 * Callback that delivers one boolean result to its implementer.
 */
package com.beltera.mcs.interfaces;

public interface BooleanCallback {

    void onResult(boolean result);
}
