package com.banking.bankinglibrary.wearplugin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.banking.bankinglibrary.activities.QuickAccessActivity;
import com.banking.bankinglibrary.activities.SignIn;
import android.content.Intent;
import app.banking.helpers.PrefsStore;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import app.telemetry.WearResponseListener;
import app.telemetry.WearTransactionListener;
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory;
import com.google.android.gms.wearable.DataMap;
import com.google.android.material.switchmaterial.SwitchMaterial;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The quick access hub's watch row opens the watch settings, which show the watch's quick
 * balance permission; a signed-in user turns it off. The watch's balance answer is sent as
 * balance even when its transactions answer comes before the balance is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidWearSettingsActivityTest {

    @Before
    public void startWorkManagerAndSignIn() throws Exception {
        // Robolectric creates none of the manifest's providers: WorkManager, which sends the watch
        // messages as work, is started as the androidx.startup provider starts it
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(androidx.work.WorkManagerInitializer.class);
        SignIn.signIn("alex.morgan", "Harbor2024!");
    }

    @Test
    public void turningTheWatchSwitchOffWithdrawsThePermission() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // what turning it on left: quick balance set up for this user, the watch allowed
        QuickBalanceManager.saveQuickBalanceGuid();
        PrefsStore.putBoolean("isWearPermissionEnabled", true);

        // the quick access hub's watch row opens them
        QuickAccessActivity hub = Robolectric.buildActivity(QuickAccessActivity.class,
                new Intent(app, QuickAccessActivity.class)).setup().get();
        hub.findViewById(R.id.qb_android_wear_row).performClick();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(AndroidWearSettingsActivity.class.getName(), opened.getComponent().getClassName());
        AndroidWearSettingsActivity activity = Robolectric.buildActivity(AndroidWearSettingsActivity.class, opened).setup().get();
        SwitchMaterial wearSwitch = activity.findViewById(R.id.btn_qb_switch);
        assertTrue(wearSwitch.isChecked());

        wearSwitch.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(wearSwitch.isChecked());
        assertFalse(PrefsStore.getBooleanOr("isWearPermissionEnabled", true));
        // quick balance is not on for the phone, so its id and token go too
        assertFalse(PrefsStore.containsKey("qb_enabled_id"));
    }

    @Test
    public void aTransactionsAnswerRightAfterTheBalanceLeavesTheBalanceToBeSent() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();

        // both answers arrive before the first queued sending runs
        new WearResponseListener(app).onResponse("{\"accounts\":[{\"id\":\"1\",\"displayName\":\"Everyday Checking\"}]}");
        new WearTransactionListener().onResponse(
                "{\"transactions\":[{\"description\":\"Coffee Corner\",\"amount\":\"4.50\",\"creditFlag\":\"D\"}]}");

        DataMap balance = ApigeeConnectionFactory.apiDataMap.getDataMap("/sendBalance");
        assertEquals("Everyday Checking", balance.getDataMapArrayList("accounts").get(0).getString("displayName"));
    }
}
