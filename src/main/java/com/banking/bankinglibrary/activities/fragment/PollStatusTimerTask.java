/*
 * Timer task that, when run, calls dismissDialog on its MFAPollStatusFragment, then cancels the
 * shared static MFAPollStatusFragment.pollTimer and clears it if one is set.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.Timer;
import java.util.TimerTask;

public final class PollStatusTimerTask extends TimerTask {

    public final MFAPollStatusFragment fragment;
    public PollStatusTimerTask(MFAPollStatusFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.dismissDialog();

        Timer timer = MFAPollStatusFragment.pollTimer;

        if (timer != null) {
            timer.cancel();
            MFAPollStatusFragment.pollTimer = null;
        }
    }
}
