/*
 * Supplies a PulsateLogsDao by handing a PulsateAppDatabase to the module's providePulsateLogsDao
 * method. Construction only stores the module and the database provider. Each get() call fetches a
 * database from that provider and delegates to the static providePulsateLogsDao, which calls the
 * module and checks the result for null before returning it.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateLogsDao;


public final class PulsateDataManagerModule_ProvidePulsateLogsDaoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateLogsDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateLogsDao get() {
    // Every call repeats the database lookup and the module call, because no DAO is held between
    // calls.
    return providePulsateLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLogsDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateLogsDao providePulsateLogsDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // A null instance throws a NullPointerException here. Direct static callers get the same
    // Preconditions.checkNotNullFromProvides step.
    PulsateLogsDao dao = instance.providePulsateLogsDao(appDatabase);
    // A null DAO from the module is stopped here with a NullPointerException.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
