/*
 * An unchecked exception with no fields or message of its own; methods need no throws clause for
 * it.
 */
package com.beltera.mcs.spendinsights.utils;

public class CategoryGraphBuilder$ArrayOutOfBoundsException extends RuntimeException
{
}
