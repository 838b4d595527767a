/*
 * An empty unchecked exception that inherits all of its behavior from RuntimeException.
 */
package com.beltera.mcs.service;

public class MCSAppService$ParseException extends RuntimeException
{
}
