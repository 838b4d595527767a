/*
 * Animates a row's height. On each frame it writes the animator's current value into the holder's
 * cached layout params.
 */
package com.banking.bankinglibrary.adapters;

import android.animation.ValueAnimator;

public final class RowHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TransferAccountsAdapter.RowLayoutHolder holder;

    public RowHeightUpdateListener(TransferAccountsAdapter.RowLayoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, or this cast throws. setLayoutParams is called
        // again because changing the height field alone does not request a new layout.
        holder.rowLayoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        holder.rowView.setLayoutParams(holder.rowLayoutParams);
    }
}
