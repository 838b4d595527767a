/*
 * Provider for PulsateBeaconDao. It asks PulsateDataManagerModule to derive the DAO from a
 * PulsateAppDatabase fetched through appDatabaseProvider on each get(). The null check after the
 * module call makes a missing DAO surface here as NullPointerException.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.beacon.PulsateBeaconDao;


public final class PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory implements Provider<PulsateBeaconDao> {
  private final PulsateDataManagerModule module;

  /**
   * Asked once per get(), so each DAO request also makes one database request, and the database is
   * only as shared as this Provider makes it.
   */
  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateBeaconDao get() {
    return providePulsateBeaconDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    // Same as the constructor; the module and Provider are stored, not called.
    return new PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateBeaconDao providePulsateBeaconDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    PulsateBeaconDao dao = instance.providePulsateBeaconDao(appDatabase);
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
