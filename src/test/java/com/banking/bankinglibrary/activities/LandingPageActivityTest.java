/*
 * A single Robolectric test signs in a user whose navigation has an "Everyday" menu group and asks
 * NavigationManager to open that group by key. It builds LandingPageActivity from the intent
 * started on the application. It then checks the page's description, lays out the recycler view to
 * read its two rows in order, and taps the second row, expecting the locations screen to start.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.navigation.NavigationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A menu group of the user's navigation opens as its own page, listing the group's entries;
 * an entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {

    @Test
    public void menuGroupListsItsEntriesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.signIn("quinn.moss", "Larch#21");
        NavigationManager.navigateByKey(app, "Everyday");
        // NavigationManager is given the application as its context, so the started intent is read
        // from the application's shadow and not from an activity's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), opened.getComponent().getClassName());
        LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Move money and find us",
                ((TextView) page.findViewById(R.id.landing_page_description)).getText().toString());
        RecyclerView list = page.findViewById(R.id.landing_page_recycler_view);
        // The list is measured and laid out by hand at 480 by 1600, tall enough for both rows, so
        // its child rows exist before getChildCount is read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getChildCount());
        assertEquals("Transfers", ((TextView) list.getChildAt(0).findViewById(R.id.landing_page_row_label)).getText().toString());
        assertEquals("Locations", ((TextView) list.getChildAt(1).findViewById(R.id.landing_page_row_label)).getText().toString());

        // Tapping the second row, Locations, must start LocationActivity from the landing page
        // itself.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
    }
}
