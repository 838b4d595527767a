package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The travel plan form's answer to a save (its layout inflater is looked up by a lost name, so the
 * form itself isn't built): opened, as from a plan's details, without the destinations' names.
 */
@RunWith(RobolectricTestRunner.class)
public class InternationalTravelPlanTest {

    @Test
    public void savedPlanWithoutDestinationNamesFinishes() {
        InternationalTravelPlan screen = Robolectric.buildActivity(InternationalTravelPlan.class,
                new Intent(RuntimeEnvironment.getApplication(), InternationalTravelPlan.class)).get();
        screen.handleResult(0, "");
        assertEquals(100, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
