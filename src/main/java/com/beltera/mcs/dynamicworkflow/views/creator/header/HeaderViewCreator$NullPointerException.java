/*
 * Declares an unchecked exception with only the default constructor, so callers cannot attach a
 * message or cause.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.header;

public class HeaderViewCreator$NullPointerException extends RuntimeException
{
}
