/*
 * An unchecked exception with an empty body, adding nothing to RuntimeException.
 */
package com.beltera.mcs.sdk.internal.api.request;

public class MessageReadRequest$Exception extends RuntimeException
{
}
