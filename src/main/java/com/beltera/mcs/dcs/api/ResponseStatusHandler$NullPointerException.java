/*
 * Unchecked exception with only the default constructor, so no message or cause.
 */
package com.beltera.mcs.dcs.api;

public class ResponseStatusHandler$NullPointerException extends RuntimeException
{
}
