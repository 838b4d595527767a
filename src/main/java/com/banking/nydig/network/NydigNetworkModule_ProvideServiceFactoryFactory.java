/*
 * Builds the crypto API's service factory from the request header data; a static-only holder that
 * cannot be instantiated.
 */
package com.banking.nydig.network;

import com.banking.nydig.network.net.ObsarixServiceFactory;

import requestheader.RequestHeaderData;

/**
 * Provides the factory of the crypto API.
 */
public final class NydigNetworkModule_ProvideServiceFactoryFactory {

    private NydigNetworkModule_ProvideServiceFactoryFactory() {
    }

    /**
     * Each call returns a new factory.
     */
    public static ObsarixServiceFactory provideServiceFactory(RequestHeaderData requestHeaderData) {
        return new ObsarixServiceFactory(requestHeaderData);
    }
}
