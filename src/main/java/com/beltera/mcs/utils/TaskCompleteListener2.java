/*
 * Forwards each completed Google Play services task to
 * GooglePayWalletHelper.forwardWalletTokenState, along with the callback, helper, customer id and
 * customer name stored at construction.
 */
package com.beltera.mcs.utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.interfaces.DualBooleanListener;

public final class TaskCompleteListener2 implements OnCompleteListener {
    public final GooglePayWalletHelper handler;
    public final String customerId;
    public final String customerName;
    public final DualBooleanListener callback;

    public TaskCompleteListener2(DualBooleanListener callback, GooglePayWalletHelper handler, String customerId, String customerName) {
        this.handler = handler;
        this.customerId = customerId;
        this.customerName = customerName;
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The task comes first here, while the constructor takes the callback first; this argument
        // order must match forwardWalletTokenState's parameters.
        GooglePayWalletHelper.forwardWalletTokenState(task, this.callback, this.handler, this.customerId, this.customerName);
    }
}
