package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.QuickLinkUtils;
import events.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bank's web link to a screen of the app opens it; one opened while logged out is kept for after login. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AppLinkActivity open(String link) {
        AppSession.getInstance().clear(); // no one signed in (as after logout)
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link), app, AppLinkActivity.class);
        return Robolectric.buildActivity(AppLinkActivity.class, view).setup().get();
    }

    @Test
    public void quickLinkWhileSignedInOpensItsScreen() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.harborbank.example/mobile/ql/pers/LOCATIONS"),
                app, AppLinkActivity.class);
        AppLinkActivity screen = Robolectric.buildActivity(AppLinkActivity.class, view).setup().get();

        assertEquals(LocationActivity.class.getName(), SignIn.nextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void quickLinkWhileLoggedOutIsRememberedAndOpensAfterSignIn() throws Exception {
        String link = "https://www.harborbank.example/mobile/ql/all/BILLPAY";
        AppLinkActivity screen = open(link);

        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(QuickLinkUtils.hasRecentUnauthorisedLink());
        assertEquals(link, QuickLinkUtils.getUnauthorisedLink().token);
        // the user signs in; once the home page has the accounts, it opens the kept link
        Intent home = SignIn.signIn("alex.morgan", "Harbor2024!");
        Activity page = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class),
                home).setup().get();
        Intent[] opened = new Intent[1];
        SignIn.run(() -> { // past the notification permission that the home page asks for, which is no screen
            Intent next = shadowOf(page).getNextStartedActivity();
            opened[0] = next != null && next.getComponent() != null ? next : opened[0];
            return opened[0] != null;
        });
        assertEquals(BillPayActivity.class.getName(), opened[0].getComponent().getClassName());
        assertFalse(QuickLinkUtils.hasRecentUnauthorisedLink());
    }

    @Test
    public void linkOfNoQuickLinkShapeIsLeftAlone() {
        // .../ql/other/x reaches the screen but is no quick link: nothing opens, nothing is kept
        String link = "https://www.harborbank.example/ql/all/x/extra";
        AppLinkActivity screen = open(link);

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        assertFalse(String.valueOf(PrefsStore.getString("LAST_UNAUTHORISED_APP_LINK")).contains(link));
    }
}
