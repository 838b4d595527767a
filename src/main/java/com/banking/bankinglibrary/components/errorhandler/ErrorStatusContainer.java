package com.banking.bankinglibrary.components.errorhandler;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.bankinglibrary.utils.Utils;

/**
 * The title and message of an error dialog, with the server's codes. The title is a string
 * resource ({@link #titleResId}, also set through {@link #title}, {@link #titleMessage} or
 * {@link #errorTitleResId}) or a text ({@link #componentTitle}); the message is a text ({@link #message},
 * {@link #componentMessage} or {@link #errorMessage}). {@link #getTitle()} and {@link #getMessage()} read
 * whichever was set, "" when none was.
 */
public class ErrorStatusContainer implements Parcelable {

    public int titleResId;
    public int title;
    public int titleMessage;
    public int errorTitleResId;
    public String componentTitle;
    public String message;
    public String componentMessage;
    public String errorMessage;
    public String errorCode;
    public int primaryCode = -1;
    public int secondaryCode = -1;
    public boolean invalidTimeStamp;

    public ErrorStatusContainer() {
    }

    public ErrorStatusContainer(int titleResId, String message) {
        this.titleResId = titleResId;
        this.message = message;
    }

    protected ErrorStatusContainer(Parcel in) {
        titleResId = in.readInt();
        componentTitle = in.readString();
        message = in.readString();
        errorCode = in.readString();
        primaryCode = in.readInt();
        secondaryCode = in.readInt();
        invalidTimeStamp = in.readInt() != 0;
    }

    public void setTitle(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The title resource that was set last under any of its names, 0 for none. */
    public int getTitleResId() {
        if (titleResId != 0) {
            return titleResId;
        }
        if (title != 0) {
            return title;
        }
        return titleMessage != 0 ? titleMessage : errorTitleResId;
    }

    public String getTitle() {
        if (!TextUtils.isEmpty(componentTitle)) {
            return componentTitle;
        }
        int resId = getTitleResId();
        return resId != 0 ? Utils.getString(resId) : "";
    }

    public String getMessage() {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return !TextUtils.isEmpty(componentMessage) ? componentMessage : errorMessage != null ? errorMessage : "";
    }

    /**
     * The message of the error being shown: the screens set it as componentMessage for each new
     * error, so it wins over a message restored from saved state.
     */
    public String resolveMessage() {
        return !TextUtils.isEmpty(componentMessage) ? componentMessage : getMessage();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getTitleResId());
        dest.writeString(componentTitle);
        dest.writeString(getMessage());
        dest.writeString(errorCode);
        dest.writeInt(primaryCode);
        dest.writeInt(secondaryCode);
        dest.writeInt(invalidTimeStamp ? 1 : 0);
    }

    public static final Creator<ErrorStatusContainer> CREATOR = new Creator<ErrorStatusContainer>() {
        @Override
        public ErrorStatusContainer createFromParcel(Parcel in) {
            return new ErrorStatusContainer(in);
        }

        @Override
        public ErrorStatusContainer[] newArray(int size) {
            return new ErrorStatusContainer[size];
        }
    };
}
