package com.beltera.mcs.views;

/**
 * Unchecked exception with no members; no constructor accepts a message or a cause.
 */
public class ForgotPassword$ArrayOutOfBoundsException extends RuntimeException
{
}
