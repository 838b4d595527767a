package com.banking.bankinglibrary.utils;

/**
 * What a messages request asks for: the user's messages, the message shown at logout, or opting
 * out of a message.
 */
public enum MessageRequestTypeEnum {
    MESSAGES,
    MESSAGE_LOGOUT,
    MESSAGE_OPTOUT
}
