package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import mf.a_2;

/**
 * Each get() constructs a new PulsateInsertFeed, and this class holds no created instance.
 */
public final class PulsateInsertFeed_Factory implements a_2 {
  private final a_2<PulsateFeedRepo> repoProvider;

  private final a_2<PulsateUserRepo> userRepoProvider;

  public PulsateInsertFeed_Factory(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateInsertFeed get() {
    // Both repos are fetched again on every call, feed repo first.
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateInsertFeed_Factory create(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    return new PulsateInsertFeed_Factory(repoProvider, userRepoProvider);
  }

  public static PulsateInsertFeed newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateInsertFeed(repo, userRepo);
  }
}
