/*
 * Supplies PulsateAnalyticsDao by asking PulsateAnalyticsModule to build it from a
 * PulsateAppDatabase taken from a provider. get fetches the database only when a DAO is requested,
 * then goes through the static helper, which calls the module and rejects a null result. A null
 * result stops the call with an exception.
 */
package com.obvora.internal.features.analytics.dagger;

import dagger.internal.Preconditions;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao;

import javax.inject.Provider;

public final class PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory implements Provider<PulsateAnalyticsDao> {
  /**
   * Its providePulsateAnalyticsDao method does the actual building; this class only supplies its
   * argument.
   */
  private final PulsateAnalyticsModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory(PulsateAnalyticsModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateAnalyticsDao get() {
    // The database is fetched here rather than in the constructor, so it is only requested when a
    // DAO is needed.
    return providePulsateAnalyticsDao(module, appDatabaseProvider.get());
  }

  public static PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory create(
      PulsateAnalyticsModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Static so that a caller holding a module and a database can get the checked DAO without a
   * provider.
   */
  public static PulsateAnalyticsDao providePulsateAnalyticsDao(PulsateAnalyticsModule module,
      PulsateAppDatabase appDatabase) {
    PulsateAnalyticsDao dao = module.providePulsateAnalyticsDao(appDatabase);
    // Verifies the module's result before handing it out.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
