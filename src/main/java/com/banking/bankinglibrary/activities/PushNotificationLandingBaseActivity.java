package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/** Base activity that injects itself once its context is available. */
public abstract class PushNotificationLandingBaseActivity extends IFSActivityController {
  public boolean injected = false;

  /**
   * Registers the listener so inject runs once a context is available.
   */
  public PushNotificationLandingBaseActivity() {
    addOnContextAvailableListener(new PushNotificationLandingContextListener(this));
  }

  @Override
  public final void inject() {
    // The flag makes repeat calls no-ops; the cast below needs this to be a
    // PushNotificationActivity.
    if (injected) {
      return;
    }
    injected = true;
    ((PushNotificationLandingInjector) generatedComponent())
        .injectPushNotificationLanding(((PushNotificationActivity) this));
  }
}
