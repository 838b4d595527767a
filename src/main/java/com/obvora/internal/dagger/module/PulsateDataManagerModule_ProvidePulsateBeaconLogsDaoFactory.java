/*
 * Provider for PulsateBeaconLogsDao. Each get() pulls a PulsateAppDatabase from
 * appDatabaseProvider and hands it to PulsateDataManagerModule.providePulsateBeaconLogsDao,
 * rejecting a null result through checkNotNullFromProvides. It has the same shape as the beacon
 * and geofence DAO factories and differs only in which module method it calls.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao;


public final class PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory implements Provider<PulsateBeaconLogsDao> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateBeaconLogsDao get() {
    // The database is fetched first. If that Provider throws, the module method is never called.
    return providePulsateBeaconLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateBeaconLogsDao providePulsateBeaconLogsDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    PulsateBeaconLogsDao dao = instance.providePulsateBeaconLogsDao(appDatabase);
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
