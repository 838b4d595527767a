/*
 * Adds an MCWQRSetupContextListener in the constructor so inject() runs once a context exists;
 * inject() passes this activity, cast to MCWQRSetupActivity, to the component's injectMCWQRSetup.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/** Base activity that injects itself once its context is available. */
public abstract class MCWQRSetupActivityBase extends IFSActivityController {
  public boolean injected = false;

  public MCWQRSetupActivityBase() {
    addOnContextAvailableListener(new MCWQRSetupContextListener(this));
  }

  @Override
  public final void inject() {
    // Repeat calls return here, so injection runs only once.
    if (injected) {
      return;
    }
    injected = true;
    ((MCWQRSetupInjector) generatedComponent())
        .injectMCWQRSetup(((MCWQRSetupActivity) this));
  }
}
