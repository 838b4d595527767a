/*
 * A RuntimeException subclass declaring no fields, methods or constructors of its own.
 */
package com.beltera.mcs.network;

public class Connectivity$ArrayOutOfBoundsException extends RuntimeException
{
}
