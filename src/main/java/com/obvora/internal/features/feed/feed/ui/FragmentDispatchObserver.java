/*
 * One androidx Observer class serves two callers: the kind fixed at construction sends every
 * changed value, together with the stored Function1, either to
 * PulsateFeedFragment.invokeDataObserver or to PulsateThreadFragment.invokeThreadObserver.
 */
package com.obvora.internal.features.feed.feed.ui;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

import kotlin.jvm.functions.Function1;

public final class FragmentDispatchObserver implements Observer {
    public final int kind;
    public final Function1 target;

    public FragmentDispatchObserver(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        Function1 target = this.target;
        switch (kind) {
            case 0:
                PulsateFeedFragment.invokeDataObserver(target, obj);
                return;
            // Any kind other than 0 takes this branch, not only kind 1.
            default:
                PulsateThreadFragment.invokeThreadObserver(target, obj);
                return;
        }
    }
}
