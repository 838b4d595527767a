package com.beltera.mcs.views.transaction.custom;

public interface TouchListener {
    /**
     * Both wrappers report true on press and false on release.
     */
    void onTouchStateChanged(boolean state);
}
