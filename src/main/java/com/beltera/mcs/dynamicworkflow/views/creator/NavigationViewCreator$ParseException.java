/*
 * Declares an unchecked exception with no fields or constructors of its own, so it carries no
 * message or cause.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

public class NavigationViewCreator$ParseException extends RuntimeException
{
}
