package com.beltera.mcs.interfaces;

/**
 * Told how the user answered a confirmation dialog: {@link #onStart()} for yes (the confirmed
 * work starts), {@link #onPause()} for no.
 */
public interface ConfirmationDialogListener {

    void onStart();

    void onPause();
}
