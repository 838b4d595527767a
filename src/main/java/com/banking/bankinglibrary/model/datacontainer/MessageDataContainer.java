package com.banking.bankinglibrary.model.datacontainer;

/**
 * One message of the bank to the signed-in user: a message of the inbox (no location), or one
 * shown at a place of the app (its location is the name of a MessageLocation).
 */
public class MessageDataContainer extends BaseDataContainer {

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
}
