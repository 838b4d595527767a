package com.beltera.mcs.utils.landingpagedecider;

import android.content.Context;
import android.database.Cursor;

import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.internal.helper.CardAppSessionManager;

/**
 * Decides which screen the card app opens once the user is signed in: the screen for a user who
 * has no card yet, or the card home; and hands a screen to the host app when the host shows the
 * card app's screens in its own container (navigation type host).
 */
public class LandingPageDecider {

    /** The screen that the user goes to. */
    public enum NextPage {
        MAIN, HOME, CARDS, NO_CARDS, SECONDARY
    }

    /** Told which screen the user goes to, and whether a fingerprint is wanted first. */
    public interface LandingPageListener {
        void onNextPage(NextPage nextPage, boolean fingerprintNeeded);
    }

    private static LandingPageDecider instance;

    /** The card server's client that the decider was made with. */
    private final Object api;

    private LandingPageDecider(Object api) {
        this.api = api;
    }

    public static synchronized LandingPageDecider getInstance(Object api) {
        if (instance == null) {
            instance = new LandingPageDecider(api);
        }
        return instance;
    }

    public static LandingPageDecider create(Object api) {
        return getInstance(api);
    }

    /** Forgets the decider (the user signed out). */
    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Decides the screen from the cards that the card data store holds: a user without cards goes to
     * the screen that lets him add one, any other user to the card home.
     *
     * @param fingerprintNeeded whether the screen is to ask for the fingerprint first
     */
    public void decide(Context context, boolean fingerprintNeeded, LandingPageListener listener) {
        int cards = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CardsProvider.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                cards = cursor.getCount();
            }
        } catch (RuntimeException e) {
            cards = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (listener != null) {
            listener.onNextPage(cards == 0 ? NextPage.NO_CARDS : NextPage.MAIN, fingerprintNeeded);
        }
    }

    public void decideNextPage(Context context, boolean fingerprintNeeded, LandingPageListener listener) {
        decide(context, fingerprintNeeded, listener);
    }

    /** Hands the screen to the host app, which shows it in its container. */
    public static void navigate(CardAppScreenParams params) {
        CardAppSessionManager.getInstance().launch(params);
    }

    public static void navigateTo(CardAppScreenParams params) {
        navigate(params);
    }

    public static void navigateWithParams(CardAppScreenParams params) {
        navigate(params);
    }

    public static void launchScreen(CardAppScreenParams params) {
        navigate(params);
    }

    public static void launchWithParams(CardAppScreenParams params) {
        navigate(params);
    }
}
