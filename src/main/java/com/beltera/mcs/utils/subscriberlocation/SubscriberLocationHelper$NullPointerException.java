/*
 * Declares a plain unchecked exception with no members, needing no throws clause.
 */
package com.beltera.mcs.utils.subscriberlocation;

public class SubscriberLocationHelper$NullPointerException extends RuntimeException
{
}
