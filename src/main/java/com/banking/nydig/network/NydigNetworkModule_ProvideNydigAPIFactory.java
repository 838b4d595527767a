/*
 * Creates the crypto API from a service factory; only static methods, and the private constructor
 * blocks instances.
 */
package com.banking.nydig.network;

import com.banking.nydig.network.net.ObsarixAPI;
import com.banking.nydig.network.net.ObsarixServiceFactory;

/**
 * Provides the crypto API.
 */
public final class NydigNetworkModule_ProvideNydigAPIFactory {

    private NydigNetworkModule_ProvideNydigAPIFactory() {
    }

    public static ObsarixAPI provideObsarixAPI(ObsarixServiceFactory serviceFactory) {
        return serviceFactory.createAPI();
    }
}
