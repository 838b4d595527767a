/*
 * Declares a plain unchecked exception; catching RuntimeException also catches this one.
 */
package com.beltera.mcs.utils;

public class PushProvisioningHelper$Exception extends RuntimeException
{
}
