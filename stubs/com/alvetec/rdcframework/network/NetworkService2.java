// Stand-in for the RDC framework's network layer com.alvetec.rdcframework.network (not the vendor's code):
// the shared executors that deposit tasks run on.
package com.alvetec.rdcframework.network;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NetworkService2 {
    private static NetworkService2 instance;

    public final AppExecutors executors = new AppExecutors();

    private NetworkService2() {
    }

    public static synchronized NetworkService2 getInstance() {
        if (instance == null) {
            instance = new NetworkService2();
        }
        return instance;
    }

    /** network: requests to the deposit service (a few at a time); background: local work, one by one. */
    public static final class AppExecutors {
        public final Executor network;
        public final Executor background;

        AppExecutors() {
            ExecutorService networkPool = Executors.newFixedThreadPool(3);
            ExecutorService backgroundPool = Executors.newSingleThreadExecutor();
            this.network = networkPool;
            this.background = backgroundPool;
        }
    }
}
