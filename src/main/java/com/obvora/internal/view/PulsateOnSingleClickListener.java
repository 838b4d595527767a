package com.obvora.internal.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click at a time: clicks that follow the last accepted
 * one within a second are dropped, so a double tap doesn't run an action twice. The accepted click
 * is handed on with the view and the name of its id ("" when it has none).
 */
public abstract class PulsateOnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL_MS = 1000L;

    private long lastClickTime;

    public abstract void onSingleClick(View view, String viewName);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        String viewName = "";
        if (view != null && view.getId() != View.NO_ID) {
            try {
                viewName = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                viewName = "";
            }
        }
        onSingleClick(view, viewName);
    }
}
