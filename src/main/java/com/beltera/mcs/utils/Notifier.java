/*
 * Lazily creates one shared instance, whose post accepts any event and does nothing with it.
 */
package com.beltera.mcs.utils;

public class Notifier {
    private static Notifier instance;
    public static Notifier getInstance() {
        // Not synchronized, so concurrent first calls may each create an instance.
        if (instance == null) {
            instance = new Notifier();
        }
        return instance;
    }
    public void post(Object event){

    }
}
