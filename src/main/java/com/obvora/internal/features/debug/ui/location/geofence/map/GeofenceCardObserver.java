/*
 * A LiveData Observer shared by two screens. When kind is 0, each emitted value goes with the
 * stored Function1 target to a handler on the debug map fragment; any other kind sends it to the
 * card thread fragment's update handler.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment;

import kotlin.jvm.functions.Function1;

public final class GeofenceCardObserver implements Observer {
    public final int kind;
    public final Function1 target;

    public GeofenceCardObserver(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // kind selects which screen's observer this instance stands for
        switch (this.kind) {
            case 0:
                PulsateDebugMapFragment.relayMapReadyAlt(this.target, obj);
                return;
            // Every nonzero kind, including negatives, is treated as the card thread case.
            default:
                PulsateCardThreadFragment.relayCardThreadUpdate(this.target, obj);
                return;
        }
    }
}
