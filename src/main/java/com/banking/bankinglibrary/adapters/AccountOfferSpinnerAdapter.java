/*
 * Supplies a spinner's views for the account offer redemptions held by the
 * AccountOfferRedemptionAdapter subclass, which both view methods reach by casting this. The
 * closed view always shows the account at selectedPosition with its offer count. Each drop-down
 * row shows a formatted account label, its offer count and a radio button checked for the selected
 * row. A row tap passes its position to itemSelectionListener as a PRAccountSelectListener, then
 * forwards an item click to the parent ListView.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;


import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.PRAccountSelectListener;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

import compat.FilePathBuilder;
import app.banking.helpers.DeviceFeatures;
import listeners.OnAccountSelectedListener;

import java.util.List;

public abstract class AccountOfferSpinnerAdapter extends BaseAdapter
{
    public final Context context;

    /**
     * Index into the redemptions shown in the closed view and checked in the drop-down; -1 leaves
     * every radio button unchecked.
     */
    public int selectedPosition;
    public OnAccountSelectedListener itemSelectionListener;

    public AccountOfferSpinnerAdapter(final Context context)
    {
        this.context = context;
    }

    /**
     * Returns no item and a zero id for every position; the views read the redemptions list
     * directly.
     */
    @Override
    public Object getItem(final int position)
    {
        return null;
    }

    @Override
    public long getItemId(final int position)
    {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // Works only when this is an AccountOfferRedemptionAdapter, whose redemptions list
        // supplies the data.
        final AccountOfferRedemptionAdapter adapter = (AccountOfferRedemptionAdapter) this;
        final TextView textView;

        if (convertView == null)
        {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Tablet and phone layouts differ; both must contain the account name and offer count
            // text views.
            convertView = DeviceFeatures.isTablet() ?
                    inflater.inflate(R.layout.pr_spinner_layout_tab, null) :
                    inflater.inflate(R.layout.pr_spinner_layout, null);
        }

        textView = (TextView) convertView.findViewById(R.id.Txt_AccountName);
        final List<AccountOfferRedemption> redemptions = adapter.redemptions;
        // The position argument is ignored: the closed view always reflects selectedPosition,
        // using the nickname unless it is null or blank, then the description.
        String accountName = redemptions.get(selectedPosition).getAccount().getNickName();
        if (accountName != null && accountName.trim().length() > 0)
        {
            textView.setText(accountName);
        }
        else
        {
            textView.setText(redemptions.get(selectedPosition).getAccount().getDescription());
        }

        ((TextView) convertView.findViewById(R.id.txt_pr_offer_count)).setText(AccountOfferRedemptionAdapter.getOfferCountText(redemptions.get(selectedPosition)));

        adapter.notifyDataSetChanged();
        this.notifyDataSetChanged();
        return convertView;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent)
    {

        final AccountOfferRedemptionAdapter adapter = (AccountOfferRedemptionAdapter) this;
        final AccountOfferRedemption accountOfferRedemption = adapter.redemptions.get(position);
        final Account account = accountOfferRedemption.getAccount();
        final View layout;
        if (convertView == null)
        {
            layout = LayoutInflater.from(context).inflate(R.layout.pr_spinner_dialog_row, null);
        }
        else
        {
            layout = convertView;
        }

        // The label is an optional prefix built from the primary member number, joined to the
        // formatted account number with a space, then followed by the nickname or, if that is
        // blank, the description.
        String formattedAccountNumber = "";
        String displayPrimaryMemberNumber = account.getDisplayPrimaryMemberNumber();
        if (!Utils.isNullOrEmpty(displayPrimaryMemberNumber))
        {
            formattedAccountNumber = FilePathBuilder.concat("", displayPrimaryMemberNumber, ":");
        }
        String formattedAccNumber = Utils.formatAccountNumber(account.getDisplayAccNumber());
        formattedAccountNumber = FilePathBuilder.join(formattedAccountNumber, formattedAccNumber, " ");
        String description = account.getDescription();
        final String nickName = account.getNickName();
        if (nickName != null && nickName.trim().length() > 0)
        {
            formattedAccountNumber = (formattedAccountNumber + nickName);
        }
        else
        {
            formattedAccountNumber = (formattedAccountNumber + description);
        }
        ((TextView) layout.findViewById(R.id.spinner_account)).setText(formattedAccountNumber);
        ((TextView) layout.findViewById(R.id.spinner_accountNumber)).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.spinner_offers)).setText(AccountOfferRedemptionAdapter.getOfferCountText(accountOfferRedemption));

        final RadioButton radioButton = (RadioButton)layout.findViewById(R.id.listRadio);
        // The radio button only displays state; the row click listener handles selection.
        radioButton.setClickable(false);
        if (selectedPosition != -1 && position == selectedPosition)
        {
            radioButton.setChecked(true);
        }
        else
        {
            radioButton.setChecked(false);
        }
        // The position is kept in the tag so the click listener reads which row was tapped.
        layout.setTag(position);
        // The listener must be a PRAccountSelectListener and the row's parent a ListView, or these
        // casts throw; performItemClick is given a null view, the tagged position and the row's
        // id.
        layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                ((PRAccountSelectListener) itemSelectionListener).onAccountSelected((Integer) view.getTag());
                ((ListView) view.getParent()).performItemClick(null, (Integer) view.getTag(), view.getId());
            }
        });
        return layout;
    }

}
