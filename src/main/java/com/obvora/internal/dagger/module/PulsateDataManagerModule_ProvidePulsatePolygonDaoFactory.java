/*
 * Supplies a PulsatePolygonDao by passing a PulsateAppDatabase to the module's
 * providePulsatePolygonDao method. The constructor and create store the module and the database
 * provider but call neither. Each get() call fetches a database from that provider and hands it to
 * the static providePulsatePolygonDao, which calls the module and rejects a null result.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.polygon.PulsatePolygonDao;


public final class PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsatePolygonDao get() {
    // The database provider is consulted again on every call, and no DAO is kept between calls. If
    // that lookup throws, the module is not called.
    return providePulsatePolygonDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory(module, appDatabaseProvider);
  }

  public static PulsatePolygonDao providePulsatePolygonDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // A null instance throws a NullPointerException here. The DAO goes through Preconditions.checkNotNullFromProvides before it is
    // returned.
    PulsatePolygonDao dao = instance.providePulsatePolygonDao(appDatabase);
    // A null DAO from the module ends here as a NullPointerException.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
