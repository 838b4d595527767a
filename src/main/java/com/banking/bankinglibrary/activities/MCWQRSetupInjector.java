/*
 * The component behind MCWQRSetupActivityBase.inject() is cast to this interface.
 */
package com.banking.bankinglibrary.activities;

public interface MCWQRSetupInjector {
  void injectMCWQRSetup(MCWQRSetupActivity activity);
}
