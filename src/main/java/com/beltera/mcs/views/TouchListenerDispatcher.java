/*
 * Touch listener that hands each event to a static handler picked by kind, 0 for
 * LoginActivity.onTouchView and any other value for PulsateThreadFragment.onMessageListTouch, and
 * returns that handler's result as the consumed flag.
 */
package com.beltera.mcs.views;

import android.view.MotionEvent;
import android.view.View;

import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

public final class TouchListenerDispatcher implements View.OnTouchListener {

    /**
     * target is an Object so it can hold either a LoginActivity or a PulsateThreadFragment; it
     * must be the one kind selects, or the cast throws.
     */
    public TouchListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        boolean flag = false;
        switch (kind) {
            case 0 :
                flag = LoginActivity.onTouchView((LoginActivity) target, view, motionevent);
                break;

            default :
                flag = PulsateThreadFragment.onMessageListTouch((PulsateThreadFragment) target, view, motionevent);
                break;
        }
        return flag;
    }

    public final int kind;
    public final Object target;
}
