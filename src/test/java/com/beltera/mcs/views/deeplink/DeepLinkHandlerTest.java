/*
 * Calls three static entry points of DeepLinkHandler from a bare Activity. openLandingPage
 * forwards the intent's data URI and extras to LandingPageActivity, and openHomeScreen starts that
 * screen again with FLAG_ACTIVITY_CLEAR_TOP. handleDeepLink turns down a wallet URI and a null
 * URI. Started intents are read back in order from the Robolectric shadow; each
 * getNextStartedActivity call takes one off its queue.
 */
package com.beltera.mcs.views.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.views.LandingPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A card-app link opens the card app's landing page, carrying the link on; home clears the screens above it. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    @Test
    public void linkOpensTheLandingPageWithTheLinkAndItsExtras() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cardapp://cards/landing?card=4821"))
                .putExtra("source", "email");
        // The activity is built with the link as its own intent, so from.getIntent() below carries
        // both the URI and the "source" extra, as a launch from a link would.
        Activity from = Robolectric.buildActivity(Activity.class, link).setup().get();

        DeepLinkHandler.openLandingPage(from, from.getIntent());

        Intent landing = shadowOf(from).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(link.getData(), landing.getData());
        assertEquals("email", landing.getStringExtra("source"));

        DeepLinkHandler.openHomeScreen(from);
        Intent home = shadowOf(from).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), home.getComponent().getClassName());
        // The bit test checks only that CLEAR_TOP is set and accepts any other flags the handler
        // adds.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void linkWithoutTheWalletTokenOpensNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // Both calls must return false; because neither may start anything, the shadow's queue
        // stays empty and the null check below holds.
        assertFalse(DeepLinkHandler.handleDeepLink(from, Uri.parse("cardapp://wallet?card=4821")));
        assertFalse(DeepLinkHandler.handleDeepLink(from, null));
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
