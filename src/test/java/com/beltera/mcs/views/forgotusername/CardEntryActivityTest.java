package com.beltera.mcs.views.forgotusername;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The forgot-username card entry screen stays open while another screen (the card scanner) covers it. */
@RunWith(RobolectricTestRunner.class)
public class CardEntryActivityTest {

    @Test
    public void stoppingTheScreenKeepsItOpen() {
        ActivityController<CardEntryActivity> controller = Robolectric.buildActivity(CardEntryActivity.class).setup();
        controller.pause().stop();
        assertFalse(controller.get().isFinishing());
    }
}
