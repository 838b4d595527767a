/*
 * An unchecked exception type with only the default no-argument constructor.
 */
package com.beltera.mcs.views.viewmodels;

public class CardDetailViewModel$ParseException extends RuntimeException
{
}
