/*
 * An unchecked exception that adds nothing to RuntimeException, constructed only without
 * arguments.
 */
package com.beltera.mcs.views.customruntimeviews;

public class OndotBrandedLineView$ArrayOutOfBoundsException extends RuntimeException
{
}
