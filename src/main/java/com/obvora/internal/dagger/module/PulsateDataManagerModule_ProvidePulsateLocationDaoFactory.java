/*
 * Supplies a PulsateLocationDao by giving a PulsateAppDatabase to the module's
 * providePulsateLocationDao method. The constructor and create do nothing except store the module
 * and the database provider. Each get() call then fetches a database and routes it through the
 * static providePulsateLocationDao, where the module is called and a null result is rejected.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.location.PulsateLocationDao;


public final class PulsateDataManagerModule_ProvidePulsateLocationDaoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateLocationDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateLocationDao get() {
    // The order here is fixed: the database provider is asked first and the module second. If the
    // database lookup throws, the module is never reached.
    return providePulsateLocationDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLocationDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLocationDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateLocationDao providePulsateLocationDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // A null instance throws a NullPointerException here. The DAO goes through Preconditions.checkNotNullFromProvides on both the
    // get() and static paths.
    PulsateLocationDao dao = instance.providePulsateLocationDao(appDatabase);
    // A null return from the module surfaces as a NullPointerException at this point.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
