/*
 * Declares an unchecked exception that adds nothing to RuntimeException, with no message or cause.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

public class InfoLabelFieldNullPointerException extends RuntimeException
{
}
