/*
 * Pairs the select-account screen's constraint layout root with its account list, as passed in;
 * nothing is inflated or checked, so callers supply both views.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of mobile_cash_select_account_fragment: the list of accounts to choose from.
 */
public final class MobileCashSelectAccountFragmentBinding {

    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    public MobileCashSelectAccountFragmentBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
