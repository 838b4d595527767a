package com.banking.bankinglibrary.components.errorhandler;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Hands out the error shown when nothing more specific is known.
 */
public final class ErrorStatusManager {

    private static final ErrorStatusManager INSTANCE = new ErrorStatusManager();

    public static ErrorStatusManager getInstance() {
        return INSTANCE;
    }

    /** "Sorry" with the general network error message; a new container on each call. */
    public ErrorStatusContainer getDefaultContainer() {
        return new ErrorStatusContainer(R.string.AlertTitle_Sorry, Utils.getString(R.string.Network_Error));
    }
}
