/*
 * Base class with empty onStart, onPause and onStop methods, so subclasses override only the ones
 * they need.
 */
package com.beltera.mcs.interfaces;

public class SimpleListenerAdapter {
    public void onStart() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

}
