/*
 * Signs in, presses the More entry of the navigation and checks that the started intent targets
 * the more-options screen. It then builds that screen from the same intent, waits for its list to
 * fill, lays it out, and checks the feature titles it shows. Last, it taps the locations row and
 * checks which screen starts. Each step uses the intent or screen from the step before, so the
 * order is fixed.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.navigation.NavigationManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signed in, the More entry of the user's navigation opens the more menu, which lists the
 * features of the user's configuration; tapping one opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreOptionsActivityTest {

    /**
     * Robolectric's application, whose shadow records the activities started through the app
     * context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void moreMenuListsTheUsersFeaturesAndOpensOne() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        NavigationManager.navigateByKey(app, "More");
        // getNextStartedActivity takes the oldest recorded start, which here is the one made by
        // navigateByKey.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreOptionsActivity.class.getName(), opened.getComponent().getClassName());
        MoreOptionsActivity more = Robolectric.buildActivity(MoreOptionsActivity.class, opened).setup().get();
        RecyclerView list = more.findViewById(R.id.more_recycler_view);
        // The layout below needs rows to attach, so the adapter must exist and hold at least one
        // item first.
        SignIn.run(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Measuring and laying out at an exact 1080 by 20000 size makes the RecyclerView bind
        // child views, and the tall height lets all rows attach at once. Without this,
        // getChildCount stays 0 and the row loop finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        String shown = SignIn.text(list);
        for (String feature : new String[] {"Transfers|", "Bill Pay|", "Deposit Check|", "Locations|"}) {
            // The whole list's text is the failure message, so a failing run shows everything that
            // was listed.
            assertTrue(shown, shown.contains(feature));
        }
        View locations = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = SignIn.text(list.getChildAt(i));
            // A child whose text also holds the bill pay title is skipped, so a view carrying
            // several rows' text is not taken for the locations row; the last match wins.
            if (row.contains("Locations|") && !row.contains("Bill Pay|")) locations = list.getChildAt(i);
        }
        assertTrue(shown, locations != null);
        locations.performClick();
        // The click starts from the more screen, so the start is read from that activity's shadow,
        // not from the application's.
        assertEquals(LocationActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

}
