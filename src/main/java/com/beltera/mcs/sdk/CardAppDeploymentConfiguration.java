/*
 * Holds the tokens that identify the card app's deployment, created through a staged builder in
 * which each interface returns the next step. A caller must therefore give the app token,
 * financial institution token, deployment token and Google API key in that order before build()
 * becomes reachable. The object is Parcelable so it can travel in intents and bundles. The access
 * token is set later and is kept out of the parcel.
 */
package com.beltera.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tokens that identify the card app's deployment to the card server (app, financial
 * institution and deployment tokens) and the Google API key of the maps and places screens.
 */
public final class CardAppDeploymentConfiguration implements Parcelable {

    final String appToken;
    final String fiToken;
    final String deploymentToken;
    final String googleAPIKey;
    /**
     * Not final and not set by either constructor, so it starts null and only setAccessToken fills
     * it; writeToParcel leaves it out, so a copy read back from a parcel has it null.
     */
    String accessToken;

    private CardAppDeploymentConfiguration(Builder builder) {
        appToken = builder.appToken;
        fiToken = builder.fiToken;
        deploymentToken = builder.deploymentToken;
        googleAPIKey = builder.googleAPIKey;
    }

    /**
     * Typed as the first step, so the chain from here reads
     * appToken(...).fiToken(...).deploymentToken(...).googleAPIKey(...).build().
     */
    public static AppToken builder() {
        return new Builder();
    }

    public interface AppToken {
        FiToken appToken(String appToken);
    }

    public interface FiToken {
        DeploymentToken fiToken(String fiToken);
    }

    public interface DeploymentToken {
        GoogleAPIKey deploymentToken(String deploymentToken);
    }

    public interface GoogleAPIKey {
        Build googleAPIKey(String googleAPIKey);
    }

    public interface Build {
        CardAppDeploymentConfiguration build();
    }

    /**
     * One mutable object sits behind all five step interfaces; each setter returns this, so the
     * whole chain fills a single instance.
     */
    public static class Builder implements AppToken, FiToken, DeploymentToken, GoogleAPIKey, Build {
        private String appToken;
        private String fiToken;
        private String deploymentToken;
        private String googleAPIKey;

        @Override
        public FiToken appToken(String appToken) {
            this.appToken = appToken;
            return this;
        }

        @Override
        public DeploymentToken fiToken(String fiToken) {
            this.fiToken = fiToken;
            return this;
        }

        @Override
        public GoogleAPIKey deploymentToken(String deploymentToken) {
            this.deploymentToken = deploymentToken;
            return this;
        }

        @Override
        public Build googleAPIKey(String googleAPIKey) {
            this.googleAPIKey = googleAPIKey;
            return this;
        }

        @Override
        public CardAppDeploymentConfiguration build() {
            // No value is checked here; a token left null stays null in the built object.
            return new CardAppDeploymentConfiguration(this);
        }
    }

    public String getAppToken() {
        return appToken;
    }

    public String getFiToken() {
        return fiToken;
    }

    public String getDeploymentToken() {
        return deploymentToken;
    }

    public String getGoogleAPIKey() {
        return googleAPIKey;
    }

    /** Keeps the access token that the card server handed out with the app's settings. */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, since Parcel
        // strings are read back by position.
        dest.writeString(appToken);
        dest.writeString(fiToken);
        dest.writeString(deploymentToken);
        dest.writeString(googleAPIKey);
    }

    public CardAppDeploymentConfiguration(Parcel in) {
        appToken = in.readString();
        fiToken = in.readString();
        deploymentToken = in.readString();
        googleAPIKey = in.readString();
    }

    public static final Parcelable.Creator<CardAppDeploymentConfiguration> CREATOR =
            new Parcelable.Creator<CardAppDeploymentConfiguration>() {
                @Override
                public CardAppDeploymentConfiguration createFromParcel(Parcel in) {
                    return new CardAppDeploymentConfiguration(in);
                }

                @Override
                public CardAppDeploymentConfiguration[] newArray(int size) {
                    return new CardAppDeploymentConfiguration[size];
                }
            };
}
