/*
 * Consumes only move events, so the view still gets taps and every other touch action.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener
{
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        return event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }
}
