/*
 * Base fragment that refreshes its content on resume and again shortly after, when the app
 * configuration is stale. It also remembers, across recreation, whether the message-of-the-day
 * dialog was open. onResume subscribes to session events and posts a delayed message to the
 * main-thread handler, and both paths reach handleMessage and then updateContent. The open flag is
 * saved in onSaveInstanceState, read back in onActivityCreated, cleared by this fragment's dialog
 * button handler, and used in onResume to reshow the dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import app.banking.helpers.ConfigStore;
import app.banking.helpers.MessageOfTheDayDialog;
import app.banking.helpers.PrefsStore;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.Utils;
import events.AppSession;
import callbacks.MessageCallback;

public abstract class MotdDialogFragment extends BaseBankingFragment implements MessageCallback, DialogInterface.OnClickListener {

    /**
     * Set to false when the dialog's button is pressed. It survives recreation under the key
     * "MOTD_DIALOG_IS_OPEN".
     */
    public boolean motdDialogOpen = false;

    /** Delivers its messages to this fragment's handleMessage, which refreshes the content. */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper(), message -> {
        // Returning true marks the message as handled. Every message, whatever its what value,
        // leads to a content refresh.
        handleMessage(message);
        return true;
    });

    @Override
    public final void handleMessage(final Message message) {
        Utils.logInfo();
        updateContent();
    }

    /**
     * Implement to update the view
     */
    public abstract void updateContent();

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Absent keys default to false, so a fresh start never reshows the dialog.
            motdDialogOpen = savedInstanceState.getBoolean("MOTD_DIALOG_IS_OPEN", false);
        }
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // Cleared after the cancel so a later resume does not reopen it.
        motdDialogOpen = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateContent();
        // If the config is stale or has never been called prior.
        if (PrefsStore.getLong("lastTimeStamp") == 0L || ConfigStore.isConfigStale()) {
            // A lastTimeStamp of 0 is treated as "never fetched".
            Utils.logInfo();
            // Subscribes this fragment as a MessageCallback for session events, so a config update
            // can trigger handleMessage.
            AppSession.getSession().subscribe(AppConstants.SESSION_EVENT, this);
            // The message with what 0 is delivered after 500 ms and forces one more refresh, even
            // if no session event arrives.
            handler.sendEmptyMessageDelayed(0, 500L);
        }

        if (motdDialogOpen) {
            // Reopens the dialog after recreation, with this fragment as its button listener.
            MessageOfTheDayDialog.showMessageOfTheDay(getActivity(), this);
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("MOTD_DIALOG_IS_OPEN", motdDialogOpen);
    }
}
