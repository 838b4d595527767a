package com.beltera.mcs.controller;

/**
 * The card-app login screen's controller: the unchecked failure that their code catches.
 */
public final class LoginViewController {

    private LoginViewController() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
