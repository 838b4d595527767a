/*
 * Adapts a Play services Task completion to GooglePayWalletHelper.onTokenStateTask. It carries the
 * callback, helper, tag and extra argument captured at construction, so the static handler
 * receives them when the task finishes.
 */
package com.beltera.mcs.utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.interfaces.DualBooleanListener;

public final class TaskCompleteAdapter implements OnCompleteListener {

    public final GooglePayWalletHelper processor;
    public final String tag;
    public final DualBooleanListener callback;
    public final String callbackArg;

    public TaskCompleteAdapter(DualBooleanListener callback, GooglePayWalletHelper processor, String tag, String callbackArg) {
        this.processor = processor;
        this.tag = tag;
        this.callback = callback;
        this.callbackArg = callbackArg;
    }

    @Override
    public final void onComplete(Task task) {
        // Forwards the finished task as is; checking success or failure is left to
        // onTokenStateTask.
        GooglePayWalletHelper.onTokenStateTask(task, this.callback, processor, tag, this.callbackArg);
    }

}
