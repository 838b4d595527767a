/*
 * Builds the balance list adapter over a single item, creates and binds the row for position 0
 * inside a bare FrameLayout, and checks two things: the alert layout is visible, and clicking it
 * calls the listener passed to the constructor exactly once.
 */
package com.beltera.mcs.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import com.beltera.mcs.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card's balance list: a balance alert row shows its alert and hands its tap on. */
@RunWith(RobolectricTestRunner.class)
public class BalanceListAdapterTest {

    @Test
    public void balanceAlertRowShowsTheAlertAndHandsItsTapOn() {
        // One-element array so the lambda can count taps; a local int could not be changed from
        // inside it.
        int[] alertTaps = {0};
        HashMap<String, Object> alert = new HashMap<>();
        alert.put("", "");
        List<HashMap<String, Object>> items = new ArrayList<>();
        items.add(alert);
        BalanceListAdapter adapter = new BalanceListAdapter(RuntimeEnvironment.getApplication(),
                () -> alertTaps[0]++, items);

        // View type 0 is passed to the creation method directly, without asking the adapter for
        // the item's type.
        BalanceListAdapter.BalanceViewHolder row = adapter.createBalanceViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindItem(row, 0);

        View alertLayout = row.itemView.findViewById(R.id.layout_balance_extended_alert);
        assertEquals(View.VISIBLE, alertLayout.getVisibility());
        alertLayout.performClick();
        assertEquals(1, alertTaps[0]);
    }
}
