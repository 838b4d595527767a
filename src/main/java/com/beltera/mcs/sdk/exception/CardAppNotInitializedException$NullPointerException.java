/*
 * An unchecked exception with no members, so throwers cannot attach a message or cause.
 */
package com.beltera.mcs.sdk.exception;

public class CardAppNotInitializedException$NullPointerException extends RuntimeException
{
}
