/*
 * Declares an unchecked exception type; it inherits all its behaviour from RuntimeException.
 */
package com.beltera.mcs.model;

public class ArrayOutOfBoundsException extends RuntimeException
{
}
