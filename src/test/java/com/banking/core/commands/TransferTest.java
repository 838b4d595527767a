/*
 * Signs in, builds a 150.25 transfer from the user's first account to the second, and sends it
 * twice under the same request id. send clears outcome, runs the transfer command and waits for
 * its listener, which writes either the status and both balances or the error into outcome. Both
 * sends must report the same completed balances, and the checking balance must have dropped only
 * once.
 */
package com.banking.core.commands;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.banking.bankinglibrary.activities.SignIn;
import android.content.Context;
import android.os.Looper;

import com.banking.bankinglibrary.model.datacontainer.EpoxyTransferResponse;
import com.banking.core.models.request.TransferMoneyRequestBody;
import com.banking.core.models.response.ErrorResponse;
import com.banking.core.models.response.TransferResponseModel;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BankData;
import server.BankServer;

/**
 * A transfer between two of the user's accounts goes through the app's transfer command to
 * the bank, which moves the money once, however often the same submission is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /**
     * A one-element array lets the anonymous listener write the result; send resets it to null so
     * a stale result from the first send cannot satisfy the second wait.
     */
    private final String[] outcome = new String[1];

    @Test
    public void transferMovesTheMoneyOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignIn.signIn("alex.morgan", "Harbor2024!");
        BankData data = BankServer.data();
        BankData.Account checking = data.users.get("alex.morgan").accounts.get(0);
        BankData.Account savings = data.users.get("alex.morgan").accounts.get(1);
        TransferMoneyRequestBody body = new TransferMoneyRequestBody(150.25, checking.id, "rent share",
                false, null, false, savings.id, null);
        // other tests on the shared stand-in may have moved money before
        BigDecimal from = checking.balance.subtract(new BigDecimal("150.25"));
        BigDecimal to = savings.balance.add(new BigDecimal("150.25"));
        String made = "COMPLETED " + from.toPlainString() + " " + to.toPlainString();

        send(app, body);
        assertEquals(made, outcome[0]);
        // the same submission again, as after step-up authentication: no second transfer
        send(app, body);
        assertEquals(made, outcome[0]);
        // Reads the server's account object directly; BigDecimal equality compares scale too, so
        // 849.75 and 849.750 would not match.
        assertEquals(from, checking.balance);
    }

    private void send(Context app, TransferMoneyRequestBody body) throws InterruptedException {
        outcome[0] = null;
        // The fixed request id "submission-1" is sent on both calls.
        new TransferWithRequestIdCommand(app, "submission-1", body, new TransferWithRequestIdCommand.Listener() {
            public void onRecipientTransferSuccess(TransferResponseModel model) {
                EpoxyTransferResponse made = model.getTransferResponse();
                outcome[0] = made.getTransferStatus() + " " + made.getFromAccountBalance() + " "
                        + made.getToAccountBalance();
            }

            public void onRecipientError(ErrorResponse response) {
                outcome[0] = "error " + response;
            }
        }).execute();
        // waitFor gives up after 200 passes of about 25 ms without failing; a null outcome then
        // shows up as the assertEquals failure in the test.
        waitFor(() -> outcome[0] != null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
