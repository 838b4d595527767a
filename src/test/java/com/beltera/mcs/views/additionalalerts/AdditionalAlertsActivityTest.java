package com.beltera.mcs.views.additionalalerts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The additional alerts' days picker (its screen's layout inflater is looked up by a lost name, so
 * the dialog is shown from a plain screen as the alerts screen shows it).
 */
@RunWith(RobolectricTestRunner.class)
public class AdditionalAlertsActivityTest {

    @Test
    public void daysPickerOpenWhileTheScreenIsRecreatedDoesNotCrashIt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity screen = controller.get();
        AdditionalAlertsActivity.DaysPickerDialog.newInstance(screen, (picker, oldValue, newValue) -> { },
                new AdditionalAlertsActivity.DaysPickerDialog.DaysRange(1, 5, 2), null)
                .show(screen.getSupportFragmentManager(), "days");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("days"));

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // the rebuilt picker has lost its listener with the old screen, so it closes
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("days"));
    }
}
