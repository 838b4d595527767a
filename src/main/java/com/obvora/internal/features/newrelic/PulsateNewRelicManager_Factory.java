/*
 * Builds PulsateNewRelicManager objects from a PulsateDataManager and a PulsateNewRelicUseCases,
 * each obtained from its own Provider and combined in newInstance.
 */
package com.obvora.internal.features.newrelic;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases;

import javax.inject.Provider;

public final class PulsateNewRelicManager_Factory implements Provider {
    private final Provider<PulsateDataManager> mPulsateDataManagerProvider;
    private final Provider<PulsateNewRelicUseCases> mUseCasesProvider;

    /**
     * Argument order matters: the data manager provider comes first and the use-cases provider
     * second, matching the order newInstance expects.
     */
    public PulsateNewRelicManager_Factory(Provider<PulsateDataManager> provider, Provider<PulsateNewRelicUseCases> provider2) {
        this.mPulsateDataManagerProvider = provider;
        this.mUseCasesProvider = provider2;
    }

    public static PulsateNewRelicManager_Factory create(Provider<PulsateDataManager> provider, Provider<PulsateNewRelicUseCases> provider2) {
        return new PulsateNewRelicManager_Factory(provider, provider2);
    }

    public static PulsateNewRelicManager newInstance(PulsateDataManager pulsateDataManager, PulsateNewRelicUseCases pulsateNewRelicUseCases) {
        return new PulsateNewRelicManager(pulsateDataManager, pulsateNewRelicUseCases);
    }

    @Override
    public PulsateNewRelicManager get() {
        // Reads both providers on every call, so each get() returns a separate manager.
        return newInstance(this.mPulsateDataManagerProvider.get(), this.mUseCasesProvider.get());
    }
}
