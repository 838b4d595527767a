/*
 * Hands each completed Google Play services task to GooglePayWalletHelper.forwardCardStatus,
 * together with the counter, lists, strings and callback stored at construction. The counter and
 * lists are kept by reference, so every listener built with the same objects reports into one
 * shared set.
 */
package com.beltera.mcs.utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.interfaces.WalletTokensCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ListTaskListener implements OnCompleteListener {
    public final WalletTokensCallback callback;
    public final AtomicInteger counter;
    public final String description;
    public final List failedReasons;
    public final List results;
    public final String tag;
    public final int totalAttempts;

    public ListTaskListener(AtomicInteger counter, String tag, ArrayList results, String description, int totalAttempts, List failedReasons, WalletTokensCallback callback) {
        this.counter = counter;
        this.tag = tag;
        this.results = results;
        this.description = description;
        this.totalAttempts = totalAttempts;
        this.failedReasons = failedReasons;
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The task is passed last; this argument order must match forwardCardStatus's parameters.
        GooglePayWalletHelper.forwardCardStatus(this.counter, this.tag, this.results, this.description, this.totalAttempts, this.failedReasons, this.callback, task);
    }
}
