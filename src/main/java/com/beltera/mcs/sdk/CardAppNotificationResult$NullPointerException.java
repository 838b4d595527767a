/*
 * An unchecked exception with no members; its message and cause stay null.
 */
package com.beltera.mcs.sdk;

public class CardAppNotificationResult$NullPointerException extends RuntimeException
{
}
