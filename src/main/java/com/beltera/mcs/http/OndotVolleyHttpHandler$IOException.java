/*
 * Declares an unchecked exception type; it inherits all its behaviour from RuntimeException.
 */
package com.beltera.mcs.http;

public class OndotVolleyHttpHandler$IOException extends RuntimeException
{
}
