package executors;

import java.util.concurrent.Executor;

/**
 * The app's shared executors.
 */
public final class AppExecutors {

    private static AppExecutors instance;

    /** Runs callbacks on the main thread. */
    public final Executor callbackExecutor = ImageExecutors.MAIN;

    private AppExecutors() {
    }

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }
}
