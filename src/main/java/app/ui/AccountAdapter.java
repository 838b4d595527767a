/*
 * Supplies a single, disabled header row whose text counts the accounts SubscriptionManager holds,
 * read afresh each time the row is bound.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import java.util.List;

import app.subscriptions.SubscriptionManager;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import listeners.SubscriptionLinkListener;

/**
 * The first row of the push settings list when accounts can be chosen (and TINs are off): a
 * header naming how many accounts the alerts below cover. It is not clickable.
 */
public class AccountAdapter extends BaseAdapter {

    public final Context context;
    public final SubscriptionLinkListener listener;

    public AccountAdapter(Context context, SubscriptionLinkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Always one row, whatever the number of accounts, so this part takes up exactly one
        // position in an AdapterGroup.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The position is ignored; the whole account list is the item.
        return SubscriptionManager.getAccounts();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is reset below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // The count both picks the plural form and fills in the number, e.g. 3 accounts select the
        // resource's form for 3 and format it with 3.
        List<Account> accounts = SubscriptionManager.getAccounts();
        ((TextView) row.findViewById(android.R.id.text1)).setText(context.getResources()
                .getQuantityString(R.plurals.push_alert_accounts_header, accounts.size(), accounts.size()));
        return row;
    }
}
