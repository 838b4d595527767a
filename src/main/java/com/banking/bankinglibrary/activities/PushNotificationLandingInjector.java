/*
 * PushNotificationLandingBaseActivity.inject() casts its component to this one-method interface.
 */
package com.banking.bankinglibrary.activities;

public interface PushNotificationLandingInjector {
  void injectPushNotificationLanding(PushNotificationActivity activity);
}
