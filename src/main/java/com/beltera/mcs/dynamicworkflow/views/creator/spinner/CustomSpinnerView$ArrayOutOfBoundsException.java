/*
 * Declares an unchecked exception that adds nothing to RuntimeException and carries no message or
 * cause.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.spinner;

public class CustomSpinnerView$ArrayOutOfBoundsException extends RuntimeException
{
}
