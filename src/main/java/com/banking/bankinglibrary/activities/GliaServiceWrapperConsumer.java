/*
 * Consumer that holds the ContextWrapper given at construction; accept discards each value without
 * reading the stored wrapper.
 */
package com.banking.bankinglibrary.activities;

import android.content.ContextWrapper;

import java.util.function.Consumer;

public final class GliaServiceWrapperConsumer implements Consumer {
    public final ContextWrapper wrapper;

    public GliaServiceWrapperConsumer(ContextWrapper contextWrapper) {
        this.wrapper = contextWrapper;
    }

    @Override
    public final void accept(Object object) {
        // Received events are not handled
    }
}
