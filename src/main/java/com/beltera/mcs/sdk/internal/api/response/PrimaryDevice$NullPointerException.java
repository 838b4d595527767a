/*
 * A RuntimeException subclass with no members, carrying neither a message nor a cause.
 */
package com.beltera.mcs.sdk.internal.api.response;

public class PrimaryDevice$NullPointerException extends RuntimeException
{
}
