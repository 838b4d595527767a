package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.activities.fragment.PopMoneyPayFragment;
import com.banking.bankinglibrary.model.datacontainer.ZelleTokenDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import events.AppSession;

/**
 * D10, D11 and D13: pay people loads the user's enrolment, settings and payments, then opens on the
 * pay tab; an unregistered user is led to enrolment; the Zelle screen gets the user's Zelle token.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensOnThePayTabOnceTheUserIsLoaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        P2PActivity screen = Robolectric.buildActivity(P2PActivity.class, new Intent(app, P2PActivity.class)).setup().get();
        P2PFragment people = (P2PFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_p2p);
        PopMoneyPayFragment[] pay = new PopMoneyPayFragment[1];
        SignIn.run(() -> people.tabHost != null && (pay[0] = payTab(people)) != null && pay[0].getView() != null
                && AppSession.getInstance().getData(P2PUserDataContainer.class.getName()) != null);

        assertNotNull(pay[0]);
        assertEquals(View.VISIBLE, pay[0].getView().findViewById(R.id.Edt_Who).getVisibility());
        assertEquals(Utils.getString(R.string.p2p_pay_tab_tag), people.tabHost.getCurrentTabTag());
    }

    @Test
    public void unregisteredUserIsLedToEnrolment() throws Exception {
        P2PUnregisteredActivity placeholder = Robolectric.buildActivity(P2PUnregisteredActivity.class,
                new Intent(app, P2PUnregisteredActivity.class)).setup().get();
        placeholder.findViewById(R.id.Btn_P2PEnroll).performClick();

        Intent next = shadowOf(placeholder).getNextStartedActivity();
        assertEquals(P2PRegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void zelleScreenGetsTheUsersZelleToken() throws Exception {
        Robolectric.buildActivity(JackHenryZelleActivity.class, new Intent(app, JackHenryZelleActivity.class)).setup();
        SignIn.run(() -> AppSession.getInstance().getData(ZelleTokenDataContainer.class.getName()) != null);

        ZelleTokenDataContainer token = (ZelleTokenDataContainer)
                AppSession.getInstance().getData(ZelleTokenDataContainer.class.getName());
        assertTrue(token.getToken(), token.getToken().startsWith("zelle-U100001-"));
    }

    private static PopMoneyPayFragment payTab(P2PFragment people) {
        for (androidx.fragment.app.Fragment shown : people.getChildFragmentManager().getFragments()) {
            if (shown instanceof PopMoneyPayFragment) return (PopMoneyPayFragment) shown;
        }
        return null;
    }

    /** Signed in from the login form, with the account listing the screens show. */
    @Before
    public void signIn() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        SignIn.loadAccounts();
    }

}
