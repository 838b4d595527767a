package com.beltera.mcs.dcs.cardissuance.controller;

/**
 * The journey steps that run without a screen of their own: the unchecked failure that their code catches.
 */
public final class DcsJourneyNoUiController {

    private DcsJourneyNoUiController() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class IOException extends RuntimeException {
    }
}
