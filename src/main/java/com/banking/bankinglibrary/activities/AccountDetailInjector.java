package com.banking.bankinglibrary.activities;

public interface AccountDetailInjector {
  /**
   * Called once by AccountDetailActivityBase.inject through the generated component.
   */
  void injectAccountDetail(AccountDetailActivity activity) ;
}
