/*
 * Single-method listener that receives a boolean enabled flag through onToggle.
 */
package com.beltera.mcs.interfaces;

public interface BooleanResultListener {
    void onToggle(boolean enabled);
}
