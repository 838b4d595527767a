/*
 * Offers the message of the day as a floating button with a badge for new messages. updateContent
 * shows the button when a message exists and the badge only for a new one. Tapping either the
 * button or the badge tracks the tap, stores the message, opens the message dialog and hides the
 * badge. Tint and icon are applied in onResume, so they are set again each time the screen
 * resumes.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import tracking.AnalyticsTracker;
import app.banking.helpers.MessageOfTheDayDialog;
import app.banking.helpers.PrefsStore;
import app.theme.ColorResources;

public class MessageOfTheDayFABFragment extends MotdDialogFragment {

    public FloatingActionButton fabButton;
    public ImageButton fabBadgeButton;

    @Override
    public final void updateContent() {

        // With no message, both views turn INVISIBLE rather than GONE, so they keep their place in
        // the layout.
        if (!TextUtils.isEmpty(MessageOfTheDayDialog.getMessageOfTheDay(false))) {
            fabButton.setVisibility(View.VISIBLE);
            if (MessageOfTheDayDialog.hasNewMessageOfTheDay()) {
                fabBadgeButton.setVisibility(View.VISIBLE);
            } else {
                fabBadgeButton.setVisibility(View.INVISIBLE);
            }
        } else {
            fabButton.setVisibility(View.INVISIBLE);
            fabBadgeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Analytics separate a tap on a new message from a repeat view. The check runs before the
        // message is stored under MESSAGE_OF_THE_DAY.
        if(MessageOfTheDayDialog.hasNewMessageOfTheDay()){
            AnalyticsTracker.track(IfsAppState.TRACK_MESSAGE_OF_THE_DAY_LOGIN_FIRST);
        }else{
            AnalyticsTracker.track(IfsAppState.TRACK_MESSAGE_OF_THE_DAY_LOGIN);
        }
        PrefsStore.putString("MESSAGE_OF_THE_DAY",MessageOfTheDayDialog.getMessageOfTheDay( true));

        MessageOfTheDayDialog.showMessageOfTheDay(getActivity(), this);
        fabBadgeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapInflater(inflater).inflate(R.layout.message_of_the_day_fab_layout, container, false);

        fabButton = (FloatingActionButton) findViewById(R.id.Btn_FAB_MOTD);
        fabBadgeButton = (ImageButton) findViewById(R.id.Btn_FAB_MOTD_Badge);

        fabButton.setOnClickListener(this);
        // Taps on the badge go to the same handler as taps on the button.
        fabBadgeButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The tint is read from the secondary color on every resume, not once at creation.
        fabButton
                .setBackgroundTintList(ColorConfig.toColorStateList(ColorResources.getSecondaryColor()));
        if (Utils.isHornIconEnabled()) {
            fabButton.setImageResource(R.drawable.epoxy_motd_horn_icon);
        }
    }

}
