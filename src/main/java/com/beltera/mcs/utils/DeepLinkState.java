/*
 * Keeps one process-wide pending deep link URI and a flag for whether it has been handled. reset
 * clears both, and it also clears stored credentials through CredentialStore, so calling it has
 * effects beyond the deep link state.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Holds the pending deep link URI and whether it has been handled.
 */
public class DeepLinkState {

    private static DeepLinkState instance;
    private Uri uri;
    private boolean handled;

    // Standard getter and setter.
    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        try {
            this.uri = uri;
        } catch (DeepLinkNavigationHelper$ArrayOutOfBoundsException dle) {

        }
    }

    // Resets everything.
    public void reset(Context context) {
        // Integer.parseInt("0") is 0, so the handled flag is always cleared.
        if (Integer.parseInt("0") == 0) {
            this.handled = false;
        }
        this.uri = null;
        // Credentials are cleared quietly on every reset, even when no URI was pending.
        CredentialStore.getInstance().clearCredentialsQuietly(context);
    }

    /**
     * Created lazily on the first call and then shared by every caller.
     */
    public static DeepLinkState getInstance(){
        if (instance == null) {
            instance = new DeepLinkState();
        }
        return instance;
    }

    // Standard getter and setter.
    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        try {
            this.handled = handled;
        } catch (DeepLinkNavigationHelper$ArrayOutOfBoundsException dle) {

        }
    }
}
