package com.alvetec.rdcframework.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositBase;
import com.alvetec.rdcframework.model.DepositHistory;
import com.alvetec.rdcframework.model.DepositModel;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import deposit.db.DepositAccount;

/**
 * The deposits stored in the deposit database (deposit.db DAOs) show in the framework's
 * deposit history screen, newest first, for the current account only; a deleted one stays gone.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositHistoryTest {

    @Test
    public void storedDepositsShowInTheHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DepositModel.init(app);
        DepositModel model = DepositModel.getInstance();
        DepositAccount account = new DepositAccount();
        account.accountNumber = "4410021";
        model.currentAccount.setValue(account);
        DepositHistory older = row(7, "Accepted", "4410021", 125.50, 1);
        DepositHistory newer = row(9, "Held for Review", "4410021", 60.00, 2);
        DepositHistory other = row(8, "Accepted", "9990001", 10.00, 1);
        // Room refuses writes on the main thread, as the framework's own tasks make them elsewhere
        Thread writer = new Thread(() -> {
            model.database.getDepositDao().insertDeposit(new DepositBase("alex.morgan", 9));
            model.database.getDepositHistoryDao().insertHistory(Arrays.asList(older, newer, other));
        });
        writer.start();
        writer.join();

        DepositHistoryActivity screen = open(3);

        assertEquals(3, screen.adapter.getItemCount()); // two deposits and the footer
        assertEquals("Held for Review #9", label(screen, 0));
        assertEquals("Accepted #7", label(screen, 1));
        assertEquals(View.GONE, screen.emptyLabel.getVisibility());

        // the deposit held for review is deleted from its row's menu; once the undo time is over
        // it is gone from the history when the history opens again
        screen.adapter.deleteItem(screen.recyclerView.findViewHolderForAdapterPosition(0), 0);
        ShadowLooper.idleMainLooper(4250, TimeUnit.MILLISECONDS);
        DepositHistoryActivity again = open(2);
        assertEquals(2, again.adapter.getItemCount());
        assertEquals("Accepted #7", label(again, 0));
    }

    @Test
    public void tappingARowAsItIsDeletedOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DepositModel.init(app);
        DepositModel model = DepositModel.getInstance();
        DepositAccount account = new DepositAccount();
        account.accountNumber = "5520031";
        model.currentAccount.setValue(account);
        Thread writer = new Thread(() -> {
            model.database.getDepositDao().insertDeposit(new DepositBase("alex.morgan", 6));
            model.database.getDepositHistoryDao().insertHistory(Arrays.asList(
                    row(5, "Accepted", "5520031", 80.00, 1), row(6, "Held for Review", "5520031", 45.00, 1)));
        });
        writer.start();
        writer.join();
        DepositHistoryActivity screen = open(3);

        // the held deposit is deleted from its row's menu, and the user taps the row as it goes
        View held = screen.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        screen.adapter.deleteItem(screen.recyclerView.findViewHolderForAdapterPosition(0), 0);
        held.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, screen.adapter.getItemCount()); // the other deposit and the footer
        assertNull(ShadowDialog.getLatestDialog()); // no deposit is loaded
    }

    /** The history screen once it lists the given number of rows. */
    private static DepositHistoryActivity open(int rows) throws Exception {
        DepositHistoryActivity screen =
                Robolectric.buildActivity(DepositHistoryActivity.class).setup().get();
        for (int i = 0; i < 200 && (screen.adapter.items == null || screen.adapter.getItemCount() != rows); i++) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(25);
        }
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 1080, 1920);
        return screen;
    }

    private static DepositHistory row(long id, String status, String accountNumber, double amount, int items) {
        DepositHistory row = new DepositHistory("alex.morgan", id);
        row.depositStatus = status;
        row.accountNumber = accountNumber;
        row.releaseTimestamp = "2026-12-0" + id;
        row.amount = amount;
        row.items = items;
        return row;
    }

    private static String label(DepositHistoryActivity screen, int position) {
        View row = screen.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.textLabel)).getText().toString();
    }
}
