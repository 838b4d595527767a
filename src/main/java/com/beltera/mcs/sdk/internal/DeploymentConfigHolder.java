/*
 * Process-wide holder for the CardAppDeploymentConfiguration, created by initialize and read
 * through getInstance, which returns null until initialize runs. Each initialize call replaces the
 * held instance, and the Context is not kept.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;

import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;

public class DeploymentConfigHolder {

    private static DeploymentConfigHolder instance;
    private CardAppDeploymentConfiguration deploymentConfiguration;

    public static void initialize(Context context, CardAppDeploymentConfiguration deploymentConfiguration) {
        try {
            instance = new DeploymentConfigHolder(context, deploymentConfiguration);
        } catch(CardAppDeploymentConfigManager$Exception e) {
        }
    }

    private DeploymentConfigHolder(Context context, CardAppDeploymentConfiguration deploymentConfiguration) {
        this.deploymentConfiguration = deploymentConfiguration;
    }

    public static DeploymentConfigHolder getInstance(){
        return instance;
    }

    /**
     * Returns the object exactly as passed to initialize, which may be null.
     */
    public CardAppDeploymentConfiguration getDeploymentConfiguration(){
        return deploymentConfiguration;
    }

}
