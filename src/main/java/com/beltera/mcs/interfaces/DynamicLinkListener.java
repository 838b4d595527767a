package com.beltera.mcs.interfaces;

import com.beltera.mcs.model.OndotCard;

import java.util.Map;

/**
 * The screen that shows a dynamic link's web page: the page's script and the link processor tell
 * it what the page asks for (open or follow a url, close, hand over a card or a token, refresh, show
 * or hide the progress). It is the web view's response listener, so each {@link CardEventListener}
 * event is handed to the matching request here.
 */
public interface DynamicLinkListener extends CardEventListener {

    /** The page handed over the code of a digital card, which is to be shown. */
    void onDigitalCardCode(String link);

    /** The page asks for the url to be opened. */
    void launchUrl(String url);

    /** The page asks for the url to be loaded in its place. */
    void navigateTo(String url);

    /** The page asks to be closed (and the screen with it, when {@code closeActivity}). */
    void onCloseRequested(boolean closeActivity);

    /** A request that the page made was answered. */
    void onResultReady(Map result);

    /** The page is to be shown again as it stands. */
    void refreshWebView();

    /** The app came back to the front while the page showed. */
    void onAppForeground();

    /** The card is to be registered (for its push provisioning). */
    void openCardRegistration(OndotCard card);

    /** The token is to be handed to the page. */
    void sendTokenPayload(String token);

    /** The page's request is done: its progress closes. */
    void onRefreshRequested();

    /** The page's progress hides (or shows again). */
    void hideProgressAsync(boolean hide);

    /** The page finished loading the url. */
    void onUrlLoaded(String url);

    @Override
    default void onDataLoaded(Map data) {
        onResultReady(data);
    }

    @Override
    default void onCardSelected(OndotCard card) {
        openCardRegistration(card);
    }

    @Override
    default void onRefresh() {
        refreshWebView();
    }

    @Override
    default void onComplete() {
        onRefreshRequested();
    }

    @Override
    default void onMessage(String message) {
        launchUrl(message);
    }

    @Override
    default void onTitleChanged(String title) {
        navigateTo(title);
    }

    @Override
    default void onSubtitleChanged(String subTitle) {
        sendTokenPayload(subTitle);
    }

    @Override
    default void onLabelChanged(String label) {
        onDigitalCardCode(label);
    }

    @Override
    default void setEnabled(boolean enabled) {
        onCloseRequested(enabled);
    }

    @Override
    default void setVisible(boolean visible) {
        hideProgressAsync(!visible);
    }
}
