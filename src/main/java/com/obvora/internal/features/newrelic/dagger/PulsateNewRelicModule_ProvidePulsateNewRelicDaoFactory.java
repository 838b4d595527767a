/*
 * Obtains the PulsateNewRelicDao by delegating to PulsateNewRelicModule.providePulsateNewRelicDao
 * with the app database. The module instance is fixed at construction, while the database comes
 * from a Provider on each get(), and every result passes a non-null check before it is returned.
 */
package com.obvora.internal.features.newrelic.dagger;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;


public final class PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory implements Provider {
    private final Provider<PulsateAppDatabase> appDatabaseProvider;
    private final PulsateNewRelicModule module;

    public PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory(PulsateNewRelicModule pulsateNewRelicModule, Provider<PulsateAppDatabase> provider) {
        this.module = pulsateNewRelicModule;
        this.appDatabaseProvider = provider;
    }

    public static PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory create(PulsateNewRelicModule pulsateNewRelicModule, Provider<PulsateAppDatabase> provider) {
        return new PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory(pulsateNewRelicModule, provider);
    }

    public static PulsateNewRelicDao providePulsateNewRelicDao(PulsateNewRelicModule pulsateNewRelicModule, PulsateAppDatabase pulsateAppDatabase) {
        PulsateNewRelicDao providePulsateNewRelicDao = pulsateNewRelicModule.providePulsateNewRelicDao(pulsateAppDatabase);
        // Dagger's Preconditions.checkNotNullFromProvides throws NullPointerException if the
        // module method returned null, so callers never receive a null DAO from this path.
        Preconditions.checkNotNullFromProvides(providePulsateNewRelicDao);
        return providePulsateNewRelicDao;
    }

    @Override
    public PulsateNewRelicDao get() {
        // Fetches the database first, then calls the module.
        return providePulsateNewRelicDao(this.module, this.appDatabaseProvider.get());
    }
}
