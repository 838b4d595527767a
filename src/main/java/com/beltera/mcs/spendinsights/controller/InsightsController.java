package com.beltera.mcs.spendinsights.controller;

import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;

/**
 * The state of the card hub's spend insights: 0 while they cannot be shown, 1 once the card
 * server has them ready. The screen that listens is told when they become ready.
 */
public class InsightsController {

    public static final int STATE_NOT_READY = 0;
    public static final int STATE_READY = 1;

    private int state = STATE_NOT_READY;
    private SpendCardListener listener;

    public void setListener(SpendCardListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public boolean isReady() {
        return state == STATE_READY;
    }

    public void setState(int state) {
        boolean becameReady = state == STATE_READY && this.state != STATE_READY;
        this.state = state;
        if (becameReady && listener != null) {
            listener.onInsightsUpdated();
        }
    }

    /** Back to the first state, as when the screen leaves. */
    public void reset() {
        state = STATE_NOT_READY;
    }
}
