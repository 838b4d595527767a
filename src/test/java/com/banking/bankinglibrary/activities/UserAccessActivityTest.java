/*
 * One test signs in as a business user, opens user access by the navigation key, and builds the
 * screen from the intent that navigation started. It then works on the list row at index 1: its
 * name and status, its options menu opening the detail page whose WebView address is checked, and
 * its access switch, whose change is checked both in the redrawn row and in that user's
 * configuration held by the bank server.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.navigation.NavigationManager;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import server.BankServer;

/**
 * A business administrator's user access lists the business's users; a user's access detail
 * opens the bank's page of that user; switching a user's access off holds it at the bank.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccessActivityTest {

    @Test
    public void userAccessListsTheUsersAndOpensOnesPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.signIn("blake.rowe", "Cypress#46");
        NavigationManager.navigateByKey(app, "BMAUserAccess");
        // navigateByKey starts the screen from the application context, so the intent is read from
        // the application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UserAccessActivity.class.getName(), opened.getComponent().getClassName());
        UserAccessActivity screen = Robolectric.buildActivity(UserAccessActivity.class, opened).setup().get();
        ListView list = screen.findViewById(R.id.user_access_list);
        assertEquals(2, list.getCount());
        // A null convertView makes the adapter build a fresh row bound to position 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Jordan Pike", ((TextView) row.findViewById(R.id.user_access_name)).getText().toString());
        assertEquals("Active", ((TextView) row.findViewById(R.id.user_access_status)).getText().toString());

        row.findViewById(R.id.user_options_menu).performClick();
        // Runs the menu item whose id is 1 as if the user picked it; 0 passes no flags.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        WebView web = page.findViewById(R.id.userDetailWebView);
        assertEquals("https://www.harborbank.example/business/app/m?appcode=BBEntitlementsPrintView.Page",
                shadowOf(web).getLastLoadedUrl());

        ((CompoundButton) row.findViewById(R.id.user_access_switch)).setChecked(false);
        // The row built earlier is detached, so the status is reread through the adapter, and
        // polled because the change goes to the bank first; SignIn.text ends each text with "|".
        SignIn.run(() -> "On hold|".equals(SignIn.text(list.getAdapter().getView(1, null, list).findViewById(R.id.user_access_status))));
        assertEquals("On hold|", SignIn.text(list.getAdapter().getView(1, null, list).findViewById(R.id.user_access_status)));
        // Walks the user's configuration to the "UserAccessConfiguration" entry, its "users" list
        // and the entry at index 1, the same index as the row.
        Map<?, ?> atBank = (Map<?, ?>) ((List<?>) ((Map<?, ?>) BankServer.data().users.get("blake.rowe")
                .configuration.get("UserAccessConfiguration")).get("users")).get(1);
        assertEquals(false, atBank.get("access"));
    }
}
