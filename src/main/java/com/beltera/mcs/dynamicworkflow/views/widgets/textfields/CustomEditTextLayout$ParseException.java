/*
 * Declares an empty unchecked exception; as a RuntimeException it is thrown without a throws
 * clause.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

public class CustomEditTextLayout$ParseException extends RuntimeException
{
}
