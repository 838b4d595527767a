/*
 * Attaches a category fragment to a bare activity and hands it card data with a one-month trend
 * for the current month. It then checks that the loading shimmer runs until that month's
 * transactions are delivered.
 */
package com.beltera.mcs.spendinsights.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.facebook.shimmer.ShimmerFrameLayout;
import java.util.Calendar;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The spend by category tab: the loading placeholder stops once the month's transactions arrive. */
@RunWith(RobolectricTestRunner.class)
public class SpendCategoryFragmentTest {

    @Test
    public void loadedTransactionsStopTheLoadingPlaceholder() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SpendCategoryFragment fragment = new SpendCategoryFragment().setup(false, null, null, false);
        // commitNow adds the fragment at once, so its view already exists for requireView below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Calendar now = Calendar.getInstance();
        Insights insights = new Insights();
        insights.setNumberOfTransactions(1);
        MonthlyInsight month = new MonthlyInsight();
        month.setInsights(insights);
        // Calendar months start at 0, so 1 is added; in March, MONTH is 2 and the month number is
        // 3. The same number is later passed to onTransactionsLoaded, so both calls refer to one
        // month.
        month.setMonthNumber(now.get(Calendar.MONTH) + 1);
        month.setYear(now.get(Calendar.YEAR));
        AggregatedInsights trend = new AggregatedInsights();
        trend.setMonthlyInsights(Collections.singletonList(month));

        fragment.onCardsLoaded(true, null, null, null, trend);
        ShimmerFrameLayout shimmer = fragment.requireView().findViewById(R.id.shimmer_view_spend_category);
        // The shimmer must be running after the card data arrives, so the check below proves a
        // change rather than the starting state.
        assertTrue(shimmer.isShimmerStarted());
        // Passes the trend's own month number along with a single transaction.
        fragment.onTransactionsLoaded(Collections.singletonList(new OndotTransaction()),
                month.getMonthNumber(), "");

        assertFalse(shimmer.isShimmerStarted());
    }
}
