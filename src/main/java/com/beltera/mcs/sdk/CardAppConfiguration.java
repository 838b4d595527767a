/*
 * Builds a set of set-up values through a staged builder. builder() hands out a Builder typed only
 * as DeploymentConfiguration, and each required step returns the next interface, so deployment,
 * server and device must be given in that order. Only then does the Build stage offer the optional
 * branding, ADA branding, multi-user flag and build(). build() copies the builder's values into
 * final fields; only the user configuration stays open for same-package code to set later.
 */
package com.beltera.mcs.sdk;

import android.content.Context;

/**
 * Everything the host app hands to the card app at set-up: deployment tokens, the card server,
 * the device, the light and ADA brandings, and whether several users may sign in on the device.
 * The user of a launch is added by CardAppSDK when the card app is launched for that user.
 */
public final class CardAppConfiguration {

    private final CardAppDeploymentConfiguration cardAppDeploymentConfiguration;
    private final CardAppServerConfiguration cardAppServerConfiguration;
    private final CardAppDeviceConfiguration cardAppDeviceConfiguration;
    private final CardAppBrandingConfiguration cardAppBrandingConfiguration;
    private final CardAppBrandingConfiguration cardAppADABrandingConfiguration;
    private final boolean multiUserModeEnabled;
    /**
     * Package-private and not final, unlike the other fields, so it is null after build() until
     * same-package code assigns it.
     */
    CardAppUserConfiguration cardAppUserConfiguration;

    /**
     * Copies references from the builder, so changing the builder after build() doesn't change
     * this object. No value is checked, and any stage given null keeps null.
     */
    private CardAppConfiguration(Builder builder) {
        cardAppDeploymentConfiguration = builder.deploymentConfiguration;
        cardAppServerConfiguration = builder.serverConfiguration;
        cardAppDeviceConfiguration = builder.deviceConfiguration;
        cardAppBrandingConfiguration = builder.branding;
        cardAppADABrandingConfiguration = builder.adaBranding;
        multiUserModeEnabled = builder.multiUserModeEnabled;
    }

    /**
     * The return type limits the first call to deploymentConfiguration, which starts the required
     * order.
     */
    public static DeploymentConfiguration builder(Context context) {
        return new Builder();
    }

    public interface DeploymentConfiguration {
        ServerConfiguration deploymentConfiguration(CardAppDeploymentConfiguration deploymentConfiguration);
    }

    public interface ServerConfiguration {
        DeviceConfiguration serverConfiguration(CardAppServerConfiguration serverConfiguration);
    }

    public interface DeviceConfiguration {
        Build deviceConfiguration(CardAppDeviceConfiguration deviceConfiguration);
    }

    public interface Build {
        /**
         * The Build methods may be called in any order and any number of times, or skipped;
         * branding values left unset stay null.
         */
        Build appBranding(CardAppBrandingConfiguration branding);

        Build appADABranding(CardAppBrandingConfiguration adaBranding);

        Build isMultiUserModeEnabled(boolean multiUserModeEnabled);

        CardAppConfiguration build();
    }

    /**
     * The stage order holds only when the Builder is reached through builder(); one made with new
     * Builder() exposes every setter at once. Every method returns this same object, so a repeated
     * call overwrites the earlier value.
     */
    public static class Builder implements DeploymentConfiguration, ServerConfiguration, DeviceConfiguration, Build {
        private CardAppDeploymentConfiguration deploymentConfiguration;
        private CardAppServerConfiguration serverConfiguration;
        private CardAppDeviceConfiguration deviceConfiguration;
        private CardAppBrandingConfiguration branding;
        private CardAppBrandingConfiguration adaBranding;
        /**
         * Defaults to false when isMultiUserModeEnabled is never called.
         */
        private boolean multiUserModeEnabled;


        @Override
        public ServerConfiguration deploymentConfiguration(CardAppDeploymentConfiguration deploymentConfiguration) {
            this.deploymentConfiguration = deploymentConfiguration;
            return this;
        }

        @Override
        public DeviceConfiguration serverConfiguration(CardAppServerConfiguration serverConfiguration) {
            this.serverConfiguration = serverConfiguration;
            return this;
        }

        @Override
        public Build deviceConfiguration(CardAppDeviceConfiguration deviceConfiguration) {
            this.deviceConfiguration = deviceConfiguration;
            return this;
        }

        @Override
        public Build appBranding(CardAppBrandingConfiguration branding) {
            this.branding = branding;
            return this;
        }

        @Override
        public Build appADABranding(CardAppBrandingConfiguration adaBranding) {
            this.adaBranding = adaBranding;
            return this;
        }

        @Override
        public Build isMultiUserModeEnabled(boolean multiUserModeEnabled) {
            this.multiUserModeEnabled = multiUserModeEnabled;
            return this;
        }

        @Override
        public CardAppConfiguration build() {
            return new CardAppConfiguration(this);
        }
    }

    public CardAppDeploymentConfiguration getCardAppDeploymentConfiguration() {
        return cardAppDeploymentConfiguration;
    }

    public CardAppServerConfiguration getCardAppServerConfiguration() {
        return cardAppServerConfiguration;
    }

    public CardAppDeviceConfiguration getCardAppDeviceConfiguration() {
        return cardAppDeviceConfiguration;
    }

    public CardAppBrandingConfiguration getCardAppBrandingConfiguration() {
        return cardAppBrandingConfiguration;
    }

    public CardAppBrandingConfiguration getCardAppADABrandingConfiguration() {
        return cardAppADABrandingConfiguration;
    }

    public boolean getMultiUserModeEnabled() {
        return multiUserModeEnabled;
    }

    public CardAppUserConfiguration getCardAppUserConfiguration() {
        return cardAppUserConfiguration;
    }
}
