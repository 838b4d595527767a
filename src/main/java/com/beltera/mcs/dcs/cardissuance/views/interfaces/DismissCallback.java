/*
 * Single-method dismissal callback, passed to JourneyTypeCallback's dialog methods.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

public interface DismissCallback {
    void onDismiss();
}
