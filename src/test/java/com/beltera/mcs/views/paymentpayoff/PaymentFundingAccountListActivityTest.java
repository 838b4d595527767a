/*
 * Builds three funding accounts, opens the list screen with them in its start intent, and reads
 * the order in which its RecyclerView shows their nicknames. It then taps a row and checks the
 * account returned as the screen's result. In the expected order the auto-pay account moves ahead
 * of the other two, which come out as Bills then savings.
 */
package com.beltera.mcs.views.paymentpayoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.beltera.mcs.R;
import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The accounts that pay a card's balance, as the payment portfolio hands them in; the tapped one goes back. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFundingAccountListActivityTest {

    /**
     * Builds an account with only a nickname and an auto-pay flag; every other field keeps the
     * model's defaults.
     */
    private static FundingAccountModel account(String nickName, boolean autoPay) {
        FundingAccountModel account = new FundingAccountModel();
        account.setAccountNickName(nickName);
        account.setUsedInAutoPay(autoPay);
        return account;
    }

    @Test
    public void autoPayAccountComesFirstAndTheTappedAccountGoesBack() {
        ArrayList<FundingAccountModel> accounts = new ArrayList<>();
        accounts.add(account("savings", false));
        accounts.add(account("Bills", false));
        // Only the last account pays automatically, so its move to the top has to come from the
        // screen and not from the input order.
        accounts.add(account("Rent", true));
        // PaymentPortfolioActivity.openFundingAccounts puts the list under an extra key that is a lost string ("")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentFundingAccountListActivity.class)
                .putExtra("", accounts);
        PaymentFundingAccountListActivity screen =
                Robolectric.buildActivity(PaymentFundingAccountListActivity.class, intent).setup().visible().get();

        // The list is not looked up by an id of its own: it is taken as the first child of the
        // card_base_content container.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) screen.findViewById(R.id.card_base_content)).getChildAt(0);
        // visible() gave the list a window; three children means all three rows were laid out at
        // once, which the indices 0 to 2 below rely on.
        assertEquals(3, list.getChildCount());
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = ((TextView) list.getChildAt(i).findViewById(R.id.txtAccountState)).getText().toString();
        }
        assertEquals("Rent", shown[0]);
        assertEquals("Bills", shown[1]);
        assertEquals("savings", shown[2]);

        // Tapping the second row shown, Bills, must finish the screen with RESULT_OK and put that
        // account in the result intent.
        list.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The account comes back as a Serializable extra, and comparing its nickname checks that
        // the tapped account is the one returned.
        FundingAccountModel picked = (FundingAccountModel) shadowOf(screen).getResultIntent().getSerializableExtra("");
        assertEquals("Bills", picked.getAccountNickName());
    }
}
