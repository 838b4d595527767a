/*
 * Adds a SettingsContextListener in the constructor; the first inject() call gives this activity,
 * cast to SettingsActivity, to the component's onSettingsReady through SettingsReadyCallback.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/** Base activity that injects itself once its context is available. */
public abstract class SettingsActivityBase extends IFSActivityController {
  public boolean injected = false;

  public SettingsActivityBase() {
    addOnContextAvailableListener(new SettingsContextListener(this));
  }

  @Override
  public final void inject() {
    // Repeat calls return here, so onSettingsReady fires only once.
    if (injected) {
      return;
    }
    injected = true;
    ((SettingsReadyCallback) generatedComponent()).onSettingsReady(
        ((SettingsActivity) this));
  }
}
