/*
 * Builds the spend pager adapter in a bare fragment activity, creates the items at positions 1 and
 * 2 within one update, and checks that they are distinct objects.
 */
package com.beltera.mcs.spendinsights.adapter;

import static org.junit.Assert.assertNotSame;

import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The landing screen's spend pager: its when and where tabs open side by side. */
@RunWith(RobolectricTestRunner.class)
public class SpendInsightsPagerAdapterTest {

    @Test
    public void whenAndWhereTabsOpenTogetherForAllCards() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout pager = new FrameLayout(activity);
        // The adapter's pages are placed into the container by its id, so the container gets an id
        // and is put into the activity first.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        SpendInsightsPagerAdapter adapter = new SpendInsightsPagerAdapter(
                activity, null, null, null, null, true, null);

        // Both items are created between startUpdate and finishUpdate, the order a PagerAdapter
        // expects for a batch of changes.
        adapter.startUpdate(pager);
        Object when = adapter.instantiateItem(pager, 1);
        Object where = adapter.instantiateItem(pager, 2);
        adapter.finishUpdate(pager);

        assertNotSame(when, where);
    }
}
