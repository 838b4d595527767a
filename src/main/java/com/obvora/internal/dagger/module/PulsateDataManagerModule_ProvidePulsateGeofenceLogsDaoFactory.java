package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao;

import mf.a_2;

/**
 * Supplies the PulsateGeofenceLogsDao that the module takes from a PulsateAppDatabase.
 */
public final class PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory implements a_2<PulsateGeofenceLogsDao> {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory(
      PulsateDataManagerModule module, a_2<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateGeofenceLogsDao get() {
    return providePulsateGeofenceLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory create(
      PulsateDataManagerModule module, a_2<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateGeofenceLogsDao providePulsateGeofenceLogsDao(
      PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    PulsateGeofenceLogsDao dao = instance.providePulsateGeofenceLogsDao(appDatabase);
    x0_2.m(dao);
    return dao;
  }
}
