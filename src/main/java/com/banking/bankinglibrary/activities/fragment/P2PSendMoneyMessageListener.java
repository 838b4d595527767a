/*
 * Switches the send-money screen into message-editing mode. It logs an analytics event, shows the
 * temporary message box, hides the scrolling form and the tab bar, then focuses the message field
 * and opens the keyboard.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;

import tracking.AnalyticsTracker;

public final class P2PSendMoneyMessageListener implements View.OnClickListener {
    public final P2PSendMoneyFragment fragment;

    public P2PSendMoneyMessageListener(P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_SEND_MONEY_MESSAGE_FIELD_UPDATED);
        int i = P2PSendMoneyFragment.DEFAULT_STATE;
        ((LinearLayout)fragment.findViewById(R.id.tmp_msg_box_layout)).setVisibility(View.VISIBLE);
        (fragment.findViewById(R.id.ScrollView01)).setVisibility(View.GONE);
        fragment.tabHost.hideTabBar();
        // Focus is requested first because showSoftInput opens the keyboard only for the view that
        // has input focus. A flag value of 0 means no extra show options.
        fragment.messageField.requestFocus();
        ((InputMethodManager)fragment.getSystemService("input_method")).showSoftInput(fragment.messageField, 0);
    }
}
