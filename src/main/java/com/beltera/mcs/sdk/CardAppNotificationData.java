package com.beltera.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card push notification that the host app hands back to the card app when the user taps it:
 * the notification's id and the push message as JSON.
 */
public class CardAppNotificationData implements Parcelable {

    private final int notificationId;
    private final String notificationData;

    public CardAppNotificationData(int notificationId, String notificationData) {
        this.notificationId = notificationId;
        this.notificationData = notificationData;
    }

    protected CardAppNotificationData(Parcel in) {
        notificationId = in.readInt();
        notificationData = in.readString();
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationData() {
        return notificationData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notificationId);
        dest.writeString(notificationData);
    }

    public static final Creator<CardAppNotificationData> CREATOR = new Creator<CardAppNotificationData>() {
        @Override
        public CardAppNotificationData createFromParcel(Parcel in) {
            return new CardAppNotificationData(in);
        }

        @Override
        public CardAppNotificationData[] newArray(int size) {
            return new CardAppNotificationData[size];
        }
    };
}
