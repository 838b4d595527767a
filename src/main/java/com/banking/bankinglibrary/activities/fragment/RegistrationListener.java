/*
 * A single-method callback that is handed a P2PRegistrationFragment.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface RegistrationListener {
    void onRegistration(final P2PRegistrationFragment fragment);
}
