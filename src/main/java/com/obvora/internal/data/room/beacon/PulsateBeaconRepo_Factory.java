/*
 * Provider that builds a PulsateBeaconRepo, asking the wrapped DAO provider for a DAO on each
 * get().
 */
package com.obvora.internal.data.room.beacon;

import javax.inject.Provider;

public final class PulsateBeaconRepo_Factory implements Provider<PulsateBeaconRepo> {
  private final Provider<PulsateBeaconDao> mPulsateBeaconDaoProvider;

  public PulsateBeaconRepo_Factory(Provider<PulsateBeaconDao> mPulsateBeaconDaoProvider) {
    this.mPulsateBeaconDaoProvider = mPulsateBeaconDaoProvider;
  }

  @Override
  public PulsateBeaconRepo get() {
    // Nothing is cached here; every call constructs a new repo.
    return newInstance(mPulsateBeaconDaoProvider.get());
  }

  public static PulsateBeaconRepo_Factory create(
      Provider<PulsateBeaconDao> mPulsateBeaconDaoProvider) {
    return new PulsateBeaconRepo_Factory(mPulsateBeaconDaoProvider);
  }

  public static PulsateBeaconRepo newInstance(PulsateBeaconDao mPulsateBeaconDao) {
    return new PulsateBeaconRepo(mPulsateBeaconDao);
  }
}
