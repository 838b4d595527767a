/*
 * Runs the app's crypto commands against the in-process bank server for a signed-in customer. It
 * creates the crypto user, asks for a $100 buy quote for that user's first account, and confirms
 * the quote with its total and id, paid from checking. Each command goes through run, which
 * executes it and waits until one of this class's listener callbacks fills the shared answer
 * field. That is why the commands must run one at a time and in this order. The checks read the
 * server's own checking account, whose balance the confirm lowers.
 */
package com.banking.nydig.network.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.banking.bankinglibrary.activities.SignIn;
import android.content.Context;
import android.os.Looper;

import com.banking.core.commands.BaseNetworkCommand;
import com.banking.core.models.response.ErrorResponse;
import com.banking.nydig.network.models.request.ConfirmCryptoTradeRequestBody;
import com.banking.nydig.network.models.request.CreateCryptoUserRequestBody;
import com.banking.nydig.network.models.request.InitiateCryptoTradeRequestBody;
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel;
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel;
import com.banking.nydig.network.models.response.CryptoUserResponseModel;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BankData;
import server.BankServer;

/**
 * A customer signs up for crypto, asks for a quote to buy $100 of bitcoin from the
 * checking account and confirms it, through the app's crypto commands; the checking account pays
 * the quote's total.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoBuyTest implements PostCreateCryptoUserCommand.PostCreateCryptoUserCommandListener,
        PostInitiateCryptoTradeCommand.PostInitiateCryptoTradeCommandListener,
        PostConfirmCryptoTradeCommand.PostConfirmCryptoTradeCommandListener {

    /**
     * The single slot every listener callback writes into; run clears it before each command, so a
     * stale answer can't satisfy the next wait.
     */
    private Object answer;

    @Test
    public void boughtBitcoinIsPaidFromChecking() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignIn.signIn("sam.lee", "Maple#77");
        BankData data = BankServer.data();
        // The first account in the server's data is checking; its id funds the trade, and its live
        // balance shows the debit.
        BankData.Account checking = data.users.get("sam.lee").accounts.get(0);
        BigDecimal before = checking.balance;

        CryptoUserResponseModel user = (CryptoUserResponseModel) run(
                new PostCreateCryptoUserCommand(app, this, new CreateCryptoUserRequestBody(true)));
        // The new user's first account id serves as the wallet for both the quote and the
        // confirmation.
        String wallet = user.getAccounts().get(0).getId();
        CryptoTransactionPendingModel quote = (CryptoTransactionPendingModel) run(new PostInitiateCryptoTradeCommand(
                app, this, new InitiateCryptoTradeRequestBody(user.getId(), wallet, "buy", 100.0, null)));
        assertEquals(101.50, quote.getTotalAfterFee(), 0.001); // $100 and the 1.5% fee
        // The confirm repeats the quote's total and passes the quote id, tying the payment to that
        // quote.
        CryptoTransactionDetailModel trade = (CryptoTransactionDetailModel) run(new PostConfirmCryptoTradeCommand(
                app, this, new ConfirmCryptoTradeRequestBody(user.getId(), wallet, checking.id, "buy",
                quote.getTotalAfterFee()), quote.getId()));

        assertEquals("buy", trade.getSide());
        assertTrue(trade.getQuantity() > 0);
        // The decrease is the quote's total of 101.50, not the $100 asked for.
        assertEquals(before.subtract(new BigDecimal("101.50")), checking.balance);
    }

    /**
     * Executes the command and then, up to 200 times, drains the main looper, where callbacks
     * arrive, and sleeps 25 ms, about five seconds in all. An ErrorResponse becomes an
     * AssertionError. If no callback comes, null is returned and the caller's cast or use fails.
     */
    private Object run(BaseNetworkCommand<?> command) throws InterruptedException {
        answer = null;
        command.execute();
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (answer instanceof ErrorResponse) {
            throw new AssertionError("the bank refused: " + answer);
        }
        return answer;
    }

    /**
     * Each success callback stores its model and each failure stores its ErrorResponse, which run
     * turns into a failure.
     */
    public void onPostCreateCryptoUserSuccess(CryptoUserResponseModel model) { answer = model; }
    public void onPostCreateCryptoUserFailure(ErrorResponse response) { answer = response; }
    public void onPostInitiateCryptoTradeSuccess(CryptoTransactionPendingModel model) { answer = model; }
    public void onPostInitiateCryptoTradeFailure(ErrorResponse response) { answer = response; }
    public void onPostConfirmCryptoTradeSuccess(CryptoTransactionDetailModel model) { answer = model; }
    public void onPostConfirmCryptoTradeFailure(ErrorResponse response) { answer = response; }
}
