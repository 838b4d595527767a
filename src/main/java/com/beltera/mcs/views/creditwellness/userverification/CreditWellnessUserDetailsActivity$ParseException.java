/*
 * An unchecked exception with no members; its message and cause stay null.
 */
package com.beltera.mcs.views.creditwellness.userverification;

public class CreditWellnessUserDetailsActivity$ParseException extends RuntimeException
{
}
