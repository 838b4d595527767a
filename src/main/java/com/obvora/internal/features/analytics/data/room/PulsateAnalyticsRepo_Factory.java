/*
 * Builds PulsateAnalyticsRepo objects for injection by passing a PulsateAnalyticsDao from the held
 * provider into the repo's constructor. newInstance lets a caller that already has a DAO build the
 * repo without going through any provider.
 */
package com.obvora.internal.features.analytics.data.room;

import javax.inject.Provider;

public final class PulsateAnalyticsRepo_Factory implements Provider<PulsateAnalyticsRepo> {
  private final Provider<PulsateAnalyticsDao> mPulsateAnalyticsDaoProvider;

  public PulsateAnalyticsRepo_Factory(
      Provider<PulsateAnalyticsDao> mPulsateAnalyticsDaoProvider) {
    this.mPulsateAnalyticsDaoProvider = mPulsateAnalyticsDaoProvider;
  }

  @Override
  public PulsateAnalyticsRepo get() {
    // The DAO is resolved and a repo is built on every call, with nothing cached.
    return newInstance(mPulsateAnalyticsDaoProvider.get());
  }

  public static PulsateAnalyticsRepo_Factory create(
      Provider<PulsateAnalyticsDao> mPulsateAnalyticsDaoProvider) {
    return new PulsateAnalyticsRepo_Factory(mPulsateAnalyticsDaoProvider);
  }

  public static PulsateAnalyticsRepo newInstance(PulsateAnalyticsDao mPulsateAnalyticsDao) {
    return new PulsateAnalyticsRepo(mPulsateAnalyticsDao);
  }
}
