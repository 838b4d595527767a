package com.beltera.mcs.controller;

/**
 * The card-app landing page's controller: the unchecked failure that their code catches.
 */
public final class LandingPageViewController {

    private LandingPageViewController() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class ParseException extends RuntimeException {
    }
}
