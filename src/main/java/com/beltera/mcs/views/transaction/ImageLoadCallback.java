/*
 * Settles the shimmer placeholder of a transaction details fragment once Picasso finishes loading
 * an image. On success the shimmer is stopped and hidden only if it is still running. On error it
 * is always stopped and hidden, the left button state is set to false, and the placeholder gets a
 * fixed background colour.
 */
package com.beltera.mcs.views.transaction;

import android.graphics.Color;

import com.beltera.mcs.IntKeyXorDecoder;

class ImageLoadCallback implements com.squareup.picasso.Callback {
    /**
     * Its shimmer layout and button are reached through static accessors on
     * TransactionDetailsFragment.
     */
    final TransactionDetailsFragment detailsFragment;

    public ImageLoadCallback(TransactionDetailsFragment fragment) {
        this.detailsFragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (TransactionDetailsFragment.getShimmerLayout(detailsFragment).isShimmerStarted())
        {
            TransactionDetailsFragment.getShimmerLayout(detailsFragment).stopShimmer();
            TransactionDetailsFragment.getShimmerLayout(detailsFragment).hideShimmer();
        }
    }

    @Override
    public void onError(Exception e) {
        TransactionDetailsFragment.getShimmerLayout(detailsFragment).stopShimmer();
        TransactionDetailsFragment.getShimmerLayout(detailsFragment).hideShimmer();
        TransactionDetailsFragment.applyLeftButtonState(detailsFragment, false);
        // The decoded colour text must be in a form Color.parseColor accepts, or that call throws
        // IllegalArgumentException.
        TransactionDetailsFragment.getShimmerLayout(detailsFragment).setBackgroundColor(Color.parseColor(IntKeyXorDecoder.decryptStringWithKey(15,", !\"#$%&'")));
    }
}
