package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

/**
 * The creation of workflow text fields: the unchecked failure that their code catches.
 */
public final class DynamicTextFieldsCreator {

    private DynamicTextFieldsCreator() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
