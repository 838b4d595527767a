/*
 * Keeps one shared session object holding a launch listener and the screen parameters of the
 * latest launch. launch stores the parameters first and then calls the listener, so code reached
 * from onLaunch can read them back through getScreenParams.
 */
package com.beltera.mcs.sdk.internal.helper;

import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.internal.CardAppLauncher;

public class CardAppSessionManager {
    /**
     * May stay null, in which case launches only record their parameters.
     */
    private CardAppLauncher.CardAppLauncherListener listener;
    /**
     * Null until the first setScreenParams or launch; each later call overwrites it, so only the
     * most recent parameters are kept.
     */
    private CardAppScreenParams screenParams = null;

    private static CardAppSessionManager instance;

    private CardAppSessionManager() {

    }

    /**
     * Synchronized so that concurrent first calls create just one instance.
     */
    public static synchronized CardAppSessionManager getInstance() {
        if (instance == null) {
            instance = new CardAppSessionManager();
        }
        return instance;
    }

    public void setListener(CardAppLauncher.CardAppLauncherListener listener) {
        try {
            this.listener = listener;
        } catch (NullPointerException ignored) {

        }
    }

    public void setScreenParams(CardAppScreenParams cardAppScreenParams) {
        try {
            this.screenParams = cardAppScreenParams;
        } catch (NullPointerException ignored) {

        }
    }

    public void launch(CardAppScreenParams cardAppScreenParams) {
        try {
            // Stored before notifying, so a listener calling getScreenParams from onLaunch gets
            // these parameters rather than the previous ones.
            setScreenParams(cardAppScreenParams);
            notifyListener();
        } catch (NullPointerException ignored) {

        }
    }

    public CardAppScreenParams getScreenParams() {
        return screenParams;
    }

    public void notifyListener() {
        // With no listener registered, notifying does nothing.
        if (listener != null) {
            listener.onLaunch();
        }
    }
}
