package com.banking.bankinglibrary.activities.fragment;

/**
 * A screen that shows a dialog when asked, such as the app rating prompt of AppRatingsHelper.
 */
public interface RequestDialog {

    void onRequestDialog();
}
