/*
 * Callback that reports two boolean values together in one call.
 */
package com.beltera.mcs.interfaces;

public interface DualBooleanCallback {
    void onBothChanged(boolean first, boolean second);
}
