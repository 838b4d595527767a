/*
 * Supplies PulsateAnalyticsUseCases by asking PulsateAnalyticsModule to wrap a
 * PulsateAnalyticsRepo obtained from a provider. It is the last step of the module's chain: a get
 * here resolves a repo, which resolves a DAO, which resolves the database. The static helper
 * enforces that the module never hands out null.
 */
package com.obvora.internal.features.analytics.dagger;

import dagger.internal.Preconditions;

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;
import com.obvora.internal.features.analytics.domain.use_case.PulsateAnalyticsUseCases;

import javax.inject.Provider;

public final class PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory implements Provider<PulsateAnalyticsUseCases> {
  private final PulsateAnalyticsModule module;

  /**
   * Resolved at each get call, not when the factory is built.
   */
  private final Provider<PulsateAnalyticsRepo> repoProvider;

  public PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory(
      PulsateAnalyticsModule module, Provider<PulsateAnalyticsRepo> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateAnalyticsUseCases get() {
    return providePulsateAnalyticsUseCases(module, repoProvider.get());
  }

  public static PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory create(
      PulsateAnalyticsModule module, Provider<PulsateAnalyticsRepo> repoProvider) {
    return new PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory(module, repoProvider);
  }

  /**
   * A caller that already has a repo can use this directly and still get the null check.
   */
  public static PulsateAnalyticsUseCases providePulsateAnalyticsUseCases(
      PulsateAnalyticsModule module, PulsateAnalyticsRepo repo) {
    PulsateAnalyticsUseCases cases = module.providePulsateAnalyticsUseCases(repo);
    // Verifies the module's result before handing it out.
    Preconditions.checkNotNullFromProvides(cases);
    return cases;
  }
}
