/*
 * Listener for a card screen's three choices: primary action, secondary action and cancel.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

public interface CardActionListener {
    void onPrimaryAction();
    void onSecondaryAction();
    void onCancel();
}
