/*
 * Turns the message kind into a request type before the base constructor runs, then keeps the kind
 * itself. The location and message id are left null until their setters are called.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.utils.MessageLocation;
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum;

/**
 * A messages request: the user's messages for a place in the app (1044), the message shown at
 * logout (1096), or opting out of a message (1095).
 */
public class MessagesInfoObj extends BaseInfoObj {

    private final MessageRequestTypeEnum messageRequestType;
    private MessageLocation messageLocation;
    private String messageId;

    public MessagesInfoObj(MessageRequestTypeEnum messageRequestType) {
        // The mapping has to be a static helper because it runs as the argument to super, before
        // any instance field can be used.
        super(requestTypeOf(messageRequestType));
        this.messageRequestType = messageRequestType;
    }

    /**
     * For example, MESSAGE_LOGOUT gives 1096 and MESSAGE_OPTOUT gives 1095; every other constant
     * falls through to 1044. A null argument throws NullPointerException at the switch.
     */
    private static int requestTypeOf(MessageRequestTypeEnum messageRequestType) {
        switch (messageRequestType) {
            case MESSAGE_LOGOUT:
                return 1096;
            case MESSAGE_OPTOUT:
                return 1095;
            default:
                return 1044;
        }
    }

    public MessageRequestTypeEnum getMessageRequestType() {
        return messageRequestType;
    }

    public MessageLocation getMessageLocation() {
        return messageLocation;
    }

    public void setMessageLocation(MessageLocation messageLocation) {
        this.messageLocation = messageLocation;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
