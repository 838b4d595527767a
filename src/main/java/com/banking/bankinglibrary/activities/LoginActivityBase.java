/*
 * Adds a LoginContextListener in the constructor so inject() runs once a context exists; inject()
 * passes this activity, cast to LoginActivity, to the component's injectLogin.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/** Base activity that injects itself once its context is available. */
public abstract class LoginActivityBase extends IFSActivityController {
  public boolean injected = false;

  public LoginActivityBase() {
    addOnContextAvailableListener(new LoginContextListener(this));
  }

  @Override
  public final void inject() {
    // Repeat calls stop here, so injection runs only once.
    if (injected) {
      return;
    }
    injected = true;
    ((LoginActivityInjector) generatedComponent())
        .injectLogin(((LoginActivity) this));
  }
}
