package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.LoginPreferenceKeys;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MobileCashRequestCodeFragment;
import com.banking.bankinglibrary.data.AccountRepository;
import com.banking.bankinglibrary.mcw.MCWServiceState;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.services.MCWService;
import app.banking.helpers.AccountBalanceHelper;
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
 * D14 and D15: a staged withdrawal starts at the ATM whose code was scanned; a user with no mobile
 * cash account starts from the welcome screen, picks the checking account the service accepts, and
 * gets a one-time ATM access code for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileCashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void welcomeLeadsToAnAccessCode() throws Exception {
        MobileCashActivity screen = Robolectric.buildActivity(MobileCashActivity.class,
                new Intent(app, MobileCashActivity.class)).setup().get();
        screen.findViewById(R.id.mobileCashWelcomeBtnGetStarted).performClick();
        RecyclerView[] accounts = new RecyclerView[1];
        waitFor(() -> (accounts[0] = screen.findViewById(R.id.mobileCashSelectAccountList)) != null
                && accounts[0].getAdapter() != null && accounts[0].getAdapter().getItemCount() > 0);
        assertEquals(1, accounts[0].getAdapter().getItemCount());

        accounts[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        accounts[0].layout(0, 0, 1080, 2000);
        accounts[0].getChildAt(0).performClick();
        MobileCashRequestCodeFragment[] code = new MobileCashRequestCodeFragment[1];
        waitFor(() -> (code[0] = requestCodeScreen(screen)) != null && code[0].getView() != null);
        code[0].getBinding().requestButton.performClick();
        waitFor(() -> code[0].getBinding().codeContainer.getVisibility() == View.VISIBLE);

        String shown = code[0].getBinding().codeText.getText().toString().replace("\uFEFF", "");
        assertTrue(shown, shown.matches("[0-9A-Z]{4,}"));
    }

    @Test
    public void scannedAtmCodeStartsTheWithdrawal() throws Exception {
        Account checking = AccountRepository.INSTANCE.getOpenAccountsByType(Account.AccountTypeEnum.CHECKING).get(0);
        AccountBalanceHelper.stageTransaction(60f, checking.getAcctIdentifier());
        MCWQRSetupActivity scan = Robolectric.buildActivity(MCWQRSetupActivity.class,
                new Intent(app, MCWQRSetupActivity.class)).setup().get();
        scan.onActivityResult(31, Activity.RESULT_OK,
                new Intent().putExtra("interactionId", "INT-4411").putExtra("atmId", "ATM-0917"));
        Intent service = shadowOf(scan).getNextStartedActivity();
        Robolectric.buildActivity(MCWServiceActivity.class, service).setup().get();
        waitFor(() -> {
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(MCWService.class, started).create().startCommand(0, 1);
            }
            return AppSession.getInstance().status.second != MCWServiceState.IDLE
                    && AppSession.getInstance().status.second != MCWServiceState.FETCH_AUTH_TOKEN
                    && AppSession.getInstance().status.second != MCWServiceState.INITIATE_TRANSACTION;
        });

        assertEquals(MCWServiceState.RESULT_SUCCESS, AppSession.getInstance().status.second);
        assertEquals(null, AppSession.getInstance().status.first);
        // the withdrawal is under way at the ATM, so nothing stays staged
        assertTrue(!AccountBalanceHelper.hasValidStagedTransaction());
    }

    private static MobileCashRequestCodeFragment requestCodeScreen(MobileCashActivity screen) {
        for (androidx.fragment.app.Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (shown instanceof MobileCashRequestCodeFragment) return (MobileCashRequestCodeFragment) shown;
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

    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
