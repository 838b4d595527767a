/*
 * When a row's collapse animation ends, calls removeDeletedRecipient on the owning adapter's
 * listener. The row therefore leaves the list only after it has visibly shrunk. The listener must
 * be a TransferAmountFragment, or the cast throws.
 */
package com.banking.bankinglibrary.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment;

public final class RowCollapseAnimationListener extends AnimatorListenerAdapter {
    public final TransferAccountsAdapter.RowLayoutHolder holder;

    public RowCollapseAnimationListener(TransferAccountsAdapter.RowLayoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        TransferAmountFragment fragment = (TransferAmountFragment) holder.getAdapter().listener;
        fragment.removeDeletedRecipient();
    }
}
