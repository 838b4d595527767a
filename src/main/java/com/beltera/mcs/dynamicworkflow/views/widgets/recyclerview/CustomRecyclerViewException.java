/*
 * Empty RuntimeException subclass; throwers need no throws clause and supply no details.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

public class CustomRecyclerViewException extends RuntimeException{
}
