/*
 * Callbacks fired by WorkflowNavigator when a flow screen starts or finishes.
 */
package com.beltera.mcs.dynamicworkflow.core;

public interface WorkflowListener {
    void onStarted();
    void onFinished();
}
