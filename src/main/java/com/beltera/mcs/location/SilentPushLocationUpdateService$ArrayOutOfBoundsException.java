/*
 * Declares an unchecked exception type, with no members beyond RuntimeException's.
 */
package com.beltera.mcs.location;

public class SilentPushLocationUpdateService$ArrayOutOfBoundsException extends RuntimeException
{
}
