package com.banking.bankinglibrary.activities.fragment;

import com.beltera.mcs.views.webview.DisplayWebPageActivity;

/**
 * Delayed work of two web screens, told apart by kind: 3, the registration page still loading a
 * minute after it started; 10, the web page screen giving its content the focus after a resume.
 */
public final class WebScreenDelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public WebScreenDelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((RegistrationFragment.RegistrationWebClient) target).onLoadTimeout();
                break;
            case 10:
                DisplayWebPageActivity.focusContentOf((DisplayWebPageActivity) target);
                break;
            default:
                break;
        }
    }
}
