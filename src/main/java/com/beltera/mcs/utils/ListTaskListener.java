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

    public ListTaskListener(AtomicInteger atomicInteger, String str, ArrayList arrayList, String str2, int i10, List list, WalletTokensCallback walletTokensCallback) {
        this.counter = atomicInteger;
        this.tag = str;
        this.results = arrayList;
        this.description = str2;
        this.totalAttempts = i10;
        this.failedReasons = list;
        this.callback = walletTokensCallback;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        GooglePayWalletHelper.forwardCardStatus(this.counter, this.tag, this.results, this.description, this.totalAttempts, this.failedReasons, this.callback, task);
    }
}
