package com.beltera.mcs.constants;

/**
 * Whether the card app's session with the card server was set up successfully; a login answer
 * that ends the session marks it unsuccessful.
 */
public final class McsSessionController {

    private static volatile boolean success;

    private McsSessionController() {
    }

    public static void setSuccess(boolean value) {
        success = value;
    }

    public static boolean isSuccess() {
        return success;
    }
}
