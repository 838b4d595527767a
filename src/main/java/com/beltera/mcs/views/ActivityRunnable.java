/*
 * Runnable whose kind picks one static call on the stored activity: 0 runs
 * CardDetailActivity.runPendingUpdate, any other value runs ContactUs.focusTitleOf, so target must
 * be of that class or the cast throws.
 */
package com.beltera.mcs.views;

public final class ActivityRunnable implements Runnable {

    public ActivityRunnable(BaseActivity activity, int kind) {
        this.kind = kind;
        target = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            default :

                ContactUs.focusTitleOf((ContactUs) target);
                break;

            case 0 :
                CardDetailActivity.runPendingUpdate((CardDetailActivity) target);

                break;
        }
    }

    public final int kind;
    public final BaseActivity target;
}
