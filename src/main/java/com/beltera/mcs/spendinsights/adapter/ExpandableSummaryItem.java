package com.beltera.mcs.spendinsights.adapter;

import android.view.View;

/** A summary row that is drawn one way while expanded and another while collapsed. */
public interface ExpandableSummaryItem extends SummaryListAdapter.SummaryItem {
    View createExpandedView();

    View createCollapsedView();
}
