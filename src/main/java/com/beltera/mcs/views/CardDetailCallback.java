/*
 * Adapts the three-value result callback to two static handlers. It carries two strings captured
 * at construction and passes them alongside each result.
 */
package com.beltera.mcs.views;

/**
 * Result callback that forwards the two bound strings and the result values
 * to CardDetailActivity (mode 0) or CardDetailFragment (other modes).
 */
public final class CardDetailCallback implements com.beltera.mcs.interfaces.TripleResultCallback {

    public final java.lang.String firstValue;
    public final Object host;
    public final java.lang.String secondValue;
    public final int mode;

    /**
     * The parameter order is firstValue, secondValue, mode, host, so host comes last here.
     */
    public CardDetailCallback(java.lang.String firstValue, java.lang.String secondValue, int mode, Object host) {
        super();
        this.mode = mode;
        this.host = host;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onResultWithCode(boolean firstFlag, int code, boolean secondFlag) {
        // The captured strings are passed first, followed by the callback's arguments in the order
        // received: firstFlag, code, secondFlag.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.CardDetailActivity.onCardResult((com.beltera.mcs.views.CardDetailActivity) host, firstValue, secondValue, firstFlag, code, secondFlag);
                break;
            // Any mode other than 0 treats host as a CardDetailFragment, so passing an activity
            // with a nonzero mode fails the cast.
            default:
                com.beltera.mcs.views.fragment.CardDetailFragment.handleCardResult((com.beltera.mcs.views.fragment.CardDetailFragment) host, firstValue, secondValue, firstFlag, code, secondFlag);
                break;
        }
    }
}
