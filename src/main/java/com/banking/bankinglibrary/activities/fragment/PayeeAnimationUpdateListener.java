/*
 * On each animation frame, the animator's current value becomes the height in the holder's layout
 * params. Those params are reapplied to the target row, and that row is recorded as the outer
 * fragment's resized view on the payee adapter.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Shrinks the row of the payee being removed to the animated height.
 */
public final class PayeeAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BillPayExistingPayeeFragment.PayeeRemovalAnimation holder;

    public PayeeAnimationUpdateListener(final BillPayExistingPayeeFragment.PayeeRemovalAnimation holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final ViewGroup.LayoutParams layoutParams = holder.layoutParams;
        // The cast requires the animator to produce Integer values; any other value type throws
        // ClassCastException.
        layoutParams.height = (Integer) animation.getAnimatedValue();
        holder.target.setLayoutParams(layoutParams);
        holder.outerFragment.payeeAdapter.resizedView = holder.target;
    }
}
