/*
 * Runnable that forwards to a static LandingScreenActivity method with the stored activity: kind 0
 * selects runScheduledStep and any other kind selects runScheduledCheck. The instance holds no
 * other state.
 */
package com.beltera.mcs.spendinsights.view;

public final class LandingScreenTask implements Runnable {
    public final int kind;
    public final LandingScreenActivity activity;

    public LandingScreenTask(LandingScreenActivity landingScreenActivity, int kind) {
        this.kind = kind;
        this.activity = landingScreenActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LandingScreenActivity.runScheduledStep(this.activity);
                return;
            default:
                LandingScreenActivity.runScheduledCheck(this.activity);
                return;
        }
    }
}
