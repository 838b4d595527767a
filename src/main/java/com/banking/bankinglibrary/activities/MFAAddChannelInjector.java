/*
 * The component behind MFAAddChannelActivityBase.inject() is cast to this interface.
 */
package com.banking.bankinglibrary.activities;

public interface MFAAddChannelInjector {
  void injectMFAAddChannel(MFAAddChannelActivity activity);
}
