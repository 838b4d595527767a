/*
 * An unchecked exception that adds no members; only the implicit no-argument constructor exists.
 */
package com.beltera.mcs.views.customruntimeviews;

public class OndotBrandedCheckBox$ArrayOutOfBoundsException extends RuntimeException
{
}
