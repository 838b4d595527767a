/*
 * Passes prime-spot callbacks to the card fragment: choosing the first spot shows it through the
 * shared PrimeSpotManager with data from the fragment's provider, choosing the second hands off to
 * the fragment, and dismissal is reported back to it.
 */
package com.beltera.mcs.views.fragment;

import com.beltera.mcs.views.primespot.PrimeSpotListener;
import com.beltera.mcs.views.primespot.PrimeSpotManager;
import com.beltera.mcs.views.primespot.PrimeSpotManager.PRIME_SPOT;

class CardPrimeSpotListener implements PrimeSpotListener {

    final CardDetailFragment fragment;

    public CardPrimeSpotListener(CardDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSpotSelected(PRIME_SPOT spot) {
        // Any other spot value does nothing.
        if (spot== PRIME_SPOT.FIRST)
        {
            PrimeSpotManager.getInstance().showPrimeSpot(fragment.getActivity(), fragment, CardDetailFragment.getPrimeSpotProvider(fragment).getPrimeSpotData());
        } else if (spot == PRIME_SPOT.SECOND)
        {
            CardDetailFragment.handleSecondPrimeSpot(fragment);
        }
    }

    @Override
    public void onDismiss() {
        try {
            CardDetailFragment.onPrimeSpotDismissed(fragment);
        } catch (CardDetailFragment.Exception e) {
        }

    }
}
