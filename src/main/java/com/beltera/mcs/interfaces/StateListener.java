/*
 * Listener that is told of int state changes and reports whether it is active.
 */
package com.beltera.mcs.interfaces;

public interface StateListener {
    void onStateChanged(int state);
    boolean isActive();
}
