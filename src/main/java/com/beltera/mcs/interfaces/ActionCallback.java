/*
 * Single-method callback signalling a no-argument action to its implementer.
 */
package com.beltera.mcs.interfaces;

public interface ActionCallback {
    void onAction();
}
