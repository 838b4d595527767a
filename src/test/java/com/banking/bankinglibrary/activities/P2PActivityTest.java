package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;

import androidx.core.view.LoginPreferenceKeys;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.activities.fragment.PopMoneyPayFragment;
import com.banking.bankinglibrary.model.datacontainer.ZelleTokenDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.FiCustomerInfoObj;
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import events.AppSession;
import locator.ServiceLocator;
import securestore.SecureVaultSlot;
import server.BankData;
import server.BankServer;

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
        waitFor(() -> people.tabHost != null && (pay[0] = payTab(people)) != null && pay[0].getView() != null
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
        waitFor(() -> AppSession.getInstance().getData(ZelleTokenDataContainer.class.getName()) != null);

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

    /**
     * The session as the app's sign-in leaves it (access-token and client-credential answers), then
     * the customer, the secure configuration and the accounts, asked of the bank the way LoginService asks.
     */
    @Before
    public void signIn() throws Exception {
        RequestHeaders.baseUrl = BankServer.baseUrl();
        BankData data = BankServer.data();
        BankData.Session session = data.signIn(data.institutionNumber, "alex.morgan", "Harbor2024!");
        AppSession s = AppSession.getInstance();
        s.signingKey = session.token;
        s.signingSecret = session.tokenSecret;
        s.sessionId = session.id;
        s.userId = session.user.userId;
        s.userGuid = session.user.guid;
        s.customerId = session.user.customerId;
        String[] device = data.registerDevice(session.user);
        SecureVaultSlot vault = ServiceLocator.get(SecureVaultSlot.class);
        vault.create(session.user.userId, "Harbor2024!", "alex.morgan");
        vault.secureVault.i(LoginPreferenceKeys.getConsumerKeyKey(), device[0]);
        vault.secureVault.i(LoginPreferenceKeys.getConsumerSecretKey(), device[1]);
        s.setLoggedIn(true);
        FiCustomerInfoObj customer = new FiCustomerInfoObj();
        customer.setFIID(Utils.getString(R.string.fiid));
        customer.setFICustomerId(s.customerId);
        AccountDetailsInfoObj accounts = new AccountDetailsInfoObj();
        accounts.setFIID(Utils.getString(R.string.fiid));
        accounts.setFICustomerId(s.customerId);
        for (BaseInfoObj request : new BaseInfoObj[] {customer, new SecureConfigObj(), accounts}) {
            assertEquals(NetworkService.STATUS_SUCCESS,
                    NetworkService.send(NetworkService.createRequest(request), request.getRequestType()).arg1);
        }
    }

    /** Runs the services the screens start, as Android does, until done or about five seconds pass. */
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
