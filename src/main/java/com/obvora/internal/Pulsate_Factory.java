package com.obvora.internal;

import android.app.Application;

import com.obvora.internal.common.PulsateNetworkConnectionMonitor;
import com.obvora.internal.features.analytics.PulsateAnalyticsManager;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager;

import mf.a_2;

/**
 * Builds a Pulsate from four a_2 fields, one for each constructor dependency.
 */
public final class Pulsate_Factory
    implements
        a_2<Pulsate> {
  private final a_2<Application> applicationProvider;

  private final a_2<PulsateAnalyticsManager> pulsateAnalyticsManagerProvider;

  private final a_2<PulsateNewRelicManager> pulsateNewRelicManagerProvider;

  private final a_2<PulsateNetworkConnectionMonitor> pulsateNetworkConnectionMonitorProvider;

  public Pulsate_Factory(a_2<Application> applicationProvider,
      a_2<PulsateAnalyticsManager> pulsateAnalyticsManagerProvider,
      a_2<PulsateNewRelicManager> pulsateNewRelicManagerProvider,
      a_2<PulsateNetworkConnectionMonitor> pulsateNetworkConnectionMonitorProvider) {
    this.applicationProvider = applicationProvider;
    this.pulsateAnalyticsManagerProvider = pulsateAnalyticsManagerProvider;
    this.pulsateNewRelicManagerProvider = pulsateNewRelicManagerProvider;
    this.pulsateNetworkConnectionMonitorProvider = pulsateNetworkConnectionMonitorProvider;
  }

  @Override
  public Pulsate get() {
    return newInstance(applicationProvider.get(), pulsateAnalyticsManagerProvider.get(), pulsateNewRelicManagerProvider.get(), pulsateNetworkConnectionMonitorProvider.get());
  }

  public static Pulsate_Factory create(
      a_2<Application> applicationProvider,
      a_2<PulsateAnalyticsManager> pulsateAnalyticsManagerProvider,
      a_2<PulsateNewRelicManager> pulsateNewRelicManagerProvider,
      a_2<PulsateNetworkConnectionMonitor> pulsateNetworkConnectionMonitorProvider) {
    return new Pulsate_Factory(applicationProvider, pulsateAnalyticsManagerProvider, pulsateNewRelicManagerProvider, pulsateNetworkConnectionMonitorProvider);
  }

  /**
   * Constructs a Pulsate straight from the given instances, without going through any a_2 field.
   */
  public static Pulsate newInstance(Application application,
      PulsateAnalyticsManager pulsateAnalyticsManager,
      PulsateNewRelicManager pulsateNewRelicManager,
      PulsateNetworkConnectionMonitor pulsateNetworkConnectionMonitor) {
    return new Pulsate(application, pulsateAnalyticsManager, pulsateNewRelicManager, pulsateNetworkConnectionMonitor);
  }
}
