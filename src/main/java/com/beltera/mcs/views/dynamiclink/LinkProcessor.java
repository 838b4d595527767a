package com.beltera.mcs.views.dynamiclink;

import android.app.Activity;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.utils.PageNavigator;

/**
 * Follows a link of the card app (a page reference) from the screen in front.
 */
public final class LinkProcessor {

    private static LinkProcessor instance;

    private LinkProcessor() {
    }

    public static synchronized LinkProcessor getInstance() {
        if (instance == null) {
            instance = new LinkProcessor();
        }
        return instance;
    }

    public void handleLink(String link) {
        Activity activity = MCSApplicationInstance.getCurrentActivity();
        if (link != null && activity != null) {
            new PageNavigator(activity).openPage(link);
        }
    }
}
