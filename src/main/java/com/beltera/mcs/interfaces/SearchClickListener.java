package com.beltera.mcs.interfaces;

/** Told when the user taps the search icon of a SearchEditText. */
public interface SearchClickListener {
    void onSearchIconClicked();
}
