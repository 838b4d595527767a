/*
 * Adds an AccountDetailContextListener in the constructor so inject() runs once a context exists;
 * inject() hands this activity, cast to AccountDetailActivity, to the component's
 * injectAccountDetail.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/** Base activity that injects itself once its context is available. */
public abstract class AccountDetailActivityBase extends IFSActivityController {
  public boolean injected = false;

  public AccountDetailActivityBase() {
    addOnContextAvailableListener(new AccountDetailContextListener(this));
  }

  @Override
  public final void inject() {
    // Later calls return here, so the injection runs only once per instance.
    if (injected) {
      return;
    }
    injected = true;
    ((AccountDetailInjector) generatedComponent())
        .injectAccountDetail(((AccountDetailActivity) this));
  }
}
