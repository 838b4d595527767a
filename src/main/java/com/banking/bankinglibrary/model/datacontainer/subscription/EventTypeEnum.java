package com.banking.bankinglibrary.model.datacontainer.subscription;

/**
 * The kinds of account events a push notification subscription can be made for. The names are
 * the ones the alerts configuration and the subscription service use.
 */
public enum EventTypeEnum {
    LOW_BALANCE(0, true),
    HIGH_BALANCE(0, true),
    DEPOSIT(0, true),
    WITHDRAWAL(0, true),
    LARGE_TRANSACTION(0, true),
    UNKNOWN(0, false);

    private final int requiredFlags;
    private final boolean supported;

    EventTypeEnum(int requiredFlags, boolean supported) {
        this.requiredFlags = requiredFlags;
        this.supported = supported;
    }

    /** The account feature flags the event needs; 0 when it needs none. */
    public int getRequiredFlags() {
        return requiredFlags;
    }

    /** False for event types this app can't show. */
    public boolean isSupported() {
        return supported;
    }

    /** The event type of this name (case ignored); UNKNOWN for any other. */
    public static EventTypeEnum fromString(String name) {
        if (name != null) {
            for (EventTypeEnum type : values()) {
                if (type.name().equalsIgnoreCase(name.trim())) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
