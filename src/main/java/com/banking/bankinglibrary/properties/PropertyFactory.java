package com.banking.bankinglibrary.properties;

import config.PropertyHolder;

/**
 * Factory that returns the property holder for a property type.
 */
public final class PropertyFactory {

    /**
     * The shared property holder.
     */
    public static final PropertyHolder instance = new PropertyHolder();

    /**
     * @param type the property type
     * @return the property holder for the given type, or null if there is none
     */
    public static synchronized PropertyHolder getInstance(final PropertyType type) {
        // A null type throws NullPointerException in the switch. RDC gets the single shared
        // instance; any other type gets null.
        switch (type) {
            case RDC:
                return instance;
            default:
                return null;

        }

    }

    /**
     * Property types.
     */
    public enum PropertyType {
        RDC
    }
}
