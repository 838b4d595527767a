package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.banking.helpers.ConfigStore;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CheckImageDisplayFragment;
import com.banking.bankinglibrary.activities.fragment.DepositSlipImageDisplayFragment;
import com.banking.bankinglibrary.activities.fragment.TransactionHistoryFragment;
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler;
import com.banking.bankinglibrary.navigation.NavigationManager;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In an account's history, tapping a paid check opens the check image screen, which shows the
 * images of that check that the bank sends (front first, the back offered) and the check's amount;
 * tapping a deposit made with a deposit slip opens the slip's image in the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckImageDisplayActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tappedCheckShowsItsImagesFromTheBank() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        Intent opened = tapHistoryRow("Check 1042|"); // in Everyday Checking
        assertEquals(CheckImageDisplayActivity.class.getName(), opened.getComponent().getClassName());
        CheckImageDisplayActivity screen = Robolectric.buildActivity(CheckImageDisplayActivity.class, opened).setup().get();
        CheckImageDisplayFragment shown = (CheckImageDisplayFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_checkimagedisplay);
        SignIn.run(() -> shown.frontImage != null);

        assertNotNull(shown.frontImage);
        assertTrue(new String(Base64.getDecoder().decode(shown.frontImage), 1, 3, "ISO-8859-1").equals("PNG"));
        assertNotNull(shown.backImage);
        assertEquals(screen.getString(R.string.Txt_view_back_check), ((TextView) screen.findViewById(R.id.txt_chkSide)).getText().toString());
        String detail = ((TextView) screen.findViewById(R.id.txt_chkDetail)).getText().toString();
        assertTrue(detail, detail.startsWith("-$120.00 | "));
    }

    /** Opened while the account's history isn't loaded again (the app restarted): no check, and no crash. */
    @Test
    public void screenOpenedBeforeTheHistoryIsLoadedShowsNoCheck() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        TransactionHistoryHandler.setAccountHistoryData("1"); // a history with nothing loaded yet
        Intent opened = new Intent(app, CheckImageDisplayActivity.class).putExtra("KEY_POSITION", 0);
        CheckImageDisplayActivity screen = Robolectric.buildActivity(CheckImageDisplayActivity.class, opened).setup().get();

        assertEquals("", ((TextView) screen.findViewById(R.id.txt_chkDetail)).getText().toString());
    }

    /**
     * With the bank's deposit slips on for the user (a setting the app fetches once signed in), tapping a
     * deposit made with a slip shows the slip's image and the deposit.
     */
    @Test
    public void tappedSlipDepositShowsTheSlipFromTheBank() throws Exception {
        Intent next = SignIn.signIn("dana.wells", "Elm#64");
        ConfigStore.regDdPrefs.remove("depositSlipEnabled"); // none of an earlier test's settings
        // the screen the sign-in opens has the login service fetch the bank's app settings
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        SignIn.run(() -> ConfigStore.getValue(0, "depositSlipEnabled") != null);
        shadowOf(app).clearNextStartedActivities();

        Intent opened = tapHistoryRow("Branch deposit|");
        assertEquals(DepositSlipImageActivity.class.getName(), opened.getComponent().getClassName());
        DepositSlipImageActivity screen = Robolectric.buildActivity(DepositSlipImageActivity.class, opened).setup().get();
        DepositSlipImageDisplayFragment shown = (DepositSlipImageDisplayFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_depositslipdisplay);
        SignIn.run(() -> shown.imageView.getDrawable() != null);

        assertTrue(shown.imageView.isEnabled());
        byte[] front = Files.readAllBytes(screen.getFileStreamPath("front_side").toPath());
        assertEquals("PNG", new String(front, 1, 3, "ISO-8859-1"));
        assertEquals(View.GONE, shown.sideParent.getVisibility()); // a slip without a back offers none
        String detail = shown.detailView.getText().toString();
        assertTrue(detail, detail.contains("275.00 | "));
    }

    /** Opens the signed-in user's first account's history and taps the row showing the text; the intent it started. */
    private Intent tapHistoryRow(String rowText) throws Exception {
        SignIn.loadAccounts();
        NavigationManager.navigateByKey(app, "Accounts");
        AccountDetailActivity accounts = Robolectric.buildActivity(AccountDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = accounts.findViewById(R.id.listAccountList);
        SignIn.run(() -> list.getAdapter() != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView[] rows = new RecyclerView[1];
        int[] found = {-1};
        SignIn.run(() -> {
            TransactionHistoryFragment history = (TransactionHistoryFragment) accounts.getSupportFragmentManager()
                    .findFragmentByTag("AccountsHistoryFragment");
            if (history == null || history.historyAdapter == null) return false;
            rows[0] = history.getView().findViewById(R.id.transaction_recycler_view);
            rows[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rows[0].layout(0, 0, 1080, 20000);
            for (int i = 0; i < rows[0].getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = rows[0].findViewHolderForAdapterPosition(i);
                if (row != null && SignIn.text(row.itemView).contains(rowText)) found[0] = i;
            }
            return found[0] >= 0;
        });
        rows[0].findViewHolderForAdapterPosition(found[0]).itemView.performClick();
        return shadowOf(accounts).getNextStartedActivity();
    }
}
