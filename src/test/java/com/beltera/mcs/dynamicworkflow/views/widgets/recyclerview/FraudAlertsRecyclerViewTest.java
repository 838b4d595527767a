/*
 * Fills a fraud alerts list with one flagged transaction inside a plain activity and lays it out.
 * It then reads the rendered children: the header text, the alert row's merchant text and, after
 * the row's selection view is clicked, the list's value.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.adapters.FraudAlertsAdapter;
import com.beltera.mcs.views.fraudalert.FraudAlertTransaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** The fraud alert page: the user ticks a flagged transaction, and its id is the page's answer. */
@RunWith(RobolectricTestRunner.class)
public class FraudAlertsRecyclerViewTest {

    @Test
    public void tickedFlaggedAlertStaysListedAndItsIdIsSent() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Each setter gets a distinct value so the checks below show which one a view displays:
        // the header shows the value set through setLocation, and the row's merchant field shows
        // the one set through setDate.
        FraudAlertTransaction alert = new FraudAlertTransaction();
        alert.setTransactionId("TX-1001");
        alert.setDate("Coffee House");
        alert.setMerchantName("$4.75");
        alert.setLocation("Mar 3, 2025");
        alert.setFlagged(true);
        // what FraudAlertsRecyclerViewCreator does with the workflow's alerts
        FraudAlertsRecyclerView list = new FraudAlertsRecyclerView(page);
        // A RecyclerView lays out no children without a layout manager, so one is set before the
        // list goes on screen.
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(new FraudAlertsAdapter(Collections.singletonList(alert)));
        page.setContentView(list);
        // Runs the pending layout so getChildAt can reach the bound rows.
        ShadowLooper.idleMainLooper();

        // a separator and a header with the date come before the alert
        assertEquals(3, list.getChildCount());
        assertEquals("Mar 3, 2025", ((TextView) list.getChildAt(1).findViewById(R.id.title_header_text)).getText().toString());
        list.getChildAt(2).findViewById(R.id.item_selection).performClick();
        // Rebinds every row and lays them out again, so row 2 is read after the selection took
        // effect.
        list.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();

        View row = list.getChildAt(2);
        assertEquals("Coffee House", ((TextView) row.findViewById(R.id.tv_merchant_name)).getText().toString());
        // getValue yields the id of the ticked alert; TX-1001 is the only alert here.
        assertEquals("TX-1001", list.getValue());
    }
}
