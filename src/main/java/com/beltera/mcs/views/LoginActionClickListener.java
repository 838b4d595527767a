/*
 * Routes a click either to an instance method of an adapter or to static activity handlers, chosen
 * by mode.
 */
package com.beltera.mcs.views;

/**
 * Click listener that forwards the clicked view to a host handler chosen by mode.
 */
public final class LoginActionClickListener implements android.view.View.OnClickListener {

    public final java.lang.Object host;
    public final int mode;

    public LoginActionClickListener(java.lang.Object host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Mode 0 calls an instance method on the adapter. The other modes pass host as the first
        // argument of a static method.
        switch (mode) {
            case 0:
                ((com.beltera.mcs.views.AccountManagement.AccountListAdapter) host).onRowClick(view);
                break;
            case 1:
                com.beltera.mcs.views.LocalPushMDEActivity.invokeFinishWithResult((com.beltera.mcs.views.LocalPushMDEActivity) host, view);
                break;
            case 2:
                com.beltera.mcs.views.LoginActivity.handleOptionClick((com.beltera.mcs.views.LoginActivity) host, view);
                break;
            // Mode 3 and any other unlisted value fall back to BaseActivity.onActionViewClicked,
            // so any BaseActivity host works there.
            default:
                com.beltera.mcs.views.BaseActivity.onActionViewClicked((com.beltera.mcs.views.BaseActivity) host, view);
                break;
        }
    }
}
