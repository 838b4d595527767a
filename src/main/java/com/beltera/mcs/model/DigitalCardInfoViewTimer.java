/*
 * Runs the inline form of the card reveal as a one-second CountDownTimer created by
 * DigitalCardInfo over a container view. While the owner's show flag is true, each tick redraws
 * the timer text found inside the container and the progress bar; once the flag is false, or the
 * time runs out, it hides the container, CVV and shadow views, resets the eye icon, and restores
 * the card number from the text view's tag.
 */
package com.beltera.mcs.model;

import androidx.core.content.ContextCompat;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltera.mcs.R;

class DigitalCardInfoViewTimer extends CountDownTimer {

    final View container;
    final ProgressBar timerProgress;
    final int remainingSeconds;
    final ImageView buttonDigitalCardInfo;
    final TextView textCardNumber;
    final View layoutCvv;
    final View viewShadow;
    final DigitalCardInfo owner;

    public DigitalCardInfoViewTimer(DigitalCardInfo infoOwner, long millisInFuture, long countDownInterval, View layout, ProgressBar progressbar, int remSec, ImageView imgDigitalCardInfo, TextView textCrdNo, View imgCvv, View shadowView) {
        super(millisInFuture, countDownInterval);
        owner = infoOwner;
        container = layout;
        timerProgress = progressbar;
        remainingSeconds = remSec;
        buttonDigitalCardInfo = imgDigitalCardInfo;
        textCardNumber = textCrdNo;
        layoutCvv = imgCvv;
        viewShadow = shadowView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (owner.showhowDigitalCardInfo()) {
            // Looked up on every tick, so the container must hold a TextView with this id for the
            // redraw to work.
            TextView timerText = (TextView) container.findViewById(R.id.text_digital_card_view_timer);
            owner.updateTimerText(timerProgress, timerText, remainingSeconds, millisUntilFinished);
        } else {
            // Same reset as the non-positive branch of DigitalCardInfo.updateTimer, followed by
            // cancel so no more ticks arrive; the flag is left alone because it is already false.
            container.setVisibility(View.GONE);
            if (buttonDigitalCardInfo != null) {
                buttonDigitalCardInfo.setImageDrawable(ContextCompat.getDrawable(owner.mContext, R.drawable.ic_eye_open));
            }
            textCardNumber.setText(textCardNumber.getTag().toString());
            layoutCvv.setVisibility(View.GONE);
            viewShadow.setVisibility(View.GONE);
            cancel();
        }
    }

    @Override
    public void onFinish() {
        // Clears the flag first so later checks report the info as hidden, then performs the same
        // view reset as the tick path; the card number view needs a non-null tag here too.
        owner.setShowDigitalCardInfo(false);
        container.setVisibility(View.GONE);
        if (buttonDigitalCardInfo != null) {
            buttonDigitalCardInfo.setImageDrawable(ContextCompat.getDrawable(owner.mContext, R.drawable.ic_eye_open));
        }
        textCardNumber.setText(textCardNumber.getTag().toString());
        layoutCvv.setVisibility(View.GONE);
        viewShadow.setVisibility(View.GONE);
    }
}
