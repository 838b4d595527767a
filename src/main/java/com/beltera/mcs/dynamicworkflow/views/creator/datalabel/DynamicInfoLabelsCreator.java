package com.beltera.mcs.dynamicworkflow.views.creator.datalabel;

/**
 * The creation of workflow info labels: the unchecked failure that their code catches.
 */
public final class DynamicInfoLabelsCreator {

    private DynamicInfoLabelsCreator() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class NullPointerException extends RuntimeException {
    }
}
