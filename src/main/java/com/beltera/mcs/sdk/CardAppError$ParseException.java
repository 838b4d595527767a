/*
 * An unchecked exception type with no message, cause or extra state.
 */
package com.beltera.mcs.sdk;

public class CardAppError$ParseException extends RuntimeException
{
}
