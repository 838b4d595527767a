package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.beltera.mcs.R;
import com.beltera.mcs.views.transaction.TransactionDetailFormatter;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The card's transactions screen, as the card hub opens it: its purchases page with the list that
 * the card data store fills (the store's URI prefix is a lost string, so no rows come here).
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    @Test
    public void transactionsScreenShowsItsPurchasesPage() {
        TransactionActivity screen = Robolectric.buildActivity(TransactionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.mcs_transactions_title),
                ((TextView) screen.findViewById(R.id.titlebar_text)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.transaction_tabs);
        assertEquals(screen.getString(R.string.app_transaction_purchases_option_text), tabs.getTabAt(0).getText().toString());
        ListView list = screen.findViewById(R.id.translistview);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void transactionWithoutAnAmountShowsZero() {
        TextView amount = new TextView(RuntimeEnvironment.getApplication());
        TransactionDetailFormatter.setAmountText(RuntimeEnvironment.getApplication(), amount, "", "");
        assertEquals("$0.00", amount.getText().toString());
    }
}
