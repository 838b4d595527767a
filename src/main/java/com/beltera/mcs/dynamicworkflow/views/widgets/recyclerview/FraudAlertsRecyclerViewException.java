/*
 * Unchecked exception with only the default constructor, carrying no message or cause.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

public class FraudAlertsRecyclerViewException extends RuntimeException{
}
