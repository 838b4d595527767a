/*
 * Holds the views of the laid-out FAQ screen as fields, so callers reach them directly instead of
 * looking them up by id.
 */
package viewbinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of mobile_cash_faq_fragment: the root and the list of questions. */
public final class MobileCashFaqFragmentBinding {

    public final CoordinatorLayout rootView;
    public final RecyclerView mobileCashFAQRecyclerView;

    public MobileCashFaqFragmentBinding(CoordinatorLayout rootView, RecyclerView mobileCashFAQRecyclerView) {
        this.rootView = rootView;
        this.mobileCashFAQRecyclerView = mobileCashFAQRecyclerView;
    }

    /**
     * Returns the same root view the constructor was given.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
