/*
 * Supplies PulsateUserUseCases to the Dagger graph in the same way: the stored module builds them
 * from a database and a user repository. get resolves both providers on each call and sends their
 * values to the static providePulsateUserUseCases. This class holds no instance between calls.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;


public final class PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory implements Provider {
    private final PulsateUseCaseModule module;
    private final Provider<PulsateAppDatabase> appDatabaseProvider;
    private final Provider<PulsateUserRepo> repoProvider;

    public PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory(PulsateUseCaseModule module, Provider<PulsateAppDatabase> appDatabaseProvider, Provider<PulsateUserRepo> repoProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public PulsateUserUseCases get() {
        // The database provider is resolved before the user repository provider because arguments
        // are evaluated left to right.
        return providePulsateUserUseCases(module, appDatabaseProvider.get(), repoProvider.get());
    }

    public static PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory create(PulsateUseCaseModule module, Provider<PulsateAppDatabase> appDatabaseProvider, Provider<PulsateUserRepo> repoProvider) {
        return new PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory(module, appDatabaseProvider, repoProvider);
    }

    public static PulsateUserUseCases providePulsateUserUseCases(PulsateUseCaseModule instance, PulsateAppDatabase appDatabase, PulsateUserRepo repo) {
        PulsateUserUseCases useCases = instance.providePulsateUserUseCases(appDatabase, repo);
        // A null from the module makes this throw a NullPointerException, so callers never receive
        // null.
        Preconditions.checkNotNullFromProvides(useCases);
        return useCases;
    }
}
