package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.banking.bankinglibrary.R;

/**
 * Quick balance before sign-in, opened by a downward swipe on the login screen: the balances of the
 * accounts chosen for quick balance. The fragment closes it.
 */
public class QuickBalanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_balance_activity);
    }
}
