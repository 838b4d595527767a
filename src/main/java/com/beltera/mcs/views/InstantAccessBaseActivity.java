package com.beltera.mcs.views;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.widgets.CustomDialog;

/**
 * Base of the instant access screens (a card's status reached from a push message, behind the
 * passcode): asks the user with a dialog whose buttons run the given action's start (confirm),
 * pause (cancel) or stop (the third choice), and reloads its content once an action is done.
 */
public abstract class InstantAccessBaseActivity extends BaseActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CustomDialog actionDialog;

    /** Reloads what the screen shows. */
    public abstract void refreshContent();

    /** Asks the user; the action's onStart runs on confirm, onPause on cancel, onStop on the third button. */
    public void showActionDialog(SimpleListenerAdapter action, String title, String message,
                                 String confirmText, String cancelText, String thirdText) {
        dismissActionDialog();
        actionDialog = new CustomDialog(this, confirmText, cancelText, thirdText);
        actionDialog.setTitle(title);
        actionDialog.setMessage(message);
        actionDialog.setFirstButton(confirmText, new CardClickListener(this, action, 1));
        actionDialog.setSecondButton(cancelText, new CardActionClickListener2(this, action, 1));
        if (thirdText != null && thirdText.length() > 0) {
            actionDialog.setThirdButton(thirdText, new com.banking.bankinglibrary.adapters.CardActionClickListener(2, this, action));
        }
        actionDialog.setCancelable(false);
        actionDialog.show();
    }

    private void dismissActionDialog() {
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
        actionDialog = null;
    }

    /** Reloads the content once the current message is handled. */
    public void postRefresh() {
        handler.post(new ActivityRunnable2(1, this));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        dismissActionDialog();
        super.onDestroy();
    }

    public static void onDialogActionClicked(InstantAccessBaseActivity activity, SimpleListenerAdapter action, View view) {
        activity.dismissActionDialog();
        action.onStart();
        activity.postRefresh();
    }

    public static void onInstantAccessClicked(InstantAccessBaseActivity activity, SimpleListenerAdapter action, View view) {
        activity.dismissActionDialog();
        action.onPause();
    }

    public static void handleClick(InstantAccessBaseActivity activity, SimpleListenerAdapter action, View view) {
        activity.dismissActionDialog();
        action.onStop();
        activity.postRefresh();
    }

    public static void refreshInstantAccess(InstantAccessBaseActivity activity) {
        if (!activity.isFinishing()) {
            activity.refreshContent();
        }
    }
}
