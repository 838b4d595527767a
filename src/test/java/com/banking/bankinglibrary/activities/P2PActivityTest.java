/*
 * Drives the pay-people screens under Robolectric and checks the outcomes in AppSession and in the
 * bank data read through BankServer.data(). The @Before method signs in and loads accounts before
 * every test, and some tests then sign in again as another user. Fragments shown inside
 * P2PFragment are found with tab(), which scans its child fragment manager. AddressBook answers
 * the contact queries of the payment test with one fixed contact.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.activities.fragment.P2PSendMoneyDetailsFragment;
import com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.math.BigDecimal;

import events.AppSession;
import server.BankServer;

/**
 * Pay people loads the user's enrolment, settings, contacts and payments, then
 * opens on the pay tab, where a contact of the address book is paid; an unregistered user enrols;
 * the Zelle screen gets the user's Zelle token.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PActivityTest {

    /**
     * Robolectric's application; its shadow grants permissions and records the activities started
     * from the app context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensOnThePayTabOnceTheUserIsLoaded() throws Exception {
        // The permission is granted before setup, since setup runs the activity from create
        // through resume at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        P2PActivity screen = Robolectric.buildActivity(P2PActivity.class, new Intent(app, P2PActivity.class)).setup().get();
        P2PFragment people = (P2PFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_p2p);
        // A one-element array lets the lambda given to SignIn.run store the fragment it finds,
        // because a lambda may capture only effectively final locals.
        PopMoneyPayFragment[] pay = new PopMoneyPayFragment[1];
        // pay[0] is reassigned each time the condition is evaluated. The check on the user data
        // container in AppSession makes the asserts run only once the user's pay-people data is
        // stored.
        SignIn.run(() -> people.tabHost != null && (pay[0] = payTab(people)) != null && pay[0].getView() != null
                && AppSession.getInstance().getData(P2PUserDataContainer.class.getName()) != null);

        assertNotNull(pay[0]);
        assertEquals(View.VISIBLE, pay[0].getView().findViewById(R.id.Edt_Who).getVisibility());
        assertEquals(Utils.getString(R.string.p2p_pay_tab_tag), people.tabHost.getCurrentTabTag());
    }

    /** A contact of the phone's address book is found by name and paid an amount of the user's own. */
    @Test
    public void contactOfTheAddressBookIsPaid() throws Exception {
        SignIn.signIn("ash.cole", "Alder#36");
        // Registers AddressBook under the contacts authority, so contact queries made during this
        // test reach that provider.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        P2PActivity screen = Robolectric.buildActivity(P2PActivity.class, new Intent(app, P2PActivity.class)).setup().get();
        P2PFragment people = (P2PFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_p2p);
        PopMoneyPayFragment[] pay = new PopMoneyPayFragment[1];
        // the user types once the pay tab no longer shows "Please wait…"
        SignIn.run(() -> people.tabHost != null && (pay[0] = payTab(people)) != null && pay[0].getView() != null
                && !people.isWaiting);
        assertTrue(!people.isWaiting);
        ((EditText) pay[0].getView().findViewById(R.id.Edt_Who)).setText("Jordan");
        // The list of contacts that match the text typed in the who field.
        ListView found = pay[0].getView().findViewById(R.id.p2pContactList);
        SignIn.run(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // Uses a new row view for position 0 and id 0, so the list's item listener sees a tap on
        // the first match.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        P2PSendMoneyFragment[] send = new P2PSendMoneyFragment[1];
        SignIn.run(() -> (send[0] = tab(people, P2PSendMoneyFragment.class)) != null && send[0].getView() != null);
        // The name comes from the display name value that AddressBook returns.
        assertEquals("Jordan Blake", send[0].recipientName);
        send[0].amountField.setText("35.00");
        send[0].submitMoney();
        send[0].sendButton.performClick();
        // Runs the queued main-thread work, so the confirmation dialog that the click shows exists
        // before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.p2p_confirm_send).performClick();
        SignIn.run(() -> tab(people, P2PSendMoneyDetailsFragment.class) != null);

        assertNotNull(tab(people, P2PSendMoneyDetailsFragment.class));
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 465.0 and 465.00 would not be equal. The value read is the balance of the user's first
        // account.
        assertEquals(0, new BigDecimal("465.00").compareTo(BankServer.data().users.get("ash.cole").accounts.get(0).balance));
    }

    /** A user not enrolled in pay people is led to enrolment, enrols on the bank's page and reaches the pay tab. */
    @Test
    public void unregisteredUserEnrolsAndReachesThePayTab() throws Exception {
        SignIn.signIn("wren.daly", "Rowan#45");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        P2PActivity people = Robolectric.buildActivity(P2PActivity.class, new Intent(app, P2PActivity.class)).setup().get();
        Intent next = SignIn.nextScreen(people);
        // An unenrolled user is sent on, and the started intent must target the placeholder
        // screen.
        assertEquals(P2PUnregisteredActivity.class.getName(), next.getComponent().getClassName());
        // The placeholder is built from that same intent, so its extras carry over.
        P2PUnregisteredActivity placeholder = Robolectric.buildActivity(P2PUnregisteredActivity.class, next).setup().get();
        placeholder.findViewById(R.id.Btn_P2PEnroll).performClick();
        next = shadowOf(placeholder).getNextStartedActivity();
        assertEquals(P2PRegistrationActivity.class.getName(), next.getComponent().getClassName());
        P2PRegistrationActivity enrol = Robolectric.buildActivity(P2PRegistrationActivity.class, next).setup().get();
        WebView page = enrol.findViewById(R.id.p2p_registration_view);
        ShadowWebView web = shadowOf(page);
        // the web view asks the bank for its enrolment page with the app's headers; the user agrees to its terms
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, SignIn.submitBanksPage(web, "agree", "agree=yes")));
        next = shadowOf(enrol).getNextStartedActivity();
        assertEquals(P2PActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent that the enrolment screen started, as the app would do.
        P2PActivity enrolled = Robolectric.buildActivity(P2PActivity.class, next).setup().get();
        P2PFragment tabs = (P2PFragment) enrolled.getSupportFragmentManager().findFragmentById(R.id.fragment_p2p);
        SignIn.run(() -> tabs.tabHost != null && payTab(tabs) != null && payTab(tabs).getView() != null
                && AppSession.getInstance().getData(P2PUserDataContainer.class.getName()) != null);
        assertEquals(Utils.getString(R.string.p2p_pay_tab_tag), tabs.tabHost.getCurrentTabTag());
        // No further start means the enrolled user is not sent back to enrolment.
        assertEquals(null, shadowOf(enrolled).getNextStartedActivity());
    }

    /** A user who has not accepted the agreement is still asked as such once the enrolment screen is recreated. */
    @Test
    public void agreementNotAcceptedIsKeptWhenEnrolmentIsRecreated() throws Exception {
        // The registration-type extra marks the user as one who has not yet accepted the
        // agreement.
        Intent agreement = new Intent(app, P2PRegistrationActivity.class).putExtra("REGISTRATION_TYPE", "AGREEMENT_NOT_ACCEPTED");
        ActivityController<P2PRegistrationActivity> enrol = Robolectric.buildActivity(P2PRegistrationActivity.class, agreement).setup();
        // recreate destroys the activity and creates a new one, as a rotation does, so the URL
        // read below comes from the new instance and shows what was kept.
        enrol.recreate();
        String url = shadowOf((WebView) enrol.get().findViewById(R.id.p2p_registration_view)).getLastLoadedUrl();
        // Both query flags must read false; the URL itself is the failure message.
        assertTrue(url, url.contains("newUser=false") && url.contains("deferred=false"));
    }

    @Test
    public void zelleScreenGetsTheUsersZelleToken() throws Exception {
        // Setting up the token screen starts its request, and the result is read only from
        // AppSession.
        Robolectric.buildActivity(JackHenryZelleActivity.class, new Intent(app, JackHenryZelleActivity.class)).setup();
        SignIn.run(() -> AppSession.getInstance().getData(ZelleTokenDataContainer.class.getName()) != null);

        ZelleTokenDataContainer token = (ZelleTokenDataContainer)
                AppSession.getInstance().getData(ZelleTokenDataContainer.class.getName());
        // Only the prefix is fixed; the rest of the token is not checked.
        assertTrue(token.getToken(), token.getToken().startsWith("zelle-U100001-"));
    }

    private static PopMoneyPayFragment payTab(P2PFragment people) {
        return tab(people, PopMoneyPayFragment.class);
    }

    /**
     * Returns the first fragment in P2PFragment's child fragment manager that is of the given
     * type, or null when there is none. It is package-private, and P2POOBTest calls it too.
     */
    static <T> T tab(P2PFragment people, Class<T> type) {
        for (androidx.fragment.app.Fragment shown : people.getChildFragmentManager().getFragments()) {
            // isInstance also matches subclasses, and cast returns the typed value without an
            // unchecked cast.
            if (type.isInstance(shown)) return type.cast(shown);
        }
        return null;
    }

    /** The phone's address book, as its user has it: Jordan Blake and his mobile number. */
    public static final class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // one row of data: his phone number (the row of a number search, or of all phone numbers)
            MatrixCursor rows = new MatrixCursor(projection);
            // MatrixCursor.addRow needs as many values as the projection has columns, so these
            // four values fill a four-column projection in order.
            String[] contact = {"jordan-blake", "Jordan Blake", "(203) 555-0111", null};
            // Rows are returned only for paths under /data that are not email paths, so contact or
            // email lookups get an empty cursor.
            boolean phones = uri.getPath().startsWith("/data") && !uri.getPath().contains("emails");
            // With no selection arguments, every phone query matches.
            boolean matches = args == null;
            for (int i = 0; args != null && i < args.length; i++) {
                // Each argument is lowercased and its % wildcards are removed, so a LIKE pattern
                // such as "%jor%" becomes "jor" and is matched inside the name or the number. An
                // argument that equals the phone item type matches too, and an argument that is
                // empty after stripping matches everything.
                String like = args[i].toLowerCase().replace("%", "");
                matches |= contact[1].toLowerCase().contains(like) || contact[2].contains(like)
                        || ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(args[i]);
            }
            if (phones && matches) rows.addRow(contact);
            return rows;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes are not used by these tests, so they return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Signed in from the login form, with the account listing the screens show. */
    @Before
    public void signIn() throws Exception {
        // Runs before every test, so a test that signs in again does so on top of this session.
        SignIn.signIn("alex.morgan", "Harbor2024!");
        SignIn.loadAccounts();
    }

}
