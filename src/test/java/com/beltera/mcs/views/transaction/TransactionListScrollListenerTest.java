package com.beltera.mcs.views.transaction;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transaction list asks for its next page as the user nears its end. */
@RunWith(RobolectricTestRunner.class)
public class TransactionListScrollListenerTest {

    @Test
    public void shortFirstPageAsksForTheNextPage() {
        final int[] requested = new int[1];
        TransactionListFragment2 fragment = new TransactionListFragment2();
        fragment.setPagingListener(new TransactionTypePagerAdapter.PageChangeListener() {
            @Override
            public void onPageDetailsChanged(int position, int firstVisible, int lastVisible, int count, boolean scrolling) {
            }

            @Override
            public void onPageSelected(int position) {
                requested[0]++;
            }
        });
        // 25 rows, 10 of them visible from the top: 15 remain below
        new TransactionListScrollListener(fragment).onScroll(null, 0, 10, 25);
        assertEquals(1, requested[0]);
    }
}
