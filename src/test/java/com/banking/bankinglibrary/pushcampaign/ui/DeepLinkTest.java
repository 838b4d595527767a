package com.banking.bankinglibrary.pushcampaign.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import events.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tasks.TaskQueue;

/** A marketing push's deep link opened while logged out waits to be opened after login. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void linkWhileLoggedOutWaitsForLogin() {
        AppSession.getInstance().clear(); // no one signed in (as after logout)
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DeepLinkActivity.class)
                .setData(Uri.parse("https://www.harborbank.example/app/Transfers"));

        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, push).setup().get();

        assertNull(shadowOf(router).getNextStartedActivity());
        assertTrue(TaskQueue.hasPendingTasks());
    }
}
