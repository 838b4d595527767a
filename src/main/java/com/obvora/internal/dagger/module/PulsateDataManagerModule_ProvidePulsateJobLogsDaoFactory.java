/*
 * Hands out a PulsateJobLogsDao by asking the module's providePulsateJobLogsDao method for it,
 * given a PulsateAppDatabase. get() pulls a database from the stored provider each time and then
 * goes through the static providePulsateJobLogsDao. Because of that, the null check there covers
 * both get() and direct static callers.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateJobLogsDao;


public final class PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateJobLogsDao get() {
    // The database is fetched on every call, and nothing is cached in this factory.
    return providePulsateJobLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateJobLogsDao providePulsateJobLogsDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // A null module throws a NullPointerException on this call, before the result is checked.
    PulsateJobLogsDao dao = instance.providePulsateJobLogsDao(appDatabase);
    // A null DAO from the module is turned into a NullPointerException here instead of being
    // returned.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
