/*
 * Builds PulsateNewRelicRepo objects by pulling a PulsateNewRelicAPI and a PulsateNewRelicDao from
 * two javax.inject providers. create only stores the providers. Each later get call asks both
 * providers again and passes their results to newInstance, so whether repos share dependencies
 * depends on the providers supplied.
 */
package com.obvora.internal.features.newrelic.data;

import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;

import javax.inject.Provider;

public final class PulsateNewRelicRepo_Factory implements Provider {
    private final Provider<PulsateNewRelicAPI> mPulsateNewRelicAPIProvider;
    private final Provider<PulsateNewRelicDao> mPulsateNewRelicDaoProvider;

    public PulsateNewRelicRepo_Factory(Provider<PulsateNewRelicAPI> apiProvider, Provider<PulsateNewRelicDao> daoProvider) {
        this.mPulsateNewRelicAPIProvider = apiProvider;
        this.mPulsateNewRelicDaoProvider = daoProvider;
    }

    public static PulsateNewRelicRepo_Factory create(Provider<PulsateNewRelicAPI> apiProvider, Provider<PulsateNewRelicDao> daoProvider) {
        return new PulsateNewRelicRepo_Factory(apiProvider, daoProvider);
    }

    /**
     * Bypasses the providers so a caller holding both dependencies can build a repo directly.
     */
    public static PulsateNewRelicRepo newInstance(PulsateNewRelicAPI pulsateNewRelicAPI, PulsateNewRelicDao pulsateNewRelicDao) {
        return new PulsateNewRelicRepo(pulsateNewRelicAPI, pulsateNewRelicDao);
    }

    @Override // inject.Provider
    public PulsateNewRelicRepo get() {
        // Java evaluates arguments left to right, so the API provider is queried before the DAO
        // provider.
        return newInstance(this.mPulsateNewRelicAPIProvider.get(), this.mPulsateNewRelicDaoProvider.get());
    }
}
