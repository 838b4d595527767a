/*
 * A touch listener that sends each event to one of two static handlers, chosen by the handlerId
 * fixed at construction. An id of 0 goes to FormFieldFactory.handleRootTouch and any other id goes
 * to BaseActivity.onViewTouch. The handler's result is returned as whether the event was consumed.
 */
package com.beltera.mcs.utils;

import android.view.MotionEvent;
import android.view.View;

import com.beltera.mcs.views.BaseActivity;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int handlerId;

    public TouchDispatcher(int handlerId) {
        this.handlerId = handlerId;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.handlerId) {
            case 0:
                return FormFieldFactory.handleRootTouch(view, motionEvent);
            default:
                return BaseActivity.onViewTouch(view, motionEvent);
        }
    }
}
