/*
 * Consumer that keeps the object given at construction and ignores every value passed to accept.
 */
package com.banking.bankinglibrary.activities;

import java.util.function.Consumer;

public final class GliaServiceConsumer implements Consumer {
    public final Object service;

    public GliaServiceConsumer(Object object) {
        this.service = object;
    }

    @Override
    public final void accept(Object object) {
        // Received events are not handled
    }
}
