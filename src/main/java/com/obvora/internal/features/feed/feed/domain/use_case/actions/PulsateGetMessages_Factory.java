package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import mf.a_2;

/**
 * Every get() returns a new PulsateGetMessages, and this factory keeps no instance.
 */
public final class PulsateGetMessages_Factory implements a_2 {
  private final a_2<PulsateFeedRepo> repoProvider;

  private final a_2<PulsateUserRepo> userRepoProvider;

  public PulsateGetMessages_Factory(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateGetMessages get() {
    // The feed repo provider is resolved before the user repo provider, once per call.
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateGetMessages_Factory create(a_2<PulsateFeedRepo> repoProvider,
      a_2<PulsateUserRepo> userRepoProvider) {
    return new PulsateGetMessages_Factory(repoProvider, userRepoProvider);
  }

  public static PulsateGetMessages newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateGetMessages(repo, userRepo);
  }
}
