/*
 * Unchecked exception type with no members, so methods may throw it without a throws clause.
 */
package com.beltera.mcs.controller;

public class SdkLaunchApisController$NullPointerException extends RuntimeException
{
}
