package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.AccountBalanceHelper;
import events.AccountSelectedEvent;
import events.OpenAccountListEvent;

/**
 * The account a mobile cash withdrawal is taken from. A tap asks for the list of accounts; picking
 * one from it tells the screen which account was selected.
 */
public class MCWAccountView extends AppCompatTextView implements View.OnClickListener {

    public MCWAccountView(Context context) {
        this(context, null);
    }

    public MCWAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** Shows the deposit account with this id, or nothing when there is no such account. */
    public void setAccount(String accountId) {
        Account account = accountId == null ? null : AccountBalanceHelper.findDepositAccount(accountId);
        setText(account == null ? "" : account.getName());
        setContentDescription(getText());
    }

    /** Shows the account picked from the list and tells the screen. */
    public void selectAccount(Account account) {
        setText(account.getName());
        setContentDescription(getText());
        Utils.getEventBus().post(new AccountSelectedEvent(account.getAcctIdentifier()));
    }

    @Override
    public void onClick(View v) {
        Utils.getEventBus().post(new OpenAccountListEvent());
    }
}
