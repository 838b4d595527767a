/*
 * Builds PulsateLocationRepo instances for javax.inject-style injection. get() asks the stored
 * provider for a DAO on each call and passes it to newInstance, so every get() yields a new
 * repository. create() wraps a provider, and newInstance() builds a repository directly from a DAO
 * already at hand.
 */
package com.obvora.internal.data.room.location;

import javax.inject.Provider;

public final class PulsateLocationRepo_Factory implements Provider<PulsateLocationRepo> {

    private final Provider<PulsateLocationDao> mPulsateLocationDaoProvider;

    public PulsateLocationRepo_Factory(
            final Provider<PulsateLocationDao> mPulsateLocationDaoProvider) {

        this.mPulsateLocationDaoProvider = mPulsateLocationDaoProvider;
    }

    @Override
    public PulsateLocationRepo get() {
        return newInstance(mPulsateLocationDaoProvider.get());
    }

    public static PulsateLocationRepo_Factory create(
            final Provider<PulsateLocationDao> mPulsateLocationDaoProvider) {

        return new PulsateLocationRepo_Factory(mPulsateLocationDaoProvider);
    }

    public static PulsateLocationRepo newInstance(PulsateLocationDao mPulsateLocationDao) {

        return new PulsateLocationRepo(mPulsateLocationDao);
    }
}
