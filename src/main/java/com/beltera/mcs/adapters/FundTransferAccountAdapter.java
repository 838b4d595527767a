/*
 * Spinner adapter over a list of OndotAccount values held by reference; each drop-down row shows
 * an account's type and number joined by a two-character separator decoded with IntKeyXorDecoder,
 * and getView returns the text view of a freshly inflated row.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotAccount;

import java.util.List;

public class FundTransferAccountAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private List<OndotAccount> accounts;

    @Override
    public int getCount() {
        try {
            // The count follows the account list given at construction, not ArrayAdapter's
            // internal items.
            return this.accounts.size();
        } catch (FundTransferAdapter$Exception e) {
            return 0;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)  {
        // A new row is inflated on every call; convertView is not reused.
        convertView = inflater.inflate(R.layout.app_dropdown_text, parent, false);
        TextView textView = convertView.findViewById(R.id.text1);
        StringBuilder accountText = new StringBuilder();

        OndotAccount account = accounts.get(position);

        accountText.append(account.getactType());
        // 21 * 23 is 483, so the separator's first char is XORed with 483 & 95 = 67 and its second
        // with 484 & 95 = 68.
        accountText.append(IntKeyXorDecoder.decryptStringWithKey(21 * 23,"cd"));
        accountText.append(accounts.get(position).getactNumber());

        textView.setText(accountText.toString());

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View textView;

        if (Integer.parseInt("0") != 0) {
            textView = null;
        } else {
            convertView = inflater.inflate(R.layout.app_dropdown_text, parent, false);
        }

        textView = convertView.findViewById(R.id.text1);

        return textView;
    }

    public FundTransferAccountAdapter(Context context, LayoutInflater inflater, int resource, List<OndotAccount> accounts) {
        super(context, resource);
        this.accounts = accounts;
        this.inflater = inflater;
    }
}
