/*
 * Builds PulsateInsertAnalytics use cases for dependency injection, wiring in a
 * PulsateAnalyticsRepo taken from the held provider.
 */
package com.obvora.internal.features.analytics.domain.use_case.actions;

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;

import javax.inject.Provider;

public final class PulsateInsertAnalytics_Factory implements Provider<PulsateInsertAnalytics> {
  private final Provider<PulsateAnalyticsRepo> repoProvider;

  public PulsateInsertAnalytics_Factory(Provider<PulsateAnalyticsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateInsertAnalytics get() {
    // Each call asks the provider again and builds a new use case around the result, so nothing is
    // cached in this factory.
    return newInstance(repoProvider.get());
  }

  public static PulsateInsertAnalytics_Factory create(
      Provider<PulsateAnalyticsRepo> repoProvider) {
    return new PulsateInsertAnalytics_Factory(repoProvider);
  }

  /**
   * Used by get, and callable directly when a repo is already in hand.
   */
  public static PulsateInsertAnalytics newInstance(PulsateAnalyticsRepo repo) {
    return new PulsateInsertAnalytics(repo);
  }
}
