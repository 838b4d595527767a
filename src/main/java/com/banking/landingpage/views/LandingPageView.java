package com.banking.landingpage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import landing.LandingPageListener;

/**
 * The pre-login landing page. Once its screen is set as the listener, the page asks it for the
 * pre-login configuration.
 */
public class LandingPageView extends FrameLayout {

    private LandingPageListener listener;

    public LandingPageView(Context context) {
        super(context);
    }

    public LandingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(LandingPageListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.fetchPreLoginConfig();
        }
    }

    /** The screen behind this page, the one set through setListener. */
    public LandingPageListener getControllerInterface() {
        return listener;
    }
}
