/*
 * Builds a PulsateLocationRepo from a PulsateLocationDao by calling the module's
 * providePulsateLocationRepo method. The factory holds the module and the DAO provider from
 * construction onward. Each get() call resolves a fresh DAO from that provider and passes it to
 * the static providePulsateLocationRepo, which calls the module and checks the result. Nothing is
 * cached here, so every get() call repeats both steps.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.location.PulsateLocationDao;
import com.obvora.internal.data.room.location.PulsateLocationRepo;


public final class PulsateDataManagerModule_ProvidePulsateLocationRepoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateLocationDao> locationDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateLocationRepoFactory(
      PulsateDataManagerModule module, Provider<PulsateLocationDao> locationDaoProvider) {
    this.module = module;
    this.locationDaoProvider = locationDaoProvider;
  }

  @Override
  public PulsateLocationRepo get() {
    // The DAO lookup runs first, so an exception from the DAO provider surfaces before the module
    // is called.
    return providePulsateLocationRepo(module, locationDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLocationRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateLocationDao> locationDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLocationRepoFactory(module, locationDaoProvider);
  }

  public static PulsateLocationRepo providePulsateLocationRepo(PulsateDataManagerModule instance,
      PulsateLocationDao locationDao) {
    // A null instance throws a NullPointerException here, before Preconditions.checkNotNullFromProvides runs.
    PulsateLocationRepo repo = instance.providePulsateLocationRepo(locationDao);
    // A null repo returned by the module becomes a NullPointerException here and is not handed to
    // the dependent.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}
