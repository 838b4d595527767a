/*
 * Defers a call on one of three unrelated host types, chosen by mode, until run is called.
 */
package com.beltera.mcs.views;

/**
 * Runnable that calls a method of the host chosen by mode:
 * LandingPageActivity.PendingTask (0), AddRegionActivity (1) or LoginActivity (other).
 */
public final class NavigationRunnable implements java.lang.Runnable {

    /**
     * Held as Object because the hosts share no common type other than Object. Only mode tells
     * which cast is valid.
     */
    public final java.lang.Object host;
    public final int mode;

    public NavigationRunnable(java.lang.Object host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        // The cast happens only when run executes, so a mismatched host is not detected at
        // construction.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.LandingPageActivity.PendingTask.execute((com.beltera.mcs.views.LandingPageActivity.PendingTask) host);
                break;
            case 1:
                com.beltera.mcs.views.AddRegionActivity.loadRegions((com.beltera.mcs.views.AddRegionActivity) host);
                break;
            default:
                com.beltera.mcs.views.LoginActivity.clearPendingFields((com.beltera.mcs.views.LoginActivity) host);
                break;
        }
    }
}
