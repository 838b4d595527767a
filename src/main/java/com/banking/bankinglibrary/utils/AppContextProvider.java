package com.banking.bankinglibrary.utils;

import android.content.Context;


/**
 * The application context for code that holds no context of its own (a project class, not part
 * of AndroidX).
 */
public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context getAppContext() {
        return Utils.getAppContext();
    }
}
