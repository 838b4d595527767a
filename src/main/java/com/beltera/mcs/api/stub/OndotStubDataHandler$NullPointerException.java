/*
 * Empty exception type extending RuntimeException; a catch of java.lang.NullPointerException
 * misses it.
 */
package com.beltera.mcs.api.stub;

public class OndotStubDataHandler$NullPointerException extends RuntimeException
{
}
