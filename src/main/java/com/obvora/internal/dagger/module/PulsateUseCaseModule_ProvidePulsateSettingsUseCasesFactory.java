/*
 * Supplies PulsateSettingsUseCases to the Dagger graph by having the stored module build them from
 * a database and a settings repository. get resolves both providers and passes them, with the
 * module, to the static providePulsateSettingsUseCases. That static method can also be called
 * directly with ready objects. Nothing is cached here, so every get asks the module again.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;


public final class PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory implements Provider {
    private final PulsateUseCaseModule module;
    private final Provider<PulsateAppDatabase> appDatabaseProvider;
    private final Provider<PulsateSettingsRepo> repoProvider;

    public PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory(PulsateUseCaseModule module, Provider<PulsateAppDatabase> appDatabaseProvider, Provider<PulsateSettingsRepo> repoProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public PulsateSettingsUseCases get() {
        // Java evaluates arguments left to right, so on every call the database provider is
        // resolved before the repository provider.
        return providePulsateSettingsUseCases(module, appDatabaseProvider.get(), repoProvider.get());
    }

    public static PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory create(PulsateUseCaseModule module, Provider<PulsateAppDatabase> appDatabaseProvider, Provider<PulsateSettingsRepo> repoProvider) {
        return new PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory(module, appDatabaseProvider, repoProvider);
    }

    public static PulsateSettingsUseCases providePulsateSettingsUseCases(PulsateUseCaseModule instance, PulsateAppDatabase appDatabase, PulsateSettingsRepo repo) {
        PulsateSettingsUseCases useCases = instance.providePulsateSettingsUseCases(appDatabase, repo);
        // If the module returns null, this throws a NullPointerException instead of passing null
        // into the graph.
        Preconditions.checkNotNullFromProvides(useCases);
        return useCases;
    }
}
