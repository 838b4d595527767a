/*
 * Routes a click to a static handler chosen by the integer given at construction: 0 goes to
 * CardDetailActivity, 1 to HomeCountryEditActivity, and any other value to
 * BaseActivity.forwardViewD.
 */
package com.beltera.mcs.views;

import android.view.View;

public final class OnClickDispatcher implements View.OnClickListener {
    public final int type;
    public final BaseActivity host;

    public OnClickDispatcher(final BaseActivity host, final int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        // Cases 0 and 1 cast host, so host must be that activity type or a ClassCastException is
        // thrown.
        switch (type) {
        case 0:
            CardDetailActivity.handleClick((CardDetailActivity) host, view);
            break;
        case 1:
            HomeCountryEditActivity.handleClick((HomeCountryEditActivity) host, view);
            break;
        default:
            BaseActivity.forwardViewD(host, view);
        }
    }
}
