/*
 * Provider-backed factory that builds a new ClickListenerB from injected dependencies on each
 * get() call. Seven providers come from the constructor, while the uptime and wall clocks are
 * fixed to shared singleton providers. Each call pulls one value from every provider, so whether
 * results share dependencies depends on those providers.
 */
package transport.runtime;

import android.content.Context;

import config.Config;
import factory.Factory;
import modules.DaggerModule;
import store.ConfigStore;
import store.JobStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;
import time.UptimeClockProvider;
import time.WallClockProvider;
import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements Factory {
    public final Provider<Clock> wallClock;
    public final Provider<Config> clockProvider;
    public final Provider<JobStore> storeProvider;
    public final Provider<JobCallback> callbackProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SynchronizationGuard> eventStoreProvider;
    public final Provider<ConfigStore> configProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Clock> uptimeClock;

    /**
     * callbackProvider is declared as DaggerModule but stored as a Provider of JobCallback, so
     * DaggerModule must be a Provider subtype.
     */
    public SchedulerFactory(Provider contextProvider, Provider clockProvider, Provider storeProvider, DaggerModule callbackProvider, Provider executorProvider, Provider eventStoreProvider, Provider configProvider) {

        this.uptimeClock = UptimeClockProvider.InstanceHolder.INSTANCE;
        this.wallClock = WallClockProvider.InstanceHolder.INSTANCE;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.storeProvider = storeProvider;
        this.callbackProvider = callbackProvider;
        this.executorProvider = executorProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // Arguments must follow the ClickListenerB constructor order: context, config, job store,
        // callback, executor, guard, uptime clock, wall clock, config store. Both clocks share a
        // type, so swapping them would still compile yet mix up uptime and wall time.
        return new ClickListenerB((Context)this.contextProvider.get(), (Config)this.clockProvider.get(), (JobStore)this.storeProvider.get(), (JobCallback)this.callbackProvider.get(), (Executor)this.executorProvider.get(), (SynchronizationGuard)this.eventStoreProvider.get(), (Clock)this.uptimeClock.get(), (Clock)this.wallClock.get(), (ConfigStore)this.configProvider.get());
    }
}
