package com.obvora.internal.common;

import android.app.Application;

import mf.a_2;

public final class PulsateNetworkConnectionMonitor_Factory implements a_2<PulsateNetworkConnectionMonitor> {
  private final a_2<Application> mApplicationProvider;

  public PulsateNetworkConnectionMonitor_Factory(a_2<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PulsateNetworkConnectionMonitor get() {
    return newInstance(mApplicationProvider.get());
  }

  public static PulsateNetworkConnectionMonitor_Factory create(
      a_2<Application> mApplicationProvider) {
    return new PulsateNetworkConnectionMonitor_Factory(mApplicationProvider);
  }

  public static PulsateNetworkConnectionMonitor newInstance(Application mApplication) {
    return new PulsateNetworkConnectionMonitor(mApplication);
  }
}
