/*
 * Unchecked exception lacking constructors, so callers can throw it only without arguments.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.listener;

public class OnNavigationViewClickListenerException
        extends RuntimeException{
}
