package com.beltera.mcs.sdk.internal;

import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;

/**
 * The card SDK as the card screens reach it: the deployment configuration that the host app set
 * the SDK up with (the app's and the bank's tokens, the map key) stands for the configuration and
 * for the session that requests are signed with.
 */
public final class McsSdk {

    private static final McsSdk INSTANCE = new McsSdk();

    private McsSdk() {
    }

    public static McsSdk getInstance() {
        return INSTANCE;
    }

    /** The deployment configuration, or null before the host app set the SDK up. */
    public CardAppDeploymentConfiguration getConfiguration() {
        DeploymentConfigHolder holder = DeploymentConfigHolder.getInstance();
        return holder == null ? null : holder.getDeploymentConfiguration();
    }

    /** The configuration that the session's requests are signed with (see {@link #getConfiguration()}). */
    public CardAppDeploymentConfiguration getSession() {
        return getConfiguration();
    }
}
