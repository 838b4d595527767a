package com.beltera.mcs.views;

import com.beltera.mcs.interfaces.DialogListener;

import java.util.List;

/**
 * The landing page's error messages show one dialog each; closing the last one lets the landing
 * page go on.
 */
class MessageDialogListener implements DialogListener {

    private final LandingPageActivity activity;
    private final List<String> messages;
    private final int index;

    public MessageDialogListener(LandingPageActivity activity, List<String> messages, int index) {
        this.activity = activity;
        this.messages = messages;
        this.index = index;
    }

    @Override
    public void onPositive() {
        onClosed();
    }

    @Override
    public void onNegative() {
        onClosed();
    }

    private void onClosed() {
        if (index == messages.size() - 1) {
            activity.handleLaunch(false);
        }
    }
}
