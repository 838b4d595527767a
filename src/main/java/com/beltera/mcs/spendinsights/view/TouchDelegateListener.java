/*
 * Touch listener whose owner is stored as a plain Object and cast only at dispatch. Kind 0 treats
 * the owner as a LandingScreenActivity for handleTouch, and any other kind treats it as a
 * PulsateThreadFragment for onMessageListTouch. The handler's boolean becomes the listener's
 * consume result.
 */
package com.beltera.mcs.spendinsights.view;

import android.view.MotionEvent;
import android.view.View;

import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

public final class TouchDelegateListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public TouchDelegateListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A mismatched owner and kind fails with ClassCastException when the first touch arrives,
        // not when the listener is constructed.
        switch (this.kind) {
            case 0:
                return LandingScreenActivity.handleTouch((LandingScreenActivity) this.owner, view, motionEvent);
            default:
                return PulsateThreadFragment.onMessageListTouch((PulsateThreadFragment) this.owner, view, motionEvent);
        }
    }
}
