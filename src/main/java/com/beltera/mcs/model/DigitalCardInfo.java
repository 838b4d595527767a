/*
 * Holds one card's reference id, number, CVV2, expiry and display settings, and drives a timed
 * reveal of them either in an inline view or in a whole Activity. The show flag is the shared
 * switch: updateTimer starts a one-second CountDownTimer of the matching kind, and each tick of
 * that timer reads the flag and calls back into updateTimerText to redraw the minutes:seconds text
 * and the progress bar, or resets the screen once the flag is false. The instance also travels
 * between components as a Parcelable, writing and reading its fields in one fixed order, while the
 * Context and tick counter are left out.
 */
package com.beltera.mcs.model;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltera.mcs.R;
import util.StringUtils;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class DigitalCardInfo implements Parcelable {

    private String strCardReferenceId;
    private String cardNumber;
    private String strCvv2;
    private String expirationDate;
    /**
     * Both timer classes read this on every tick, and setting it false makes a running timer reset
     * the screen and cancel itself on its next tick.
     */
    private boolean showDigitalCardInfo = false;
    private long visibleTimeStamp;
    /**
     * Seconds; the value-taking constructor always overwrites this default, and the Parcel
     * constructor reads it from the stream.
     */
    private int displayDuration = 60;
    private String strCardType;
    private String groupId;
    private String userName;
    private String cardBinId;
    private String cardStateCommonCode;

    /**
     * Used only to load the ic_eye_open drawable when the inline view resets; it is not parcelled,
     * so an instance rebuilt from a Parcel has a null context.
     */
    Context mContext;
    /**
     * Tick counter that DigitalCardInfoActivityTimer uses to space out session notifications; it
     * is not parcelled, so a rebuilt instance starts from zero.
     */
    AtomicInteger count = new AtomicInteger();

    /**
     * The duration arrives as text and goes through Integer.parseInt, so a null or non-numeric
     * value throws NumberFormatException and no instance is created.
     */
    public DigitalCardInfo(Context context, String cardId, String cardNumber, String cvv2, String expirationDt, String displayDuration) {
        this.mContext = context;
        strCardReferenceId = cardId;
        this.cardNumber = cardNumber;
        strCvv2 = cvv2;
        expirationDate = expirationDt;
        this.displayDuration = Integer.parseInt(displayDuration);
    }

    /**
     * With a null layout nothing happens; a positive remainingSeconds starts a view timer, and
     * zero or less resets the views at once the same way the timer does when it ends. On that
     * reset path txtCardNumber, imgCvv and shadowView must be non-null and the card number view
     * must carry a tag, because its text is restored from that tag; only imgDigitalCardInfo may be
     * null.
     */
    public void updateTimer(View layout, ProgressBar timerProgress, ImageView imgDigitalCardInfo, TextView txtCardNumber, View imgCvv, View shadowView, int remainingSeconds) {
        if (layout != null) {
            if (remainingSeconds > 0) {
                startCountDown(layout, timerProgress, imgDigitalCardInfo, txtCardNumber, imgCvv, shadowView, remainingSeconds);
            } else {
                setShowDigitalCardInfo(false);
                layout.setVisibility(View.GONE);
                if (imgDigitalCardInfo != null) {
                    imgDigitalCardInfo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_eye_open));
                }
                txtCardNumber.setText(txtCardNumber.getTag().toString());
                imgCvv.setVisibility(View.GONE);
                shadowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A positive duration starts an Activity timer that later finishes the Activity itself, while
     * zero or less clears the flag and finishes the Activity right away.
     */
    public void updateTimer(final Activity activity, ProgressBar timerProgress, TextView timerText, int totalDisplayDuration) {
        if (totalDisplayDuration > 0) {
            startCountDown(activity, timerProgress, timerText, totalDisplayDuration);
        } else {
            setShowDigitalCardInfo(false);
            activity.finish();
        }
    }

    private void startCountDown(Activity activity, ProgressBar timerProgress, TextView timerText, int totalDisplayDuration) {
        try {
            // Seconds are widened to long before multiplying, so large values cannot overflow int;
            // ticks come every 1000 ms, and the same seconds value becomes the progress bar
            // maximum. Nothing here cancels an earlier timer.
            DigitalCardInfoActivityTimer cryptogramTimer = new DigitalCardInfoActivityTimer(this, totalDisplayDuration * 1000L, 1000, timerProgress, timerText, totalDisplayDuration, activity);
            cryptogramTimer.start();
        } catch (ParseException ignored) {

        }
    }

    private void startCountDown(View layout, ProgressBar timerProgress, ImageView imgDigitalCardInfo, TextView txtCardNumber, View imgCvv, View innumerable, int remainingSeconds) {
        try {
            // Same conversion as the Activity variant: 45 seconds becomes a 45000 ms countdown
            // whose progress maximum is 45.
            DigitalCardInfoViewTimer cryptogramTimer = new DigitalCardInfoViewTimer(this, remainingSeconds * 1000L, 1000, layout, timerProgress, remainingSeconds, imgDigitalCardInfo, txtCardNumber, imgCvv, innumerable);
            cryptogramTimer.start();
        } catch (ParseException ignored) {

        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later field; the boolean travels as a byte where any non-zero value
     * means true.
     */
    public DigitalCardInfo(Parcel in) {
        strCardReferenceId = in.readString();
        cardNumber = in.readString();
        strCvv2 = in.readString();
        expirationDate = in.readString();
        showDigitalCardInfo = in.readByte() != 0;
        visibleTimeStamp = in.readLong();
        displayDuration = in.readInt();
        strCardType = in.readString();
        groupId = in.readString();
        userName = in.readString();
        cardBinId = in.readString();
        cardStateCommonCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strCardReferenceId);
        dest.writeString(cardNumber);
        dest.writeString(strCvv2);
        dest.writeString(expirationDate);
        dest.writeByte((byte) (showDigitalCardInfo ? 1 : 0));
        dest.writeLong(visibleTimeStamp);
        dest.writeInt(displayDuration);
        dest.writeString(strCardType);
        dest.writeString(groupId);
        dest.writeString(userName);
        dest.writeString(cardBinId);
        dest.writeString(cardStateCommonCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this so Android can rebuild instances from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<DigitalCardInfo> CREATOR = new Creator<DigitalCardInfo>() {
        @Override
        public DigitalCardInfo createFromParcel(Parcel in) {
            try {
                return new DigitalCardInfo(in);
            } catch (ParseException e) {
                return null;
            }
        }

        @Override
        public DigitalCardInfo[] newArray(int size) {
            try {
                return new DigitalCardInfo[size];
            } catch (ParseException e) {
                return null;
            }
        }
    };

    public int getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(int displayDuration) {
        try {
            this.displayDuration = displayDuration;
        } catch (ParseException ignored) {

        }
    }

    public boolean showhowDigitalCardInfo() {
        return showDigitalCardInfo;
    }

    public void setShowDigitalCardInfo(boolean showDigitalCardInfo) {
        try {
            this.showDigitalCardInfo = showDigitalCardInfo;
        } catch (ParseException ignored) {

        }
    }

    public String getStrCvv2() {
        return strCvv2;
    }

    public void setStrCvv2(String strCvv2) {
        try {
            this.strCvv2 = strCvv2;
        } catch (ParseException ignored) {

        }
    }

    public String getStrCardReferenceId() {
        return strCardReferenceId;
    }

    public void setStrCardReferenceId(String strCardReferenceId) {
        try {
            this.strCardReferenceId = strCardReferenceId;
        } catch (ParseException ignored) {

        }
    }

    public long getVisibleTimeStamp() {
        return visibleTimeStamp;
    }

    public void setVisibleTimeStamp(long visibleTimeStamp) {
        try {
            this.visibleTimeStamp = visibleTimeStamp;
        } catch (ParseException ignored) {
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        try {
            this.groupId = groupId;
        } catch (ParseException ignored) {

        }

    }

    public String getCardType() {
        return strCardType;
    }

    public void setCardType(String strCardType) {
        try {
            this.strCardType = strCardType;
        } catch (ParseException ignored) {

        }

    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        try {
            this.userName = userName;
        } catch (ParseException ignored) {

        }
    }

    public String getCardBinId() {
        return cardBinId;
    }

    public String getCardStateCommonCode() {
        return cardStateCommonCode;
    }

    public void setCardBinId(String cardBinId) {
        try {
            this.cardBinId = cardBinId;
        } catch (ParseException ignored) {

        }
    }

    public void setCardStateCommonCode(String cardStateCommonCode) {
        try {
            this.cardStateCommonCode = cardStateCommonCode;
        } catch (ParseException ignored) {

        }
    }

    public void setCardNumber(String cardNumber) {
        try {
            this.cardNumber = cardNumber;
        } catch (ParseException ignored) {

        }

    }

    public void setExpirationDate(String expirationDate) {
        try {
            this.expirationDate = expirationDate;
        } catch (ParseException ignored) {

        }
    }

    /**
     * Returns the stored number grouped into blocks of four, not the raw value handed to
     * setCardNumber.
     */
    public String getCrdNo() {
        try {
            return getFormattedCrdNo(cardNumber);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns the reformatted expiry, so passing this result back to setExpirationDate would store
     * the slashed form and reformat it again on the next read.
     */
    public String getExpirationDate() {
        try {
            return getFormatedExpiryDate(expirationDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Inserts a space every four characters counting from the end, then trims the trailing one:
     * "1234567890123456" gives "1234 5678 9012 3456", and "12345" gives "1 2345". Null or input of
     * four or fewer characters yields an empty string, not the input.
     */
    public String getFormattedCrdNo(String crdNo) {
        StringBuilder formatedCardNo = new StringBuilder("");
        if (crdNo != null && crdNo.length() > 4) {
            formatedCardNo = new StringBuilder(crdNo);
            // Walking from right to left keeps each insertion point valid, since spaces added so
            // far sit only to the right of it.
            for (int start = formatedCardNo.length(); start > 0; start = start - 4) {
                formatedCardNo.insert(start, " ");
            }
        }

        return formatedCardNo.toString().trim();
    }

    /**
     * Moves the first two characters behind a slash: "1226" becomes "26/12", and "12345" becomes
     * "345/12". Null, empty, or input of two or fewer characters is returned unchanged.
     */
    public String getFormatedExpiryDate(String expiryDt) {
        if (!StringUtils.isEmpty(expiryDt) && expiryDt.length() > 2) {
            return new StringBuilder().append(expiryDt.substring(2)).append("/").append(expiryDt.substring(0, 2)).toString();
        }
        return expiryDt;
    }

    /**
     * Whole seconds between now and visibleTimeStamp, clamped to zero when the timestamp lies in
     * the future.
     */
    public int getRemainingTimeToShowInfo() {
        int remainingTime = (int) ((new Date().getTime() - getVisibleTimeStamp()) / 1000);
        if (remainingTime <= 0) {
            remainingTime = 0;
        }
        return remainingTime;
    }

    /**
     * Both timers call this on each tick: for millisUntilFinished 75000 the text gets minutes 1
     * and seconds 15, and the bar gets progress 75 out of a maximum of totalProgressTime, which
     * callers pass in seconds.
     */
    final void updateTimerText(ProgressBar timerProgress, TextView timerText, long totalProgressTime, long millisUntilFinished) {
        int progress = 0;

        long minutes = 0;

        minutes = millisUntilFinished / 1000 / 60;

        long seconds = (millisUntilFinished / 1000) % 60;

        timerText.setText(String.format(timerText.getResources().getString(R.string.app_text_digital_info_timer), minutes, seconds));

        progress = (int) (millisUntilFinished / 1000);

        timerProgress.setMax((int) totalProgressTime);

        timerProgress.setProgress(progress);

        timerProgress.setRotation(-(progress / (float) 100) * (float) 360 - (float) 90);
    }

}
