package com.beltera.mcs.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Work of the card services that runs off the main thread: {@link #doInBackground} on a worker
 * thread, {@link #onPreExecute}, {@link #onProgressUpdate} and {@link #onPostExecute} (or
 * {@link #onCancelled}) on the main thread. A task runs once.
 */
public abstract class OnDotAsyncTask<Params, Progress, Result> {

    /** The lifecycle of a task. */
    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    /** Runs tasks side by side. */
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
    /** Runs tasks one after the other, in the order they were started. */
    public static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile Status status = Status.PENDING;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Result result;
    private volatile Throwable failure;
    private final AtomicBoolean cancelled = new AtomicBoolean();

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /** Marks the task cancelled; onPostExecute is then replaced by onCancelled. */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return !cancelled.getAndSet(true);
    }

    @SafeVarargs
    public final OnDotAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    @SafeVarargs
    public final OnDotAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("A task can be executed only once");
        }
        status = Status.RUNNING;
        onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Result outcome = null;
                try {
                    outcome = isCancelled() ? null : doInBackground(params);
                } catch (RuntimeException e) {
                    failure = e;
                    cancelled.set(true);
                }
                final Result value = outcome;
                result = value;
                done.countDown();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        status = Status.FINISHED;
                        if (isCancelled()) {
                            onCancelled();
                        } else {
                            onPostExecute(value);
                        }
                    }
                });
            }
        });
        return this;
    }

    /** Waits for the work to finish and returns its result. */
    public final Result get() throws InterruptedException, ExecutionException {
        done.await();
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        if (isCancelled()) {
            throw new CancellationException();
        }
        return result;
    }

    /** Hands values to {@link #onProgressUpdate} on the main thread while the work runs. */
    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        if (!isCancelled()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }
}
