/*
 * The component behind LoginActivityBase.inject() is cast to this one-method interface.
 */
package com.banking.bankinglibrary.activities;

public interface LoginActivityInjector {
  void injectLogin(LoginActivity activity) ;
}
