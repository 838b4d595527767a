package com.beltera.mcs.spendinsights.view;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the "negative spend" note of the spend charts (a month or category whose refunds exceed its
 * purchases) and remembers, for the signed-in session, the cards whose note was already shown.
 * The session's memory is dropped when the card session ends ({@link #clear()}).
 */
public class NegativeSpendManager {

    /** The chart the note belongs to. */
    public enum SpendType {
        CATEGORY,
        TREND
    }

    private static final Set<String> shownCards = new HashSet<>();

    private final View infoView;

    public NegativeSpendManager(View infoView) {
        this.infoView = infoView;
    }

    /** Forgets the cards whose note was shown in this session. */
    public static void clear() {
        shownCards.clear();
    }

    /** Shows the note's info icon when the month's (or category's) total spend is below zero. */
    public void update(android.content.Context context, SpendType type,
                       com.beltera.mcs.spendinsights.model.MonthlyInsight insight, String cardId) {
        if (infoView != null) {
            infoView.setVisibility(isNegative(insight) ? View.VISIBLE : View.GONE);
        }
    }

    /** Explains a negative total (once it is negative) and remembers the card as told. */
    public void showNegativeSpendInfo(android.content.Context context, SpendType type,
                                      com.beltera.mcs.spendinsights.model.MonthlyInsight insight, String cardId) {
        update(context, type, insight, cardId);
        if (context == null || !isNegative(insight)) {
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(com.beltera.mcs.R.string.mcs_negative_spend_title)
                .setMessage(com.beltera.mcs.R.string.mcs_negative_spend_message)
                .setPositiveButton(com.beltera.mcs.R.string.app_global_ok_text, null)
                .show();
        if (cardId != null) {
            shownCards.add(cardId);
        }
    }

    private static boolean isNegative(com.beltera.mcs.spendinsights.model.MonthlyInsight insight) {
        return insight != null && insight.getInsights() != null && insight.getInsights().getTotalSpendNoFormat() < 0;
    }
}
