package com.banking.bankinglibrary.controller;

import events.AppSession;

/**
 * Session state that screens ask for without an instance of their base.
 */
public final class BaseControllerFragment {

    private BaseControllerFragment() {
    }

    /** Whether a signed-in session is running. */
    public static boolean isSessionActive() {
        return AppSession.getInstance().sessionActive;
    }
}
