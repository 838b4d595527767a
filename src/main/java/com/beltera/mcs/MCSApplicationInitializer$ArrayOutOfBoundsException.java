/*
 * Adds nothing to RuntimeException, so callers need not declare or catch it.
 */
package com.beltera.mcs;

public class MCSApplicationInitializer$ArrayOutOfBoundsException extends RuntimeException
{
}
