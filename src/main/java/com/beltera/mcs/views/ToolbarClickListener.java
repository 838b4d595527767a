/*
 * Routes clicks to seven static handlers, each with its own host type, chosen by mode.
 */
package com.beltera.mcs.views;

/**
 * Click listener that forwards the clicked view to a host handler chosen by mode.
 */
public final class ToolbarClickListener implements android.view.View.OnClickListener {

    /**
     * Held as Object so it can hold any of the seven host types. A mismatch surfaces only as a
     * ClassCastException on click.
     */
    public final java.lang.Object host;
    public final int mode;

    public ToolbarClickListener(java.lang.Object host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Example: mode 3 needs a DigitalWalletActivity host and calls handleRegistrationClick.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.TagListActivity.TagListAdapter.handleClick((com.beltera.mcs.views.TagListActivity.TagListAdapter) host, view);
                break;
            case 1:
                com.beltera.mcs.views.AddSharedCardUser.onAddUserClick((com.beltera.mcs.views.AddSharedCardUser) host, view);
                break;
            case 2:
                com.beltera.mcs.views.CardDetailActivity.onToolbarCardClick((com.beltera.mcs.views.CardDetailActivity) host, view);
                break;
            case 3:
                com.beltera.mcs.views.DigitalWalletActivity.handleRegistrationClick((com.beltera.mcs.views.DigitalWalletActivity) host, view);
                break;
            case 4:
                com.beltera.mcs.views.LocationServiceIntroductionHelp.onContinueClicked((com.beltera.mcs.views.LocationServiceIntroductionHelp) host, view);
                break;
            case 5:
                // Mode 5 expects an android.widget.MediaController as host, while the handler
                // itself is a static method on UserGuideVideoPlay.
                com.beltera.mcs.views.UserGuideVideoPlay.onPlayClick((android.widget.MediaController) host, view);
                break;
            // Mode 6 and any unlisted value reach WebViewActivity.onWebToolbarClick.
            default:
                com.beltera.mcs.views.WebViewActivity.onWebToolbarClick((com.beltera.mcs.views.WebViewActivity) host, view);
                break;
        }
    }
}
