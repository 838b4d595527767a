package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;

import mf.a_2;

/**
 * Builds PulsateSettingsUseCases through the module. This class keeps no instance of its own, so
 * every get() resolves both providers again and calls the module method again.
 */
public final class PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory implements a_2 {
    private final PulsateUseCaseModule module;
    private final a_2<PulsateAppDatabase> appDatabaseProvider;
    private final a_2<PulsateSettingsRepo> repoProvider;

    public PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory(PulsateUseCaseModule module, a_2<PulsateAppDatabase> appDatabaseProvider, a_2<PulsateSettingsRepo> repoProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public PulsateSettingsUseCases get() {
        // Java evaluates arguments left to right, so the database provider is resolved before the
        // repo provider.
        return providePulsateSettingsUseCases(module, appDatabaseProvider.get(), repoProvider.get());
    }

    public static PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory create(PulsateUseCaseModule module, a_2<PulsateAppDatabase> appDatabaseProvider, a_2<PulsateSettingsRepo> repoProvider) {
        return new PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory(module, appDatabaseProvider, repoProvider);
    }

    /**
     * Static entry for callers that already hold the module and both dependencies. get() goes
     * through it, so both paths take the same steps.
     */
    public static PulsateSettingsUseCases providePulsateSettingsUseCases(PulsateUseCaseModule instance, PulsateAppDatabase appDatabase, PulsateSettingsRepo repo) {
        PulsateSettingsUseCases useCases = instance.providePulsateSettingsUseCases(appDatabase, repo);
        x0_2.m(useCases);
        return useCases;
    }
}
