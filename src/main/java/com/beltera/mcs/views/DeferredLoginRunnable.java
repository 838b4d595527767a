/*
 * Stores a call's arguments so the call can run later on a LoginActivity or a
 * DynamicLinkProcessor. The constructor used sets the mode, so each stored argument always has the
 * type its branch casts it to.
 */
package com.beltera.mcs.views;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Runnable that passes its stored arguments to LoginActivity (mode 0) or
 * to DynamicLinkProcessor (mode 1).
 */
public final class DeferredLoginRunnable implements java.lang.Runnable {

    public final int mode;
    public final java.lang.Object host;
    public final java.lang.String primary;
    /**
     * Declared Serializable so it can hold either a HashMap (mode 0) or a String (mode 1), both of
     * which are Serializable.
     */
    public final Serializable extra;
    public final java.lang.String secondary;

    /**
     * Mode 0 form. Here extra comes third in the parameter list, but in the other constructor it
     * comes last.
     */
    public DeferredLoginRunnable(com.beltera.mcs.views.LoginActivity host, java.lang.String primary, HashMap extra, java.lang.String secondary) {
        super();
        this.mode = 0;
        this.host = host;
        this.primary = primary;
        this.extra = extra;
        this.secondary = secondary;
    }

    /**
     * Mode 1 form; secondary precedes extra in this parameter list.
     */
    public DeferredLoginRunnable(com.beltera.mcs.views.dynamiclink.DynamicLinkProcessor host, java.lang.String primary, java.lang.String secondary, java.lang.String extra) {
        super();
        this.mode = 1;
        this.host = host;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Mode is only ever 0 or 1, so the default branch handles exactly the mode 1 case.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.LoginActivity.handleLoginResponse((com.beltera.mcs.views.LoginActivity) host, primary, (HashMap) extra, secondary);
                break;
            default:
                com.beltera.mcs.views.dynamiclink.DynamicLinkProcessor.delegateCardLookup((com.beltera.mcs.views.dynamiclink.DynamicLinkProcessor) host, primary, secondary, (java.lang.String) extra);
                break;
        }
    }
}
