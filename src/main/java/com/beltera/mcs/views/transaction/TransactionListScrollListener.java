/*
 * Turns ListView scroll callbacks into paging requests for a TransactionListFragment2: each
 * onScroll passes the visible window to the paging listener, and near the end of the list calls
 * onPageSelected with the fragment's list type.
 */
package com.beltera.mcs.views.transaction;

import android.widget.AbsListView;

class TransactionListScrollListener implements AbsListView.OnScrollListener {

    final TransactionListFragment2 fragment;

    private int lastVisibleEnd;

    private boolean canLoadMore;

    public TransactionListScrollListener(TransactionListFragment2 fragment) {
        this.fragment = fragment;
        this.lastVisibleEnd = 0;
        this.canLoadMore = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.getPagingListener() != null) {
            fragment.getPagingListener().onPageDetailsChanged(fragment.getListType(), firstVisibleItem, visibleItemCount, totalItemCount, false);
            if (canLoadMore) {
                // Ask for the next page once 20 items or fewer remain below the visible ones
                if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + 20)) {
                    canLoadMore = false;
                    // Example: total 50, visible 10, first 20 gives 40 <= 40, so a page is
                    // requested unless the visible end (30) equals the last one recorded.
                    if (lastVisibleEnd != (firstVisibleItem + visibleItemCount)) {
                        fragment.getPagingListener().onPageSelected(fragment.getListType());
                    }
                    canLoadMore = true;
                }
            }
            lastVisibleEnd = firstVisibleItem + visibleItemCount;
        }
    }
}
