/*
 * Supplies PulsateAnalyticsManager objects for injection by fetching PulsateAnalyticsUseCases from
 * a provider and handing them to the constructor. The static create wraps a provider in a new
 * factory, and newInstance builds a manager directly from use cases the caller already has.
 */
package com.obvora.internal.features.analytics;

import com.obvora.internal.features.analytics.domain.use_case.PulsateAnalyticsUseCases;

import javax.inject.Provider;

public final class PulsateAnalyticsManager_Factory implements Provider<PulsateAnalyticsManager> {
  private final Provider<PulsateAnalyticsUseCases> mUseCasesProvider;

  public PulsateAnalyticsManager_Factory(Provider<PulsateAnalyticsUseCases> mUseCasesProvider) {
    this.mUseCasesProvider = mUseCasesProvider;
  }

  @Override
  public PulsateAnalyticsManager get() {
    // The use cases are fetched at call time, so a new manager is built on every get.
    return newInstance(mUseCasesProvider.get());
  }

  public static PulsateAnalyticsManager_Factory create(
      Provider<PulsateAnalyticsUseCases> mUseCasesProvider) {
    return new PulsateAnalyticsManager_Factory(mUseCasesProvider);
  }

  public static PulsateAnalyticsManager newInstance(PulsateAnalyticsUseCases mUseCases) {
    return new PulsateAnalyticsManager(mUseCases);
  }
}
