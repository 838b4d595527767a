package com.beltera.mcs.dynamicworkflow.views;

/**
 * The building of workflow pages from their states: the unchecked failure that their code catches.
 */
public final class WorkFlowUiBuildEngine {

    private WorkFlowUiBuildEngine() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class Exception extends RuntimeException {
    }
}
