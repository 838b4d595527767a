/*
 * Adds an MCWServiceContextListener in the constructor so inject() runs once a context exists;
 * inject() passes this activity, cast to MCWServiceActivity, to the component's injectMCWService.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/** Base activity that injects itself once its context is available. */
public abstract class MCWServiceActivityBase extends IFSActivityController {
  public boolean injected = false;

  public MCWServiceActivityBase() {
    addOnContextAvailableListener(new MCWServiceContextListener(this));
  }

  @Override
  public final void inject() {
    // Repeat calls return here, so injection runs only once.
    if (injected) {
      return;
    }
    injected = true;
    ((MCWServiceInjector) generatedComponent())
        .injectMCWService(((MCWServiceActivity) this));
  }
}
