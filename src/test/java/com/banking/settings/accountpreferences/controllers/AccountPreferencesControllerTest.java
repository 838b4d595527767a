package com.banking.settings.accountpreferences.controllers;

import static org.junit.Assert.assertEquals;

import com.banking.bankinglibrary.activities.SignIn;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.banking.bankinglibrary.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** C4: the account preferences screen lists the signed-in user's accounts from the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountPreferencesControllerTest {

    @Test
    public void listsTheUsersAccounts() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");

        AccountPreferencesController screen = Robolectric.buildActivity(AccountPreferencesController.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountPreferencesController.class)).setup().get();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 100 && titles.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            titles.clear();
            collect(screen.getWindow().getDecorView(), titles);
        }
        assertEquals(List.of("Everyday Checking ...4821", "Savings ...7310"), titles);
    }

    private static void collect(View v, List<String> titles) {
        if (v.getId() == R.id.account_preferences_title && v.isShown()) titles.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), titles);
        }
    }
}
