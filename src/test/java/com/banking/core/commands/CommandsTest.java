/*
 * Runs the core commands against the bank's server with a user signed in before each test,
 * catching whichever listener callback fires in an AtomicReference. Each test calls execute and
 * then await, which keeps running main-looper tasks until an answer lands, and then checks the
 * answer's content. Success and error callbacks write to the same reference, so the cast after
 * await throws a ClassCastException if the other callback fired. Some tests replace
 * AppSession.sessionId first to get the server's answer for a session that is ended or absent.
 */
package com.banking.core.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.banking.bankinglibrary.activities.SignIn;
import android.content.Context;
import android.os.Looper;

import com.banking.core.models.response.AccountsResponseModel;
import com.banking.core.models.response.ErrorResponse;
import com.banking.core.models.response.GliaConfig;
import com.banking.core.models.response.HomePageResponseModel;
import com.banking.core.models.response.OndotSessionsResponse;
import com.banking.core.models.response.PreLoginConfig;
import com.banking.core.models.response.SegmintZoneResponseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import events.AppSession;
import server.BankServer;

/** K: the commands run their request against the bank's server and hand the answer to their listener. */
@RunWith(RobolectricTestRunner.class)
public class CommandsTest {

    /**
     * JUnit builds a new instance for each test method, so this field holds the application
     * Robolectric sets up for that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // Runs before every test, including those that then replace sessionId.
        SignIn.signIn("alex.morgan", "Harbor2024!");
    }

    @Test
    public void getAccountsListsTheUsersAccounts() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        // Both callbacks set got, so await returns whichever fired; the cast below expects the
        // success model.
        new GetAccountsCommand(context, true, false, new GetAccountsCommand.GetAccountsListener() {
            public void onAccountsSuccess(AccountsResponseModel accounts) { got.set(accounts); }
            public void onAccountsError(ErrorResponse error) { got.set(error); }
        }).execute();
        List<String> titles = new ArrayList<>();
        for (AccountsResponseModel.AccountFeatureCardModel card : ((AccountsResponseModel) await(got)).getAccounts()) {
            titles.add(card.getTitle());
        }
        // Titles come back in the server's order, each account's name followed by its last four
        // digits.
        assertEquals(List.of("Everyday Checking ...4821", "Savings ...7310"), titles);
    }

    @Test
    public void getAccountsWithoutSessionReportsTheHttpStatus() throws Exception {
        // The server answers this session id with HTTP 401, which the command passes on as the
        // ErrorResponse code.
        AppSession.getInstance().sessionId = "ended";
        AtomicReference<Object> got = new AtomicReference<>();
        new GetAccountsCommand(context, true, true, new GetAccountsCommand.GetAccountsListener() {
            public void onAccountsSuccess(AccountsResponseModel accounts) { got.set(accounts); }
            public void onAccountsError(ErrorResponse error) { got.set(error); }
        }).execute();
        assertEquals(Integer.valueOf(401), ((ErrorResponse) await(got)).getCode());
    }

    @Test
    public void getHomePageHasAWidgetPerAccount() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        // The map supplies the pageType DASHBOARD the request asks for.
        new GetHomePageCommand(context, Collections.singletonMap("pageType", "DASHBOARD"),
                new GetHomePageCommand.HomePageListener() {
                    public void onHomePageSuccess(HomePageResponseModel page) { got.set(page); }
                    public void onHomePageError(ErrorResponse error) { got.set(error); }
                }).execute();
        HomePageResponseModel page = (HomePageResponseModel) await(got);
        // Two widgets, one per account of this user, the first of type DASHBOARD.
        assertEquals(2, page.getWidgets().size());
        assertEquals("DASHBOARD", page.getWidgets().get(0).getType());
        // the balance part depends on what other tests moved on the shared stand-in
        assertTrue(page.getWidgets().get(0).getTitle().getEn().startsWith("Everyday Checking ...4821  $"));
    }

    @Test
    public void getSegmintZoneOffersTheMissingAccountKind() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        new GetSegmintZoneCommand(context, "accounts", 5, new GetSegmintZoneCommand.SegmintZoneListener() {
            public void onSegmintSuccess(SegmintZoneResponseModel offers) { got.set(offers); }
            public void onSegmintError(ErrorResponse error) { got.set(error); }
        }).execute();
        List<String> ids = new ArrayList<>();
        for (SegmintZoneResponseModel.SegmintOfferModel offer : ((SegmintZoneResponseModel) await(got)).getOffers()) {
            ids.add(offer.getOfferId());
        }
        // Only the alerts offer for the accounts zone is expected.
        assertEquals(List.of("accounts-alerts"), ids);
    }

    @Test
    public void getOnDotInfoGivesTheCardSessionPayload() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        new GetOnDotInfoCommand(context, new GetOnDotInfoCommand.OnDotListener() {
            public void onOnDotSuccess(OndotSessionsResponse sessions) { got.set(sessions); }
            public void onOnDotError(ErrorResponse error) { got.set(error); }
        }).execute();
        OndotSessionsResponse sessions = (OndotSessionsResponse) await(got);
        // The OnDot sessions answer carries exactly one payload entry for this user.
        assertEquals(1, sessions.getResponseDataList().size());
    }

    @Test
    public void getPreLoginConfigNamesTheInstitution() throws Exception {
        // Clears the session id, since the pre-login config is what the app asks for before anyone
        // signs in.
        AppSession.getInstance().sessionId = null;
        AtomicReference<Object> got = new AtomicReference<>();
        new GetPreLoginConfigCommand(context, new GetPreLoginConfigCommand.PreLoginConfigListener() {
            public void onPreLoginSuccess(PreLoginConfig config) { got.set(config); }
            public void onPreLoginError(ErrorResponse error) { got.set(error); }
        }).execute();
        // Compared with the server's own data rather than a literal, so a change to the
        // institution name does not break it.
        assertEquals(BankServer.data().institutionName, ((PreLoginConfig) await(got)).getFi());
    }

    @Test
    public void getGliaConfigGivesTheChatSite() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        new GetGliaConfigCommand(context, new GetGliaConfigCommand.GliaConfigListener() {
            public void onGliaConfigSuccess(GliaConfig config) { got.set(config); }
            public void onGliaConfigError(ErrorResponse error) { got.set(error); }
        }).execute();
        GliaConfig config = (GliaConfig) await(got);
        assertNotNull(config.getChat());
    }

    @Test
    public void deleteScheduledTransferOfAnotherIdReportsTheServersError() throws Exception {
        // An id that is not among the user's scheduled transfers makes the server answer 404 with
        // its own message, which the command hands to onDeleteFailure.
        AtomicReference<Object> got = new AtomicReference<>();
        new DeleteScheduledTransfersCommand(context, "no-such-transfer",
                new DeleteScheduledTransfersCommand.DeleteScheduledTransfersListener() {
                    public void onDeleteSuccess() { got.set("deleted"); }
                    public void onDeleteFailure(ErrorResponse error) { got.set(error); }
                }).execute();
        ErrorResponse error = (ErrorResponse) await(got);
        assertEquals(Integer.valueOf(404), error.getCode());
        assertEquals("That scheduled transfer is not one of yours.", error.getMessage());
    }

    /**
     * Each pass runs the main looper's queued tasks, where callbacks are posted, then sleeps 25
     * ms; 200 passes give about 5 seconds plus the time spent idling.
     */
    private static Object await(AtomicReference<Object> got) throws InterruptedException {
        for (int i = 0; i < 200 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Fails with the current value in the message if no callback fired within those passes.
        assertTrue("no answer: " + got.get(), got.get() != null);
        return got.get();
    }
}
