package com.beltera.mcs.interfaces;

/**
 * Told which button closed a message dialog.
 */
public interface DialogListener {

    void onPositive();

    void onNegative();
}
