package com.beltera.mcs.views;

import com.beltera.mcs.R;

import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The thumbnail of a message in the card messages list has loaded (or failed to): the loading
 * shimmer stops; a failed thumbnail keeps the category placeholder.
 */
class MessageThumbnailCallback implements com.squareup.picasso.Callback {

    final MessagesActivity.MessageListAdapter adapter;
    final ImageView imageView;
    final ShimmerFrameLayout shimmerLayout;

    MessageThumbnailCallback(MessagesActivity.MessageListAdapter adapter, ImageView imageView,
                             ShimmerFrameLayout shimmerLayout) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public void onSuccess() {
        shimmerLayout.stopShimmer();
        shimmerLayout.hideShimmer();
    }

    @Override
    public void onError(Exception e) {
        shimmerLayout.stopShimmer();
        shimmerLayout.hideShimmer();
        imageView.setImageResource(R.drawable.ic_category_others);
    }
}
