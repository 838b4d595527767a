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
}
