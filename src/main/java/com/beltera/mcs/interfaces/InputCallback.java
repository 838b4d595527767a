package com.beltera.mcs.interfaces;

/**
 * Told the value of an input dialog with the button the user pressed.
 */
public interface InputCallback {

    void onPositive(Object value);

    void onNegative(Object value);

    void onNeutral(Object value);
}
