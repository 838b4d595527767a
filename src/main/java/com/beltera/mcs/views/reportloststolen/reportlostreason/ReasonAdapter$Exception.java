/*
 * An unchecked exception with only the implicit constructor, so it carries no message.
 */
package com.beltera.mcs.views.reportloststolen.reportlostreason;

public class ReasonAdapter$Exception extends RuntimeException
{
}
