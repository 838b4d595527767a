/*
 * Empty unchecked exception that is constructed only with no message and no cause.
 */
package com.beltera.mcs.api.connector;

public class ConnectorFactory$ArrayOutOfBoundsException extends RuntimeException
{
}
