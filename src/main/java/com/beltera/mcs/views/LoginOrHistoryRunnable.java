/*
 * Defers one call on a BaseActivity subclass until run; mode picks which subclass and which
 * method.
 */
package com.beltera.mcs.views;

/**
 * Runnable that calls LoginActivity.applyPendingChanges (mode 0) or
 * TransactionDetailActivity.reloadDetails (any other mode) on the host.
 */
public final class LoginOrHistoryRunnable implements Runnable {

    public final BaseActivity host;
    public final int mode;

    public LoginOrHistoryRunnable(BaseActivity host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        // Mode 0 needs a LoginActivity host, and anything else needs a TransactionDetailActivity.
        // The wrong pairing throws ClassCastException inside run.
        switch (mode) {
            case 0:
                LoginActivity.applyPendingChanges((LoginActivity) host);
                break;
            default:
                TransactionDetailActivity.reloadDetails((TransactionDetailActivity) host);
                break;
        }
    }
}
