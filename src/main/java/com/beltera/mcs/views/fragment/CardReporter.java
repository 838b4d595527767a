package com.beltera.mcs.views.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.model.OndotCard;

import java.util.List;

/**
 * Records the card the user looked at last on the card detail screens, so that the screen opens
 * again on that card (see {@link #getLastCardId(Context)}).
 */
public class CardReporter {

    private static final String PREFS_NAME = "card_detail_state";
    private static final String KEY_LAST_CARD = "last_card_id";

    /** Records the last card of the list as the card looked at. */
    public void reportCards(Context context, List<OndotCard> cards) {
        if (context == null || cards == null || cards.isEmpty()) {
            return;
        }
        OndotCard card = cards.get(cards.size() - 1);
        if (card == null || card.getcardId() == null) {
            return;
        }
        prefs(context).edit().putString(KEY_LAST_CARD, card.getcardId()).apply();
    }

    /** The card screens' name for {@link #reportCards(Context, List)}. */
    public void updateCards(Context context, List<OndotCard> cards) {
        reportCards(context, cards);
    }

    /** The id of the card looked at last, or null. */
    public String getLastCardId(Context context) {
        return prefs(context).getString(KEY_LAST_CARD, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
