package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class PostLoginConditionsBaseActivity
extends IFSActivityController {
    /**
     * This boolean ensures that the injection is performed
     * only once.
     */
    public boolean conditionsStarted = false;

    /**
     * Register a onContextAvailableListener and call the inject()
     * method
     */
    public PostLoginConditionsBaseActivity() {
        addOnContextAvailableListener(
                new PostLoginConditionsContextListener(this)
        );
    }

    /**
     * Actively inject all the dependencies, if needed
     */
    @Override
    public final void inject() {
        // The flag is set before the injector call, so repeated context callbacks inject only
        // once. The instance must be a PostLoginConditionsActivity for the cast to succeed.
        if (!conditionsStarted) {
            conditionsStarted = true;
            ((PostLoginConditionsInjector) getInjectionComponent()).injectPostLoginConditions(
                    (PostLoginConditionsActivity) this);
        }
    }
}
