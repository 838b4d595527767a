package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.StepUpAuthenticationFragment;
import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment;
import events.AppSession;
import java.math.BigDecimal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.BankServer;

/** B11: a transfer the bank holds for step-up authentication opens the bank's step-up page first. */
@RunWith(RobolectricTestRunner.class)
public class StepUpAuthenticationTest {

    @Test
    public void largeTransferAsksToConfirmWhoYouAreOnTheBanksPage() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        SignIn.loadAccounts();
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class)).setup().get();
        TransferAmountFragment form = (TransferAmountFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        pick(form, form.fromRow, "Savings");
        pick(form, form.toRow, "Everyday Checking");
        form.amountRow.performClick();
        form.amountInput.setText("6000.00");
        BigDecimal before = BankServer.data().users.get("alex.morgan").accounts.get(1).balance;
        form.transferButton.performClick();
        SignIn.run(() -> confirmation() != null);
        ((AlertDialog) confirmation()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        SignIn.run(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(StepUpAuthenticationActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(before, BankServer.data().users.get("alex.morgan").accounts.get(1).balance);
        StepUpAuthenticationActivity stepUp = Robolectric.buildActivity(StepUpAuthenticationActivity.class, next[0]).setup().get();
        StepUpAuthenticationFragment page = (StepUpAuthenticationFragment) stepUp.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_step_up_authentication_id);
        assertEquals("https://www.harborbank.example/step-up", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Opens the account sheet of a row and taps the account of that name, as its list row would. */
    private static void pick(TransferAmountFragment form, View row, String name) throws Exception {
        SignIn.run(() -> AppSession.getInstance().requests.isEmpty());
        row.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = form.sheetDialog.findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (text(holder.itemView).contains(name)) {
                holder.itemView.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no account " + name);
    }

    private static Dialog confirmation() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown instanceof AlertDialog && shown.isShowing()
                && ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE ? shown : null;
    }

    private static String text(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
