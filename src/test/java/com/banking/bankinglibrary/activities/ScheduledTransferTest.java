/*
 * The single test walks one signed-in session from the transfers screen's second page through the
 * details, edit and schedule screens. Each started intent is taken off a shadow and handed to a
 * newly built activity, and each result is fed back by hand with receiveResult. That is why every
 * later screen depends on the one before it and the steps must run in the written order.
 * SignIn.run steps started services and the main looper until its condition holds or 300 steps
 * pass.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SRTCreateSubscriptionConfigurationFragment;
import com.banking.bankinglibrary.activities.fragment.SRTEditSubscriptionFragment;
import com.banking.bankinglibrary.activities.fragment.ScheduledTransferFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import events.AppSession;

/**
 * The scheduled tab of the transfers screen lists the user's scheduled transfers from the bank;
 * one opens in its details screen, is changed and then cancelled there at the bank, and one made
 * from the tab's add button (accounts, amount, then its schedule) is kept by the bank and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledTransferTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scheduledTransferIsChangedCancelledAndAnotherScheduledAtTheBank() throws Exception {
        // Signing in resets the app as a fresh install; loadAccounts sends the accounts request
        // straight through NetworkService and fails the test unless its status is STATUS_SUCCESS.
        SignIn.signIn("nora.quinn", "Spruce#12");
        SignIn.loadAccounts();
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(app, TransferActivity.class)).setup().get();
        ((ViewPager2) screen.findViewById(R.id.transfer_view_pager)).setCurrentItem(1, false);
        // A one-element array lets the lambda below store the fragment, since captured locals must
        // be effectively final.
        ScheduledTransferFragment[] tab = new ScheduledTransferFragment[1];
        SignIn.run(() -> {
            // "f1" is the tag ViewPager2's FragmentStateAdapter gives the fragment at position 1.
            tab[0] = (ScheduledTransferFragment) screen.getSupportFragmentManager().findFragmentByTag("f1");
            // The wait ends only once the fragment exists and its subscriptionItems list holds the
            // bank's answer.
            return tab[0] != null && !tab[0].subscriptionItems.isEmpty();
        });
        // SignIn.text joins view texts with '|', so this matches the destination text followed by
        // a text starting with the recurrence and a middle dot.
        View row = row(tab[0], "Rainy Day Savings ...6022|Every month \u00b7 ");
        // Passing the row's text as the message shows the whole row if the assertion fails.
        assertTrue(SignIn.text(row), SignIn.text(row).contains("|$100.00|"));
        row.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        SRTViewActivity view = Robolectric.buildActivity(SRTViewActivity.class, details).setup().get();
        String shown = SignIn.text(view.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|From|Household Checking ...6021||To|Rainy Day Savings ...6022||"
                + "Transfer amount|$100.00||Repeats|Every month||"));
        assertTrue(shown, shown.contains("|Monthly savings|"));
        // its amount is changed from the details screen's edit button
        view.findViewById(R.id.edit_transfer_btn).performClick();
        Intent change = shadowOf(view).getNextStartedActivity();
        SRTEditSubscriptionActivity editing = Robolectric.buildActivity(SRTEditSubscriptionActivity.class, change).setup().get();
        SRTEditSubscriptionFragment edited = (SRTEditSubscriptionFragment) editing.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_srt_edit);
        // Waits for AppSession's requests to empty, so the form has its answer before its amount
        // is read.
        SignIn.run(() -> AppSession.getInstance().requests.isEmpty());
        assertEquals("100.00", edited.getAmountInputText());
        edited.amountInput.setText("150.00");
        edited.updateFab.performClick();
        // The update button opens a confirmation dialog; its positive button sends the change.
        SignIn.run(() -> TransferActivityTest.confirmation() != null);
        ((AlertDialog) TransferActivityTest.confirmation()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignIn.run(editing::isFinishing);
        // The two activities are not linked, so the edit screen's result code and intent are
        // delivered to the details screen explicitly.
        shadowOf(view).receiveResult(change, shadowOf(editing).getResultCode(), shadowOf(editing).getResultIntent());
        shown = SignIn.text(view.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|Transfer amount|$150.00||Repeats|Every month||"));
        // then cancelled
        view.findViewById(R.id.terminal_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignIn.run(view::isFinishing);
        // 104 is the result code the details screen finishes with after a cancel; the same code is
        // forwarded to the list below.
        assertEquals(104, shadowOf(view).getResultCode());
        // back on the list, which asks the bank again
        shadowOf(screen).receiveResult(details, 104, new Intent());
        View none = tab[0].getView().findViewById(R.id.no_transfer_txt);
        // The "no transfer" text becomes visible once the list has reloaded and found nothing
        // left.
        SignIn.run(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());

        tab[0].addButton.performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        SRTEditSubscriptionActivity edit = Robolectric.buildActivity(SRTEditSubscriptionActivity.class, add).setup().get();
        SRTEditSubscriptionFragment form = (SRTEditSubscriptionFragment) edit.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_srt_edit);
        TransferActivityTest.pick(form, form.fromRow, "Household Checking");
        TransferActivityTest.pick(form, form.toRow, "Rainy Day Savings");
        form.amountRow.performClick();
        form.amountInput.setText("40.00");
        form.transferButton.performClick();
        // the first tap asks for the schedule: a single transfer tomorrow, as the schedule screen offers
        Intent schedule = shadowOf(edit).getNextStartedActivity();
        SRTCreateSubscriptionConfigurationActivity config = Robolectric.buildActivity(
                SRTCreateSubscriptionConfigurationActivity.class, schedule).setup().get();
        ((SRTCreateSubscriptionConfigurationFragment) config.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_srt_configuration)).doneButton.performClick();
        // The schedule screen's result, produced by its Done button with the defaults, goes back
        // to the form as RESULT_OK.
        shadowOf(edit).receiveResult(schedule, Activity.RESULT_OK, shadowOf(config).getResultIntent());
        // With a schedule now set, the second tap asks for confirmation instead of opening the
        // schedule screen.
        form.transferButton.performClick();
        SignIn.run(() -> TransferActivityTest.confirmation() != null);
        String asked = SignIn.text(TransferActivityTest.confirmation().getWindow().getDecorView());
        assertTrue(asked, asked.contains("|$40.00|Household Checking ...6021|Rainy Day Savings ...6022|"));
        ((AlertDialog) TransferActivityTest.confirmation()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] done = new Intent[1];
        // Assigning inside the condition keeps the first activity the form starts, which is
        // checked to be the details screen.
        SignIn.run(() -> (done[0] = shadowOf(edit).getNextStartedActivity()) != null);
        assertEquals(SRTViewActivity.class.getName(), done[0].getComponent().getClassName());
        // 103 is the form's result code after a new transfer; it is forwarded to the list so it
        // asks the bank again.
        assertEquals(103, shadowOf(edit).getResultCode());
        shadowOf(screen).receiveResult(add, 103, new Intent());
        SignIn.run(() -> tab[0].recyclerView.getVisibility() == View.VISIBLE);
        // Exactly one item: the new single transfer, since the monthly one was cancelled.
        assertEquals(1, tab[0].recyclerView.getAdapter().getItemCount());
        assertTrue(SignIn.text(row(tab[0], "Rainy Day Savings ...6022|Once \u00b7 ")).contains("|$40.00|"));
    }

    /** The list's row whose text holds the given text, bound as the list binds it. */
    private static View row(ScheduledTransferFragment tab, String text) {
        // Rows are built and bound directly from the adapter, so they can be read and clicked
        // without RecyclerView laying them out.
        RecyclerView.Adapter adapter = tab.recyclerView.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder of its view type, so no holder is reused between
            // positions.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(tab.recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (SignIn.text(holder.itemView).contains(text)) {
                return holder.itemView;
            }
            // Texts of rows that did not match are kept for the failure message.
            rows.append(SignIn.text(holder.itemView));
        }
        throw new AssertionError("no row " + text + " in " + rows);
    }
}
