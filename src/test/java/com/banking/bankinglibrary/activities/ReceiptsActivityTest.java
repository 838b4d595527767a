package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.banking.helpers.PrefsStore;
import com.banking.bankinglibrary.R;
import com.getsensibill.core.CoreState;
import com.getsensibill.core.SensibillSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BankServer;

/**
 * The receipts screen asks the bank for the user's receipts integration, starts the receipts
 * SDK with an access token the bank issues, then shows the receipts web UI.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsActivityTest {

    @Test
    public void receiptsOpenWithTheTokenTheBankIssued() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        SensibillSDK.release(); // a fresh install: the receipts SDK has not run
        Application app = RuntimeEnvironment.getApplication();

        ReceiptsActivity receipts = Robolectric.buildActivity(ReceiptsActivity.class,
                new Intent(app, ReceiptsActivity.class)).setup().get();
        SignIn.run(() -> receipts.getSupportFragmentManager().findFragmentByTag("RECEIPTS_FRAGMENT_TAG") != null);

        assertNotNull("the receipts UI did not open",
                receipts.getSupportFragmentManager().findFragmentByTag("RECEIPTS_FRAGMENT_TAG"));
        assertEquals(CoreState.STARTED, SensibillSDK.getState());
        assertEquals(View.VISIBLE, receipts.findViewById(R.id.receipts_sensibill_fragment_frame).getVisibility());
        String issued = BankServer.data().users.get("alex.morgan").receiptsToken;
        assertNotNull(issued);
        assertEquals(issued, PrefsStore.getStringOr("RECEIPT_ACCESS_TOKEN", null));
    }
}
