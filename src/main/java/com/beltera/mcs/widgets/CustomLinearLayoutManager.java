/*
 * Vertical LinearLayoutManager whose canScrollVertically always returns false, so its RecyclerView
 * never scrolls vertically itself.
 */
package com.beltera.mcs.widgets;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    protected CustomLinearLayoutManager() {
        super(null);
    }

    @Override /* androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager */
    public boolean canScrollVertically() {
        return false;
    }
}
