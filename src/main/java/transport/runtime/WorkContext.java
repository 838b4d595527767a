/*
 * Immutable bundle of the executor, job store, job callback and synchronization guard for a unit
 * of work, built by WorkContextFactory.
 */
package transport.runtime;

import store.JobStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

public final class WorkContext {
    public final Executor executor;
    public final JobStore store;
    public final JobCallback callback;
    public final SynchronizationGuard eventStore;

    /**
     * References are stored as given, with no null checks.
     */
    public WorkContext(Executor executor,
                JobStore store,
                JobCallback callback,
                SynchronizationGuard eventStore) {
        this.executor = executor;
        this.store = store;
        this.callback = callback;
        this.eventStore = eventStore;
    }
}
