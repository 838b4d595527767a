/*
 * Finishes removing a payee once its delete animation has run. It asks the owning fragment,
 * reached through the PayeeRemovalAnimation holder, to remove the payee named by holder.message.
 * After a removal it restores the row the adapter resized for the animation. It then either shows
 * the empty state or refreshes the list.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.adapters.PayeeAdapter;

/**
 * Listener for delete payee list animation finish.
 */
public final class PayeeAnimationEndListener extends AnimatorListenerAdapter
{
    public final BillPayExistingPayeeFragment.PayeeRemovalAnimation holder;

    /**
     * Constructor.
     *
     * @param parm - BillPayExistingPayeeFragment.PayeeRemovalAnimation reference to holder.
     */
    public PayeeAnimationEndListener(final BillPayExistingPayeeFragment.PayeeRemovalAnimation parm)
    {
        super();
        holder = parm;
    }

    @Override
    public final void onAnimationEnd(final Animator animation)
    {
        if (holder.outerFragment.removePayee(holder.message))
        {
            // Restore the full height of the row that was resized for the animation
            final PayeeAdapter adapter = holder.outerFragment.payeeAdapter;
            // The row is cleared to null after its height is restored, so a later removal does not
            // touch the same row again.
            final View resizedView = adapter.resizedView;
            if (resizedView != null)
            {
                final ViewGroup.LayoutParams layoutParams = resizedView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                adapter.resizedView.setLayoutParams(layoutParams);
                adapter.resizedView = null;
            }
            // When the last payee is gone, the adapter is notified once, the add-payee layout is
            // hidden and the no-payees view is shown. The remaining payees are re-bound through
            // refreshAdapter otherwise.
            if (holder.outerFragment.payees.isEmpty())
            {
                adapter.notifyDataSetChanged();
                holder.outerFragment.addPayeeLayout.setVisibility(View.GONE);
                holder.outerFragment.noPayeesView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.outerFragment.refreshAdapter();
            }
        }
        else
        {
            // When removePayee returns false, the same empty-state views are shown and the adapter
            // is left as it is.
            holder.outerFragment.addPayeeLayout.setVisibility(View.GONE);
            holder.outerFragment.noPayeesView.setVisibility(View.VISIBLE);
        }
    }
}
