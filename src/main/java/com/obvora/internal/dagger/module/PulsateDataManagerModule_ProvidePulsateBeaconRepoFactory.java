package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.beacon.PulsateBeaconDao;
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;

import mf.a_2;

/**
 * Supplies the PulsateBeaconRepo. It depends on a PulsateBeaconDao source, not on the database
 * directly.
 */
public final class PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory implements a_2<PulsateBeaconRepo> {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateBeaconDao> beaconDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory(PulsateDataManagerModule module,
      a_2<PulsateBeaconDao> beaconDaoProvider) {
    this.module = module;
    this.beaconDaoProvider = beaconDaoProvider;
  }

  @Override
  public PulsateBeaconRepo get() {
    return providePulsateBeaconRepo(module, beaconDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory create(
      PulsateDataManagerModule module, a_2<PulsateBeaconDao> beaconDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory(module, beaconDaoProvider);
  }

  public static PulsateBeaconRepo providePulsateBeaconRepo(PulsateDataManagerModule instance,
      PulsateBeaconDao beaconDao) {
    PulsateBeaconRepo repo = instance.providePulsateBeaconRepo(beaconDao);
    x0_2.m(repo);
    return repo;
  }
}
