package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.user.PulsateUserDao;
import com.obvora.internal.data.room.user.PulsateUserRepo;

import mf.a_2;

/**
 * Builds the user repo from the user DAO provider, so it depends on the database only through that
 * DAO.
 */
public final class PulsateDataManagerModule_ProvidePulsateUserRepoFactory implements a_2 {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateUserDao> userDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateUserRepoFactory(PulsateDataManagerModule module,
      a_2<PulsateUserDao> userDaoProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public PulsateUserRepo get() {
    return providePulsateUserRepo(module, userDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateUserRepoFactory create(
      PulsateDataManagerModule module, a_2<PulsateUserDao> userDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateUserRepoFactory(module, userDaoProvider);
  }

  public static PulsateUserRepo providePulsateUserRepo(PulsateDataManagerModule instance,
      PulsateUserDao pulsateUserDao) {
    // A null instance throws a NullPointerException here, before x0_2.m runs.
    PulsateUserRepo repo = instance.providePulsateUserRepo(pulsateUserDao);
    x0_2.m(repo);
    return repo;
  }
}
