/*
 * Memberless RuntimeException subclass, so its instances hold no message or cause.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

public class UserInputRecyclerViewException extends RuntimeException {
}
