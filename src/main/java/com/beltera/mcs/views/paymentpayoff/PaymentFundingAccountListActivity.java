package com.beltera.mcs.views.paymentpayoff;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.adapters.FundingAccountsAdapter;
import com.beltera.mcs.dynamicworkflow.core.OrderingComparator;
import com.beltera.mcs.interfaces.PairCallback;
import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;
import com.beltera.mcs.views.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The accounts that pay a card's balance: the payment portfolio and the payoff workflow open it
 * with the funding accounts they know; the account that the user taps goes back as the result.
 */
public class PaymentFundingAccountListActivity extends BaseActivity implements PairCallback {

    /** The funding accounts handed in, and the one picked, under the same extra. */
    private static final String EXTRA_FUNDING_ACCOUNTS = StringDecoder.decode("", 3);

    @Override
    public void setupViews() {
        setupTitleBar(true, false, false, getString(R.string.app_payment_funding_accounts_title));
        RecyclerView listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        FundingAccountsAdapter adapter = new FundingAccountsAdapter(this, this);
        adapter.setAccounts(fundingAccounts());
        listView.setAdapter(adapter);
        setContentLayout(listView);
    }

    @SuppressWarnings("unchecked")
    private List<FundingAccountModel> fundingAccounts() {
        Serializable extra = getIntent().getSerializableExtra(EXTRA_FUNDING_ACCOUNTS);
        List<FundingAccountModel> accounts = extra instanceof List
                ? new ArrayList<FundingAccountModel>((List<FundingAccountModel>) extra) : new ArrayList<FundingAccountModel>();
        Collections.sort(accounts, new OrderingComparator(this, 1));
        return accounts;
    }

    /** A row was tapped: its account goes back to the screen that opened the list. */
    @Override
    public void onPair(Object view, Object account) {
        if (account instanceof FundingAccountModel) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_FUNDING_ACCOUNTS, (Serializable) account));
        }
        finish();
    }

    /** The order of the list: the auto-pay account first, then by nickname (case ignored). */
    public static int compareItems(PaymentFundingAccountListActivity activity, Object first, Object second) {
        FundingAccountModel a = (FundingAccountModel) first;
        FundingAccountModel b = (FundingAccountModel) second;
        if (a.getUsedInAutoPay() != b.getUsedInAutoPay()) {
            return a.getUsedInAutoPay() ? -1 : 1;
        }
        String nameA = a.getAccountNickName() == null ? "" : a.getAccountNickName();
        String nameB = b.getAccountNickName() == null ? "" : b.getAccountNickName();
        return nameA.compareToIgnoreCase(nameB);
    }
}
