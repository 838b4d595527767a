/*
 * Empty unchecked exception that is separate from java.lang.NullPointerException, though it shares
 * its simple name.
 */
package com.beltera.mcs.controller;

public class LocationAlertController$NullPointerException extends RuntimeException
{
}
