package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class MfaPollStatusBaseActivity
extends IFSActivityController {

    /**
     * Ensures that the injection is performed only once.
     */
    public boolean pollStarted = false;

    public MfaPollStatusBaseActivity() {
        addOnContextAvailableListener(
                new MfaPollStatusContextListener(this)
        );
    }

    /**
     * Actively inject all the dependencies,
     * unless already injected
     */
    @Override
    public final void inject() {
        // The flag is set before injecting, so a second context callback skips it. Only an
        // MFAPollStatusActivity passes the cast.
        if (!pollStarted) {
            pollStarted = true;
            ((MFAPollStatusInjector) getInjectionComponent()).injectMFAPollStatus(
                    (MFAPollStatusActivity) this);
        }
    }
}
