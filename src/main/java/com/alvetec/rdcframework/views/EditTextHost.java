package com.alvetec.rdcframework.views;

import android.app.Activity;
import android.view.View;

/**
 * The screen that holds an RDCEditText: when the keyboard is closed with the back key, the field
 * gives up its focus, so its entry is taken as done.
 */
public final class EditTextHost {

    private EditTextHost() {
    }

    /** The listener an RDCEditText is given; it names the screen to tell. */
    public static final class ImeBackListener implements RDCEditText.KeyImeListener {
        public final Activity host;

        public ImeBackListener(Activity host) {
            this.host = host;
        }
    }

    /** The keyboard was closed with back: the focused field of the screen loses its focus. */
    public static void onImeBack(Activity host) {
        if (host == null) {
            return;
        }
        View focused = host.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
