/*
 * Renders a list of P2P accounts, one row each, showing a combined member and account number, the
 * nickname and the formatted available balance. The constructor hands the same list to
 * ArrayAdapter and keeps it, so getItem and getView both read from that list. The typeface and
 * inflater are set up once and reused on every bind. A row is inflated only when no recycled view
 * is given, and each row is tagged with the account it shows.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import fonts.FontLoader;
import compat.FilePathBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show a list of accounts.
 */
public final class P2PAccountAdapter extends ArrayAdapter<P2PAccountDataContainer> {

	
    /** The accounts to show. */
    public final List<P2PAccountDataContainer> accounts;

    /** System inflater for layout. */
    public final LayoutInflater inflater;

    public final Typeface typeface;
    
    /**
     * Shared across rows: each getView call reassigns these three to the views of the row it is
     * binding, so after a call they point at the last bound row.
     */
    public TextView accountNumberView;
    public TextView nicknameView;
    public TextView balanceView;
	/**
     * Simple constructor.
     * 
     * @param activity
     *            The activity.
     * @param textViewResourceId
     *            Resource of the text view.
     * @param accounts
     *            The accounts.
     */
    public P2PAccountAdapter(final FragmentActivity activity,
            final int textViewResourceId,
            final ArrayList<P2PAccountDataContainer> accounts) {
        super(activity, textViewResourceId, accounts);
        this.accounts = accounts;
        
        typeface = FontLoader.getTypeface(13, activity);
        
        // Setup the inflater.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    
    
    @Override
    public P2PAccountDataContainer getItem(final int position) {
        // Reads from the list given to the constructor; a position outside it throws from
        // List.get.
        return accounts.get(position);
    }

	@Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final P2PAccountDataContainer account = accounts.get(position);

        // Create the view.
        if (convertView == null) {
            final int resId = R.layout.p2p_sendmoney_popup_from_list_row;
            convertView = inflater.inflate(resId, null);
        }

        // Remember the object.
        convertView.setTag(account);
        
        accountNumberView =
                (TextView) convertView.findViewById(R.id.p2p_acc_num);
        nicknameView =
                (TextView) convertView.findViewById(R.id.p2p_acc_type);
        balanceView =
                (TextView) convertView.findViewById(R.id.p2p_acc_amount);

        String accountNumber = account.getDisplayAccountNumber();
        String memberNumber = account.getDisplayPrimaryMemberNumber();

        // Member and account number are combined only when both are non-empty, passed to
        // FilePathBuilder.join as member number, a colon, then account number. With only an
        // account number it is shown alone, and with no account number the member number is shown
        // as is, even when it is null or empty.
        String acctPlusMember = "";
        if (accountNumber != null && !accountNumber.equals("")){
            acctPlusMember = accountNumber;
            if (memberNumber != null && !memberNumber.equals("")){
                acctPlusMember = FilePathBuilder.join(memberNumber, ":",  accountNumber);
            }
        } else {
            acctPlusMember = memberNumber;
        }
        
        accountNumberView.setText(acctPlusMember);
        nicknameView.setText(account.getNickname());          
        balanceView
                .setText(Utils.formatAmount(account.getAvailableBalance()));
        
        accountNumberView.setTypeface(typeface);
        nicknameView.setTypeface(typeface);
        balanceView.setTypeface(typeface);

        return convertView;
    }
}
