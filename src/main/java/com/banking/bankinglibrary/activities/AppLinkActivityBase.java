/*
 * Adds an AppLinkContextListener in the constructor so inject() runs once a context exists;
 * inject() passes this activity, cast to AppLinkActivity, to the component's injectAppLink.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/** Base activity that injects itself once its context is available. */
public abstract class AppLinkActivityBase extends IFSActivityController {
  public boolean injected = false;

  public AppLinkActivityBase() {
    addOnContextAvailableListener(new AppLinkContextListener(this));
  }

  @Override
  public final void inject() {
    // Once the flag is set, further calls return at once.
    if (injected) {
      return;
    }
    injected = true;
    ((AppLinkInjector) generatedComponent())
        .injectAppLink(((AppLinkActivity) this));
  }
}
