package com.beltera.mcs.spendinsights.adapter;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The spend summary list: a separator row is drawn as its own view. */
@RunWith(RobolectricTestRunner.class)
public class SummaryListAdapterTest {

    @Test
    public void separatorRowIsDrawn() {
        List<SummaryListAdapter.SummaryItem> items = new ArrayList<>();
        items.add(new SeparatorListItem(RuntimeEnvironment.getApplication()));
        SummaryListAdapter adapter = new SummaryListAdapter(items);

        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        assertNotNull(row);
    }
}
