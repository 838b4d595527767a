/*
 * Declares an unchecked exception with no members of its own, so its message and cause are always
 * null.
 */
package com.beltera.mcs.dynamicworkflow.views.utils;

public class DateUtils$IOException extends RuntimeException
{
}
