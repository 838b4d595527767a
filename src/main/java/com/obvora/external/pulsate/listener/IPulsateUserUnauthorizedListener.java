package com.obvora.external.pulsate.listener;

/**
 * Told when the user opens something (a message, the feed) that needs an authorized user while
 * none is authorized, so the host app can ask for a login.
 */
public interface IPulsateUserUnauthorizedListener {
    void onUnauthorizedAction();
}
