/*
 * Callback delivering two booleans around an int code in a single call.
 */
package com.beltera.mcs.interfaces;

public interface TripleResultCallback {
    void onResultWithCode(boolean b1, int code, boolean b2);
}
