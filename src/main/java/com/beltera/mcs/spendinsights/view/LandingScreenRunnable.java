/*
 * Runnable that calls one of two static LandingScreenActivity methods, passing the activity it was
 * built with: kind 0 runs runPendingUpdate and every other kind runs runPendingRefresh.
 */
package com.beltera.mcs.spendinsights.view;

public final class LandingScreenRunnable implements Runnable {
    public final int kind;
    /**
     * The field is final, so a posted instance keeps this activity reachable until the runnable
     * itself is dropped.
     */
    public final LandingScreenActivity activity;

    public LandingScreenRunnable(LandingScreenActivity landingScreenActivity, int kind) {
        this.kind = kind;
        this.activity = landingScreenActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LandingScreenActivity.runPendingUpdate(this.activity);
                return;
            default:
                LandingScreenActivity.runPendingRefresh(this.activity);
                return;
        }
    }
}
