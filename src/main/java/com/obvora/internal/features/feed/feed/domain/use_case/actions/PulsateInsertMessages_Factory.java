package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import mf.a_2;

/**
 * Every get() yields a new PulsateInsertMessages, so sharing one instance is up to whoever holds
 * this factory.
 */
public final class PulsateInsertMessages_Factory implements a_2 {
  private final a_2<PulsateFeedRepo> repoProvider;

  private final a_2<PulsateUserRepo> userRepoProvider;

  public PulsateInsertMessages_Factory(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateInsertMessages get() {
    // The providers are queried on each call, the feed repo before the user repo.
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateInsertMessages_Factory create(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    return new PulsateInsertMessages_Factory(repoProvider, userRepoProvider);
  }

  public static PulsateInsertMessages newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateInsertMessages(repo, userRepo);
  }
}
