/*
 * Creates PulsateFeedRepo objects. get takes a PulsateFeedDao from the stored provider on each
 * call and hands it to newInstance, which calls the constructor. create builds the factory around
 * a provider.
 */
package com.obvora.internal.features.feed.feed.data;

import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PulsateFeedRepo_Factory implements Provider {
  private final Provider<PulsateFeedDao> mPulsateFeedDaoProvider;

  public PulsateFeedRepo_Factory(Provider<PulsateFeedDao> mPulsateFeedDaoProvider) {
    this.mPulsateFeedDaoProvider = mPulsateFeedDaoProvider;
  }

  @Override
  public PulsateFeedRepo get() {
    // A new repo is made per call; nothing is cached.
    return newInstance(mPulsateFeedDaoProvider.get());
  }

  public static PulsateFeedRepo_Factory create(
      Provider<PulsateFeedDao> mPulsateFeedDaoProvider) {
    return new PulsateFeedRepo_Factory(mPulsateFeedDaoProvider);
  }

  public static PulsateFeedRepo newInstance(PulsateFeedDao mPulsateFeedDao) {
    return new PulsateFeedRepo(mPulsateFeedDao);
  }
}
