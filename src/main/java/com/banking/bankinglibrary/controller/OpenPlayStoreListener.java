/*
 * A dialog button listener that, for any button, opens this app's store page and then dismisses
 * the dialog.
 */
package com.banking.bankinglibrary.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.banking.bankinglibrary.R;

public final class OpenPlayStoreListener implements DialogInterface.OnClickListener {

    public final BaseBankingFragment activity;

    public OpenPlayStoreListener(BaseBankingFragment context) {
        this.activity = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The app's package name is substituted into the google_play_store_link format string.
        String gPlayLocation = String.format(activity.getResources().getString(R.string.google_play_store_link), activity.getApplicationContext().getPackageName());
        // An ACTION_VIEW intent lets the system pick whichever app handles that link.
        Intent openIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(gPlayLocation));
        activity.startActivity(openIntent);
        // The dialog is dismissed only after the intent is started.
        activity.dismissDialog();
    }

}
