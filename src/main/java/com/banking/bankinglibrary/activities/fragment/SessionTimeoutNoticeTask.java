package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.R;

/**
 * Work the login screen posts to the front of its queue when it opens after a session timeout
 * (kind 7): it tells the user that the session timed out.
 */
public final class SessionTimeoutNoticeTask implements Runnable {
    public final LoginFragment fragment;
    public final int kind;

    public SessionTimeoutNoticeTask(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            fragment.showLocalizedError(R.string.login_session_timeout_message, R.string.Dialog_Error_Msg_Title);
        }
    }
}
