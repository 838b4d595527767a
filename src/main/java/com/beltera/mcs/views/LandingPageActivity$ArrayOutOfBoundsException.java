package com.beltera.mcs.views;

/**
 * Unchecked exception without members, created only through the implicit no-argument constructor.
 */
public class LandingPageActivity$ArrayOutOfBoundsException extends RuntimeException
{
}
