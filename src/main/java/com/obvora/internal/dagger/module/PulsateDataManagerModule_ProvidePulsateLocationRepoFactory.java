package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.location.PulsateLocationDao;
import com.obvora.internal.data.room.location.PulsateLocationRepo;

import mf.a_2;

/**
 * Builds the location repo from a location DAO provider, which keeps this factory independent of
 * the database itself.
 */
public final class PulsateDataManagerModule_ProvidePulsateLocationRepoFactory implements a_2 {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateLocationDao> locationDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateLocationRepoFactory(
      PulsateDataManagerModule module, a_2<PulsateLocationDao> locationDaoProvider) {
    this.module = module;
    this.locationDaoProvider = locationDaoProvider;
  }

  @Override
  public PulsateLocationRepo get() {
    return providePulsateLocationRepo(module, locationDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLocationRepoFactory create(
      PulsateDataManagerModule module, a_2<PulsateLocationDao> locationDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLocationRepoFactory(module, locationDaoProvider);
  }

  public static PulsateLocationRepo providePulsateLocationRepo(PulsateDataManagerModule instance,
      PulsateLocationDao locationDao) {
    // A null instance throws a NullPointerException here, before x0_2.m runs.
    PulsateLocationRepo repo = instance.providePulsateLocationRepo(locationDao);
    x0_2.m(repo);
    return repo;
  }
}
