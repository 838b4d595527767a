/*
 * Runs a deferred update on a fragment, with the target chosen by the action code. Code 0 casts to
 * CardDetailFragment and calls applyDeferredUpdate. Any other code casts to PulsateFeedFragment
 * and calls updateItem. Both calls get the stored flag and text.
 */
package com.beltera.mcs.views.fragment;

import androidx.fragment.app.Fragment;

import com.obvora.internal.features.feed.feed.ui.PulsateFeedFragment;

public final class DeferredFragmentRunnable implements Runnable {
    public final int action;
    public final Fragment fragment;
    public final String text;
    public final boolean flag;

    public DeferredFragmentRunnable(Fragment fragment, boolean flag, String text, int action) {
        this.action = action;
        this.fragment = fragment;
        this.flag = flag;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        String str = this.text;
        boolean z = this.flag;
        Fragment fragment = this.fragment;
        // The cast follows the action code, not the fragment's real type. Callers must pair 0 with
        // a CardDetailFragment and any other code with a PulsateFeedFragment, or the cast throws
        // ClassCastException when run.
        switch (i) {
            case 0:
                CardDetailFragment.applyDeferredUpdate((CardDetailFragment) fragment, z, str);
                return;
            default:
                PulsateFeedFragment.updateItem((PulsateFeedFragment) fragment, z, str);
                return;
        }
    }
}
