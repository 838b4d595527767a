package com.beltera.mcs.sdk.internal;

/**
 * Tells how the card app was opened: not yet, by a host app launch that is still signing in, or
 * as the card app itself once it runs.
 */
public final class CardAppLauncher {

    public enum LauncherType {
        NONE,
        IN_PROGRESS,
        CARD_APP
    }

    /** Told when the card app's first screen hands on, so the launch is complete. */
    public interface CardAppLauncherListener {
        void onLaunch();
    }

    /** Told when the user logs out of the card app. */
    public interface LauncherListener {
        void onLogout();
    }

    private static CardAppLauncher instance;
    private LauncherType launcherType = LauncherType.NONE;

    private CardAppLauncher() {
    }

    public static synchronized CardAppLauncher getInstance() {
        if (instance == null) {
            instance = new CardAppLauncher();
        }
        return instance;
    }

    public LauncherType getLauncherType() {
        return launcherType;
    }

    public void setLauncherType(LauncherType launcherType) {
        this.launcherType = launcherType;
    }
}
