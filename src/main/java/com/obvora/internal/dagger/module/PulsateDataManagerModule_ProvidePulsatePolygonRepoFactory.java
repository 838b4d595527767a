package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.polygon.PulsatePolygonDao;
import com.obvora.internal.data.room.polygon.PulsatePolygonRepo;

import mf.a_2;

/**
 * Depends on the polygon DAO provider, not the database, so the repo uses whatever DAO that
 * provider yields.
 */
public final class PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory implements a_2 {
  private final PulsateDataManagerModule module;

  private final a_2<PulsatePolygonDao> polygonDaoProvider;

  public PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory(
      PulsateDataManagerModule module, a_2<PulsatePolygonDao> polygonDaoProvider) {
    this.module = module;
    this.polygonDaoProvider = polygonDaoProvider;
  }

  @Override
  public PulsatePolygonRepo get() {
    return providePulsatePolygonRepo(module, polygonDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory create(
      PulsateDataManagerModule module, a_2<PulsatePolygonDao> polygonDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsatePolygonRepoFactory(module, polygonDaoProvider);
  }

  public static PulsatePolygonRepo providePulsatePolygonRepo(PulsateDataManagerModule instance,
      PulsatePolygonDao polygonDao) {
    // A null instance throws a NullPointerException here. Static callers get the same x0_2.m step
    // as get().
    PulsatePolygonRepo repo = instance.providePulsatePolygonRepo(polygonDao);
    x0_2.m(repo);
    return repo;
  }
}
