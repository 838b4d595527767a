/*
 * Builds a PulsatePolygonRepo from a PulsatePolygonDao through the module's
 * providePulsatePolygonRepo method. The module and the DAO provider are stored at construction. On
 * each get() call a DAO is resolved from the provider and passed into the static
 * providePulsatePolygonRepo, where the module is called and the repo is checked for null before it
 * is returned.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.polygon.PulsatePolygonDao;
import com.obvora.internal.data.room.polygon.PulsatePolygonRepo;


public final class PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsatePolygonDao> polygonDaoProvider;

  public PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory(
      PulsateDataManagerModule module, Provider<PulsatePolygonDao> polygonDaoProvider) {
    this.module = module;
    this.polygonDaoProvider = polygonDaoProvider;
  }

  @Override
  public PulsatePolygonRepo get() {
    // Nothing is cached: each call resolves a new DAO and calls the module again. An exception
    // from the DAO provider surfaces before the module runs.
    return providePulsatePolygonRepo(module, polygonDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsatePolygonDao> polygonDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory(module, polygonDaoProvider);
  }

  public static PulsatePolygonRepo providePulsatePolygonRepo(PulsateDataManagerModule instance,
      PulsatePolygonDao polygonDao) {
    // A null instance throws a NullPointerException here. Static callers get the same Preconditions.checkNotNullFromProvides step
    // as get().
    PulsatePolygonRepo repo = instance.providePulsatePolygonRepo(polygonDao);
    // A null repo from the module is turned into a NullPointerException here.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}
