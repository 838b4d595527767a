/*
 * Provider for PulsateNetworkConnectionMonitor that builds a new monitor from the Application on
 * each get(), fetching the Application through its Provider every time. newInstance skips the
 * Provider when the Application is already at hand.
 */
package com.obvora.internal.common;

import android.app.Application;

import javax.inject.Provider;

public final class PulsateNetworkConnectionMonitor_Factory implements Provider<PulsateNetworkConnectionMonitor> {
  private final Provider<Application> mApplicationProvider;

  public PulsateNetworkConnectionMonitor_Factory(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PulsateNetworkConnectionMonitor get() {
    // No caching here: two get() calls yield two monitors.
    return newInstance(mApplicationProvider.get());
  }

  public static PulsateNetworkConnectionMonitor_Factory create(
      Provider<Application> mApplicationProvider) {
    return new PulsateNetworkConnectionMonitor_Factory(mApplicationProvider);
  }

  public static PulsateNetworkConnectionMonitor newInstance(Application mApplication) {
    return new PulsateNetworkConnectionMonitor(mApplication);
  }
}
