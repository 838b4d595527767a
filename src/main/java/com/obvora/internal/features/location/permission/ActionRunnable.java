package com.obvora.internal.features.location.permission;

import android.view.ViewGroup;

import com.obvora.internal.view.PulsateOnSingleClickListener;

import java.io.IOException;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.DefaultCallAdapterFactory;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind comes last here but decides how first, second and third are cast in run(). A mismatched
     * object fails with ClassCastException only when the runnable runs.
     */
    public ActionRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                PulsateBigInAppLocation.inflateBackgroundPopup((PulsateBigInAppLocation) first, (ViewGroup) second, (PulsateOnSingleClickListener) third);
                return;
            default:
                // For any kind other than 0, first must be the enqueue callback, second the
                // Callback and third the Response.
                DefaultCallAdapterFactory.ExecutorCallbackCall.a enqueueCallback = (DefaultCallAdapterFactory.ExecutorCallbackCall.a) first;
                Callback callback = (Callback) second;
                Response response = (Response) third;
                DefaultCallAdapterFactory.ExecutorCallbackCall call = enqueueCallback.this$0;
                // A call cancelled in the meantime is reported as a failure instead of the response.
                if (call.b.d()) {
                    // Exactly one of onFailure or onResponse fires per run, and on this path the
                    // response is dropped.
                    callback.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    callback.onResponse(call, response);
                    return;
                }
        }
    }
}
