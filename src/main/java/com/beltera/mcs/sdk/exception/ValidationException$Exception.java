/*
 * An empty unchecked exception, so no throws clause is needed for it.
 */
package com.beltera.mcs.sdk.exception;

public class ValidationException$Exception extends RuntimeException
{
}
