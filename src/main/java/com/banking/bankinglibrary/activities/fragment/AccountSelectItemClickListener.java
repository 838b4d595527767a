/*
 * Handles a tap in the account list shown in a dialog on the check deposit screen. It closes the
 * dialog, updates the fragment's selection and rows, then saves
 * CheckDepositFragment.selectedAccountId to private shared preferences.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.x0_2;

import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

public final class AccountSelectItemClickListener implements AdapterView.OnItemClickListener
{
    public final Dialog dialog;
    public final CheckDepositFragment fragment;

    public AccountSelectItemClickListener(CheckDepositFragment fragment, Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        dialog.dismiss();

        // The tapped row's tag must hold an Account, or this cast throws ClassCastException.
        final Account account = (Account) view.getTag();
        // Update List.
        fragment.selectAccount(position);
        fragment.bindAccountRows(account, (int) id);

        // Persist the selected account id.
        final String username = x0_2.t();
        // The preferences file is chosen by passing the value x0_2.t() returns through
        // Utils.getPrefsFileName.
        final String prefsFileName = Utils.getPrefsFileName(username);
        final SharedPreferences prefs = Utils.appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        // This is read only after selectAccount and bindAccountRows have run, so the stored value
        // is whatever the static field holds once they return.
        final String selectedAccountIdThisSession = CheckDepositFragment.selectedAccountId;

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_SELECTED_ACCOUNT_ID", selectedAccountIdThisSession);
        // commit writes synchronously, before onItemClick returns.
        editor.commit();
    }
}
