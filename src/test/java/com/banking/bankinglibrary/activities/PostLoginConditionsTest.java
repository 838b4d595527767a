package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.banking.helpers.AccountNavigation;
import com.banking.home.controllers.HomePageController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B10: once no post-login condition is pending, the conditions screen hands on to the accounts and closes. */
@RunWith(RobolectricTestRunner.class)
public class PostLoginConditionsTest {

    @Test
    public void noPendingConditionGoesOnToTheAccounts() {
        PostLoginConditionsActivity screen = Robolectric.buildActivity(PostLoginConditionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostLoginConditionsActivity.class)).setup().get();

        // the accounts screen, or the home page when the navigation makes the accounts the home page
        Class<?> accounts = AccountNavigation.INSTANCE.getNavigator().isAccountsHomePage()
                ? HomePageController.class : AccountDetailActivity.class;
        assertEquals(accounts.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
