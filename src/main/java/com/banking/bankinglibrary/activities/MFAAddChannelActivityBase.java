/*
 * Adds an MFAAddChannelContextListener in the constructor so inject() runs once a context exists;
 * inject() passes this activity, cast to MFAAddChannelActivity, to the component's
 * injectMFAAddChannel.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/** Base activity that injects itself once its context is available. */
public abstract class MFAAddChannelActivityBase extends IFSActivityController {
  public boolean injected = false;

  public MFAAddChannelActivityBase() {
    addOnContextAvailableListener(new MFAAddChannelContextListener(this));
  }

  @Override
  public final void inject() {
    // Repeat calls return here, so injection runs only once.
    if (injected) {
      return;
    }
    injected = true;
    ((MFAAddChannelInjector) generatedComponent())
        .injectMFAAddChannel(((MFAAddChannelActivity) this));
  }
}
