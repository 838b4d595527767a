/*
 * Declares the single call that injects an MFAConfirmIdActivity instance.
 */
package com.banking.bankinglibrary.activities;

public interface MFAConfirmIdInjector {
  void injectMFAConfirmId(MFAConfirmIdActivity activity);
}
