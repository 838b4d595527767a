/*
 * Supplies PulsateNewRelicUseCases by handing a PulsateNewRelicRepo to
 * PulsateNewRelicModule.providePulsateNewRelicUseCases. The repo is pulled from a Provider
 * whenever get() runs, so whether each call gets a new repo depends on that provider, while the
 * module instance stays the one given at construction.
 */
package com.obvora.internal.features.newrelic.dagger;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases;


public final class PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory implements Provider {
    private final PulsateNewRelicModule module;
    private final Provider<PulsateNewRelicRepo> repoProvider;

    public PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory(PulsateNewRelicModule pulsateNewRelicModule, Provider<PulsateNewRelicRepo> provider) {
        this.module = pulsateNewRelicModule;
        this.repoProvider = provider;
    }

    public static PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory create(PulsateNewRelicModule pulsateNewRelicModule, Provider<PulsateNewRelicRepo> provider) {
        return new PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory(pulsateNewRelicModule, provider);
    }

    public static PulsateNewRelicUseCases providePulsateNewRelicUseCases(PulsateNewRelicModule pulsateNewRelicModule, PulsateNewRelicRepo pulsateNewRelicRepo) {
        PulsateNewRelicUseCases providePulsateNewRelicUseCases = pulsateNewRelicModule.providePulsateNewRelicUseCases(pulsateNewRelicRepo);
        // Dagger's Preconditions.checkNotNullFromProvides turns a null use-cases object into an
        // immediate NullPointerException.
        Preconditions.checkNotNullFromProvides(providePulsateNewRelicUseCases);
        return providePulsateNewRelicUseCases;
    }

    @Override
    public PulsateNewRelicUseCases get() {
        // Each call invokes the module method again, and nothing is cached in this class.
        return providePulsateNewRelicUseCases(this.module, this.repoProvider.get());
    }
}
