package com.beltera.mcs.views;

/**
 * Runnable that calls one of two static BaseActivity methods on the host,
 * chosen by mode.
 */
public final class DelayedHostRunnable implements Runnable {

    public final com.beltera.mcs.views.BaseActivity host;
    public final int mode;

    /**
     * Any BaseActivity works since neither branch casts; only mode 0 picks runPostedTask, every
     * other value runDelayedTask.
     */
    public DelayedHostRunnable(com.beltera.mcs.views.BaseActivity host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                com.beltera.mcs.views.BaseActivity.runPostedTask(host);
                break;
            default:
                com.beltera.mcs.views.BaseActivity.runDelayedTask(host);
                break;
        }
    }
}
