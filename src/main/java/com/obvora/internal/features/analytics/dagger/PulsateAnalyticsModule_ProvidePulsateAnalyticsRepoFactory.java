/*
 * Supplies PulsateAnalyticsRepo by passing a PulsateAnalyticsDao from its provider to
 * PulsateAnalyticsModule.providePulsateAnalyticsRepo. This is the middle link in the chain from
 * database to DAO to repo to use cases in this package: get pulls the DAO and then calls the
 * static helper. The helper throws if the module returns null.
 */
package com.obvora.internal.features.analytics.dagger;

import dagger.internal.Preconditions;

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao;
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;

import javax.inject.Provider;

public final class PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory implements Provider<PulsateAnalyticsRepo> {
  private final PulsateAnalyticsModule module;

  /**
   * Requesting a repo pulls a DAO through this provider, which in turn may resolve the database.
   */
  private final Provider<PulsateAnalyticsDao> analyticsDaoProvider;

  public PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory(PulsateAnalyticsModule module,
      Provider<PulsateAnalyticsDao> analyticsDaoProvider) {
    this.module = module;
    this.analyticsDaoProvider = analyticsDaoProvider;
  }

  @Override
  public PulsateAnalyticsRepo get() {
    // No result is stored, so how many repos are built is decided by the caller's scoping.
    return providePulsateAnalyticsRepo(module, analyticsDaoProvider.get());
  }

  public static PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory create(
      PulsateAnalyticsModule module, Provider<PulsateAnalyticsDao> analyticsDaoProvider) {
    return new PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory(module, analyticsDaoProvider);
  }

  /**
   * Static entry point for callers that already hold a DAO; it skips the provider and keeps the
   * null check.
   */
  public static PulsateAnalyticsRepo providePulsateAnalyticsRepo(PulsateAnalyticsModule module,
      PulsateAnalyticsDao analyticsDao) {
    PulsateAnalyticsRepo repo = module.providePulsateAnalyticsRepo(analyticsDao);
    // Verifies the module's result before handing it out.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}
