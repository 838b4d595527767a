/*
 * Provider for PulsateBeaconRepo, one level above the DAO factories. It takes a PulsateBeaconDao
 * rather than the database and passes it to PulsateDataManagerModule.providePulsateBeaconRepo on
 * every get(). The returned repo is checked for null before it leaves.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.beacon.PulsateBeaconDao;
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;


public final class PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory implements Provider<PulsateBeaconRepo> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateBeaconDao> beaconDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory(PulsateDataManagerModule module,
      Provider<PulsateBeaconDao> beaconDaoProvider) {
    this.module = module;
    this.beaconDaoProvider = beaconDaoProvider;
  }

  @Override
  public PulsateBeaconRepo get() {
    // Each get() asks beaconDaoProvider once. If that is the beacon DAO factory, it in turn asks
    // for a database, so one repo request reaches three Providers.
    return providePulsateBeaconRepo(module, beaconDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateBeaconDao> beaconDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory(module, beaconDaoProvider);
  }

  public static PulsateBeaconRepo providePulsateBeaconRepo(PulsateDataManagerModule instance,
      PulsateBeaconDao beaconDao) {
    PulsateBeaconRepo repo = instance.providePulsateBeaconRepo(beaconDao);
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}
