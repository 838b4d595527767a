/*
 * Factory that creates a new WorkContext on every get() call, filling it with one value from each
 * of its four injected providers.
 */
package transport.runtime;

import factory.Factory;
import modules.DaggerModule;
import store.JobStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class WorkContextFactory implements Factory {
    public final Provider<Executor> executorProvider;
    public final Provider<JobStore> storeProvider;
    public final Provider<JobCallback> callbackProvider;
    public final Provider<SynchronizationGuard> eventStoreProvider;

    /**
     * callbackProvider arrives typed as DaggerModule and is stored as a Provider of JobCallback;
     * all four are kept without validation.
     */
    public WorkContextFactory(Provider executorProvider, Provider storeProvider, DaggerModule callbackProvider, Provider eventStoreProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.callbackProvider = callbackProvider;
        this.eventStoreProvider = eventStoreProvider;
    }

    @Override
    public Object get() {
        // Provider order matches the WorkContext constructor: executor, store, callback, guard.
        return new WorkContext((Executor)this.executorProvider.get(), (JobStore)this.storeProvider.get(), (JobCallback)this.callbackProvider.get(), (SynchronizationGuard)this.eventStoreProvider.get());
    }
}
