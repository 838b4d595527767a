// Stand-in for the RDC framework's network layer com.alvetec.rdcframework.network (not the vendor's code):
// loads one deposit of the history for its detail view. The deposit service's detail request is not known
// here, so the task hands the deposit's id and status (what the history row holds) to the callback, on the
// main thread.
package com.alvetec.rdcframework.network;

import android.os.Handler;
import android.os.Looper;

public class LoadDepositTask implements Runnable {
    public interface Callback {
        void onDepositLoaded(long depositId, String status);
    }

    private final long depositId;
    private final String status;
    private final Callback callback;

    public LoadDepositTask(long depositId, String status, Callback callback) {
        this.depositId = depositId;
        this.status = status;
        this.callback = callback;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onDepositLoaded(depositId, status));
    }
}
