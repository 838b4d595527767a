/*
 * Unchecked exception that adds nothing to RuntimeException beyond its own type.
 */
package com.beltera.mcs.views.additionalalerts;

public class DynamicAttributeAdapter$ParseException extends RuntimeException
{
}
