/*
 * Carries one message's fields and serves its body two ways: through the HtmlContainer contract,
 * and through Android's Parcel. getHtmlMessage returns the body, while getHtml and getAspectRatio
 * delegate to a new HtmlAspectRatio wrapped around this object. writeToParcel and CREATOR move the
 * six fields in one fixed order. In the shown code only read can change after creation, through
 * setRead.
 */
package com.banking.bankinglibrary.model.datacontainer;

import android.os.Parcel;
import android.os.Parcelable;

import app.banking.helpers.HtmlAspectRatio;
import com.banking.core.models.response.HtmlContainer;

/**
 * One message of the bank to the signed-in user: a message of the inbox (no location), or one
 * shown at a place of the app (its location is the name of a MessageLocation).
 */
public class MessageDataContainer extends BaseDataContainer implements HtmlContainer {

    private String messageId;
    private String location;
    private String title;
    private String body;
    private String date;
    private boolean read;

    public String getMessageId() {
        return messageId;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** A promotion's page is the html of its body. */
    @Override
    public String getHtmlMessage() {
        // A missing body is returned as an empty string, so this method never returns null.
        return body != null ? body : "";
    }

    @Override
    public String getHtml() {
        // A fresh HtmlAspectRatio is built on every call and nothing is cached in this class, so
        // getHtml and getAspectRatio do not share one helper object.
        return new HtmlAspectRatio(this).getHtml();
    }

    @Override
    public double getAspectRatio() {
        return new HtmlAspectRatio(this).getAspectRatio();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(location);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(date);
        // true is written as byte 1 and false as 0; CREATOR turns any non-zero byte back into
        // true.
        dest.writeByte((byte) (read ? 1 : 0));
    }

    public static final Parcelable.Creator<MessageDataContainer> CREATOR = new Parcelable.Creator<MessageDataContainer>() {
        @Override
        public MessageDataContainer createFromParcel(Parcel in) {
            MessageDataContainer message = new MessageDataContainer();
            // Reads mirror writeToParcel's order one for one. A Parcel keeps no field names, so
            // swapping a pair would, for example, put the title into location.
            message.messageId = in.readString();
            message.location = in.readString();
            message.title = in.readString();
            message.body = in.readString();
            message.date = in.readString();
            message.read = in.readByte() != 0;
            return message;
        }

        @Override
        public MessageDataContainer[] newArray(int size) {
            return new MessageDataContainer[size];
        }
    };
}
