package com.banking.bankinglibrary.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Posted when the user leaves a sign-in step for the login screen (the OK of an error the step
 * cannot recover from). Dialogs keep it in their arguments until the button is pressed.
 */
public class ExitToLoginScreenEvent implements Parcelable {

    public ExitToLoginScreenEvent() {
    }

    protected ExitToLoginScreenEvent(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ExitToLoginScreenEvent> CREATOR = new Creator<ExitToLoginScreenEvent>() {
        @Override
        public ExitToLoginScreenEvent createFromParcel(Parcel in) {
            return new ExitToLoginScreenEvent(in);
        }

        @Override
        public ExitToLoginScreenEvent[] newArray(int size) {
            return new ExitToLoginScreenEvent[size];
        }
    };
}
