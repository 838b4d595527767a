package tasks;

import com.alvetec.rdcframework.network.NetworkService2;

/**
 * Run on the deposit service's background executor when the deposit history screen closes, after
 * the work that screen queued. The shared service keeps no per-screen state (its executors stay
 * up for the next screen), so there is nothing to release beyond the queued work finishing.
 */
public final class ServiceCleanupTask implements Runnable {

    public final NetworkService2 service;

    public ServiceCleanupTask(NetworkService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Runs after the tasks queued before it on the single background thread.
    }
}
