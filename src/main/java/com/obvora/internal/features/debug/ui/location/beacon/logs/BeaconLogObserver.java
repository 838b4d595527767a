/*
 * A LiveData Observer shared by three screens. The int kind, fixed at construction, picks where
 * each emitted value goes: 0 goes to the debug beacon log list fragment, 1 to the card front
 * fragment, and anything else to the thread fragment. Each receives the stored Function1 target
 * together with the value.
 */
package com.obvora.internal.features.debug.ui.location.beacon.logs;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.card.PulsateCardFrontFragment;
import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

import kotlin.jvm.functions.Function1;

public final class BeaconLogObserver implements Observer {
    /**
     * Read on every emission but never changed after construction, so one instance always routes
     * to the same screen.
     */
    public final int kind;
    public final Function1 target;

    public BeaconLogObserver(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // kind selects which screen's observer this instance stands for
        switch (this.kind) {
            case 0:
                PulsateDebugBeaconLogListFragment.relayLogsEmission(this.target, obj);
                return;
            case 1:
                PulsateCardFrontFragment.relayCardFrontEmission(this.target, obj);
                return;
            // Any kind other than 0 or 1, negatives included, lands here, so an unexpected kind is
            // routed to the thread fragment rather than rejected.
            default:
                PulsateThreadFragment.relayThreadEmission(this.target, obj);
                return;
        }
    }
}
