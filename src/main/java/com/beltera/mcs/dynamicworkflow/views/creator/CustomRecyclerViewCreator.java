package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Helpers for the workflow's list widgets. Lists sit inside the page's own scroll view, so their
 * layout manager never scrolls vertically by itself.
 */
public class CustomRecyclerViewCreator {

    private final Context context;

    public CustomRecyclerViewCreator(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** A linear layout manager that leaves vertical scrolling to the enclosing page. */
    public class CustomLinearLayoutManager extends LinearLayoutManager {

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
