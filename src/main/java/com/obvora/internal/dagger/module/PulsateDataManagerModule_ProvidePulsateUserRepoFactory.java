/*
 * Builds a PulsateUserRepo from a PulsateUserDao through the module's providePulsateUserRepo
 * method. Construction stores the module and the DAO provider only. Each get() call resolves a DAO
 * from that provider and hands it to the static providePulsateUserRepo, which calls the module and
 * rejects a null repo.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.user.PulsateUserDao;
import com.obvora.internal.data.room.user.PulsateUserRepo;


public final class PulsateDataManagerModule_ProvidePulsateUserRepoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateUserDao> userDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateUserRepoFactory(PulsateDataManagerModule module,
      Provider<PulsateUserDao> userDaoProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public PulsateUserRepo get() {
    // Every call resolves a new DAO and calls the module again, since no repo is kept.
    return providePulsateUserRepo(module, userDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateUserRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateUserDao> userDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateUserRepoFactory(module, userDaoProvider);
  }

  public static PulsateUserRepo providePulsateUserRepo(PulsateDataManagerModule instance,
      PulsateUserDao pulsateUserDao) {
    // A null instance throws a NullPointerException here, before Preconditions.checkNotNullFromProvides runs.
    PulsateUserRepo repo = instance.providePulsateUserRepo(pulsateUserDao);
    // A null repo from the module becomes a NullPointerException at this point.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}
