package androidx.core.widget;

import com.banking.bankinglibrary.activities.fragment.LoginFragment;
import com.banking.bankinglibrary.controller.BaseBankingFragment;

/**
 * Work the login screen posts to the front of its queue when it opens because a newer app is
 * required (kind 4): it shows the update dialog.
 */
public final class e_2 implements Runnable {
    public final LoginFragment fragment;
    public final int kind;

    public e_2(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            fragment.showDialog(BaseBankingFragment.UPDATE_APP_DIALOG);
        }
    }
}
