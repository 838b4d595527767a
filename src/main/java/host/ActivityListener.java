package host;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;

/**
 * What a hosted fragment answers to its activity: keys, back presses, dialogs, server messages,
 * session timeouts and intents it may refuse.
 */
public interface ActivityListener {

    void clearState();

    void dismissDialog();

    boolean onBackPressed();

    void dispatchMessage(Message msg);

    Dialog createDialog(int dialogId);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onPrepareDialog(int id, Dialog dialog);

    boolean shouldBlockIntent(Intent intent);

    /** Returns true when the fragment took care of the timeout itself. */
    boolean handleSessionTimeout(int type);

    void onDialogResult(int dialogId);
}
