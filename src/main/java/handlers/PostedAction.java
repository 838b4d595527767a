package handlers;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LoginFragment;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Work the login screen posts to the front of its queue when it opens for a given reason.
 * Kind 2: the user is on hold, which the screen tells in an error dialog.
 */
public final class PostedAction implements Runnable {
    public final LoginFragment fragment;
    public final int kind;

    public PostedAction(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            fragment.showErrorDialog(kind, Utils.getString(R.string.ER25108),
                    Utils.getString(R.string.dialog_fragment_positive_button));
        }
    }
}
