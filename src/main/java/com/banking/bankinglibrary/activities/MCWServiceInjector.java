/*
 * The component behind MCWServiceActivityBase.inject() is cast to this interface.
 */
package com.banking.bankinglibrary.activities;

public interface MCWServiceInjector {
  void injectMCWService(MCWServiceActivity activity);
}
