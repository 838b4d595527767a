package com.beltera.mcs.views.transaction.custom;

public interface TouchListener {
    /**
     * Both wrappers report true on press and false on release or cancel.
     */
    void onTouchStateChanged(boolean state);
}
