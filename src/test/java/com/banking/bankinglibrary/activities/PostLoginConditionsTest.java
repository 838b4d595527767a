/*
 * Drives the screen that follows sign-in through two cases against the local bank server: a user
 * with nothing pending is sent straight to the accounts screen, and a user with an e-sign
 * disclosure pending sees it in a web page with an accept button. The sign-in helper must run
 * first, since the screen works from the signed-in profile. After accepting, the test reads the
 * bank's stored user to confirm that the answer was kept and nothing is left pending.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.DisclosureFragment;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import server.BankData;
import server.BankServer;

/** The conditions the bank lists in the user's profile come between the sign-in and the accounts. */
@RunWith(RobolectricTestRunner.class)
public class PostLoginConditionsTest {

    @Test
    public void noPendingConditionGoesOnToTheAccounts() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        // The intent names only the screen, so what it does next comes from the signed-in profile,
        // not from extras.
        PostLoginConditionsActivity screen = Robolectric.buildActivity(PostLoginConditionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostLoginConditionsActivity.class)).setup().get();

        // No looper idling or stepping happens before this check, so the accounts screen must
        // already have been started during setup.
        assertEquals(SignIn.accountsScreen().getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eSignAcceptedAtTheBankGoesOnToTheAccounts() throws Exception {
        Intent next = SignIn.signIn("drew.hale", "Birch#55");
        assertEquals(PostLoginConditionsActivity.class.getName(), next.getComponent().getClassName());

        PostLoginConditionsActivity screen = Robolectric.buildActivity(PostLoginConditionsActivity.class, next).setup().get();
        // Runs queued main-thread work so the fragment is in place before it is looked up.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.profile_status_layout_root) instanceof DisclosureFragment);
        WebView page = screen.findViewById(R.id.sso_browser);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("https://www.harborbank.example/esign", shadowOf(page).getLastLoadedUrl());
        assertTrue(screen.findViewById(R.id.disclosure_accept).isShown());
        // Unlike the no-condition case, the screen stays open while the disclosure waits for an
        // answer.
        assertTrue(!screen.isFinishing());

        // Accept: the bank keeps the answer, drew has no e-sign pending, and the accounts open
        screen.findViewById(R.id.disclosure_accept).performClick();
        Intent accounts = SignIn.nextScreen(screen);
        assertEquals(SignIn.accountsScreen().getName(), accounts.getComponent().getClassName());
        BankData.User drew = BankServer.data().users.get("drew.hale");
        // Each stored answer is cut down to its type and status, so other fields the bank keeps
        // with it don't affect the match. The list must hold exactly one answer: type ESIGNACT
        // with status Y.
        assertEquals(List.of(Map.of("type", "ESIGNACT", "status", "Y")), drew.disclosures.stream()
                .map(answer -> Map.of("type", answer.get("type"), "status", answer.get("status"))).collect(Collectors.toList()));
        assertTrue(drew.profileStatuses.isEmpty());
    }
}
