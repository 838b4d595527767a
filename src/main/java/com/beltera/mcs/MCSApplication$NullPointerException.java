/*
 * An unchecked exception with no members, behaving as a plain RuntimeException.
 */
package com.beltera.mcs;

public class MCSApplication$NullPointerException extends RuntimeException
{
}
