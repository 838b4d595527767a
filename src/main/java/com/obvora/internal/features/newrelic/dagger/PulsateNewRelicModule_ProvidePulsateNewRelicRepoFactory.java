/*
 * Yields the PulsateNewRelicRepo by passing a PulsateNewRelicAPI and a PulsateNewRelicDao to
 * PulsateNewRelicModule.providePulsateNewRelicRepo. The API and DAO arrive through Providers, so
 * their own construction runs when get() is called rather than when this factory is built, while
 * the module object is held directly.
 */
package com.obvora.internal.features.newrelic.dagger;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;


public final class PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory implements Provider {
    private final PulsateNewRelicModule module;
    private final Provider<PulsateNewRelicAPI> newRelicAPIProvider;
    private final Provider<PulsateNewRelicDao> newRelicDaoProvider;

    /**
     * Parameter order is module, then API provider, then DAO provider, and create() takes the same
     * order.
     */
    public PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory(PulsateNewRelicModule pulsateNewRelicModule, Provider<PulsateNewRelicAPI> provider, Provider<PulsateNewRelicDao> provider2) {
        this.module = pulsateNewRelicModule;
        this.newRelicAPIProvider = provider;
        this.newRelicDaoProvider = provider2;
    }

    public static PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory create(PulsateNewRelicModule pulsateNewRelicModule, Provider<PulsateNewRelicAPI> provider, Provider<PulsateNewRelicDao> provider2) {
        return new PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory(pulsateNewRelicModule, provider, provider2);
    }

    public static PulsateNewRelicRepo providePulsateNewRelicRepo(PulsateNewRelicModule pulsateNewRelicModule, PulsateNewRelicAPI pulsateNewRelicAPI, PulsateNewRelicDao pulsateNewRelicDao) {
        PulsateNewRelicRepo providePulsateNewRelicRepo = pulsateNewRelicModule.providePulsateNewRelicRepo(pulsateNewRelicAPI, pulsateNewRelicDao);
        // A null repo from the module becomes a NullPointerException through Dagger's
        // Preconditions, so the failure surfaces here rather than where the repo is first used.
        Preconditions.checkNotNullFromProvides(providePulsateNewRelicRepo);
        return providePulsateNewRelicRepo;
    }

    @Override
    public PulsateNewRelicRepo get() {
        // The API is resolved before the DAO, and both are resolved again on each call.
        return providePulsateNewRelicRepo(this.module, this.newRelicAPIProvider.get(), this.newRelicDaoProvider.get());
    }
}
