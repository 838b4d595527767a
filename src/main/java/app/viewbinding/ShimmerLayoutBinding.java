/*
 * Binds an existing view whose top level is a ConstraintLayout by finding the ShimmerFrameLayout
 * under R.id.shimmer and storing both.
 */
package app.viewbinding;

import app.banking.helpers.ViewFinder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.nydig.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerLayoutBinding {
    public final ConstraintLayout root;

    public final ShimmerFrameLayout shimmerLayout;

    public ShimmerLayoutBinding(ConstraintLayout root,  ShimmerFrameLayout shimmerLayout)  {
        this.root                = root;

        this.shimmerLayout       = shimmerLayout;
    }


    /**
     * Nothing is inflated or attached here. A missing shimmer view gives a NullPointerException
     * naming it, and the ConstraintLayout cast of root runs only after that lookup succeeds.
     */
    public static ShimmerLayoutBinding bind( View root) {
        int id;
        requiredMissing: {
            id = R.id.shimmer;
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewFinder.findChild(id, root);
            if (shimmerLayout == null) break requiredMissing;

        return new ShimmerLayoutBinding((ConstraintLayout) root,  shimmerLayout);
        }

        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
