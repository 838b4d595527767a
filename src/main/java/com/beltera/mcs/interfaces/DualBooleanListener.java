/*
 * Listener receiving two boolean flags, numberOfAccounts and isLoaded, in one call.
 */
package com.beltera.mcs.interfaces;

public interface DualBooleanListener {
    void onPairChanged(boolean numberOfAccounts, boolean isLoaded);
}
