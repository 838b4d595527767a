/*
 * Declares an unchecked exception with no members, so its message stays null.
 */
package com.beltera.mcs.adapters;

public class CustomAccountSpinnerAdapter$ParseException extends RuntimeException
{
}
