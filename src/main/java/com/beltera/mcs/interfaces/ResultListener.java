package com.beltera.mcs.interfaces;

/**
 * A screen where the user picks a country: told of the country picked, and asked whether the
 * choice differs from the one saved.
 */
public interface ResultListener {

    void onCountryPicked(int countryId);

    boolean hasUnsavedChanges();
}
