/*
 * Calls SettingsActivityBase.inject() when the activity's context becomes available; the Context
 * argument is not read, and inject() prevents repeats.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SettingsContextListener implements OnContextAvailableListener {
  public final SettingsActivityBase activity;

  public SettingsContextListener(SettingsActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }
}
