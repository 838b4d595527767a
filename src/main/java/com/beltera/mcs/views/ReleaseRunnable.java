/*
 * Defers a call on one of three host types until run, with the host type and method selected by
 * mode.
 */
package com.beltera.mcs.views;

/**
 * Runnable that calls a method of the host chosen by mode:
 * LoginActivity.FinishReceiver (0), CardDetailActivity (1) or
 * ThresholdAlertActivity (other).
 */
public final class ReleaseRunnable implements Runnable {

    /**
     * Held as Object so the same runnable can hold a FinishReceiver or one of two activities. The
     * type is checked only by the cast inside run.
     */
    public final java.lang.Object host;
    public final int mode;

    public ReleaseRunnable(java.lang.Object host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        // Mode 0 calls FinishReceiver.runFinish, mode 1 goes to CardDetailActivity, and every
        // other value reaches ThresholdAlertActivity.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.FinishReceiver.runFinish((com.beltera.mcs.views.FinishReceiver) host);
                break;
            case 1:
                com.beltera.mcs.views.CardDetailActivity.releaseCardDetail((com.beltera.mcs.views.CardDetailActivity) host);
                break;
            default:
                com.beltera.mcs.views.ThresholdAlertActivity.releaseThreshold((com.beltera.mcs.views.ThresholdAlertActivity) host);
                break;
        }
    }
}
