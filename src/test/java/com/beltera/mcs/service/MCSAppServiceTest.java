package com.beltera.mcs.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The card app's service tells the app whether it runs, from its start to its end. */
@RunWith(RobolectricTestRunner.class)
public class MCSAppServiceTest {

    @Test
    public void serviceReportsRunningUntilItEnds() {
        ServiceController<MCSAppService> service = Robolectric.buildService(MCSAppService.class).create();
        assertTrue(MCSAppService.isServiceRunning());

        service.destroy();
        assertFalse(MCSAppService.isServiceRunning());
    }
}
