package com.obvora.internal.features.newrelic.dagger;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;

import mf.a_2;

/**
 * get() calls the module's providePulsateNewRelicDao on every request, so whether the same DAO
 * comes back each time rests on the module and the database, not on this factory.
 */
public final class PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory implements a_2 {
    private final a_2<PulsateAppDatabase> appDatabaseProvider;
    private final PulsateNewRelicModule module;

    public PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory(PulsateNewRelicModule pulsateNewRelicModule, a_2<PulsateAppDatabase> provider) {
        this.module = pulsateNewRelicModule;
        this.appDatabaseProvider = provider;
    }

    public static PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory create(PulsateNewRelicModule pulsateNewRelicModule, a_2<PulsateAppDatabase> provider) {
        return new PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory(pulsateNewRelicModule, provider);
    }

    public static PulsateNewRelicDao providePulsateNewRelicDao(PulsateNewRelicModule pulsateNewRelicModule, PulsateAppDatabase pulsateAppDatabase) {
        PulsateNewRelicDao providePulsateNewRelicDao = pulsateNewRelicModule.providePulsateNewRelicDao(pulsateAppDatabase);
        x0_2.m(providePulsateNewRelicDao);
        return providePulsateNewRelicDao;
    }

    @Override
    public PulsateNewRelicDao get() {
        // The database provider is resolved on each call, before the module method runs.
        return providePulsateNewRelicDao(this.module, this.appDatabaseProvider.get());
    }
}
