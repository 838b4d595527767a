/*
 * Shows a list of funding accounts in a RecyclerView, one summary row per account, and reports
 * taps back through a PairCallback. RecyclerView's create and bind calls go to the typed helpers,
 * and each holder's bind fills its row from a FundingAccountModel. Bind also stores the model as
 * the row's tag and attaches the adapter's one click listener. On a tap, that listener reads the
 * tag back and passes the row view and its account to the callback. The whole list is replaced
 * through setAccounts and may be null, which shows no rows.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.PairCallback;
import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;

import java.util.List;

public class FundingAccountsAdapter extends RecyclerView.Adapter {
    /**
     * One listener instance serves every row; it tells rows apart only by the tag that bind puts
     * on each itemView.
     */
    private final View.OnClickListener clickListener = view -> onAccountClick(view);
    private List<FundingAccountModel> accounts;
    Context context;
    PairCallback listener;

    /**
     * Only replaces the reference; redrawing the rows after a change is left to the caller.
     */
    public void setAccounts(final List<FundingAccountModel> accounts) {
        this.accounts = accounts;
    }

    public AccountViewHolder createAccountViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the row gets its layout params, but with attachToRoot
        // false because RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(this.context).inflate(
                        R.layout.row_account_summary, parent, false);
        return new AccountViewHolder(view);
    }

    public void bindAccountViewHolder(AccountViewHolder holder, int position) {
        final FundingAccountModel account = this.accounts.get(position);
        holder.bind(account);
    }

    private void onAccountClick(final View view) {
        // The tag is the FundingAccountModel set in bind, so the callback receives the tapped row
        // and the account behind it.
        this.listener.onPair(view, view.getTag());
    }

    public FundingAccountsAdapter(final Context context, final PairCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty rather than failing.
        if (this.accounts == null) {
            return 0;
        }
        return this.accounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAccountViewHolder((AccountViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAccountViewHolder(parent, viewType);
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView balanceText;
        private final ImageView iconImage;
        private final ImageView lockImage;
        private final TextView stateText;
        private final TextView typeNumberText;

        private AccountViewHolder(final View itemView) {
            super(itemView);
            this.stateText = (TextView)itemView.findViewById(R.id.txtAccountState);
            this.typeNumberText = (TextView)itemView.findViewById(R.id.txtAccountTypeNumber);
            this.balanceText = (TextView)itemView.findViewById(R.id.txtActBalance);
            this.iconImage = (ImageView)itemView.findViewById(R.id.account_icon);
            this.lockImage = (ImageView)itemView.findViewById(R.id.imgCardLockUnlock);
        }

        public void bind(final FundingAccountModel fundingAccountModel) {
            // A null entry returns early, leaving whatever a recycled holder showed before.
            if (fundingAccountModel == null) {
                return;
            }
            this.lockImage.setVisibility(View.VISIBLE);
            this.stateText.setText(fundingAccountModel.getAccountNickName());
            if (!TextUtils.isEmpty(fundingAccountModel.getAccountFIName())) {
                this.typeNumberText.setText(fundingAccountModel.getAccountFIName());
                this.typeNumberText.setVisibility(View.VISIBLE);
            } else {
                this.typeNumberText.setVisibility(View.GONE);
            }
            // In this list the balance is always hidden and the lock always shown, whatever the
            // model holds.
            this.balanceText.setVisibility(View.GONE);
            // The account type is matched against an encoded value to pick the icon
            if (fundingAccountModel.getFundingAccountType() != null && o_2.p(1135, 180, "Eomjabbj", fundingAccountModel.getFundingAccountType())) {
                this.iconImage.setImageResource(R.drawable.account_type_checking_icon);
            } else {
                this.iconImage.setImageResource(R.drawable.account_type_saving_icon);
            }
            // Tag and listener are set on every bind so a recycled row reports its current
            // account, not the one it showed before.
            this.itemView.setTag(fundingAccountModel);
            this.itemView.setOnClickListener(FundingAccountsAdapter.this.clickListener);
        }
    }

    /** A row's click, as the shared click listeners call it: the listener hears the row and its account. */
    public static void onAccountClicked(FundingAccountsAdapter adapter, View view) {
        adapter.onAccountClick(view);
    }
}
