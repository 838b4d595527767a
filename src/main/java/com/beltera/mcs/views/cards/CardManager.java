package com.beltera.mcs.views.cards;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.model.MCSUserModel;

/**
 * What the card app knows about the user's cards: whether the card data store holds any (they were
 * loaded from the card server), and whether the device was provisioned for the card server.
 */
public final class CardManager {

    private CardManager() {
    }

    /** Whether the card data store holds any of the user's cards (see {@link CardQueryHelper#hasCards()}). */
    public static boolean hasCards() {
        return CardQueryHelper.hasCards();
    }

    public static boolean hasCard() {
        return hasCards();
    }

    /** Whether the user's cards were loaded into the card data store. */
    public static boolean isLoaded() {
        return hasCards();
    }

    /** Whether the device was provisioned for the card server: it holds the bank's token for the user. */
    public static boolean isProvisioned() {
        Context context = MCSApplicationInstance.getAppContext();
        return context != null && !TextUtils.isEmpty(MCSUserModel.getSharedInstance(context).getFiToken());
    }
}
