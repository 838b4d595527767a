/*
 * Builds PulsateGetAllAnalytics use cases for dependency injection, wiring in a
 * PulsateAnalyticsRepo taken from the held provider.
 */
package com.obvora.internal.features.analytics.domain.use_case.actions;

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;

import javax.inject.Provider;

public final class PulsateGetAllAnalytics_Factory implements Provider<PulsateGetAllAnalytics> {
  private final Provider<PulsateAnalyticsRepo> repoProvider;

  public PulsateGetAllAnalytics_Factory(Provider<PulsateAnalyticsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetAllAnalytics get() {
    // The repo is fetched on every call and passed to newInstance, so each get builds a new use
    // case; how often the repo is shared is decided by the provider.
    return newInstance(repoProvider.get());
  }

  public static PulsateGetAllAnalytics_Factory create(
      Provider<PulsateAnalyticsRepo> repoProvider) {
    return new PulsateGetAllAnalytics_Factory(repoProvider);
  }

  /**
   * Direct route for callers that already hold a repo and need no provider.
   */
  public static PulsateGetAllAnalytics newInstance(PulsateAnalyticsRepo repo) {
    return new PulsateGetAllAnalytics(repo);
  }
}
