/*
 * Timer task that, on each run, sends an empty message with what code 0 to its LocationHelper's
 * handler, so the work runs on the handler's thread rather than the timer thread.
 */
package app.banking.helpers;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {

    public final LocationHelper owner;

    public RefreshTask(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.handler.sendEmptyMessage(0);
    }
}
