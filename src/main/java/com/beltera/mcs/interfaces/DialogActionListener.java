package com.beltera.mcs.interfaces;

/**
 * Told when the user takes a message dialog's action (its second button); its first button only
 * closes the dialog.
 */
public interface DialogActionListener extends DialogListener {

    void onAction();

    @Override
    default void onPositive() {
    }

    @Override
    default void onNegative() {
        onAction();
    }
}
