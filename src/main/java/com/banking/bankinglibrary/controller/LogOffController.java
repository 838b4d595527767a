package com.banking.bankinglibrary.controller;

import android.content.Context;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;

/**
 * The log off entry of the navigation menu: it goes back to the login screen, which starts a new
 * group of screens, as a logout does.
 */
public final class LogOffController {

    private LogOffController() {
    }

    public static Intent getLogOffIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("keyRestartGroup", true);
        return intent;
    }
}
