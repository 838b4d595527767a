/*
 * A RuntimeException subclass with no fields or constructors of its own.
 */
package com.beltera.mcs.sdk.internal;

public class CardAppSessionHelper$Exception extends RuntimeException
{
}
