/*
 * Receives prime-spot results for the card detail screen. It shows the card's own spot or the
 * default spot, and passes failures to the fragment.
 */
package com.beltera.mcs.views.fragment;

import com.beltera.mcs.views.primespot.PrimeSpotCallback;
import com.beltera.mcs.views.primespot.PrimeSpotManager;

class PrimeSpotListener implements PrimeSpotCallback
{
    private final CardDetailFragment outerFragment;

    public PrimeSpotListener(CardDetailFragment outer)
    {
        outerFragment = outer;
    }

    @Override
    public void onPrimeSpotChanged(PrimeSpotManager.PRIME_SPOT destination)
    {
        // Any destination other than CARD_DETAIL or DEFAULT is ignored.
        if (destination == PrimeSpotManager.PRIME_SPOT.CARD_DETAIL) {
            // Uses the currently selected card's id, so a selected card must exist when this
            // callback fires.
            PrimeSpotManager.getInstance().showPrimeSpot(outerFragment.getActivity(), outerFragment, outerFragment.getSelectedCard().getcardId());


        } else if (destination == PrimeSpotManager.PRIME_SPOT.DEFAULT) {
            outerFragment.showDefaultPrimeSpot();
        }
    }

    @Override
    public void onPrimeSpotFailed()
    {
        // A CardDetailFragment.Exception from the failure handler is swallowed, so it never
        // reaches the caller.
        try {
            outerFragment.handlePrimeSpotFailure();
        } catch (CardDetailFragment.Exception e) {
            // Do nothing
        }
    }
}
