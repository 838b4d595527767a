/*
 * Shows the message of the day as a tappable card. updateContent shows or hides the whole card
 * depending on whether a message exists, and flags a new message with a badge. A tap records
 * analytics, stores the message, opens the message dialog and clears the badge. Views are bound in
 * onCreateView, which must run before updateContent or onClick use them.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import tracking.AnalyticsTracker;
import app.banking.helpers.MessageOfTheDayDialog;
import app.banking.helpers.PrefsStore;
import app.theme.ColorResources;

public class MessageOfTheDayCardFragment extends MotdDialogFragment  {

    public TextView messageTextView;
    public ImageButton badgeButton;
    public FloatingActionButton cardButton;

    @Override
    public final void updateContent() {

        // A null or empty message hides the card with GONE, so it takes no space. Otherwise the
        // message is rendered from HTML.
        if (!TextUtils.isEmpty(MessageOfTheDayDialog.getMessageOfTheDay(false))) {
            rootView.setVisibility(View.VISIBLE);
            messageTextView.setText(Html.fromHtml(MessageOfTheDayDialog.getMessageOfTheDay(false)));

            // The badge uses INVISIBLE rather than GONE when there is no new message, so it keeps
            // its space in the card.
            if (MessageOfTheDayDialog.hasNewMessageOfTheDay()) {
                badgeButton.setVisibility(View.VISIBLE);
            } else {
                badgeButton.setVisibility(View.INVISIBLE);
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The tracked event depends on whether the message is new at the time of the tap. That
        // check runs before the message is written to preferences under MESSAGE_OF_THE_DAY.
        if(MessageOfTheDayDialog.hasNewMessageOfTheDay()){
            AnalyticsTracker.track(IfsAppState.TRACK_MESSAGE_OF_THE_DAY_MESSAGE_CENTER_FIRST);
        }else{
            AnalyticsTracker.track(IfsAppState.TRACK_MESSAGE_OF_THE_DAY_MESSAGE_CENTER);
        }
        PrefsStore.putString("MESSAGE_OF_THE_DAY",MessageOfTheDayDialog.getMessageOfTheDay( true));

        MessageOfTheDayDialog.showMessageOfTheDay(getActivity(),this);
        // The badge is hidden right after the dialog is requested, without waiting for
        // updateContent.
        badgeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = wrapInflater(inflater).inflate(R.layout.message_of_the_day_card_layout, container, false);

        badgeButton = (ImageButton) findViewById(R.id.Btn_Card_MOTD_Badge);
        messageTextView = (TextView) findViewById(R.id.Text_Card_MOTD);
        cardButton = (FloatingActionButton) findViewById(R.id.Btn_Card_MOTD);

        // The card button is tinted with the theme's secondary color once, when the view is
        // created.
        cardButton
                .setBackgroundTintList(ColorConfig.toColorStateList(ColorResources.getSecondaryColor()));

        if (Utils.isHornIconEnabled()) {
            cardButton.setImageResource(R.drawable.epoxy_motd_horn_icon);
        }

        // The whole card, not just the button, receives taps and routes them to onClick.
        rootView.setOnClickListener(this);
        return  rootView;
    }
}
