/*
 * Declares an unchecked exception with only the default constructor and no state of its own.
 */
package com.beltera.mcs.dynamicworkflow.views.validators;

public class ZipCodeValidator$NullPointerException extends RuntimeException
{
}
