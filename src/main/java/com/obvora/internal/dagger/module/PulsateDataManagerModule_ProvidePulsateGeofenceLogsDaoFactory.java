/*
 * Provider for PulsateGeofenceLogsDao that derives the DAO from a PulsateAppDatabase. get()
 * fetches the database through appDatabaseProvider, then hands both the fixed module and that
 * database to the static providePulsateGeofenceLogsDao. That static method can also be called
 * directly with a database already in hand, bypassing the Provider.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao;


public final class PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory implements Provider<PulsateGeofenceLogsDao> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateGeofenceLogsDao get() {
    return providePulsateGeofenceLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateGeofenceLogsDao providePulsateGeofenceLogsDao(
      PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    PulsateGeofenceLogsDao dao = instance.providePulsateGeofenceLogsDao(appDatabase);
    // Null check from Dagger's Preconditions: a null returned by the module becomes a
    // NullPointerException here rather than a null DAO further on.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
