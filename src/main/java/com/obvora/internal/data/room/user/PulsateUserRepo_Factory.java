/*
 * Builds PulsateUserRepo objects for injection: each get call takes a PulsateUserDao from the held
 * provider and passes it to the constructor. The static create and newInstance offer the same two
 * steps without an existing factory instance.
 */
package com.obvora.internal.data.room.user;

import javax.inject.Provider;

public final class PulsateUserRepo_Factory implements Provider<PulsateUserRepo> {
  private final Provider<PulsateUserDao> mPulsateUserDaoProvider;

  public PulsateUserRepo_Factory(Provider<PulsateUserDao> mPulsateUserDaoProvider) {
    this.mPulsateUserDaoProvider = mPulsateUserDaoProvider;
  }

  @Override
  public PulsateUserRepo get() {
    // Nothing is cached here, so every call returns a new repo.
    return newInstance(mPulsateUserDaoProvider.get());
  }

  public static PulsateUserRepo_Factory create(Provider<PulsateUserDao> mPulsateUserDaoProvider) {
    return new PulsateUserRepo_Factory(mPulsateUserDaoProvider);
  }

  public static PulsateUserRepo newInstance(PulsateUserDao mPulsateUserDao) {
    return new PulsateUserRepo(mPulsateUserDao);
  }
}
