package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class MfaConfirmIdBaseActivity
extends IFSActivityController {
    /**
     * This boolean ensures that the injection is performed
     * only once.
     */
    public boolean confirmStarted = false;

    /**
     * Register a onContextAvailableListener and call the inject()
     * method
     */
    public MfaConfirmIdBaseActivity() {
        addOnContextAvailableListener(new MfaConfirmIdContextListener(this));
    }

    /**
     * Actively inject all the dependencies, if needed.
     */
    @Override
    public final void inject() {
        // The flag is set before injecting, so repeated context callbacks inject only once.
        // Subclasses must be MFAConfirmIdActivity or the cast throws.
        if (!confirmStarted) {
            confirmStarted = true;
            ((MFAConfirmIdInjector) getInjectionComponent()).injectMFAConfirmId(
                    (MFAConfirmIdActivity) this
            );
        }
    }
}
