/*
 * Builds PulsateDeleteAllAnalytics use cases for dependency injection, wiring in a
 * PulsateAnalyticsRepo taken from the held provider.
 */
package com.obvora.internal.features.analytics.domain.use_case.actions;

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;

import javax.inject.Provider;

public final class PulsateDeleteAllAnalytics_Factory implements Provider<PulsateDeleteAllAnalytics> {
  private final Provider<PulsateAnalyticsRepo> repoProvider;

  public PulsateDeleteAllAnalytics_Factory(Provider<PulsateAnalyticsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateDeleteAllAnalytics get() {
    // The repo is fetched from the provider on every call, so each get returns a new use case;
    // whether the repo itself is shared depends on how that provider is scoped.
    return newInstance(repoProvider.get());
  }

  public static PulsateDeleteAllAnalytics_Factory create(
      Provider<PulsateAnalyticsRepo> repoProvider) {
    return new PulsateDeleteAllAnalytics_Factory(repoProvider);
  }

  /**
   * Skips the provider, for callers that already hold a repo.
   */
  public static PulsateDeleteAllAnalytics newInstance(PulsateAnalyticsRepo repo) {
    return new PulsateDeleteAllAnalytics(repo);
  }
}
