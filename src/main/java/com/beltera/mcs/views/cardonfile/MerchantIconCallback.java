package com.beltera.mcs.views.cardonfile;

import android.graphics.Color;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.squareup.picasso.Callback;

/**
 * Picasso callback that ends the merchant icon shimmer once loading finishes.
 */
class MerchantIconCallback implements Callback
{

    // Reference to the activity that owns the shimmer layout and logger
    final COFMerchantDetailsActivity activity;

    public MerchantIconCallback(COFMerchantDetailsActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Called when Picasso fails to load the image.
     */
    @Override
    public void onError(Exception e)
    {
        ShimmerFrameLayout shimmerLayout =
                COFMerchantDetailsActivity.getShimmerLayout(activity);

        shimmerLayout.stopShimmer();

        // Apply fallback background color
        int colorVal = Color.parseColor(StringDecoder.decode("'56789:;<", 4));
        shimmerLayout.setBackgroundColor(colorVal);

        shimmerLayout.setShimmer(null);
    }

    /**
     * Called when the image loaded successfully.
     */
    @Override
    public void onSuccess()
    {
        AppLogger logger = COFMerchantDetailsActivity.getLogger(activity);

        String tag = StringDecoder.decode("", -37);
        String msg = StringDecoder.decode("", 731);

        logger.log(tag, msg);

        // If shimmer is still running, stop it
        if (COFMerchantDetailsActivity.getShimmerLayout(activity).isShimmerStarted())
        {
            ShimmerFrameLayout shimmerLayout =
                    COFMerchantDetailsActivity.getShimmerLayout(activity);

            shimmerLayout.stopShimmer();

            shimmerLayout.setShimmer(null);
        }
    }
}
