/*
 * Provider for PulsateGeofenceDao. On each get() it fetches a PulsateAppDatabase through
 * appDatabaseProvider and passes it to PulsateDataManagerModule.providePulsateGeofenceDao. The DAO
 * is checked for null before it is returned, and nothing is cached, so repeated calls repeat both
 * the database request and the module call.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao;


public final class PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory implements Provider<PulsateGeofenceDao> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateGeofenceDao get() {
    return providePulsateGeofenceDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    // Stores its arguments only; equivalent to calling the constructor.
    return new PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateGeofenceDao providePulsateGeofenceDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    PulsateGeofenceDao dao = instance.providePulsateGeofenceDao(appDatabase);
    // A null DAO from the module throws NullPointerException here, before any caller receives it.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
