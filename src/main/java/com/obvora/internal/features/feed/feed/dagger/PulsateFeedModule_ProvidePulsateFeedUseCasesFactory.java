/*
 * Supplies PulsateFeedUseCases through PulsateFeedModule. get draws a PulsateFeedRepo and a
 * PulsateUserRepo from the stored providers and passes them, with the module, to the static
 * providePulsateFeedUseCases. That method asks the module to build the use cases and rejects a
 * null result. create only wraps the module and the two providers in a new factory.
 */
package com.obvora.internal.features.feed.feed.dagger;

import dagger.internal.Preconditions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PulsateFeedModule_ProvidePulsateFeedUseCasesFactory implements Provider {
  private final PulsateFeedModule module;

  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateUserRepo> userRepoProvider;

  public PulsateFeedModule_ProvidePulsateFeedUseCasesFactory(PulsateFeedModule module,
      Provider<PulsateFeedRepo> repoProvider, Provider<PulsateUserRepo> userRepoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateFeedUseCases get() {
    // The repo provider is read before the user repo provider, because Java evaluates arguments
    // left to right. Both are queried again on every get; nothing is cached here.
    return providePulsateFeedUseCases(module, repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateFeedUseCasesFactory create(
      PulsateFeedModule module, Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    return new PulsateFeedModule_ProvidePulsateFeedUseCasesFactory(module, repoProvider, userRepoProvider);
  }

  /**
   * Static path shared by get and direct callers, so both run Preconditions.checkNotNullFromProvides on the result before
   * returning it.
   */
  public static PulsateFeedUseCases providePulsateFeedUseCases(PulsateFeedModule instance,
      PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    PulsateFeedUseCases cases = instance.providePulsateFeedUseCases(repo, userRepo);
    // Throws if the module method returns null, so neither get nor a direct caller ever receives a
    // null use-case object.
    Preconditions.checkNotNullFromProvides(cases);
    return cases;
  }
}
