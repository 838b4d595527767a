package com.banking.bankinglibrary.activities;

public interface AppLinkInjector {
  /**
   * Called once by AppLinkActivityBase.inject through the generated component.
   */
  void injectAppLink(AppLinkActivity activity);
}
