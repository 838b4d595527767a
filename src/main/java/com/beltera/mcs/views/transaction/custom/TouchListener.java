package com.beltera.mcs.views.transaction.custom;

public interface TouchListener {
    /**
     * The map wrapper reports only false; the street-view wrapper reports true on press and false
     * on release.
     */
    void onTouchStateChanged(boolean state);
}
