/*
 * Declares the single call that injects an MFAPollStatusActivity instance.
 */
package com.banking.bankinglibrary.activities;

public interface MFAPollStatusInjector {
  void injectMFAPollStatus(MFAPollStatusActivity activity);
}
