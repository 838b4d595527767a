package com.beltera.mcs.dynamicworkflow.views.creator.buttons;

/**
 * The creation of workflow action buttons: the unchecked failure that their code catches.
 */
public final class FormActionButtonCreator {

    private FormActionButtonCreator() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class ParseException extends RuntimeException {
    }
}
