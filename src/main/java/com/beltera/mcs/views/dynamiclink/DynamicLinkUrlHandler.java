package com.beltera.mcs.views.dynamiclink;

/**
 * Handles the URL of a dynamic link for a screen; the screen hears of it through
 * {@link UrlHandlerCallback}.
 */
public final class DynamicLinkUrlHandler {

    private DynamicLinkUrlHandler() {
    }

    /** What the screen hears while a dynamic link's URL is handled. */
    public interface UrlHandlerCallback {

        /** The URL was handled: the screen goes on with the link. */
        void onSuccess();

        /** The handling started (true) or ended (false): the screen shows or hides its loader. */
        void onLoadingChanged(boolean showProgress);

        /** The URL could not be handled; the message tells why. */
        void onError(String errorMessage);
    }
}
