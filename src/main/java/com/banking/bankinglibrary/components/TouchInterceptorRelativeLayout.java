package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.banking.helpers.SessionTimer;

/**
 * A layout that sees every touch of its children before they do, and tells its listener; by
 * default a touch counts as the user's activity, so the session does not time out while the user
 * works in a page of the layout.
 */
public class TouchInterceptorRelativeLayout extends RelativeLayout {

    /** Told about each touch that reaches the layout. */
    public interface Listener {

        default void onTouchIntercepted(MotionEvent event) {
            SessionTimer.getInstance().resetTimer();
        }
    }

    private Listener listener;

    public TouchInterceptorRelativeLayout(Context context) {
        super(context);
    }

    public TouchInterceptorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (listener != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onTouchIntercepted(event);
        }
        return super.onInterceptTouchEvent(event);
    }
}
