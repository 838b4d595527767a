/*
 * Checks that the controls/alerts pager adapter, given a shorter item list, drops the fragment of
 * the removed page. A plain FragmentActivity hosts a ViewPager2 wired to the adapter. Two items
 * are set and the main looper idled so their fragments are added, then the list is cut to its
 * second item. The fragments left in the manager are read back by their "type" argument.
 */
package com.beltera.mcs.views.controlsalerts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlsAlertsPagerAdapterTest {

    @Test
    public void removingTheFirstPageKeepsTheFragmentOfTheNextOne() {
        // visible() attaches the activity's window so the pager can be measured and laid out when
        // the looper runs, which is when its pages' fragments are added.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        ViewPager2 pager = new ViewPager2(activity);
        activity.setContentView(pager);
        ControlsAlertsPagerAdapter adapter = new ControlsAlertsPagerAdapter(activity, "1");
        pager.setAdapter(adapter);
        adapter.setItems(Arrays.asList(new ControlAlertItem("Controls", ControlsAlertsFragment.Type.CONTROLS, null),
                new ControlAlertItem("Alerts", ControlsAlertsFragment.Type.ALERTS, null)));
        // Fragment transactions run on the main looper, so each idle lets the adapter's change
        // take effect before the next step.
        shadowOf(Looper.getMainLooper()).idle();

        adapter.setItems(Arrays.asList(new ControlAlertItem("Alerts", ControlsAlertsFragment.Type.ALERTS, null)));
        shadowOf(Looper.getMainLooper()).idle();

        List<Object> types = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            types.add(fragment.getArguments().getSerializable("type"));
        }
        // The list holds one entry per fragment still in the manager. So a list of just ALERTS
        // means the removed page's fragment is gone and the one remaining fragment was built for
        // ALERTS.
        assertEquals(Arrays.asList(ControlsAlertsFragment.Type.ALERTS), types);
    }
}
