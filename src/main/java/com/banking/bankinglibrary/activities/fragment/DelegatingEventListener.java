package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener;
import app.banking.helpers.PrefsStore;

import java.util.Date;

/**
 * A single listener class that forwards each callback to the object it wraps.
 */
public final class DelegatingEventListener
    implements
    ErrorDialogFragment.ErrorActionListener,
    IPulsateUserUnauthorizedListener
{
    /**
     * Every callback casts this to the type it expects. A target of the wrong type throws
     * ClassCastException.
     */
    public final Object target;

    public DelegatingEventListener(Object target)
    {
        this.target = target;
    }

    /**
     * Only BACK and DISMISS finish the activity. Other actions are ignored.
     */
    @Override public final void onErrorAction(ErrorStatus.Action action)
    {
        Activity activity = (IFSActivityController) target;
        if (ErrorStatus.Action.BACK == action || ErrorStatus.Action.DISMISS == action)
        {
            activity.finish();
        }
    }

    /**
     * Clears the session before opening login, so the login screen starts with no session.
     */
    @Override public final void onUnauthorizedAction()
    {
        Context context = (Context) target;
        Intent intent = new Intent(context, LoginActivity.class);
        Date date = new Date();
        Utils.clearSession();
        // Stores the time of this event in milliseconds.
        PrefsStore.putLong(date.getTime(), "LAST_UNATHORIZED_NOTIFICATION_KEY");
        // NEW_TASK is needed because the target may be a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
