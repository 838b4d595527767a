/*
 * Keeps a tracked state in step with system broadcasts. A subclass names the broadcasts in
 * getIntentFilter and reacts to them in onBroadcastReceived, while startTracking and stopTracking
 * register and unregister one receiver with the inherited context. stopTracking needs an earlier
 * startTracking, because Android's unregisterReceiver throws IllegalArgumentException for an
 * unregistered receiver.
 */
package app.tracker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker$broadcastReceiver$1;
import androidx.work.Logger;

import app.executor.TaskExecutor;

/**
 * A {@link TagIndexMapper} which tracks a state encoded on Intent broadcasts.
 *
 * @param <T> Type of the state  to track
 */
public abstract class BroadcastConstraintTracker<T> extends TagIndexMapper<T> {
    /**
     * The receiver is built once so the same instance is registered and later unregistered, since
     * unregistering a different instance would throw.
     */
    public final BroadcastReceiverConstraintTracker$broadcastReceiver$1 receiver;

    public BroadcastConstraintTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        this.receiver = new BroadcastReceiverConstraintTracker$broadcastReceiver$1((BroadcastConstraintTracker<Object>) this);
    }

    public abstract IntentFilter getIntentFilter();

    public abstract void onBroadcastReceived(Intent intent);

    @Override
    public final void startTracking() {
        Logger logger = Logger.get();
        int tag = LinkReferenceUtils.TAG;
        logger.getClass();
        // getIntentFilter is called again on each start, so the filter it returns then decides
        // which broadcasts are delivered.
        this.context.registerReceiver(this.receiver, getIntentFilter());
    }

    @Override
    public final void stopTracking() {
        Logger logger = Logger.get();
        int tag = LinkReferenceUtils.TAG;
        logger.getClass();
        this.context.unregisterReceiver(this.receiver);
    }
}
