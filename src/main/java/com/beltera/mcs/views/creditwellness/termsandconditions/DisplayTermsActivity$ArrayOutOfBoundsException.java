/*
 * An unchecked exception carrying nothing beyond RuntimeException, built only with no arguments.
 */
package com.beltera.mcs.views.creditwellness.termsandconditions;

public class DisplayTermsActivity$ArrayOutOfBoundsException extends RuntimeException
{
}
