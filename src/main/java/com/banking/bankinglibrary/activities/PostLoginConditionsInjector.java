/*
 * Declares the single call that injects a PostLoginConditionsActivity instance.
 */
package com.banking.bankinglibrary.activities;

public interface PostLoginConditionsInjector {
  void injectPostLoginConditions(PostLoginConditionsActivity activity);
}
