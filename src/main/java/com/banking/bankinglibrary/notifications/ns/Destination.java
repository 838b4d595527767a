package com.banking.bankinglibrary.notifications.ns;

/**
 * Where a subscription's alert goes: a channel (protocol) and the id of the destination the
 * notification service registered for it (for push, the device's destination id).
 */
public final class Destination {

    /** The channels of an alert. */
    public enum Protocol {
        PUSH,
        SMS,
        EMAIL,
        VOICE;

        /** The protocol's name as the notification service writes it. */
        public final String mValue = name();

        /** The protocol of this name (case ignored), or null. */
        public static Protocol fromString(String name) {
            if (name != null) {
                for (Protocol protocol : values()) {
                    if (protocol.name().equalsIgnoreCase(name.trim())) {
                        return protocol;
                    }
                }
            }
            return null;
        }
    }

    private final Protocol protocol;
    private final String destinationId;

    /** Where the alert is delivered: the push token, the phone number or the address. */
    private String contactInfo;

    public Destination(Protocol protocol, String destinationId) {
        this.protocol = protocol;
        this.destinationId = destinationId;
    }

    public Destination(Protocol protocol, String destinationId, String contactInfo) {
        this(protocol, destinationId);
        this.contactInfo = contactInfo;
    }

    /** The destination's id under the name the notification service gives it. */
    public String getContactId() {
        return destinationId;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public String getDestinationId() {
        return destinationId;
    }
}
